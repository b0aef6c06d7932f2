/*
 * Converts ItemList to and from the protobuf wire format, where each HellModel is one tag 1 record
 * handled by HellModel.ADAPTER. decode rebuilds the list in arrival order. The forward and reverse
 * encode methods emit the same bytes, and encodedSize must count exactly what they write.
 */
package app.checksum

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoReader
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass
import java.util.ArrayList
import com.squareup.wire.ProtoWriter

public class ItemListAdapter(
  fieldEncoding: FieldEncoding,
  typeClass: KClass<*>,
  syntax: Syntax,
          identity: ItemList?,
) : ProtoAdapter<ItemList>(
  fieldEncoding,
  typeClass,
  null,
  syntax,
  identity
) {
  override fun decode(reader: ProtoReader): ItemList {
    val items = ArrayList<HellModel>()
    val token = reader.beginMessage()
    while (true) {
      val tag = reader.nextTag()
      if (tag == -1) break
      when (tag) {
        // Every tag 1 record appends one element, so three records give a three-item list in wire
        // order, and a message with none gives an empty list.
        1 -> items.add(HellModel.ADAPTER.decode(reader))
        else -> reader.readUnknownField(tag)
      }
    }
    return ItemList(items4 = items, unknownFields = reader.endMessageAndGetUnknownFields(token))
  }

  /**
   * The whole list goes through HellModel.ADAPTER.asRepeated(), with no emptiness check here.
   */
  override fun encode(writer: ProtoWriter, `value`: ItemList) {
    HellModel.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.items)
    writer.writeBytes(`value`.unknownFields)
  }

  /**
   * Mirror of encode, with unknownFields written first.
   */
  override fun encode(writer: ReverseProtoWriter, `value`: ItemList) {
    // ReverseProtoWriter fills its output back to front, so writing unknownFields first puts them
    // last, as in the forward encode.
    writer.writeBytes(`value`.unknownFields)
    HellModel.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.items)

  }

  /**
   * Must count the same list call as both encode methods.
   */
  override fun encodedSize(`value`: ItemList): Int {
    var size = 0
    size += `value`.unknownFields.size
    size += HellModel.ADAPTER.asRepeated().encodedSizeWithTag(1, value.items)
    return size
  }

  // Redaction is not supported for this message.
  override fun redact(value: ItemList): ItemList = throw UnsupportedOperationException()
}
