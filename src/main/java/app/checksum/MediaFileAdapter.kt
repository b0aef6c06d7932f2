/*
 * Converts MediaFile to and from protobuf wire bytes for Wire. decode reads tags in any order into
 * local defaults and builds one MediaFile at the end. The two encode methods write the same
 * non-default fields, forward for ProtoWriter and in exact reverse for ReverseProtoWriter, so both
 * yield identical bytes. encodedSize must add up exactly what encode writes. Field numbers tie the
 * methods together: changing a tag or a default check in one place but not the others gives bytes
 * that decode into the wrong property or disagree with the declared size.
 */
package app.checksum

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString
import kotlin.reflect.KClass

class MediaFileAdapter(
    fieldEncoding: FieldEncoding,
    type: KClass<MediaFile>,
    syntax: Syntax,
    identity: MediaFile?
) : ProtoAdapter<MediaFile>(fieldEncoding, type, null, syntax, identity) {
    /**
     * Locals start at the proto3 defaults, so a tag absent from the input leaves the matching
     * MediaFile property at zero, empty or false.
     */
    override fun decode(reader: ProtoReader): MediaFile {
        var id = 0L
        var urn = ""
        var description = ""
        var adaptive = false
        var softSub = false
        var download = false
        var subtitle = ""
        var extraText = ""
        var color = 0
        val titles = mutableListOf<String>()
        var size = 0
        val extraInfo = mutableListOf<String>()
        var social = false
        var vurnLabel = ""
        var lsFlag = false
        var lsiText = ""
        var isDub = false
        var dstfFlag = false
        // forEachTag runs the lambda once per tag and returns the bytes gathered by
        // readUnknownField. When a scalar tag appears twice, the later value wins, while tags 11
        // and 13 append one string per occurrence in input order. Tag 5, and any tag outside 1 to
        // 19, goes to readUnknownField and is kept in unknownFields, so it survives a decode and
        // re-encode.
        val unknownFields = reader.forEachTag { tag ->
            when (tag) {
                1 -> id = INT64.decode(reader)
                2 -> urn = reader.readString()
                3 -> description = reader.readString()
                4 -> adaptive = BOOL.decode(reader)
                6 -> softSub = BOOL.decode(reader)
                7 -> download = BOOL.decode(reader)
                8 -> subtitle = reader.readString()
                9 -> extraText = reader.readString()
                10 -> color = INT32.decode(reader)
                11 -> titles.add(reader.readString())
                12 -> size = INT32.decode(reader)
                13 -> extraInfo.add(reader.readString())
                14 -> social = BOOL.decode(reader)
                15 -> vurnLabel = reader.readString()
                16 -> lsFlag = BOOL.decode(reader)
                // Tag 17 feeds isDub, passed on as dubbed, and tag 18 feeds lsiText, so the tag
                // numbers do not follow the property order of MediaFile.
                17 -> isDub = BOOL.decode(reader)
                18 -> lsiText = reader.readString()
                19 -> dstfFlag = BOOL.decode(reader)
                else -> reader.readUnknownField(tag)
            }
        }
        // The mutable lists are passed straight to the constructor, which stores them through
        // immutableCopyOf.
        return MediaFile(
            id = id,
            urn = urn,
            description = description,
            adaptive = adaptive,
            softSub = softSub,
            download = download,
            subtitle = subtitle,
            extraText = extraText,
            color = color,
            titles = titles,
            size = size,
            extraInfo = extraInfo,
            social = social,
            vurnLabel = vurnLabel,
            lsFlag = lsFlag,
            lsiText = lsiText,
            dubbed = isDub,
            dstfFlag = dstfFlag,
            unknownFields = unknownFields
        )
    }

    /**
     * Skipping zero, empty and false values follows the proto3 rule for singular scalars, and
     * decode restores them from its defaults, so nothing is lost on a round trip. The repeated
     * fields are always handed to asRepeated, which writes nothing for an empty list. Unknown
     * bytes go last.
     */
    override fun encode(writer: ProtoWriter, value: MediaFile) {
        if (value.id != 0L) INT64.encodeWithTag(writer, 1, value.id)
        if (value.urn != "") STRING.encodeWithTag(writer, 2, value.urn)
        if (value.description != "") STRING.encodeWithTag(writer, 3, value.description)
        if (value.adaptive != false) BOOL.encodeWithTag(writer, 4, value.adaptive)
        if (value.softSub != false) BOOL.encodeWithTag(writer, 6, value.softSub)
        if (value.download != false) BOOL.encodeWithTag(writer, 7, value.download)
        if (value.subtitle != "") STRING.encodeWithTag(writer, 8, value.subtitle)
        if (value.extraText != "") STRING.encodeWithTag(writer, 9, value.extraText)
        if (value.color != 0) INT32.encodeWithTag(writer, 10, value.color)
        STRING.asRepeated().encodeWithTag(writer, 11, value.titles)
        if (value.size != 0) INT32.encodeWithTag(writer, 12, value.size)
        STRING.asRepeated().encodeWithTag(writer, 13, value.extraInfo)
        if (value.social != false) BOOL.encodeWithTag(writer, 14, value.social)
        if (value.vurnLabel != "") STRING.encodeWithTag(writer, 15, value.vurnLabel)
        if (value.lsFlag != false) BOOL.encodeWithTag(writer, 16, value.lsFlag)
        // Tag 18 is written before tag 17 here, and the reverse writer mirrors that, so both
        // writers emit the same byte sequence.
        if (value.lsiText != "") STRING.encodeWithTag(writer, 18, value.lsiText)
        if (value.dubbed != false) BOOL.encodeWithTag(writer, 17, value.dubbed)
        if (value.dstfFlag != false) BOOL.encodeWithTag(writer, 19, value.dstfFlag)
        writer.writeBytes(value.unknownFields)
    }

    override fun encode(writer: ReverseProtoWriter, value: MediaFile) {
        // ReverseProtoWriter prepends, so writing unknownFields first and tag 1 last puts them at
        // the end and the start of the output, matching the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.dstfFlag != false) BOOL.encodeWithTag(writer, 19, value.dstfFlag)
        if (value.dubbed != false) BOOL.encodeWithTag(writer, 17, value.dubbed)
        if (value.lsiText != "") STRING.encodeWithTag(writer, 18, value.lsiText)
        if (value.lsFlag != false) BOOL.encodeWithTag(writer, 16, value.lsFlag)
        if (value.vurnLabel != "") STRING.encodeWithTag(writer, 15, value.vurnLabel)
        if (value.social != false) BOOL.encodeWithTag(writer, 14, value.social)
        STRING.asRepeated().encodeWithTag(writer, 13, value.extraInfo)
        if (value.size != 0) INT32.encodeWithTag(writer, 12, value.size)
        STRING.asRepeated().encodeWithTag(writer, 11, value.titles)
        if (value.color != 0) INT32.encodeWithTag(writer, 10, value.color)
        if (value.extraText != "") STRING.encodeWithTag(writer, 9, value.extraText)
        if (value.subtitle != "") STRING.encodeWithTag(writer, 8, value.subtitle)
        if (value.download != false) BOOL.encodeWithTag(writer, 7, value.download)
        if (value.softSub != false) BOOL.encodeWithTag(writer, 6, value.softSub)
        if (value.adaptive != false) BOOL.encodeWithTag(writer, 4, value.adaptive)
        if (value.description != "") STRING.encodeWithTag(writer, 3, value.description)
        if (value.urn != "") STRING.encodeWithTag(writer, 2, value.urn)
        if (value.id != 0L) INT64.encodeWithTag(writer, 1, value.id)
    }

    override fun encodedSize(value: MediaFile): Int {
        // Each term must use the same condition as encode. For example, id = 300 costs 1 key byte
        // plus 2 varint bytes, which is 3; urn = "abc" costs 1 key byte, 1 length byte and 3 bytes
        // of text, which is 5; adaptive = true costs 2. A message holding only those three and no
        // unknown bytes therefore has size 10.
        var size = value.unknownFields.size
        if (value.id != 0L) size += INT64.encodedSizeWithTag(1, value.id)
        if (value.urn != "") size += STRING.encodedSizeWithTag(2, value.urn)
        if (value.description != "") size += STRING.encodedSizeWithTag(3, value.description)
        if (value.adaptive != false) size += BOOL.encodedSizeWithTag(4, value.adaptive)
        if (value.softSub != false) size += BOOL.encodedSizeWithTag(6, value.softSub)
        if (value.download != false) size += BOOL.encodedSizeWithTag(7, value.download)
        if (value.subtitle != "") size += STRING.encodedSizeWithTag(8, value.subtitle)
        if (value.extraText != "") size += STRING.encodedSizeWithTag(9, value.extraText)
        if (value.color != 0) size += INT32.encodedSizeWithTag(10, value.color)
        // Repeated strings are counted per element, each with its own key, matching how asRepeated
        // writes them.
        size += STRING.asRepeated().encodedSizeWithTag(11, value.titles)
        if (value.size != 0) size += INT32.encodedSizeWithTag(12, value.size)
        size += STRING.asRepeated().encodedSizeWithTag(13, value.extraInfo)
        if (value.social != false) size += BOOL.encodedSizeWithTag(14, value.social)
        if (value.vurnLabel != "") size += STRING.encodedSizeWithTag(15, value.vurnLabel)
        if (value.lsFlag != false) size += BOOL.encodedSizeWithTag(16, value.lsFlag)
        if (value.lsiText != "") size += STRING.encodedSizeWithTag(18, value.lsiText)
        if (value.dubbed != false) size += BOOL.encodedSizeWithTag(17, value.dubbed)
        if (value.dstfFlag != false) size += BOOL.encodedSizeWithTag(19, value.dstfFlag)
        return size
    }

    // Same fields without the unknown ones.
    override fun redact(value: MediaFile): MediaFile = MediaFile(
        id = value.id,
        urn = value.urn,
        description = value.description,
        adaptive = value.adaptive,
        softSub = value.softSub,
        download = value.download,
        subtitle = value.subtitle,
        extraText = value.extraText,
        color = value.color,
        titles = value.titles,
        size = value.size,
        extraInfo = value.extraInfo,
        social = value.social,
        vurnLabel = value.vurnLabel,
        lsFlag = value.lsFlag,
        lsiText = value.lsiText,
        dubbed = value.dubbed,
        dstfFlag = value.dstfFlag,
        unknownFields = ByteString.EMPTY
    )
}
