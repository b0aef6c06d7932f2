// Stand-in: the JSON string escape table (index = char code below 128, null = no escape) used by
// app/data/TaggedHolder.escapeAll.
package app.json

object JsonEscapes {
    @JvmField
    val replacementChars: Array<String?> = arrayOfNulls<String>(128).also {
        for (i in 0..0x1f) it[i] = String.format("\\u%04x", i)
        it['"'.code] = "\\\""
        it['\\'.code] = "\\\\"
        it['\t'.code] = "\\t"
        it['\b'.code] = "\\b"
        it['\n'.code] = "\\n"
        it['\r'.code] = "\\r"
        it[0x0c] = "\\f"
    }
}
