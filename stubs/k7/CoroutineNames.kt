// Stand-in name in k7 for kotlinx.coroutines under the release build's R8 name, handing on to the real library:
// D_2.w = runBlocking.
package k7

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.CoroutineContext

object D_2 {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun w(context: CoroutineContext, block: (Any?, Any?) -> Any?): Any? =
        runBlocking(context, block as suspend CoroutineScope.() -> Any?)
}
