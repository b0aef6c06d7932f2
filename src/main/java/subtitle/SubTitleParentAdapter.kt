package subtitle

import com.squareup.wire.ProtoWriter
import kotlin.reflect.KClass
import proto.Encoding
import proto.MessageReader
import proto.ProtoAdapter
import proto.ProtoSyntax
import proto.ThumbnailLoader

class SubTitleParentAdapter(
    encoding: Encoding,
    type: KClass<*>,
    syntax: ProtoSyntax,
    identity: Any?
) : ProtoAdapter<SubTitleParent>(encoding, type, syntax, identity) {
    /**
     * Reads until nextTag returns -1. Tag 1 sets status, tag 2 appends one item, and any other tag
     * is skipped; endMessage's result is kept as unknown fields.
     */
    override fun decode(reader: MessageReader): SubTitleParent {
        val items = ArrayList<SubtitleItems>()
        val token = reader.beginMessage()
        var status = false
        while (true) {
            val tag = reader.nextTag()
            if (tag == -1) {
                break
            }
            if (tag != 1) {
                if (tag != 2) {
                    reader.skipField(tag)
                } else {
                    items.add(SubtitleItems.ADAPTER.decode(reader))
                }
            } else {
                status = ProtoAdapter.BOOL.decode(reader) as Boolean
            }
        }
        return SubTitleParent(items, reader.endMessageAndGetUnknownFields(token), status)
    }

    override fun encode(multiCallback: ProtoWriter, subTitleParent: SubTitleParent) {
        val status = subTitleParent.status
        // false is the proto3 default and is not written.
        if (status) {
            ProtoAdapter.BOOL.encodeWithTag(multiCallback, 1, java.lang.Boolean.valueOf(status))
        }
        SubtitleItems.ADAPTER.asRepeated().encodeWithTag(multiCallback, 2, subTitleParent.items)
        multiCallback.writeBytes(subTitleParent.unknownFields())
    }

    /**
     * Mirrors encode in reverse order; keep the two in step when fields change.
     */
    override fun encodeReverse(thumbnailLoader: ThumbnailLoader, subTitleParent: SubTitleParent) {
        thumbnailLoader.writeBytes(subTitleParent.unknownFields())
        SubtitleItems.ADAPTER.asRepeated().encodeReverseWithTag(thumbnailLoader, 2, subTitleParent.items)
        val status = subTitleParent.status
        if (status) {
            ProtoAdapter.BOOL.encodeReverseWithTag(thumbnailLoader, 1, java.lang.Boolean.valueOf(status))
        }
    }

    override fun encodedSize(subTitleParent: SubTitleParent): Int {
        // Must equal what encode writes: status adds bytes only when true.
        return SubtitleItems.ADAPTER.asRepeated().encodedSizeWithTag(
            2,
            subTitleParent.items
        ) + subTitleParent.unknownFields().size + if (subTitleParent.status) ProtoAdapter.BOOL.encodedSizeWithTag(
            1,
            java.lang.Boolean.valueOf(subTitleParent.status)
        ) else 0
    }
}
