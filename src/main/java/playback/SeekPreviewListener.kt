/*
 * Forwards time-bar drags to PlayerActivity. A drag start sets isSeeking, and the start and each
 * move update the preview for the drag position. The stop fades both preview images out over 100
 * ms.
 */
package playback

import androidx.media3.ui.TimeBar
import com.priridex.app.UI.Activities.PlayerActivity
import utils.PlayerUtils

/** Shows the seek thumbnail while the time bar is dragged. */
class SeekPreviewListener(val activity: PlayerActivity) : TimeBar.OnScrubListener {
    override fun onScrubStart(timeBar: TimeBar, position: Long) {
        activity.isSeeking = true
        activity.updateSeekPreview(position)
    }

    override fun onScrubMove(timeBar: TimeBar, position: Long) {
        activity.updateSeekPreview(position)
    }

    /**
     * Cancelled and completed drags are handled the same way here.
     */
    override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
        PlayerUtils.fadeOut(activity.ImageView_Thumb, 100L)
        PlayerUtils.fadeOut(activity.ImageView_BG, 100L)
    }
}
