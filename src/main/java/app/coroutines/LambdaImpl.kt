/*
 * Lets an intercepted continuation act as a lambda with an arity chosen by the caller, using
 * lambda-style toString when no completion exists.
 */
package app.coroutines

import app.coroutine.context.Continuation2
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

/**
 * Base class for lambdas.
 */
abstract class LambdaImpl(override val arity: Int, completion: Continuation2<Any?>?) : ContinuationImpl(completion), FunctionBase<Any?> {
    override fun toString(): String =
        if (completion == null) Reflection.renderLambdaToString(this) else super.toString()
}
