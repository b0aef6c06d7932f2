/*
 * Wraps a list of HellModel messages as an immutable Wire message, and encoding, decoding and
 * Parcelable support all go through ADAPTER, an ItemListAdapter. equals and hashCode both cover
 * unknownFields and items, so equal values also hash equally.
 */
package app.checksum

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString
import java.util.ArrayList
import com.squareup.wire.internal.immutableCopyOf

 class ItemList(
  items4: ArrayList<HellModel>,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<ItemList, Nothing>(ADAPTER, unknownFields) {
  // Builders are not generated for this message.
  override fun newBuilder(): Nothing = throw AssertionError("Builders are not supported")

  /**
   * Exposed as List although the constructor takes an ArrayList. The value is built through immutableCopyOf
   * with the label "items".
   */
  @JvmField
  val items: List<HellModel> = immutableCopyOf("items", items4)

  /**
   * Lists compare element by element, so the same HellModel values in a different order are
   * unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ItemList) return false
    if (unknownFields != other.unknownFields) return false
    if (items != other.items) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    // super.hashCode acts as the cache, and 0 means not yet computed, so a result that is itself 0
    // gets recomputed on each call.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + items.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString() = mutableListOf<String>().apply {
    // An empty list is left out, so such a value prints as hellix{}.
    if (items.isNotEmpty()) add("items=$items")
  }.joinToString(prefix = "hellix{", separator = ", ", postfix = "}")

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ItemList> = ItemListAdapter(
      fieldEncoding = FieldEncoding.LENGTH_DELIMITED,
      typeClass = ItemList::class,
      syntax = Syntax.PROTO_3,
      identity = null
    )

    @JvmField
    val CREATOR: Parcelable.Creator<ItemList> = AndroidMessage.newCreator(ADAPTER)
  }
}
