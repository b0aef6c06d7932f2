package actions

import android.view.View
import dialogs.CustomDialogFragment

/**
 * Binds the content of a CustomDialogFragment once it is inflated. Kind 4 (the files dialog):
 * a tap on the dialog's frame, outside its list, closes the dialog.
 */
class DialogAction(private val dialog: CustomDialogFragment, private val kind: Int) : (View) -> Unit {
    override fun invoke(root: View) {
        when (kind) {
            4 -> root.setOnClickListener { dialog.dismiss() }
        }
    }
}
