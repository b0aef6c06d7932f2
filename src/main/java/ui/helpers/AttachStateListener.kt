package ui.helpers

import android.view.View
import k0.L_2

class AttachStateListener(val kind: Int) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(view: View) {
        when (kind) {
            0 -> {
                // Removes itself first, so each listener acts on one attach only.
                view.removeOnAttachStateChangeListener(this)
                // Insets are requested once the view is attached and can receive them.
                view.requestApplyInsets()
            }
            else -> {
                view.removeOnAttachStateChangeListener(this)
                L_2.c(view)
            }
        }
    }

    override fun onViewDetachedFromWindow(view: View) {
        // No additional behaviors
    }

    private fun onViewReady(view: View) {
        // No additional behaviors
    }

}
