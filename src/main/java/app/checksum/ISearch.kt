/*
 * Groups three lists (GenericTitle titles, IdTitles keywords and TtiInfo people) into one
 * immutable Wire proto3 message that keeps any unknown bytes it was decoded with. Each list is
 * copied on construction, and equality and hashing cover all three lists plus those bytes.
 * Encoding and Parcel handling run through ISearchAdapter via ADAPTER.
 */
package app.checksum

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.internal.immutableCopyOf
import okio.ByteString

class ISearch(
    titles: MutableList<GenericTitle>,
    keywords: MutableList<IdTitles>,
    people: MutableList<TtiInfo>,
    unknownFields: ByteString,
) : AndroidMessage<ISearch, Nothing>(ADAPTER, unknownFields) {

    /**
     * Each of the three lists is copied into an unmodifiable list at construction, so the caller's
     * mutable lists can change afterwards without affecting this message.
     */
    val titles: List<GenericTitle> = immutableCopyOf("Titles", titles)

    val keywords: List<IdTitles> = immutableCopyOf("Keywords", keywords)

    val people: List<TtiInfo> = immutableCopyOf("People", people)

    // Builders are not generated for this message.
    override fun newBuilder(): Nothing = throw UnsupportedOperationException()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ISearch) return false
        if (unknownFields != other.unknownFields) return false
        return titles == other.titles
                && keywords == other.keywords
                && people == other.people
    }

    /**
     * Cached in the same way as the other messages, with 0 in the inherited slot meaning not yet
     * computed. List hashes depend on element order, so the same items in a different order
     * generally hash differently.
     */
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + titles.hashCode()
            result = result * 37 + keywords.hashCode()
            result = result * 37 + people.hashCode()
            super.hashCode = result
        }
        return result
    }

    /**
     * Empty lists are omitted, so a message with all three lists empty prints as ISearch{}.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        if (titles.isNotEmpty()) result += "Titles=$titles"
        if (keywords.isNotEmpty()) result += "Keywords=$keywords"
        if (people.isNotEmpty()) result += "People=$people"
        return result.joinToString(
            prefix = "ISearch{",
            separator = ", ",
            postfix = "}"
        )
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ISearch> = ISearchAdapter(
            FieldEncoding.LENGTH_DELIMITED,
            ISearch::class,
            Syntax.PROTO_3,
            null,
        )

        @JvmField
        val CREATOR: Parcelable.Creator<ISearch> = AndroidMessage.newCreator(ADAPTER)
    }
}
