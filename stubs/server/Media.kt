// Stand-in for the app's content server: the files it serves besides messages — plain
// placeholder images (one solid colour per id), a small audio file for every media path, seek
// thumbnail cues with their sprite sheets of placeholder frames (one colour a second), and
// zstd-compressed SRT subtitles — all generated in code.
package server

import io.airlift.compress.zstd.ZstdCompressor
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.util.zip.CRC32
import java.util.zip.Deflater

object Media {
    val QUALITIES = listOf("1080p", "720p", "720p دوبله")

    fun fileId(titleId: Long, season: Int, episode: Int, quality: Int): Long =
        titleId * 100000L + season * 1000L + episode * 10L + quality

    fun mediaPath(fid: Long) = "media/$fid.wav"
    fun thumbPath(fid: Long) = "media/$fid.vtt"

    fun sizeMb(quality: Int, runtime: Int) = runtime * (if (quality == 0) 14 else 8)

    fun subtitleLink(titleId: Long, season: String?, episode: String?, lang: Int): String =
        if (season.isNullOrEmpty() || episode.isNullOrEmpty()) "$titleId/$lang.srt.zst"
        else "$titleId/S${season}E$episode/$lang.srt.zst"


    // ---- images ----

    /** A solid colour picked from the digits in the path (the id), so each title or person has its own. */
    fun colourFor(path: String): Int {
        val id = Regex("\\d+").findAll(path).lastOrNull()?.value?.toLongOrNull() ?: path.hashCode().toLong()
        val hue = ((id * 47) % 360).toFloat()
        return hsvToRgb(hue, 0.55f, 0.75f)
    }

    private fun hsvToRgb(h: Float, s: Float, v: Float): Int {
        val c = v * s
        val x = c * (1 - Math.abs((h / 60f) % 2 - 1))
        val m = v - c
        val (r, g, b) = when ((h / 60).toInt()) {
            0 -> Triple(c, x, 0f); 1 -> Triple(x, c, 0f); 2 -> Triple(0f, c, x)
            3 -> Triple(0f, x, c); 4 -> Triple(x, 0f, c); else -> Triple(c, 0f, x)
        }
        fun ch(f: Float) = ((f + m) * 255).toInt().coerceIn(0, 255)
        return (ch(r) shl 16) or (ch(g) shl 8) or ch(b)
    }

    /** Width and height by the image kind the app asks for. */
    fun imageSize(path: String): Pair<Int, Int> = when {
        path.contains("_bg") -> if (path.contains("images1200")) 480 to 270 else 320 to 180
        path.contains("/names/") -> 120 to 120
        path.startsWith("media/") || path.startsWith("/media/") -> 640 to 90
        else -> 200 to 300
    }

    /** A PNG of one colour: signature, IHDR, one IDAT, IEND. */
    fun png(width: Int, height: Int, rgb: Int): ByteArray = png(width, height) { _, _ -> rgb }

    /** A PNG whose pixel (x, y) has the colour [rgbAt] gives. */
    fun png(width: Int, height: Int, rgbAt: (Int, Int) -> Int): ByteArray {
        val raw = ByteArray(height * (1 + width * 3))
        var i = 0
        for (y in 0 until height) {
            raw[i++] = 0
            for (x in 0 until width) {
                val rgb = rgbAt(x, y)
                raw[i++] = (rgb shr 16).toByte(); raw[i++] = (rgb shr 8).toByte(); raw[i++] = rgb.toByte()
            }
        }
        val deflater = Deflater(9)
        deflater.setInput(raw); deflater.finish()
        val z = ByteArrayOutputStream()
        val buf = ByteArray(8192)
        while (!deflater.finished()) z.write(buf, 0, deflater.deflate(buf))
        deflater.end()
        val out = ByteArrayOutputStream()
        out.write(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10))
        val ihdr = ByteArrayOutputStream().also {
            val d = DataOutputStream(it)
            d.writeInt(width); d.writeInt(height); d.writeByte(8); d.writeByte(2); d.writeByte(0); d.writeByte(0); d.writeByte(0)
        }.toByteArray()
        chunk(out, "IHDR", ihdr)
        chunk(out, "IDAT", z.toByteArray())
        chunk(out, "IEND", ByteArray(0))
        return out.toByteArray()
    }

    private fun chunk(out: ByteArrayOutputStream, type: String, data: ByteArray) {
        val d = DataOutputStream(out)
        d.writeInt(data.size)
        val t = type.toByteArray(Charsets.US_ASCII)
        d.write(t); d.write(data)
        val crc = CRC32(); crc.update(t); crc.update(data)
        d.writeInt(crc.value.toInt())
    }

    // ---- media ----

    const val MEDIA_SECONDS = 8
    private const val RATE = 8000

    /** A mono 16-bit PCM WAV: a quiet tone whose pitch follows the file id. */
    fun wav(fid: Long): ByteArray {
        val samples = RATE * MEDIA_SECONDS
        val freq = 220.0 + (fid % 12) * 20.0
        val data = ByteArray(samples * 2)
        for (n in 0 until samples) {
            val v = (Math.sin(2 * Math.PI * freq * n / RATE) * 3000).toInt()
            data[2 * n] = v.toByte(); data[2 * n + 1] = (v shr 8).toByte()
        }
        val out = ByteArrayOutputStream()
        fun le32(v: Int) { out.write(v); out.write(v shr 8); out.write(v shr 16); out.write(v shr 24) }
        fun le16(v: Int) { out.write(v); out.write(v shr 8) }
        out.write("RIFF".toByteArray()); le32(36 + data.size); out.write("WAVE".toByteArray())
        out.write("fmt ".toByteArray()); le32(16); le16(1); le16(1); le32(RATE); le32(RATE * 2); le16(2); le16(16)
        out.write("data".toByteArray()); le32(data.size); out.write(data)
        return out.toByteArray()
    }

    const val TILE_W = 160
    const val TILE_H = 90
    private const val SPRITE_COLUMNS = 4

    /** WEBVTT seek thumbnails: one cue a second, each a 160x90 tile of the file's sprite (a sibling PNG). */
    fun thumbnails(fid: Long): String {
        val sb = StringBuilder("WEBVTT\n\n")
        for (s in 0 until MEDIA_SECONDS) {
            sb.append(String.format("%s --> %s\n%d.png#xywh=%d,%d,%d,%d\n\n", vttTime(s * 1000L), vttTime((s + 1) * 1000L), fid,
                (s % SPRITE_COLUMNS) * TILE_W, (s / SPRITE_COLUMNS) * TILE_H, TILE_W, TILE_H))
        }
        return sb.toString()
    }

    /** The placeholder frame of second [s] of a file: one solid colour, its hue stepping with the second. */
    fun frameColour(fid: Long, s: Int): Int = hsvToRgb(((fid * 47 + s * 45) % 360).toFloat(), 0.6f, 0.8f)

    /** The sprite sheet of a file's thumbnails: its placeholder frames, one a second, 4 a row. */
    fun sprite(fid: Long): ByteArray {
        val rows = (MEDIA_SECONDS + SPRITE_COLUMNS - 1) / SPRITE_COLUMNS
        return png(SPRITE_COLUMNS * TILE_W, rows * TILE_H) { x, y -> frameColour(fid, y / TILE_H * SPRITE_COLUMNS + x / TILE_W) }
    }

    private fun vttTime(ms: Long) = String.format("%02d:%02d:%02d.%03d", ms / 3600000, ms / 60000 % 60, ms / 1000 % 60, ms % 1000)
    private fun srtTime(ms: Long) = String.format("%02d:%02d:%02d,%03d", ms / 3600000, ms / 60000 % 60, ms / 1000 % 60, ms % 1000)

    private val LINES = mapOf(
        1 to listOf("مرحبا", "هذه ترجمة تجريبية", "النهاية"),
        7 to listOf("Hello", "This is a sample subtitle", "The end"),
        8 to listOf("سلام", "این یک زیرنویس نمونه است", "پایان"),
        254 to listOf("سلام (ترجمه ماشینی)", "زیرنویس نمونه ماشینی", "پایان")
    )

    fun srt(title: String, lang: Int, season: String?, episode: String?): String {
        val lines = LINES[lang] ?: LINES.getValue(7)
        val head = if (season.isNullOrEmpty()) title else "$title S${season}E$episode"
        val cues = listOf(head) + lines
        val sb = StringBuilder()
        cues.forEachIndexed { i, text ->
            val start = i * 2000L
            sb.append(i + 1).append('\n').append(srtTime(start)).append(" --> ").append(srtTime(start + 1800)).append('\n')
                .append(text).append("\n\n")
        }
        return sb.toString()
    }

    fun zstd(data: ByteArray): ByteArray {
        val c = ZstdCompressor()
        val out = ByteArray(c.maxCompressedLength(data.size))
        val n = c.compress(data, 0, data.size, out, 0, out.size)
        return out.copyOf(n)
    }
}
