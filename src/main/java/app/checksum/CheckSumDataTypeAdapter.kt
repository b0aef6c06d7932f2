package app.checksum

import kotlin.reflect.KClass
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Syntax
import com.squareup.wire.ProtoReader
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.ProtoWriter

class CheckSumDataTypeAdapter(
    fieldEncoding: FieldEncoding,
    type: KClass<*>,
    syntax: Syntax,
    defaultValue: Any?,
) : ProtoAdapter<CheckSumDataType>(fieldEncoding, type, null, syntax, defaultValue as CheckSumDataType?) {

    /**
     * Fields that are absent stay at 0 or 0L. A repeated scalar tag overwrites the earlier value,
     * so the last one wins. Tags 2 and 3 share the INT64 adapter; tag 1 uses INT32.
     */
    override fun decode(reader: ProtoReader): CheckSumDataType {
        var tag: Int
        var id = 0
        var last = 0L
        var sum = 0L
        val token = reader.beginMessage()

        while (reader.nextTag().also { tag = it } != -1) {
            when (tag) {
                1 -> id = ProtoAdapter.INT32.decode(reader)
                2 -> last = ProtoAdapter.INT64.decode(reader)
                3 -> sum = ProtoAdapter.INT64.decode(reader)
                else -> reader.readUnknownField(tag)
            }
        }
        val unknownFields = reader.endMessageAndGetUnknownFields(token)
        return CheckSumDataType(id, last, sum, unknownFields)
    }

    /**
     * Each field is written only when it is non-zero, in tag order 1, 2, 3, followed by unknown
     * fields.
     */
    override fun encode(writer: ProtoWriter, value: CheckSumDataType) {
        val id = value.id
        if (id != 0) {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, id)
        }
        val last = value.last
        if (last != 0L) {
            ProtoAdapter.INT64.encodeWithTag(writer, 2, last)
        }
        val sum = value.sum
        if (sum != 0L) {
            ProtoAdapter.INT64.encodeWithTag(writer, 3, sum)
        }
        writer.writeBytes(value.unknownFields)
    }

    /**
     * Exact reverse of encode: unknown fields, then sum, last and id. The zero checks must match it, or
     * the two outputs differ in content.
     */
    override fun encode(writer: ReverseProtoWriter, value: CheckSumDataType) {
        writer.writeBytes(value.unknownFields)
        val sum = value.sum
        if (sum != 0L) {
            ProtoAdapter.INT64.encodeWithTag(writer, 3, sum)
        }
        val last = value.last
        if (last != 0L) {
            ProtoAdapter.INT64.encodeWithTag(writer, 2, last)
        }
        val id = value.id
        if (id != 0) {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, id)
        }
    }

    /**
     * Uses the same non-zero tests as both encode methods. When id, last and sum are all zero, the size is
     * just the unknown-fields size.
     */
    override fun encodedSize(value: CheckSumDataType): Int {
        val size = value.unknownFields.size
        var total = size
        val id = value.id
        if (id != 0) {
            total += ProtoAdapter.INT32.encodedSizeWithTag(1, id)
        }
        val last = value.last
        if (last != 0L) {
            total += ProtoAdapter.INT64.encodedSizeWithTag(2, last)
        }
        val sum = value.sum
        if (sum != 0L) {
            total += ProtoAdapter.INT64.encodedSizeWithTag(3, sum)
        }
        return total
    }

    // Redaction is not supported for this message.
    override fun redact(value: CheckSumDataType): CheckSumDataType = throw UnsupportedOperationException()
}
