// Stand-in: an R8-renamed indexed list (a() = size, get(index)) that ui/helpers/MultiSourceIterator
// (kind 1) walks.
package N6

class d_2(private val items: List<Any?>) {
    fun a(): Int = items.size
    fun get(index: Int): Any? = items[index]
}
