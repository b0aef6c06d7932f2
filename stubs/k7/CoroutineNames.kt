// Stand-in names in k7 for kotlinx.coroutines under the release build's R8 names, handing on to the real library:
// L_2.a = Dispatchers.Default, D_2.w = runBlocking, o = isActive, s = launch
// (with its defaults mask).
package k7

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

object L_2 {
    @JvmField val a: r7.e_2 = r7.e_2(Dispatchers.Default)
}

object D_2 {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun w(context: CoroutineContext, block: Z6.e_2): Any? =
        runBlocking(context, block as suspend CoroutineScope.() -> Any?)

    @JvmStatic fun o(scope: CoroutineScope): Boolean = scope.isActive

    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun s(scope: CoroutineScope, context: CoroutineContext?, start: CoroutineStart?, block: Z6.e_2,
                     defaults: Int): Job =
        scope.launch(if (defaults and 1 != 0 || context == null) EmptyCoroutineContext else context,
            if (defaults and 2 != 0 || start == null) CoroutineStart.DEFAULT else start,
            block as suspend CoroutineScope.() -> Unit)
}
