/*
 * Holds a small immutable proto3 message with an integer type and three strings. RatingAdapter
 * encodes and decodes it, and a Parcelable CREATOR is built from that adapter. copy lets the
 * adapter rebuild the message with its unknown fields cleared.
 */
package app.checksum

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.internal.sanitize
import okio.ByteString

class Rating(
    val type: Int,
    val r1: String,
    val r2 : String,
    val uri : String,
    unknownFields: ByteString,
) : AndroidMessage<Rating, Nothing>(ADAPTER, unknownFields) {
    // This message has no builder.
    override fun newBuilder(): Nothing = throw AssertionError()

    /**
     * Equality includes the retained unknownFields bytes, so two ratings with the same four values
     * but different unrecognised tags are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Rating) return false
        return unknownFields == other.unknownFields &&
                type == other.type &&
                r1 == other.r1 &&
                r2 == other.r2 &&
                uri == other.uri
    }

    /**
     * The result is cached in the base-class field, where 0 means not yet computed. The chain of *
     * 37 steps therefore runs once per instance, unless the hash itself comes out as 0.
     */
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + type.hashCode()
            result = result * 37 + r1.hashCode()
            result = result * 37 + r2.hashCode()
            result = result * 37 + uri.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += "type=$type"
        result += "r1=${sanitize(r1)}"
        result += "r2=${sanitize(r2)}"
        result += "uri=${sanitize(uri)}"
        return result.joinToString(prefix = "Rating{", separator = ", ", postfix = "}")
    }

    /**
     * ADAPTER has to be declared before CREATOR, because companion fields initialise in order and
     * newCreator reads ADAPTER.
     */
    companion object {@JvmField
    val ADAPTER: ProtoAdapter<Rating> = RatingAdapter(FieldEncoding.LENGTH_DELIMITED, Rating::class, Syntax.PROTO_3, null)
        @JvmField val CREATOR: Parcelable.Creator<Rating> = AndroidMessage.newCreator(ADAPTER)
    }

    fun copy(
        type : Int = this.type,
        r1 : String = this.r1,
        r2 : String = this.r2,
        uri: String = this.uri,
        unknownFields: ByteString = this.unknownFields)
            = Rating(type, r1, r2, uri, unknownFields)
    }
