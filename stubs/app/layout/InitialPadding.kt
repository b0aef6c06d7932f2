// Stand-in: Material's relative padding (start, top, end, bottom) and layout-direction helper, as
// app/data/TaggedHolder's bottom-sheet role reads them.
package app.layout

import android.view.View

class InitialPadding(@JvmField val start: Int, @JvmField val top: Int, @JvmField val end: Int, @JvmField val bottom: Int)

object ViewHelper {
    @JvmStatic
    fun isLayoutRtl(view: View): Boolean = view.layoutDirection == View.LAYOUT_DIRECTION_RTL
}
