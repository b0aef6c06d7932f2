/*
 * Holds two lists of WatchDataType, watches and likes, as an immutable message encoded by
 * SyncStuffAdapter. unknownFields defaults to empty, so callers can build the message from the two
 * lists alone. The lists are stored as read-only copies, and those copies feed equals, hashCode,
 * toString and copy.
 */
package app.checksum

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.internal.immutableCopyOf
import okio.ByteString

class SyncStuff(watches : List<WatchDataType>,
                likes : List<WatchDataType>,
                                      unknownFields: ByteString = ByteString.EMPTY) : AndroidMessage<SyncStuff, Nothing>(ADAPTER, unknownFields) {
    /**
     * These properties take the names of the constructor parameters, so every read sees the stored
     * copy rather than the caller's list.
     */
    val watches: List<WatchDataType> = immutableCopyOf("Watches", watches)
    val likes: List<WatchDataType> = immutableCopyOf("Likes", likes)

    // This message has no builder.
    override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is SyncStuff) return false
        return unknownFields == other.unknownFields &&
                watches == other.watches &&
                likes == other.likes
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            // This is the same 37-based chain written as one expression. With an unknownFields
            // hash of 1, a watches hash of 2 and a likes hash of 3, the result is (1 * 37 + 2) *
            // 37 + 3 = 1446. A value of 0 stays the mark for not yet computed.
            result = (unknownFields.hashCode() * 37 + watches.hashCode()) * 37 + likes.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Empty lists are omitted, so a message with no entries prints as SyncStuff{}.
        if (watches.isNotEmpty()) result += "Watches=$watches"
        if (likes.isNotEmpty()) result += "Likes=$likes"
        return result.joinToString(prefix = "SyncStuff{", separator = ", ", postfix = "}")
    }
    companion object {@JvmField
    val ADAPTER: ProtoAdapter<SyncStuff> = SyncStuffAdapter(FieldEncoding.LENGTH_DELIMITED, SyncStuff::class, Syntax.PROTO_3, null)
        @JvmField val CREATOR: Parcelable.Creator<SyncStuff> = AndroidMessage.newCreator(ADAPTER)
    }

    fun copy(
        watches: List<WatchDataType> = this.watches,
        likes : List<WatchDataType> = this.likes,
        unknownFields: ByteString = this.unknownFields)
            = SyncStuff(watches, likes, unknownFields)
    }
