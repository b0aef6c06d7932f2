// Stand-in: the continuation lambdas of firebase-crashlytics' CrashlyticsWorker (private there; c, h, b, g are their R8
// names) as the copy b_2 calls them: each runs the submitted callable once the queue's tail is done and gives its
// result as a Task (submit wraps a plain result with Tasks.forResult; submitTask's callable already returns a Task).
package com.google.firebase.crashlytics.internal.concurrency

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.Callable

object CrashlyticsWorker {
    private fun run(callable: Callable<*>): Task<*> {
        val result = callable.call()
        return result as? Task<*> ?: Tasks.forResult(result)
    }

    @JvmStatic fun c(callable: Callable<*>, tail: Task<*>): Task<*> = run(callable)
    @JvmStatic fun h(callable: Callable<*>, tail: Task<*>): Task<*> = run(callable)
    @JvmStatic fun b(callable: Callable<*>, tail: Task<*>): Task<*> = run(callable)
    @JvmStatic fun g(callable: Callable<*>, tail: Task<*>): Task<*> = run(callable)
}
