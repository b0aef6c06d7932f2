package animation

import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator
import android.widget.ImageView

/** The state ItemActivity keeps for its background animation. */
typealias AnimationHolder = BackgroundAnimator

/**
 * Slowly pans the title's background image from side to side, for as long as the screen shows.
 * cancel (cancelled = true, animator stopped) and resume() are driven by the screen's life cycle.
 */
class BackgroundAnimator {
    var target: ImageView? = null
    var animator: ValueAnimator? = null
    var cancelled: Boolean = false
    var running: Boolean = false

    fun start() {
        val view = target ?: return
        if (running) return
        cancelled = false
        val distance = 24f * view.resources.displayMetrics.density
        view.scaleX = 1.1f
        view.scaleY = 1.1f
        val anim = ValueAnimator.ofFloat(-distance, distance)
        anim.duration = 20000L
        anim.repeatMode = ValueAnimator.REVERSE
        anim.repeatCount = ValueAnimator.INFINITE
        anim.interpolator = LinearInterpolator()
        anim.addUpdateListener { view.translationX = it.animatedValue as Float }
        animator = anim
        running = true
        anim.start()
    }

    /** Starts again after the holder was cancelled; a running animation is left alone. */
    fun resume() {
        if (cancelled) {
            cancelled = false
            start()
        }
    }
}
