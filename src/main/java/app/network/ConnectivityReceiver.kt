package app.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import app.data.TaggedHolder
import app.utils.Action

/**
 * Registered by app.data.TaggedHolder (kind 21) for CONNECTIVITY_ACTION: runs onConnected when the
 * device has an active network and onDisconnected when it has none.
 */
class ConnectivityReceiver(
    val holder: TaggedHolder,
    private val onConnected: Action,
    private val onDisconnected: Action
) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val connected = manager?.activeNetworkInfo?.isConnected == true
        if (connected) onConnected(context, intent) else onDisconnected(context, intent)
    }
}
