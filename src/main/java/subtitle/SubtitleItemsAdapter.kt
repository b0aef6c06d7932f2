/*
 * Encodes and decodes SubtitleItems in protobuf wire format using field numbers 1 owner, 2 deaf, 3
 * link, 5 fps, 6 language and 7 keys. Number 4 is not read and goes to the unknown-field path.
 * Scalars equal to their proto3 default are skipped on write and come back as those defaults on
 * read. The reverse encoder writes the same fields in descending order, ending at field 1.
 */
package subtitle

import com.squareup.wire.ProtoWriter
import kotlin.reflect.KClass
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.ReverseProtoWriter

class SubtitleItemsAdapter(
    encoding: FieldEncoding,
    type: KClass<*>,
    syntax: Syntax,
    identity: Any?
) : ProtoAdapter<SubtitleItems>(encoding, type, null, syntax, identity as SubtitleItems?) {
    override fun decode(reader: ProtoReader): SubtitleItems {
        val keys = ArrayList<String>()
        val token = reader.beginMessage()
        // The locals start at the proto3 defaults, so absent fields decode as 0, false, an empty
        // link, 0.0 and an empty key list.
        var owner = 0
        var deaf = false
        var link = ""
        var fps = 0.0
        var language = 0
        while (true) {
            val tag = reader.nextTag()
            if (tag == -1) {
                break
            }
            val intAdapter = ProtoAdapter.INT32
            if (tag != 1) {
                if (tag != 2) {
                    if (tag != 3) {
                        if (tag != 5) {
                            if (tag != 6) {
                                if (tag != 7) {
                                    // Tag 4 and any other unrecognised tag end up here and are
                                    // kept as unknown bytes.
                                    reader.readUnknownField(tag)
                                } else {
                                    // Each tag-7 occurrence adds one string, so keys accumulate in
                                    // arrival order.
                                    keys.add(reader.readString())
                                }
                            } else {
                                language = (intAdapter.decode(reader) as Number).toInt()
                            }
                        } else {
                            fps = (ProtoAdapter.DOUBLE.decode(reader) as Number).toDouble()
                        }
                    } else {
                        link = reader.readString()
                    }
                } else {
                    deaf = ProtoAdapter.BOOL.decode(reader) as Boolean
                }
            } else {
                // As with every scalar here, a later duplicate tag overwrites the earlier value.
                owner = (intAdapter.decode(reader) as Number).toInt()
            }
        }
        return SubtitleItems(owner, deaf, link, fps, language, keys, reader.endMessageAndGetUnknownFields(token))
    }

    override fun encode(multiCallback: ProtoWriter, subtitleItems: SubtitleItems) {
        val intAdapter = ProtoAdapter.INT32
        val owner = subtitleItems.owner
        if (owner != 0) {
            intAdapter.encodeWithTag(multiCallback, 1, owner)
        }
        val deaf = subtitleItems.deaf
        if (deaf) {
            ProtoAdapter.BOOL.encodeWithTag(multiCallback, 2, java.lang.Boolean.valueOf(deaf))
        }
        val link = subtitleItems.link
        // An empty link is the default and is not written. Decoding restores it as "".
        val isEmpty = link == ""
        val stringAdapter = ProtoAdapter.STRING
        if (!isEmpty) {
            stringAdapter.encodeWithTag(multiCallback, 3, link)
        }
        // Double.equals tells -0.0 apart from 0.0. So fps = -0.0 fails the default check and is
        // written as field 5, while 0.0 is skipped.
        val fps = subtitleItems.fps
        // This default check is shared with the reverse encode and encodedSize; all three must agree or
        // the declared size will not match the written bytes.
        if (!fps.equals(0.0)) {
            ProtoAdapter.DOUBLE.encodeWithTag(multiCallback, 5, java.lang.Double.valueOf(fps))
        }
        val language = subtitleItems.language
        if (language != 0) {
            intAdapter.encodeWithTag(multiCallback, 6, language)
        }
        // Each key is written as its own field-7 entry, and an empty list writes nothing.
        stringAdapter.asRepeated().encodeWithTag(multiCallback, 7, subtitleItems.keys)
        // Unknown bytes go after the known fields, so a decode followed by an encode keeps them at
        // the end.
        multiCallback.writeBytes(subtitleItems.unknownFields)
    }

    /**
     * The writer fills from the back, so the unknown bytes and then fields 7 down to 1 produce the
     * same final byte order as the forward encoder.
     */
    override fun encode(writer: ReverseProtoWriter, subtitleItems: SubtitleItems) {
        writer.writeBytes(subtitleItems.unknownFields)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 7, subtitleItems.keys)
        val intAdapter = ProtoAdapter.INT32
        val language = subtitleItems.language
        if (language != 0) {
            intAdapter.encodeWithTag(writer, 6, language)
        }
        val fps = subtitleItems.fps
        if (!fps.equals(0.0)) {
            ProtoAdapter.DOUBLE.encodeWithTag(writer, 5, java.lang.Double.valueOf(fps))
        }
        val link = subtitleItems.link
        if (!(link == "")) {
            ProtoAdapter.STRING.encodeWithTag(writer, 3, link)
        }
        val deaf = subtitleItems.deaf
        if (deaf) {
            ProtoAdapter.BOOL.encodeWithTag(writer, 2, java.lang.Boolean.valueOf(deaf))
        }
        val owner = subtitleItems.owner
        if (owner != 0) {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, owner)
        }
    }

    override fun encodedSize(subtitleItems: SubtitleItems): Int {
        // Example: with only owner = 5 set, the size is one tag byte plus one varint byte, which
        // is 2, plus the unknown bytes. A non-zero fps adds 1 + 8 = 9 more bytes.
        var size =
            subtitleItems.unknownFields.size + (if (subtitleItems.owner != 0) ProtoAdapter.INT32.encodedSizeWithTag(
                1,
                java.lang.Integer.valueOf(subtitleItems.owner)
            ) else 0) + (if (subtitleItems.deaf) ProtoAdapter.BOOL.encodedSizeWithTag(
                2,
                java.lang.Boolean.valueOf(subtitleItems.deaf)
            ) else 0) + (if (!subtitleItems.link.equals("")) ProtoAdapter.STRING.encodedSizeWithTag(
                3,
                subtitleItems.link
            ) else 0) + (if (!subtitleItems.fps.equals(0.0)) ProtoAdapter.DOUBLE.encodedSizeWithTag(
                5,
                java.lang.Double.valueOf(subtitleItems.fps)
            ) else 0)
        if (subtitleItems.language != 0) {
            size += ProtoAdapter.INT32.encodedSizeWithTag(6, java.lang.Integer.valueOf(subtitleItems.language))
        }
        // The keys' size is added outside the running total, and an empty list adds 0.
        return ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(7, subtitleItems.keys) + size
    }

    // Redaction is not supported for this message.
    override fun redact(value: SubtitleItems): SubtitleItems = throw UnsupportedOperationException()
}
