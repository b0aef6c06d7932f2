/*
 * Turns SRT text into SrtCue objects sorted by start time. The text is normalised (BOM removed, CR
 * and CRLF turned into LF) and split at blank lines. In each block the first line holding a timing
 * is found wherever it sits, and the lines after it become the body. File input is read as UTF-8
 * and follows the same path.
 */
package srt

import java.io.File

/**
 * SRT parser: blocks separated by blank lines, each "index", "hh:mm:ss,mmm --> hh:mm:ss,mmm" and
 * text lines (joined with newlines). Blocks without a valid timing line are skipped.
 */
object SrtParser {
    /**
     * Accepts a comma or a dot before the milliseconds, which may have 1 to 3 digits.
     */
    private val TIMING = Regex("""(\d+):(\d{1,2}):(\d{1,2})[,.](\d{1,3})\s*-->\s*(\d+):(\d{1,2}):(\d{1,2})[,.](\d{1,3})""")

    fun parse(file: File): List<SrtCue> = parse(file.readText(Charsets.UTF_8))

    fun parse(text: String): List<SrtCue> {
        val cues = ArrayList<SrtCue>()
        // Lines holding only whitespace also count as block separators.
        val blocks = text.removePrefix("\uFEFF").replace("\r\n", "\n").replace('\r', '\n').split(Regex("\n\\s*\n"))
        for (block in blocks) {
            val lines = block.trim('\n').lines()
            val timingIndex = lines.indexOfFirst { TIMING.containsMatchIn(it) }
            if (timingIndex < 0) continue
            val match = TIMING.find(lines[timingIndex])!!.groupValues
            val start = toMs(match[1], match[2], match[3], match[4])
            val end = toMs(match[5], match[6], match[7], match[8])
            val body = lines.drop(timingIndex + 1).joinToString("\n").trim()
            // A cue whose body is empty is dropped.
            if (body.isNotEmpty()) cues.add(SrtCue(body, start, end))
        }
        // sortBy is stable, so cues with equal starts keep their file order.
        cues.sortBy { it.startTimeMs }
        return cues
    }

    /**
     * Milliseconds are padded on the right: "5" is 500 and "05" is 50. For example, 01:02:03,5
     * gives 3600000+120000+3000+500 = 3723500.
     */
    private fun toMs(h: String, m: String, s: String, ms: String): Long =
        h.toLong() * 3600000 + m.toLong() * 60000 + s.toLong() * 1000 + ms.padEnd(3, '0').toLong()
}
