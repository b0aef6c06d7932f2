// Stand-in name p7.n_2: kotlinx.coroutines' MainDispatcherLoader under its R8 name: a = the main dispatcher, whose f is
// Dispatchers.Main.immediate.
package p7

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

class n_2 private constructor() {
    @JvmField val f: MainCoroutineDispatcher = Dispatchers.Main.immediate

    companion object {
        @JvmField val a = n_2()
    }
}
