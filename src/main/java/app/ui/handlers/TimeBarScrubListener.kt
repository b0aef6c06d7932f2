package app.ui.handlers

import androidx.media3.ui.TimeBar
import androidx.media3.ui.PlayerView
import com.priridex.app.UI.Activities.PlayerActivity

class TimeBarScrubListener(val playerView: PlayerView, val activity: PlayerActivity) : TimeBar.OnScrubListener {
    /**
     * Scrubbing stops the hide timer so the controls stay up while dragging.
     */
    override fun onScrubStart(timeBar: TimeBar, position: Long) {
        activity.cancelHide()
    }

    override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {

        // Throws if the view has no player attached when scrubbing stops.
        val player = playerView.getPlayer()!!
        // The hide timer restarts only while playing; otherwise the controls stay visible.
        if (player.isPlaying) {
            activity.scheduleHide() // restart the hide timer
        }
    }

    override fun onScrubMove(timeBar: TimeBar, position: Long) { /* no-op */ }
}
