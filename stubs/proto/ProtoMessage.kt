// Stand-in for proto.ProtoMessage: Wire's com.squareup.wire.AndroidMessage under the name the subtitle
// messages use (a real Message). unknownFields() and cachedHashCode (Message.hashCode field) as they
// call them; builders are not generated.
package proto

import com.squareup.wire.AndroidMessage
import okio.ByteString

abstract class ProtoMessage<M : ProtoMessage<M>>(
  adapter: com.squareup.wire.ProtoAdapter<M>,
  unknownFields: ByteString,
) : AndroidMessage<M, Nothing>(adapter, unknownFields) {

  @JvmName("unknownFieldsBytes")
  fun unknownFields(): ByteString = unknownFields

  protected var cachedHashCode: Int
    get() = super.hashCode
    set(value) {
      super.hashCode = value
    }

  override fun newBuilder(): Nothing = throw AssertionError("Builders are not supported")
}
