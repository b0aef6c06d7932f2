// Stand-in name app.dispatch.ProtoWriter: Wire's com.squareup.wire.ProtoWriter under the package the
// release build's renaming gave it. Plain alias of the real class.
package app.dispatch

typealias ProtoWriter = com.squareup.wire.ProtoWriter
