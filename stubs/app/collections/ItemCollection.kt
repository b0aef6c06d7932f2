// Stand-in: R8-renamed collection type held by app/data/TaggedHolder kind 6 (with ListUtils.copyOf).
package app.collections

typealias ItemCollection = Collection<*>

object ListUtils {
    /** A copy of the collection as a new list. */
    @JvmStatic
    fun copyOf(items: Collection<*>): List<Any?> = ArrayList(items)
}
