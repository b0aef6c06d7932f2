package app.ui.handlers

import android.view.View
import app.settings.AppSettings
import dialogs.CustomDialogFragment

/**
 * "No thanks" of the ADM (kind 1) and battery (kind 2) prompts: closes the prompt and counts the
 * refusal in AppSettings.level (above 14 the prompts stop offering this button).
 */
class DialogDismissListener(private val dialog: CustomDialogFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        val settings = AppSettings.getInstance()
        settings.level = settings.level + 1
    }
}
