// Stand-in: the dispatched continuation (kotlinx DispatchedContinuation) that
// app/coroutines/ContinuationImpl wraps an intercepted continuation in; its reusable slot and the
// CLAIMED marker as ContinuationImpl.releaseIntercepted reads them.
package dispatch

import app.coroutine.context.Continuation2
import app.coroutine.context.CoroutineContext
import concurrency.ContinuationInterceptor
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

class IntercepteContinuation(
    @JvmField val interceptor: ContinuationInterceptor,
    @JvmField val continuation: Continuation2<Any?>
) : Continuation2<Any?> {
    @Volatile @JvmField var reusable: Any? = null

    override val context: CoroutineContext
        get() = continuation.context

    override fun resumeWith(result: Result<Any?>) = continuation.resumeWith(result)

    companion object {
        @JvmField
        val reusableUpdater: AtomicReferenceFieldUpdater<IntercepteContinuation, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(IntercepteContinuation::class.java, Any::class.java, "reusable")
    }
}

object IntercepteState {
    @JvmField val CLAIMED = Any()
}
