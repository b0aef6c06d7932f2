/*
 * Adapts four kinds of source to a single iterator, using index as the shared cursor. For kind 2,
 * index is instead a count of elements still to skip, which the first hasNext or next call
 * consumes.
 */
package ui.helpers

import com.ismaeldivita.chipnavigation.ChipNavigationBar
import h7.b_2
import java.util.NoSuchElementException

/**
 * Kind 0 walks ChipNavigationBar children, 1 an lists.IndexedList, and 2 a wrapped iterator after skipping.
 * Any other kind walks an array.
 */
open class MultiSourceIterator(val source: Any, val kind: Int) : MutableIterator<Any?> {

    constructor(array: Array<Any?>) : this(array, 3)

    /**
     * Starts with the wrapped source's b as the skip count over a's iterator.
     */
    constructor(iterable: b_2<Any?>) : this(iterable.a.iterator(), 2) {
        index = iterable.b
    }

    var index: Int = 0

    final override fun hasNext(): Boolean {
        when (kind) {
            0 -> return index < (source as ChipNavigationBar).childCount
            1 -> return index < (source as lists.IndexedList).size()
            2 -> {
                // Skips only once, leaving index at 0; for example, a skip of 2 over [x, y, z]
                // makes the next call return z.
                while (index > 0 && (source as Iterator<*>).hasNext()) {
                    (source as Iterator<*>).next()
                    index--
                }
                return (source as Iterator<*>).hasNext()
            }
            else -> return index < (source as Array<*>).size
        }
    }

    final override fun next(): Any? {
        when (kind) {
            // getChildAt gives null past the end, which becomes an IndexOutOfBoundsException with
            // index already advanced.
            0 -> return (source as ChipNavigationBar).getChildAt(index++) ?: throw IndexOutOfBoundsException()
            1 -> {
                if (!hasNext()) throw NoSuchElementException()
                return (source as lists.IndexedList).get(index++)
            }
            2 -> {
                while (index > 0 && (source as Iterator<*>).hasNext()) {
                    (source as Iterator<*>).next()
                    index--
                }
                return (source as Iterator<*>).next()
            }
            else -> return try {
                (source as Array<*>)[index++]
            } catch (e: ArrayIndexOutOfBoundsException) {
                // Restores the cursor so that a failed call leaves the position unchanged.
                index--
                throw NoSuchElementException(e.message)
            }
        }
    }

    final override fun remove() {
        when (kind) {
            // Removes the child last returned by next and steps the cursor back, so the following
            // child, now shifted into that slot, comes next.
            0 -> (source as ChipNavigationBar).removeViewAt(--index)
            else -> throw UnsupportedOperationException("Operation is not supported for read-only collection")
        }
    }

}
