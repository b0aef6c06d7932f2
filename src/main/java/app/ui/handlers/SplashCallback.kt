/*
 * Forwards every string result to splash.handleServerData with the activity, and because every
 * type value takes the same call, the type changes nothing.
 */
package app.ui.handlers

import com.priridex.app.UI.Activities.splash

class SplashCallback(val activity: splash, val type: Int) : (String) -> Unit {
    override fun invoke(result: String) {
        when (type) {
            0, 1, 2, 3, 4, 5, 6, 7 -> splash.handleServerData(activity, result)
            else -> splash.handleServerData(activity, result)
        }
    }
}
