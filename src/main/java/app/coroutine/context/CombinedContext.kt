/*
 * Stores a context as a left-leaning chain of nodes, with each node pairing one element with the
 * context to its left, so lookup, removal and size walk from the outermost node inward. Merging
 * and printing go through fold with ContextOperation, and equality ignores element order.
 */
package app.coroutine.context

import functions.BinaryAction
import java.io.Serializable

class CombinedContext(
    val element: ContextElementRef,
    val left: CoroutineContext
) : CoroutineContext, Serializable {

    /**
     * Checks the outermost element first, then steps left; the final non-combined tail answers the
     * lookup itself.
     */
    override fun get(key: ContextKeyType<*>): ContextElementRef? {
        var current = this
        while (true) {
            current.element[key]?.let { return it }
            current = current.left as? CombinedContext ?: return current.left[key]
        }
    }

    /**
     * Folds the left side before this element, so the operation sees elements innermost first.
     */
    override fun fold(initial: Any?, operation: BinaryAction): Any? =
        operation.invoke(left.fold(initial, operation), element)

    /**
     * Returns this when the key is absent, and collapses to the lone element when everything to
     * its left is removed.
     */
    override fun minusKey(key: ContextKeyType<*>): CoroutineContext {
        if (element[key] != null) return left
        val remaining = left.minusKey(key)
        return when {
            remaining === left -> this
            remaining === EmptyContext -> element
            else -> CombinedContext(element, remaining)
        }
    }

    /**
     * Starts at 2 for this element plus the tail; for example, two nested nodes over one element
     * give 3.
     */
    private fun size(): Int {
        var size = 2
        var current: CombinedContext = this
        while (true) {
            current = current.left as? CombinedContext ?: return size
            size++
        }
    }

    private fun contains(element: ContextElementRef): Boolean = get(element.key) == element

    /**
     * Expects the leftmost tail of the given chain to be an element, since the final cast throws
     * otherwise.
     */
    private fun containsAll(context: CombinedContext): Boolean {
        var current: CombinedContext = context
        while (true) {
            if (!contains(current.element)) return false
            val next = current.left
            if (next is CombinedContext) {
                current = next
            } else {
                return contains(next as ContextElementRef)
            }
        }
    }

    /**
     * Equal sizes plus every element of this found in other, by key and value, make the order of
     * the chains irrelevant.
     */
    override fun equals(other: Any?): Boolean =
        this === other || other is CombinedContext && other.size() == size() && other.containsAll(this)

    override fun hashCode(): Int = left.hashCode() + element.hashCode()

    override fun toString(): String =
        "[" + fold("", ContextOperation(0)) as String + "]"

    override fun plus(context: CoroutineContext): CoroutineContext =
        if (context === EmptyContext) this
        else context.fold(this, ContextOperation(1)) as CoroutineContext
}
