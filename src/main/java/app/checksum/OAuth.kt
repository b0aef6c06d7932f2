/*
 * Holds a proto3 message of ten scalar fields as an immutable, parcelable Wire message. All
 * byte-level work is done by the OAuthAdapter in ADAPTER, which decodes bytes into a new instance
 * and encodes an instance back. This class supplies value equality, a cached hash, a readable
 * string and copy for making changed instances. Bytes for field numbers the adapter does not
 * recognise are kept in unknownFields and count in equality and hashing.
 */
package app.checksum

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

/**
 * Every argument is required, including unknownFields, so an instance built in code must be passed
 * ByteString.EMPTY there.
 */
public class OAuth(
  status: Boolean,
  birth: Boolean,
  contentType: Int,
  id: Int,
  plan: Int,
  carry: String,
  name: String,
  family: String,
  isGetter: Boolean,
  isWacher: Boolean,
  unknownFields: ByteString
) : AndroidMessage<OAuth, Nothing>(ADAPTER, unknownFields) {
  public val status: Boolean = status

  public val birth: Boolean = birth

  public val contentType: Int = contentType

  public val id: Int = id

  public val plan: Int = plan

  public val carry: String = carry

  public val name: String = name

  public val family: String = family

  public val isGetter: Boolean = isGetter

  public val isWacher: Boolean = isWacher

  /**
   * Always throws, so changed instances have to be made through copy.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in wire-compiler-java-compat.")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is OAuth) return false
    // Unknown bytes are compared first, so two messages with equal fields but different
    // unrecognised data are not equal.
    if (unknownFields != other.unknownFields) return false
    if (status != other.status) return false
    if (birth != other.birth) return false
    if (contentType != other.contentType) return false
    if (id != other.id) return false
    if (plan != other.plan) return false
    if (carry != other.carry) return false
    if (name != other.name) return false
    if (family != other.family) return false
    if (isGetter != other.isGetter) return false
    if (isWacher != other.isWacher) return false
    return true
  }

  public override fun hashCode(): Int {
    // The hash is cached in the inherited hashCode field, where 0 means not yet computed; a
    // message whose hash really comes out as 0 is recomputed on every call, which gives the same
    // result.
    var result = hashCode
    if (result != 0) return result
    result = unknownFields.hashCode()
    result = result * 37 + status.hashCode()
    result = result * 37 + birth.hashCode()
    result = result * 37 + contentType.hashCode()
    result = result * 37 + id.hashCode()
    result = result * 37 + plan.hashCode()
    result = result * 37 + carry.hashCode()
    result = result * 37 + name.hashCode()
    result = result * 37 + family.hashCode()
    result = result * 37 + isGetter.hashCode()
    result = result * 37 + isWacher.hashCode()
    hashCode = result
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """status=$status"""
    result += """birth=$birth"""
    result += """contentType=$contentType"""
    result += """id=$id"""
    result += """plan=$plan"""
    // String fields go through sanitize, while numbers and booleans are printed as they are.
    result += """carry=${sanitize(carry)}"""
    result += """Name=${sanitize(name)}"""
    result += """Family=${sanitize(family)}"""
    result += """IsGetter=$isGetter"""
    result += """IsWacher=$isWacher"""
    return result.joinToString(prefix = "OAuth{", separator = ", ", postfix = "}")
  }

  /**
   * Each parameter defaults to this instance's value, so copy(id = 5) changes only id and keeps
   * everything else, including unknownFields.
   */
  public fun copy(
    status: Boolean = this.status,
    birth: Boolean = this.birth,
    contentType: Int = this.contentType,
    id: Int = this.id,
    plan: Int = this.plan,
    carry: String = this.carry,
    name: String = this.name,
    family: String = this.family,
    isGetter: Boolean = this.isGetter,
    isWacher: Boolean = this.isWacher,
    unknownFields: ByteString = this.unknownFields
  ): OAuth = OAuth(
    status = status, birth = birth, contentType = contentType, id = id, plan = plan, carry = carry,
        name = name, family = family, isGetter = isGetter, isWacher = isWacher, unknownFields = unknownFields)

  public companion object {
    // Shared codec for every instance, created when the companion initialises, before the
    // constructor hands it to the superclass.
    @JvmField
    public val ADAPTER: ProtoAdapter<OAuth> = OAuthAdapter(
      fieldEncoding = FieldEncoding.LENGTH_DELIMITED,
      type = OAuth::class,
      syntax = Syntax.PROTO_3,
      identity = null
    )

    // Lets instances cross Parcel boundaries by writing and reading their encoded bytes through
    // ADAPTER.
    @JvmField
    public val CREATOR: Parcelable.Creator<OAuth> = AndroidMessage.newCreator(ADAPTER)
  }
}
