package subtitle

import android.os.Parcelable
import bytes.UnknownFields
import proto.Encoding
import proto.MessageCreator
import proto.ProtoAdapter
import proto.ProtoMessage
import proto.ProtoSyntax
import util.ProtoInternals

class SubtitleItems(
    val owner: Int,
    val deaf: Boolean,
    val link: String,
    val fps: Double,
    val language: Int,
    keyList: List<String>,
    unknownFields: UnknownFields
) : ProtoMessage<SubtitleItems>(ADAPTER, unknownFields) {
    val keys: List<String> = ProtoInternals.immutableCopyOf("Keys", keyList)
    override fun equals(obj: Any?): Boolean {
        if (obj === this) {
            return true
        }
        if (obj !is SubtitleItems) {
            return false
        }

        val subtitleItems = obj
        // fps uses ==, so 0.0 equals -0.0 and a NaN fps matches only the same instance; unknown
        // fields also count.
        return if (unknownFields() == subtitleItems.unknownFields() &&
            owner == subtitleItems.owner &&
            deaf == subtitleItems.deaf &&
            link == subtitleItems.link &&
            fps == subtitleItems.fps &&
            language == subtitleItems.language &&
            keys == subtitleItems.keys
        ) true else false
    }

    override fun hashCode(): Int {
        var hashCode = this.cachedHashCode
        // 0 means not computed yet, so a real hash of 0 is recomputed on each call.
        if (hashCode == 0) {
            // The hash folds the same fields equals compares, in constructor order, multiplying by
            // 37 at each step.
            hashCode = unknownFields().hashCode() * 37 + owner
            hashCode = hashCode * 37 + deaf.hashCode()
            hashCode = hashCode * 37 + link.hashCode()
            hashCode = hashCode * 37 + fps.hashCode()
            hashCode = hashCode * 37 + language
            hashCode = hashCode * 37 + keys.hashCode()
            this.cachedHashCode = hashCode
        }
        return hashCode
    }

    override fun toString(): String {
        val arrayList = ArrayList<String>()
        val sb = StringBuilder()
        sb.append("Owner=")
        sb.append(owner)
        arrayList.add(sb.toString())
        arrayList.add("Deaf=$deaf")
        // link and keys pass through sanitize before printing.
        addPrefixedItem(link, "Link=", arrayList)
        val sb2 = StringBuilder()
        sb2.append("Fps=")
        sb2.append(fps)
        arrayList.add(sb2.toString())
        appendIntToList(StringBuilder("Language="), language, arrayList)
        // Scalars print even at their defaults; Keys only when non-empty.
        if (!keys.isEmpty()) {
            val sanitized = ProtoInternals.sanitizeAll(keys)
            val sb3 = StringBuilder()
            sb3.append("Keys=")
            sb3.append(sanitized)
            arrayList.add(sb3.toString())
        }
        return arrayList.joinToString(", ", "SubtitleITems{", "}")
    }

    companion object {
        /**
         * ADAPTER must precede CREATOR, which is built from it during companion initialization.
         */
        @JvmField
        val ADAPTER: ProtoAdapter<SubtitleItems> =
            SubtitleItemsAdapter(Encoding.LENGTH_DELIMITED,
                SubtitleItems::class,
                ProtoSyntax.PROTO_3,
                null as Any?
            )

        @JvmField
        val CREATOR: Parcelable.Creator<SubtitleItems> = MessageCreator(ADAPTER)
    }
}
