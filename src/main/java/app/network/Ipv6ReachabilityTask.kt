/*
 * Checks off the main thread whether any listed host resolves to an IPv6 address that accepts a
 * TCP connection on port 53, then passes the result to the callback on the main thread.
 */
package app.network

import android.os.AsyncTask
import app.core.FormatFunction
import java.net.Inet6Address
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket

class Ipv6ReachabilityTask(
    private val hosts: List<String>,
    private val callback: FormatFunction
) : AsyncTask<Void, Void, Boolean>() {

    override fun doInBackground(vararg params: Void?): Boolean {
        val testHosts = hosts

        // any stops at the first reachable host; a first resolved address that is IPv4, or any
        // error including the 800 ms timeout, counts as false.
        return testHosts.any { host ->
            try {
                val address = InetAddress.getByName(host)
                if (address is Inet6Address) {
                    Socket().use { socket ->
                        socket.connect(
                            InetSocketAddress(address, 53),
                            800
                        )
                    }
                    true
                } else {
                    false
                }
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }
    }

    override fun onPostExecute(result: Boolean) {
        callback(result)
    }
}
