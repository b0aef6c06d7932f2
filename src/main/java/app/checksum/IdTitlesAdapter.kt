/*
 * Converts IdTitles messages to and from protobuf: an Int under tag 1 and two strings under tags 2
 * and 3. Each is left out when it holds 0 or an empty string. The forward and reverse encoders
 * emit the same bytes, and encodedSize predicts their length. decode restores missing fields to
 * those defaults and keeps unrecognised fields as unknown bytes.
 */
package app.checksum

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass

class IdTitlesAdapter(
    fieldEncoding: FieldEncoding,
    kotlinClass: KClass<*>,
    syntax: Syntax,
    identity: Any?
) : ProtoAdapter<IdTitles>(fieldEncoding, kotlinClass, null, syntax, identity as IdTitles?) {

    /**
     * Writes in ascending tag order, with unknown bytes appended last. The tag numbers here must
     * match those in decode and encodedSize.
     */
    override fun encode(writer: ProtoWriter, value: IdTitles) {
        value.apply {
            with(writer) {
                if (value.id != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.id)
                if (value.title1 != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.title1)
                if (value.title2 != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.title2)
                writeBytes(unknownFields)
            }
        }
    }

    /**
     * Mirrors the forward order, because the reverse writer fills its output from the end.
     */
    override fun encode(writer: ReverseProtoWriter, value: IdTitles) {
        value.apply {
            with(writer) {
                writeBytes(unknownFields)
                if (title2 != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, title2)
                if (title1 != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, title1)
                if (id != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, id)
            }
        }
    }

    override fun decode(reader: ProtoReader): IdTitles {
        reader.run {
            val token: Long = beginMessage()
            var nameA = ""
            var nameB = ""
            var setID = 0

            loop@ while (true) {
                // A tag that appears more than once in the input overwrites the earlier value.
                when (val nextTag = nextTag()) {
                    -1 -> break@loop

                    1 -> {
                        setID = ProtoAdapter.INT32.decode(this)
                    }

                    2 -> {
                        nameA = ProtoAdapter.STRING.decode(this)
                    }

                    3 -> {
                        nameB = ProtoAdapter.STRING.decode(this)
                    }
                    else -> {
                        readUnknownField(nextTag)
                    }
                }
            }
            val unknownFields = reader.endMessageAndGetUnknownFields(token)

            // Arguments are positional, in the order id, first title, second title, unknown bytes.
            // Swapping two of them would put values under the wrong field.
            return IdTitles(
                setID,
                nameA,
                nameB,
                unknownFields
            )
        }

    }

    /**
     * Must equal what the encoders write. For example, id = 5 with both titles empty and no
     * unknown bytes gives 2 bytes: one for the tag key 8 and one for the value.
     */
    override fun encodedSize(value: IdTitles): Int {
        var size = value.unknownFields.size
        if (value.id != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.id)
        if (value.title1 != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.title1)
        if (value.title2 != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.title2)
        return size
    }

    // Redaction is not supported for this message.
    override fun redact(value: IdTitles): IdTitles = throw UnsupportedOperationException()
}
