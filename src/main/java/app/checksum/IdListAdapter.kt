package app.checksum

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoReader
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass
import okio.ByteString
import java.util.ArrayList
import com.squareup.wire.ProtoWriter

public class HellModelAdapter(
  fieldEncoding: FieldEncoding,
  typeClass: KClass<*>,
  syntax: Syntax,
  identity: HellModel?,
) : ProtoAdapter<HellModel>(
  fieldEncoding,
  typeClass,
  null,
  syntax,
  identity
) {
  /**
   * q defaults to ByteString.EMPTY. zList stays null until the first tag 2 and falls back to emptyList(), so
   * a decoded HellModel never holds a null list.
   */
  override fun decode(reader: ProtoReader): HellModel {
    var q: ByteString = ByteString.EMPTY
    var zList: MutableList<Int>? = null
    val token = reader.beginMessage()
    while (true) {
      val tag = reader.nextTag()
      if (tag == -1) break
      when (tag) {
        1 -> q = ProtoAdapter.BYTES.decode(reader)
        2 -> {
          // the list grows as elements are read
          if (zList == null) {
            zList = ArrayList()
          }
          zList.add(ProtoAdapter.INT32.decode(reader))
        }
        else -> reader.readUnknownField(tag)
      }
    }
    return HellModel(pModel = q,
      items = zList ?: emptyList(),
      unknownFields = reader.endMessageAndGetUnknownFields(token)
    )
  }

  /**
   * q (tag 1) is skipped when it equals ByteString.EMPTY. zList goes through ProtoAdapter.INT32.asPacked() every time, whether
   * or not it is empty.
   */
  override fun encode(writer: ProtoWriter, value: HellModel) {

    if (value.pModel != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 1,
        value.pModel)
    ProtoAdapter.INT32.asPacked().encodeWithTag(writer, 2, value.items)
    writer.writeBytes(value.unknownFields)

  }

  /**
   * Reverse of encode: zList is written before q.
   */
  override fun encode(writer: ReverseProtoWriter, value: HellModel) {
    writer.writeBytes(value.unknownFields)
    ProtoAdapter.INT32.asPacked().encodeWithTag(writer, 2, value.items)
    if (value.pModel != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 1,
        value.pModel)
  }

  /**
   * Conditions must match both encode methods.
   */
  override fun encodedSize(value: HellModel): Int {
    var size = 0
    size += value.unknownFields.size
    if (value.pModel != ByteString.EMPTY)
      size += ProtoAdapter.BYTES.encodedSizeWithTag(1, value.pModel)
    size += ProtoAdapter.INT32.asPacked().encodedSizeWithTag(2, value.items)
    return size
  }

  // Redaction is not supported for this message.
  override fun redact(value: HellModel): HellModel = throw UnsupportedOperationException()
}
