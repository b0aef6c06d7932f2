/*
 * An immutable protobuf message for one subtitle entry: owner, a deaf flag, link, fps, a language
 * code and a list of keys, plus any unknown fields that were preserved. SubtitleItemsAdapter
 * encodes and decodes it, and SubTitleParent holds a list of them. Equality and the cached hash
 * cover every field, including the unknown bytes. toString builds its comma-separated summary with
 * helpers from SubtitleUtils.
 */
package subtitle

import android.os.Parcelable
import okio.ByteString
import com.squareup.wire.FieldEncoding
import com.squareup.wire.AndroidMessage
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.sanitize

class SubtitleItems(
    val owner: Int,
    val deaf: Boolean,
    val link: String,
    val fps: Double,
    val language: Int,
    keyList: List<String>,
    unknownFields: ByteString
) : AndroidMessage<SubtitleItems, Nothing>(ADAPTER, unknownFields) {
    // Builders are not generated for this message.
    override fun newBuilder(): Nothing = throw AssertionError("Builders are not supported")

    /**
     * The keys are stored through Wire's immutableCopyOf, so the exposed list is read-only.
     */
    val keys: List<String> = immutableCopyOf("Keys", keyList)
    override fun equals(obj: Any?): Boolean {
        if (obj === this) {
            return true
        }
        if (obj !is SubtitleItems) {
            return false
        }

        val subtitleItems = obj
        // fps is compared with == on a non-null Double, which follows IEEE rules. As a result, a
        // message whose fps is NaN equals only itself, and only through the identity check above.
        return if (unknownFields == subtitleItems.unknownFields &&
            owner == subtitleItems.owner &&
            deaf == subtitleItems.deaf &&
            link == subtitleItems.link &&
            fps == subtitleItems.fps &&
            language == subtitleItems.language &&
            keys == subtitleItems.keys
        ) true else false
    }

    override fun hashCode(): Int {
        // This uses the same cache as SubTitleParent, with 0 meaning not yet computed.
        var hashCode = super.hashCode
        if (hashCode == 0) {
            // The hash starts from unknownFields and folds in each field in declaration order with
            // multiplier 37. The Int fields owner and language are added directly rather than
            // hashed.
            hashCode = unknownFields.hashCode() * 37 + owner
            hashCode = hashCode * 37 + deaf.hashCode()
            hashCode = hashCode * 37 + link.hashCode()
            hashCode = hashCode * 37 + fps.hashCode()
            hashCode = hashCode * 37 + language
            hashCode = hashCode * 37 + keys.hashCode()
            super.hashCode = hashCode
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
        // The link is passed through Wire's sanitize before it is added.
        addPrefixedItem(link, "Link=", arrayList)
        val sb2 = StringBuilder()
        sb2.append("Fps=")
        sb2.append(fps)
        arrayList.add(sb2.toString())
        appendIntToList(StringBuilder("Language="), language, arrayList)
        // Keys are printed only when present. Every other field is printed even when it holds its
        // default value.
        if (!keys.isEmpty()) {
            val sanitized = sanitize(keys)
            val sb3 = StringBuilder()
            sb3.append("Keys=")
            sb3.append(sanitized)
            arrayList.add(sb3.toString())
        }
        return arrayList.joinToString(", ", "SubtitleITems{", "}")
    }

    companion object {
        /**
         * ADAPTER must be initialised before CREATOR, which is built from it.
         */
        @JvmField
        val ADAPTER: ProtoAdapter<SubtitleItems> =
            SubtitleItemsAdapter(FieldEncoding.LENGTH_DELIMITED,
                SubtitleItems::class,
                Syntax.PROTO_3,
                null as Any?
            )

        @JvmField
        val CREATOR: Parcelable.Creator<SubtitleItems> = AndroidMessage.newCreator(ADAPTER)
    }
}
