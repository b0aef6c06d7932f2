/*
 * Holds a list of IdTitles values plus unknown fields as a message with value equality, a cached
 * hash and a Parcelable creator. Both the Message base and CREATOR use the companion's ADAPTER.
 */
package app.checksum

import com.squareup.wire.internal.immutableCopyOf
import android.os.Parcelable
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.AndroidMessage
import com.squareup.wire.Syntax
import okio.ByteString

class IdTitlesList(
  items: List<IdTitles>,
  unknownFields: ByteString,
) : Message<IdTitlesList, Nothing>(ADAPTER, unknownFields) {
  @JvmField
  val items: List<IdTitles> = immutableCopyOf("items", items)

  // This message has no builder.
  override fun newBuilder(): Nothing {
    throw UnsupportedOperationException()
  }

  /**
   * Two lists are equal only if their unknown bytes and their items are equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is IdTitlesList) return false
    if (unknownFields != other.unknownFields) return false
    if (items != other.items) return false
    return true
  }

  /**
   * A cached value of 0 means "not computed yet", so a hash that really works out to 0 is
   * recomputed on every call.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + items.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result: MutableList<String> = mutableListOf<String>()
    // Empty items are left out, so an empty list prints as "Ctype{}".
    if (items.isNotEmpty()) result += """items=$items"""
    return result.joinToString(prefix = "Ctype{", separator = ", ", postfix = "}")
  }

  companion object {
    /**
     * ADAPTER is declared before CREATOR, so it is already set when CREATOR is built from it
     * during companion initialization.
     */
    @JvmField
    val ADAPTER: ProtoAdapter<IdTitlesList> = IdTitlesListAdapter(
        fieldEncoding = FieldEncoding.LENGTH_DELIMITED,
        type = IdTitlesList::class,
        syntax = Syntax.PROTO_3,
        defaultValue = null
    )

    @JvmField
    val CREATOR: Parcelable.Creator<IdTitlesList> = AndroidMessage.newCreator(ADAPTER)
  }
}
