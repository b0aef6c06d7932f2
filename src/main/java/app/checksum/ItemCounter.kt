/*
 * Pairs a country number with a count as an immutable Wire proto3 message that keeps unknown
 * decoded bytes. Equality, hashing and the text form cover both numbers plus those bytes.
 * ItemCounterAdapter, reached through ADAPTER, handles encoding and Parcel handling.
 */
package app.checksum

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

class ItemCounter(
    val country: Int,
    val count: Int,
    unknownFields: ByteString
) : AndroidMessage<ItemCounter, Nothing>(ADAPTER, unknownFields) {

    // Builders are not generated for this message.
    override fun newBuilder(): Nothing = throw UnsupportedOperationException()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ItemCounter) return false
        if (unknownFields != other.unknownFields) return false
        return country == other.country
                && count == other.count
    }

    /**
     * Example: with an unknown-bytes hash u, country 2 and count 3, the result is (u*37+2)*37+3,
     * which is cached unless it comes out as 0.
     */
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + country
            result = result * 37 + count
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += "Country=$country"
        result += "Count=$count"
        return result.joinToString(
            prefix = "ItemCounter{",
            separator = ", ",
            postfix = "}"
        )
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ItemCounter> = ItemCounterAdapter(
            FieldEncoding.LENGTH_DELIMITED,
            ItemCounter::class,
            Syntax.PROTO_3,
            null
        )

        /**
         * Must stay below ADAPTER, since the creator is built from it when the companion
         * initializes.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ItemCounter> = AndroidMessage.newCreator(ADAPTER)
    }
}
