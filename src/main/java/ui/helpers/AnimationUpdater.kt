package ui.helpers

import android.animation.ValueAnimator
import android.widget.TextView
import androidx.media3.ui.DefaultTimeBar
import com.priridex.app.UI.Activities.HomeActivity
import M2.a_2
import M2.w_2
import scrolling.ScrollHost

/**
 * kind selects the target's type. A mismatched target throws ClassCastException.
 */
class AnimationUpdater(
    val target: Any,
    val kind: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                // The animator must produce Int values, such as ARGB colors.
                val color = animation.animatedValue as Int
                (target as TextView).setTextColor(color)
            }
            1 -> {
                // A null U counts as AUTOMATIC. Only ENABLED invalidates; any other mode forwards
                // b.b() to x when x is set.
                val basic = (target as w_2).U ?: a_2.AUTOMATIC
                if (basic == a_2.ENABLED) {
                    target.invalidateSelf()
                } else {
                    val expandable = target.x
                    if (expandable != null) {
                        val fraction = target.b.b()
                        expandable.s(fraction)
                    }
                }
            }
            3 -> {
                target as HomeActivity
                val blurView = target.blurView
                val alphaVal = animation.animatedValue as Float
                blurView.alpha = alphaVal
            }
            4 -> {
                val delegate: e5.n_2 = target as e5.i
                val alphaVal = animation.animatedValue as Float
                delegate.d.alpha = alphaVal
            }
            else -> {
                val scrollView = (target as ScrollHost).scrollView
                // Scrolls horizontally only, with y fixed at 0.
                scrollView.scrollTo(animation.animatedValue as Int, 0)
            }
        }
    }
}
