/*
 * Fetches the TXT records for a hostname from one configured DNS server and reports either the
 * first TXT string or an error on the main dispatcher. The lookup itself runs on the caller's
 * dispatcher, and only the callbacks are switched to Main.
 */
package app.network

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.xbill.DNS.Lookup
import org.xbill.DNS.SimpleResolver
import org.xbill.DNS.TXTRecord
import org.xbill.DNS.Type

class TxtLookupCoroutine(
    private val hostname: String,
    private val onRecords: (String) -> Unit,
    private val onError: () -> Unit
) {

    suspend operator fun invoke() {
        try {
            // Set up the resolver directly to ns2.he.net
            val resolver = SimpleResolver(System.getProperty("priridex.dns.host", "ns2.he.net"))
            // A non-numeric port property throws NumberFormatException, which the catch below
            // routes to the error path.
            System.getProperty("priridex.dns.port")?.let { resolver.setPort(it.toInt()) }

            // Create a Lookup for the hostname's TXT records
            val lookup = Lookup(hostname, Type.TXT).apply {
                setResolver(resolver)
            }

            // Perform the lookup
            val records = lookup.run()

            // Check if the lookup was successful
            if (lookup.result == Lookup.SUCCESSFUL) {
                // Extract TXT strings
                val txtResult =
                    records?.filterIsInstance<TXTRecord>()
                        ?.flatMap { it.strings }.orEmpty()

                if (txtResult.isNotEmpty()) {
                    withContext(Dispatchers.Main){
                      onRecords(txtResult.first())
                    }

                } else {
                    withContext(Dispatchers.Main,ActionCoroutine(onError, null) as suspend CoroutineScope.() -> Unit)

                }

            } else {
                // A lookup result other than SUCCESSFUL, such as host or type not found, goes
                // through ActionCoroutineAlt instead of ActionCoroutine.
                withContext(Dispatchers.Main,ActionCoroutineAlt(onError, null) as suspend CoroutineScope.() -> Unit)
            }

        } catch (e: Exception) {
            withContext(Dispatchers.Main,ActionCoroutine(onError, null) as suspend CoroutineScope.() -> Unit)
        }
    }
}
