// Stand-in: the base of app/coroutines' continuation copies (kotlin's BaseContinuationImpl and
// RestrictedContinuationImpl): resumeWith runs invokeSuspend and hands the outcome up the
// completion chain; Unintercepted marks a released continuation; Cancellable is kotlinx's
// CancellableContinuation as app/tasks/TaskContinuationBridge names it.
package app.coroutines

import app.coroutine.context.Continuation2
import app.coroutine.context.CoroutineContext
import app.coroutine.context.EmptyContext
import java.io.Serializable
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Runs a chain of continuations, each outcome passed up through completion until one suspends or a
 * non-base completion takes it.
 */
typealias Cancellable = kotlinx.coroutines.CancellableContinuation<Any?>

abstract class BaseContinuation(val completion: Continuation2<Any?>?) : Continuation2<Any?>, Serializable {
    final override fun resumeWith(result: Result<Any?>) {
        var current = this
        var param = result
        while (true) {
            val completion = current.completion!!
            val outcome: Result<Any?> = try {
                val value = current.invokeSuspend(param)
                if (value === COROUTINE_SUSPENDED) return
                Result.success(value)
            } catch (e: Throwable) {
                Result.failure(e)
            }
            current.releaseIntercepted()
            if (completion is BaseContinuation) {
                current = completion
                param = outcome
            } else {
                completion.resumeWith(outcome)
                return
            }
        }
    }

    protected abstract fun invokeSuspend(result: Result<Any?>): Any?

    protected open fun releaseIntercepted() {}

    // Always the class name here, unlike kotlin's BaseContinuationImpl, which prefers the
    // debug-metadata source location.
    override fun toString(): String = "Continuation at " + javaClass.name
}

/**
 * No check that the completion's context is empty, unlike kotlin's RestrictedContinuationImpl,
 * which requires it.
 */
abstract class PlainContinuation(completion: Continuation2<Any?>?) : BaseContinuation(completion) {
    override val context: CoroutineContext
        get() = EmptyContext
}

object Unintercepted : Continuation2<Any?> {
    override val context: CoroutineContext
        get() = error("This continuation is already complete")

    override fun resumeWith(result: Result<Any?>) {
        error("This continuation is already complete")
    }

    override fun toString(): String = "This continuation is already complete"
}
