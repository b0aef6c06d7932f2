// Stand-in: R8-merged static helpers used by PlayerActivity under the name w2.b_2:
// l = ViewBindings.findChildViewById (a view with the id among the root's children), g/f = Long
// coerceAtMost / coerceAtLeast.
package w2

import android.view.View
import android.view.ViewGroup

object b_2 {
    @JvmStatic
    fun l(rootView: View, id: Int): View? {
        if (rootView !is ViewGroup) return null
        for (i in 0 until rootView.childCount) {
            val view = rootView.getChildAt(i).findViewById<View>(id)
            if (view != null) return view
        }
        return null
    }

    @JvmStatic
    fun g(value: Long, maximum: Long): Long = value.coerceAtMost(maximum)

    @JvmStatic
    fun f(value: Long, minimum: Long): Long = value.coerceAtLeast(minimum)
}
