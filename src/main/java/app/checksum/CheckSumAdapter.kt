package app.checksum

import kotlin.reflect.KClass
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Syntax
import com.squareup.wire.ProtoReader
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.ProtoWriter

class CheckSumAdapter(
    fieldEncoding: FieldEncoding,
    type: KClass<*>,
    syntax: Syntax,
    defaultValue: Any?,
) : ProtoAdapter<CheckSum>(fieldEncoding, type, null, syntax, defaultValue as CheckSum?) {

    /**
     * Each tag 1 decodes one CheckSumDataType and appends it, so entries keep their order on the
     * wire. Any other tag is skipped and ends up in the unknown fields returned by endMessageAndGetUnknownFields(token).
     */
    override fun decode(reader: ProtoReader): CheckSum {
        var tag: Int
        val items = ArrayList<CheckSumDataType>()
        val token = reader.beginMessage()

        while (reader.nextTag().also { tag = it } != -1) {
            if (tag == 1) {
                CheckSumDataType.ADAPTER.decode(reader).let { items.add(it) }
            } else {
                reader.readUnknownField(tag)
            }
        }
        val unknownFields = reader.endMessageAndGetUnknownFields(token)
        return CheckSum(items, unknownFields)
    }

    override fun encode(writer: ProtoWriter, value: CheckSum) {
        CheckSumDataType.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.items)
        writer.writeBytes(value.unknownFields)
    }

    /**
     * The reverse encode writes in the mirror order of the forward one: unknown fields first, then items. Keep the two sequences
     * exact reverses of each other.
     */
    override fun encode(writer: ReverseProtoWriter, value: CheckSum) {
        writer.writeBytes(value.unknownFields)
        CheckSumDataType.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.items)
    }

    override fun encodedSize(value: CheckSum): Int {
        var size = value.unknownFields.size
        size += CheckSumDataType.ADAPTER.asRepeated().encodedSizeWithTag(1, value.items)
        return size
    }

    // Redaction is not supported for this message.
    override fun redact(value: CheckSum): CheckSum = throw UnsupportedOperationException()
}
