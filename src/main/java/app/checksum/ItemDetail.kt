/*
 * Holds an immutable proto3 message as a Wire AndroidMessage that has no builder: callers create
 * it through the constructor, and ItemDetailAdapter creates it when decoding. Each list argument
 * is stored through immutableCopyOf, and each scalar or string argument is stored as given. The
 * raw bytes of unrecognized tags travel in unknownFields, so re-encoding writes them back out. The
 * companion ADAPTER drives encoding, decoding and sizing, and CREATOR routes Android parceling
 * through that adapter. equals and hashCode cover all twenty-one fields plus unknownFields, while
 * toString covers the fields only.
 */
package app.checksum

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * Takes every field positionally in tag order 1 through 21, followed by unknownFields, so callers
 * must pass arguments in exactly this order; unknownFields and ADAPTER go to the superclass.
 */
class ItemDetail(
    country: Int,
    language: List<Int>,
    genre: List<Int>,
    category: List<IdTitles>,
    runtime: Int,
    network: List<TtiInfo>,
    airday: Int,
    creator: List<TtiInfo>,
    director: List<TtiInfo>,
    people: List<TtiInfo>,
    recommended: List<TtiInfo>,
    comment: String,
    rating: List<Rating>,
    listingRank: List<TtiInfo>,
    mustSee: Boolean,
    status: Int,
    hasbg: Boolean,
    trailer: String,
    tServer: Int,
    tUrl: String,
    message: List<String>,
    unknownFields: ByteString
) : AndroidMessage<ItemDetail, Nothing>(ADAPTER, unknownFields) {
    val country: Int = country

    /**
     * Each list property is wrapped by immutableCopyOf under a label used by that helper; the
     * decoder passes in fresh ArrayLists that it never touches again.
     */
    val language: List<Int> = immutableCopyOf("language", language)

    val genre: List<Int> = immutableCopyOf("genre", genre)

    val category: List<IdTitles> = immutableCopyOf("category", category)

    val runtime: Int = runtime

    val network: List<TtiInfo> = immutableCopyOf("network", network)

    val airday: Int = airday

    val creator: List<TtiInfo> = immutableCopyOf("creator", creator)

    val director: List<TtiInfo> = immutableCopyOf("director", director)

    val people: List<TtiInfo> = immutableCopyOf("people", people)

    val recommended: List<TtiInfo> = immutableCopyOf("recommended", recommended)

    val comment: String = comment

    val rating: List<Rating> = immutableCopyOf("rating", rating)

    /**
     * The label here is "ListingRank", the same spelling that toString prints, not the property
     * name.
     */
    val listingRank: List<TtiInfo> = immutableCopyOf("ListingRank", listingRank)

    val mustSee: Boolean = mustSee

    val status: Int = status

    val hasbg: Boolean = hasbg

    val trailer: String = trailer

    val tServer: Int = tServer

    val tUrl: String = tUrl

    val message: List<String> = immutableCopyOf("message", message)

    companion object {
        // ADAPTER must stay declared before CREATOR: companion properties initialize in order, and
        // CREATOR is built from ADAPTER, so swapping the two would hand newCreator a null adapter.
        @JvmField
        val ADAPTER: ProtoAdapter<ItemDetail> = ItemDetailAdapter(FieldEncoding.LENGTH_DELIMITED, ItemDetail::class, Syntax.PROTO_3, null)

        // Parceling goes through ADAPTER, so a parceled ItemDetail is written and rebuilt by the
        // proto encoder and decoder.
        @JvmField
        val CREATOR: Parcelable.Creator<ItemDetail> = AndroidMessage.newCreator(ADAPTER)
    }

    /**
     * No builder exists because the builder type is Nothing, and every call fails with
     * AssertionError; a changed copy must be made through the constructor.
     */
    override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ItemDetail) return false
        // unknownFields is compared first, so two items with identical known fields but different
        // preserved unknown bytes are not equal.
        if (unknownFields != other.unknownFields) return false
        if (country != other.country) return false
        if (language != other.language) return false
        if (genre != other.genre) return false
        if (category != other.category) return false
        if (runtime != other.runtime) return false
        if (network != other.network) return false
        if (airday != other.airday) return false
        if (creator != other.creator) return false
        if (director != other.director) return false
        if (people != other.people) return false
        if (recommended != other.recommended) return false
        if (comment != other.comment) return false
        if (rating != other.rating) return false
        if (listingRank != other.listingRank) return false
        if (mustSee != other.mustSee) return false
        if (status != other.status) return false
        if (hasbg != other.hasbg) return false
        if (trailer != other.trailer) return false
        if (tServer != other.tServer) return false
        if (tUrl != other.tUrl) return false
        if (message != other.message) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash is cached in the superclass's hashCode field, where 0 means not yet computed,
        // so a message whose real hash is 0 is recomputed on every call. Each step multiplies the
        // running value by 37 and adds the next field's hash, wrapping on Int overflow. For
        // example, a running 2 followed by country 5 gives 2*37+5 = 79.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + country.hashCode()
            result = result * 37 + language.hashCode()
            result = result * 37 + genre.hashCode()
            result = result * 37 + category.hashCode()
            result = result * 37 + runtime.hashCode()
            result = result * 37 + network.hashCode()
            result = result * 37 + airday.hashCode()
            result = result * 37 + creator.hashCode()
            result = result * 37 + director.hashCode()
            result = result * 37 + people.hashCode()
            result = result * 37 + recommended.hashCode()
            result = result * 37 + comment.hashCode()
            result = result * 37 + rating.hashCode()
            result = result * 37 + listingRank.hashCode()
            result = result * 37 + mustSee.hashCode()
            result = result * 37 + status.hashCode()
            result = result * 37 + hasbg.hashCode()
            result = result * 37 + trailer.hashCode()
            result = result * 37 + tServer.hashCode()
            result = result * 37 + tUrl.hashCode()
            result = result * 37 + message.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        // Scalars, booleans and strings are always printed, even at their defaults, while lists
        // appear only when non-empty. Strings and the message list pass through sanitize before
        // printing.
        val entries = mutableListOf<String>()
        entries.add("country=$country")
        if (language.isNotEmpty()) entries.add("language=$language")
        if (genre.isNotEmpty()) entries.add("genre=$genre")
        if (category.isNotEmpty()) entries.add("category=$category")
        entries.add("runtime=$runtime")
        if (network.isNotEmpty()) entries.add("network=$network")
        entries.add("airday=$airday")
        if (creator.isNotEmpty()) entries.add("creator=$creator")
        if (director.isNotEmpty()) entries.add("director=$director")
        if (people.isNotEmpty()) entries.add("people=$people")
        if (recommended.isNotEmpty()) entries.add("recommended=$recommended")
        entries.add("comment=" + sanitize(comment))
        if (rating.isNotEmpty()) entries.add("rating=$rating")
        if (listingRank.isNotEmpty()) entries.add("ListingRank=$listingRank")
        // The label MustSee differs in case from the property name, like ListingRank above.
        entries.add("MustSee=$mustSee")
        entries.add("status=$status")
        entries.add("hasbg=$hasbg")
        entries.add("trailer=" + sanitize(trailer))
        entries.add("tServer=$tServer")
        entries.add("tUrl=" + sanitize(tUrl))
        if (message.isNotEmpty()) entries.add("message=" + sanitize(message))
        return entries.joinToString(", ", prefix = "ItemDetail{", postfix = "}")
    }
}
