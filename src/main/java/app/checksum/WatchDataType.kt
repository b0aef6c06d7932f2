/*
 * Carries three Long and two Int values as an immutable Wire message, with encoding, decoding and
 * parceling delegated to ADAPTER. equals, hashCode and toString all walk the fields in the same
 * order: id, fid, length, last, on. The no-argument constructor gives a preset value rather than
 * an all-zero one.
 */
package app.checksum

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

class WatchDataType(
  @JvmField val id: Long,
  @JvmField val fid: Long,
  @JvmField val length: Int,
  @JvmField val last: Int,
  @JvmField val on: Long,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<WatchDataType, Nothing>(ADAPTER, unknownFields) {
  // Builders are not generated for this message.
  override fun newBuilder(): Nothing = throw AssertionError("Builders are not supported")

  /**
   * Yields id 9999 with every other field 0. The adapter skips zero fields, so encoding this value
   * writes only tag 1, and decoding those bytes gives the same values back.
   */
  constructor():this(
     id = 9999,
     fid = 0,
     length = 0,
     last = 0,
     on = 0
 )

  /**
   * Two values with equal fields but different unknownFields results are unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is WatchDataType) return false
    if (unknownFields != other.unknownFields) return false
    if (id != other.id) return false
    if (fid != other.fid) return false
    if (length != other.length) return false
    if (last != other.last) return false
    if (on != other.on) return false
    return true
  }

  /**
   * hashCode caches the hash, and 0 means unset. A hash that is truly 0 is recomputed each time.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Long.hashCode folds the high 32 bits into the low ones, so id 9999 adds 9999 here.
      result = result * 37 + id.hashCode()
      result = result * 37 + fid.hashCode()
      result = result * 37 + length.hashCode()
      result = result * 37 + last.hashCode()
      result = result * 37 + on.hashCode()
      super.hashCode = result
    }
    return result
  }

  /**
   * All five fields print even when zero, so the no-argument value gives WatchDataType{id=9999,
   * fid=0, length=0, last=0, on=0}.
   */
  override fun toString() = mutableListOf<String>().apply {
    add("id=$id")
    add("fid=$fid")
    add("length=$length")
    add("last=$last")
    add("on=$on")
  }.joinToString(prefix = "WatchDataType{", separator = ", ", postfix = "}")


  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<WatchDataType> = WatchDataTypeAdapter(
      fieldEncoding = FieldEncoding.LENGTH_DELIMITED,
      typeClass = WatchDataType::class,
      syntax = Syntax.PROTO_3,
      identity = null
    )

    @JvmField
    val CREATOR: Parcelable.Creator<WatchDataType> = AndroidMessage.newCreator(ADAPTER)
  }
}
