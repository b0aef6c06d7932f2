/*
 * Applies each animated value as the view's layout height and requests a layout, so the view
 * resizes frame by frame.
 */
package app.ui.animation

import android.animation.ValueAnimator

class ExpandAnimationListener(val holder: ExpandableView, val kind: Int) :
    ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                // The animator must produce Int values, or this cast throws; both kinds apply the
                // value the same way.
                val newHeight = animation.animatedValue as Int
                val params = holder.view.layoutParams
                params.height = newHeight
                holder.view.layoutParams = params
                holder.view.requestLayout()
            }
            else -> {
                val newHeight = animation.animatedValue as Int
                val params = holder.view.layoutParams
                params.height = newHeight
                holder.view.layoutParams = params
                holder.view.requestLayout()
            }
        }
    }
}
