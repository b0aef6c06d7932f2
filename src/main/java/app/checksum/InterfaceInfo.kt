/*
 * Holds thirteen fields (ints, booleans and byte strings) plus unknown bytes as a message with no
 * builder. equals and hashCode cover every field and the unknown bytes, and the hash is cached in
 * the base class's hashCode slot. toString prints every field, defaults included, under the
 * "interfacex" prefix. ADAPTER, declared first in the companion, handles the wire format, and
 * CREATOR reuses it for Parcelable support.
 */
package app.checksum

import android.os.Parcelable
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.AndroidMessage
import com.squareup.wire.Syntax
import okio.ByteString

class InterfaceInfo(
  @JvmField val id: Int,
  @JvmField val Endpoint: ByteString,
  @JvmField val v4: Boolean,
  @JvmField val HostName: Int,
  @JvmField val cp: ByteString,
  @JvmField val r: ByteString,
  @JvmField val p: ByteString,
  @JvmField val m: ByteString,
  @JvmField val u: ByteString,
  @JvmField val cpi: Int,
  @JvmField val stk: Int,
  @JvmField val fr: Boolean,
  @JvmField val isC: Boolean,
  unknownFields: ByteString,
) : Message<InterfaceInfo, Nothing>(ADAPTER, unknownFields) {
  // This message has no builder.
  override fun newBuilder(): Nothing {
    throw UnsupportedOperationException()
  }

  /**
   * The unknown bytes are compared first, then each field in declaration order. The first
   * difference returns false.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is InterfaceInfo) return false
    if (unknownFields != other.unknownFields) return false
    if (id != other.id) return false
    if (Endpoint != other.Endpoint) return false
    if (v4 != other.v4) return false
    if (HostName != other.HostName) return false
    if (cp != other.cp) return false
    if (r != other.r) return false
    if (p != other.p) return false
    if (m != other.m) return false
    if (u != other.u) return false
    if (cpi != other.cpi) return false
    if (stk != other.stk) return false
    if (fr != other.fr) return false
    return isC == other.isC
  }

  /**
   * The hash starts from the unknown-fields hash and folds in each field as result * 37 + field.
   * Int overflow wraps silently. The result is stored in the base class, and 0 means "not computed
   * yet", so a real hash of 0 is recomputed on every call.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + id.hashCode()
      result = result * 37 + Endpoint.hashCode()
      result = result * 37 + v4.hashCode()
      result = result * 37 + HostName.hashCode()
      result = result * 37 + cp.hashCode()
      result = result * 37 + r.hashCode()
      result = result * 37 + p.hashCode()
      result = result * 37 + m.hashCode()
      result = result * 37 + u.hashCode()
      result = result * 37 + cpi.hashCode()
      result = result * 37 + stk.hashCode()
      result = result * 37 + fr.hashCode()
      result = result * 37 + isC.hashCode()
      super.hashCode = result
    }
    return result
  }

  /**
   * Unlike the adapters' encoders, this prints default values too, so an all-default message still
   * lists all thirteen fields.
   */
  override fun toString(): String {
    val result: MutableList<String> = mutableListOf<String>()
    result += """id=${id}"""
    result += """Endpoint=${Endpoint}"""
    result += """v4=${v4}"""
    result += """HostName=${HostName}"""
    result += """cp=${cp}"""
    result += """r=${r}"""
    result += """p=${p}"""
    result += """m=${m}"""
    result += """u=${u}"""
    result += """cpi=${cpi}"""
    result += """stk=${stk}"""
    result += """fr=${fr}"""
    result += """isC=${isC}"""
    return result.joinToString(prefix = "interfacex{", separator = ", ", postfix = "}")
  }

  companion object {
    /**
     * Passes a null typeUrl, which the adapter casts to String?.
     */
    @JvmField
    val ADAPTER: ProtoAdapter<InterfaceInfo> = InterfaceInfoAdapter(
        fieldEncoding = FieldEncoding.LENGTH_DELIMITED,
        type = InterfaceInfo::class,
        syntax = Syntax.PROTO_3,
        typeUrl = null
    )

    /**
     * This reads ADAPTER, so it must stay declared after ADAPTER in this companion.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<InterfaceInfo> = AndroidMessage.newCreator(ADAPTER)
  }
}
