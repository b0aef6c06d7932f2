package app.callback

import app.checksum.DynamicMessage
import app.checksum.GroupInfo
import app.checksum.MediaFile
import app.checksum.OAuth
import app.checksum.TitleFiles

// The merged callbacks (DispatchHandler, MultiCallback) read the models under these names.

/** Login succeeded: OAuth.status. */
val OAuth.active: Boolean get() = status

/** Same as [active] (MultiCallback 9). */
val OAuth.success: Boolean get() = status

/** The user may download: OAuth.isGetter. */
val OAuth.downloadAccess: Boolean get() = isGetter

/** The request succeeded: DynamicMessage.status. */
val DynamicMessage.success: Boolean get() = status

/** The root group of the title's files. */
val TitleFiles.group: GroupInfo? get() = items

/** A series (several groups) has no single run time. */
val TitleFiles.hideRunTime: Boolean get() = multiGroup

/** Sub-groups of a group. */
val GroupInfo.groups: List<GroupInfo> get() = child

/** The file may be downloaded. */
val MediaFile.downloadable: Boolean get() = download

/** A copy of the group with other sub-groups and files; every other field is kept. */
fun GroupInfo.copy(groups: List<GroupInfo> = child, files: List<MediaFile> = this.files): GroupInfo =
  copy(child = groups, files = files)

/** The server's subtitle list (MultiCallback 10). */
val subtitle.SubTitleParent.subtitles: List<subtitle.SubtitleItems> get() = items

/** Path of the subtitle file (MultiCallback 10 downloads it). */
val subtitle.SubtitleItems.url: String get() = link
