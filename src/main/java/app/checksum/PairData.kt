/*
 * Holds a proto3 message of two Int fields as an immutable, parcelable Wire message. Encoding and
 * decoding are done by the PairDataAdapter in ADAPTER. Equality and the cached hash cover
 * unknownFields as well as from and to, and copy makes changed instances.
 */
package app.checksum

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

public class PairData(
  from: Int,
  to: Int,
  unknownFields: ByteString
) : AndroidMessage<PairData, Nothing>(ADAPTER, unknownFields) {
  public val from: Int = from

  public val to: Int = to

  public constructor(from: Int, to: Int) : this(from, to, ByteString.EMPTY)

  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in wire-compiler-java-compat.")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PairData) return false
    if (unknownFields != other.unknownFields) return false
    if (from != other.from) return false
    if (to != other.to) return false
    return true
  }

  public override fun hashCode(): Int {
    // Caches the result in the inherited hashCode field, where 0 means not computed, so a true
    // hash of 0 is recomputed on each call.
    var result = hashCode
    if (result != 0) return result
    result = unknownFields.hashCode()
    result = result * 37 + from.hashCode()
    result = result * 37 + to.hashCode()
    hashCode = result
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """From=$from"""
    result += """To=$to"""
    return result.joinToString(prefix = "PairData{", separator = ", ", postfix = "}")
  }

  /**
   * For example, copy(to = 9) replaces only to and keeps from and unknownFields.
   */
  public fun copy(from: Int = this.from, to: Int = this.to, unknownFields: ByteString =
      this.unknownFields): PairData = PairData(from = from, to = to, unknownFields = unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PairData> = PairDataAdapter(
      fieldEncoding = FieldEncoding.LENGTH_DELIMITED,
      type = PairData::class,
      syntax = Syntax.PROTO_3,
      identity = null
    )

    // Parcels instances as their encoded bytes through ADAPTER.
    @JvmField
    public val CREATOR: Parcelable.Creator<PairData> = AndroidMessage.newCreator(ADAPTER)
  }
}
