/*
 * Immutable proto3 message pairing an Int key with a String value, created only through the
 * constructor and encoded by KeyvalAdapter through the companion ADAPTER, with unrecognized bytes
 * kept in unknownFields.
 */
package app.checksum

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * Key-value pair
 */
class Keyval(
    key: Int,
    value: String,
    unknownFields: ByteString
) : AndroidMessage<Keyval, Nothing>(ADAPTER, unknownFields) {
    val key: Int = key

    val value: String = value

    companion object {
        /**
         * ADAPTER must be declared before CREATOR, because CREATOR is built from it while the
         * companion initializes.
         */
        @JvmField
        val ADAPTER: ProtoAdapter<Keyval> = KeyvalAdapter(FieldEncoding.LENGTH_DELIMITED, Keyval::class, Syntax.PROTO_3, null)

        @JvmField
        val CREATOR: Parcelable.Creator<Keyval> = AndroidMessage.newCreator(ADAPTER)
    }

    override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Keyval) return false
        // Unknown bytes count toward equality, so pairs with the same key and value decoded from
        // different inputs can still differ.
        if (unknownFields != other.unknownFields) return false
        if (key != other.key) return false
        if (value != other.value) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash is cached in the superclass field, where 0 means not yet computed. For example,
        // a running 10 and key 3 give 10*37+3 = 373 before value is mixed in.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + key.hashCode()
            result = result * 37 + value.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val entries = mutableListOf<String>()
        // Both entries are always printed, under the capitalised labels Key and Value, and value
        // passes through sanitize.
        entries.add("Key=$key")
        entries.add("Value=" + sanitize(value))
        return entries.joinToString(", ", prefix = "Keyval{", postfix = "}")
    }
}
