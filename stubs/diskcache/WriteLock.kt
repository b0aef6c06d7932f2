// Stand-in: Glide's package-private DiskCacheWriteLocker.WriteLock, pooled by
// app/callback/DispatchHandler (obtainPooled/recycle).
package diskcache

import java.util.concurrent.locks.ReentrantLock

class WriteLock {
    @JvmField val lock = ReentrantLock()
    @JvmField var interestedThreads = 0
}
