package app.checksum

import android.os.Parcelable
import n6.a_2
import n6.b_2
import n6.g_2
import n6.j_2
import n6.p_2
import x7.k_2
import java.util.ArrayList

 class ItemList(
  items4: ArrayList<HellModel>,
  unknownFields: k_2 = k_2.d,
) : b_2<ItemList, Nothing>(ADAPTER, unknownFields) {
  /**
   * Exposed as List although the constructor takes an ArrayList. The value is built through D7.i.j
   * with the label "items".
   */
  @JvmField
  val items: List<HellModel> = D7.i.j("items", items4)

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ItemList) return false
    if (a() != other.a()) return false
    if (items != other.items) return false
    return true
  }

  override fun hashCode(): Int {
    var result = c
    if (result == 0) {
      result = a().hashCode()
      result = result * 37 + items.hashCode()
      c = result
    }
    return result
  }

  override fun toString() = mutableListOf<String>().apply {
    // An empty list prints as hellix{}.
    if (items.isNotEmpty()) add("items=$items")
  }.joinToString(prefix = "hellix{", separator = ", ", postfix = "}")

  companion object {
    @JvmField
    val ADAPTER: j_2<ItemList> = ItemListAdapter(
      fieldEncoding = g_2.LENGTH_DELIMITED,
      typeClass = ItemList::class,
      syntax = p_2.PROTO_3,
      identity = null
    )

    // Must stay below ADAPTER, because companion properties initialize in order.
    @JvmField
    val CREATOR: Parcelable.Creator<ItemList> = a_2(ADAPTER)
  }
}
