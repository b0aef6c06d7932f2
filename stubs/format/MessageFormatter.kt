// Stand-in: an R8-outlined string concatenation (prefix + value + suffix) as ui/state/MutableStateCreator builds its
// error message.
package format

object MessageFormatter {
    @JvmStatic fun concat(value: Int, prefix: String, suffix: String): String = prefix + value + suffix
}
