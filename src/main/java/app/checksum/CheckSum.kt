package app.checksum

import android.os.Parcelable
import text.StringFormatter

/**
 * Wraps one repeated field: a list of CheckSumDataType entries, tag 1 in CheckSumAdapter.
 */
class CheckSum(items: ArrayList<CheckSumDataType>, unknownFields: x7.k_2) : n6.b_2<CheckSum, kotlin.Nothing>(CheckSum.ADAPTER, unknownFields) {

    @JvmField
    val items: List<CheckSumDataType> = D7.i.j("items", items)

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CheckSum) return false
        // Unknown fields count toward equality. items is compared as an ordered list.
        if (a() != other.a()) return false
        if (items != other.items) return false
        return true
    }

    /**
     * Cached in c. With unknown-fields hash u, the result is u*37 + items.hashCode(). When that
     * result is 0 it is recomputed each time.
     */
    override fun hashCode(): Int {
        var result = c
        if (result == 0) {
            result = a().hashCode()
            result = result * 37 + items.hashCode()
            c = result
        }
        return result
    }

    /**
     * An empty items list is left out of the text entirely.
     */
    override fun toString(): String {
        val elements = ArrayList<String>()
        if (items.isNotEmpty()) StringFormatter.appendPrefixedList("items=", items, elements)
        return elements.joinToString(", ", "CheckSum{", "}")
    }

    companion object {

        @JvmField
        val ADAPTER: n6.j_2<CheckSum> =
            CheckSumAdapter(n6.g_2.LENGTH_DELIMITED, CheckSum::class, n6.p_2.PROTO_3, null)

        /**
         * Parcelable support is built from ADAPTER, so parcels follow the adapter's encoding.
         */
        @JvmField
        val CREATOR: android.os.Parcelable.Creator<CheckSum> =
            n6.a_2(ADAPTER)

    }

}
