/*
 * Converts HomeEntity to and from proto3 wire bytes: five scalar fields under tags 1 to 5 and
 * repeated GenericTitle entries under tag 6. decode starts each scalar at its default, overwrites
 * it with the last matching tag and appends each tag-6 entry, keeping unknown tags as raw bytes.
 * Both encode methods and encodedSize skip the same default values, so their outputs stay
 * consistent byte for byte.
 */
package app.checksum

import kotlin.reflect.KClass
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax

class HomeEntityAdapter(
  fieldEncoding: FieldEncoding,
  type: KClass<*>,
  syntax: Syntax,
  identity: HomeEntity?,
) : ProtoAdapter<HomeEntity>(fieldEncoding, type, null, syntax, identity) {
  override fun decode(reader: ProtoReader): HomeEntity {
    var id: Int = 0
    var title: String = ""
    // The trailing underscore keeps this local apart from the adapter's own type property; it is
    // passed to HomeEntity as type.
    var type_: Int = 0
    var hasMore: Boolean = false
    var moreEndpoint: String = ""
    val recently = mutableListOf<GenericTitle>()
    val unknownFields = reader.forEachTag { tag ->
      when (tag) {
        1 -> id = ProtoAdapter.INT32.decode(reader)
        2 -> title = ProtoAdapter.STRING.decode(reader)
        3 -> type_ = ProtoAdapter.INT32.decode(reader)
        4 -> hasMore = ProtoAdapter.BOOL.decode(reader)
        5 -> moreEndpoint = ProtoAdapter.STRING.decode(reader)
        6 -> recently.add(GenericTitle.ADAPTER.decode(reader))
        else -> reader.readUnknownField(tag)
      }
    }
    return HomeEntity(
      id = id,
      title = title,
      type = type_,
      hasMore = hasMore,
      moreEndpoint = moreEndpoint,
      recently = recently,
      unknownFields = unknownFields
    )
  }

  override fun encode(writer: ProtoWriter, `value`: HomeEntity) {
    // Zero, false and empty values are not written, so an entity whose only set field is id = 1
    // encodes to two bytes, 8 then 1.
    if (value.id != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.id)
    if (value.title != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.title)
    if (value.type != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.type)
    if (value.hasMore != false) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.hasMore)
    if (value.moreEndpoint != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.moreEndpoint)
    GenericTitle.ADAPTER.asRepeated().encodeWithTag(writer, 6, value.recently)
    writer.writeBytes(value.unknownFields)
  }

  override fun encode(writer: ReverseProtoWriter, `value`: HomeEntity) {
    // This writer fills from the end, so fields are written in descending tag order to produce the
    // same bytes as the forward encode.
    writer.writeBytes(value.unknownFields)
    GenericTitle.ADAPTER.asRepeated().encodeWithTag(writer, 6, value.recently)
    if (value.moreEndpoint != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.moreEndpoint)
    if (value.hasMore != false) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.hasMore)
    if (value.type != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.type)
    if (value.title != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.title)
    if (value.id != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.id)
  }

  /**
   * Must match encode exactly, because a parent uses it as the length prefix; a negative id or
   * type adds 11 bytes, one tag byte and a ten-byte varint.
   */
  override fun encodedSize(`value`: HomeEntity): Int {
    var size = value.unknownFields.size
    if (value.id != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.id)
    if (value.title != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.title)
    if (value.type != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(3, value.type)
    if (value.hasMore != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(4, value.hasMore)
    if (value.moreEndpoint != "") size +=
        ProtoAdapter.STRING.encodedSizeWithTag(5, value.moreEndpoint)
    size += GenericTitle.ADAPTER.asRepeated().encodedSizeWithTag(6, value.recently)
    return size
  }

  // Redaction is not supported for this message.
  override fun redact(`value`: HomeEntity): HomeEntity = throw UnsupportedOperationException()
}
