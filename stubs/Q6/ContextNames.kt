// Stand-in names in Q6: kotlin.coroutines.CoroutineContext (i), its Element (g_2) and Key (h_2) under their R8 names,
// as ui/state's context elements implement them, with the empty and combined contexts that plus builds
// (kotlin's EmptyCoroutineContext and CombinedContext). D7.i.g/k/l are the Element defaults over them.
package Q6

interface i {
    operator fun get(key: h_2): g_2?
    fun fold(initial: Any?, operation: @JvmSuppressWildcards (Any?, Any?) -> Any?): Any?
    fun minusKey(key: h_2): i
    operator fun plus(context: i): i
}

interface h_2

interface g_2 : i {
    val key: h_2
}

object EmptyContext : i {
    override fun get(key: h_2): g_2? = null
    override fun fold(initial: Any?, operation: (Any?, Any?) -> Any?): Any? = initial
    override fun minusKey(key: h_2): i = this
    override fun plus(context: i): i = context
}

class CombinedContext(val left: i, val element: g_2) : i {
    override fun get(key: h_2): g_2? = element[key] ?: left[key]
    override fun fold(initial: Any?, operation: (Any?, Any?) -> Any?): Any? = operation.invoke(left.fold(initial, operation), element)
    override fun minusKey(key: h_2): i {
        if (element[key] != null) return left
        val newLeft = left.minusKey(key)
        return when {
            newLeft === left -> this
            newLeft === EmptyContext -> element
            else -> CombinedContext(newLeft, element)
        }
    }
    override fun plus(context: i): i = plusContext(this, context)
}

/** kotlin's CoroutineContext.plus: the elements of [context] replace those of [base] with the same key. */
fun plusContext(base: i, context: i): i =
    if (context === EmptyContext) base
    else context.fold(base, { acc, element ->
        val removed = (acc as i).minusKey((element as g_2).key)
        if (removed === EmptyContext) element else CombinedContext(removed, element)
    }) as i
