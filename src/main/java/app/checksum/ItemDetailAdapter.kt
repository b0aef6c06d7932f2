/*
 * Converts ItemDetail to and from the protobuf wire format under proto3 rules, mapping each
 * property to a fixed tag from 1 to 21. decode walks the tags until the reader reports the end of
 * the message. It keeps the last value for scalar tags, appends for repeated tags, and saves
 * unrecognized tags as unknownFields. Both encode methods and encodedSize skip the same default
 * values, so the written bytes and the reported size agree. The forward encoder writes tags in
 * ascending order followed by the unknown bytes, and the reverse encoder issues the mirrored calls
 * so its bytes come out in that same order.
 */
package app.checksum

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax

/**
 * The constructor arguments go straight to ProtoAdapter with a null type URL; ItemDetail's
 * companion supplies LENGTH_DELIMITED, PROTO_3 and a null identity.
 */
class ItemDetailAdapter(fieldEncoding: FieldEncoding, kclass: kotlin.reflect.KClass<*>, syntax: Syntax, identity: ItemDetail?) :
    ProtoAdapter<ItemDetail>(fieldEncoding, kclass, null, syntax, identity) {

    override fun decode(reader: ProtoReader): ItemDetail {
        // The locals start at proto3 defaults (0, false, empty string), so a field absent from the
        // input keeps that default in the result.
        var country = 0
        // language and genre stay null until their first tag arrives, so they are allocated only
        // when present; otherwise they become emptyList() at construction.
        var language: MutableList<Int>? = null
        var genre: MutableList<Int>? = null
        val category = ArrayList<IdTitles>()
        var runtime = 0
        val network = ArrayList<TtiInfo>()
        var airday = 0
        val creator = ArrayList<TtiInfo>()
        val director = ArrayList<TtiInfo>()
        val people = ArrayList<TtiInfo>()
        val recommended = ArrayList<TtiInfo>()
        var comment = ""
        val rating = ArrayList<Rating>()
        val listingRank = ArrayList<TtiInfo>()
        var mustSee = false
        var status = 0
        var hasbg = false
        var trailer = ""
        var tServer = 0
        var tUrl = ""
        val message = ArrayList<String>()
        // The token from beginMessage must be handed back to endMessageAndGetUnknownFields after
        // the loop; nextTag returns -1 once this message's bytes are used up.
        val token = reader.beginMessage()
        while (true) {
            val tag = reader.nextTag()
            if (tag == -1) break
            when (tag) {
                1 -> country = ProtoAdapter.INT32.decode(reader)
                2 -> {
                    // Dividing by 1 reflects that each INT32 takes at least one byte, so the
                    // remaining byte count bounds the element count. For example, a 6-byte field
                    // reserves room for 6 entries even if it holds only 3 two-byte values.
                    // coerceAtMost keeps a huge length from wrapping negative in toInt.
                    if (language == null) {
                        // Pre-size the list from the bytes left in this field.
                        val initialCapacity = (reader.nextFieldMinLengthInBytes() / 1)
                            .coerceAtMost(Int.MAX_VALUE.toLong())
                            .toInt()
                        language = ArrayList(initialCapacity)
                    }
                    // Each pass through this branch adds one decoded value, and later occurrences
                    // of tag 2 keep appending to the same list.
                    language.add(ProtoAdapter.INT32.decode(reader))
                }
                3 -> {
                    if (genre == null) {
                        // Uses the same pre-sizing as language, here for tag 3.
                        val initialCapacity = (reader.nextFieldMinLengthInBytes() / 1)
                            .coerceAtMost(Int.MAX_VALUE.toLong())
                            .toInt()
                        genre = ArrayList(initialCapacity)
                    }
                    genre.add(ProtoAdapter.INT32.decode(reader))
                }
                // Message-typed repeated fields decode one nested element per tag occurrence and
                // append it, so list order follows the input order.
                4 -> category.add(IdTitles.ADAPTER.decode(reader))
                5 -> runtime = ProtoAdapter.INT32.decode(reader)
                6 -> network.add(TtiInfo.ADAPTER.decode(reader))
                7 -> airday = ProtoAdapter.INT32.decode(reader)
                8 -> creator.add(TtiInfo.ADAPTER.decode(reader))
                9 -> director.add(TtiInfo.ADAPTER.decode(reader))
                10 -> people.add(TtiInfo.ADAPTER.decode(reader))
                11 -> recommended.add(TtiInfo.ADAPTER.decode(reader))
                // For scalar and string tags, a later occurrence overwrites an earlier one.
                12 -> comment = reader.readString()
                13 -> rating.add(Rating.ADAPTER.decode(reader))
                14 -> listingRank.add(TtiInfo.ADAPTER.decode(reader))
                15 -> mustSee = ProtoAdapter.BOOL.decode(reader)
                16 -> status = ProtoAdapter.INT32.decode(reader)
                17 -> hasbg = ProtoAdapter.BOOL.decode(reader)
                18 -> trailer = reader.readString()
                19 -> tServer = ProtoAdapter.INT32.decode(reader)
                20 -> tUrl = reader.readString()
                // message collects every string tagged 21, in arrival order.
                21 -> message.add(reader.readString())
                else -> reader.readUnknownField(tag)
            }
        }
        // Returns the bytes of every unrecognized tag read above, so encode can write them back
        // unchanged.
        val unknownFields = reader.endMessageAndGetUnknownFields(token)
        // A null language or genre here means that tag never appeared; every other argument
        // follows the constructor's positional order.
        return ItemDetail(country, language ?: emptyList(), genre ?: emptyList(), category, runtime, network, airday,
            creator, director, people, recommended, comment, rating, listingRank, mustSee, status, hasbg, trailer, tServer, tUrl, message,
            unknownFields)
    }

    override fun encode(writer: ProtoWriter, value: ItemDetail) {
        // Scalars equal to their proto3 default are omitted, and decoding then restores that same
        // default. For example, country 150 is written as key byte 8 plus a two-byte varint, 3
        // bytes in all, while country 0 writes nothing.
        if (value.country != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.country)
        // A packed list goes out as one length-delimited block of varints; both asPacked and
        // asRepeated write nothing for an empty list.
        ProtoAdapter.INT32.asPacked().encodeWithTag(writer, 2, value.language)
        ProtoAdapter.INT32.asPacked().encodeWithTag(writer, 3, value.genre)
        IdTitles.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.category)
        if (value.runtime != 0) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.runtime)
        TtiInfo.ADAPTER.asRepeated().encodeWithTag(writer, 6, value.network)
        if (value.airday != 0) ProtoAdapter.INT32.encodeWithTag(writer, 7, value.airday)
        TtiInfo.ADAPTER.asRepeated().encodeWithTag(writer, 8, value.creator)
        TtiInfo.ADAPTER.asRepeated().encodeWithTag(writer, 9, value.director)
        TtiInfo.ADAPTER.asRepeated().encodeWithTag(writer, 10, value.people)
        TtiInfo.ADAPTER.asRepeated().encodeWithTag(writer, 11, value.recommended)
        if (value.comment != "") ProtoAdapter.STRING.encodeWithTag(writer, 12, value.comment)
        Rating.ADAPTER.asRepeated().encodeWithTag(writer, 13, value.rating)
        TtiInfo.ADAPTER.asRepeated().encodeWithTag(writer, 14, value.listingRank)
        if (value.mustSee) ProtoAdapter.BOOL.encodeWithTag(writer, 15, value.mustSee)
        // Tags 16 to 21 need a two-byte key because tag 16 shifted left by three bits is 128. A
        // status of -1 takes 2 key bytes plus the 10-byte varint used for negative INT32, 12 bytes
        // in all.
        if (value.status != 0) ProtoAdapter.INT32.encodeWithTag(writer, 16, value.status)
        if (value.hasbg) ProtoAdapter.BOOL.encodeWithTag(writer, 17, value.hasbg)
        if (value.trailer != "") ProtoAdapter.STRING.encodeWithTag(writer, 18, value.trailer)
        if (value.tServer != 0) ProtoAdapter.INT32.encodeWithTag(writer, 19, value.tServer)
        if (value.tUrl != "") ProtoAdapter.STRING.encodeWithTag(writer, 20, value.tUrl)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 21, value.message)
        // Unknown fields are appended after all known tags.
        writer.writeBytes(value.unknownFields)
    }

    override fun encode(writer: ReverseProtoWriter, value: ItemDetail) {
        // ReverseProtoWriter builds its output from the end backward, so unknownFields is written
        // first and the tags follow in descending order. This yields the same byte order as the
        // forward encode, and reordering these calls would change the output.
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 21, value.message)
        if (value.tUrl != "") ProtoAdapter.STRING.encodeWithTag(writer, 20, value.tUrl)
        if (value.tServer != 0) ProtoAdapter.INT32.encodeWithTag(writer, 19, value.tServer)
        if (value.trailer != "") ProtoAdapter.STRING.encodeWithTag(writer, 18, value.trailer)
        if (value.hasbg) ProtoAdapter.BOOL.encodeWithTag(writer, 17, value.hasbg)
        if (value.status != 0) ProtoAdapter.INT32.encodeWithTag(writer, 16, value.status)
        if (value.mustSee) ProtoAdapter.BOOL.encodeWithTag(writer, 15, value.mustSee)
        TtiInfo.ADAPTER.asRepeated().encodeWithTag(writer, 14, value.listingRank)
        Rating.ADAPTER.asRepeated().encodeWithTag(writer, 13, value.rating)
        if (value.comment != "") ProtoAdapter.STRING.encodeWithTag(writer, 12, value.comment)
        TtiInfo.ADAPTER.asRepeated().encodeWithTag(writer, 11, value.recommended)
        TtiInfo.ADAPTER.asRepeated().encodeWithTag(writer, 10, value.people)
        TtiInfo.ADAPTER.asRepeated().encodeWithTag(writer, 9, value.director)
        TtiInfo.ADAPTER.asRepeated().encodeWithTag(writer, 8, value.creator)
        if (value.airday != 0) ProtoAdapter.INT32.encodeWithTag(writer, 7, value.airday)
        TtiInfo.ADAPTER.asRepeated().encodeWithTag(writer, 6, value.network)
        if (value.runtime != 0) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.runtime)
        IdTitles.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.category)
        ProtoAdapter.INT32.asPacked().encodeWithTag(writer, 3, value.genre)
        ProtoAdapter.INT32.asPacked().encodeWithTag(writer, 2, value.language)
        if (value.country != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.country)
    }

    override fun encodedSize(value: ItemDetail): Int {
        // This must mirror the encode methods' skip conditions exactly, since a size that
        // disagrees with the written bytes would corrupt any length prefix computed from it;
        // counting starts from the raw unknown bytes.
        var size = value.unknownFields.size
        if (value.country != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.country)
        size += ProtoAdapter.INT32.asPacked().encodedSizeWithTag(2, value.language)
        size += ProtoAdapter.INT32.asPacked().encodedSizeWithTag(3, value.genre)
        size += IdTitles.ADAPTER.asRepeated().encodedSizeWithTag(4, value.category)
        if (value.runtime != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(5, value.runtime)
        size += TtiInfo.ADAPTER.asRepeated().encodedSizeWithTag(6, value.network)
        if (value.airday != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(7, value.airday)
        size += TtiInfo.ADAPTER.asRepeated().encodedSizeWithTag(8, value.creator)
        size += TtiInfo.ADAPTER.asRepeated().encodedSizeWithTag(9, value.director)
        size += TtiInfo.ADAPTER.asRepeated().encodedSizeWithTag(10, value.people)
        size += TtiInfo.ADAPTER.asRepeated().encodedSizeWithTag(11, value.recommended)
        if (value.comment != "") size += ProtoAdapter.STRING.encodedSizeWithTag(12, value.comment)
        size += Rating.ADAPTER.asRepeated().encodedSizeWithTag(13, value.rating)
        size += TtiInfo.ADAPTER.asRepeated().encodedSizeWithTag(14, value.listingRank)
        if (value.mustSee) size += ProtoAdapter.BOOL.encodedSizeWithTag(15, value.mustSee)
        if (value.status != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(16, value.status)
        if (value.hasbg) size += ProtoAdapter.BOOL.encodedSizeWithTag(17, value.hasbg)
        if (value.trailer != "") size += ProtoAdapter.STRING.encodedSizeWithTag(18, value.trailer)
        if (value.tServer != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(19, value.tServer)
        if (value.tUrl != "") size += ProtoAdapter.STRING.encodedSizeWithTag(20, value.tUrl)
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(21, value.message)
        return size
    }

    // Redaction is not supported for this message.
    override fun redact(value: ItemDetail): ItemDetail = throw UnsupportedOperationException()
}
