package animators

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.priridex.app.Component.Widget.Filters.FilterCardView

/** Kind 2: hides a filter card's content once its collapse animation has ended. */
class AnimatorEndListener(private val card: FilterCardView, private val kind: Int) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        card.contentContainer.visibility = View.GONE
    }
}
