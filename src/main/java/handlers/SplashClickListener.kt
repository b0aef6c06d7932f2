package handlers

import android.view.View
import app.core.AppConfig
import app.ui.handlers.SplashInitCoroutine
import com.priridex.app.UI.Activities.splash
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * Splash buttons: 0 = exit the app; 1 = search for a server again once discovery has run out
 * (only where the start ran it before, so a device the root checks stopped stays stopped).
 */
class SplashClickListener(val activity: splash, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> activity.finishAffinity()
            else -> {
                val started = AppConfig.token.isNotEmpty()
                val idle = (activity.fallbackQueue.items as ArrayList<*>).isEmpty() &&
                    (activity.serverTaskQueue.items as ArrayList<*>).isEmpty()
                if (started && idle) {
                    CoroutineScope(Dispatchers.IO).launch { SplashInitCoroutine.run(activity, Ref.IntRef()) }
                }
            }
        }
    }
}
