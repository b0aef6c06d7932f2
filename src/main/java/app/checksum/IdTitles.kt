/*
 * Pairs an int id with two strings as a proto3 message encoded by IdTitlesAdapter, and serves as
 * the repeated element that IdTitlesListAdapter decodes under tag 1. equals, hashCode and toString
 * all go over id, title1 and title2, and equals and hashCode also include unknownFields.
 */
package app.checksum

import android.os.Parcelable
import subtitle.addPrefixedItem
import subtitle.appendIntToList
import subtitle.hashStringField
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Syntax
import com.squareup.wire.AndroidMessage

/**
 * Unlike the other messages here, the superclass gets ADAPTER unqualified, which resolves to the
 * companion's field below.
 */
class IdTitles(

    @JvmField val id: Int,
    @JvmField val title1: String,
    @JvmField val title2: String,
    unknownFields: okio.ByteString
) : AndroidMessage<IdTitles, Nothing>(ADAPTER, unknownFields) {
    // Builders are not generated for this message.
    override fun newBuilder(): Nothing = throw AssertionError("Builders are not supported")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is IdTitles) return false
        if (unknownFields != other.unknownFields) return false
        if (id != other.id) return false
        if (title1 != other.title1) return false
        if (title2 != other.title2) return false
        return true
    }

    /**
     * The hash is cached in hashCode, and 0 means "not computed yet". A message whose hash really is 0 is
     * recomputed on every call.
     */
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + id.hashCode()
            // title1 goes through hashStringField with the running result times 37 and a
            // multiplier of 37, while title2 is folded in by plain addition of its String hash,
            // with no further *37.
            result = hashStringField(result * 37, 37, title1)
            result += title2.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val elements = ArrayList<String>()
        appendIntToList(StringBuilder("id="), id, elements)
        addPrefixedItem(title1, "title1=", elements)
        addPrefixedItem(title2, "title2=", elements)
        // The printed prefix is "ids{", not the class name.
        return elements.joinToString(", ", "ids{", "}")
    }

    companion object {

        @JvmField
        val ADAPTER: ProtoAdapter<IdTitles> =
            IdTitlesAdapter(
                FieldEncoding.LENGTH_DELIMITED,
                IdTitles::class,
                Syntax.PROTO_3,
                null,
            )

        @JvmField
        val CREATOR: Parcelable.Creator<IdTitles> = AndroidMessage.newCreator(ADAPTER)
    }
}
