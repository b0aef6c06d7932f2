package app.checksum

import android.os.Parcelable
import n6.a_2
import n6.b_2
import n6.g_2
import n6.j_2
import n6.p_2
import x7.k_2

class TitleFiles(
  @JvmField val items: GroupInfo?,
  @JvmField val downloadable: Boolean,
  @JvmField val multiGroup: Boolean,
  @JvmField val banner: Boolean,
  unknownFields: k_2 = k_2.d,
) : b_2<TitleFiles, Nothing>(ADAPTER, unknownFields) {


  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is TitleFiles) return false
    if (a() != other.a()) return false
    if (items != other.items) return false
    if (downloadable != other.downloadable) return false
    if (multiGroup != other.multiGroup) return false
    if (banner != other.banner) return false
    return true
  }

  /**
   * c caches the hash, with 0 meaning not yet computed. A hash that works out to 0 is recomputed
   * on every call.
   */
  override fun hashCode(): Int {
    var result = c
    if (result == 0) {
      result = a().hashCode()
      result = result * 37 + (items?.hashCode() ?: 0)
      result = result * 37 + downloadable.hashCode()
      result = result * 37 + multiGroup.hashCode()
      result = result * 37 + banner.hashCode()
      c = result
    }
    return result
  }

  /**
   * Items is left out when null, for example TitleFiles{Downloadable=false, MultiGroup=false,
   * Banner=false}.
   */
  override fun toString() = mutableListOf<String>().apply {
    if (items != null) add("Items=$items")
    add("Downloadable=$downloadable")
    add("MultiGroup=$multiGroup")
    add("Banner=$banner")
  }.joinToString(prefix = "TitleFiles{", separator = ", ", postfix = "}")


  companion object {
    @JvmField
    val ADAPTER: j_2<TitleFiles> = TitleFilesAdapter(
      fieldEncoding = g_2.LENGTH_DELIMITED,
      typeClass = TitleFiles::class,
      syntax = p_2.PROTO_3,
      identity = null
    )

    // Must stay below ADAPTER. Companion properties initialize in textual order, so otherwise a_2
    // would receive null.
    @JvmField
    val CREATOR: Parcelable.Creator<TitleFiles> = a_2(ADAPTER)
  }
}
