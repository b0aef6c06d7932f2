/*
 * Finds Throwable's public addSuppressed(Throwable) method by reflection once at class load,
 * holding null if none matches.
 */
package throwables

import java.lang.reflect.Method

object SuppressedExceptions {
  @JvmField
  val addSuppressedMethod: Method?

  init {
    val methods = Throwable::class.java.methods
    addSuppressedMethod = methods.find {
      it.name == "addSuppressed" && it.parameterTypes.singleOrNull() === Throwable::class.java
    }
    methods.find { it.name == "getSuppressed" }
  }
}
