/*
 * Sets the padding to the recorded initial padding plus the selected system window insets, so
 * repeated dispatches never add up; a top padding of 16 with an inset of 24 gives 40 each time.
 */
package ui.helpers

import android.view.View
import android.view.WindowInsets

class PaddingApplier(
    val applyLeft: Boolean,
    val applyTop: Boolean,
    val applyRight: Boolean,
    val applyBottom: Boolean
) : Function3<View, WindowInsets, InitialPadding, Unit> {

    /**
     * The systemWindowInset getters are deprecated on newer platform versions.
     */
    @Suppress("DEPRECATION")
    override fun invoke(view: View, insets: WindowInsets, initialPadding: InitialPadding) {
        val left = initialPadding.left + (if (applyLeft) insets.systemWindowInsetLeft else 0)
        val top = initialPadding.top + (if (applyTop) insets.systemWindowInsetTop else 0)
        val right = initialPadding.right + (if (applyRight) insets.systemWindowInsetRight else 0)
        val bottom = initialPadding.bottom + (if (applyBottom) insets.systemWindowInsetBottom else 0)

        view.setPadding(left, top, right, bottom)
    }
}
