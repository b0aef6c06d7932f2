/*
 * Lazily wraps this continuation in an interceptor-supplied wrapper, caches it, and later releases
 * it. intercepted() looks up the interceptor under ContextKey on first use and stores either an
 * IntercepteContinuation or this continuation itself. releaseIntercepted() busy-waits while the
 * wrapper's reusable slot is CLAIMED, detaches any Cancellable left in that slot, and marks the
 * cache as Unintercepted.
 */
package app.coroutines

import app.coroutine.context.ContextKey
import app.coroutine.context.Continuation2
import app.coroutine.context.CoroutineContext
import app.coroutine.context.Interceptor
import concurrency.Cancellable
import concurrency.ContinuationInterceptor
import dispatch.IntercepteContinuation
import dispatch.IntercepteState
import kotlin.jvm.Transient

/**
 * Base class for all coroutines that need interception.
 */
abstract class ContinuationImpl(
    completion: Continuation2<Any?>?,
    private val _context: CoroutineContext?
) : BaseContinuation(completion) {
    /**
     * Takes the context from completion; when completion is null the context stays null and
     * reading context then throws through the !! below.
     */
    constructor(completion: Continuation2<Any?>?) : this(completion, completion?.context)

    /**
     * Kept out of Java serialization, so a deserialized instance starts with no cached wrapper.
     */
    @Transient
    private var intercepted: Continuation2<Any?>? = null

    override val context: CoroutineContext
        get() = _context!!

    /**
     * The first call builds the value and later calls return the cached one, so each continuation
     * has at most one wrapper until it is released.
     */
    fun intercepted(): Continuation2<Any?> {
        var intercepted = this.intercepted
        if (intercepted == null) {
            val interceptor = context[ContextKey] as Interceptor?
            intercepted = if (interceptor != null) {
                IntercepteContinuation(interceptor as ContinuationInterceptor, this)
            } else {
                // With no interceptor in the context, the continuation stands for itself and
                // releaseIntercepted() skips the detach step.
                this
            }
            this.intercepted = intercepted
        }
        return intercepted
    }

    override fun releaseIntercepted() {
        val intercepted = intercepted
        if (intercepted != null && intercepted !== this) {
            // Throws if the interceptor has been removed from the context since the wrapper was
            // built.
            context[ContextKey]!! as Interceptor
            val dispatched = intercepted as IntercepteContinuation
            // Wait until the reusable slot is no longer claimed
            while (IntercepteContinuation.reusableUpdater.get(dispatched) === IntercepteState.CLAIMED) {
            }
            (IntercepteContinuation.reusableUpdater.get(dispatched) as? Cancellable)?.detach()
        }
        // Not reset to null, so a later intercepted() returns Unintercepted instead of building a
        // fresh wrapper.
        this.intercepted = Unintercepted
    }
}
