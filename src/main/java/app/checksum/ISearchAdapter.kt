/*
 * Converts ISearch messages to and from proto3 bytes, with titles, keywords and people as repeated
 * fields 1, 2 and 3. encodedSize and both encode methods cover the same fields. decode rebuilds
 * the lists and keeps any unrecognized fields as unknown bytes, so they are written back on
 * re-encoding.
 */
package app.checksum

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass

class ISearchAdapter(
    fieldEncoding: FieldEncoding,
    type: KClass<*>,
    syntax: Syntax,
    identity: ISearch?,
) : ProtoAdapter<ISearch>(fieldEncoding, type, null, syntax, identity) {
    /**
     * Empty lists add nothing, so an ISearch with no items and no unknown bytes has size 0.
     */
    override fun encodedSize(value: ISearch): Int {
        var size = value.unknownFields.size
        size += GenericTitle.ADAPTER.asRepeated().encodedSizeWithTag(1, value.titles)
        size += IdTitles.ADAPTER.asRepeated().encodedSizeWithTag(2, value.keywords)
        size += TtiInfo.ADAPTER.asRepeated().encodedSizeWithTag(3, value.people)
        return size
    }

    override fun encode(writer: ProtoWriter, value: ISearch) {
        GenericTitle.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.titles)
        IdTitles.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.keywords)
        TtiInfo.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.people)
        writer.writeBytes(value.unknownFields)
    }

    /**
     * ReverseProtoWriter fills its output from the end, so the fields are written here in the
     * opposite order. This keeps the final bytes identical to the forward encode: fields 1, 2 and
     * 3, then the unknown fields.
     */
    override fun encode(writer: ReverseProtoWriter, value: ISearch) {
        writer.writeBytes(value.unknownFields)
        TtiInfo.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.people)
        IdTitles.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.keywords)
        GenericTitle.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.titles)
    }

    override fun decode(reader: ProtoReader): ISearch {
        val titles = mutableListOf<GenericTitle>()
        val keywords = mutableListOf<IdTitles>()
        val people = mutableListOf<TtiInfo>()
        val token = reader.beginMessage()
        while (true) {
            val tag = reader.nextTag()
            if (tag == -1) break
            when (tag) {
                // Each occurrence of a repeated tag appends one element, so the order on the wire
                // is kept within each list.
                1 -> titles.add(GenericTitle.ADAPTER.decode(reader))
                2 -> keywords.add(IdTitles.ADAPTER.decode(reader))
                3 -> people.add(TtiInfo.ADAPTER.decode(reader))
                else -> reader.readUnknownField(tag)
            }
        }
        val unknown = reader.endMessageAndGetUnknownFields(token)
        return ISearch(titles, keywords, people, unknown)
    }

    // Redaction is not supported for this message.
    override fun redact(value: ISearch): ISearch = throw UnsupportedOperationException()
}
