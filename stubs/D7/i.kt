// Stand-in for D7.i / D7.immutableCopyOf: the release build's R8 names of Wire's internal helpers
// (com.squareup.wire.internal): j = immutableCopyOf, t = sanitize. Hands on to the real ones.
// g/k/l are R8-merged into the same class: kotlin's CoroutineContext.Element defaults get, minusKey and plus, over the
// R8-named context types of stubs/Q6 (ui/state's context elements call them).
package D7

object i {
  @JvmStatic
  fun <T> j(name: String, list: List<T>): List<T> = com.squareup.wire.internal.immutableCopyOf(name, list)

  @JvmStatic
  fun t(value: String): String = com.squareup.wire.internal.sanitize(value)

  @JvmStatic
  fun g(element: Q6.g_2, key: Q6.h_2): Q6.g_2? = if (element.key == key) element else null

  @JvmStatic
  fun k(element: Q6.g_2, key: Q6.h_2): Q6.i = if (element.key == key) Q6.EmptyContext else element

  @JvmStatic
  fun l(element: Q6.g_2, context: Q6.i): Q6.i = Q6.plusContext(element, context)
}

fun <T> immutableCopyOf(name: String, list: List<T>): List<T> =
  com.squareup.wire.internal.immutableCopyOf(name, list)
