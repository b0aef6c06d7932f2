/*
 * Holds one PreLoad protobuf message as an immutable Wire AndroidMessage, made of scalar settings
 * and many repeated lists. The constructor takes the caller's lists, and the body keeps read-only
 * copies of them, which equals, hashCode and toString then read. ADAPTER in the companion object
 * does the wire encoding and decoding and is also handed to the superclass. CREATOR lets the
 * message cross Android Parcel boundaries through that same adapter. copy rebuilds the message
 * with only its nested lists or unknown fields swapped.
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
 * Repeated fields arrive as plain constructor parameters, not properties, and the vals of the same
 * name below replace them, so every list a reader sees is the stored copy. unknownFields carries
 * the bytes of tags this class does not model, so they survive a decode followed by a re-encode.
 */
class PreLoad(
    val revision: Int,
    genre: List<String>,
    seriesStatus: List<String>,
    contentRatingText: List<String>,
    contentRating: List<String>,
    countries: List<String>,
    languages: List<String>,
    listingColors: List<String>,
    colorPalette: List<Int>,
    val androidCellVersionCode: Int,
    val androidCellMinVersionCode: Int,
    androidCellUpdate: List<Option>,
    androidCellChangeLog: List<String>,
    val envs: String,
    val botUrl: String,
    val isPrivate: Boolean,
    val salt: ByteString,
    inUseCountries: List<ItemCounter>,
    lists: List<TtiInfo>,
    unknownFields: ByteString,
) : AndroidMessage<PreLoad, Nothing>(ADAPTER, unknownFields) {

    /**
     * immutableCopyOf gives a read-only copy, so later edits to the caller's list do not reach
     * this message. The first argument is only the label Wire puts in its error message.
     */
    val genre: List<String> = immutableCopyOf("genre", genre)
    val seriesStatus: List<String> = immutableCopyOf("seriesstatus", seriesStatus)
    val contentRatingText: List<String> = immutableCopyOf("contentratingtext", contentRatingText)
    val contentRating: List<String> = immutableCopyOf("contentrating", contentRating)
    val countries: List<String> = immutableCopyOf("countries", countries)
    val languages: List<String> = immutableCopyOf("languages", languages)
    val listingColors: List<String> = immutableCopyOf("listingcolors", listingColors)
    val colorPalette: List<Int> = immutableCopyOf("ColorPalette", colorPalette)
    val androidCellUpdate: List<Option> =
        immutableCopyOf("AndroidCellUpdate", androidCellUpdate)
    val androidCellChangeLog: List<String> =
        immutableCopyOf("AndroidCellChangeLog", androidCellChangeLog)
    /**
     * The property is spelled inUsecountries and the next one Lists, while the constructor
     * parameters are inUseCountries and lists; copy, equals and hashCode use the property
     * spellings.
     */
    val inUsecountries: List<ItemCounter> = immutableCopyOf("inUsecountries", inUseCountries)
    val Lists: List<TtiInfo> = immutableCopyOf("Lists", lists)

    // This message has no builder.
    override fun newBuilder(): Nothing = throw AssertionError()

    // Same message with the given nested lists (PreLoadAdapter.redact); every other field is kept.
    fun copy(
        androidCellUpdate: List<Option> = this.androidCellUpdate,
        inUseCountries: List<ItemCounter> = this.inUsecountries,
        lists: List<TtiInfo> = this.Lists,
        unknownFields: ByteString = this.unknownFields,
    ): PreLoad = PreLoad(
        revision, genre, seriesStatus, contentRatingText, contentRating, countries, languages,
        listingColors, colorPalette, androidCellVersionCode, androidCellMinVersionCode,
        androidCellUpdate, androidCellChangeLog, envs, botUrl, isPrivate, salt, inUseCountries,
        lists, unknownFields,
    )

    /**
     * Equality also compares the retained unknownFields bytes, so two messages whose modelled
     * fields all match are still unequal when they were decoded with different extra tags. Lists
     * compare element by element.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PreLoad) return false
        if (unknownFields != other.unknownFields) return false
        return revision == other.revision &&
                genre == other.genre &&
                seriesStatus == other.seriesStatus &&
                contentRatingText == other.contentRatingText &&
                contentRating == other.contentRating &&
                countries == other.countries &&
                languages == other.languages &&
                listingColors == other.listingColors &&
                colorPalette == other.colorPalette &&
                androidCellVersionCode == other.androidCellVersionCode &&
                androidCellMinVersionCode == other.androidCellMinVersionCode &&
                androidCellUpdate == other.androidCellUpdate &&
                androidCellChangeLog == other.androidCellChangeLog &&
                envs == other.envs &&
                botUrl == other.botUrl &&
                isPrivate == other.isPrivate &&
                salt == other.salt &&
                inUsecountries == other.inUsecountries &&
                Lists == other.Lists
    }

    /**
     * super.hashCode is a cache in the base class, and 0 means not yet computed. The hash folds in
     * each field as result * 37 + next. For example, an unknownFields hash of 0 and a revision of
     * 2 give 0 * 37 + 2 = 2 before genre is folded in. A message whose final hash is exactly 0
     * recomputes it on every call.
     */
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + revision.hashCode()
            result = result * 37 + genre.hashCode()
            result = result * 37 + seriesStatus.hashCode()
            result = result * 37 + contentRatingText.hashCode()
            result = result * 37 + contentRating.hashCode()
            result = result * 37 + countries.hashCode()
            result = result * 37 + languages.hashCode()
            result = result * 37 + listingColors.hashCode()
            result = result * 37 + colorPalette.hashCode()
            result = result * 37 + androidCellVersionCode.hashCode()
            result = result * 37 + androidCellMinVersionCode.hashCode()
            result = result * 37 + androidCellUpdate.hashCode()
            result = result * 37 + androidCellChangeLog.hashCode()
            result = result * 37 + envs.hashCode()
            result = result * 37 + botUrl.hashCode()
            result = result * 37 + isPrivate.hashCode()
            result = result * 37 + salt.hashCode()
            result = result * 37 + inUsecountries.hashCode()
            result = result * 37 + Lists.hashCode()
            super.hashCode = result
        }
        return result
    }

    /**
     * Scalars are always printed, even at their defaults, while each list appears only when it is
     * non-empty. sanitize is applied to string values so that commas or brackets inside them do
     * not blur the comma-separated output.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += "revision=$revision"
        if (genre.isNotEmpty()) result += "genre=${sanitize(genre)}"
        if (seriesStatus.isNotEmpty()) result += "seriesstatus=${sanitize(seriesStatus)}"
        if (contentRatingText.isNotEmpty()) result += "contentratingtext=${sanitize(contentRatingText)}"
        if (contentRating.isNotEmpty()) result += "contentrating=${sanitize(contentRating)}"
        if (countries.isNotEmpty()) result += "countries=${sanitize(countries)}"
        if (languages.isNotEmpty()) result += "languages=${sanitize(languages)}"
        if (listingColors.isNotEmpty()) result += "listingcolors=${sanitize(listingColors)}"
        if (colorPalette.isNotEmpty()) result += "ColorPalette=$colorPalette"
        result += "AndroidCellVersionCode=$androidCellVersionCode"
        result += "AndroidCellMinVersionCode=$androidCellMinVersionCode"
        if (androidCellUpdate.isNotEmpty()) result += "AndroidCellUpdate=$androidCellUpdate"
        if (androidCellChangeLog.isNotEmpty()) result += "AndroidCellChangeLog=${sanitize(androidCellChangeLog)}"
        result += "Envs=${sanitize(envs)}"
        result += "BotUrl=${sanitize(botUrl)}"
        result += "IsPrivate=$isPrivate"
        result += "Salt=$salt"
        if (inUsecountries.isNotEmpty()) result += "inUsecountries=$inUsecountries"
        if (Lists.isNotEmpty()) result += "Lists=$Lists"
        return result.joinToString(prefix = "PreLoad{", separator = ", ", postfix = "}")
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<PreLoad> =
            PreLoadAdapter(FieldEncoding.LENGTH_DELIMITED, PreLoad::class, Syntax.PROTO_3, null)

        /**
         * CREATOR must stay below ADAPTER, because companion fields initialise top to bottom and
         * newCreator reads ADAPTER at that moment.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PreLoad> = AndroidMessage.newCreator(ADAPTER)
    }
}
