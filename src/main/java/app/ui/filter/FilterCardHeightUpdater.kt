/*
 * Drives a FilterCardView's content height from a ValueAnimator: each frame writes the animated
 * Int as contentContainer's layout height and requests a layout so it applies. Either mode does
 * the same, and an animator that does not produce Int values fails the cast.
 */
package app.ui.filter

import android.animation.ValueAnimator
import com.priridex.app.Component.Widget.Filters.FilterCardView

class FilterCardHeightUpdater(
    private val filterCard: FilterCardView,
    private val mode: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0 -> {
                val value = animation.animatedValue as Int
                filterCard.contentContainer.layoutParams.height = value
                filterCard.contentContainer.requestLayout()
            }
            else -> {
                val value = animation.animatedValue as Int
                filterCard.contentContainer.layoutParams.height = value
                filterCard.contentContainer.requestLayout()
            }
        }
    }
}
