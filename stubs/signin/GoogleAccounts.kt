// Stand-in for Google's sign-in service (the account chooser and token issuer that
// GoogleSignInClient.signInIntent opens on a device; Google Play services is not on this host):
// it answers a sign-in request with the account the user chose and an id token for it, in the
// result intent that GoogleSignIn.getSignedInAccountFromIntent reads (play-services-auth 20.7.0).
package signin

import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.api.Status
import java.util.Base64

object GoogleAccounts {
    /** play-services-auth's sign-in request: action com.google.android.gms.auth.*, answered by SignInHubActivity. */
    fun isSignInRequest(intent: Intent): Boolean =
        intent.action?.startsWith("com.google.android.gms.auth.") == true &&
            intent.component?.className?.endsWith(".SignInHubActivity") == true

    /** The id token the service issues for [email] (one token an account; the content server keys accounts by it). */
    fun idToken(email: String): String =
        "standin." + Base64.getUrlEncoder().withoutPadding().encodeToString(email.toByteArray())

    /** The result data when the user picked [email] in the chooser. */
    fun chosen(email: String): Intent {
        val name = email.substringBefore('@')
        // GoogleSignInAccount.zaa = its factory (id, idToken, email, displayName, givenName,
        // familyName, photoUrl, expirationTimeSecs, obfuscatedIdentifier, grantedScopes).
        val account = GoogleSignInAccount.zaa(
            email.hashCode().toUInt().toString(), idToken(email), email, name, name, "", null,
            System.currentTimeMillis() / 1000 + 3600, email, setOf(Scope("email"), Scope("profile"))
        )
        return Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS)
    }

    /** The result data when the user closed the chooser (GoogleSignInStatusCodes.SIGN_IN_CANCELLED). */
    fun cancelled(): Intent = Intent().putExtra("googleSignInStatus", Status(12501))
}
