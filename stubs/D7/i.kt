// Stand-in for D7.i / D7.immutableCopyOf: the release build's R8 names of Wire's internal helpers
// (com.squareup.wire.internal): j = immutableCopyOf, t = sanitize. Hands on to the real ones.
package D7

object i {
  @JvmStatic
  fun <T> j(name: String, list: List<T>): List<T> = com.squareup.wire.internal.immutableCopyOf(name, list)

  @JvmStatic
  fun t(value: String): String = com.squareup.wire.internal.sanitize(value)
}

fun <T> immutableCopyOf(name: String, list: List<T>): List<T> =
  com.squareup.wire.internal.immutableCopyOf(name, list)
