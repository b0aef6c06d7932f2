// Stand-in names in concurrency for app/coroutines/ContinuationImpl: a reusable continuation that can
// be detached from its job, and the interceptor element of the app.coroutine.context copy.
package concurrency

interface Cancellable {
    fun detach()
}

typealias ContinuationInterceptor = app.coroutine.context.ContextInterceptor
