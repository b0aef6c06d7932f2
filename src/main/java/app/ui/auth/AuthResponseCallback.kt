/*
 * Handles the result of a remote call for a fragment. Failed calls, unsuccessful responses and
 * null bodies all show one generic error toast, and a body with a false status shows the server's
 * message. A body with a true status configures an AuthActivity instance and passes a time value,
 * built from the body's first three numbers, to its launch method.
 */
package app.ui.auth

import androidx.fragment.app.FragmentManager
import com.priridex.app.UI.Activities.AuthActivity
import app.core.AppConfig
import app.core.NoOpAction
import dialogs.MessageType
import app.fragments.SettingsFragment
import app.core.DateUtil
import app.tasks.DynamicMessageCall
import app.tasks.DynamicMessageCallback
import app.tasks.DynamicMessageResponse
import app.checksum.DynamicMessage
import messages.MessageToaster

class AuthResponseCallback(val fragment: SettingsFragment) : FragmentHost, DynamicMessageCallback {
    /**
     * Exposes the wrapped fragment's child fragment manager to FragmentHost callers.
     */
    override fun childFragmentManager(): FragmentManager = fragment.childFragmentManager

    override fun onResponse(call: DynamicMessageCall, response: DynamicMessageResponse) {
        // An unsuccessful status stops here, before the body is read.
        if (!response.isSuccessful) {
            MessageToaster.show(fragment.toast, MessageType.ERROR, "سرور موفق به پردازش اطلاعات نشد ..")
            return
        }
        // A null body or one that is not a DynamicMessage cannot pass this cast-and-check step, so
        // only a DynamicMessage reaches the status test.
        val body = response.body() as DynamicMessage?
        if (body != null) {
            if (body.status) {
                val activity = AuthActivity()
                // fails early when the fragment's context was never set
                fragment.context
                // The toaster is bound to the new activity, secure mode is turned off and the
                // current app config is copied in before launch.
                activity.toast = MessageToaster(activity)
                activity.secure = false
                activity.config = AppConfig.currentConfig
                // values needs at least three numbers, passed to DateUtil.toEpochSeconds as its components.
                // Fewer entries throw.
                val values = body.values
                DateUtil.toEpochSeconds((values[0] as Number).toInt(), (values[1] as Number).toInt(), (values[2] as Number).toInt())
                // Passes a fresh callback bound to the same fragment, together with the computed
                // epoch seconds and NoOpAction(1).
                activity.launch(
                    AuthResponseCallback(fragment),
                    DateUtil.toEpochSeconds((values[0] as Number).toInt(), (values[1] as Number).toInt(), (values[2] as Number).toInt()),
                    NoOpAction(1)
                )
            } else {
                MessageToaster.show(fragment.toast, MessageType.ERROR, body.message)
            }
        } else {
            MessageToaster.show(fragment.toast, MessageType.ERROR, "سرور موفق به پردازش اطلاعات نشد ..")
        }
    }

    /**
     * Transport failures get the same generic message, and the throwable is not shown.
     */
    override fun onFailure(call: DynamicMessageCall, t: Throwable) {
        MessageToaster.show(fragment.toast, MessageType.ERROR, "سرور موفق به پردازش اطلاعات نشد ..")
    }
}
