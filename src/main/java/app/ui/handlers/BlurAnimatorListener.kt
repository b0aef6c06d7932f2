package app.ui.handlers

import android.animation.Animator
import android.view.View
import com.priridex.app.UI.Activities.HomeActivity

// Hides the blur view once its hide animation has ended
class BlurAnimatorListener(val showing: Boolean, val activity: HomeActivity) : Animator.AnimatorListener {
    override fun onAnimationCancel(animation: Animator) {
        // not used
    }
    override fun onAnimationEnd(animation: Animator) {
            // The view is hidden only after a hide animation ends, so it stays visible while the
            // animation runs.
            if (!showing) {
                activity.blurView.a
                activity.blurView.visibility = View.GONE
            }
    }
    override fun onAnimationRepeat(animation: Animator) {
        // not used
    }
    override fun onAnimationStart(animation: Animator) {
        // not used
    }
}
