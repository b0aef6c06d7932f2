package app.ui.auth

import androidx.fragment.app.FragmentManager
import com.priridex.app.UI.Activities.AuthActivity
import app.core.AppConfig
import app.core.AuthActivityLauncher
import dialogs.MessageType
import app.fragments.SettingsFragment
import graphics.ColorUtil
import app.tasks.Call2
import app.tasks.Callback2
import app.tasks.Response2
import app.checksum.DynamicMessage
import messages.MessageToaster

class AuthResponseCallback(val fragment: SettingsFragment) : FragmentHost, Callback2 {
    override fun childFragmentManager(): FragmentManager = fragment.childFragmentManager

    override fun onResponse(call: Call2, response: Response2) {
        // Failed statuses stop here without reading the body.
        if (!response.isSuccessful) {
            MessageToaster.show(fragment.toast, MessageType.ERROR, "سرور موفق به پردازش اطلاعات نشد ..")
            return
        }
        val body = response.body() as DynamicMessage?
        if (body != null) {
            if (body.status) {
                val activity = AuthActivity()
                // fails early when the fragment's context was never set
                fragment.context
                activity.toast = MessageToaster(activity)
                activity.secure = false
                activity.config = AppConfig.currentConfig
                // values needs at least three numbers, passed to ColorUtil.rgb as its components.
                // Fewer entries throw.
                val values = body.values
                ColorUtil.rgb((values[0] as Number).toInt(), (values[1] as Number).toInt(), (values[2] as Number).toInt())
                activity.launch(
                    AuthResponseCallback(fragment),
                    ColorUtil.rgb((values[0] as Number).toInt(), (values[1] as Number).toInt(), (values[2] as Number).toInt()),
                    AuthActivityLauncher(1)
                )
            } else {
                // A false status shows the server's own message instead of the generic error.
                MessageToaster.show(fragment.toast, MessageType.ERROR, body.message)
            }
        } else {
            // A missing body gets the same generic error as a failed status.
            MessageToaster.show(fragment.toast, MessageType.ERROR, "سرور موفق به پردازش اطلاعات نشد ..")
        }
    }

    /**
     * Transport failures show the same generic error as a bad server response.
     */
    override fun onFailure(call: Call2, t: Throwable) {
        MessageToaster.show(fragment.toast, MessageType.ERROR, "سرور موفق به پردازش اطلاعات نشد ..")
    }
}
