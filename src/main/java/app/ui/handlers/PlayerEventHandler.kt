package app.ui.handlers

import android.content.Intent
import com.priridex.app.UI.Activities.PlayerActivity

/** Handler of CastReceiver's events: kind 0, a cast session took the media, pauses local playback. */
class PlayerEventHandler(val activity: PlayerActivity, val kind: Int) : (Intent) -> Any? {
    override fun invoke(intent: Intent): Any? {
        if (kind == 0 && activity.isInitialized) {
            activity.player.pause()
        }
        return Unit
    }
}
