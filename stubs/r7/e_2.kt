// Stand-in name r7.e_2: kotlinx.coroutines' default scheduler (Dispatchers.Default) under its R8 name; it holds the
// real dispatcher.
package r7

import kotlinx.coroutines.CoroutineDispatcher

class e_2(@JvmField val dispatcher: CoroutineDispatcher)
