package media

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat

/**
 * Stand-in receiver for cast session events (Cast is a device service): while registered, a
 * broadcast of [ACTION_CAST_SESSION] is handed to the handler. unregister may run more than once.
 */
class CastReceiver(val context: Context) : BroadcastReceiver() {
    var handler: ((Intent) -> Any?)? = null
    var registered = false

    override fun onReceive(context: Context, intent: Intent) {
        handler?.invoke(intent)
    }

    fun unregister() {
        if (!registered) return
        registered = false
        try {
            context.unregisterReceiver(this)
        } catch (e: IllegalArgumentException) {
        }
    }

    companion object {
        const val ACTION_CAST_SESSION = "com.priridex.app.CAST_SESSION"

        /** flags: ContextCompat.RECEIVER_* (2 = exported). */
        @JvmStatic
        fun register(receiver: CastReceiver, handler: (Intent) -> Any?, flags: Int) {
            receiver.handler = handler
            ContextCompat.registerReceiver(receiver.context, receiver, IntentFilter(ACTION_CAST_SESSION), flags)
            receiver.registered = true
        }
    }
}
