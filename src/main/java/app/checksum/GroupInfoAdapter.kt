/*
 * Reads and writes GroupInfo in proto3 wire format, using tags 1 to 9 in declaration order and
 * recursing through GroupInfo.ADAPTER for nested child groups. decode starts every field at its
 * proto3 default, fills it from whatever tags arrive and keeps unrecognised tags as raw bytes. The
 * two encode methods and encodedSize test the same default conditions, so a field skipped by one
 * is skipped by all; if they drift, the size reported for a nested group no longer matches its
 * bytes.
 */
package app.checksum

import kotlin.reflect.KClass
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax

class GroupInfoAdapter(
  fieldEncoding: FieldEncoding,
  type: KClass<*>,
  syntax: Syntax,
  identity: GroupInfo?,
) : ProtoAdapter<GroupInfo>(fieldEncoding, type, null, syntax, identity) {
  override fun decode(reader: ProtoReader): GroupInfo {
    val title = mutableListOf<String>()
    val child = mutableListOf<GroupInfo>()
    val files = mutableListOf<MediaFile>()
    var color: Int = 0
    var downloadable: Boolean = false
    var x265: Boolean = false
    var description: String = ""
    var filesCount: Int = 0
    val extraInfo = mutableListOf<String>()
    // Repeated tags 1, 2, 3 and 9 append one element per occurrence in arrival order, scalar tags
    // keep their last value, and tags outside 1 to 9 are collected into unknownFields.
    val unknownFields = reader.forEachTag { tag ->
      when (tag) {
        1 -> title.add(ProtoAdapter.STRING.decode(reader))
        // A child group is decoded by this same adapter, so the nesting depth of the result
        // follows the input.
        2 -> child.add(GroupInfo.ADAPTER.decode(reader))
        3 -> files.add(MediaFile.ADAPTER.decode(reader))
        4 -> color = ProtoAdapter.INT32.decode(reader)
        5 -> downloadable = ProtoAdapter.BOOL.decode(reader)
        6 -> x265 = ProtoAdapter.BOOL.decode(reader)
        7 -> description = ProtoAdapter.STRING.decode(reader)
        8 -> filesCount = ProtoAdapter.INT32.decode(reader)
        9 -> extraInfo.add(ProtoAdapter.STRING.decode(reader))
        else -> reader.readUnknownField(tag)
      }
    }
    return GroupInfo(
      title = title,
      child = child,
      files = files,
      color = color,
      downloadable = downloadable,
      x265 = x265,
      description = description,
      filesCount = filesCount,
      extraInfo = extraInfo,
      unknownFields = unknownFields
    )
  }

  override fun encode(writer: ProtoWriter, `value`: GroupInfo) {
    ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.title)
    GroupInfo.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.child)
    MediaFile.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.files)
    // Proto3 omits zero, false and empty values, so they cost no bytes and decode back unchanged;
    // a color of 300 takes three bytes, one tag byte and a two-byte varint.
    if (value.color != 0) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.color)
    if (value.downloadable != false) ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.downloadable)
    if (value.x265 != false) ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.x265)
    if (value.description != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.description)
    if (value.filesCount != 0) ProtoAdapter.INT32.encodeWithTag(writer, 8, value.filesCount)
    ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 9, value.extraInfo)
    writer.writeBytes(value.unknownFields)
  }

  override fun encode(writer: ReverseProtoWriter, `value`: GroupInfo) {
    // The reverse writer builds its output from the end, so unknown bytes come first and fields
    // follow in descending tag order, giving the same byte order as the forward encode.
    writer.writeBytes(value.unknownFields)
    ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 9, value.extraInfo)
    if (value.filesCount != 0) ProtoAdapter.INT32.encodeWithTag(writer, 8, value.filesCount)
    if (value.description != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.description)
    if (value.x265 != false) ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.x265)
    if (value.downloadable != false) ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.downloadable)
    if (value.color != 0) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.color)
    MediaFile.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.files)
    GroupInfo.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.child)
    ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.title)
  }

  override fun encodedSize(`value`: GroupInfo): Int {
    // Must equal the exact byte count of encode, since a parent writes this number as the length
    // prefix of a nested group; a three-character ASCII description adds 5: tag, length and three
    // bytes.
    var size = value.unknownFields.size
    size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.title)
    size += GroupInfo.ADAPTER.asRepeated().encodedSizeWithTag(2, value.child)
    size += MediaFile.ADAPTER.asRepeated().encodedSizeWithTag(3, value.files)
    if (value.color != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(4, value.color)
    if (value.downloadable != false) size +=
        ProtoAdapter.BOOL.encodedSizeWithTag(5, value.downloadable)
    if (value.x265 != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(6, value.x265)
    if (value.description != "") size +=
        ProtoAdapter.STRING.encodedSizeWithTag(7, value.description)
    if (value.filesCount != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(8, value.filesCount)
    size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(9, value.extraInfo)
    return size
  }

  // Redaction is not supported for this message.
  override fun redact(`value`: GroupInfo): GroupInfo = throw UnsupportedOperationException()
}
