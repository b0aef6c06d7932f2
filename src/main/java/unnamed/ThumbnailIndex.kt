package unnamed

import app.ui.dialogs.DialogActionHandler
import cues.ThumbnailCue
import io.airlift.compress.zstd.ZstdInputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.InputStream

/** The zstd-decompressed stream of a `.zst` body. */
fun InputStream.zstdDecode(): InputStream = ZstdInputStream(this)

/**
 * Parses a WEBVTT thumbnail index: timing lines "[hh:]mm:ss.mmm --> ..." and image lines
 * "sheet.jpg#xywh=x,y,w,h" (relative to [ThumbnailLoader.baseUrl]). The cues replace the loader's
 * ones; the first cue's sheet is fetched and the preview sized to its aspect. A body without the
 * WEBVTT header leaves the cues unset.
 */
fun ThumbnailLoader.parseThumbnailIndex(input: InputStream) {
    val body = input.readBytes().toString(Charsets.UTF_8)
    if (!body.contains("WEBVTT")) return
    val list = ArrayList<ThumbnailCue>()
    var start = 0
    for (rawLine in body.split("\n")) {
        val line = rawLine.trim()
        if (line.contains("-->")) {
            start = parseVttTime(line.substringBefore("-->").trim())
        } else if (line.contains("#xywh=")) {
            val name = line.substringBefore("#").trim()
            val rect = line.substringAfter("xywh=").split(",").map { it.trim().toInt() }
            val url = if (name.contains("://")) name else (baseUrl ?: "") + name.removePrefix("/")
            list.add(ThumbnailCue(start, url, rect[0], rect[1], rect[2], rect[3]))
        }
    }
    cues = list.toTypedArray()
    val first = list.firstOrNull() ?: return
    @Suppress("UNCHECKED_CAST")
    scope.launch {
        if (cancelled) return@launch
        loadBitmap(first.key, DialogActionHandler(4, this@parseThumbnailIndex, first.key))
        launch(block = ThumbnailResizer(this@parseThumbnailIndex, first, null) as suspend CoroutineScope.() -> Unit)
    }
}

/** "hh:mm:ss.mmm" or "mm:ss.mmm" in ms. */
private fun parseVttTime(stamp: String): Int {
    val parts = stamp.split(":")
    val seconds = parts.last().split(".")
    var ms = seconds[0].toInt() * 1000 + (if (seconds.size > 1) seconds[1].padEnd(3, '0').take(3).toInt() else 0)
    ms += parts[parts.size - 2].toInt() * 60000
    if (parts.size > 2) ms += parts[parts.size - 3].toInt() * 3600000
    return ms
}
