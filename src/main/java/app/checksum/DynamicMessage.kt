/*
 * Holds a Wire proto3 message made of a flag, a text, a list of strings and a list of ints, plus
 * any bytes the decoder did not recognise. Encoding, decoding and Parcel support all go through
 * the companion ADAPTER, which is also handed to the superclass constructor. Equality and hashing
 * cover the four values and the unknown bytes. Instances are immutable and cannot be made through
 * a builder.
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

class DynamicMessage(
    @JvmField val status: Boolean,
    @JvmField val message: String,
    messages: List<String>,
    values: List<Int>,
    unknownFields: ByteString
) : AndroidMessage<DynamicMessage, Nothing>(ADAPTER, unknownFields) {
    /**
     * Both list properties are built from the constructor arguments through immutableCopyOf rather
     * than stored as passed, and equals, hashCode and toString read these stored properties.
     */
    @JvmField val messages: List<String> = immutableCopyOf("Messages", messages)
    @JvmField val values: List<Int> = immutableCopyOf("values", values)

    // This message has no builder.
    override fun newBuilder(): Nothing = throw UnsupportedOperationException()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is DynamicMessage) return false
        return (unknownFields == other.unknownFields)
                && status == other.status
                && message == other.message
                && messages == other.messages
                && values == other.values
    }

    override fun hashCode(): Int {
        // super.hashCode caches the result, with 0 meaning not yet computed, so a message whose
        // hash really is 0 is recomputed on every call.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + status.hashCode()
            result = result * 37 + message.hashCode()
            result = result * 37 + messages.hashCode()
            result = result * 37 + values.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String = buildList {
        add("Status=$status")
        add("Message=${sanitize(message)}")
        if (messages.isNotEmpty()) add("Messages=${sanitize(messages)}")
        if (values.isNotEmpty()) add("values=$values")
    }.joinToString(", ", "DynamicMessage{", "}")

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<DynamicMessage> = DynamicMessageAdapter(
            FieldEncoding.LENGTH_DELIMITED,
            DynamicMessage::class,
            Syntax.PROTO_3,
            null
        )

        @JvmField
        val CREATOR: Parcelable.Creator<DynamicMessage> = AndroidMessage.newCreator(ADAPTER)
    }
}
