/*
 * Converts Home to and from proto3 wire bytes, with HomeEntity sections under tag 1 and the flag
 * under tag 2; each section is read and written through HomeEntity.ADAPTER. Other tags are kept as
 * raw bytes and written back unchanged after the known fields.
 */
package app.checksum

import kotlin.reflect.KClass
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax

class HomeAdapter(
  fieldEncoding: FieldEncoding,
  type: KClass<*>,
  syntax: Syntax,
  identity: Home?,
) : ProtoAdapter<Home>(fieldEncoding, type, null, syntax, identity) {
  override fun decode(reader: ProtoReader): Home {
    val sections = mutableListOf<HomeEntity>()
    var hasMove: Boolean = false
    // A section appears once per tag-1 occurrence in input order, and the flag keeps its last
    // value or stays false if tag 2 never arrives.
    val unknownFields = reader.forEachTag { tag ->
      when (tag) {
        1 -> sections.add(HomeEntity.ADAPTER.decode(reader))
        2 -> hasMove = ProtoAdapter.BOOL.decode(reader)
        else -> reader.readUnknownField(tag)
      }
    }
    return Home(
      sections = sections,
      hasMove = hasMove,
      unknownFields = unknownFields
    )
  }

  override fun encode(writer: ProtoWriter, `value`: Home) {
    HomeEntity.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.sections)
    if (value.hasMove != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.hasMove)
    writer.writeBytes(value.unknownFields)
  }

  override fun encode(writer: ReverseProtoWriter, `value`: Home) {
    writer.writeBytes(value.unknownFields)
    if (value.hasMove != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.hasMove)
    HomeEntity.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.sections)
  }

  /**
   * Mirrors both encode methods: one section of 10 encoded bytes with the flag set gives 1 + 1 +
   * 10 + 2 = 14, plus any unknown bytes.
   */
  override fun encodedSize(`value`: Home): Int {
    var size = value.unknownFields.size
    size += HomeEntity.ADAPTER.asRepeated().encodedSizeWithTag(1, value.sections)
    if (value.hasMove != false) size +=
        ProtoAdapter.BOOL.encodedSizeWithTag(2, value.hasMove)
    return size
  }

  // Redaction is not supported for this message.
  override fun redact(`value`: Home): Home = throw UnsupportedOperationException()
}
