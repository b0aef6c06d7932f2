// Stand-in: an argument check (Media3/Guava checkArgument) as app/compat/CompatUtils calls it.
package checks

object Preconditions {
    @JvmStatic
    fun check(expression: Boolean) {
        if (!expression) throw IllegalArgumentException()
    }
}
