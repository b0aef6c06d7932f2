package app.checksum

import android.os.Parcelable
import text.StringFormatter
import subtitle.appendIntToList
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Syntax
import com.squareup.wire.AndroidMessage
import com.squareup.wire.internal.immutableCopyOf

/**
 * Holds key (tag 1), items (2), hsn (3), stack (4), cpis (5) and hash (10).
 *
 * The /init/Peak reply, also the local proxy's stored configuration (BinKeyValue key 4, handed to
 * Interfaces.applyConfig by SplashInitCoroutine): the proxy's peer groups (InterfaceGroup =
 * Interfaces.ItemGroup, InterfaceInfo = Interfaces.Item), host names, stack, cpis and hash.
 */
class PeakConfig(
    @JvmField val key: Int,
    items: ArrayList<InterfaceGroup>,
    hsn: ArrayList<String>,
    stack: ArrayList<InterfaceInfo>,
    cpis: ArrayList<String>,
    @JvmField val hash: Long,
    unknownFields: okio.ByteString
) : AndroidMessage<PeakConfig, kotlin.Nothing>(PeakConfig.ADAPTER, unknownFields) {
    // Builders are not generated for this message.
    override fun newBuilder(): Nothing = throw AssertionError("Builders are not supported")

    @JvmField
    val items: List<InterfaceGroup> = immutableCopyOf("items", items)

    /**
     * The labels given to immutableCopyOf, "HsN", "Stack" and "Cpis", match the toString labels rather than
     * the property names.
     */
    @JvmField
    val hsn: List<String> = immutableCopyOf("HsN", hsn)

    @JvmField
    val stack: List<InterfaceInfo> = immutableCopyOf("Stack", stack)

    @JvmField
    val cpis: List<String> = immutableCopyOf("Cpis", cpis)

    /**
     * Unknown fields are compared first. Each list must match element by element, in order, so the
     * same entries in a different order are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PeakConfig) return false
        if (unknownFields != other.unknownFields) return false
        if (key != other.key) return false
        if (items != other.items) return false
        if (hsn != other.hsn) return false
        if (stack != other.stack) return false
        if (cpis != other.cpis) return false
        if (hash != other.hash) return false
        return true
    }

    /**
     * Cached in hashCode. The seven terms are folded with *37 in declaration order, so reordering the
     * lines changes every hash. Long.hashCode mixes the high and low 32 bits.
     */
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + key.hashCode()
            result = result * 37 + items.hashCode()
            result = result * 37 + hsn.hashCode()
            result = result * 37 + stack.hashCode()
            result = result * 37 + cpis.hashCode()
            result = result * 37 + hash.hashCode()
            super.hashCode = result
        }
        return result
    }

    /**
     * key and hash are always printed, even when 0. Each list appears only when it is non-empty.
     */
    override fun toString(): String {
        val elements = ArrayList<String>()
        appendIntToList(StringBuilder("key="), key, elements)
        if (items.isNotEmpty()) StringFormatter.appendPrefixedList("items=", items, elements)
        if (hsn.isNotEmpty()) StringFormatter.appendPrefixedList("HsN=", hsn, elements)
        if (stack.isNotEmpty()) StringFormatter.appendPrefixedList("Stack=", stack, elements)
        if (cpis.isNotEmpty()) StringFormatter.appendPrefixedList("Cpis=", cpis, elements)
        elements.add("hash=$hash")
        return elements.joinToString(", ", "interfacess{", "}")
    }

    companion object {

        @JvmField
        val ADAPTER: ProtoAdapter<PeakConfig> = PeakConfigAdapter(
            FieldEncoding.LENGTH_DELIMITED, PeakConfig::class, Syntax.PROTO_3, null)

        @JvmField
        val CREATOR: Parcelable.Creator<PeakConfig> = AndroidMessage.newCreator(ADAPTER)

    }
}
