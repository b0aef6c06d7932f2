// Stand-in for n6.b_2, the release build's R8 name of Wire's com.squareup.wire.AndroidMessage
// (a real Message, so Retrofit's Wire converter takes it). a() = unknownFields, c = the cached
// hash (Message.hashCode field). Builders are not generated for these messages.
package n6

import com.squareup.wire.AndroidMessage
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import okio.ByteString

abstract class b_2<M : Message<M, B>, B : Message.Builder<M, B>>(
  adapter: ProtoAdapter<M>,
  unknownFields: ByteString,
) : AndroidMessage<M, B>(adapter, unknownFields) {

  /** unknownFields */
  fun a(): ByteString = unknownFields

  /** the cached hash code, 0 = not computed */
  protected var c: Int
    get() = super.hashCode
    set(value) {
      super.hashCode = value
    }

  override fun newBuilder(): B = throw AssertionError("Builders are not supported")
}
