/*
 * An immutable protobuf message that holds a status flag and a list of SubtitleItems, carried as
 * fields 1 and 2 by SubTitleParentAdapter. Bytes from unrecognised fields are kept and take part
 * in equality and hashing. Builders are not supported, so instances are made through the
 * constructor or by decoding.
 */
package subtitle

import android.os.Parcelable
import okio.ByteString
import com.squareup.wire.FieldEncoding
import com.squareup.wire.AndroidMessage
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import text.StringFormatter
import com.squareup.wire.internal.immutableCopyOf

class SubTitleParent(
    list: ArrayList<SubtitleItems>,
    unknownFields: ByteString,
    val status: Boolean
) : AndroidMessage<SubTitleParent, Nothing>(ADAPTER, unknownFields) {
    // Builders are not generated for this message.
    override fun newBuilder(): Nothing = throw AssertionError("Builders are not supported")

    /**
     * The list is stored through Wire's immutableCopyOf, so the exposed items list is read-only.
     */
    val items: List<SubtitleItems> = immutableCopyOf("Items", list)
    override fun equals(obj: Any?): Boolean {
        if (obj === this) {
            return true
        }
        if (obj !is SubTitleParent) {
            return false
        }
        val subTitleParent = obj
        // Unknown bytes are part of equality, so two messages with the same status and items but
        // different unknown fields are not equal.
        return if (unknownFields == subTitleParent.unknownFields && status == subTitleParent.status && items == subTitleParent.items) true else false
    }

    override fun hashCode(): Int {
        // super.hashCode caches the result, with 0 meaning not yet computed. A message whose hash
        // really is 0 is therefore recomputed on every call.
        var hashCode = super.hashCode
        if (hashCode == 0) {
            hashCode =
                ((status.hashCode() + (unknownFields.hashCode() * 37)) * 37) + items.hashCode()
            super.hashCode = hashCode
        }
        return hashCode
    }

    override fun toString(): String {
        val arrayList = ArrayList<String>()
        val sb = StringBuilder()
        sb.append("Status=")
        sb.append(status)
        arrayList.add(sb.toString())
        // Status is always printed. Items appear only when the list is non-empty.
        if (!items.isEmpty()) {
            StringFormatter.appendPrefixedList("Items=", items, arrayList)
        }
        return arrayList.joinToString(", ", "SubTitleParent{", "}")
    }

    companion object {
        /**
         * ADAPTER is declared before CREATOR because newCreator reads it during companion
         * initialisation.
         */
        @JvmField
        val ADAPTER: ProtoAdapter<SubTitleParent> =
            SubTitleParentAdapter(FieldEncoding.LENGTH_DELIMITED,
                SubTitleParent::class,
                Syntax.PROTO_3,
                null as Any?
            )

        @JvmField
        val CREATOR: Parcelable.Creator<SubTitleParent> = AndroidMessage.newCreator(ADAPTER)
    }
}
