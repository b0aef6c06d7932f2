/*
 * Describes one group in a tree: titles, nested child groups, media files, display flags, a
 * description, a stored file count and extra strings, held as an immutable proto3 message.
 * Equality, hashing and printing work field by field, while wire encoding and Android parceling
 * are delegated to the companion ADAPTER. copy derives a changed instance by swapping in new
 * children and files and carrying every other field over, including filesCount, which is not
 * recomputed from the new files.
 */
package app.checksum

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.sanitize
import okio.ByteString

class GroupInfo(
  title: List<String>,
  child: List<GroupInfo>,
  files: List<MediaFile>,
  val color: Int,
  val downloadable: Boolean,
  val x265: Boolean,
  description: String,
  val filesCount: Int,
  extraInfo: List<String>,
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<GroupInfo, Nothing>(ADAPTER, unknownFields) {
  /**
   * Each list field is stored as a read-only copy of the argument, so callers cannot change it
   * afterwards.
   */
  val title: List<String> = immutableCopyOf("Title", title)

  val child: List<GroupInfo> = immutableCopyOf("Child", child)

  val files: List<MediaFile> = immutableCopyOf("Files", files)

  val description: String = description

  val extraInfo: List<String> = immutableCopyOf("ExtraInfo", extraInfo)

  // Builders are not generated for this message.
  override fun newBuilder(): Nothing = throw AssertionError()

  // Same group with the given children and files; everything else is kept.
  fun copy(child: List<GroupInfo>, files: List<MediaFile>): GroupInfo = GroupInfo(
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

  /**
   * Unknown fields take part in equality, so groups with identical known fields but different
   * unrecognised bytes differ; child lists compare recursively, group by group.
   */
  override fun equals(other: Any?): Boolean = when {
    other === this -> true
    other !is GroupInfo -> false
    unknownFields != other.unknownFields -> false
    title != other.title -> false
    child != other.child -> false
    files != other.files -> false
    color != other.color -> false
    downloadable != other.downloadable -> false
    x265 != other.x265 -> false
    description != other.description -> false
    filesCount != other.filesCount -> false
    extraInfo != other.extraInfo -> false
    else -> true
  }

  /**
   * Cached in the base class field, with 0 meaning not yet computed, so the whole child tree is
   * hashed only on the first call unless the result itself is 0.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + title.hashCode()
      result = result * 37 + child.hashCode()
      result = result * 37 + files.hashCode()
      result = result * 37 + color.hashCode()
      result = result * 37 + downloadable.hashCode()
      result = result * 37 + x265.hashCode()
      result = result * 37 + description.hashCode()
      result = result * 37 + filesCount.hashCode()
      result = result * 37 + extraInfo.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String = buildList {
    // Empty lists are left out of the text while scalar fields always appear; string values pass
    // through sanitize before being joined.
    if (title.isNotEmpty()) add("Title=" + sanitize(title))
    if (child.isNotEmpty()) add("Child=" + child)
    if (files.isNotEmpty()) add("Files=" + files)
    add("Color=$color")
    add("Downloadable=$downloadable")
    add("x265=$x265")
    add("Description=" + sanitize(description))
    add("FilesCount=$filesCount")
    if (extraInfo.isNotEmpty()) add("ExtraInfo=" + sanitize(extraInfo))
  }.joinToString(prefix = "GroupInfo{", separator = ", ", postfix = "}")

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<GroupInfo> = GroupInfoAdapter(
      fieldEncoding = FieldEncoding.LENGTH_DELIMITED,
      type = GroupInfo::class,
      syntax = Syntax.PROTO_3,
      identity = null
    )

    @JvmField
    val CREATOR: Parcelable.Creator<GroupInfo> = AndroidMessage.newCreator(ADAPTER)
  }
}
