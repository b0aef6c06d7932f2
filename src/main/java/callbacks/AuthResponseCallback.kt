package callbacks

import app.checksum.IdTitlesList
import app.ui.handlers.LayoutBuilder
import com.priridex.app.UI.Activities.AuthActivity
import dialogs.CustomDialogFragment
import dialogs.MessageType
import hosts.AuthHost
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Reply of GetContentTypes (kind 20): shows the content-type chooser through [host], one button a
 * type (LayoutBuilder 0; a tap sends SetContentTypes). Once the server took the choice, the
 * chooser closes and [onSuccess] gets the new session.
 */
class AuthResponseCallback(
    private val activity: AuthActivity,
    private val host: AuthHost,
    private val onSuccess: (Any) -> Any,
    private val kind: Int
) : Callback<IdTitlesList> {

    override fun onResponse(call: Call<IdTitlesList>, response: Response<IdTitlesList>) {
        if (activity.animating) {
            activity.Loading.dismiss()
        }
        val body = response.body()
        if (!response.isSuccessful || body == null) {
            activity.toast.show(MessageType.ERROR, "سرور موفق به پردازش اطلاعات نشد ..")
            return
        }
        val dialog = CustomDialogFragment()
        val chosen: (Any) -> Any = { profile ->
            dialog.dismissAllowingStateLoss()
            onSuccess(profile)
        }
        CustomDialogFragment.setup(
            dialog,
            "انتخاب نوع محتوا",
            "لطفا نوع محتوایی را که میخواهید نمایش داده شود انتخاب کنید",
            onPrimaryViewBound = { view -> LayoutBuilder(body, activity, chosen, 0)(view) }
        )
        dialog.show(host.fragmentManager, "FancyDialog")
    }

    override fun onFailure(call: Call<IdTitlesList>, t: Throwable) {
        if (activity.animating) {
            activity.Loading.dismiss()
        }
        activity.toast.show(MessageType.ERROR, "خطا در اتصال به سرور ..")
    }
}
