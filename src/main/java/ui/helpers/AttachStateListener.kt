/*
 * Requests a fresh insets pass once a view is attached, removing itself first so it runs only on
 * the first attach; kind 0 calls the View method and any other kind goes through ViewCompat.
 */
package ui.helpers

import android.view.View
import androidx.core.view.ViewCompat

class AttachStateListener(val kind: Int) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(view: View) {
        when (kind) {
            0 -> {
                view.removeOnAttachStateChangeListener(this)
                view.requestApplyInsets()
            }
            else -> {
                view.removeOnAttachStateChangeListener(this)
                ViewCompat.requestApplyInsets(view)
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
