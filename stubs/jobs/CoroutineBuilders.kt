// Stand-in: kotlinx.coroutines job-state markers as app/compat/CompatUtils.runSuspendBlock reads
// them: FailureResult = CompletedExceptionally, UNDECIDED = COMPLETING_WAITING_CHILDREN,
// unwrapResult = unboxState.
package jobs

open class FailureResult(handled: Boolean, @JvmField val throwable: Throwable) {
    @Volatile @JvmField var handled: Boolean = handled
}

/** A state box of a job whose result is itself an incomplete state. */
class BoxedState(@JvmField val state: Any?)

object CoroutineBuilders {
    @JvmField val UNDECIDED = Any()

    @JvmStatic
    fun unwrapResult(state: Any?): Any? = if (state is BoxedState) state.state else state
}
