package app.checksum

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString
import com.squareup.wire.internal.sanitize

/**
 * An immutable message.
 *
 */
public class Greeting(
  text: String,
  flag: Boolean,
  extra: ByteString,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<Greeting, Nothing>(ADAPTER, unknownFields) {
  // Builders are not generated for this message.
  override fun newBuilder(): Nothing = throw AssertionError("Builders are not supported")

  /**
   * h
   */
  @JvmField
  public val text: String = text

  /**
   * v
   */
  @JvmField
  public val flag: Boolean = flag

  @JvmField
  public val extra: ByteString = extra

  /**
   * Values with equal fields but different unknownFields results are unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Greeting) return false
    if (unknownFields != other.unknownFields) return false
    if (text != other.text) return false
    if (flag != other.flag) return false
    if (extra != other.extra) return false
    return true
  }

  /**
   * hashCode caches the hash, with 0 meaning unset, so a zero hash is recomputed on each call.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + text.hashCode()
      result = result * 37 + flag.hashCode()
      result = result * 37 + extra.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString() = mutableListOf<String>().apply {
    // The labels h, v, e and the prefix "hell{" differ from the property names. text is passed
    // through sanitize rather than printed directly.
    add("h=${sanitize(text)}")
    add("v=$flag")
    add("e=$extra")
  }.joinToString(prefix = "hell{", separator = ", ", postfix = "}")

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<Greeting> = GreetingAdapter(
      fieldEncoding = FieldEncoding.LENGTH_DELIMITED,
      typeClass = Greeting::class,
      syntax = Syntax.PROTO_3,
      identity = null
    )

    // Must stay below ADAPTER, since companion properties initialize in order.
    @JvmField
    public val CREATOR: Parcelable.Creator<Greeting> = AndroidMessage.newCreator(ADAPTER)
  }
}
