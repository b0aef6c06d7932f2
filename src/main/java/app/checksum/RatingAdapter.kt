/*
 * Encodes and decodes Rating in protobuf form: type as int32 on tag 1, and r1, r2 and uri as
 * strings on tags 2, 3 and 5. A value equal to its proto3 default, 0 or the empty string, is never
 * written, so it decodes back to that same default.
 */
package app.checksum

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass
import okio.ByteString

@Suppress("UNCHECKED_CAST")
class RatingAdapter(
fieldEncoding: FieldEncoding,
type: KClass<*>,
syntax: Syntax,
identity: Rating?,
) : ProtoAdapter<Rating>(fieldEncoding, type, null, syntax, identity) {
/**
 * This must agree byte for byte with encode, because the length prefix written before a nested
 * Rating comes from it. For example, type 150 costs 1 tag byte plus 2 varint bytes, 3 in all, and
 * r1 "ab" costs 1 + 1 + 2 = 4.
 */
override fun encodedSize(value: Rating): Int {
    var size = value.unknownFields.size
    if (value.type != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.type)
    if (value.r1 != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.r1)
    if (value.r2 != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.r2)
    if (value.uri != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.uri)
    return size
}

override fun encode(writer: ProtoWriter, value: Rating) {
    if (value.type != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.type)
    if (value.r1 != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.r1)
    if (value.r2 != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.r2)
    if (value.uri != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.uri)
    writer.writeBytes(value.unknownFields)
}

/**
 * The reverse writer fills its buffer from the end, so the fields go in the opposite order to the
 * forward encode. This gives the same byte layout, with unknownFields last.
 */
override fun encode(writer: ReverseProtoWriter, value: Rating) {
    writer.writeBytes(value.unknownFields)
    if (value.uri != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.uri)
    if (value.r2 != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.r2)
    if (value.r1 != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.r1)
    if (value.type != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.type)
}

@Suppress("UNCHECKED_CAST")
override fun decode(reader: ProtoReader): Rating {
    var type: Int = 0
    var r1: String = ""
    var r2: String = ""
    var uri: String = ""
    // When a tag repeats, the later value overwrites the earlier one, so the last occurrence wins.
    // Any other tag is kept by readUnknownField and returned as unknownFields.
    val unknownFields = reader.forEachTag { tag ->
        when (tag) {
            1 -> type = ProtoAdapter.INT32.decode(reader)
            2 -> r1 = ProtoAdapter.STRING.decode(reader)
            3 -> r2 = ProtoAdapter.STRING.decode(reader)
            5 -> uri = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
        }
    }
    return Rating(
        type = type,
        r1 = r1,
        r2 = r2,
        uri = uri,
        unknownFields = unknownFields
    )
}

/**
 * Only unknownFields is cleared; the four modelled values are kept as they are.
 */
override fun redact(value: Rating): Rating = value.copy(
    unknownFields = ByteString.EMPTY,
    )
}
