/*
 * Encodes PairData as field 1 (from) and field 2 (to), both int32, and decodes it back. A zero
 * value is skipped on write and restored as 0 on read when absent, so PairData(0, 0) with no
 * unknown fields encodes to zero bytes.
 */
package app.checksum

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString
import kotlin.reflect.KClass

class PairDataAdapter(
  fieldEncoding: FieldEncoding,
  type: KClass<*>,
  syntax: Syntax,
  identity: PairData?
) : ProtoAdapter<PairData>(fieldEncoding, type, null, syntax, identity) {
  override fun encodedSize(value: PairData): Int {
    var size = value.unknownFields.size
    // For example, from = 150 adds 3 bytes (one tag byte and a two-byte varint), while any
    // negative value takes 11.
    if (value.from != 0) size += INT32.encodedSizeWithTag(1, value.from)
    if (value.to != 0) size += INT32.encodedSizeWithTag(2, value.to)
    return size
  }

  override fun encode(writer: ProtoWriter, `value`: PairData) {
    if (`value`.from != 0) INT32.encodeWithTag(writer, 1, `value`.from)
    if (`value`.to != 0) INT32.encodeWithTag(writer, 2, `value`.to)
    writer.writeBytes(`value`.unknownFields)
  }

  /**
   * Writes backwards: unknown bytes and field 2 go first so that the final output reads field 1,
   * field 2, then unknown bytes.
   */
  override fun encode(writer: ReverseProtoWriter, `value`: PairData) {
    writer.writeBytes(`value`.unknownFields)
    if (`value`.to != 0) INT32.encodeWithTag(writer, 2, `value`.to)
    if (`value`.from != 0) INT32.encodeWithTag(writer, 1, `value`.from)
  }

  override fun decode(reader: ProtoReader): PairData {
    var from: Int = 0
    var to: Int = 0
    val unknownFields = reader.forEachTag { tag ->
      when (tag) {
        1 -> from = INT32.decode(reader)
        2 -> to = INT32.decode(reader)
        else -> reader.readUnknownField(tag)
      }
    }
    return PairData(
      from = from,
      to = to,
      unknownFields = unknownFields
    )
  }

  override fun redact(`value`: PairData): PairData = `value`.copy(
    unknownFields = ByteString.EMPTY
  )
}
