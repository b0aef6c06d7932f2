// Stand-in names in executor for Glide's GlideExecutor parts, as com/priridex/app/Classess/Network/MyGlideModule builds
// its source pool: SourceExecutor(pool) = a GlideExecutor over the pool (threadCount = its cached best thread count),
// NamedThreadFactory = GlideExecutor's private DefaultThreadFactory (threads "glide-<name>-thread-<n>" that hand
// uncaught throwables to the strategy).
package executor

import com.bumptech.glide.load.engine.executor.GlideExecutor
import com.bumptech.glide.load.engine.executor.GlideExecutorAccess
import android.os.Process
import android.os.StrictMode
import java.util.concurrent.ExecutorService
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

class SourceExecutor private constructor() {
    companion object {
        @JvmStatic var threadCount: Int = 0

        operator fun invoke(pool: ExecutorService): GlideExecutor = GlideExecutorAccess.wrap(pool)
    }
}

class NamedThreadFactory(private val strategy: GlideExecutor.UncaughtThrowableStrategy, private val name: String,
                         private val preventNetworkOperations: Boolean) : ThreadFactory {
    private val threadNum = AtomicInteger()

    override fun newThread(runnable: Runnable): Thread =
        Thread({
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND + Process.THREAD_PRIORITY_MORE_FAVORABLE)
            if (preventNetworkOperations) {
                StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build())
            }
            try { runnable.run() } catch (t: Throwable) { strategy.handle(t) }
        }, "glide-$name-thread-${threadNum.getAndIncrement()}")
}
