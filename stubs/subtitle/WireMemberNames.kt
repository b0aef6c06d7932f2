// Stand-in member names: Wire runtime members as the subtitle messages' adapters call them on the
// real classes. Each hands on to the real member.
package subtitle

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ReverseProtoWriter

/** encodeWithTag (reverse writer) */
internal fun <E> ProtoAdapter<E>.encodeReverseWithTag(writer: ReverseProtoWriter, tag: Int, value: E?) =
  encodeWithTag(writer, tag, value)

/** readUnknownField */
internal fun ProtoReader.skipField(tag: Int) = readUnknownField(tag)
