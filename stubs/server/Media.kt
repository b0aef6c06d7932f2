// Stand-in for the app's content server: the files it serves besides messages — plain
// placeholder images (one solid colour per id), a short video (H.264 in AVI) for every media path,
// seek thumbnail cues with their sprite sheets of placeholder frames (one colour a second),
// and zstd-compressed SRT subtitles — all generated in code.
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

    fun mediaPath(fid: Long) = "media/$fid.avi"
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

    const val MEDIA_SECONDS = 30
    private const val FPS = 4
    private const val W = 128
    private const val H = 80

    /**
     * A short silent video: H.264 (Baseline, I_PCM intra frames, all-skip P frames) in an AVI, one
     * key frame a second; the picture is one colour (from the file id) whose brightness steps each
     * second. Any H.264 decoder plays it.
     */
    fun avi(fid: Long): ByteArray {
        val frames = (0 until MEDIA_SECONDS * FPS).map { n -> h264Frame(fid, n) }
        val movi = ByteArrayOutputStream()
        val index = ByteArrayOutputStream()
        movi.write("movi".toByteArray())
        frames.forEachIndexed { n, f ->
            index.write("00dc".toByteArray()); le32(index, if (n % FPS == 0) 0x10 else 0); le32(index, movi.size()); le32(index, f.size)
            movi.write("00dc".toByteArray()); le32(movi, f.size); movi.write(f)
            if (f.size % 2 == 1) movi.write(0)
        }
        val avih = ByteArrayOutputStream().also { o ->
            listOf(1000000 / FPS, 0, 0, 0x10, frames.size, 0, 1, 65536, W, H, 0, 0, 0, 0).forEach { le32(o, it) }
        }
        val strh = ByteArrayOutputStream().also { o ->
            o.write("vidsH264".toByteArray())
            listOf(0, 0, 0, 1, FPS, 0, frames.size, 65536, -1, 0).forEach { le32(o, it) }
            le16(o, 0); le16(o, 0); le16(o, W); le16(o, H)
        }
        val strf = ByteArrayOutputStream().also { o ->
            le32(o, 40); le32(o, W); le32(o, H); le16(o, 1); le16(o, 24); o.write("H264".toByteArray())
            listOf(W * H * 3, 0, 0, 0, 0).forEach { le32(o, it) }
        }
        val strl = list("strl", riffChunk("strh", strh.toByteArray()) + riffChunk("strf", strf.toByteArray()))
        val hdrl = list("hdrl", riffChunk("avih", avih.toByteArray()) + strl)
        val body = "AVI ".toByteArray() + hdrl + riffChunk("LIST", movi.toByteArray()) + riffChunk("idx1", index.toByteArray())
        return riffChunk("RIFF", body)
    }

    private fun le32(o: ByteArrayOutputStream, v: Int) { o.write(v); o.write(v shr 8); o.write(v shr 16); o.write(v shr 24) }
    private fun le16(o: ByteArrayOutputStream, v: Int) { o.write(v); o.write(v shr 8) }
    private fun riffChunk(id: String, data: ByteArray) =
        ByteArrayOutputStream().also { o -> o.write(id.toByteArray()); le32(o, data.size); o.write(data); if (data.size % 2 == 1) o.write(0) }.toByteArray()
    private fun list(type: String, data: ByteArray) = riffChunk("LIST", type.toByteArray() + data)

    /** Frame n as Annex B NAL units: SPS, PPS and an IDR slice a second, else a P slice. */
    private fun h264Frame(fid: Long, n: Int): ByteArray {
        val mbs = (W / 16) * (H / 16)
        if (n % FPS != 0) return nal(2, 1, Bits().apply {
            ue(0); ue(5); ue(0); u(4, n % FPS); u(1, 0); u(1, 0); u(1, 0); se(0); ue(1); ue(mbs); trailing()
        })
        val sps = nal(3, 7, Bits().apply {
            u(8, 66); u(8, 0xC0); u(8, 10); ue(0); ue(0); ue(2); ue(1); u(1, 0); ue(W / 16 - 1); ue(H / 16 - 1)
            u(1, 1); u(1, 1); u(1, 0); u(1, 0); trailing()
        })
        val pps = nal(3, 8, Bits().apply {
            ue(0); ue(0); u(1, 0); u(1, 0); ue(0); ue(0); ue(0); u(1, 0); u(2, 0); se(0); se(0); se(0); u(1, 1); u(1, 0); u(1, 0); trailing()
        })
        val rgb = colourFor("$fid")
        val r = (rgb shr 16 and 255) * (4 + n / FPS % 4) / 7; val g = (rgb shr 8 and 255) * (4 + n / FPS % 4) / 7; val b = (rgb and 255) * (4 + n / FPS % 4) / 7
        val y = (16 + (66 * r + 129 * g + 25 * b) / 256).coerceIn(16, 235)
        val cb = (128 + (-38 * r - 74 * g + 112 * b) / 256).coerceIn(16, 240)
        val cr = (128 + (112 * r - 94 * g - 18 * b) / 256).coerceIn(16, 240)
        val idr = nal(3, 5, Bits().apply {
            ue(0); ue(7); ue(0); u(4, 0); ue(n / FPS % 2); u(1, 0); u(1, 0); se(0); ue(1)
            repeat(mbs) { ue(25); align(); repeat(256) { u(8, y) }; repeat(64) { u(8, cb) }; repeat(64) { u(8, cr) } }
            trailing()
        })
        return sps + pps + idr
    }

    /** A NAL unit with its start code; emulation prevention bytes keep 00 00 0x out of the payload. */
    private fun nal(refIdc: Int, type: Int, rbsp: Bits): ByteArray {
        val o = ByteArrayOutputStream()
        o.write(byteArrayOf(0, 0, 0, 1)); o.write(refIdc shl 5 or type)
        var zeros = 0
        for (x in rbsp.bytes()) {
            val v = x.toInt() and 255
            if (zeros >= 2 && v <= 3) { o.write(3); zeros = 0 }
            o.write(v); zeros = if (v == 0) zeros + 1 else 0
        }
        return o.toByteArray()
    }

    /** An H.264 bit writer: u(n), ue(v), se(v). */
    private class Bits {
        private val out = ByteArrayOutputStream()
        private var cur = 0
        private var count = 0
        fun u(bits: Int, v: Int) { for (i in bits - 1 downTo 0) bit(v shr i and 1) }
        fun bit(b: Int) { cur = cur shl 1 or b; if (++count == 8) { out.write(cur); cur = 0; count = 0 } }
        fun ue(v: Int) { val len = 32 - Integer.numberOfLeadingZeros(v + 1); u(len - 1, 0); u(len, v + 1) }
        fun se(v: Int) = ue(if (v > 0) 2 * v - 1 else -2 * v)
        fun align() { while (count != 0) bit(0) }
        fun trailing() { bit(1); align() }
        fun bytes(): ByteArray = out.toByteArray()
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
        // One cue every two seconds over the whole media, the lines in turn.
        for (i in 0 until MEDIA_SECONDS / 2) {
            val text = cues[i % cues.size]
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
