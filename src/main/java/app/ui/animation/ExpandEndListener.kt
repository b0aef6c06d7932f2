package app.ui.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/** Runs the bar's onCollapse action once its collapse animation has ended. */
class ExpandEndListener(private val expandable: ExpandableView) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        expandable.onCollapse?.invoke()
    }
}
