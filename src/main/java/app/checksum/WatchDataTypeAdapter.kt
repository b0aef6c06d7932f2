package app.checksum

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoReader
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass
import com.squareup.wire.ProtoWriter

public class WatchDataTypeAdapter(
  fieldEncoding: FieldEncoding,
  typeClass: KClass<*>,
  syntax: Syntax,
  identity: WatchDataType?,
) : ProtoAdapter<WatchDataType>(
  fieldEncoding,
  typeClass,
  null,
  syntax,
  identity
) {
  /**
   * Absent fields stay 0, and a repeated tag keeps its last value. Tags outside 1 to 5 go to
   * reader.readUnknownField. The Long fields id, fid and on use ProtoAdapter.INT64; the Int fields length and last use
   * ProtoAdapter.INT32.
   */
  override fun decode(reader: ProtoReader): WatchDataType {
    var id: Long = 0
    var fid: Long = 0
    var length: Int = 0
    var last: Int = 0
    var on: Long = 0
    val token = reader.beginMessage()
    while (true) {
      val tag = reader.nextTag()
      if (tag == -1) break
      when (tag) {
        1 -> id = ProtoAdapter.INT64.decode(reader)
        2 -> fid = ProtoAdapter.INT64.decode(reader)
        3 -> length = ProtoAdapter.INT32.decode(reader)
        4 -> last = ProtoAdapter.INT32.decode(reader)
        5 -> on = ProtoAdapter.INT64.decode(reader)
        else -> reader.readUnknownField(tag)
      }
    }
    return WatchDataType(id = id,
      fid = fid,
      length = length,
      last = last,
      on = on,
      unknownFields = reader.endMessageAndGetUnknownFields(token))
  }

  /**
   * Zero fields are skipped, so an all-zero message writes only what unknownFields holds. The rest go out in
   * tag order 1 to 5.
   */
  override fun encode(writer: ProtoWriter, `value`: WatchDataType) {
    if (`value`.id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.id)
    if (`value`.fid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.fid)
    if (`value`.length != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.length)
    if (`value`.last != 0) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.last)
    if (`value`.on != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 5, value.on)
    writer.writeBytes(`value`.unknownFields)
  }

  /**
   * Same fields as encode in reverse, 5 down to 1, after writer.writeBytes(unknownFields).
   */
  override fun encode(writer: ReverseProtoWriter, `value`: WatchDataType) {
    writer.writeBytes(`value`.unknownFields)
    if (`value`.on != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 5, value.on)
    if (`value`.last != 0) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.last)
    if (`value`.length != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.length)
    if (`value`.fid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.fid)
    if (`value`.id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.id)
  }

  /**
   * Skip conditions must match both encode methods field for field.
   */
  override fun encodedSize(`value`: WatchDataType): Int {
    var size = 0
    size += `value`.unknownFields.size
    if (`value`.id != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.id)
    if (`value`.fid != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(2, value.fid)
    if (`value`.length != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(3, value.length)
    if (`value`.last != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(4, value.last)
    if (`value`.on != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(5, value.on)

    return size
  }

  // Redaction is not supported for this message.
  override fun redact(value: WatchDataType): WatchDataType = throw UnsupportedOperationException()
}
