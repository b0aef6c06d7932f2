/*
 * Every call keys on tag 1 and the test version != 0L. encodedSize, the forward encode and the
 * reverse encode all apply that test, so a size computed here matches the bytes written. Decode
 * walks the tags until the end of the message and keeps any tag it does not know.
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
 * Proto3 adapter for ServerInfo. A field at its default is not written, and decode restores it.
 */
class ServerInfoAdapter(
    fieldEncoding: FieldEncoding,
    type: KClass<*>,
    syntax: Syntax,
    identity: ServerInfo?,
) : ProtoAdapter<ServerInfo>(fieldEncoding, type, null, syntax, identity) {
    override fun encodedSize(value: ServerInfo): Int {
        var size = value.unknownFields.size
        // Example: version 300 costs 3 bytes, one tag byte and two varint bytes. A negative
        // version costs 10 varint bytes plus the tag.
        if (value.version != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.version)
        return size
    }

    override fun encode(writer: ProtoWriter, value: ServerInfo) {
        // Unknown fields go after tag 1, so a decoded message is written back with the fields it
        // did not recognize.
        if (value.version != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.version)
        writer.writeBytes(value.unknownFields)
    }

    override fun encode(writer: ReverseProtoWriter, value: ServerInfo) {
        // ReverseProtoWriter fills from the end, so the unknown bytes written first land after tag
        // 1, as in the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.version != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.version)
    }

    override fun decode(reader: ProtoReader): ServerInfo {
        var version: Long = 0L
        // The token from beginMessage must be handed to endMessageAndGetUnknownFields once nextTag
        // returns -1.
        val token = reader.beginMessage()
        while (true) {
            val tag = reader.nextTag()
            if (tag == -1) break
            when (tag) {
                // If tag 1 appears more than once, the last value read replaces the earlier ones.
                1 -> version = ProtoAdapter.INT64.decode(reader)
                else -> reader.readUnknownField(tag)
            }
        }
        return ServerInfo(version, reader.endMessageAndGetUnknownFields(token))
    }

    // Redaction is not supported for this message.
    override fun redact(value: ServerInfo): ServerInfo = throw UnsupportedOperationException()
}
