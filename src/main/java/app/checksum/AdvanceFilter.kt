/*
 * Immutable proto3 message holding filter criteria: optional nested PairData and RatingCluster
 * messages, two Int lists, four plain Ints, and the raw bytes of any fields it did not recognise.
 * Encoding, size calculation and parsing all go through the companion ADAPTER. Android parcelling
 * goes through CREATOR, which reuses that adapter. equals, hashCode and toString cover every
 * field, and hashCode also covers the unknown bytes. Instances can only be created with the
 * constructor, because builders throw.
 */
package app.checksum

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.internal.immutableCopyOf
import okio.ByteString

/**
 * A null nested field and an Int field holding 0 both mean "absent", matching the proto3 defaults
 * that the adapter leaves off the wire.
 */
class AdvanceFilter(
	@JvmField
	val publishYear: PairData?,
	genres: List<Int>,
	@JvmField
	val imdb: RatingCluster?,
	@JvmField
	val meta: RatingCluster?,
	@JvmField
	val rotten: RatingCluster?,
	@JvmField
	val mdl: RatingCluster?,
	@JvmField
	val mal: RatingCluster?,
	@JvmField
	val dizi: RatingCluster?,
	countries: List<Int>,
	@JvmField
	val violence: PairData?,
	@JvmField
	val profanity: PairData?,
	@JvmField
	val drugs: PairData?,
	@JvmField
	val frightening: PairData?,
	@JvmField
	val sort: Int,
	@JvmField
	val type: Int,
	@JvmField
	val contentType: Int,
	@JvmField
	val checksum: Int,
	unknownFields: ByteString
) : AndroidMessage<AdvanceFilter, Nothing>(ADAPTER, unknownFields) {

	/**
	 * Stored as an unmodifiable copy, so later changes to the caller's list don't reach this
	 * message. The name string labels the error raised if a null element is found.
	 */
	@JvmField
	val genres: List<Int> = immutableCopyOf("Genres", genres)

	@JvmField
	val countries: List<Int> = immutableCopyOf("Countries", countries)

	/**
	 * Always throws, so instances must be made with the constructor. The Nothing type argument
	 * records that no builder type exists.
	 */
	override fun newBuilder(): Nothing = throw AssertionError("Builders are not supported")

	override fun equals(other: Any?): Boolean {
		// Unknown bytes take part in equality, so two filters with the same known fields but
		// different unrecognised data are not equal.
		return if (other === this) true else other is AdvanceFilter &&
				unknownFields == other.unknownFields
				&& publishYear == other.publishYear
				&& genres == other.genres
				&& imdb == other.imdb
				&& meta == other.meta
				&& rotten == other.rotten
				&& mdl == other.mdl
				&& mal == other.mal
				&& dizi == other.dizi
				&& countries == other.countries
				&& violence == other.violence
				&& profanity == other.profanity
				&& drugs == other.drugs
				&& frightening == other.frightening
				&& sort == other.sort
				&& type == other.type
				&& contentType == other.contentType
				&& checksum == other.checksum
	}

	override fun hashCode(): Int {
		// The computed hash is cached in the base message; null fields hash to 0.
		var result = super.hashCode

		// A stored 0 means the hash has not been computed yet, so a hash that happens to work out
		// to 0 is recomputed on every call.
		if (result == 0) {
			result = unknownFields.hashCode()

			result = result * 37 + publishYear.hashCode()
			result = result * 37 + genres.hashCode()
			result = result * 37 + imdb.hashCode()
			result = result * 37 + meta.hashCode()
			result = result * 37 + rotten.hashCode()
			result = result * 37 + mdl.hashCode()
			result = result * 37 + mal.hashCode()
			result = result * 37 + dizi.hashCode()
			result = result * 37 + countries.hashCode()
			result = result * 37 + violence.hashCode()
			result = result * 37 + profanity.hashCode()
			result = result * 37 + drugs.hashCode()
			result = result * 37 + frightening.hashCode()

			// Int fields are added as their own value. For example, with result r and sort 2, this
			// step gives r * 37 + 2.
			result = result * 37 + sort
			result = result * 37 + type
			result = result * 37 + contentType
			result = result * 37 + checksum
			super.hashCode = result
		}

		return result
	}

	override fun toString(): String {
		val attributes = mutableListOf<String>()

		if (publishYear != null) attributes.add("PublishYear=${publishYear}")
		if (genres.isNotEmpty()) attributes.add("Genres=${genres}")
		if (imdb != null) attributes.add("Imdb=${imdb}")
		if (meta != null) attributes.add("Meta=${meta}")
		if (rotten != null) attributes.add("Rotten=${rotten}")
		if (mdl != null) attributes.add("MDL=${mdl}")
		if (mal != null) attributes.add("Mal=${mal}")
		if (dizi != null) attributes.add("Dizi=${dizi}")
		if (countries.isNotEmpty()) attributes.add("Countries=${countries}")
		if (violence != null) attributes.add("Violence=${violence}")
		if (profanity != null) attributes.add("Profanity=${profanity}")
		if (drugs != null) attributes.add("Drugs=${drugs}")
		if (frightening != null) attributes.add("Frightening=${frightening}")

		// These four fields are always listed, even at 0, whereas null messages and empty lists
		// are skipped above.
		attributes.add("Sort=$sort")
		attributes.add("type=$type")
		attributes.add("contentType=$contentType")
		attributes.add("checksum=$checksum")

		return attributes.joinToString(
			separator = ", ",
			prefix = "AdvanceFiler{", postfix = "}"
		)
	}

	companion object {

		/**
		 * Declared ahead of CREATOR because CREATOR reads it while the companion object
		 * initialises.
		 */
		@JvmField
		val ADAPTER: ProtoAdapter<AdvanceFilter> =
			AdvanceFilterAdapter(FieldEncoding.LENGTH_DELIMITED, AdvanceFilter::class, Syntax.PROTO_3, null)

		@JvmField
		val CREATOR: Parcelable.Creator<AdvanceFilter> = AndroidMessage.newCreator(ADAPTER)

		/**
		 * Wire tags for each field. The adapter's decode matches these numbers as literals, so
		 * changing one here means changing that branch too.
		 */
		const val FD_PUBLISH_YEAR = 1
		const val FD_GENRES = 2
		const val FD_IMDB = 3
		const val FD_META = 4
		const val FD_ROTTEN = 5
		const val FD_MDL = 6
		const val FD_MAL = 7
		const val FD_DIZI = 8
		const val FD_COUNTRIES = 9
		const val FD_VIOLENCE = 10
		const val FD_PROFANITY = 11
		const val FD_DRUGS = 12
		const val FD_FRIGHTENING = 13
		const val FD_SORT = 14
		const val FD_TYPE = 15
		const val FD_CONTENT_TYPE = 16
		const val FD_CHECKSUM = 17
	}

}
