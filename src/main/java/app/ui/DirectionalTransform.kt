package app.ui

import android.graphics.Color

/**
 * One edge fade of GradientTransformation: it runs from [startRatio] to [endRatio] (fractions of the
 * width or height) in [direction], down to the alpha of [color] (transparent by default).
 */
data class DirectionalTransform(
    val startRatio: Float,
    val endRatio: Float,
    val direction: TransitionDirection,
    val color: Int = Color.TRANSPARENT
)
