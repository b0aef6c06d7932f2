/*
 * Builds one borderless, non-cancelable dialog in code with a spinner and a message line, and
 * reuses it. The dialog and messageView are created together by setup(). show() calls setup(), so
 * the first show builds the dialog. Each show refreshes the message, and hide is another name for
 * dismiss.
 */
package ui

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.Window
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * A modal progress indicator with an optional message. The dialog is built on first use (or by
 * setup()), and showing or dismissing it while the activity is gone does nothing.
 */
class LoadingDialog(private val activity: Context) {
    private var dialog: Dialog? = null
    private var messageView: TextView? = null

    fun setup() {
        if (dialog != null) return
        val layout = LinearLayout(activity)
        layout.orientation = LinearLayout.VERTICAL
        layout.gravity = Gravity.CENTER
        // Converts 16 dp to pixels: at density 2.0 this is 32 px.
        val padding = (16 * activity.resources.displayMetrics.density).toInt()
        layout.setPadding(padding, padding, padding, padding)
        layout.addView(ProgressBar(activity))
        val text = TextView(activity)
        text.setTextColor(Color.WHITE)
        text.gravity = Gravity.CENTER
        text.visibility = TextView.GONE
        layout.addView(text)
        val d = Dialog(activity)
        d.requestWindowFeature(Window.FEATURE_NO_TITLE)
        d.setContentView(layout)
        // Back presses and outside touches cannot close it; only dismiss() or hide() can.
        d.setCancelable(false)
        // A transparent window background leaves only the spinner and text visible.
        d.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog = d
        messageView = text
    }

    fun show() {
        show(null)
    }

    fun show(message: String?) {
        // The check applies only when the context is an Activity; any other context always
        // proceeds.
        if (activity is Activity && (activity.isFinishing || activity.isDestroyed)) return
        setup()
        messageView?.let {
            it.text = message ?: ""
            // A null or empty message hides the text, so calling show() after show("x") clears it.
            it.visibility = if (message.isNullOrEmpty()) TextView.GONE else TextView.VISIBLE
        }
        // If the dialog is already showing, only the text is updated.
        if (dialog?.isShowing != true) dialog?.show()
    }

    fun hide() {
        dismiss()
    }

    fun dismiss() {
        val d = dialog ?: return
        // Nothing happens when the dialog was never built, is not showing, or the activity is
        // destroyed.
        if (d.isShowing && !(activity is Activity && activity.isDestroyed)) d.dismiss()
    }
}
