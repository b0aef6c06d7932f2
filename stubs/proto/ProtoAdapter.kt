// Stand-in for proto.ProtoAdapter: Wire's com.squareup.wire.ProtoAdapter under the name the subtitle
// messages use. A real ProtoAdapter subclass; encodeReverse is its encode(ReverseProtoWriter), and
// INT32/BOOL/DOUBLE/STRING are Wire's own adapters, so all coding runs in the Wire runtime.
package proto

import com.squareup.wire.ReverseProtoWriter
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
abstract class ProtoAdapter<E>(encoding: Encoding, type: KClass<*>?, syntax: ProtoSyntax, identity: Any?) :
  com.squareup.wire.ProtoAdapter<E>(encoding, type, null, syntax, identity as E?) {

  /** encode(ReverseProtoWriter) */
  abstract fun encodeReverse(writer: ThumbnailLoader, value: E)

  override fun encode(writer: ReverseProtoWriter, value: E) = encodeReverse(writer, value)

  override fun redact(value: E): E = throw UnsupportedOperationException()

  companion object {
    @JvmField val INT32: com.squareup.wire.ProtoAdapter<Int> = com.squareup.wire.ProtoAdapter.INT32
    @JvmField val BOOL: com.squareup.wire.ProtoAdapter<Boolean> = com.squareup.wire.ProtoAdapter.BOOL
    @JvmField val DOUBLE: com.squareup.wire.ProtoAdapter<Double> = com.squareup.wire.ProtoAdapter.DOUBLE
    @JvmField val STRING: com.squareup.wire.ProtoAdapter<String> = com.squareup.wire.ProtoAdapter.STRING
  }
}
