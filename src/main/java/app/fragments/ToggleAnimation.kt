/*
 * Animates the height of every expandable held by the fragment's navigation state. Mode 0
 * collapses each one to zero, and any other mode expands each one to its measured height. Both run
 * for 600 ms with an ease-out-expo curve.
 */
package app.fragments

import android.animation.ValueAnimator
import app.actions.SuspendAction
import app.ui.animation.EaseOutExpoInterpolator
import app.ui.animation.ExpandAnimationListener
import app.ui.animation.ExpandEndListener

class ToggleAnimation(private val owner: ProductListFragment, private val mode: Int) :
    SuspendAction {

    override fun invoke(): Any {
        when (mode) {
            0 -> {
                val navigation = owner.navigation
                navigation.getExpandables().forEach { expandable ->
                    expandable.animator?.cancel()

                    val animator = ValueAnimator.ofInt(expandable.view.height, 0)
                    animator.duration = 600L
                    animator.interpolator = EaseOutExpoInterpolator()

                    animator.addUpdateListener(ExpandAnimationListener(expandable, 1))
                    // Only the collapse adds this end listener.
                    animator.addListener(ExpandEndListener(expandable))

                    animator.start()
                    expandable.animator = animator
                }
            }
            else -> {
                owner.navigation.getExpandables().forEach { expandable ->
                    expandable.animator?.cancel()

                    val animator = ValueAnimator.ofInt(
                        expandable.view.height,
                        expandable.measuredHeight
                    )
                    animator.duration = 600L
                    animator.interpolator = EaseOutExpoInterpolator()

                    animator.addUpdateListener(ExpandAnimationListener(expandable, 0))
                    // onExpand, if set, runs before the animation starts.
                    expandable.onExpand?.invoke()

                    animator.start()
                    expandable.animator = animator
                }
            }
        }
        return Unit
    }
}
