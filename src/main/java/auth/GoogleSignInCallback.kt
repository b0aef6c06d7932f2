/*
 * Turns a Google sign-in result into a server login. The account's id token is read from the
 * result intent, and without one an error toast shows and nothing is sent. Otherwise googleAuth
 * gets the token, AppConfig.token, the device fields and the stored FCM token. The loading view
 * then appears, and MultiCallback kind 9 handles the reply.
 */
package auth

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.checksum.OAuth
import app.core.AppConfig
import app.dispatch.MultiCallback
import app.network.ApiService
import app.network.HttpClientFactory
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import com.priridex.app.UI.Activities.AuthActivity
import dialogs.MessageType
import retrofit2.Callback

/**
 * AuthActivity's Google sign-in result (kind 8): the account's id token goes, with the device
 * fields, to POST /init/gauth, whose reply MultiCallback 9 handles.
 */
class GoogleSignInCallback(private val target: Any, private val kind: Int) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        // Only an AuthActivity target works here; any other type throws ClassCastException.
        val activity = target as AuthActivity
        val idToken = try {
            GoogleSignIn.getSignedInAccountFromIntent(result.data)
                .getResult(ApiException::class.java)?.idToken
        } catch (e: ApiException) {
            // A failed sign-in takes the same toast path as an empty token.
            null
        }
        if (idToken.isNullOrEmpty()) {
            activity.toast.show(MessageType.ERROR, "ورود با حساب گوگل انجام نشد ..")
            return
        }
        // A missing fcm_token preference is sent as an empty string.
        val call = HttpClientFactory.retrofit.create(ApiService::class.java).googleAuth(
            idToken,
            AppConfig.token,
            activity.manufacturer,
            activity.model,
            activity.androidVersion,
            activity.getSharedPreferences("prefs", 0).getString("fcm_token", "") ?: ""
        )
        activity.Loading.show()
        call.enqueue(MultiCallback(activity, 9) as Callback<OAuth>)
    }
}
