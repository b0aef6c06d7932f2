// Stand-in: Glide's package-private DiskCacheWriteLocker.WriteLock, pooled by
// app/callback/DispatchHandler (obtainPooled/recycle).
package i3

import java.util.concurrent.locks.ReentrantLock

class c_2 {
    @JvmField val lock = ReentrantLock()
    @JvmField var interestedThreads = 0
}
