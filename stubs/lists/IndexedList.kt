// Stand-in: an R8-renamed indexed list (size(), get(index)) that ui/helpers/MultiSourceIterator (kind 1) walks.
package lists

class IndexedList(private val items: List<Any?>) {
    fun size(): Int = items.size
    fun get(index: Int): Any? = items[index]
}
