package visibility

import android.view.View
import androidx.media3.ui.PlayerView
import com.priridex.app.UI.Activities.PlayerActivity

/** System bars follow the player's controls; a shown controller hides again after the timeout. */
class ControllerVisibilityListener(val kind: Int, val activity: PlayerActivity, val playerView: PlayerView) :
    PlayerView.ControllerVisibilityListener {
    override fun onVisibilityChanged(visibility: Int) {
        if (visibility == View.VISIBLE) {
            activity.setSystemUiVisible(true)
            if (playerView.player?.isPlaying == true) activity.scheduleHide()
        } else {
            activity.cancelHide()
            activity.setSystemUiVisible(false)
        }
    }
}
