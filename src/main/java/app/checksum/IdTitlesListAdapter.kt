package app.checksum

import kotlin.reflect.KClass
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Syntax
import com.squareup.wire.ProtoReader
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.ProtoWriter

/**
 * Encodes ItemList2 as a single repeated IdTitles field under tag 1.
 */
class IdTitlesListAdapter(
    fieldEncoding: FieldEncoding,
    type: KClass<*>,
    syntax: Syntax,
    defaultValue: Any?,
) : ProtoAdapter<ItemList2>(fieldEncoding, type, null, syntax, defaultValue as ItemList2?) {

    /**
     * Each tag 1 decodes one IdTitles and appends it in wire order. Every other tag goes to the
     * unknown fields.
     */
    override fun decode(reader: ProtoReader): ItemList2 {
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
        return ItemList2(items, unknownFields)
    }

    override fun encode(writer: ProtoWriter, value: ItemList2) {
        IdTitles.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.items)
        writer.writeBytes(value.unknownFields)
    }

    /**
     * Mirror of encode: unknown fields are written before items.
     */
    override fun encode(writer: ReverseProtoWriter, value: ItemList2) {
        writer.writeBytes(value.unknownFields)
        IdTitles.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.items)
    }

    /**
     * Must equal the bytes encode writes: the unknown-fields size plus the repeated tag-1 size.
     */
    override fun encodedSize(value: ItemList2): Int {
        val unknownSize = value.unknownFields.size
        return unknownSize + IdTitles.ADAPTER.asRepeated().encodedSizeWithTag(1, value.items)
    }

    // Redaction is not supported for this message.
    override fun redact(value: ItemList2): ItemList2 = throw UnsupportedOperationException()
}
