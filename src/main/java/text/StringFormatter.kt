package text

/**
 * Small text helpers shared by the message toString()s and the subtitle code.
 */
object StringFormatter {

    /** Adds "prefix" + the list's text to out, as a message's toString() shows a list field. */
    @JvmStatic
    fun appendPrefixedList(prefix: String, list: List<*>, out: MutableList<String>) {
        out.add(prefix + list)
    }

    /** The parts joined without separator (a null part as "null"). */
    @JvmStatic
    fun concat(vararg parts: String?): String = parts.joinToString("")
}
