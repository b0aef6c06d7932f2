/*
 * Holds an id, title, type, a more flag with its endpoint, and a copied list of GenericTitle items
 * as an immutable Wire proto3 message that also keeps any unknown bytes it was decoded with.
 * Equality, hashing and the text form cover every field plus those bytes. Serialization and Parcel
 * support both go through the shared ADAPTER in the companion.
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

class HomeEntity(
    val id: Int,
    val title: String,
    val type: Int,
    val hasMore: Boolean,
    val moreEndpoint: String,
    recently: List<GenericTitle>,
    unknownFields: ByteString
) : AndroidMessage<HomeEntity, Nothing>(
    ADAPTER, unknownFields
) {
    /**
     * Stores an unmodifiable copy of the passed list, so later changes to the caller's list do not
     * reach this message.
     */
    val recently: List<GenericTitle> = immutableCopyOf("recently", recently)

    // Builders are not generated for this message.
    override fun newBuilder(): Nothing = throw UnsupportedOperationException()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is HomeEntity) return false
        if (unknownFields != other.unknownFields) return false
        return id == other.id
                && title == other.title
                && type == other.type
                && hasMore == other.hasMore
                && moreEndpoint == other.moreEndpoint
                && recently == other.recently
    }

    /**
     * The result is computed once and cached in the inherited hashCode slot, where 0 means not yet
     * computed. A result that happens to be 0 is recomputed on every call. Each step multiplies by
     * 37, and Int overflow wraps around.
     */
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + id
            result = result * 37 + title.hashCode()
            result = result * 37 + type
            result = result * 37 + hasMore.hashCode()
            result = result * 37 + moreEndpoint.hashCode()
            result = result * 37 + recently.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += "id=$id"
        result += "title=${sanitize(title)}"
        result += "type=$type"
        result += "hasmore=$hasMore"
        result += "moreendpoint=${sanitize(moreEndpoint)}"
        // The list is left out of the text when it is empty, while the scalar fields always
        // appear.
        if (recently.isNotEmpty()) result += "recently=$recently"
        return result.joinToString(
            prefix = "HomeEntity{",
            separator = ", ",
            postfix = "}"
        )
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<HomeEntity> = HomeEntityAdapter(
            FieldEncoding.LENGTH_DELIMITED,
            HomeEntity::class,
            Syntax.PROTO_3,
            null
        )

        /**
         * Declared after ADAPTER because companion properties initialize in order. The Parcel
         * creator reads and writes messages through that adapter.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<HomeEntity> = AndroidMessage.newCreator(ADAPTER)
    }
}
