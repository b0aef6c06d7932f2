// Thin stand-in under the name the release build gave to kotlin-stdlib's listOf(vararg); it hands on
// to the Kotlin standard library.
package app.util

object CollectionUtils2 {
    @JvmStatic
    fun <T> asList(vararg elements: T): List<T> = listOf(*elements)
}
