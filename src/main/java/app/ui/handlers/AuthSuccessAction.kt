/*
 * Kind 0 shows the registration buttons only when authResponse has contentType 0; a null response
 * skips this. Any other kind hides loading, shows a success toast, sets result -1 (RESULT_OK) and
 * finishes the activity.
 */
package app.ui.handlers

import com.priridex.app.UI.Activities.AuthActivity
import app.cache.TaggedHolder
import dialogs.MessageType

class AuthSuccessAction(private val activity: AuthActivity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind == 0) {
            val call = activity.authResponse
            if (call?.contentType == 0) {
                activity.showAuth(TaggedHolder(activity), AuthButtonsBuilder(activity, 1))
            }
        } else {
            activity.Loading.hide()
            activity.toast.show(MessageType.SUCCESS, "\u062e\u0648\u0634 \u0622\u0645\u062f\u06cc\u062f")
            activity.setResult(-1)
            activity.finish()
        }
    }
}
