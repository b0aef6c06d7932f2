// Thin stand-in under the name the release build gave to kotlin-stdlib collection helpers
// (isNotEmpty / firstOrNull); it hands on to the Kotlin standard library.
package app.util

object CollectionUtils {
    @JvmStatic
    fun isNotEmpty(collection: Collection<*>?): Boolean = collection != null && collection.isNotEmpty()

    @JvmStatic
    fun <T> firstOrNull(list: List<T>): T? = list.firstOrNull()
}
