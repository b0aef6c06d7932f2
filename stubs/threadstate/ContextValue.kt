// Stand-in: the R8-renamed kotlinx.coroutines ThreadState (the values a context restores), as
// app/coroutine/context/ContextOperation's last kind passes it through.
package threadstate

class ContextValue(@JvmField val context: app.coroutine.context.CoroutineContext, n: Int) {
    @JvmField val values = arrayOfNulls<Any?>(n)
}
