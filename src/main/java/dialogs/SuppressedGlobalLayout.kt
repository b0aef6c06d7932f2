package dialogs

import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager

/**
 * First layout of a CustomDialogFragment's content: with autoWidth the dialog's window takes the
 * content's measured width instead of the fraction of the screen. Runs once.
 */
class SuppressedGlobalLayout(
    private val view: View,
    private val fragment: CustomDialogFragment,
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        if (!fragment.autoWidth) return
        fragment.dialog?.window?.let { window ->
            val params = window.attributes
            params.width = if (view.width > 0) view.width else WindowManager.LayoutParams.WRAP_CONTENT
            window.attributes = params
        }
    }
}
