package app.util

import android.content.Context
import androidx.fragment.app.FragmentManager
import app.core.AppConfig
import app.ui.dialogs.DialogActionHandler
import dialogs.CustomDialogFragment

/**
 * Gate before watching or liking a title: only a signed-in user (a stored session in
 * AppConfig.currentConfig) may go on. Otherwise a dialog offers the login screen.
 */
object LoginGate {
    @JvmStatic
    fun canProceed(fragmentManager: FragmentManager, context: Context): Boolean {
        if (AppConfig.currentConfig != null) {
            return true
        }
        val dialog = CustomDialogFragment()
        CustomDialogFragment.setup(
            dialog,
            "ورود به حساب کاربری",
            "برای استفاده از این بخش ابتدا وارد حساب کاربری خود شوید",
            onPrimaryViewBound = { DialogActionHandler(dialog, context).invoke(it) }
        )
        if (!fragmentManager.isStateSaved) {
            dialog.show(fragmentManager, "login")
        }
        return false
    }
}
