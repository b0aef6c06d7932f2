package app.ui.handlers

import com.priridex.app.UI.Activities.splash
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * Failures on the OkHttp path run fallbackQueue, while failures on the G7 path run
 * serverTaskQueue.
 */
class MessageCallback<T>(
    private val activity: splash
) : Callback, G7.h_2<T> {
    override fun onResponse(call: Call, response: Response) {
        if (response.isSuccessful) {
            val responseData: String? = response.body?.string()
            // The whole body is passed on unparsed, unlike ChangelogCallback, which extracts one
            // paragraph.
            splash.handleServerData(activity, responseData!!)
        } else {
            activity.fallbackQueue.execute()
        }
    }

    override fun onFailure(call: Call, e: IOException) {
        activity.fallbackQueue.execute()
    }

    override fun h(call: G7.e_2<T>, response: G7.T_2<T>) {
        if (!response.a.isSuccessful) {
            activity.serverTaskQueue.execute()
        } else {
            activity.launchAfterDelay(false)
        }
    }

    override fun u(call: G7.e_2<T>, t: Throwable) {
        t.toString()
        activity.serverTaskQueue.execute()
    }
}
