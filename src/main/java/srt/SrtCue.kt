/*
 * Holds one subtitle cue, made of its text and its start and end times in milliseconds. Equality
 * and hashing are by value over all three fields.
 */
package srt

class SrtCue(
    val text: String,
    val startTimeMs: Long,
    val endTimeMs: Long
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SrtCue) {
            return false
        }
        return startTimeMs == other.startTimeMs && endTimeMs == other.endTimeMs && text == other.text
    }

    override fun hashCode(): Int {
        // Hashes the same three fields that equals compares, with multiplier 31, so equal cues
        // always hash equally.
        return (startTimeMs.hashCode() * 31 + endTimeMs.hashCode()) * 31 + text.hashCode()
    }

    override fun toString(): String {
        return "SrtCue(startTimeMs=$startTimeMs, endTimeMs=$endTimeMs, text=$text)"
    }
}
