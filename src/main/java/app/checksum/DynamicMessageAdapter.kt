/*
 * Converts DynamicMessage values to and from the protobuf wire format through Wire's ProtoReader
 * and writers. decode reads tags until the reader reports the end, fills locals for fields 1 to 4,
 * and keeps any other tag as unknown bytes. The forward encode, the reverse encode and encodedSize
 * must agree on which fields are written. Scalars equal to their default are skipped in all three,
 * and the reverse writer is fed last field first so its output keeps the same field order.
 */
package app.checksum

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.ProtoWriter
import kotlin.reflect.KClass

class DynamicMessageAdapter(
  fieldEncoding: FieldEncoding,
  type: KClass<*>,
  syntax: Syntax,
  typeUrl: Any?,
) : ProtoAdapter<DynamicMessage>(fieldEncoding, type, typeUrl as String?, syntax) {
  /**
   * Each scalar tag overwrites its local, so a later occurrence wins. Tag 3 appends one string per
   * occurrence.
   */
  override fun decode(reader: ProtoReader): DynamicMessage {
    var field3: ArrayList<String> = ArrayList()
    val token: Long = reader.beginMessage()
    var option: Boolean = false
    var field2: String = """"""
    var field4: MutableList<Int>? = null
    while (true) {
      val tag: Int = reader.nextTag()
      when (tag) {
        -1 -> break
        1 -> option = ProtoAdapter.BOOL.decode(reader)
        2 -> field2 = ProtoAdapter.STRING.decode(reader)
        3 -> field3.add(ProtoAdapter.STRING.decode(reader))
        // The list for field 4 is created on the first tag-4 value and reused for every later one.
        4 -> {
          if (field4 == null) {
            // Each packed value takes at least one byte.
            val initialCapacity = (reader.nextFieldMinLengthInBytes() / 1)
                .coerceAtMost(Int.MAX_VALUE.toLong())
                .toInt()
            field4 = ArrayList(initialCapacity)
          }
          field4!!.add(ProtoAdapter.INT32.decode(reader))
        }
        else -> reader.readUnknownField(tag)
      }
    }
    // If tag 4 never appeared, field4 is still null and the message gets an empty list.
    return DynamicMessage(option, field2, field3, field4 ?: emptyList(),
        reader.endMessageAndGetUnknownFields(token))
  }

  /**
   * Fields are written in ascending tag order, with unknown fields last.
   */
  override fun encode(writer: ProtoWriter, `value`: DynamicMessage) {
    if (value.status != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.status)
    if (value.message != """""") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.message)
    ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 3, value.messages)
    ProtoAdapter.INT32.asPacked().encodeWithTag(writer, 4, value.values)
    writer.writeBytes(value.unknownFields)
  }

  /**
   * A ReverseProtoWriter builds its output back to front, so writing the unknown fields first and
   * tag 1 last gives the same layout as the forward encode.
   */
  override fun encode(writer: ReverseProtoWriter, `value`: DynamicMessage) {
    writer.writeBytes(value.unknownFields)
    ProtoAdapter.INT32.asPacked().encodeWithTag(writer, 4, value.values)
    ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 3, value.messages)
    if (value.message != """""") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.message)
    if (value.status != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.status)
  }

  /**
   * This uses the same skip conditions as encode, so the total matches the bytes actually written.
   */
  override fun encodedSize(`value`: DynamicMessage): Int {
    var size: Int = value.unknownFields.size
    if (value.status != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.status)
    if (value.message != """""") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.message)
    size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(3, value.messages)
    size += ProtoAdapter.INT32.asPacked().encodedSizeWithTag(4, value.values)
    return size
  }

  // Redaction is not supported for this message.
  override fun redact(value: DynamicMessage): DynamicMessage = throw UnsupportedOperationException()
}
