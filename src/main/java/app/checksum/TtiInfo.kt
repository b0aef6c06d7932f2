/*
 * Holds a small Wire proto3 message with an int id, three title strings and an image string, plus
 * unrecognised bytes. Encoding, decoding and Parcel support go through TtiInfoAdapter by way of
 * the companion ADAPTER. This class supplies equality, a cached hash and a readable toString over
 * the same five fields.
 */
package app.checksum

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.internal.sanitize
import okio.ByteString

class TtiInfo(
    @JvmField val id: Int,
    @JvmField val title1: String,
    @JvmField val title2: String,
    @JvmField val img: String,
    @JvmField val title3: String,
    unknownFields: ByteString
) : AndroidMessage<TtiInfo, Nothing>(ADAPTER, unknownFields) {
    // This message has no builder.
    override fun newBuilder(): Nothing = throw UnsupportedOperationException()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is TtiInfo) return false
        // Unknown bytes count toward equality, while toString leaves them out.
        return (unknownFields == other.unknownFields)
                && id == other.id
                && title1 == other.title1
                && title2 == other.title2
                && img == other.img
                && title3 == other.title3
    }

    override fun hashCode(): Int {
        // The hash is cached in super.hashCode and recomputed only while that is 0, folding the
        // fields as result*37 plus each hash in declaration order.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + id.hashCode()
            result = result * 37 + title1.hashCode()
            result = result * 37 + title2.hashCode()
            result = result * 37 + img.hashCode()
            result = result * 37 + title3.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String = buildList {
        add("id=$id")
        add("title1=${sanitize(title1)}")
        add("title2=${sanitize(title2)}")
        add("img=${sanitize(img)}")
        add("title3=${sanitize(title3)}")
    }.joinToString(", ", "tti{", "}")

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<TtiInfo> = TtiInfoAdapter(
            FieldEncoding.LENGTH_DELIMITED,
            TtiInfo::class,
            Syntax.PROTO_3,
            null
        )

        // CREATOR rebuilds instances from a Parcel through ADAPTER, so Parcel contents use the
        // same protobuf encoding.
        @JvmField
        val CREATOR: Parcelable.Creator<TtiInfo> = AndroidMessage.newCreator(ADAPTER)
    }
}
