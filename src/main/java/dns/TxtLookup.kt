package dns

import app.network.TxtLookupCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Starts a DNS TXT lookup of [host] in the background. */
object TxtLookup {
    @JvmStatic
    fun start(host: String, onRecords: (String) -> Unit, onError: () -> Unit) {
        CoroutineScope(Dispatchers.IO).launch { TxtLookupCoroutine(host, onRecords, onError)() }
    }
}
