package app.checksum

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

class TitleFiles(
  @JvmField val items: GroupInfo?,
  @JvmField val downloadable: Boolean,
  @JvmField val multiGroup: Boolean,
  @JvmField val banner: Boolean,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<TitleFiles, Nothing>(ADAPTER, unknownFields) {
  // Builders are not generated for this message.
  override fun newBuilder(): Nothing = throw AssertionError("Builders are not supported")


  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is TitleFiles) return false
    if (unknownFields != other.unknownFields) return false
    if (items != other.items) return false
    if (downloadable != other.downloadable) return false
    if (multiGroup != other.multiGroup) return false
    if (banner != other.banner) return false
    return true
  }

  /**
   * hashCode caches the hash, with 0 meaning not yet computed. A hash that works out to 0 is recomputed
   * on every call.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (items?.hashCode() ?: 0)
      result = result * 37 + downloadable.hashCode()
      result = result * 37 + multiGroup.hashCode()
      result = result * 37 + banner.hashCode()
      super.hashCode = result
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
    val ADAPTER: ProtoAdapter<TitleFiles> = TitleFilesAdapter(
      fieldEncoding = FieldEncoding.LENGTH_DELIMITED,
      typeClass = TitleFiles::class,
      syntax = Syntax.PROTO_3,
      identity = null
    )

    // Must stay below ADAPTER. Companion properties initialize in textual order, so otherwise newCreator
    // would receive null.
    @JvmField
    val CREATOR: Parcelable.Creator<TitleFiles> = AndroidMessage.newCreator(ADAPTER)
  }
}
