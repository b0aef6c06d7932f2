// Stand-in name encoding.FieldEncoding: Wire's com.squareup.wire.FieldEncoding as
// app/dispatch/MultiCallback's writer role names it. Plain alias of the real enum.
package encoding

typealias FieldEncoding = com.squareup.wire.FieldEncoding
