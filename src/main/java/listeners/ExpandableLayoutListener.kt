package listeners

import android.view.View
import app.ui.animation.ExpandableView

/**
 * Kind 1: records the bar's full height after its first layout (ExpandableView could not measure
 * it earlier) and then stops listening.
 */
class ExpandableLayoutListener(private val expandable: ExpandableView, private val kind: Int) : View.OnLayoutChangeListener {
    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        if (v.height > 0) {
            expandable.measuredHeight = v.height
            v.removeOnLayoutChangeListener(this)
        }
    }
}
