// Stand-in: a time-sync request as app/dispatch/MultiCallback's loader callback completes or fails it.
package sync

import java.io.IOException

interface SyncListener {
    fun onSynced()
    fun onFailed(error: IOException)
}

class SyncRequest(@JvmField val listener: SyncListener) {
    /** Tells the listener the sync finished. */
    fun complete() = listener.onSynced()
}
