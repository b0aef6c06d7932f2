// Stand-in: the scope coroutine (kotlinx.coroutines ScopeCoroutine) whose makeCompletingOnce
// app/compat/CompatUtils.runSuspendBlock calls as afterResume.
package scopes

interface CoroutineOwner {
    /** Completes with [result]; returns the final state, or CoroutineBuilders.UNDECIDED while children run. */
    fun afterResume(result: Any?): Any?
}
