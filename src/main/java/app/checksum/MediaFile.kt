/*
 * Describes one media item as a Wire proto3 message: an id, several strings, ints and flags, two
 * string lists and any unrecognised bytes. Every constructor parameter defaults to its proto3 zero
 * value, which MediaFileAdapter leaves out when encoding, so a default-built instance encodes to
 * nothing beyond its unknown fields. MediaFileAdapter decodes into this constructor and encodes
 * from its properties, and Parcel support reuses that same adapter through CREATOR. Equality and
 * hashing cover the eighteen declared fields plus the unknown bytes.
 */
package app.checksum

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.sanitize
import okio.ByteString

class MediaFile(
    @JvmField val id: Long = 0L,
    @JvmField val urn: String = "",
    @JvmField val description: String = "",
    @JvmField val adaptive: Boolean = false,
    @JvmField val softSub: Boolean = false,
    @JvmField val download: Boolean = false,
    @JvmField val subtitle: String = "",
    @JvmField val extraText: String = "",
    @JvmField val color: Int = 0,
    titles: List<String> = emptyList(),
    @JvmField val size: Int = 0,
    extraInfo: List<String> = emptyList(),
    @JvmField val social: Boolean = false,
    @JvmField val vurnLabel: String = "",
    @JvmField val lsFlag: Boolean = false,
    @JvmField val lsiText: String = "",
    @JvmField val dubbed: Boolean = false,
    @JvmField val dstfFlag: Boolean = false,
    unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<MediaFile, Nothing>(ADAPTER, unknownFields) {
    /**
     * The two list properties are declared in the body because their constructor arguments are
     * plain parameters, not properties; they are set through immutableCopyOf, and equality
     * compares these stored lists.
     */
    @JvmField val titles: List<String> = immutableCopyOf("Title", titles)
    @JvmField val extraInfo: List<String> = immutableCopyOf("ExtraInfo", extraInfo)

    // This message has no builder.
    override fun newBuilder(): Nothing = throw UnsupportedOperationException()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is MediaFile) return false
        // Unknown bytes take part in equality, so two messages with the same declared fields but
        // different unrecognised tags are not equal.
        return (unknownFields == other.unknownFields)
                && id == other.id
                && urn == other.urn
                && description == other.description
                && adaptive == other.adaptive
                && softSub == other.softSub
                && download == other.download
                && subtitle == other.subtitle
                && extraText == other.extraText
                && color == other.color
                && titles == other.titles
                && size == other.size
                && extraInfo == other.extraInfo
                && social == other.social
                && vurnLabel == other.vurnLabel
                && lsFlag == other.lsFlag
                && lsiText == other.lsiText
                && dubbed == other.dubbed
                && dstfFlag == other.dstfFlag
    }

    override fun hashCode(): Int {
        // A non-zero value cached in super.hashCode is reused; otherwise each field is folded in
        // as result*37 plus its hash, e.g. a running result of 1 followed by adaptive = true
        // (Boolean hash 1231) gives 1*37 + 1231 = 1268.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + id.hashCode()
            result = result * 37 + urn.hashCode()
            result = result * 37 + description.hashCode()
            result = result * 37 + adaptive.hashCode()
            result = result * 37 + softSub.hashCode()
            result = result * 37 + download.hashCode()
            result = result * 37 + subtitle.hashCode()
            result = result * 37 + extraText.hashCode()
            result = result * 37 + color.hashCode()
            result = result * 37 + titles.hashCode()
            result = result * 37 + size.hashCode()
            result = result * 37 + extraInfo.hashCode()
            result = result * 37 + social.hashCode()
            result = result * 37 + vurnLabel.hashCode()
            result = result * 37 + lsFlag.hashCode()
            result = result * 37 + lsiText.hashCode()
            result = result * 37 + dubbed.hashCode()
            result = result * 37 + dstfFlag.hashCode()
            super.hashCode = result
        }
        return result
    }

    /**
     * Lists appear only when non-empty, while every scalar field is always listed, defaults
     * included; unknownFields never appear.
     */
    override fun toString(): String = buildList {
        add("id=$id")
        add("urn=${sanitize(urn)}")
        add("description=${sanitize(description)}")
        add("adaptive=$adaptive")
        add("SoftSub=$softSub")
        add("Download=$download")
        add("S=${sanitize(subtitle)}")
        add("E=${sanitize(extraText)}")
        add("Color=$color")
        if (titles.isNotEmpty()) add("Title=${sanitize(titles)}")
        add("Size=${this@MediaFile.size}")
        if (extraInfo.isNotEmpty()) add("ExtraInfo=${sanitize(extraInfo)}")
        add("Social=$social")
        add("vurn=${sanitize(vurnLabel)}")
        add("LS=$lsFlag")
        add("LSI=${sanitize(lsiText)}")
        add("isDub=$dubbed")
        add("DSTF=$dstfFlag")
    }.joinToString(", ", "File{", "}")

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<MediaFile> = MediaFileAdapter(
            FieldEncoding.LENGTH_DELIMITED,
            MediaFile::class,
            Syntax.PROTO_3,
            null
        )

        @JvmField
        val CREATOR: Parcelable.Creator<MediaFile> = AndroidMessage.newCreator(ADAPTER)
    }
}
