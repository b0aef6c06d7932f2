package app.checksum

import android.os.Parcelable
import text.StringFormatter
import subtitle.appendIntToList

/**
 * Holds key (tag 1), items (2), hsn (3), stack (4), cpis (5) and hash (10).
 */
class Interfacess(
    @JvmField val key: Int,
    items: ArrayList<Interfaces2>,
    hsn: ArrayList<String>,
    stack: ArrayList<InterfaceInfo>,
    cpis: ArrayList<String>,
    @JvmField val hash: Long,
    unknownFields: x7.k_2
) : n6.b_2<Interfacess, kotlin.Nothing>(Interfacess.ADAPTER, unknownFields) {

    @JvmField
    val items: List<Interfaces2> = D7.i.j("items", items)

    /**
     * The labels given to D7.i.j, "HsN", "Stack" and "Cpis", match the toString labels rather than
     * the property names.
     */
    @JvmField
    val hsn: List<String> = D7.i.j("HsN", hsn)

    @JvmField
    val stack: List<InterfaceInfo> = D7.i.j("Stack", stack)

    @JvmField
    val cpis: List<String> = D7.i.j("Cpis", cpis)

    /**
     * Unknown fields are compared first. Each list must match element by element, in order, so the
     * same entries in a different order are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Interfacess) return false
        if (a() != other.a()) return false
        if (key != other.key) return false
        if (items != other.items) return false
        if (hsn != other.hsn) return false
        if (stack != other.stack) return false
        if (cpis != other.cpis) return false
        if (hash != other.hash) return false
        return true
    }

    /**
     * Cached in c. The seven terms are folded with *37 in declaration order, so reordering the
     * lines changes every hash. Long.hashCode mixes the high and low 32 bits.
     */
    override fun hashCode(): Int {
        var result = c
        if (result == 0) {
            result = a().hashCode()
            result = result * 37 + key.hashCode()
            result = result * 37 + items.hashCode()
            result = result * 37 + hsn.hashCode()
            result = result * 37 + stack.hashCode()
            result = result * 37 + cpis.hashCode()
            result = result * 37 + hash.hashCode()
            c = result
        }
        return result
    }

    /**
     * key and hash are always printed, even when 0. Each list appears only when it is non-empty.
     */
    override fun toString(): String {
        val elements = ArrayList<String>()
        appendIntToList(StringBuilder("key="), key, elements)
        if (items.isNotEmpty()) StringFormatter.appendPrefixedList("items=", items, elements)
        if (hsn.isNotEmpty()) StringFormatter.appendPrefixedList("HsN=", hsn, elements)
        if (stack.isNotEmpty()) StringFormatter.appendPrefixedList("Stack=", stack, elements)
        if (cpis.isNotEmpty()) StringFormatter.appendPrefixedList("Cpis=", cpis, elements)
        elements.add("hash=$hash")
        return elements.joinToString(", ", "interfacess{", "}")
    }

    companion object {

        @JvmField
        val ADAPTER: n6.j_2<Interfacess> = InterfacessAdapter(
            n6.g_2.LENGTH_DELIMITED, Interfacess::class, n6.p_2.PROTO_3, null)

        @JvmField
        val CREATOR: Parcelable.Creator<Interfacess> = n6.a_2(ADAPTER)

    }
}
