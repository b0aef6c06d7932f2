package model

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * Reply of the stored-login check (ApiService.Config, app.cache.TaggedHolder 18). When active,
 * payload and the two codes go to Interfaces.postInit.
 */
class InitResponse(
    /** the session is valid (tag 1) */
    @JvmField val active: Boolean,
    /** first argument of Interfaces.postInit (tag 2) */
    @JvmField val payload: Int,
    /** second argument of Interfaces.postInit (tag 3) */
    @JvmField val primaryCode: Int,
    /** third argument of Interfaces.postInit (tag 4) */
    @JvmField val secondaryCode: Int,
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<InitResponse, Nothing>(ADAPTER, unknownFields) {

    // Builders are not generated for this message.
    override fun newBuilder(): Nothing = throw UnsupportedOperationException()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is InitResponse) return false
        if (unknownFields != other.unknownFields) return false
        return active == other.active
                && payload == other.payload
                && primaryCode == other.primaryCode
                && secondaryCode == other.secondaryCode
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + active.hashCode()
            result = result * 37 + payload.hashCode()
            result = result * 37 + primaryCode.hashCode()
            result = result * 37 + secondaryCode.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += "active=$active"
        result += "payload=$payload"
        result += "primaryCode=$primaryCode"
        result += "secondaryCode=$secondaryCode"
        return result.joinToString(prefix = "InitResponse{", separator = ", ", postfix = "}")
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<InitResponse> = InitResponseAdapter(
            FieldEncoding.LENGTH_DELIMITED,
            InitResponse::class,
            Syntax.PROTO_3,
            null
        )

        // Must stay below ADAPTER: companion properties initialize in order.
        @JvmField
        val CREATOR: Parcelable.Creator<InitResponse> = AndroidMessage.newCreator(ADAPTER)
    }
}
