// Stand-in member names: the release build's R8 names of Wire runtime and okio members, as the
// messages and adapters of app.checksum call them on the real classes. Each hands on to the real
// member, so all encoding and decoding runs in the Wire runtime.
package app.checksum

import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import okio.ByteString

// ProtoAdapter

/** decode */
internal fun <E> ProtoAdapter<E>.d(reader: ProtoReader): E = decode(reader)

/** asRepeated */
internal fun <E> ProtoAdapter<E>.b(): ProtoAdapter<List<E>> = asRepeated()

/** asPacked */
internal fun <E> ProtoAdapter<E>.a(): ProtoAdapter<List<E>> = asPacked()

/** encodeWithTag (forward writer) */
internal fun <E> ProtoAdapter<E>.i(writer: ProtoWriter, tag: Int, value: E?) = encodeWithTag(writer, tag, value)

/** encodeWithTag (reverse writer) */
internal fun <E> ProtoAdapter<E>.j(writer: ReverseProtoWriter, tag: Int, value: E?) = encodeWithTag(writer, tag, value)

/** encodedSizeWithTag */
internal fun <E> ProtoAdapter<E>.l(tag: Int, value: E?): Int = encodedSizeWithTag(tag, value)

// ProtoReader

/** beginMessage */
internal fun ProtoReader.d(): Long = beginMessage()

/** nextTag */
internal fun ProtoReader.h(): Int = nextTag()

/** readUnknownField */
internal fun ProtoReader.n(tag: Int) = readUnknownField(tag)

/** endMessageAndGetUnknownFields */
internal fun ProtoReader.e(token: Long): ByteString = endMessageAndGetUnknownFields(token)

/** readString */
internal fun ProtoReader.j(): String = readString()

// Writers

/** writeBytes */
internal fun ProtoWriter.x(bytes: ByteString) = writeBytes(bytes)

/** writeBytes */
internal fun ReverseProtoWriter.d(bytes: ByteString) = writeBytes(bytes)

// Message, ByteString

/** unknownFields */
internal fun Message<*, *>.a(): ByteString = unknownFields

/** size */
internal fun ByteString.d(): Int = size

/** ByteString.EMPTY */
internal val ByteString.Companion.d: ByteString get() = ByteString.EMPTY
