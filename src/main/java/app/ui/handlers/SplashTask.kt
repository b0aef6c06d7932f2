/*
 * Runs one startup step on the splash activity, chosen by type. The steps are a TXT lookup that
 * hands its result to a SplashCallback and names the SplashTask to run next, an HTTP fetch of a
 * configurable URL, a delayed SplashRunnable, a fallback through fallbackQueue, or the final
 * launch of the next activity. Steps chain by creating new SplashTask instances rather than by
 * looping. The callback type passed to each lookup has no effect, since SplashCallback handles
 * every type the same way.
 */
package app.ui.handlers

import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.priridex.app.UI.Activities.HomeActivity
import com.priridex.app.UI.Activities.NotifyHandler
import com.priridex.app.UI.Activities.splash
import okhttp3.Request
import okhttp3.internal.connection.RealCall
import app.network.HttpClientFactory

/**
 * Each probe type passes a host, a result callback and the SplashTask type to run next. Types 4–12
 * and 14 all end in fallbackQueue.execute(), so a chain such as 19 → 4 ends there.
 */
class SplashTask(val activity: splash, val type: Int): (() -> Unit) {
    override fun invoke() {
        when (type) {
            0 -> dns.TxtLookup.start("host-one.example", SplashCallback(activity, 4), SplashTask(activity, 9))
            1 -> dns.TxtLookup.start("gdfsjcjlifzpk4ypvupbwnf3sb.cf", SplashCallback(activity, 1), SplashTask(activity, 5))
            2 -> dns.TxtLookup.start("gdfsjcjiifzpk4ypvupbwnf3sb.cf", SplashCallback(activity, 6), SplashTask(activity, 11))
            3 -> dns.TxtLookup.start("host-two.example", SplashCallback(activity, 3), SplashTask(activity, 7))
            4, 5, 6, 7, 8, 9, 10, 11, 12 -> activity.fallbackQueue.execute()
            13 -> {
                // Posts a SplashRunnable to the main thread after 10 ms, so this step returns at
                // once and does not run the next one itself.
                Handler(Looper.getMainLooper()).postDelayed(SplashRunnable(activity, 1), 10L)
            }
            14 -> activity.fallbackQueue.execute()
            15 -> {
                // A non-empty payload goes to NotifyHandler with the "from" and "payload" extras,
                // and otherwise HomeActivity opens. Both paths finish the splash so it leaves the
                // back stack.
                if (activity.payload.isNotEmpty()) {
                    val intent = Intent(activity, NotifyHandler::class.java)
                    intent.putExtra("from", "splash")
                    intent.putExtra("payload", activity.payload)
                    activity.startActivity(intent)
                    activity.finish()
                } else {
                    activity.startActivity(Intent(activity, HomeActivity::class.java))
                    activity.finish()
                }
            }
            16 -> {
                try {
                    // The URL comes from a system property with a built-in default. The response
                    // is handled asynchronously by MessageCallback, and only exceptions thrown
                    // while building or enqueuing the request, such as a malformed URL, fall back
                    // here.
                    val request = Request.Builder().url(System.getProperty("priridex.readme.url", "https://raw.githubusercontent.com/example-owner/example-repo/main/README.md")).build()
                    val client = HttpClientFactory.createModernClient()
                    val call = client.newCall(request)
                    call.enqueue(MessageCallback<Any?>(activity))
                } catch (e: Exception) {
                    e.toString()
                    activity.fallbackQueue.execute()
                }
            }
            17 -> {
                dns.TxtLookup.start("host-three.example", SplashCallback(activity, 7), SplashTask(activity, 12))
            }
            18 -> {
                try {
                    // This does the same as type 16, with a different property and a
                    // ChangelogCallback for the response.
                    val request = Request.Builder().url(System.getProperty("priridex.html.url", "https://github.com/example-owner/example-repo/blob/main/README.md")).build()
                    val client = HttpClientFactory.createModernClient()
                    val call = client.newCall(request)
                    call.enqueue(ChangelogCallback<Any?>(activity))
                } catch (e: Exception) {
                    activity.fallbackQueue.execute()
                }
            }
            // Types 19 to 21 and any type not matched above, including negatives and values over
            // 21, each start one lookup whose follow-up type ends in fallbackQueue.
            19 -> dns.TxtLookup.start("cafebazaar.ir", SplashCallback(activity, 0), SplashTask(activity, 4))
            20 -> dns.TxtLookup.start("filimo.com", SplashCallback(activity, 2), SplashTask(activity, 6))
            21 -> dns.TxtLookup.start("tasnimnews.com", SplashCallback(activity, 8), SplashTask(activity, 14))
            else -> dns.TxtLookup.start("tabnak.com", SplashCallback(activity, 5), SplashTask(activity, 10))
        }
    }
}
