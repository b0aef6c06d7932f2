package app.checksum

import android.os.Parcelable
import n6.a_2
import n6.b_2
import n6.g_2
import n6.j_2
import n6.p_2
import x7.k_2

/**
 * An immutable message.
 *
 */
public class Greeting(
  text: String,
  flag: Boolean,
  extra: k_2,
  unknownFields: k_2 = k_2.d,
) : b_2<Greeting, Nothing>(ADAPTER, unknownFields) {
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
  public val extra: k_2 = extra

  /**
   * Values with equal fields but different a() results are unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Greeting) return false
    if (a() != other.a()) return false
    if (text != other.text) return false
    if (flag != other.flag) return false
    if (extra != other.extra) return false
    return true
  }

  /**
   * c caches the hash, with 0 meaning unset, so a zero hash is recomputed on each call.
   */
  override fun hashCode(): Int {
    var result = c
    if (result == 0) {
      result = a().hashCode()
      result = result * 37 + text.hashCode()
      result = result * 37 + flag.hashCode()
      result = result * 37 + extra.hashCode()
      c = result
    }
    return result
  }

  override fun toString() = mutableListOf<String>().apply {
    // The labels h, v, e and the prefix "hell{" differ from the property names. text is passed
    // through D7.i.t rather than printed directly.
    add("h=${D7.i.t(text)}")
    add("v=$flag")
    add("e=$extra")
  }.joinToString(prefix = "hell{", separator = ", ", postfix = "}")

  public companion object {
    @JvmField
    public val ADAPTER: j_2<Greeting> = GreetingAdapter(
      fieldEncoding = g_2.LENGTH_DELIMITED,
      typeClass = Greeting::class,
      syntax = p_2.PROTO_3,
      identity = null
    )

    // Must stay below ADAPTER, since companion properties initialize in order.
    @JvmField
    public val CREATOR: Parcelable.Creator<Greeting> = a_2(ADAPTER)
  }
}
