/*
 * Reads and writes TtiInfo in the protobuf wire format: an INT32 id at tag 1 and four strings at
 * tags 2 to 5. decode starts each field at its default, overwrites it for each matching tag, and
 * keeps unknown tags as bytes. The forward encode, the reverse encode and encodedSize skip any
 * field equal to its default. The reverse encoder lists fields last to first so its output keeps
 * the forward layout.
 */
package app.checksum

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.ProtoWriter
import kotlin.reflect.KClass

class TtiInfoAdapter(
  fieldEncoding: FieldEncoding,
  type: KClass<*>,
  syntax: Syntax,
  typeUrl: Any?,
) : ProtoAdapter<TtiInfo>(fieldEncoding, type, typeUrl as String?, syntax) {
  override fun decode(reader: ProtoReader): TtiInfo {
    var id: Int = 0
    var title1: String = """"""
    var title2: String = """"""
    var img: String = """"""
    var title3: String = """"""
    // The token from beginMessage is needed to close this message and collect its unknown fields.
    val token: Long = reader.beginMessage()
    while (true) {
      val tag: Int = reader.nextTag()
      when (tag) {
        -1 -> break
        1 -> id = ProtoAdapter.INT32.decode(reader)
        2 -> title1 = ProtoAdapter.STRING.decode(reader)
        3 -> title2 = ProtoAdapter.STRING.decode(reader)
        4 -> img = ProtoAdapter.STRING.decode(reader)
        5 -> title3 = ProtoAdapter.STRING.decode(reader)
        else -> reader.readUnknownField(tag)
      }
    }
    // Arguments are positional, so their order must stay id, title1, title2, img, title3, unknown
    // fields, matching TtiInfo's constructor.
    return TtiInfo(id, title1, title2, img, title3, reader.endMessageAndGetUnknownFields(token))
  }

  /**
   * Fields are written in ascending tag order, with unknown bytes last.
   */
  override fun encode(writer: ProtoWriter, `value`: TtiInfo) {
    if (value.id != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.id)
    if (value.title1 != """""") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.title1)
    if (value.title2 != """""") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.title2)
    if (value.img != """""") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.img)
    if (value.title3 != """""") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.title3)
    writer.writeBytes(value.unknownFields)
  }

  /**
   * A ReverseProtoWriter builds from the end, so the unknown bytes and tag 5 are written first to
   * end up last.
   */
  override fun encode(writer: ReverseProtoWriter, `value`: TtiInfo) {
    writer.writeBytes(value.unknownFields)
    if (value.title3 != """""") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.title3)
    if (value.img != """""") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.img)
    if (value.title2 != """""") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.title2)
    if (value.title1 != """""") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.title1)
    if (value.id != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.id)
  }

  /**
   * Example: title1 = "ab" adds 4 bytes (tag, length, two data bytes), and id = 300 adds 3 bytes
   * (tag plus a two-byte varint).
   */
  override fun encodedSize(`value`: TtiInfo): Int {
    var size: Int = value.unknownFields.size
    if (value.id != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.id)
    if (value.title1 != """""") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.title1)
    if (value.title2 != """""") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.title2)
    if (value.img != """""") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.img)
    if (value.title3 != """""") size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.title3)
    return size
  }

  // Redaction is not supported for this message.
  override fun redact(value: TtiInfo): TtiInfo = throw UnsupportedOperationException()
}
