// Stand-in: the continuation interface (kotlin.coroutines.Continuation) of the app.coroutine.context
// copy, as app/coroutines/* name it; Interceptor is that copy's interceptor element.
package app.coroutine.context

interface Continuation2<in T> {
    val context: CoroutineContext
    fun resumeWith(result: Result<T>)
}

typealias Interceptor = ContextInterceptor
