/*
 * Holds a list of GenericTitle entries plus one boolean flag as an immutable proto3 message that
 * compares, hashes and prints by field value. Encoding, decoding and Android parceling all go
 * through the companion ADAPTER, so any field added here must also be handled in GetMoreAdapter.
 */
package app.checksum

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.internal.immutableCopyOf
import okio.ByteString

class GetMore(
  items: List<GenericTitle>,
  unknownFields: ByteString = ByteString.EMPTY,
  val hasMove: Boolean
) : AndroidMessage<GetMore, Nothing>(ADAPTER, unknownFields) {
  /**
   * Stored as a read-only copy of the argument, so later changes to the caller's list do not reach
   * this message.
   */
  val items: List<GenericTitle> = immutableCopyOf("items", items)

  // Builders are not generated for this message.
  override fun newBuilder(): Nothing = throw AssertionError()

  override fun equals(other: Any?): Boolean = when {
    other === this -> true
    other !is GetMore -> false
    // Unknown fields take part in equality, so two messages with the same items and flag but
    // different unrecognised bytes are not equal.
    unknownFields != other.unknownFields -> false
    items != other.items -> false
    hasMove != other.hasMove -> false
    else -> true
  }

  /**
   * The hash is cached in the base class field, with 0 meaning not yet computed; a message whose
   * real hash is 0 is recomputed on every call.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + items.hashCode()
      result = result * 37 + hasMove.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String = buildList {
    if (items.isNotEmpty()) add("items=" + items)
    add("hasmove=$hasMove")
  }.joinToString(prefix = "GetMore{", separator = ", ", postfix = "}")

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<GetMore> = GetMoreAdapter(
      fieldEncoding = FieldEncoding.LENGTH_DELIMITED,
      type = GetMore::class,
      syntax = Syntax.PROTO_3,
      identity = null
    )

    @JvmField
    val CREATOR: Parcelable.Creator<GetMore> = AndroidMessage.newCreator(ADAPTER)
  }
}
