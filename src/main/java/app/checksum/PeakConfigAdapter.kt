package app.checksum

import kotlin.reflect.KClass
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Syntax
import com.squareup.wire.ProtoReader
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.ProtoWriter

class PeakConfigAdapter(
    fieldEncoding: FieldEncoding,
    type: KClass<*>,
    syntax: Syntax,
    defaultValue: Any?,
) : ProtoAdapter<PeakConfig>(fieldEncoding, type, null, syntax, defaultValue as PeakConfig?) {

    /**
     * Reads tags 1–5 and 10. Tags 6–9 and any others are skipped into the unknown fields. key and
     * hash keep the last value seen; the four lists append in wire order. Tags 3 and 5 are read as
     * strings through reader.readString().
     */
    override fun decode(reader: ProtoReader): PeakConfig {
        var tag: Int
        var key = 0
        val items = ArrayList<InterfaceGroup>()
        val hsn = ArrayList<String>()
        val stack = ArrayList<InterfaceInfo>()
        val cpis = ArrayList<String>()
        var hash = 0L
        val token = reader.beginMessage()

        while (reader.nextTag().also { tag = it } != -1) {
            when (tag) {
                1 -> key = ProtoAdapter.INT32.decode(reader)
                2 -> items.add(InterfaceGroup.ADAPTER.decode(reader))
                3 -> hsn.add(reader.readString())
                4 -> stack.add(InterfaceInfo.ADAPTER.decode(reader))
                5 -> cpis.add(reader.readString())
                10 -> hash = ProtoAdapter.INT64.decode(reader)
                else -> reader.readUnknownField(tag)
            }
        }
        val unknownFields = reader.endMessageAndGetUnknownFields(token)
        return PeakConfig(
            key,
            items,
            hsn,
            stack,
            cpis,
            hash,
            unknownFields,
        )
    }

    /**
     * Order is key (only if non-zero), items, hsn, stack, cpis, hash (only if non-zero), then
     * unknown fields. One string adapter serves both tag 3 and tag 5.
     */
    override fun encode(writer: ProtoWriter, value: PeakConfig) {
        val key = value.key
        if (key != 0) {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, key)
        }
        InterfaceGroup.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.items)
        val stringAdapter = ProtoAdapter.STRING
        stringAdapter.asRepeated().encodeWithTag(writer, 3, value.hsn)
        InterfaceInfo.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.stack)
        stringAdapter.asRepeated().encodeWithTag(writer, 5, value.cpis)
        val hash = value.hash
        if (hash != 0L) {
            ProtoAdapter.INT64.encodeWithTag(writer, 10, hash)
        }
        writer.writeBytes(value.unknownFields)
    }

    /**
     * Exact reverse of encode: unknown fields first, then tags 10, 5, 4, 3, 2, and 1 last. Any new
     * field must be placed in mirrored positions in both methods.
     */
    override fun encode(writer: ReverseProtoWriter, value: PeakConfig) {
        writer.writeBytes(value.unknownFields)
        val hash = value.hash
        if (hash != 0L) {
            ProtoAdapter.INT64.encodeWithTag(writer, 10, hash)
        }
        val stringAdapter = ProtoAdapter.STRING
        stringAdapter.asRepeated().encodeWithTag(writer, 5, value.cpis)
        InterfaceInfo.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.stack)
        stringAdapter.asRepeated().encodeWithTag(writer, 3, value.hsn)
        InterfaceGroup.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.items)
        val key = value.key
        if (key != 0) {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, key)
        }
    }

    /**
     * Must add up exactly what encode writes. key and hash are counted only when non-zero, matching both
     * encode methods, and each list is sized by its own adapter under its own tag.
     */
    override fun encodedSize(value: PeakConfig): Int {
        val unknownSize = value.unknownFields.size
        val key = value.key
        var size =
            if (key != 0) {
                unknownSize + ProtoAdapter.INT32.encodedSizeWithTag(1, key)
            } else {
                unknownSize
            }
        size += InterfaceGroup.ADAPTER.asRepeated().encodedSizeWithTag(2, value.items)
        val stringAdapter = ProtoAdapter.STRING
        size += stringAdapter.asRepeated().encodedSizeWithTag(3, value.hsn)
        size = size + InterfaceInfo.ADAPTER.asRepeated().encodedSizeWithTag(4, value.stack)
        size = size + stringAdapter.asRepeated().encodedSizeWithTag(5, value.cpis)
        val hash = value.hash
        return if (hash != 0L) {
            size + ProtoAdapter.INT64.encodedSizeWithTag(10, hash)
        } else {
            size
        }
    }

    // Redaction is not supported for this message.
    override fun redact(value: PeakConfig): PeakConfig = throw UnsupportedOperationException()
}
