// Stand-in: the R8-renamed Lottie drawable parts that ui/helpers/AnimationUpdater(kind 1) drives:
// a_2 = async-update mode, w_2 = the drawable (U = mode, x = the layer it sets progress on,
// b = the animator whose b() is the animated fraction).
package M2

import android.graphics.drawable.Drawable

enum class a_2 { AUTOMATIC, ENABLED, DISABLED }

interface ProgressLayer {
    fun s(progress: Float)
}

fun interface FractionAnimator {
    fun b(): Float
}

abstract class w_2(@JvmField val b: FractionAnimator) : Drawable() {
    @JvmField var U: a_2? = null
    @JvmField var x: ProgressLayer? = null
}
