package app.jobs

/**
 * The block that ServerHeaderInterceptor hands to runBlocking (a suspend (CoroutineScope) -> Any?
 * seen from Java): runs [action] without suspending and completes with Unit.
 */
class CallbackJob(
    val scope: Any?,
    val action: () -> Any?,
    val continuation: Any?,
) : (Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, continuation: Any?): Any? {
        action()
        return Unit
    }
}
