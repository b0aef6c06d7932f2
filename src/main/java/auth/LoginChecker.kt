package auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.Toast
import app.core.AppConfig
import com.priridex.app.UI.Activities.AuthActivity

/** Sign-in gate of app actions. */
open class LoginChecker {
    companion object {
        /**
         * True when someone is signed in. Otherwise, as asked, shows a toast and opens AuthActivity,
         * and returns false.
         */
        @JvmStatic
        fun check(context: Context, showToast: Boolean, openLogin: Boolean): Boolean {
            if (AppConfig.currentConfig != null) return true
            if (showToast) Toast.makeText(context, "ابتدا وارد حساب کاربری شوید", Toast.LENGTH_SHORT).show()
            if (openLogin) {
                val intent = Intent(context, AuthActivity::class.java)
                if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
            return false
        }
    }
}
