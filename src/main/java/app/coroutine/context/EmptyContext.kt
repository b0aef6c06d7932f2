/*
 * Acts as the neutral context: lookups find nothing, fold returns its initial value, and adding a
 * context yields that context unchanged.
 */
package app.coroutine.context

import functions.BinaryAction
import java.io.Serializable

object EmptyContext : CoroutineContext, Serializable {
    override fun get(key: ContextKeyType<*>): ContextElementRef? = null
    override fun fold(initial: Any?, operation: BinaryAction): Any? = initial
    override fun minusKey(key: ContextKeyType<*>) = this
    override fun plus(context: CoroutineContext) = context
    override fun hashCode() = 0
    override fun toString() = "EmptyCoroutineContext"
}
