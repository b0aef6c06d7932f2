package app.provider

import java.util.Random

/** A per-thread value chosen by [kind]; kind 7 holds one java.util.Random for each thread. */
class IndexedProvider(val kind: Int) : ThreadLocal<Any?>() {
    override fun initialValue(): Any? = if (kind == 7) Random() else null
}
