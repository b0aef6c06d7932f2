// Stand-in: Lottie's drawable parts (com.airbnb.android:lottie, not in the build) that ui/helpers/AnimationUpdater(kind 1)
// drives: AsyncUpdates = the async-update mode, LottieDrawable = the drawable (asyncUpdates = its mode, compositionLayer =
// the layer it sets progress on, animator = its LottieValueAnimator whose getAnimatedValueAbsolute() is the progress).
package lottie

import android.graphics.drawable.Drawable

enum class AsyncUpdates { AUTOMATIC, ENABLED, DISABLED }

interface CompositionLayer {
    fun setProgress(progress: Float)
}

fun interface LottieValueAnimator {
    fun getAnimatedValueAbsolute(): Float
}

abstract class LottieDrawable(@JvmField val animator: LottieValueAnimator) : Drawable() {
    @JvmField var asyncUpdates: AsyncUpdates? = null
    @JvmField var compositionLayer: CompositionLayer? = null
}
