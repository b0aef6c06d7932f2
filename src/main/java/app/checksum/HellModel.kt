/*
 * Immutable proto3 message carrying a byte string pModel, a list of Ints, and any unrecognised
 * field bytes. Its companion ADAPTER handles wire encoding, and CREATOR reuses that adapter for
 * Android parcelling. equals and hashCode include the unknown bytes, and the hash is kept in the
 * base message after it is first computed.
 */
package app.checksum

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.internal.immutableCopyOf
import okio.ByteString

class HellModel(
    @JvmField
    val pModel: ByteString,
    items: List<Int>,
    unknownFields: ByteString
) : AndroidMessage<HellModel, Nothing>(ADAPTER, unknownFields) {

    /**
     * Held as an unmodifiable copy, so later changes to the caller's list don't reach this
     * message.
     */
    @JvmField
    val items: List<Int> = immutableCopyOf("x", items)

    override fun newBuilder(): Nothing = throw AssertionError("Builders are not supported")

    override fun equals(other: Any?): Boolean {
        return if (other === this) true
        else
            other is HellModel
                    && unknownFields == other.unknownFields
                    && pModel == other.pModel
                    && items == other.items
    }

    override fun hashCode(): Int {
        // The computed hash is cached in the base message.
        var result = super.hashCode

        // A stored 0 means the hash has not been computed yet, so a hash that works out to 0 is
        // recomputed on each call.
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + pModel.hashCode()
            result = result * 37 + items.hashCode()
            super.hashCode = result
        }

        return result
    }

    override fun toString(): String {
        val attributes = mutableListOf<String>()

        // pModel is always shown, even when it is empty, while items appears only when it is
        // non-empty.
        attributes.add("PModel_hell=$pModel")
        if (items.isNotEmpty()) attributes.add("x=$items")

        return attributes.joinToString(
            separator = ", ",
            prefix = "hellx{", postfix = "}"
        )
    }

    companion object {

        @JvmField
        val ADAPTER: ProtoAdapter<HellModel> =
            HellModelAdapter(FieldEncoding.LENGTH_DELIMITED, HellModel::class, Syntax.PROTO_3, null)

        @JvmField
        val CREATOR: Parcelable.Creator<HellModel> = AndroidMessage.newCreator(ADAPTER)
    }
}
