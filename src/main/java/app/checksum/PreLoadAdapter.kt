/*
 * Encodes and decodes PreLoad messages with nineteen numbered fields: scalars, repeated strings, a
 * packed uint32 list, and repeated nested messages whose bytes come from the Option, ItemCounter
 * and TtiInfo adapters. The size, forward-encode, reverse-encode and decode methods must use the
 * same field number and type for each property. Scalars at their proto3 default and empty lists
 * write nothing. Decode rebuilds each list by appending one element per tag read, and unrecognised
 * tags are kept as unknownFields. redact hands the message lists to the nested adapters and drops
 * unknown bytes.
 */
package app.checksum

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.`internal`.redactElements
import okio.ByteString
import kotlin.reflect.KClass

public class PreLoadAdapter(
  fieldEncoding: FieldEncoding,
  type: KClass<*>,
  syntax: Syntax,
  identity: PreLoad?
) : ProtoAdapter<PreLoad>(fieldEncoding, type, null, syntax, identity) {
  override fun encodedSize(value: PreLoad): Int {
    // The total must match the bytes encode writes. Each repeated string element pays its own tag
    // and length prefix, so genre = ["a", "bc"] adds 3 + 4 = 7 bytes, and an empty list adds 0.
    var size = value.unknownFields.size
    if (value.revision != 0) size += INT32.encodedSizeWithTag(1, value.revision)
    size += STRING.asRepeated().encodedSizeWithTag(2, value.genre)
    size += STRING.asRepeated().encodedSizeWithTag(3, value.seriesStatus)
    size += STRING.asRepeated().encodedSizeWithTag(4, value.contentRatingText)
    size += STRING.asRepeated().encodedSizeWithTag(5, value.contentRating)
    size += STRING.asRepeated().encodedSizeWithTag(6, value.countries)
    size += STRING.asRepeated().encodedSizeWithTag(7, value.languages)
    size += STRING.asRepeated().encodedSizeWithTag(8, value.listingColors)
    // colorPalette is packed: one tag, one length prefix and the varints back to back. So [1, 300]
    // adds 1 + 1 + 3 = 5 bytes, and an empty list adds nothing.
    size += UINT32.asPacked().encodedSizeWithTag(9, value.colorPalette)
    if (value.androidCellVersionCode != 0) size += INT32.encodedSizeWithTag(10, value.androidCellVersionCode)
    if (value.androidCellMinVersionCode != 0) size += INT32.encodedSizeWithTag(11, value.androidCellMinVersionCode)
    // Nested messages are sized by their own adapters, plus a tag and length prefix for each
    // element.
    size += Option.ADAPTER.asRepeated().encodedSizeWithTag(12, value.androidCellUpdate)
    size += STRING.asRepeated().encodedSizeWithTag(13, value.androidCellChangeLog)
    if (value.envs != "") size += STRING.encodedSizeWithTag(14, value.envs)
    if (value.botUrl != "") size += STRING.encodedSizeWithTag(15, value.botUrl)
    if (value.isPrivate != false) size += BOOL.encodedSizeWithTag(16, value.isPrivate)
    // salt is skipped only when it has no bytes.
    if (value.salt != ByteString.EMPTY) size += BYTES.encodedSizeWithTag(17, value.salt)
    size += ItemCounter.ADAPTER.asRepeated().encodedSizeWithTag(18, value.inUsecountries)
    size += TtiInfo.ADAPTER.asRepeated().encodedSizeWithTag(19, value.Lists)
    return size
  }

  /**
   * Writes fields in ascending number order, then the preserved unknown bytes.
   */
  override fun encode(writer: ProtoWriter, `value`: PreLoad) {
    if (`value`.revision != 0) INT32.encodeWithTag(writer, 1, `value`.revision)
    STRING.asRepeated().encodeWithTag(writer, 2, `value`.genre)
    STRING.asRepeated().encodeWithTag(writer, 3, `value`.seriesStatus)
    STRING.asRepeated().encodeWithTag(writer, 4, `value`.contentRatingText)
    STRING.asRepeated().encodeWithTag(writer, 5, `value`.contentRating)
    STRING.asRepeated().encodeWithTag(writer, 6, `value`.countries)
    STRING.asRepeated().encodeWithTag(writer, 7, `value`.languages)
    STRING.asRepeated().encodeWithTag(writer, 8, `value`.listingColors)
    UINT32.asPacked().encodeWithTag(writer, 9, `value`.colorPalette)
    if (`value`.androidCellVersionCode != 0) INT32.encodeWithTag(writer, 10, `value`.androidCellVersionCode)
    if (`value`.androidCellMinVersionCode != 0) INT32.encodeWithTag(writer, 11, `value`.androidCellMinVersionCode)
    Option.ADAPTER.asRepeated().encodeWithTag(writer, 12, `value`.androidCellUpdate)
    STRING.asRepeated().encodeWithTag(writer, 13, `value`.androidCellChangeLog)
    if (`value`.envs != "") STRING.encodeWithTag(writer, 14, `value`.envs)
    if (`value`.botUrl != "") STRING.encodeWithTag(writer, 15, `value`.botUrl)
    if (`value`.isPrivate != false) BOOL.encodeWithTag(writer, 16, `value`.isPrivate)
    if (`value`.salt != ByteString.EMPTY) BYTES.encodeWithTag(writer, 17, `value`.salt)
    ItemCounter.ADAPTER.asRepeated().encodeWithTag(writer, 18, `value`.inUsecountries)
    TtiInfo.ADAPTER.asRepeated().encodeWithTag(writer, 19, `value`.Lists)
    writer.writeBytes(`value`.unknownFields)
  }

  /**
   * ReverseProtoWriter fills its buffer from the end, so the calls run from unknownFields back to
   * field 1. The finished bytes come out in the same order as the forward encode.
   */
  override fun encode(writer: ReverseProtoWriter, `value`: PreLoad) {
    writer.writeBytes(`value`.unknownFields)
    TtiInfo.ADAPTER.asRepeated().encodeWithTag(writer, 19, `value`.Lists)
    ItemCounter.ADAPTER.asRepeated().encodeWithTag(writer, 18, `value`.inUsecountries)
    if (`value`.salt != ByteString.EMPTY) BYTES.encodeWithTag(writer, 17, `value`.salt)
    if (`value`.isPrivate != false) BOOL.encodeWithTag(writer, 16, `value`.isPrivate)
    if (`value`.botUrl != "") STRING.encodeWithTag(writer, 15, `value`.botUrl)
    if (`value`.envs != "") STRING.encodeWithTag(writer, 14, `value`.envs)
    STRING.asRepeated().encodeWithTag(writer, 13, `value`.androidCellChangeLog)
    Option.ADAPTER.asRepeated().encodeWithTag(writer, 12, `value`.androidCellUpdate)
    if (`value`.androidCellMinVersionCode != 0) INT32.encodeWithTag(writer, 11, `value`.androidCellMinVersionCode)
    if (`value`.androidCellVersionCode != 0) INT32.encodeWithTag(writer, 10, `value`.androidCellVersionCode)
    UINT32.asPacked().encodeWithTag(writer, 9, `value`.colorPalette)
    STRING.asRepeated().encodeWithTag(writer, 8, `value`.listingColors)
    STRING.asRepeated().encodeWithTag(writer, 7, `value`.languages)
    STRING.asRepeated().encodeWithTag(writer, 6, `value`.countries)
    STRING.asRepeated().encodeWithTag(writer, 5, `value`.contentRating)
    STRING.asRepeated().encodeWithTag(writer, 4, `value`.contentRatingText)
    STRING.asRepeated().encodeWithTag(writer, 3, `value`.seriesStatus)
    STRING.asRepeated().encodeWithTag(writer, 2, `value`.genre)
    if (`value`.revision != 0) INT32.encodeWithTag(writer, 1, `value`.revision)
  }

  override fun decode(reader: ProtoReader): PreLoad {
    var revision: Int = 0
    val genre: MutableList<String> = mutableListOf()
    val seriesStatus: MutableList<String> = mutableListOf()
    val contentRatingText: MutableList<String> = mutableListOf()
    val contentRating: MutableList<String> = mutableListOf()
    val countries: MutableList<String> = mutableListOf()
    val languages: MutableList<String> = mutableListOf()
    val listingColors: MutableList<String> = mutableListOf()
    // Stays null until the first tag-9 value so that the list can be sized from the field's
    // length. If the field is absent it is still null at the end and becomes emptyList.
    var colorPalette: MutableList<Int>? = null
    var androidCellVersionCode: Int = 0
    var androidCellMinVersionCode: Int = 0
    val androidCellUpdate: MutableList<Option> = mutableListOf()
    val androidCellChangeLog: MutableList<String> = mutableListOf()
    var envs: String = ""
    var botUrl: String = ""
    var isPrivate: Boolean = false
    var salt: ByteString = ByteString.EMPTY
    val inUseCountries: MutableList<ItemCounter> = mutableListOf()
    val lists: MutableList<TtiInfo> = mutableListOf()
    // forEachTag calls the block once per field read and returns the bytes of the tags passed to
    // readUnknownField.
    val unknownFields = reader.forEachTag { tag ->
      when (tag) {
        // For scalar tags (1, 10, 11 and 14 to 17) a repeated tag overwrites, so the last value
        // wins; list tags append instead.
        1 -> revision = INT32.decode(reader)
        2 -> genre.add(STRING.decode(reader))
        3 -> seriesStatus.add(STRING.decode(reader))
        4 -> contentRatingText.add(STRING.decode(reader))
        5 -> contentRating.add(STRING.decode(reader))
        6 -> countries.add(STRING.decode(reader))
        7 -> languages.add(STRING.decode(reader))
        8 -> listingColors.add(STRING.decode(reader))
        9 -> {
          if (colorPalette == null) {
            // Pre-size the packed list from the bytes left in the field.
            val minimumByteSize = 1
            // Each uint32 varint takes at least one byte, so the bytes left in the field bound the
            // element count: 12 bytes left allow at most 12 values, giving capacity 12. The Long
            // is capped at Int.MAX_VALUE before toInt so that it cannot wrap to a negative
            // capacity.
            val initialCapacity = (reader.nextFieldMinLengthInBytes() / minimumByteSize)
              .coerceAtMost(Int.MAX_VALUE.toLong())
              .toInt()
            colorPalette = ArrayList(initialCapacity)
          }
          // Every tag-9 read adds one value, so values from several occurrences of the field are
          // joined in arrival order.
          colorPalette!!.add(UINT32.decode(reader))
        }
        10 -> androidCellVersionCode = INT32.decode(reader)
        11 -> androidCellMinVersionCode = INT32.decode(reader)
        12 -> androidCellUpdate.add(Option.ADAPTER.decode(reader))
        13 -> androidCellChangeLog.add(STRING.decode(reader))
        14 -> envs = STRING.decode(reader)
        15 -> botUrl = STRING.decode(reader)
        16 -> isPrivate = BOOL.decode(reader)
        17 -> salt = BYTES.decode(reader)
        18 -> inUseCountries.add(ItemCounter.ADAPTER.decode(reader))
        19 -> lists.add(TtiInfo.ADAPTER.decode(reader))
        else -> reader.readUnknownField(tag)
      }
    }
    return PreLoad(
      revision = revision,
      genre = genre,
      seriesStatus = seriesStatus,
      contentRatingText = contentRatingText,
      contentRating = contentRating,
      countries = countries,
      languages = languages,
      listingColors = listingColors,
      colorPalette = colorPalette ?: emptyList(),
      androidCellVersionCode = androidCellVersionCode,
      androidCellMinVersionCode = androidCellMinVersionCode,
      androidCellUpdate = androidCellUpdate,
      androidCellChangeLog = androidCellChangeLog,
      envs = envs,
      botUrl = botUrl,
      isPrivate = isPrivate,
      salt = salt,
      inUseCountries = inUseCountries,
      lists = lists,
      unknownFields = unknownFields
    )
  }

  /**
   * Each element of the three message lists goes through its own adapter's redact. Scalars,
   * strings and salt are kept, and unknown bytes are dropped.
   */
  override fun redact(`value`: PreLoad): PreLoad = `value`.copy(
    androidCellUpdate = `value`.androidCellUpdate.redactElements(Option.ADAPTER),
    inUseCountries = `value`.inUsecountries.redactElements(ItemCounter.ADAPTER),
    lists = `value`.Lists.redactElements(TtiInfo.ADAPTER),
    unknownFields = ByteString.EMPTY
  )
}
