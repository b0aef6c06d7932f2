/*
 * Converts AdvanceFilter to and from the protobuf wire format. encodedSize predicts the byte
 * count, and the two encode overloads write the same bytes through either a forward ProtoWriter or
 * a ReverseProtoWriter. decode rebuilds a filter from a ProtoReader. Null messages, zero Ints and
 * empty lists produce no bytes, and decode restores exactly those defaults for fields it never
 * sees. Unknown field bytes are captured on decode and written back after the known fields, so
 * data outside this schema survives a round trip.
 */
package app.checksum

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass
import okio.ByteString

/**
 * identity is cast to AdvanceFilter?, so passing anything other than null or an AdvanceFilter
 * fails with ClassCastException at construction.
 */
class AdvanceFilterAdapter(
    fieldEncoding: FieldEncoding,
    kotlinClass: KClass<*>,
    syntax: Syntax,
    identity: Any?
) : ProtoAdapter<AdvanceFilter>(fieldEncoding, kotlinClass, null, syntax, identity as AdvanceFilter?) {

    /**
     * Must agree byte for byte with both encode methods, because the forward writer writes this
     * count as the length prefix when the filter is nested. Example: sort = 3 adds 2 bytes, since
     * the tag key 14 << 3 = 112 fits in one varint byte and 3 takes one byte. checksum = 3 adds 3
     * bytes, since its key 17 << 3 = 136 needs two varint bytes.
     */
    override fun encodedSize(value: AdvanceFilter): Int {
        var size = value.unknownFields.size
        if (value.publishYear != null) size += PairData.ADAPTER.encodedSizeWithTag(AdvanceFilter.FD_PUBLISH_YEAR, value.publishYear)
        // Added without a check: the packed adapter counts nothing for an empty list, and for a
        // non-empty one counts a single length-delimited field holding all the varints.
        size += ProtoAdapter.INT32.asPacked().encodedSizeWithTag(AdvanceFilter.FD_GENRES, value.genres)
        if (value.imdb != null) size += RatingCluster.ADAPTER.encodedSizeWithTag(AdvanceFilter.FD_IMDB, value.imdb)
        if (value.meta != null) size += RatingCluster.ADAPTER.encodedSizeWithTag(AdvanceFilter.FD_META, value.meta)
        if (value.rotten != null) size += RatingCluster.ADAPTER.encodedSizeWithTag(AdvanceFilter.FD_ROTTEN, value.rotten)
        if (value.mdl != null) size += RatingCluster.ADAPTER.encodedSizeWithTag(AdvanceFilter.FD_MDL, value.mdl)
        if (value.mal != null) size += RatingCluster.ADAPTER.encodedSizeWithTag(AdvanceFilter.FD_MAL, value.mal)
        if (value.dizi != null) size += RatingCluster.ADAPTER.encodedSizeWithTag(AdvanceFilter.FD_DIZI, value.dizi)
        size += ProtoAdapter.INT32.asPacked().encodedSizeWithTag(AdvanceFilter.FD_COUNTRIES, value.countries)
        if (value.violence != null) size += PairData.ADAPTER.encodedSizeWithTag(AdvanceFilter.FD_VIOLENCE, value.violence)
        if (value.profanity != null) size += PairData.ADAPTER.encodedSizeWithTag(AdvanceFilter.FD_PROFANITY, value.profanity)
        if (value.drugs != null) size += PairData.ADAPTER.encodedSizeWithTag(AdvanceFilter.FD_DRUGS, value.drugs)
        if (value.frightening != null) size += PairData.ADAPTER.encodedSizeWithTag(AdvanceFilter.FD_FRIGHTENING, value.frightening)
        // Zero scalars are omitted, so 0 adds nothing. A negative value costs 10 bytes, because
        // INT32 sign-extends to a 64-bit varint.
        if (value.sort != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(AdvanceFilter.FD_SORT, value.sort)
        if (value.type != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(AdvanceFilter.FD_TYPE, value.type)
        if (value.contentType != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(AdvanceFilter.FD_CONTENT_TYPE, value.contentType)
        if (value.checksum != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(AdvanceFilter.FD_CHECKSUM, value.checksum)
        return size
    }

    override fun encode(
        writer: ReverseProtoWriter,
        value: AdvanceFilter
    ) {
        // Reverse writer: fields are written from the last tag to the first.
        value.apply {
            // Fields go out in the exact mirror of the forward overload, so both produce identical
            // bytes. Unknown bytes are written first here and therefore end up last in the output.
            with(writer) {
                writeBytes(unknownFields)
                checksum.let { if (it != 0) ProtoAdapter.INT32.encodeWithTag(this, AdvanceFilter.FD_CHECKSUM, it) }
                contentType.let { if (it != 0) ProtoAdapter.INT32.encodeWithTag(this, AdvanceFilter.FD_CONTENT_TYPE, it) }
                type.let { if (it != 0) ProtoAdapter.INT32.encodeWithTag(this, AdvanceFilter.FD_TYPE, it) }
                sort.let { if (it != 0) ProtoAdapter.INT32.encodeWithTag(this, AdvanceFilter.FD_SORT, it) }
                frightening.let { if (it != null) PairData.ADAPTER.encodeWithTag(this, AdvanceFilter.FD_FRIGHTENING, it) }
                drugs.let { if (it != null) PairData.ADAPTER.encodeWithTag(this, AdvanceFilter.FD_DRUGS, it) }
                profanity.let { if (it != null) PairData.ADAPTER.encodeWithTag(this, AdvanceFilter.FD_PROFANITY, it) }
                violence.let { if (it != null) PairData.ADAPTER.encodeWithTag(this, AdvanceFilter.FD_VIOLENCE, it) }
                // Written without a check. As in encodedSize, an empty list produces no field.
                ProtoAdapter.INT32.asPacked().encodeWithTag(this, AdvanceFilter.FD_COUNTRIES, countries)
                dizi.let { if (it != null) RatingCluster.ADAPTER.encodeWithTag(this, AdvanceFilter.FD_DIZI, dizi) }
                mal.let { if (it != null) RatingCluster.ADAPTER.encodeWithTag(this, AdvanceFilter.FD_MAL, mal) }
                mdl.let { if (it != null) RatingCluster.ADAPTER.encodeWithTag(this, AdvanceFilter.FD_MDL, mdl) }
                rotten.let { if (it != null) RatingCluster.ADAPTER.encodeWithTag(this, AdvanceFilter.FD_ROTTEN, rotten) }
                meta.let { if (it != null) RatingCluster.ADAPTER.encodeWithTag(this, AdvanceFilter.FD_META, meta) }
                imdb.let { if (it != null) RatingCluster.ADAPTER.encodeWithTag(this, AdvanceFilter.FD_IMDB, imdb) }
                ProtoAdapter.INT32.asPacked().encodeWithTag(this, AdvanceFilter.FD_GENRES, genres)
                publishYear.let {
                    if (it != null) PairData.ADAPTER.encodeWithTag(
                        this,
                        AdvanceFilter.FD_PUBLISH_YEAR,
                        it
                    )
                }
            }
        }
    }

    override fun encode(
        writer: ProtoWriter,
        value: AdvanceFilter
    ) {

        value.apply {
            with(writer) {

                // Fields go out in ascending tag order, which matches encodedSize's sum and the
                // reverse overload's output.
                publishYear.let {
                    if (it != null) PairData.ADAPTER.encodeWithTag(
                        this,
                        AdvanceFilter.FD_PUBLISH_YEAR,
                        it
                    )
                }
                ProtoAdapter.INT32.asPacked().encodeWithTag(this, AdvanceFilter.FD_GENRES, genres)
                imdb.let { if (it != null) RatingCluster.ADAPTER.encodeWithTag(this, AdvanceFilter.FD_IMDB, imdb) }
                meta.let { if (it != null) RatingCluster.ADAPTER.encodeWithTag(this, AdvanceFilter.FD_META, meta) }
                rotten.let { if (it != null) RatingCluster.ADAPTER.encodeWithTag(this, AdvanceFilter.FD_ROTTEN, rotten) }
                mdl.let { if (it != null) RatingCluster.ADAPTER.encodeWithTag(this, AdvanceFilter.FD_MDL, mdl) }
                mal.let { if (it != null) RatingCluster.ADAPTER.encodeWithTag(this, AdvanceFilter.FD_MAL, mal) }
                dizi.let { if (it != null) RatingCluster.ADAPTER.encodeWithTag(this, AdvanceFilter.FD_DIZI, dizi) }
                ProtoAdapter.INT32.asPacked().encodeWithTag(this, AdvanceFilter.FD_COUNTRIES, countries)
                violence.let { if (it != null) PairData.ADAPTER.encodeWithTag(this, AdvanceFilter.FD_VIOLENCE, it) }
                profanity.let { if (it != null) PairData.ADAPTER.encodeWithTag(this, AdvanceFilter.FD_PROFANITY, it) }
                drugs.let { if (it != null) PairData.ADAPTER.encodeWithTag(this, AdvanceFilter.FD_DRUGS, it) }
                frightening.let {
                    if (it != null) PairData.ADAPTER.encodeWithTag(
                        this,
                        AdvanceFilter.FD_FRIGHTENING,
                        it
                    )
                }
                sort.let { if (it != 0) ProtoAdapter.INT32.encodeWithTag(this, AdvanceFilter.FD_SORT, it) }
                type.let { if (it != 0) ProtoAdapter.INT32.encodeWithTag(this, AdvanceFilter.FD_TYPE, it) }
                contentType.let { if (it != 0) ProtoAdapter.INT32.encodeWithTag(this, AdvanceFilter.FD_CONTENT_TYPE, it) }
                checksum.let { if (it != 0) ProtoAdapter.INT32.encodeWithTag(this, AdvanceFilter.FD_CHECKSUM, it) }
                // Unknown bytes are appended unchanged after all known fields, which keeps data
                // this schema doesn't define.
                writeBytes(unknownFields)
            }
        }

    }

    /**
     * Reads fields in any order until nextTag returns -1. A singular field that appears more than
     * once keeps its last value, and tags outside 1 to 17 are kept as unknown bytes.
     */
    override fun decode(reader: ProtoReader): AdvanceFilter {


        reader.run {
            var publishYear: PairData? = null
            var imdb: RatingCluster? = null
            var meta: RatingCluster? = null
            var rotten: RatingCluster? = null
            var mdl: RatingCluster? = null
            var mal: RatingCluster? = null
            var dizi: RatingCluster? = null
            var violence: PairData? = null
            var profanity: PairData? = null
            var drugs: PairData? = null
            var frightening: PairData? = null
            var sort = 0
            var type = 0
            var contentType = 0
            var checksum = 0

            val unknownFields: ByteString
            // The returned token must be passed to endMessageAndGetUnknownFields after the loop to
            // close this message.
            val token = beginMessage()

            var genres: MutableList<Int>? = null
            var countries: MutableList<Int>? = null

            unknownFields = run {
                loop@ while (true) {

                    // These tag literals must stay in step with the FD_ constants used by the
                    // encode methods.
                    when (val tag = nextTag()) {
                        -1 -> break@loop
                        1 -> publishYear = PairData.ADAPTER.decode(this)
                        // One element is read each time tag 2 comes up, whether the list arrived
                        // packed or as separate entries. That is why the list is created on first
                        // sight and appended to afterwards.
                        2 -> {
                            if (genres == null) {
                                // Pre-size from the remaining field length; each element takes at least one byte.
                                val initialCapacity = (nextFieldMinLengthInBytes() / 1)
                                    .coerceAtMost(Int.MAX_VALUE.toLong())
                                    .toInt()
                                genres = ArrayList(initialCapacity)
                            }
                            genres.add(ProtoAdapter.INT32.decode(this))
                        }
                        3 -> imdb = RatingCluster.ADAPTER.decode(this)
                        4 -> meta = RatingCluster.ADAPTER.decode(this)
                        5 -> rotten = RatingCluster.ADAPTER.decode(this)
                        6 -> mdl = RatingCluster.ADAPTER.decode(this)
                        7 -> mal = RatingCluster.ADAPTER.decode(this)
                        8 -> dizi = RatingCluster.ADAPTER.decode(this)
                        // Same lazily created, pre-sized list as tag 2. A second run of countries
                        // appends to the existing list rather than replacing it.
                        9 -> {
                            if (countries == null) {
                                val initialCapacity = (nextFieldMinLengthInBytes() / 1)
                                    .coerceAtMost(Int.MAX_VALUE.toLong())
                                    .toInt()
                                countries = ArrayList(initialCapacity)
                            }
                            countries.add(ProtoAdapter.INT32.decode(this))
                        }
                        10 -> violence = PairData.ADAPTER.decode(this)
                        11 -> profanity = PairData.ADAPTER.decode(this)
                        12 -> drugs = PairData.ADAPTER.decode(this)
                        13 -> frightening = PairData.ADAPTER.decode(this)
                        14 -> sort = ProtoAdapter.INT32.decode(this)
                        15 -> type = ProtoAdapter.INT32.decode(this)
                        16 -> contentType = ProtoAdapter.INT32.decode(this)
                        17 -> checksum = ProtoAdapter.INT32.decode(this)
                        else -> readUnknownField(tag)
                    }

                }
                // Returns the bytes of every field passed to readUnknownField, which become the
                // new filter's unknownFields. The result is empty if there were none.
                endMessageAndGetUnknownFields(token)
            }

            // Lists never seen stay null in the loop and become empty here. Every other field
            // keeps the default set above, so decoding empty input yields a filter with every
            // field absent or 0.
            return AdvanceFilter(
                genres = genres ?: emptyList(),
                countries = countries ?: emptyList(),
                publishYear = publishYear,
                imdb = imdb,
                meta = meta,
                rotten = rotten,
                mdl = mdl,
                mal = mal,
                dizi = dizi,
                violence = violence,
                profanity = profanity,
                drugs = drugs,
                frightening = frightening,
                sort = sort,
                type = type,
                contentType = contentType,
                checksum = checksum,
                unknownFields = unknownFields
            )

        }

    }

    // Redaction is not supported for this message.
    override fun redact(value: AdvanceFilter): AdvanceFilter = throw UnsupportedOperationException()
}
