/*
 * Holds an ordered list of CheckSumDataType entries as a Wire proto3 message, with CheckSumAdapter
 * doing all byte encoding and decoding and CREATOR reusing that adapter for Android parcels.
 * equals, hashCode and toString all read the same two pieces of state: items, and the unknown
 * fields kept from decoding.
 */
package app.checksum

import android.os.Parcelable
import text.StringFormatter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Syntax
import com.squareup.wire.AndroidMessage
import com.squareup.wire.internal.immutableCopyOf

/**
 * Takes unknownFields so that bytes under tags the adapter does not read survive a decode followed
 * by a re-encode.
 */
class CheckSum(items: ArrayList<CheckSumDataType>, unknownFields: okio.ByteString) : AndroidMessage<CheckSum, kotlin.Nothing>(CheckSum.ADAPTER, unknownFields) {
    // Builders are not generated for this message.
    override fun newBuilder(): Nothing = throw AssertionError("Builders are not supported")

    @JvmField
    val items: List<CheckSumDataType> = immutableCopyOf("items", items)

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CheckSum) return false
        // Unknown fields take part in equality, so two checksums with identical items but
        // different leftover bytes compare unequal.
        if (unknownFields != other.unknownFields) return false
        if (items != other.items) return false
        return true
    }

    /**
     * Cached in hashCode. With unknown-fields hash u, the result is u*37 + items.hashCode(). When that
     * result is 0 it is recomputed each time.
     */
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + items.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val elements = ArrayList<String>()
        // An empty list is left out entirely, giving just "CheckSum{}".
        if (items.isNotEmpty()) StringFormatter.appendPrefixedList("items=", items, elements)
        return elements.joinToString(", ", "CheckSum{", "}")
    }

    companion object {

        @JvmField
        val ADAPTER: ProtoAdapter<CheckSum> =
            CheckSumAdapter(FieldEncoding.LENGTH_DELIMITED, CheckSum::class, Syntax.PROTO_3, null)

        @JvmField
        val CREATOR: android.os.Parcelable.Creator<CheckSum> =
            AndroidMessage.newCreator(ADAPTER)

    }

}
