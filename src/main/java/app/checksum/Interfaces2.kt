package app.checksum

import android.os.Parcelable
import text.StringFormatter
import subtitle.appendIntToList

/**
 * Holds an id (tag 1) and a repeated list of InterfaceInfo (tag 2).
 */
class Interfaces2(
    @JvmField val id: Int,
    items: ArrayList<InterfaceInfo>,
    unknownFields: x7.k_2
) : n6.b_2<Interfaces2, kotlin.Nothing>(Interfaces2.ADAPTER, unknownFields) {
    @JvmField
    val items: List<InterfaceInfo> = D7.i.j("items", items)

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Interfaces2) return false
        // Unknown fields take part in equality. items must match element by element, in order.
        if (a() != other.a()) return false
        if (id != other.id) return false
        if (items != other.items) return false
        return true
    }

    /**
     * Cached in c, with 0 meaning "not computed". With unknown-fields hash u: (u*37 + id)*37 +
     * items.hashCode(). Int.hashCode is the int itself.
     */
    override fun hashCode(): Int {
        var result = c
        if (result == 0) {
            result = a().hashCode()
            result = result * 37 + id.hashCode()
            result = result * 37 + items.hashCode()
            c = result
        }
        return result
    }

    /**
     * id is always printed, even when 0. items appears only when it is non-empty.
     */
    override fun toString(): String {
        val elements = ArrayList<String>()
        appendIntToList(StringBuilder("id="), id, elements)
        if (items.isNotEmpty()) StringFormatter.appendPrefixedList("items=", items, elements)
        return elements.joinToString(", ", "interfaces{", "}")
    }

    companion object {
        @JvmField
        val ADAPTER: n6.j_2<Interfaces2> =
            InterfacesAdapter(
                n6.g_2.LENGTH_DELIMITED,
                Interfaces2::class,
                n6.p_2.PROTO_3,
                null,
            )

        /**
         * Built from ADAPTER, so parcel contents follow the same encoding as InterfacesAdapter.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Interfaces2> = n6.a_2(ADAPTER)

    }
}
