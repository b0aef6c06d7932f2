/*
 * Gives a plain-continuation lambda a fixed arity of two and, when it has no completion, the
 * standard lambda string form.
 */
package app.coroutines

import app.coroutine.context.Continuation2
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

/**
 * Base class for lambdas.
 */
abstract class Lambda(completion: Continuation2<Any?>?) : PlainContinuation(completion), FunctionBase<Any?> {
    final override val arity: Int = 2

    /**
     * A lambda with a completion uses the continuation's own string form.
     */
    final override fun toString(): String =
        if (completion == null) Reflection.renderLambdaToString(this) else super.toString()
}
