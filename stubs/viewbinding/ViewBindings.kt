// Stand-in: androidx.viewbinding's ViewBindings.findChildViewById (the viewbinding library is not in the build), as
// PlayerActivity binds its views: the first view with the id among the root's children.
package viewbinding

import android.view.View
import android.view.ViewGroup

object ViewBindings {
    @JvmStatic
    fun findChildViewById(rootView: View, id: Int): View? {
        if (rootView !is ViewGroup) return null
        for (i in 0 until rootView.childCount) {
            val view = rootView.getChildAt(i).findViewById<View>(id)
            if (view != null) return view
        }
        return null
    }
}
