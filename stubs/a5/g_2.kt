// Stand-in name a5.g_2: the release build's R8 name of Wire's com.squareup.wire.ProtoWriter (its
// x(bytes) = writeBytes: see stubs/app/checksum/WireMemberNames.kt). Plain alias of the real class.
package a5

typealias g_2 = com.squareup.wire.ProtoWriter
