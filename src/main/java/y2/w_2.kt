package y2

import app.network.TxtLookupCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Starts a DNS TXT lookup of [host] in the background (R8 name of the app's launcher). */
object w_2 {
    @JvmStatic
    fun a(host: String, onRecords: (String) -> Unit, onError: () -> Unit) {
        CoroutineScope(Dispatchers.IO).launch { TxtLookupCoroutine(host, onRecords, onError)() }
    }
}
