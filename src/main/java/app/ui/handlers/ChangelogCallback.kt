/*
 * Reacts to network results on the splash screen. The Retrofit path serves the preLoad request
 * started by SplashInitCoroutine, and a success there calls launchAfterDelay(false). The OkHttp
 * path scrapes one paragraph of text out of an HTML page. A match goes to splash.handleServerData,
 * and any miss or error runs fallbackQueue.
 */
package app.ui.handlers

import com.priridex.app.UI.Activities.splash
import java.io.IOException
import java.util.regex.Matcher
import java.util.regex.Pattern
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * Serves both an OkHttp call and a Retrofit call. Every failure path runs activity.fallbackQueue, so
 * the splash never waits on this request.
 */
class ChangelogCallback<T>(
    private val activity: splash
) : retrofit2.Callback<T>, Callback {
    override fun onResponse(call: Call, response: Response) {
        if (response.isSuccessful) {
            val responseData: String? = response.body?.string()
            // Group 1 captures the first paragraph's text inside that article element, up to the
            // next '<'. A paragraph that opens with another tag does not match.
            val pattern: Pattern = Pattern.compile(
                "<article class=\"markdown-body entry-content container-lg\" itemprop=\"text\"><p dir=\"auto\">([^<]*)</p>"
            )
            val matcher: Matcher = pattern.matcher(responseData!!)
            if (matcher.find()) {
                matcher.group(1)
                val argument: String = matcher.group(1)!!
                splash.handleServerData(activity, argument)
            } else {
                activity.fallbackQueue.execute()
            }
        } else {
            // The body is never read on this branch, so closing the response releases the
            // connection.
            response.close()
            activity.fallbackQueue.execute()
        }
    }

    override fun onFailure(call: Call, e: IOException) {
        activity.fallbackQueue.execute()
    }

    override fun onResponse(call: retrofit2.Call<T>, response: retrofit2.Response<T>) {
        if (!response.isSuccessful) {
            activity.fallbackQueue.execute()
        } else {
            response.body().toString()
            activity.launchAfterDelay(false)
        }
    }

    override fun onFailure(call: retrofit2.Call<T>, t: Throwable) {
        activity.fallbackQueue.execute()
    }
}
