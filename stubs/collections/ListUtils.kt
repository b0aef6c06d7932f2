// Stand-in: kotlin.ranges coerceIn for Long under the R8 name app/compat/CompatUtils calls.
package collections

object ListUtils {
    @JvmStatic
    fun coerceIn(value: Long, minimumValue: Long, maximumValue: Long): Long =
        value.coerceIn(minimumValue, maximumValue)
}
