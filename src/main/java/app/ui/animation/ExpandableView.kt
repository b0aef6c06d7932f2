/*
 * Records the content height of a view, measuring it at once when it is already laid out and
 * otherwise leaving measurement to a layout-change listener.
 */
package app.ui.animation

import android.animation.ValueAnimator
import android.view.View
import functions.SuspendAction
import listeners.ExpandableLayoutListener
import androidx.core.view.ViewCompat as ViewLayoutState

class ExpandableView(
    val view: View,
    val onExpand: SuspendAction?,
    val onCollapse: SuspendAction?
) {
    var measuredHeight = 0
    var animator: ValueAnimator? = null

    init {
        if (ViewLayoutState.isLaidOut(view) && !view.isLayoutRequested) {
            val parent = view.parent as View
            // The width is capped by the parent and the height is unconstrained, so the measured
            // height is the full content height; the parent must be a View, or the cast throws.
            val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.AT_MOST)
            val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            view.measure(widthSpec, heightSpec)
            measuredHeight = view.measuredHeight
        } else {
            // The listener receives this instance, which leaves measuredHeight at 0 until it runs.
            view.addOnLayoutChangeListener(ExpandableLayoutListener(this, 1))
        }
    }
}
