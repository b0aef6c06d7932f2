/*
 * Reads and writes SubTitleParent in protobuf wire format. Field 1 is the status bool, and field 2
 * repeats one embedded SubtitleItems message per element. Any other tag is kept as unknown bytes.
 * The forward and reverse encoders write the same fields in opposite orders, and encodedSize must
 * count exactly what they write.
 */
package subtitle

import com.squareup.wire.ProtoWriter
import kotlin.reflect.KClass
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.ReverseProtoWriter

class SubTitleParentAdapter(
    encoding: FieldEncoding,
    type: KClass<*>,
    syntax: Syntax,
    identity: Any?
) : ProtoAdapter<SubTitleParent>(encoding, type, null, syntax, identity as SubTitleParent?) {
    override fun decode(reader: ProtoReader): SubTitleParent {
        val items = ArrayList<SubtitleItems>()
        val token = reader.beginMessage()
        var status = false
        while (true) {
            val tag = reader.nextTag()
            // A tag of -1 from nextTag marks the end of this message's bytes.
            if (tag == -1) {
                break
            }
            if (tag != 1) {
                if (tag != 2) {
                    reader.readUnknownField(tag)
                } else {
                    // Each field-2 occurrence appends one item, so repeated tags accumulate in
                    // arrival order.
                    items.add(SubtitleItems.ADAPTER.decode(reader))
                }
            } else {
                // A repeated field 1 overwrites the earlier value, so the last one wins.
                status = ProtoAdapter.BOOL.decode(reader) as Boolean
            }
        }
        // Unknown fields collected since beginMessage come back as bytes and are kept on the
        // message for re-encoding.
        return SubTitleParent(items, reader.endMessageAndGetUnknownFields(token), status)
    }

    override fun encode(multiCallback: ProtoWriter, subTitleParent: SubTitleParent) {
        val status = subTitleParent.status
        // False is the proto3 default and is not written. Decoding restores it, because status
        // starts as false.
        if (status) {
            ProtoAdapter.BOOL.encodeWithTag(multiCallback, 1, java.lang.Boolean.valueOf(status))
        }
        SubtitleItems.ADAPTER.asRepeated().encodeWithTag(multiCallback, 2, subTitleParent.items)
        multiCallback.writeBytes(subTitleParent.unknownFields)
    }

    /**
     * ReverseProtoWriter fills its buffer from the end, so the unknown bytes written first here
     * end up last in the output, just as in the forward encoder.
     */
    override fun encode(writer: ReverseProtoWriter, subTitleParent: SubTitleParent) {
        writer.writeBytes(subTitleParent.unknownFields)
        SubtitleItems.ADAPTER.asRepeated().encodeWithTag(writer, 2, subTitleParent.items)
        val status = subTitleParent.status
        if (status) {
            ProtoAdapter.BOOL.encodeWithTag(writer, 1, java.lang.Boolean.valueOf(status))
        }
    }

    override fun encodedSize(subTitleParent: SubTitleParent): Int {
        // This sum must stay in step with both encoders, so status is counted only when it is
        // true.
        return SubtitleItems.ADAPTER.asRepeated().encodedSizeWithTag(
            2,
            subTitleParent.items
        ) + subTitleParent.unknownFields.size + if (subTitleParent.status) ProtoAdapter.BOOL.encodedSizeWithTag(
            1,
            java.lang.Boolean.valueOf(subTitleParent.status)
        ) else 0
    }

    // Redaction is not supported for this message.
    override fun redact(value: SubTitleParent): SubTitleParent = throw UnsupportedOperationException()
}
