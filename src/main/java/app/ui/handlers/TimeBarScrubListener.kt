package app.ui.handlers

import androidx.media3.ui.DefaultTimeBar
import androidx.media3.ui.PlayerView
import com.priridex.app.UI.Activities.PlayerActivity

class TimeBarScrubListener(val playerView: PlayerView, val activity: PlayerActivity) : Z1.H_2 {
    /**
     * Scrubbing stops the hide timer so the controls stay up while dragging.
     */
    override fun a(dragging: DefaultTimeBar, position: Long) {
        activity.cancelHide()
    }

    override fun b(dragging: DefaultTimeBar, position: Long, canceled: Boolean) {

        // Throws if the view has no player attached when scrubbing stops.
        val player = playerView.getPlayer()!!
        // The hide timer restarts only when Q() is true; otherwise the controls stay visible.
        if (player.Q()) {
            activity.scheduleHide() // restart the hide timer
        }
    }

    override fun c(position: DefaultTimeBar, duration: Long) { /* no-op */ }
}
