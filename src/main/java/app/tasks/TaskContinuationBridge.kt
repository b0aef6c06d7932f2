/*
 * Turns Retrofit-style call callbacks and Play Services Task completion into a result for one
 * Cancellable continuation. Each callback maps its outcome to success, failure or cancellation and
 * resumes the continuation with it.
 */
package app.tasks

import app.coroutines.Cancellable
import app.errors.InvalidOrdinalException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class TaskContinuationBridge(
    @JvmField val continuation: Cancellable
) : DynamicMessageCallback, OnCompleteListener<Any?> {

    /**
     * Any successful status resumes with the body, which may be null; any other status fails with
     * the response wrapped in InvalidOrdinalException.
     */
    override fun onResponse(call: DynamicMessageCall, response: DynamicMessageResponse) {
        if (response.isSuccessful) {
            continuation.resumeWith(Result.success(response.body()))
        } else {
            continuation.resumeWith(
                Result.failure(
                    InvalidOrdinalException(
                        response
                    )
                )
            )
        }
    }

    override fun onFailure(call: DynamicMessageCall, thrown: Throwable) {
        continuation.resumeWith(Result.failure(thrown))
    }

    /**
     * A recorded exception takes precedence. With no exception, a cancelled task cancels the
     * continuation and any other task resumes with its result.
     */
    override fun onComplete(task: Task<Any?>) {
        val exception = task.getException()

        if (exception == null) {
            if (task.isCanceled()) {
                continuation.cancel(null)
            } else {
                continuation.resumeWith(Result.success(task.getResult()))
            }
        } else {
            continuation.resumeWith(Result.failure(exception))
        }
    }

}
