package app.checksum

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * Reply of ApiService.fetchStatus: the server's current data version. A version other than
 * the one kept in AppState is handed to Interfaces.update (MultiCallback).
 */
class ServerInfo(
    /** data version; 0 = unknown (tag 1) */
    @JvmField val version: Long,
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<ServerInfo, Nothing>(ADAPTER, unknownFields) {

    // Builders are not generated for this message.
    override fun newBuilder(): Nothing = throw UnsupportedOperationException()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ServerInfo) return false
        if (unknownFields != other.unknownFields) return false
        return version == other.version
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + version.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += "version=$version"
        return result.joinToString(prefix = "ServerInfo{", separator = ", ", postfix = "}")
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ServerInfo> = ServerInfoAdapter(
            FieldEncoding.LENGTH_DELIMITED,
            ServerInfo::class,
            Syntax.PROTO_3,
            null
        )

        // Must stay below ADAPTER: companion properties initialize in order.
        @JvmField
        val CREATOR: Parcelable.Creator<ServerInfo> = AndroidMessage.newCreator(ADAPTER)
    }
}
