package tabs

import android.view.View
import app.cache.TaggedHolder

/**
 * Click on the TV tab at [index]: the bar restyles the tabs and runs that tab's action once.
 * [handler] is the tab bar's selection handler; selectTab already runs the tab's action, so it is
 * not run a second time here.
 */
class ItemClickListener(val bar: TaggedHolder, val index: Int, val handler: (Any?) -> Any?) : View.OnClickListener {
    override fun onClick(v: View) {
        bar.selectTab(index)
    }
}
