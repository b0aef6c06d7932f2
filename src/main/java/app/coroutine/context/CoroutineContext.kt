package app.coroutine.context

/**
 * An indexed set of elements (the shape CombinedContext and EmptyContext copy from kotlin's
 * CoroutineContext): get by key, fold from the oldest element, minusKey and plus.
 */
interface CoroutineContext {
    operator fun get(key: ContextKeyType<*>): ContextElementRef?
    fun fold(initial: Any?, operation: functions.BinaryAction): Any?
    fun minusKey(key: ContextKeyType<*>): CoroutineContext
    operator fun plus(context: CoroutineContext): CoroutineContext
}

/** Key of one kind of element. */
interface ContextKeyType<E : ContextElementRef>

/** A context holding a single element, found under its key. */
interface ContextElementRef : CoroutineContext {
    val key: ContextKeyType<*>

    override fun get(key: ContextKeyType<*>): ContextElementRef? = if (this.key == key) this else null
    override fun fold(initial: Any?, operation: functions.BinaryAction): Any? = operation(initial, this)
    override fun minusKey(key: ContextKeyType<*>): CoroutineContext = if (this.key == key) EmptyContext else this
    override fun plus(context: CoroutineContext): CoroutineContext =
        if (context === EmptyContext) this else context.fold(this, ContextOperation(1)) as CoroutineContext
}

/** The interceptor element, kept outermost by ContextOperation 1. */
interface ContextInterceptor : ContextElementRef

/** Key of the interceptor element. */
object ContextKey : ContextKeyType<ContextInterceptor>
