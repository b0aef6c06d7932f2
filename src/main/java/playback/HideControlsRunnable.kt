package playback

import com.priridex.app.UI.Activities.PlayerActivity

/** Hides the player's controls and the system bars (PlayerActivity.scheduleHide). */
class HideControlsRunnable(val activity: PlayerActivity, val kind: Int) : Runnable {
    override fun run() {
        activity.binding.playerView.hideController()
        activity.setSystemUiVisible(false)
    }
}
