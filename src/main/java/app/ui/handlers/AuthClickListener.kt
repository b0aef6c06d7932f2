/*
 * Handles clicks on the auth screen and picks the action by kind. Kind 0 sends a token
 * authentication request with device details. Kind 1 launches the Google sign-in intent. Kind 2
 * opens a bot link through ACTION_VIEW. Any other kind performs a click on TAuth. Only the network
 * path shows the loading indicator, and its result goes to DispatchHandler kind 17.
 */
package app.ui.handlers

import android.content.Intent
import android.net.Uri
import android.view.View
import com.priridex.app.UI.Activities.AuthActivity
import app.callback.DispatchHandler
import app.core.AppConfig
import app.checksum.OAuth
import retrofit2.Callback
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import app.network.ApiService
import app.network.HttpClientFactory

class AuthClickListener(private val activity: AuthActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // A missing fcm_token becomes an empty string, so the request is still sent.
                val call =
                    HttpClientFactory.retrofit.create(ApiService::class.java).tokenAuth(
                        AppConfig.token,
                        activity.manufacturer,
                        activity.model,
                        activity.androidVersion,
                        activity.getSharedPreferences("prefs", 0).getString("fcm_token", "") ?: ""
                    )
                activity.Loading.show()
                // The call runs asynchronously, so the loading indicator stays visible until the
                // callback reacts.
                call.enqueue(DispatchHandler(activity, 17) as Callback<OAuth>)
            }
            1 -> {
                val signInIntent = activity.googleSignInClient.signInIntent
                activity.googleSignInLauncher.launch(signInIntent)
            }
            2 -> {
                val num = "register-${AppConfig.token}"
                // Encoding keeps the start parameter URL-safe. For example, register-abc123 passes
                // through unchanged, while a space in the token would become a plus sign.
                val param = URLEncoder.encode(num, StandardCharsets.UTF_8.toString())
                AppConfig.getPredefinition()
                activity.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(AppConfig.getPredefinition().botUrl + "?start=" + param)
                    )
                )
            }
            else -> {
                // Every kind other than 0 to 2 lands here, including kind 3 from
                // AuthButtonsBuilder.
                activity.TAuth.performClick()
            }
        }
    }
}
