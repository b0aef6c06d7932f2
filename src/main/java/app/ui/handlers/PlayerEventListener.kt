/*
 * Reacts to player callbacks on behalf of a PlayerActivity, and mode picks one of two behaviours
 * for the whole instance. In mode 0 it drives playback: it moves to the next playlist item when
 * playback ends, sets up subtitles and asks the server for them when the player is ready, keeps
 * the screen on, matches orientation to the video size and tracks the progress and seek flags. In
 * any other mode it only manages the controller and its hide timer. All shared state is held on
 * the activity, so these callbacks work by reading and writing its fields and calling its methods.
 */
package app.ui.handlers

import androidx.media3.common.Timeline
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.common.AudioAttributes
import androidx.media3.common.DeviceInfo
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Metadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.text.CueGroup
import android.content.pm.ActivityInfo
import android.view.View
import com.priridex.app.UI.Activities.PlayerActivity
import app.ui.widget.Holder
import androidx.media3.common.C
import app.dispatch.MultiCallback
import app.network.ContentApi
import app.network.HttpClientFactory

/**
 * mode is a val, so each instance keeps one behaviour for its lifetime. Mode 0 is the playback
 * path, and every other value, not just 1, takes the controller path.
 */
class PlayerEventListener(val activity: PlayerActivity, val mode: Int) : playerevents.PlayerListener {
    override fun A(f1: Float) {
        when (mode) {
            0 -> { }
            else -> { }
        }
    }
    override fun B(i1: Int, z: Player.PositionInfo, z1: Player.PositionInfo) {
        when (mode) {
            0 -> { }
            else -> { }
        }
    }
    /**
     * i1 is a state code, and the mode 0 branch names its cases in its log lines: 1 is IDLE, 2 is
     * BUFFERING, 3 is READY and 4 is ENDED. Codes outside 1 to 4 do nothing.
     */
    override fun C(i1: Int) {
        when (mode) {
            0 -> {
                // region Player State Changed
                when (i1) {
                    2 -> {
                        timber.log.Timber.d("Player state: BUFFERING")
                        // Shows the next button only when an item follows the current one, so
                        // index 2 of 4 items shows it (3 < 4) and index 3 does not (4 < 4 is
                        // false). This line never hides the button.
                        if (activity.playlistManager.currentIndex() + 1 < activity.playlistManager.playlist.size) activity.nextButton?.visibility = View.VISIBLE
                    }
                    4 -> {
                        timber.log.Timber.d("Player state: ENDED")
                        // The flag is set before the branch, so both the autoplay path and the
                        // end-of-playlist path see playback as completed.
                        activity.playbackCompleted = true

                        // If there is another video in the playlist, go there
                        if (activity.playlistManager.currentIndex() + 1 < activity.playlistManager.playlist.size && activity.playerPreferences.autoplay) {
                            // The bound is checked before prepareForNext runs, so the !! below
                            // relies on prepareForNext leaving the playlist size and the current
                            // index unchanged.
                            activity.prepareForNext()
                            val next = activity.playlistManager.playlist.getOrNull(activity.playlistManager.currentIndex() + 1)!!
                            activity.playUri(next)
                            // Returning here skips onPlaylistEnd, so it runs only when no item
                            // follows or autoplay is off.
                            return
                        }

                        activity.onPlaylistEnd()
                    }
                    1 -> {
                        timber.log.Timber.d("Player state: IDLE")
                    }
                    3 -> {
                        timber.log.Timber.d("Player state: READY")
                        timber.log.Timber.d(activity.playlistManager.toString())
                        // This runs on every READY, not only the first.
                        activity.isInitialized = true

                        // The helper is built only on the first READY. The badge shows embedded
                        // plus listed subtitles, so 2 embedded and 1 listed shows "3". When the
                        // total is 0 the badge stays as it was, and later READYs do not update it.
                        if (activity.subtitleMenuHelper == null) {
                            val player = activity.player
                            val subtitleUpdater = activity.srtRenderer
                            val newHelper = Holder(activity, player, subtitleUpdater)
                            activity.subtitleMenuHelper = newHelper

                            val total = newHelper.embeddedCount() + newHelper.subtitleData.size
                            if (total > 0) {
                                activity.external_subtitle_text.text = total.toString()
                                activity.external_subtitle.visibility = View.VISIBLE
                            }
                        }

                        // Request subtitles from the server when none are listed
                        val file = activity.mediaFile!!
                        // This is non-null because the block above assigns it when it was null.
                        val helper = activity.subtitleMenuHelper!!
                        // This runs on every READY, including ones after buffering, so the request
                        // repeats until helper.subtitleData is no longer empty.
                        if (!file.dubbed && helper.subtitleData.size == 0) {
                            // With both subtitle and extraText empty, getStream is called with the
                            // title and the embedded count. Otherwise getStreamInfo gets each
                            // field, with an empty one replaced by "1", so subtitle "en" and
                            // extraText "" send "en" and "1".
                            activity.mediaFile?.let { m ->
                                val callSub =
                                    if ((m.subtitle.isEmpty() && m.extraText.isEmpty())) {
                                        HttpClientFactory.retrofit.create(ContentApi::class.java).getStream(
                                            activity.titleId,
                                            activity.subtitleMenuHelper!!.embeddedCount()
                                        )
                                    } else {
                                        HttpClientFactory.retrofit.create(ContentApi::class.java).getStreamInfo(
                                            activity.titleId,
                                            m.subtitle.ifEmpty { "1" },   // fallback
                                            m.extraText.ifEmpty { "1" },   // fallback
                                            activity.subtitleMenuHelper!!.embeddedCount()
                                        )
                                    }

                                // The call runs asynchronously, and its result is handled by a
                                // MultiCallback with code 10, cast to the subtitle response
                                // callback type.
                                callSub.enqueue(MultiCallback(activity, 10) as retrofit2.Callback<subtitle.SubTitleParent>)
                            }
                        }

                    }
                }
                // endregion Player State Changed
            }
            else -> {
                // Outside mode 0, state 1 or 4 stops the hide timer and shows the controller and
                // system UI, so the controls stay up when nothing is playing.
                if (i1 == 1 || i1 == 4) {
                    activity.cancelHide()
                    activity.binding.playerView.showController()
                    activity.setSystemUiVisible(true)
                }
            }
        }
    }
    override fun D(c: CueGroup) {
        when (mode) {
            0 -> { }
            else -> { }
        }
    }
    override fun E(p0: TrackSelectionParameters) {
        when (mode) {
            0 -> { }
            else -> { }
        }
    }
    override fun F(u: PlaybackParameters) {
        when (mode) {
            0 -> { }
            else -> { }
        }
    }
    override fun G(o: Player.Commands) {
        when (mode) {
            0 -> { }
            else -> { }
        }
    }
    override fun H(z: Boolean) {
        when (mode) {
            0 -> { }
            else -> { }
        }
    }
    override fun I(i1: Int, i2: Int) {
        when (mode) {
            0 -> { }
            else -> { }
        }
    }
    override fun J(m: MediaMetadata) {
        when (mode) {
            0 -> { }
            else -> { }
        }
    }
    override fun K(d: AudioAttributes) {
        when (mode) {
            0 -> { }
            else -> { }
        }
    }
    override fun L(x: Metadata) {
        when (mode) {
            0 -> { }
            else -> { }
        }
    }
    override fun M(j0: Timeline, i1: Int) {
        when (mode) {
            0 -> { }
            else -> { }
        }
    }
    override fun N(m: MediaMetadata) {
        when (mode) {
            0 -> { }
            else -> { }
        }
    }
    override fun O(i1: Int, j: MediaItem) {
        when (mode) {
            0 -> { }
            else -> { }
        }
    }
    override fun P(w: DeviceInfo) {
        when (mode) {
            0 -> { }
            else -> { }
        }
    }
    override fun Q(z: Boolean) {
        when (mode) {
            // In mode 0 the screen stays on exactly while z is true. In other modes a true z
            // restarts the hide timer, and a false one leaves the timer as it is.
            0 -> { activity.binding.playerView.setKeepScreenOn(z) }
            else -> {
                if (z) {
                    activity.scheduleHide() // restart the hide timer
                }
            }
        }
    }
    override fun m(i1: Int) {
        when (mode) {
            0 -> { }
            else -> { }
        }
    }
    override fun n(i1: Int) {
        when (mode) {
            0 -> { }
            else -> { }
        }
    }
    override fun o(error: PlaybackException) {
        when (mode) {
            0 -> {
                // Errors are only logged, and only in mode 0.
                timber.log.Timber.e(error)
            }
            else -> { }
        }
    }
    override fun p(z: Boolean) {
        when (mode) {
            0 -> { }
            else -> { }
        }
    }
    override fun q(i1: Int) {
        when (mode) {
            0 -> { }
            else -> { }
        }
    }
    override fun r(videoSize: VideoSize) {
        when (mode) {
            0 -> {
                /*
                    videoSize.height > videoSize.width  =>  portrait  (say 608 x 1080)
                    videoSize.height < videoSize.width  =>  landscape (say 1920 x 1080)
                */
                activity.customVideoSize = videoSize
                // The stored size is applied through the saved resize mode, and save = false keeps
                // this automatic change from being written back as the user's choice.
                activity.applyResizeMode(activity.playerPreferences.resizeMode, save = false)

                // Follow the video's aspect only if no orientation is saved and the setting asks for it
                if (activity.savedOrientation == null && activity.playerPreferences.followVideoOrientation) {
                    // Only a strictly taller frame counts as portrait: 608 x 1080 gives sensor
                    // portrait, while 1920 x 1080 and a square 1080 x 1080 give sensor landscape.
                    activity.lastOrientation = if (videoSize.height > videoSize.width)
                        ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                    else
                        ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE

                    // lastOrientation is stored before it is applied, so the activity keeps the
                    // value it last requested.
                    activity.requestedOrientation = activity.lastOrientation!!
                }
            }
            else -> { }
        }
    }
    override fun s(z: Boolean) {
        when (mode) {
            0 -> { }
            else -> { }
        }
    }
    override fun t() {
        when (mode) {
            0 -> {
                // In mode 0 this marks progress for saving and passes 0 to setShowBuffering.
                activity.shouldSaveProgress = true
                activity.binding.playerView.setShowBuffering(0)
            }
            else -> { }
        }
    }
    override fun u(tracks: Tracks) {
        when (mode) {
            0 -> {
                // Runs only while shouldSaveProgress is false, and there it clears isSeeking. Once
                // t() has set the flag, this branch does nothing until the flag is cleared
                // elsewhere.
                if (!activity.shouldSaveProgress) {
                    if (activity.isSeeking) {
                        val subtitleTracks = activity.player.currentTracks.groups.filter {
                            it.type == C.TRACK_TYPE_TEXT && it.isSelected
                        }
                    }
                    activity.isSeeking = false
                }
            }
            else -> { }
        }
    }
    override fun v(z: Boolean) {
        when (mode) {
            0 -> { }
            else -> { }
        }
    }
    override fun w(error: PlaybackException) {
        when (mode) {
            0 -> { }
            else -> { }
        }
    }
    override fun x(list: List<*>) {
        when (mode) {
            0 -> { }
            else -> { }
        }
    }
    override fun y(i1: Int, z: Boolean) {
        when (mode) {
            0 -> { }
            else -> { }
        }
    }
    override fun z(i1: Int, z: Boolean) {
        when (mode) {
            0 -> { }
            else -> { }
        }
    }
}
