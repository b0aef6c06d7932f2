/*
 * Converts GenericTitle to and from protobuf bytes under proto3 rules: a scalar equal to its
 * default is not written, and an absent field reads back as that default. decode loops over tags
 * into local variables, builds the message once at the end and keeps tags it does not recognise as
 * unknown fields. The forward encode, the reverse encode and encodedSize test the same conditions
 * field by field, so they must be changed together. Wire relies on encodedSize to write the length
 * prefix when the message is nested inside another.
 */
package app.checksum

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass

/**
 * Takes its field encoding, class, syntax and identity from the caller and passes null for the
 * type URL. GenericTitle.ADAPTER is the instance built from it.
 */
internal class GenericTitleAdapter(
    fieldEncoding: FieldEncoding,
    type: KClass<*>,
    syntax: Syntax,
    identity: GenericTitle?
) : ProtoAdapter<GenericTitle>(fieldEncoding, type, null, syntax, identity) {
    /**
     * Every field starts at its proto3 default, so an absent tag yields 0, 0f, false, an empty
     * string or an empty list. When a scalar tag appears more than once, the last value read wins.
     * Repeated tags append in the order they arrive.
     */
    override fun decode(reader: ProtoReader): GenericTitle {
        val titles = ArrayList<String>()
        val tags = ArrayList<Keyval>()
        val orgtitles = ArrayList<String>()
        // The token from beginMessage must be passed to endMessageAndGetUnknownFields after the
        // loop. That call closes this message and returns the unknown bytes the reader collected.
        val decodeReverse = reader.beginMessage()
        var id = 0L
        var persian = ""
        var year = 0
        var contentType = 0
        // These packed lists stay null until their tag is seen. A message without genres or
        // countries therefore allocates nothing here and passes emptyList() instead.
        var genres: ArrayList<Int>? = null // Field is packed.
        var countries: ArrayList<Int>? = null // Field is packed.
        var rank = 0F
        var votes = 0
        var img = ""
        var contentRating = 0
        var mustSee = false
        var metaScore = 0F
        var userScore = 0F
        var tomatoMeter = 0
        var audience = 0
        var description = ""
        var latestChange = ""
        var language = 0
        var isDub = false
        var bgColor = ""
        var seasons = ""
        var episodes = ""
        var quality = ""
        // nextTag returns -1 once this message's bytes are used up, which ends the loop.
        while (true) {
            val nextTag = reader.nextTag()
            if (nextTag == -1) {
                break
            }
            when (nextTag) {
                1 -> id = ProtoAdapter.INT64.decode(reader)
                2 -> persian = ProtoAdapter.STRING.decode(reader)
                3 -> titles.add(ProtoAdapter.STRING.decode(reader))
                4 -> year = ProtoAdapter.INT32.decode(reader)
                5 -> contentType = ProtoAdapter.INT32.decode(reader)
                // Worked example: a packed run of 5 bytes reserves room for 5 values, the most
                // that single-byte varints could fill. The cap keeps the Long-to-Int conversion
                // from overflowing.
                6 -> {
                    // Initial capacity: every packed value takes at least one byte.
                    val genres = genres ?: ArrayList<Int>((reader.nextFieldMinLengthInBytes() / 1).coerceAtMost(Int.MAX_VALUE.toLong()).toInt()).also { genres = it }
                    genres.add(ProtoAdapter.INT32.decode(reader))
                }
                // Uses the same lazy, size-hinted allocation as genres, here for tag 7.
                7 -> {
                    // Initial capacity: every packed value takes at least one byte.
                    val countries = countries ?: ArrayList<Int>((reader.nextFieldMinLengthInBytes() / 1).coerceAtMost(Int.MAX_VALUE.toLong()).toInt()).also { countries = it }
                    countries.add(ProtoAdapter.INT32.decode(reader))
                }
                8 -> rank = ProtoAdapter.FLOAT.decode(reader)
                9 -> votes = ProtoAdapter.INT32.decode(reader)
                10 -> img = ProtoAdapter.STRING.decode(reader)
                11 -> contentRating = ProtoAdapter.INT32.decode(reader)
                12 -> mustSee = ProtoAdapter.BOOL.decode(reader)
                13 -> metaScore = ProtoAdapter.FLOAT.decode(reader)
                14 -> userScore = ProtoAdapter.FLOAT.decode(reader)
                15 -> tomatoMeter = ProtoAdapter.INT32.decode(reader)
                16 -> audience = ProtoAdapter.INT32.decode(reader)
                17 -> description = ProtoAdapter.STRING.decode(reader)
                18 -> latestChange = ProtoAdapter.STRING.decode(reader)
                19 -> language = ProtoAdapter.INT32.decode(reader)
                20 -> tags.add(Keyval.ADAPTER.decode(reader)) // Repeated embedded message.
                21 -> bgColor = ProtoAdapter.STRING.decode(reader)
                22 -> isDub = ProtoAdapter.BOOL.decode(reader)
                // Tags 23, 24 and 25 are read into seasons, episodes and quality, and are passed
                // on as the constructor's S, E and Q arguments.
                23 -> seasons = ProtoAdapter.STRING.decode(reader)
                24 -> episodes = ProtoAdapter.STRING.decode(reader)
                25 -> quality = ProtoAdapter.STRING.decode(reader)
                26 -> orgtitles.add(ProtoAdapter.STRING.decode(reader))
                else -> reader.readUnknownField(nextTag)
            }
        }
        // This must run after the loop. Everything passed to readUnknownField ends up in these
        // bytes, which the message keeps and encode writes back out.
        val endMessageAndGetUnknownFields = reader.endMessageAndGetUnknownFields(decodeReverse)
        val genres2 = genres
        val countries2 = countries
        // The arguments are positional and follow tag order. A new field must go into the same
        // slot here and in the GenericTitle constructor.
        return GenericTitle(
            id,
            persian,
            titles,
            year,
            contentType,
            genres2 ?: emptyList(),
            countries2 ?: emptyList(),
            rank,
            votes,
            img,
            contentRating,
            mustSee,
            metaScore,
            userScore,
            tomatoMeter,
            audience,
            description,
            latestChange,
            language,
            tags,
            bgColor,
            isDub,
            seasons,
            episodes,
            quality,
            orgtitles,
            endMessageAndGetUnknownFields
        )
    }

    /**
     * Writes fields in ascending tag order and appends the unknown fields last, so unrecognised
     * data survives a decode and re-encode. Scalars holding their proto3 default are skipped,
     * while lists go straight to the repeated or packed adapters.
     */
    override fun encode(writer: ProtoWriter, value: GenericTitle) {
        if (value.id != 0L){ ProtoAdapter.INT64.encodeWithTag(writer, 1, value.id) }
        if (value.persian != "")  { ProtoAdapter.STRING.encodeWithTag(writer, 2, value.persian) }
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 3, value.titles)
        if (value.year !=0){ ProtoAdapter.INT32.encodeWithTag(writer, 4, value.year) }
        if (value.contenttype !=0) { ProtoAdapter.INT32.encodeWithTag(writer, 5, value.contenttype) }
        ProtoAdapter.INT32.asPacked().encodeWithTag(writer, 6, value.genres)
        ProtoAdapter.INT32.asPacked().encodeWithTag(writer, 7, value.country)
        // Calling equals compares like the boxed Float, so -0.0f does not equal 0f. A negative
        // zero is therefore still written, while a plain 0f is omitted. The same test guards
        // MetaScore and UserScore.
        if (!(value.rank.equals(0f))){ ProtoAdapter.FLOAT.encodeWithTag(writer, 8, value.rank) }
        if (value.votes !=0) { ProtoAdapter.INT32.encodeWithTag(writer, 9, value.votes)  }
        if (value.img != "") { ProtoAdapter.STRING.encodeWithTag(writer, 10, value.img) }
        if (value.contentrating !=0){ ProtoAdapter.INT32.encodeWithTag(writer, 11,value.contentrating) }
        // Booleans are written only when true, since false is the default.
        if (value.MustSee) { ProtoAdapter.BOOL.encodeWithTag(writer, 12, value.MustSee) }
        if(!(value.MetaScore.equals(0f)))
         { ProtoAdapter.FLOAT.encodeWithTag(writer, 13, value.MetaScore) }
        if(!(  value.UserScore.equals(0f)))
        { ProtoAdapter.FLOAT.encodeWithTag(writer, 14, value.UserScore) }
        if(value.TomatoMeter !=0)
        { ProtoAdapter.INT32.encodeWithTag(writer, 15, value.TomatoMeter) }
        if(value.Audience !=0)
            { ProtoAdapter.INT32.encodeWithTag(writer, 16, value.Audience) }
        if(value.Description !="") { ProtoAdapter.STRING.encodeWithTag(writer, 17, value.Description) }
        if( value.LatestChange !="") {ProtoAdapter.STRING.encodeWithTag(writer, 18, value.LatestChange) }
        if( value.Language !=0) { ProtoAdapter.INT32.encodeWithTag(writer, 19, value.Language) }
        Keyval.ADAPTER.asRepeated().encodeWithTag(writer, 20, value.Tags)
        if( value.BgColor !="") { ProtoAdapter.STRING.encodeWithTag(writer, 21, value.BgColor) }
        if(value.isDub) { ProtoAdapter.BOOL.encodeWithTag(writer, 22,value.isDub) }
        if(value.S !="") { ProtoAdapter.STRING.encodeWithTag(writer, 23, value.S) }
        if(value.E !="") { ProtoAdapter.STRING.encodeWithTag(writer, 24, value.E) }
        if( value.Q !="") { ProtoAdapter.STRING.encodeWithTag(writer, 25, value.Q) }
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 26,value.orgTitles)
        writer.writeBytes(value.unknownFields)
    }

    /**
     * ReverseProtoWriter fills its output from the end backwards. Writing the unknown fields first
     * and then tags 26 down to 1 yields the same byte order as the forward encode.
     */
    override fun encode(writer: ReverseProtoWriter, value: GenericTitle) {
        writer.writeBytes(value.unknownFields )
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 26,value.orgTitles)
        if (value.Q !="") {ProtoAdapter.STRING.encodeWithTag(writer, 25, value.Q) }
        if (value.E !="")  {ProtoAdapter.STRING.encodeWithTag(writer, 24, value.E) }
        if (value.S !="") {ProtoAdapter.STRING.encodeWithTag(writer, 23, value.S) }
        if (value.isDub) {ProtoAdapter.BOOL.encodeWithTag(writer, 22, value.isDub) }
           if (value.BgColor != ""  ){ ProtoAdapter.STRING.encodeWithTag(writer, 21, value.BgColor)}
        Keyval.ADAPTER.asRepeated().encodeWithTag(writer, 20, value.Tags)
        if (value.Language != 0) { ProtoAdapter.INT32.encodeWithTag(writer, 19, value.Language)}
        if (value.LatestChange != "") {ProtoAdapter.STRING.encodeWithTag(writer, 18, value.LatestChange) }
        if (value.Description  != ""  ) { ProtoAdapter.STRING.encodeWithTag(writer, 17, value.Description )}
            if (value.Audience !=0) { ProtoAdapter.INT32.encodeWithTag(writer, 16, value.Audience)}
        if (value.TomatoMeter != 0 ){ ProtoAdapter.INT32.encodeWithTag(writer, 15, value.TomatoMeter)}
        if (!(value.UserScore.equals(0f))) { ProtoAdapter.FLOAT.encodeWithTag(writer, 14, value.UserScore) }
        if (!(value.MetaScore.equals(0f))) { ProtoAdapter.FLOAT.encodeWithTag(writer, 13, value.MetaScore) }
         if(value.MustSee )  {ProtoAdapter.BOOL.encodeWithTag(writer, 12, value.MustSee )}
        if (value.contentrating != 0) { ProtoAdapter.INT32.encodeWithTag(writer, 11, value.contentrating)  }
        if (value.img != "") { ProtoAdapter.STRING.encodeWithTag(writer, 10, value.img )}
        if (value.votes != 0 ) {ProtoAdapter.INT32.encodeWithTag(writer, 9, value.votes)}
        if (!(value.rank.equals(0f))) {ProtoAdapter.FLOAT.encodeWithTag(writer, 8, value.rank) }
        ProtoAdapter.INT32.asPacked().encodeWithTag(writer, 7, value.country)
        ProtoAdapter.INT32.asPacked().encodeWithTag(writer, 6, value.genres)
            if (value.contenttype != 0){ProtoAdapter.INT32.encodeWithTag(writer, 5, value.contenttype)}
            if (value.year !=0) { ProtoAdapter.INT32.encodeWithTag(writer, 4,value.year) }
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 3,value.titles)
        if (value.persian !="") { ProtoAdapter.STRING.encodeWithTag(writer, 2, value.persian) }
        if (value.id != 0L) { ProtoAdapter.INT64.encodeWithTag(writer, 1, value.id)}
    }

    /**
     * Each condition here must match the one that decides whether encode writes the field.
     * Otherwise the length prefix written ahead of a nested GenericTitle would not match its body.
     * Example: id = 5 adds 2 bytes (one tag byte and one varint byte), and persian = "ab" adds 4
     * (tag, length and two UTF-8 bytes).
     */
    override fun encodedSize(value: GenericTitle): Int {
    // Unknown fields count at their raw byte length, because encode writes them with writeBytes as
    // they are.
    var size = value.unknownFields.size
           if (value.id != 0L)  {
    size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.id)}
        if (value.persian != "")  { size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.persian)}
           size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(3, value.titles)
        if (value.year !=0 ) { size += ProtoAdapter.INT32.encodedSizeWithTag(4, value.year) }
        if (value.contenttype !=0) { size += ProtoAdapter.INT32.encodedSizeWithTag(5, value.contenttype) }
           // A packed list costs one tag, a length prefix and the varints. Example: genres [1,
           // 300] takes 1 + 1 + 1 + 2 = 5 bytes, because 300 needs a two-byte varint.
           size += ProtoAdapter.INT32.asPacked().encodedSizeWithTag(6, value.genres)
              size += ProtoAdapter.INT32.asPacked().encodedSizeWithTag(7, value.country)
                 if (!(value.rank.equals(0f))){size += ProtoAdapter.FLOAT.encodedSizeWithTag(8, value.rank) }
        if (value.votes !=0 ) { size += ProtoAdapter.INT32.encodedSizeWithTag(9, value.votes) }
        if (value.img != "") { size += ProtoAdapter.STRING.encodedSizeWithTag( 10, value.img) }
        if (value.contentrating !=0 ) { size += ProtoAdapter.INT32.encodedSizeWithTag(11, value.contentrating) }
        if (value.MustSee) { size += ProtoAdapter.BOOL.encodedSizeWithTag(12, value.MustSee)}
        if (!(value.MetaScore.equals(0f))){size += ProtoAdapter.FLOAT.encodedSizeWithTag(13, value.MetaScore) }
        if (!(value.UserScore.equals(0f))){size += ProtoAdapter.FLOAT.encodedSizeWithTag(14, value.UserScore) }
        if (value.TomatoMeter !=0) { size += ProtoAdapter.INT32.encodedSizeWithTag(15, value.TomatoMeter) }
        if (value.Audience !=0) { size += ProtoAdapter.INT32.encodedSizeWithTag(16, value.Audience) }
        if (value.Description !="") { size += ProtoAdapter.STRING.encodedSizeWithTag(17, value.Description) }
        if (value.LatestChange != "") {size += ProtoAdapter.STRING.encodedSizeWithTag(18, value.LatestChange)}
        if( value.Language !=0) {size += ProtoAdapter.INT32.encodedSizeWithTag(19, value.Language) }
        size += Keyval.ADAPTER.asRepeated().encodedSizeWithTag(20,value.Tags)
        if (value.BgColor != "") {size += ProtoAdapter.STRING.encodedSizeWithTag(21, value.BgColor)}
        if (value.isDub){size += ProtoAdapter.BOOL.encodedSizeWithTag(22, value.isDub) }
        if (value.S != "") { size += ProtoAdapter.STRING.encodedSizeWithTag(23, value.S)  }
        if (value.E !="" ) { size += ProtoAdapter.STRING.encodedSizeWithTag(24, value.E ) }
        if (value.Q !="") { size += ProtoAdapter.STRING.encodedSizeWithTag(25, value.Q  ) }
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(26,value.orgTitles)
        return size
    }

    // Redaction is not supported for this message.
    override fun redact(value: GenericTitle): GenericTitle = throw UnsupportedOperationException()
}
