package app.checksum

import kotlin.reflect.KClass
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Syntax
import com.squareup.wire.ProtoReader
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.ProtoWriter

class InterfaceGroupAdapter(
    fieldEncoding: FieldEncoding,
    type: KClass<*>,
    syntax: Syntax,
    defaultValue: Any?,
) : ProtoAdapter<InterfaceGroup>(fieldEncoding, type, null, syntax, defaultValue as InterfaceGroup?) {

    /**
     * If tag 1 is missing, id stays 0, which is the same value encode and encodedSize treat as unset. Repeated
     * tag 1 overwrites id, so the last one wins. Each tag 2 appends to items.
     */
    override fun decode(reader: ProtoReader): InterfaceGroup {
        var tag: Int
        var id = 0
        val items = ArrayList<InterfaceInfo>()
        val token = reader.beginMessage()

        while (reader.nextTag().also { tag = it } != -1) {
            when (tag) {
                1 -> id = ProtoAdapter.INT32.decode(reader)
                2 -> items.add(
                    InterfaceInfo.ADAPTER.decode(reader)
                )
                else -> reader.readUnknownField(tag)
            }
        }
        val unknownFields = reader.endMessageAndGetUnknownFields(token)
        return InterfaceGroup(id, items, unknownFields)
    }

    /**
     * id is written only when it is non-zero. items always goes through the list adapter, and
     * unknown fields come last.
     */
    override fun encode(writer: ProtoWriter, value: InterfaceGroup) {
        val id = value.id
        if (id != 0) {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, id)
        }
        InterfaceInfo.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.items)
        writer.writeBytes(value.unknownFields)
    }

    /**
     * Reverse of encode: unknown fields, then items, then id.
     */
    override fun encode(writer: ReverseProtoWriter, value: InterfaceGroup) {
        writer.writeBytes(value.unknownFields)
        InterfaceInfo.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.items)
        val id = value.id
        if (id != 0) {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, id)
        }
    }

    /**
     * The size must match what encode writes, so it uses the same id != 0 test. Changing the test here,
     * in either encode alone makes the size disagree with the bytes.
     */
    override fun encodedSize(value: InterfaceGroup): Int {
        val unknownSize = value.unknownFields.size
        val id = value.id
        val size =
            if (id != 0) {
                unknownSize +
                        ProtoAdapter.INT32.encodedSizeWithTag(1, id)
            } else {
                unknownSize
            }
        return size + InterfaceInfo.ADAPTER.asRepeated().encodedSizeWithTag(2, value.items)
    }

    // Redaction is not supported for this message.
    override fun redact(value: InterfaceGroup): InterfaceGroup = throw UnsupportedOperationException()
}
