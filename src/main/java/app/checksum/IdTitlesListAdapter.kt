package app.checksum

import kotlin.reflect.KClass
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Syntax
import com.squareup.wire.ProtoReader
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.ProtoWriter

/**
 * Encodes IdTitlesList as a single repeated IdTitles field under tag 1.
 */
class IdTitlesListAdapter(
    fieldEncoding: FieldEncoding,
    type: KClass<*>,
    syntax: Syntax,
    defaultValue: Any?,
) : ProtoAdapter<IdTitlesList>(fieldEncoding, type, null, syntax, defaultValue as IdTitlesList?) {

    /**
     * Each tag 1 decodes one IdTitles and appends it in wire order. Every other tag goes to the
     * unknown fields.
     */
    override fun decode(reader: ProtoReader): IdTitlesList {
        var tag: Int
        val items = ArrayList<IdTitles>()
        val token = reader.beginMessage()

        while (reader.nextTag().also { tag = it } != -1) {
            if (tag == 1) {
                items.add(
                    IdTitles.ADAPTER.decode(reader)
                )
            } else {
                reader.readUnknownField(tag)
            }
        }
        val unknownFields = reader.endMessageAndGetUnknownFields(token)
        return IdTitlesList(items, unknownFields)
    }

    override fun encode(writer: ProtoWriter, value: IdTitlesList) {
        IdTitles.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.items)
        writer.writeBytes(value.unknownFields)
    }

    /**
     * Mirror of encode: unknown fields are written before items.
     */
    override fun encode(writer: ReverseProtoWriter, value: IdTitlesList) {
        writer.writeBytes(value.unknownFields)
        IdTitles.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.items)
    }

    /**
     * Must equal the bytes encode writes: the unknown-fields size plus the repeated tag-1 size.
     */
    override fun encodedSize(value: IdTitlesList): Int {
        val unknownSize = value.unknownFields.size
        return unknownSize + IdTitles.ADAPTER.asRepeated().encodedSizeWithTag(1, value.items)
    }

    // Redaction is not supported for this message.
    override fun redact(value: IdTitlesList): IdTitlesList = throw UnsupportedOperationException()
}
