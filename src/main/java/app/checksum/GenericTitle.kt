/*
 * Holds one title record as an immutable Wire proto3 message that can also travel through Android
 * parcels. Values come in through the constructor, usually from GenericTitleAdapter.decode, and
 * the adapter reads the properties back out when encoding. equals, hashCode and toString all walk
 * the same fields in proto tag order. The repeated fields are wrapped once at construction by
 * immutableCopyOf. hashCode caches its result in the base class, which is only sound because every
 * property is a val.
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
 * Some constructor parameter names differ from the property names: Year becomes year and orgtitles
 * becomes orgTitles, so named arguments must use the parameter spelling. The parameter order
 * matches tag numbers 1 to 26, with unknownFields last.
 */
class GenericTitle(
    id: Long,
    persian: String,
    titles: List<String>,
    Year: Int,
    contenttype: Int,
    genres: List<Int>,
    country: List<Int>,
    rank: Float,
    votes: Int,
    img: String,
    contentrating: Int,
    MustSee: Boolean,
    MetaScore: Float,
    UserScore: Float,
    TomatoMeter: Int,
    Audience: Int,
    Description: String,
    LatestChange: String,
    Language: Int,
    Tags: List<Keyval>,
    BgColor: String,
    isDub: Boolean,
    S: String,
    E: String,
    Q: String,
    orgtitles: List<String>,
    unknownFields: ByteString
) : AndroidMessage<GenericTitle, Nothing>(ADAPTER, unknownFields) {
    /**
     * There is no builder, because the builder type argument is Nothing, so newBuilder can only
     * throw. A changed copy must be made by calling the constructor.
     */
    override fun newBuilder(): Nothing = throw AssertionError()

    /**
     * Two messages are equal only when their unknown fields and all 26 declared fields match. The
     * checks run from the cheap identity and type tests through the fields in tag order and stop
     * at the first mismatch.
     */
    override fun equals(other: Any?): Boolean {
        return when {
            other === this -> {
                true
            }
            other !is GenericTitle -> {
                false
            }
            unknownFields != other.unknownFields -> {
                false
            }
            id != other.id -> {
                false
            }
            this.persian != other.persian -> {
                false
            }
            titles != other.titles ->  {
                false
            }
            year != other.year -> {
                false
            }
            contenttype != other.contenttype -> {
                false
            }
            genres != other.genres -> {
                false
            }
            country != other.country -> {
                false
            }
            rank != other.rank -> {
                false
            }
            votes != other.votes -> {
                false
            }
            this.img != other.img -> {
                false
            }
            contentrating != other.contentrating  -> {
                false
            }
            MustSee != other.MustSee -> {
                false
            }
            MetaScore != other.MetaScore -> {
                false
            }
            UserScore != other.UserScore -> {
                false
            }
            TomatoMeter != other.TomatoMeter -> {
                false
            }
            Audience != other.Audience -> {
                false
            }
            Description != other.Description -> {
                false
            }
            LatestChange != other.LatestChange -> {
                false
            }
            Language != other.Language  -> {
                false
            }
            this.Tags != other.Tags -> {
                false
            }
            BgColor != other.BgColor -> {
                false
            }
            this.isDub != other.isDub -> {
                false
            }
            S != other.S -> {
                 false
            }
            E != other.E -> {
                false
            }
            Q != other.Q -> {
                false
            }
            orgTitles != other.orgTitles -> {
                false
            }
            else -> true
        }
    }

    /**
     * Computes the hash lazily and caches it in the base class's hashCode field, where 0 means not
     * yet computed. A message whose hash really is 0 is therefore recomputed on every call, with
     * the same result. Each step multiplies by 37 and adds the next field in tag order. For
     * example, from an unknownFields hash h, id = 2 gives h*37 + 2, since Long.hashCode of 2 is 2.
     * Int fields are added directly, without a hashCode call.
     */
    override fun hashCode(): Int {
        var i = super.hashCode
        if (i == 0) {
            var result = unknownFields.hashCode()
            result = result * 37 + id.hashCode()
            result = result * 37 + persian.hashCode()
            result = result * 37 + titles.hashCode()
            result = result * 37 + year
            result = result * 37 + contenttype
            result = result * 37 + genres.hashCode()
            result = result * 37 + country.hashCode()
            result = result * 37 + rank.hashCode()
            result = result * 37 + votes
            result = result * 37 + img.hashCode()
            result = result * 37 + contentrating
            result = result * 37 + MustSee.hashCode()
            result = result * 37 + MetaScore.hashCode()
            result = result * 37 + UserScore.hashCode()
            result = result * 37 + TomatoMeter
            result = result * 37 + Audience
            result = result * 37 + Description.hashCode()
            result = result * 37 + LatestChange.hashCode()
            result = result * 37 + Language
            result = result * 37 + Tags.hashCode()
            result = result * 37 + BgColor.hashCode()
            result = result * 37 + isDub.hashCode()
            result = result * 37 + S.hashCode()
            result = result * 37 + E.hashCode()
            result = result * 37 + Q.hashCode()
            result = result * 37 + orgTitles.hashCode()
            super.hashCode = result
            i = result
        }
        return i
    }
    /**
     * Lists the fields in tag order, and repeated fields appear only when non-empty. String values
     * go through Wire's sanitize. The labels Year and orgtitles keep the constructor spelling, not
     * the property names.
     */
    override fun toString(): String {
        val arrayList: ArrayList<String> =  ArrayList()
        arrayList.add("id=$id")
        arrayList.add("persian=" + sanitize(persian))
        if (titles.isNotEmpty()) {
            arrayList.add("titles=" + sanitize(titles))
        }
        arrayList.add("Year=$year")
        arrayList.add("contenttype=$contenttype")
        if (genres.isNotEmpty()) {
            arrayList.add("genres=$genres")
        }
        if (country.isNotEmpty()) {
            arrayList.add("country=$country")
        }
        arrayList.add("rank=$rank")
        arrayList.add("votes=$votes")
        arrayList.add("img=" + sanitize(img))
        arrayList.add("contentrating=$contentrating")
        arrayList.add("MustSee=$MustSee")
        arrayList.add("MetaScore=$MetaScore")
        arrayList.add("UserScore=$UserScore")
        arrayList.add("TomatoMeter=$TomatoMeter")
        arrayList.add("Audience=$Audience")
        arrayList.add("Description=" + sanitize(Description))
        arrayList.add("LatestChange=" + sanitize(LatestChange))
        arrayList.add("Language=$Language")
        if (Tags.isNotEmpty()) {
            arrayList.add("Tags=$Tags")
        }
        arrayList.add("BgColor=" + sanitize(BgColor))
        arrayList.add("isDub=" + this.isDub)
        arrayList.add("S=" + sanitize(S))
        arrayList.add("E=" + sanitize(E))
        arrayList.add("Q=" + sanitize(Q))
        if (orgTitles.isNotEmpty()){ arrayList.add("orgtitles=" + sanitize(orgTitles)) }
        return arrayList.joinToString(", ", prefix = "GenericTitle{", postfix = "}")

    }
    /**
     * These three lists have no initializer here and are assigned in the init block below. titles
     * and country get the same wrapping inline in their declarations.
     */
    val genres: List<Int>
    val Tags : List<Keyval>
    val orgTitles : List<String>

    val Q : String = Q
    val isDub : Boolean = isDub
    val S : String = S
    val E : String = E
    val titles: List<String> = immutableCopyOf("titles", titles)
    val id: Long = id
    val persian : String = persian
    /**
     * Filled from the capitalised Year parameter. equals, hashCode and the adapter all use this
     * lower-case name.
     */
    val year: Int = Year
    val contenttype  : Int = contenttype
    val country :  List<Int> = immutableCopyOf("country", country)
    val rank : Float = rank
    val votes : Int = votes
    val img : String = img
    val BgColor : String = BgColor
    val contentrating : Int = contentrating
    val MustSee : Boolean = MustSee
    val MetaScore : Float = MetaScore
    val UserScore : Float = UserScore
    val TomatoMeter : Int  =TomatoMeter
    val Audience : Int = Audience
    val Description : String = Description
    val LatestChange : String = LatestChange
    val Language : Int = Language
    /**
     * Runs after the inline property initializers above. The first argument to each
     * immutableCopyOf call is the field name, and orgTitles is read from the lower-case orgtitles
     * parameter.
     */
    init {
        this.genres =  immutableCopyOf("genres", genres)
        this.Tags =  immutableCopyOf("Tags", Tags)
        this.orgTitles = immutableCopyOf("orgtitles",orgtitles)
    }

    /**
     * ADAPTER must be declared before CREATOR because CREATOR is built from it. With the order
     * swapped, newCreator would receive a still-null adapter during class initialization.
     */
    companion object {
        /**
         * Declared as a length-delimited proto3 message with a null identity. All per-field logic
         * lives in GenericTitleAdapter.
         */
        @JvmField
        val ADAPTER: ProtoAdapter<GenericTitle> = GenericTitleAdapter(
            FieldEncoding.LENGTH_DELIMITED,
            GenericTitle::class,
            Syntax.PROTO_3,
            null
        )

        /**
         * Lets the message cross Android Parcel boundaries by serializing it through ADAPTER.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<GenericTitle> = AndroidMessage.newCreator(ADAPTER)
    }
}
