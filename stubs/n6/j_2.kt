// Stand-in for n6.j_2, the release build's R8 name of Wire's com.squareup.wire.ProtoAdapter.
// A real ProtoAdapter subclass: the app's adapters implement the obfuscated d/f/g/k, and the real
// decode/encode/encodedSize hand on to them, so Retrofit's Wire converter and every nested call run
// through the Wire runtime. Statics h_3/j/g/o/p are Wire's INT32/INT64/BOOL/BYTES/STRING adapters.
package n6

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import okio.ByteString
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
abstract class j_2<E>(fieldEncoding: g_2, type: KClass<*>?, syntax: p_2, identity: Any?) :
  ProtoAdapter<E>(fieldEncoding, type, null, syntax, identity as E?) {

  /** decode */
  abstract fun d(reader: m_2): E

  /** encode (forward writer) */
  abstract fun f(writer: a5.g_2, value: E)

  /** encode (reverse writer) */
  abstract fun g(writer: o_2, value: E)

  /** encodedSize */
  abstract fun k(value: E): Int

  /** decode(bytes) */
  fun e(bytes: ByteArray): E = decode(bytes)

  override fun decode(reader: ProtoReader): E = d(reader)

  override fun encode(writer: ProtoWriter, value: E) = f(writer, value)

  override fun encode(writer: ReverseProtoWriter, value: E) = g(writer, value)

  override fun encodedSize(value: E): Int = k(value)

  override fun redact(value: E): E = throw UnsupportedOperationException()

  companion object {
    @JvmField val h_3: ProtoAdapter<Int> = ProtoAdapter.INT32
    @JvmField val j: ProtoAdapter<Long> = ProtoAdapter.INT64
    @JvmField val g: ProtoAdapter<Boolean> = ProtoAdapter.BOOL
    @JvmField val o: ProtoAdapter<ByteString> = ProtoAdapter.BYTES
    @JvmField val p: ProtoAdapter<String> = ProtoAdapter.STRING
  }
}
