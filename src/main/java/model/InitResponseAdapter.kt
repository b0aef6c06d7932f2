/*
 * Wire proto3 adapter for InitResponse. Encoding skips each field at its default (false or 0), and
 * encodedSize counts exactly the fields that encode writes, so both must apply the same tests.
 * Decode starts every field at its default, so a field that was not written comes back with the
 * same value. Unknown fields are carried through and written back out.
 */
package model

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass

/**
 * Proto3 adapter for InitResponse. A field at its default is not written, and decode restores it.
 */
class InitResponseAdapter(
    fieldEncoding: FieldEncoding,
    type: KClass<*>,
    syntax: Syntax,
    identity: InitResponse?,
) : ProtoAdapter<InitResponse>(fieldEncoding, type, null, syntax, identity) {
    /**
     * Sum of the unknown bytes plus each written field with its tag. For example, payload 5 alone
     * adds one tag byte and one varint byte, so the size is unknownFields.size + 2.
     */
    override fun encodedSize(value: InitResponse): Int {
        var size = value.unknownFields.size
        if (value.active) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.active)
        if (value.payload != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.payload)
        if (value.primaryCode != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(3, value.primaryCode)
        if (value.secondaryCode != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(4, value.secondaryCode)
        return size
    }

    override fun encode(writer: ProtoWriter, value: InitResponse) {
        if (value.active) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.active)
        if (value.payload != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.payload)
        if (value.primaryCode != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.primaryCode)
        if (value.secondaryCode != 0) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.secondaryCode)
        writer.writeBytes(value.unknownFields)
    }

    /**
     * ReverseProtoWriter fills its buffer from the end. The steps therefore run backwards (unknown
     * fields first, then tags 4 down to 1), which yields the same byte order as the forward
     * encode.
     */
    override fun encode(writer: ReverseProtoWriter, value: InitResponse) {
        writer.writeBytes(value.unknownFields)
        if (value.secondaryCode != 0) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.secondaryCode)
        if (value.primaryCode != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.primaryCode)
        if (value.payload != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.payload)
        if (value.active) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.active)
    }

    /**
     * A repeated tag overwrites the earlier value, so the last one read wins.
     */
    override fun decode(reader: ProtoReader): InitResponse {
        var active: Boolean = false
        var payload: Int = 0
        var primaryCode: Int = 0
        var secondaryCode: Int = 0
        val token = reader.beginMessage()
        while (true) {
            val tag = reader.nextTag()
            // nextTag returns -1 at the end of the message.
            if (tag == -1) break
            when (tag) {
                1 -> active = ProtoAdapter.BOOL.decode(reader)
                2 -> payload = ProtoAdapter.INT32.decode(reader)
                3 -> primaryCode = ProtoAdapter.INT32.decode(reader)
                4 -> secondaryCode = ProtoAdapter.INT32.decode(reader)
                else -> reader.readUnknownField(tag)
            }
        }
        // Bytes of tags skipped by readUnknownField are returned here, so they survive a decode
        // and re-encode.
        return InitResponse(active, payload, primaryCode, secondaryCode, reader.endMessageAndGetUnknownFields(token))
    }

    // Redaction is not supported for this message.
    override fun redact(value: InitResponse): InitResponse = throw UnsupportedOperationException()
}
