// Stand-in for util.ProtoInternals: Wire's internal helpers (com.squareup.wire.internal) under the
// name the subtitle files use. Hands on to the real ones.
package util

object ProtoInternals {
  @JvmStatic
  fun <T> immutableCopyOf(name: String, list: List<T>): List<T> = com.squareup.wire.internal.immutableCopyOf(name, list)

  @JvmStatic
  fun sanitize(value: String): String = com.squareup.wire.internal.sanitize(value)

  @JvmStatic
  fun sanitizeAll(values: List<String>): String = com.squareup.wire.internal.sanitize(values)
}
