// Stand-in names in proto for Wire runtime types (com.squareup.wire) as the subtitle messages name
// them. Plain aliases of the real classes.
package proto

typealias Encoding = com.squareup.wire.FieldEncoding
typealias ProtoSyntax = com.squareup.wire.Syntax
typealias MessageReader = com.squareup.wire.ProtoReader
typealias ThumbnailLoader = com.squareup.wire.ReverseProtoWriter
typealias MessageCreator<E> = n6.a_2<E>
typealias ScalarAdapter = com.squareup.wire.ProtoAdapter<Any>
