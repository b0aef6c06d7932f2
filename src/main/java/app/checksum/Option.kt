package app.checksum

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * One entry of PreLoad.androidCellUpdate (tag 12): where the app's update can be had.
 */
class Option(
    /** label shown for this source (tag 1) */
    @JvmField val title: String,
    /** address of the update (tag 2) */
    @JvmField val url: String,
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<Option, Nothing>(ADAPTER, unknownFields) {

    // Builders are not generated for this message.
    override fun newBuilder(): Nothing = throw UnsupportedOperationException()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Option) return false
        if (unknownFields != other.unknownFields) return false
        return title == other.title
                && url == other.url
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + title.hashCode()
            result = result * 37 + url.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += "title=${sanitize(title)}"
        result += "url=${sanitize(url)}"
        return result.joinToString(prefix = "Option{", separator = ", ", postfix = "}")
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<Option> = OptionAdapter(
            FieldEncoding.LENGTH_DELIMITED,
            Option::class,
            Syntax.PROTO_3,
            null
        )

        // Must stay below ADAPTER: companion properties initialize in order.
        @JvmField
        val CREATOR: Parcelable.Creator<Option> = AndroidMessage.newCreator(ADAPTER)
    }
}
