/*
 * Holds a list of HomeEntity sections plus a boolean flag as an immutable proto3 message, with the
 * same shape as GetMore but a different element type. Value equality, cached hashing and printing
 * are defined here, while encoding and Android parceling pass through the companion ADAPTER.
 */
package app.checksum

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.internal.immutableCopyOf
import okio.ByteString

/**
 * hasMove has no default yet follows the defaulted unknownFields, so a call that leaves out
 * unknownFields must pass hasMove by name.
 */
class Home(
  sections: List<HomeEntity>,
  unknownFields: ByteString = ByteString.EMPTY,
  val hasMove: Boolean
) : AndroidMessage<Home, Nothing>(ADAPTER, unknownFields) {
  val sections: List<HomeEntity> = immutableCopyOf("sections", sections)

  // Builders are not generated for this message.
  override fun newBuilder(): Nothing = throw AssertionError()

  override fun equals(other: Any?): Boolean = when {
    other === this -> true
    other !is Home -> false
    unknownFields != other.unknownFields -> false
    sections != other.sections -> false
    hasMove != other.hasMove -> false
    else -> true
  }

  /**
   * Cached in the base class field, with 0 meaning not yet computed; unknown fields are part of
   * the hash just as they are part of equality.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + sections.hashCode()
      result = result * 37 + hasMove.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String = buildList {
    if (sections.isNotEmpty()) add("sections=" + sections)
    // The flag is printed even when false, unlike the sections list, which is left out when empty.
    add("hasmove=$hasMove")
  }.joinToString(prefix = "Home{", separator = ", ", postfix = "}")

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<Home> = HomeAdapter(
      fieldEncoding = FieldEncoding.LENGTH_DELIMITED,
      type = Home::class,
      syntax = Syntax.PROTO_3,
      identity = null
    )

    @JvmField
    val CREATOR: Parcelable.Creator<Home> = AndroidMessage.newCreator(ADAPTER)
  }
}
