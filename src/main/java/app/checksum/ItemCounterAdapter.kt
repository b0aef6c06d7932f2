/*
 * Converts ItemCounter to and from proto3 bytes, with country as int32 field 1 and count as int32
 * field 2. Zero is the proto3 default, so the size calculation and both encode paths skip a zero
 * field. decode falls back to 0 when a field is absent.
 */
package app.checksum

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass

class ItemCounterAdapter(
    fieldEncoding: FieldEncoding,
    type: KClass<*>,
    syntax: Syntax,
    identity: ItemCounter?,
) : ProtoAdapter<ItemCounter>(
    fieldEncoding,
    type,
    null,
    syntax,
    identity
) {
    /**
     * Example: country 5 and count 0 with no unknown bytes gives 2 bytes, one for the tag and one
     * for the varint. A negative int32 takes a 10-byte varint.
     */
    override fun encodedSize(value: ItemCounter): Int {
        var size = value.unknownFields.size
        if (value.country != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.country)
        if (value.count != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.count)
        return size
    }

    override fun encode(writer: ProtoWriter, value: ItemCounter) {
        if (value.country != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.country)
        if (value.count != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.count)
        writer.writeBytes(value.unknownFields)
    }

    /**
     * Written in reverse order, count before country, because the reverse writer builds its buffer
     * from the end.
     */
    override fun encode(writer: ReverseProtoWriter, value: ItemCounter) {
        writer.writeBytes(value.unknownFields)
        if (value.count != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.count)
        if (value.country != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.country)
    }

    override fun decode(reader: ProtoReader): ItemCounter {
        var country = 0
        var count = 0
        val token = reader.beginMessage()
        while (true) {
            val tag = reader.nextTag()
            if (tag == -1) break
            when (tag) {
                // If a tag appears more than once, each read overwrites the earlier value, so the
                // last one wins.
                1 -> country = ProtoAdapter.INT32.decode(reader)
                2 -> count = ProtoAdapter.INT32.decode(reader)
                else -> reader.readUnknownField(tag)
            }
        }
        val unknown = reader.endMessageAndGetUnknownFields(token)
        return ItemCounter(country, count, unknown)
    }

    // Redaction is not supported for this message.
    override fun redact(value: ItemCounter): ItemCounter = throw UnsupportedOperationException()
}
