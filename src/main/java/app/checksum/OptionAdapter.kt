/*
 * Converts Option to and from the protobuf wire format, with title under tag 1 and url under tag
 * 2, and an empty string is never written. Unrecognised tags are kept as raw bytes and written
 * back after the known fields. encodedSize must count exactly what either encode method writes.
 */
package app.checksum

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass

/**
 * Proto3 adapter for Option. A field at its default is not written, and decode restores it.
 */
class OptionAdapter(
    fieldEncoding: FieldEncoding,
    type: KClass<*>,
    syntax: Syntax,
    identity: Option?,
) : ProtoAdapter<Option>(fieldEncoding, type, null, syntax, identity) {
    /**
     * Uses the same empty-string tests as both encode methods. For example, a title of "ab" adds 4
     * bytes: the tag, the length and two characters.
     */
    override fun encodedSize(value: Option): Int {
        var size = value.unknownFields.size
        if (value.title != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.title)
        if (value.url != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.url)
        return size
    }

    override fun encode(writer: ProtoWriter, value: Option) {
        if (value.title != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.title)
        if (value.url != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.url)
        writer.writeBytes(value.unknownFields)
    }

    /**
     * This writer fills from the end, so writing url before title gives the same bytes as the
     * forward encode.
     */
    override fun encode(writer: ReverseProtoWriter, value: Option) {
        writer.writeBytes(value.unknownFields)
        if (value.url != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.url)
        if (value.title != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.title)
    }

    /**
     * A missing tag leaves its field as "", and when a tag repeats, the last value wins.
     */
    override fun decode(reader: ProtoReader): Option {
        var title: String = ""
        var url: String = ""
        val token = reader.beginMessage()
        while (true) {
            val tag = reader.nextTag()
            if (tag == -1) break
            when (tag) {
                1 -> title = ProtoAdapter.STRING.decode(reader)
                2 -> url = ProtoAdapter.STRING.decode(reader)
                else -> reader.readUnknownField(tag)
            }
        }
        return Option(title, url, reader.endMessageAndGetUnknownFields(token))
    }

    // Redaction is not supported for this message.
    override fun redact(value: Option): Option = throw UnsupportedOperationException()
}
