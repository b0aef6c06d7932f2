package app.ui.animation

import android.view.View
import android.view.animation.Animation

/**
 * Animation listener of a show/hide animation (CompatUtils.showWithAnimation passes false): when
 * [hideOnEnd] is set the view is hidden (GONE) once the animation ends; otherwise it stays as set.
 */
class VisibilityAnimationListener(private val view: View, private val hideOnEnd: Boolean) :
    Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}

    override fun onAnimationEnd(animation: Animation) {
        if (hideOnEnd) view.visibility = View.GONE
    }

    override fun onAnimationRepeat(animation: Animation) {}
}
