/*
 * Receives server data for the splash screen. A successful OkHttp response hands its whole body to
 * splash.handleServerData. On the Retrofit path, a success calls launchAfterDelay(false).
 */
package app.ui.handlers

import com.priridex.app.UI.Activities.splash
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * Failures on the OkHttp path run fallbackQueue, while failures on the Retrofit path run
 * serverTaskQueue.
 */
class MessageCallback<T>(
    private val activity: splash
) : Callback, retrofit2.Callback<T> {
    override fun onResponse(call: Call, response: Response) {
        if (response.isSuccessful) {
            val responseData: String? = response.body?.string()
            // A successful response without a body throws NullPointerException through the !!.
            splash.handleServerData(activity, responseData!!)
        } else {
            // The body is not read here, so closing the response releases the connection.
            response.close()
            activity.fallbackQueue.execute()
        }
    }

    override fun onFailure(call: Call, e: IOException) {
        activity.fallbackQueue.execute()
    }

    override fun onResponse(call: retrofit2.Call<T>, response: retrofit2.Response<T>) {
        if (!response.isSuccessful) {
            activity.serverTaskQueue.execute()
        } else {
            activity.launchAfterDelay(false)
        }
    }

    override fun onFailure(call: retrofit2.Call<T>, t: Throwable) {
        t.toString()
        activity.serverTaskQueue.execute()
    }
}
