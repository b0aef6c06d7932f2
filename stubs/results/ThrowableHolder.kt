// Stand-in: a failed result holding its exception (Kotlin's Result.Failure), as
// app/compat/CompatUtils.createFailure/throwOnFailure use it.
package results

import java.io.Serializable

class ThrowableHolder(@JvmField val exception: Throwable) : Serializable {
    override fun equals(other: Any?): Boolean = other is ThrowableHolder && exception == other.exception
    override fun hashCode(): Int = exception.hashCode()
    override fun toString(): String = "Failure($exception)"
}
