package messages

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Parcelable
import android.widget.Toast
import app.checksum.GenericTitle
import com.priridex.app.UI.Activities.ItemActivity
import com.priridex.app.oskol
import dialogs.MessageType
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Shows short messages to the user. Built with (context, silent) it also serves as the callback of
 * a title request (`/data/item/{id}`): the title it receives is opened in ItemActivity.
 */
class MessageToaster(val context: Context, private val silent: Boolean) : Callback<GenericTitle> {

    constructor(activity: Activity) : this(activity, false)

    /** Errors stay on screen longer than other messages. */
    fun show(type: MessageType, message: String?) {
        if (message.isNullOrEmpty()) return
        val duration = if (type == MessageType.ERROR) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
        // An Activity made with new (the settings panel's AuthActivity helper) has no base
        // context: its toasts go through the application.
        val shown = if (context is ContextWrapper && context.baseContext == null) oskol.instance else context
        Toast.makeText(shown, message, duration).show()
    }

    override fun onResponse(call: Call<GenericTitle>, response: Response<GenericTitle>) {
        val title = response.body()
        if (!response.isSuccessful || title == null) {
            if (!silent) show(MessageType.ERROR, "سرور موفق به پردازش اطلاعات نشد ..")
            return
        }
        val intent = Intent(context, ItemActivity::class.java)
        intent.putExtra("GenericTitle", title as Parcelable)
        // A context that is not an Activity can only start one in a new task.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    override fun onFailure(call: Call<GenericTitle>, t: Throwable) {
        if (!silent) show(MessageType.ERROR, "خطا در اتصال به سرور ..")
    }

    companion object {
        /** Shows the message through [toaster]; nothing happens when there is none yet. */
        @JvmStatic
        fun show(toaster: MessageToaster?, type: MessageType, message: String?) {
            toaster?.show(type, message)
        }
    }
}
