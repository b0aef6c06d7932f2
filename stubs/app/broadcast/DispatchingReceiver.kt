// Stand-in: the R8-merged BroadcastReceiver that WorkManager's BroadcastReceiverConstraintTracker registers
// (kind 1, app/receiver/BroadcastReceiverBase): hands each broadcast intent on to the tracker's onReceive.
package app.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.receiver.BroadcastReceiverBase

class DispatchingReceiver(@JvmField val tracker: BroadcastReceiverBase, @JvmField val kind: Int) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        tracker.onReceive(intent)
    }
}
