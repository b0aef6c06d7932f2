/*
 * Wraps a cubic path interpolator with control points (0.19, 1) and (0.22, 1), which rises fast
 * and settles slowly.
 */
package app.ui.animation

import android.view.animation.Interpolator
import androidx.core.view.animation.PathInterpolatorCompat as PathInterpolators

class EaseOutExpoInterpolator : Interpolator {
    val delegate: Interpolator = PathInterpolators.create(0.19f, 1.0f, 0.22f, 1.0f)
    override fun getInterpolation(input: Float): Float = delegate.getInterpolation(input)
}
