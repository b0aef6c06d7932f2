/*
 * Groups an int id with a list of InterfaceInfo entries as a proto3 message. InterfaceGroupAdapter
 * reads tag 1 into id and tag 2 into items, and PeakConfig holds these groups as its own repeated
 * items. Parcels go through the same adapter via CREATOR, and equality and hashing cover id, items
 * and the unknown fields.
 */
package app.checksum

import android.os.Parcelable
import text.StringFormatter
import subtitle.appendIntToList
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Syntax
import com.squareup.wire.AndroidMessage
import com.squareup.wire.internal.immutableCopyOf

/**
 * items arrives as a mutable ArrayList from the decoder and is exposed only through the items
 * property below.
 */
class InterfaceGroup(
    @JvmField val id: Int,
    items: ArrayList<InterfaceInfo>,
    unknownFields: okio.ByteString
) : AndroidMessage<InterfaceGroup, kotlin.Nothing>(InterfaceGroup.ADAPTER, unknownFields) {
    // Builders are not generated for this message.
    override fun newBuilder(): Nothing = throw AssertionError("Builders are not supported")

    @JvmField
    val items: List<InterfaceInfo> = immutableCopyOf("items", items)

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is InterfaceGroup) return false
        if (unknownFields != other.unknownFields) return false
        if (id != other.id) return false
        // List equality compares element by element in order, so groups holding the same
        // InterfaceInfo entries in a different order are not equal.
        if (items != other.items) return false
        return true
    }

    /**
     * Cached in hashCode, with 0 meaning "not computed". With unknown-fields hash u: (u*37 + id)*37 +
     * items.hashCode(). Int.hashCode is the int itself.
     */
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + id.hashCode()
            result = result * 37 + items.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val elements = ArrayList<String>()
        appendIntToList(StringBuilder("id="), id, elements)
        // An empty items list adds nothing to the output.
        if (items.isNotEmpty()) StringFormatter.appendPrefixedList("items=", items, elements)
        return elements.joinToString(", ", "interfaces{", "}")
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<InterfaceGroup> =
            InterfaceGroupAdapter(
                FieldEncoding.LENGTH_DELIMITED,
                InterfaceGroup::class,
                Syntax.PROTO_3,
                null,
            )

        /**
         * Built from ADAPTER, so parcel contents follow the same encoding as InterfaceGroupAdapter.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<InterfaceGroup> = AndroidMessage.newCreator(ADAPTER)

    }
}
