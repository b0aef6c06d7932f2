/*
 * Converts SyncStuff to and from protobuf. Each element of watches goes on tag 1 and each element
 * of likes on tag 2, written as nested messages through WatchDataType.ADAPTER.
 */
package app.checksum

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass
import okio.ByteString

@Suppress("UNCHECKED_CAST")
class SyncStuffAdapter(
fieldEncoding: FieldEncoding,
type: KClass<*>,
syntax: Syntax,
identity: SyncStuff?,
) : ProtoAdapter<SyncStuff>(fieldEncoding, type, null, syntax, identity) {
/**
 * asRepeated sizes each list element as its own tagged entry, so an empty list adds 0 bytes,
 * matching encode, which writes nothing for it.
 */
override fun encodedSize(value: SyncStuff) = value.unknownFields.size +
        (WatchDataType.ADAPTER.asRepeated().encodedSizeWithTag(1, value.watches) +
        (WatchDataType.ADAPTER.asRepeated().encodedSizeWithTag(2, value.likes)))

override fun encode(writer: ProtoWriter, value: SyncStuff) = with(value) {
    WatchDataType.ADAPTER.asRepeated().encodeWithTag(writer, 1, watches)
    WatchDataType.ADAPTER.asRepeated().encodeWithTag(writer, 2, likes)
    writer.writeBytes(unknownFields)
}

/**
 * likes go in before watches because the reverse writer builds from the end, which leaves the tag
 * 1 entries first in the output.
 */
override fun encode(writer: ReverseProtoWriter, value: SyncStuff) = with(value) {
    writer.writeBytes(unknownFields)
    WatchDataType.ADAPTER.asRepeated().encodeWithTag(writer, 2, likes)
    WatchDataType.ADAPTER.asRepeated().encodeWithTag(writer, 1, watches)
}

@Suppress("UNCHECKED_CAST")
override fun decode(reader: ProtoReader): SyncStuff {
    val watches = mutableListOf<WatchDataType>()
    val likes = mutableListOf<WatchDataType>()
    val unknownFields = reader.forEachTag { tag ->
        when (tag) {
            // Each occurrence of a tag appends one element, so the order within each list follows
            // the order of the tags in the input, even when tags 1 and 2 are interleaved.
            1 -> watches += WatchDataType.ADAPTER.decode(reader)
            2 -> likes += WatchDataType.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
        }
    }
    return SyncStuff(watches, likes, unknownFields)
}

/**
 * Every element of both lists is redacted through the element adapter, and the unknown fields are
 * dropped.
 */
override fun redact(value: SyncStuff) = value.copy(
    watches = WatchDataType.ADAPTER.asRepeated().redact(value.watches),
    likes = WatchDataType.ADAPTER.asRepeated().redact(value.likes),
    unknownFields = ByteString.EMPTY)
}
