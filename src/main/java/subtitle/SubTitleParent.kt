package subtitle

import android.os.Parcelable
import bytes.UnknownFields
import proto.Encoding
import proto.MessageCreator
import proto.ProtoAdapter
import proto.ProtoMessage
import proto.ProtoSyntax
import text.StringFormatter
import util.ProtoInternals

class SubTitleParent(
    list: ArrayList<SubtitleItems>,
    unknownFields: UnknownFields,
    val status: Boolean
) : ProtoMessage<SubTitleParent>(ADAPTER, unknownFields) {
    val items: List<SubtitleItems> = ProtoInternals.immutableCopyOf("Items", list)
    override fun equals(obj: Any?): Boolean {
        if (obj === this) {
            return true
        }
        if (obj !is SubTitleParent) {
            return false
        }
        val subTitleParent = obj
        // Unknown fields take part in equality, so messages differing only there are unequal.
        return if (unknownFields() == subTitleParent.unknownFields() && status == subTitleParent.status && items == subTitleParent.items) true else false
    }

    override fun hashCode(): Int {
        // 0 marks the hash as not yet computed, so a true hash of 0 is recomputed on every call.
        var hashCode = this.cachedHashCode
        if (hashCode == 0) {
            hashCode =
                ((status.hashCode() + (unknownFields().hashCode() * 37)) * 37) + items.hashCode()
            this.cachedHashCode = hashCode
        }
        return hashCode
    }

    override fun toString(): String {
        val arrayList = ArrayList<String>()
        val sb = StringBuilder()
        sb.append("Status=")
        sb.append(status)
        arrayList.add(sb.toString())
        // Status is always shown, Items only when non-empty.
        if (!items.isEmpty()) {
            StringFormatter.appendPrefixedList("Items=", items, arrayList)
        }
        return arrayList.joinToString(", ", "SubTitleParent{", "}")
    }

    companion object {
        /**
         * ADAPTER must stay above CREATOR: companion fields initialize in order, and CREATOR is
         * built from ADAPTER.
         */
        @JvmField
        val ADAPTER: ProtoAdapter<SubTitleParent> =
            SubTitleParentAdapter(Encoding.LENGTH_DELIMITED,
                SubTitleParent::class,
                ProtoSyntax.PROTO_3,
                null as Any?
            )

        @JvmField
        val CREATOR: Parcelable.Creator<SubTitleParent> = MessageCreator(ADAPTER)
    }
}
