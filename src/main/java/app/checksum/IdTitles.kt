package app.checksum

import android.os.Parcelable
import subtitle.addPrefixedItem
import subtitle.appendIntToList
import subtitle.hashStringField

/**
 * Proto3 message with id, title1 and title2. Fields this class does not declare are kept in
 * unknownFields and written back out by the adapter.
 */
class IdTitles(

    @JvmField val id: Int,
    @JvmField val title1: String,
    @JvmField val title2: String,
    unknownFields: x7.k_2
) : n6.b_2<IdTitles, Nothing>(ADAPTER, unknownFields) {

    /**
     * Unknown fields are compared first, so two messages with equal id and titles but different
     * preserved extras are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is IdTitles) return false
        if (a() != other.a()) return false
        if (id != other.id) return false
        if (title1 != other.title1) return false
        if (title2 != other.title2) return false
        return true
    }

    /**
     * The hash is cached in c, and 0 means "not computed yet". A message whose hash really is 0 is
     * recomputed on every call.
     */
    override fun hashCode(): Int {
        var result = c
        if (result == 0) {
            result = a().hashCode()
            result = result * 37 + id.hashCode()
            result = hashStringField(result * 37, 37, title1)
            result += title2.hashCode()
            c = result
        }
        return result
    }

    override fun toString(): String {
        val elements = ArrayList<String>()
        appendIntToList(StringBuilder("id="), id, elements)
        addPrefixedItem(title1, "title1=", elements)
        addPrefixedItem(title2, "title2=", elements)
        return elements.joinToString(", ", "ids{", "}")
    }

    companion object {

        @JvmField
        val ADAPTER: n6.ProtoAdapter<IdTitles> =
            ItemInfoAdapter(
                n6.g_2.LENGTH_DELIMITED,
                IdTitles::class,
                n6.p_2.PROTO_3,
                null,
            )

        @JvmField
        val CREATOR: Parcelable.Creator<IdTitles> = n6.a_2(ADAPTER)
    }
}
