// Stand-in: WorkManager's ConstraintTracker (work-runtime; its start/stop tracking are register and unregister here)
// as app/receiver/BroadcastReceiverBase extends it; ReceiverLog.TAG is the log tag it reads (an int after the
// release build's renaming; nothing is logged).
package app.receiver

import android.content.Context
import androidx.work.impl.utils.taskexecutor.TaskExecutor

abstract class BroadcastBase(context: Context, @JvmField val executor: TaskExecutor) {
    @JvmField val context: Context = context.applicationContext
    abstract fun register()
    abstract fun unregister()
}

object ReceiverLog {
    @JvmField val TAG: Int = 0
}
