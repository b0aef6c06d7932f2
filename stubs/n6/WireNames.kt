// Stand-in names in n6 for Wire runtime types (com.squareup.wire), as the release build's R8
// renaming and the real names the app's files import from n6. Plain aliases of the real classes.
package n6

/** FieldEncoding */
typealias g_2 = com.squareup.wire.FieldEncoding

/** Syntax */
typealias p_2 = com.squareup.wire.Syntax

/** ProtoReader (members d/h/n/e/j: see stubs/app/checksum/WireMemberNames.kt) */
typealias m_2 = com.squareup.wire.ProtoReader

/** ReverseProtoWriter */
typealias o_2 = com.squareup.wire.ReverseProtoWriter

typealias FieldEncoding = com.squareup.wire.FieldEncoding
typealias Syntax = com.squareup.wire.Syntax
typealias ProtoAdapter<E> = com.squareup.wire.ProtoAdapter<E>
typealias ProtoReader = com.squareup.wire.ProtoReader
typealias ReverseProtoWriter = com.squareup.wire.ReverseProtoWriter
typealias Message<M, B> = com.squareup.wire.Message<M, B>
typealias ProtoAdapterCreator<E> = a_2<E>
