package app.checksum

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoReader
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass
import com.squareup.wire.ProtoWriter

public class TitleFilesAdapter(
  fieldEncoding: FieldEncoding,
  typeClass: KClass<*>,
  syntax: Syntax,
  identity: TitleFiles?,
) : ProtoAdapter<TitleFiles>(
  fieldEncoding,
  typeClass,
  null,
  syntax,
  identity
) {
  /**
   * Fields missing from the input keep these defaults: null items and false flags. A repeated tag
   * keeps its last value. Tags other than 1 to 4 go to reader.readUnknownField.
   */
  override fun decode(reader: ProtoReader): TitleFiles {
    var items: GroupInfo? = null
    var downloadable: Boolean = false
    var  multiGroup: Boolean= false
    var banner: Boolean = false
    val token = reader.beginMessage()
    while (true) {
      val tag = reader.nextTag()
      if (tag == -1) break
      when (tag) {
        1 -> items = GroupInfo.ADAPTER.decode(reader)
          2 -> downloadable = ProtoAdapter.BOOL.decode(reader)
        3 -> multiGroup = ProtoAdapter.BOOL.decode(reader)
        4 -> banner = ProtoAdapter.BOOL.decode(reader)
        else -> reader.readUnknownField(tag)
      }
    }
    return TitleFiles(
      items = items,
      downloadable = downloadable,
      multiGroup = multiGroup,
      banner = banner,
      unknownFields = reader.endMessageAndGetUnknownFields(token))
  }

  /**
   * Fields are written in ascending tag order. False flags and null items are skipped, and
   * decoding brings them back as the same defaults.
   */
  override fun encode(writer: ProtoWriter, `value`: TitleFiles) {
    if (`value`.items != null) GroupInfo.ADAPTER.encodeWithTag(writer, 1, value.items)
    if (`value`.downloadable) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.downloadable)
    if (`value`.multiGroup) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.multiGroup)
    if (`value`.banner) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.banner)
    writer.writeBytes(`value`.unknownFields)
  }

  /**
   * This mirrors encode: writer.writeBytes(unknownFields) comes first, then tags 4 down to 1. A new field has to be added
   * in reverse here too.
   */
  override fun encode(writer: ReverseProtoWriter, `value`: TitleFiles) {
    writer.writeBytes(`value`.unknownFields)
    if (`value`.banner) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.banner)
    if (`value`.multiGroup) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.multiGroup)
    if (`value`.downloadable) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.downloadable)
    if (`value`.items != null) GroupInfo.ADAPTER.encodeWithTag(writer, 1, value.items)

  }

  /**
   * Uses the same skip conditions as both encode methods, so all three must change together.
   */
  override fun encodedSize(`value`: TitleFiles): Int {
    var size = 0
    size += `value`.unknownFields.size
    if (`value`.items != null) size += GroupInfo.ADAPTER.encodedSizeWithTag(1, value.items)
    if (`value`.downloadable) size += ProtoAdapter.BOOL.encodedSizeWithTag(2, value.downloadable)
    if (`value`.multiGroup) size += ProtoAdapter.BOOL.encodedSizeWithTag(3, value.multiGroup)
    if (`value`.banner) size += ProtoAdapter.BOOL.encodedSizeWithTag(4, value.banner)

    return size
  }

  // Redaction is not supported for this message.
  override fun redact(value: TitleFiles): TitleFiles = throw UnsupportedOperationException()
}
