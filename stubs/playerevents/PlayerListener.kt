// Stand-in: Media3's Player.Listener under the release build's member names, as app/ui/handlers/PlayerEventListener
// implements it. The callbacks the player code acts on hand on to the renamed members (C onPlaybackStateChanged,
// Q onIsPlayingChanged, o onPlayerError, r onVideoSizeChanged, t onRenderedFirstFrame, u onTracksChanged); the other
// members are declared so the listener's overrides resolve.
package playerevents

import androidx.media3.common.AudioAttributes
import androidx.media3.common.DeviceInfo
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Metadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.common.text.CueGroup

interface PlayerListener : Player.Listener {
    fun A(f1: Float) {}
    fun B(i1: Int, z: Player.PositionInfo, z1: Player.PositionInfo) {}
    fun C(i1: Int) {}
    fun D(c: CueGroup) {}
    fun E(p0: TrackSelectionParameters) {}
    fun F(u: PlaybackParameters) {}
    fun G(o: Player.Commands) {}
    fun H(z: Boolean) {}
    fun I(i1: Int, i2: Int) {}
    fun J(m: MediaMetadata) {}
    fun K(d: AudioAttributes) {}
    fun L(x: Metadata) {}
    fun M(j0: Timeline, i1: Int) {}
    fun N(m: MediaMetadata) {}
    fun O(i1: Int, j: MediaItem) {}
    fun P(w: DeviceInfo) {}
    fun Q(z: Boolean) {}
    fun m(i1: Int) {}
    fun n(i1: Int) {}
    fun o(error: PlaybackException) {}
    fun p(z: Boolean) {}
    fun q(i1: Int) {}
    fun r(videoSize: VideoSize) {}
    fun s(z: Boolean) {}
    fun t() {}
    fun u(tracks: Tracks) {}
    fun v(z: Boolean) {}
    fun w(error: PlaybackException) {}
    fun x(list: List<*>) {}
    fun y(i1: Int, z: Boolean) {}
    fun z(i1: Int, z: Boolean) {}

    override fun onPlaybackStateChanged(playbackState: Int) = C(playbackState)
    override fun onIsPlayingChanged(isPlaying: Boolean) = Q(isPlaying)
    override fun onPlayerError(error: PlaybackException) = o(error)
    override fun onVideoSizeChanged(videoSize: VideoSize) = r(videoSize)
    override fun onRenderedFirstFrame() = t()
    override fun onTracksChanged(tracks: Tracks) = u(tracks)
}
