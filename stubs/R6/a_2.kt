// Stand-in name R6.a_2: kotlin.coroutines.intrinsics' COROUTINE_SUSPENDED marker under its R8 name
// (app/compat/CompatUtils.runSuspendBlock). Hands on the real marker.
package R6

object a_2 {
    @JvmField val COROUTINE_SUSPENDED: Any = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
}
