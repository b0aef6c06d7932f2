// Stand-in names in x7 for okio's ByteString (k_2 is the release build's R8 name; its static d =
// EMPTY and d() = size: see stubs/app/checksum/WireMemberNames.kt). Plain aliases of the real class.
package x7

typealias k_2 = okio.ByteString

typealias ByteString = okio.ByteString
