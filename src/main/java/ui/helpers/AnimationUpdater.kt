/*
 * Adapts one ValueAnimator to one of several targets, chosen by kind: a TextView's text color, a
 * LottieDrawable's redraw or progress, a HomeActivity's blur view alpha, a clear-text end icon's
 * alpha, or a horizontal scroll. Each update reads animatedValue and casts it to the type its
 * branch expects.
 */
package ui.helpers

import android.animation.ValueAnimator
import android.widget.TextView
import androidx.media3.ui.DefaultTimeBar
import com.priridex.app.UI.Activities.HomeActivity
import lottie.AsyncUpdates
import lottie.LottieDrawable
import scrolling.ScrollHost

class AnimationUpdater(
    val target: Any,
    val kind: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                // The animated value must be an Int holding a packed color, or the cast throws.
                val color = animation.animatedValue as Int
                (target as TextView).setTextColor(color)
            }
            1 -> {
                // A null asyncUpdates counts as AUTOMATIC. Only ENABLED invalidates; any other mode forwards
                // animator.getAnimatedValueAbsolute() to compositionLayer when compositionLayer is set.
                val basic = (target as LottieDrawable).asyncUpdates ?: AsyncUpdates.AUTOMATIC
                if (basic == AsyncUpdates.ENABLED) {
                    target.invalidateSelf()
                } else {
                    val expandable = target.compositionLayer
                    if (expandable != null) {
                        val fraction = target.animator.getAnimatedValueAbsolute()
                        expandable.setProgress(fraction)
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
                // The target must be a ClearTextEndIconDelegate, even though it is held here as an
                // EndIconDelegate.
                val delegate: textfield.EndIconDelegate = target as textfield.ClearTextEndIconDelegate
                val alphaVal = animation.animatedValue as Float
                delegate.endIconView.alpha = alphaVal
            }
            else -> {
                // Kind 2 and any other unlisted kind land here; the value becomes the x scroll and
                // y is reset to 0.
                val scrollView = (target as ScrollHost).scrollView
                scrollView.scrollTo(animation.animatedValue as Int, 0)
            }
        }
    }
}
