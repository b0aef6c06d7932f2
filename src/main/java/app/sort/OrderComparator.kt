/*
 * Orders Comparable values ascending when order is 0 and descending otherwise, and offers shared
 * ASCENDING and DESCENDING instances.
 */
package app.sort

import java.util.Comparator

class OrderComparator
    /**
     * Create an OrderComparator
     * @param order 0 = ascending, any other value = descending
     */(private val order: Int) : Comparator<Any> {

    override fun compare(o1: Any, o2: Any): Int {
        // Values that are not Comparable throw ClassCastException; with order 1, compare(1, 2) is
        // 2.compareTo(1) = 1, so 2 sorts first.
        when (order) {
            0 -> return (o1 as Comparable<Any>).compareTo(o2)
            else -> return (o2 as Comparable<Any>).compareTo(o1)
        }
    }

    override fun reversed(): Comparator<Any> {
        when (order) {
            0 -> return DESCENDING
            else -> return ASCENDING
        }
    }

    companion object {
        val ASCENDING = OrderComparator(0)
        val DESCENDING = OrderComparator(1)
    }
}
