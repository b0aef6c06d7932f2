/*
 * Converts GetMore to and from proto3 wire bytes, with GenericTitle entries under tag 1 and the
 * flag under tag 2; any other tag is kept as raw bytes and written back after the known fields.
 * Both encode methods and encodedSize must agree field for field, because the size reported here
 * has to match what either writer emits.
 */
package app.checksum

import kotlin.reflect.KClass
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax

class GetMoreAdapter(
  fieldEncoding: FieldEncoding,
  type: KClass<*>,
  syntax: Syntax,
  identity: GetMore?,
) : ProtoAdapter<GetMore>(fieldEncoding, type, null, syntax, identity) {
  override fun decode(reader: ProtoReader): GetMore {
    val items = mutableListOf<GenericTitle>()
    var hasMove: Boolean = false
    // Each tag-1 occurrence appends one entry in arrival order, while a repeated tag 2 leaves its
    // last value; forEachTag returns the bytes of the skipped tags.
    val unknownFields = reader.forEachTag { tag ->
      when (tag) {
        1 -> items.add(GenericTitle.ADAPTER.decode(reader))
        2 -> hasMove = ProtoAdapter.BOOL.decode(reader)
        else -> reader.readUnknownField(tag)
      }
    }
    return GetMore(
      items = items,
      hasMove = hasMove,
      unknownFields = unknownFields
    )
  }

  override fun encode(writer: ProtoWriter, `value`: GetMore) {
    GenericTitle.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.items)
    // Proto3 omits defaults, so a false flag writes nothing and decodes back as false; true costs
    // two bytes, the tag byte 16 and the value byte 1.
    if (value.hasMove != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.hasMove)
    writer.writeBytes(value.unknownFields)
  }

  override fun encode(writer: ReverseProtoWriter, `value`: GetMore) {
    // This writer fills its buffer from the end, so fields go in reverse tag order to give the
    // same bytes as the forward encode.
    writer.writeBytes(value.unknownFields)
    if (value.hasMove != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.hasMove)
    GenericTitle.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.items)
  }

  override fun encodedSize(`value`: GetMore): Int {
    var size = value.unknownFields.size
    size += GenericTitle.ADAPTER.asRepeated().encodedSizeWithTag(1, value.items)
    if (value.hasMove != false) size +=
        ProtoAdapter.BOOL.encodedSizeWithTag(2, value.hasMove)
    return size
  }

  // Redaction is not supported for this message.
  override fun redact(`value`: GetMore): GetMore = throw UnsupportedOperationException()
}
