/*
 * Fires one of two animations each time the list's vertical scroll offset crosses 30% of the
 * screen height, tracking which side it is on so each callback runs once per crossing.
 */
package app.ui

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.fragments.ToggleAnimation

class ScrollToggleListener(
    val context: Context,
    val onPastThreshold: ToggleAnimation,
    val onBelowThreshold: ToggleAnimation
) : RecyclerView.OnScrollListener() {
    /**
     * Starts false, so a list first shown already past the threshold fires onPastThreshold on its
     * first scroll event.
     */
    var pastThreshold = false
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val screenHeight = context.resources.displayMetrics.heightPixels
        // On a 2000-pixel screen the threshold is 600 pixels of scroll.
        val threshold = screenHeight * 0.3
        val scrollOffset = recyclerView.computeVerticalScrollOffset()

        // Both tests are strict, so an offset exactly on the threshold changes nothing.
        if (scrollOffset > threshold && !pastThreshold) {
            pastThreshold = true
            onPastThreshold()
        } else if (scrollOffset < threshold && pastThreshold) {
            pastThreshold = false
            onBelowThreshold()
        }
    }
}
