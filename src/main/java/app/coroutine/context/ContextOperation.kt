/*
 * Implements two-argument steps chosen by kind; CombinedContext folds with kind 0 to build its
 * text and kind 1 to merge contexts, while the higher kinds add elements, count or pick values
 * from the accumulator.
 */
package app.coroutine.context

import android.content.Context
import android.content.Intent
import functions.BinaryAction
import threading.ThreadBoundElement
import threadstate.ContextValue

class ContextOperation(val kind: Int) : BinaryAction {
    override fun invoke(first: Any?, second: Any?): Any? = when (kind) {
        0 -> {
            val acc = first as String
            val element = second as ContextElementRef
            // The first element prints alone and each later one gets a comma prefix, so A then B
            // gives "A, B".
            if (acc.isEmpty()) element.toString() else "$acc, $element"
        }
        1 -> {
            val acc = first as CoroutineContext
            val element = second as ContextElementRef
            // Removing the key first makes a new element replace an existing one with the same key
            // rather than sit beside it.
            val remaining = acc.minusKey(element.key)
            if (remaining === EmptyContext) element
            else {
                // the interceptor is kept as the outermost element
                val interceptor = remaining[ContextKey] as ContextInterceptor?
                if (interceptor == null) CombinedContext(element, remaining)
                else {
                    // Because get checks the outermost element first, re-wrapping here keeps the
                    // interceptor reachable in one step.
                    val withoutInterceptor = remaining.minusKey(ContextKey)
                    if (withoutInterceptor === EmptyContext) CombinedContext(interceptor, element)
                    else CombinedContext(interceptor, CombinedContext(element, withoutInterceptor))
                }
            }
        }
        2 -> {
            first as Context
            second as Intent
            Unit
        }
        3 -> {
            first as Context
            second as Intent
            Unit
        }
        4 -> {
            first as Context
            second as Intent
            Unit
        }
        5 -> first as Boolean
        6 -> (first as CoroutineContext).plus(second as ContextElementRef)
        7 -> (first as CoroutineContext).plus(second as ContextElementRef)
        // Counts by adding one per step to an Int accumulator.
        8 -> (first as Int) + 1
        9 -> {
            val element = second
            if (element is ThreadBoundElement) {
                // A non-Int accumulator counts as 1, a zero count returns the element itself, and
                // other elements leave the accumulator unchanged.
                val count = (first as? Int) ?: 1
                if (count == 0) element else count + 1
            } else first
        }
        // Keeps the first ThreadBoundElement seen and ignores later ones.
        10 -> (first as ThreadBoundElement?) ?: (second as? ThreadBoundElement)
        else -> first as ContextValue?
    }
}
