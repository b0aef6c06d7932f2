// Stand-in for D7.i: kotlin's CoroutineContext.Element defaults get (g), minusKey (k) and plus (l) under their
// R8 names, over the R8-named context types of stubs/Q6 (ui/state's context elements call them).
package D7

object i {
  @JvmStatic
  fun g(element: Q6.g_2, key: Q6.h_2): Q6.g_2? = if (element.key == key) element else null

  @JvmStatic
  fun k(element: Q6.g_2, key: Q6.h_2): Q6.i = if (element.key == key) Q6.EmptyContext else element

  @JvmStatic
  fun l(element: Q6.g_2, context: Q6.i): Q6.i = Q6.plusContext(element, context)
}
