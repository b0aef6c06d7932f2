/*
 * Represents one checksum record, an int id and two long values named last and sum, as a proto3
 * message whose wire form is handled by CheckSumDataTypeAdapter, which omits any of the three that
 * equals zero. equals and hashCode both cover the three fields plus the unknown fields, so
 * changing one of them without the other breaks hash-based collections.
 */
package app.checksum

import android.os.Parcelable
import subtitle.appendIntAndRecord
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Syntax
import com.squareup.wire.AndroidMessage

/**
 * All three fields are primitives, and a decoded message that lacks a tag carries 0 there, so an
 * explicit zero and an absent field look the same.
 */
class CheckSumDataType(
    @JvmField val id: Int,
    @JvmField val last: Long,
    @JvmField val sum: Long,
    unknownFields: okio.ByteString
) : AndroidMessage<CheckSumDataType, kotlin.Nothing>(CheckSumDataType.ADAPTER, unknownFields) {
    // Builders are not generated for this message.
    override fun newBuilder(): Nothing = throw AssertionError("Builders are not supported")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CheckSumDataType) return false
        if (unknownFields != other.unknownFields) return false
        if (id != other.id) return false
        if (last != other.last) return false
        if (sum != other.sum) return false
        return true
    }

    /**
     * Cached in hashCode. For example, with an unknown-fields hash of 0 and id=1, last=2, sum=3:
     * ((0*37+1)*37+2)*37+3 = 1446. A result of 0 is recomputed on each call.
     */
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + id.hashCode()
            result = result * 37 + last.hashCode()
            result = result * 37 + sum.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val elements = ArrayList<String>()
        elements.add(appendIntAndRecord(StringBuilder("id="), id, elements, "Last=").append(last).toString())
        // sum is always printed, even when it is 0.
        elements.add("sum=$sum")
        return elements.joinToString(", ", "CheckSumDataType{", "}")
    }

    companion object {

        /**
         * This is also the adapter handed to the superclass constructor, so every instance shares
         * this one adapter for encoding.
         */
        @JvmField
        val ADAPTER: ProtoAdapter<CheckSumDataType> =
            CheckSumDataTypeAdapter(FieldEncoding.LENGTH_DELIMITED, CheckSumDataType::class, Syntax.PROTO_3, null)

        @JvmField
        val CREATOR: android.os.Parcelable.Creator<CheckSumDataType> = AndroidMessage.newCreator(ADAPTER)

    }
}
