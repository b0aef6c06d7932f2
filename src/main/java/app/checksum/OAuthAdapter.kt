/*
 * Converts OAuth messages to and from protobuf bytes as field numbers 1 to 10, in the order the
 * constructor takes them. encodedSize, both encode methods and decode must agree on each number
 * and type. A field left at its proto3 default (false, 0 or empty string) is neither counted nor
 * written, and decode restores that same default when the field is absent, so defaults round-trip.
 * Unrecognised tags are carried through decode into unknownFields and written back unchanged after
 * the known fields.
 */
package app.checksum

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString
import kotlin.reflect.KClass

class OAuthAdapter(
  fieldEncoding: FieldEncoding,
  type: KClass<*>,
  syntax: Syntax,
  identity: OAuth?
) : ProtoAdapter<OAuth>(fieldEncoding, type, null, syntax, identity) {
  /**
   * The total must equal the bytes encode writes. For example, contentType = 3 adds 2 bytes (one
   * tag byte and one varint byte), carry = "abc" adds 5 (tag, length byte and three characters),
   * and a negative int32 takes a ten-byte varint.
   */
  override fun encodedSize(value: OAuth): Int {
    var size = value.unknownFields.size
    if (value.status != false) size += BOOL.encodedSizeWithTag(1, value.status)
    if (value.birth != false) size += BOOL.encodedSizeWithTag(2, value.birth)
    if (value.contentType != 0) size += INT32.encodedSizeWithTag(3, value.contentType)
    if (value.id != 0) size += INT32.encodedSizeWithTag(4, value.id)
    if (value.plan != 0) size += INT32.encodedSizeWithTag(5, value.plan)
    if (value.carry != "") size += STRING.encodedSizeWithTag(6, value.carry)
    if (value.name != "") size += STRING.encodedSizeWithTag(7, value.name)
    if (value.family != "") size += STRING.encodedSizeWithTag(8, value.family)
    if (value.isGetter != false) size += BOOL.encodedSizeWithTag(9, value.isGetter)
    if (value.isWacher != false) size += BOOL.encodedSizeWithTag(10, value.isWacher)
    return size
  }

  /**
   * Fields go out in ascending field-number order, followed by the preserved unknown bytes.
   */
  override fun encode(writer: ProtoWriter, `value`: OAuth) {
    if (`value`.status != false) BOOL.encodeWithTag(writer, 1, `value`.status)
    if (`value`.birth != false) BOOL.encodeWithTag(writer, 2, `value`.birth)
    if (`value`.contentType != 0) INT32.encodeWithTag(writer, 3, `value`.contentType)
    if (`value`.id != 0) INT32.encodeWithTag(writer, 4, `value`.id)
    if (`value`.plan != 0) INT32.encodeWithTag(writer, 5, `value`.plan)
    if (`value`.carry != "") STRING.encodeWithTag(writer, 6, `value`.carry)
    if (`value`.name != "") STRING.encodeWithTag(writer, 7, `value`.name)
    if (`value`.family != "") STRING.encodeWithTag(writer, 8, `value`.family)
    if (`value`.isGetter != false) BOOL.encodeWithTag(writer, 9, `value`.isGetter)
    if (`value`.isWacher != false) BOOL.encodeWithTag(writer, 10, `value`.isWacher)
    writer.writeBytes(`value`.unknownFields)
  }

  /**
   * ReverseProtoWriter builds its output from the end backwards, so the calls run from
   * unknownFields and field 10 down to field 1. The finished bytes match the forward encode above.
   */
  override fun encode(writer: ReverseProtoWriter, `value`: OAuth) {
    writer.writeBytes(`value`.unknownFields)
    if (`value`.isWacher != false) BOOL.encodeWithTag(writer, 10, `value`.isWacher)
    if (`value`.isGetter != false) BOOL.encodeWithTag(writer, 9, `value`.isGetter)
    if (`value`.family != "") STRING.encodeWithTag(writer, 8, `value`.family)
    if (`value`.name != "") STRING.encodeWithTag(writer, 7, `value`.name)
    if (`value`.carry != "") STRING.encodeWithTag(writer, 6, `value`.carry)
    if (`value`.plan != 0) INT32.encodeWithTag(writer, 5, `value`.plan)
    if (`value`.id != 0) INT32.encodeWithTag(writer, 4, `value`.id)
    if (`value`.contentType != 0) INT32.encodeWithTag(writer, 3, `value`.contentType)
    if (`value`.birth != false) BOOL.encodeWithTag(writer, 2, `value`.birth)
    if (`value`.status != false) BOOL.encodeWithTag(writer, 1, `value`.status)
  }

  override fun decode(reader: ProtoReader): OAuth {
    var status: Boolean = false
    var birth: Boolean = false
    var contentType: Int = 0
    var id: Int = 0
    var plan: Int = 0
    var carry: String = ""
    var name: String = ""
    var family: String = ""
    var isGetter: Boolean = false
    var isWacher: Boolean = false
    // Scalars are plain assignments, so if a tag appears more than once the last value read wins.
    // readUnknownField keeps the bytes of any other tag, and forEachTag returns them as the
    // unknownFields ByteString.
    val unknownFields = reader.forEachTag { tag ->
      when (tag) {
        1 -> status = BOOL.decode(reader)
        2 -> birth = BOOL.decode(reader)
        3 -> contentType = INT32.decode(reader)
        4 -> id = INT32.decode(reader)
        5 -> plan = INT32.decode(reader)
        6 -> carry = STRING.decode(reader)
        7 -> name = STRING.decode(reader)
        8 -> family = STRING.decode(reader)
        9 -> isGetter = BOOL.decode(reader)
        10 -> isWacher = BOOL.decode(reader)
        else -> reader.readUnknownField(tag)
      }
    }
    return OAuth(
      status = status,
      birth = birth,
      contentType = contentType,
      id = id,
      plan = plan,
      carry = carry,
      name = name,
      family = family,
      isGetter = isGetter,
      isWacher = isWacher,
      unknownFields = unknownFields
    )
  }

  /**
   * No field is marked for redaction, so this returns a copy without the unknown fields.
   */
  override fun redact(`value`: OAuth): OAuth = `value`.copy(
    unknownFields = ByteString.EMPTY
  )
}
