package app.ui.handlers

import app.core.AppConfig
import com.priridex.app.UI.Activities.splash

/**
 * Kind 1: a server answered, so the settings are loaded (PreLoad, stored login) and then
 * SplashTask 15 leaves the splash.
 */
class SplashRunnable(val activity: splash, val kind: Int) : Runnable {
    override fun run() {
        if (activity.isFinishing) return
        AppConfig.fetchSettings(activity, SplashTask(activity, 15))
    }
}
