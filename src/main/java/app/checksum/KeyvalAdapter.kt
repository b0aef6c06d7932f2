/*
 * Converts Keyval to and from protobuf bytes, with key under tag 1 and value under tag 2. It omits
 * defaults on write, lets later tags overwrite earlier ones on read, and keeps unrecognized tags
 * as unknownFields.
 */
package app.checksum

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax

class KeyvalAdapter(fieldEncoding: FieldEncoding, kclass: kotlin.reflect.KClass<*>, syntax: Syntax, identity: Keyval?) :
    ProtoAdapter<Keyval>(fieldEncoding, kclass, null, syntax, identity) {

    override fun decode(reader: ProtoReader): Keyval {
        // The starting values 0 and empty string are what an absent tag leaves in place.
        var key = 0
        var value = ""
        val token = reader.beginMessage()
        while (true) {
            val tag = reader.nextTag()
            if (tag == -1) break
            when (tag) {
                1 -> key = ProtoAdapter.INT32.decode(reader)
                2 -> value = reader.readString()
                else -> reader.readUnknownField(tag)
            }
        }
        val unknownFields = reader.endMessageAndGetUnknownFields(token)
        return Keyval(key, value, unknownFields)
    }

    override fun encode(writer: ProtoWriter, value: Keyval) {
        if (value.key != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.key)
        if (value.value != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.value)
        // Unknown bytes follow the known tags.
        writer.writeBytes(value.unknownFields)
    }

    override fun encode(writer: ReverseProtoWriter, value: Keyval) {
        // The reverse writer fills its output from the end, so these calls run in mirrored order
        // to match the forward encode's bytes.
        writer.writeBytes(value.unknownFields)
        if (value.value != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.value)
        if (value.key != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.key)
    }

    override fun encodedSize(value: Keyval): Int {
        var size = value.unknownFields.size
        // For key 1 and value "ab", the size is 2 bytes for tag 1 plus 4 for tag 2 (key byte,
        // length byte, two characters), 6 in all, matching what encode writes.
        if (value.key != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.key)
        if (value.value != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.value)
        return size
    }

    // Redaction is not supported for this message.
    override fun redact(value: Keyval): Keyval = throw UnsupportedOperationException()
}
