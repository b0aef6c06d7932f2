/*
 * Animates the height of RatingFilterView.Content: on each ValueAnimator frame the animated Int
 * becomes its layout height, and a layout pass is requested so the change shows. Both mode values
 * behave alike, and the animator must produce Int values.
 */
package app.ui.filter

import android.animation.ValueAnimator
import com.priridex.app.Component.Widget.Filters.RatingFilterView

class RatingHeightUpdater(
    private val ratingView: RatingFilterView,
    private val mode: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0 -> {
                val value = animation.animatedValue as Int
                ratingView.Content.layoutParams.height = value
                ratingView.Content.requestLayout()
            }
            else -> {
                val value = animation.animatedValue as Int
                ratingView.Content.layoutParams.height = value
                ratingView.Content.requestLayout()
            }
        }
    }
}
