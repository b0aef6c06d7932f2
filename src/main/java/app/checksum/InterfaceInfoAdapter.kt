/*
 * Reads and writes InterfaceInfo in the protobuf wire format using tags 1 to 13. Ints go through
 * INT32, booleans through BOOL, and byte strings are read raw and written with BYTES. decode
 * starts every field at its default and overwrites it for each matching tag. Unknown tags are kept
 * and returned as the message's unknown bytes. The forward encode, the reverse encode and
 * encodedSize use identical skip conditions: a field equal to 0, false or ByteString.EMPTY writes
 * nothing. The two encoders list fields in opposite orders, which yields the same byte layout
 * because a ReverseProtoWriter fills its output from the end.
 */
package app.checksum

import com.squareup.wire.ProtoWriter
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString
import kotlin.reflect.KClass

class InterfaceInfoAdapter(
  fieldEncoding: FieldEncoding,
  type: KClass<*>,
  syntax: Syntax,
  typeUrl: Any?,
) : ProtoAdapter<InterfaceInfo>(fieldEncoding, type, typeUrl as String?, syntax) {
  /**
   * If a tag appears twice, the later value replaces the earlier one. A tag that never appears
   * leaves the default.
   */
  override fun decode(reader: ProtoReader): InterfaceInfo {
    var id: Int = 0
    var Endpoint: ByteString = ByteString.EMPTY
    var v4: Boolean = false
      var HostName: Int = 0
    var cp: ByteString = ByteString.EMPTY
      var r: ByteString = ByteString.EMPTY
      var p: ByteString = ByteString.EMPTY
      var m: ByteString = ByteString.EMPTY
      var u: ByteString = ByteString.EMPTY
    var cpi: Int = 0
    var stk: Int = 0
      var fr: Boolean = false
      var isC: Boolean = false
    // The token must be passed back to endMessageAndGetUnknownFields when the loop ends, so that
    // the reader closes the right nested message.
    val token: Long = reader.beginMessage()
    while (true) {
      val tag: Int = reader.nextTag()
      when (tag) {
        -1 -> break
        1 -> id = ProtoAdapter.INT32.decode(reader)
        // Byte fields are read raw with readBytes, while tags 1, 3, 4 and 10 to 13 decode through
        // the INT32 and BOOL adapters.
        2 -> Endpoint = reader.readBytes()
        3 -> v4 = ProtoAdapter.BOOL.decode(reader)
        4 -> HostName = ProtoAdapter.INT32.decode(reader)
        5 -> cp = reader.readBytes()
        6 -> r = reader.readBytes()
        7 -> p = reader.readBytes()
        8 -> m = reader.readBytes()
        9 -> u = reader.readBytes()
        10 -> cpi = ProtoAdapter.INT32.decode(reader)
        11 -> stk = ProtoAdapter.INT32.decode(reader)
        12 -> fr = ProtoAdapter.BOOL.decode(reader)
        13 -> isC = ProtoAdapter.BOOL.decode(reader)
        else -> reader.readUnknownField(tag)
      }
    }
    // Named arguments tie each local to its property, so reordering the constructor parameters
    // cannot swap values.
    return InterfaceInfo(
        id = id,
        Endpoint = Endpoint,
        v4 = v4,
        HostName = HostName,
        cp = cp,
        r = r,
        p = p,
        m = m,
        u = u,
        cpi = cpi,
        stk = stk,
        fr = fr,
        isC = isC,
        unknownFields = reader.endMessageAndGetUnknownFields(token)
    )
  }

  /**
   * Because defaults are skipped, a message decoded from bytes that carried an explicit id of 0
   * re-encodes without field 1 and is shorter than its input.
   */
  override fun encode(writer: ProtoWriter, `value`: InterfaceInfo) {
    if (value.id != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.id)
    if (value.Endpoint != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 2,
        value.Endpoint)
    if (value.v4 != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.v4)
    if (value.HostName != 0) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.HostName)
    if (value.cp != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 5,
        value.cp)
    if (value.r != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 6, value.r)
    if (value.p != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 7,
        value.p)
    if (value.m != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 8, value.m)
    if (value.u != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 9,
        value.u)
    if (value.cpi != 0) ProtoAdapter.INT32.encodeWithTag(writer, 10, value.cpi)
    if (value.stk != 0) ProtoAdapter.INT32.encodeWithTag(writer, 11, value.stk)
    if (value.fr != false) ProtoAdapter.BOOL.encodeWithTag(writer, 12, value.fr)
    if (value.isC != false) ProtoAdapter.BOOL.encodeWithTag(writer, 13,
        value.isC)
    // Unknown fields go after all known tags.
    writer.writeBytes(value.unknownFields)
  }

  /**
   * Writing order is reversed here: the unknown bytes come first and tag 1 comes last, so the
   * final buffer starts with tag 1 like the forward encode.
   */
  override fun encode(writer: ReverseProtoWriter, `value`: InterfaceInfo) {
    writer.writeBytes(value.unknownFields)
    if (value.isC != false) ProtoAdapter.BOOL.encodeWithTag(writer, 13,
        value.isC)
    if (value.fr != false) ProtoAdapter.BOOL.encodeWithTag(writer, 12, value.fr)
    if (value.stk != 0) ProtoAdapter.INT32.encodeWithTag(writer, 11, value.stk)
    if (value.cpi != 0) ProtoAdapter.INT32.encodeWithTag(writer, 10, value.cpi)
    if (value.u != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 9,
        value.u)
    if (value.m != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 8, value.m)
    if (value.p != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 7,
        value.p)
    if (value.r != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 6, value.r)
    if (value.cp != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 5,
        value.cp)
    if (value.HostName != 0) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.HostName)
    if (value.v4 != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.v4)
    if (value.Endpoint != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 2,
        value.Endpoint)
    if (value.id != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.id)
  }

  /**
   * Example totals: id = 5 costs 2 bytes (tag byte 8, varint 5). A 3-byte Endpoint costs 5 bytes
   * (tag, length, 3 data bytes). isC = true at tag 13 costs 2 bytes, since 13 << 3 = 104 still
   * fits in one varint byte.
   */
  override fun encodedSize(`value`: InterfaceInfo): Int {
    var size: Int = value.unknownFields.size
    if (value.id != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.id)
    if (value.Endpoint != ByteString.EMPTY) size += ProtoAdapter.BYTES.encodedSizeWithTag(2,
        value.Endpoint)
    if (value.v4 != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(3, value.v4)
    if (value.HostName != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(4, value.HostName)
    if (value.cp != ByteString.EMPTY) size +=
        ProtoAdapter.BYTES.encodedSizeWithTag(5, value.cp)
    if (value.r != ByteString.EMPTY) size += ProtoAdapter.BYTES.encodedSizeWithTag(6, value.r)
    if (value.p != ByteString.EMPTY) size += ProtoAdapter.BYTES.encodedSizeWithTag(7,
        value.p)
    if (value.m != ByteString.EMPTY) size += ProtoAdapter.BYTES.encodedSizeWithTag(8,
        value.m)
    if (value.u != ByteString.EMPTY) size += ProtoAdapter.BYTES.encodedSizeWithTag(9,
        value.u)
    if (value.cpi != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(10, value.cpi)
    if (value.stk != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(11, value.stk)
    if (value.fr != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(12, value.fr)
    if (value.isC != false) size +=
        ProtoAdapter.BOOL.encodedSizeWithTag(13, value.isC)
    return size
  }

  // Redaction is not supported for this message.
  override fun redact(value: InterfaceInfo): InterfaceInfo = throw UnsupportedOperationException()
}
