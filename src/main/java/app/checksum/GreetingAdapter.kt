package app.checksum

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoReader
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass
import okio.ByteString
import com.squareup.wire.ProtoWriter

public class GreetingAdapter(
  fieldEncoding: FieldEncoding,
  typeClass: KClass<*>,
  syntax: Syntax,
  identity: Greeting?,
) : ProtoAdapter<Greeting>(
  fieldEncoding,
  typeClass,
  null,
  syntax,
  identity
) {
  /**
   * text starts as "", so a message without tag 1 decodes to an empty string and the !! below does
   * not fire for that case. extra defaults to ByteString.EMPTY. A repeated tag keeps its last value.
   */
  override fun decode(reader: ProtoReader): Greeting {
    var text: String? = ""
    var flag: Boolean = false
    var extra: ByteString = ByteString.EMPTY
    val token = reader.beginMessage()
    while (true) {
      val tag = reader.nextTag()
      if (tag == -1) break
      when (tag) {
        1 -> text = ProtoAdapter.STRING.decode(reader)
        2 -> flag = ProtoAdapter.BOOL.decode(reader)
        3 -> extra = ProtoAdapter.BYTES.decode(reader)
        else -> reader.readUnknownField(tag)
      }
    }
    return Greeting(text = text!!,
      flag = flag,
      extra = extra,
      unknownFields = reader.endMessageAndGetUnknownFields(token))
  }

  /**
   * Empty text, a false flag and extra equal to ByteString.EMPTY are all skipped. Each comes back as the same
   * default on decode.
   */
  override fun encode(writer: ProtoWriter, `value`: Greeting) {
    if (`value`.text != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.text)
    if (`value`.flag) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.flag)
    if (`value`.extra != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 3,
        value.extra)
    writer.writeBytes(`value`.unknownFields)
  }

  /**
   * Reverse of encode: tags 3, 2, 1 after writer.writeBytes(unknownFields).
   */
  override fun encode(writer: ReverseProtoWriter, `value`: Greeting) {
    writer.writeBytes(`value`.unknownFields)
    if (`value`.extra != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 3,
      value.extra)
    if (`value`.flag) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.flag)
    if (`value`.text != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.text)

  }

  /**
   * Conditions must mirror both encode methods.
   */
  override fun encodedSize(`value`: Greeting): Int {
    var size = 0
    size += `value`.unknownFields.size
    if (`value`.text != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.text)
    if (`value`.flag) size += ProtoAdapter.BOOL.encodedSizeWithTag(2, value.flag)
    if (`value`.extra != ByteString.EMPTY)
      size += ProtoAdapter.BYTES.encodedSizeWithTag(3, value.extra)
    return size
  }

  // Redaction is not supported for this message.
  override fun redact(value: Greeting): Greeting = throw UnsupportedOperationException()
}
