// Stand-in: the R8-renamed Media3 Player.Listener (N0.Y_2) that app/ui/handlers/PlayerEventListener
// implements, with the parameter types of its callbacks. Y_2 is a Player.Listener: the callbacks
// the player code acts on hand on to the obfuscated members (C onPlaybackStateChanged,
// Q onIsPlayingChanged, o onPlayerError, r onVideoSizeChanged, t onRenderedFirstFrame,
// u onTracksChanged); the other members are declared so the listener's overrides resolve.
package N0

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize

typealias Z_2 = Player.PositionInfo
typealias p0_2 = androidx.media3.common.TrackSelectionParameters
typealias U_2 = androidx.media3.common.PlaybackParameters
typealias O_2 = Player.Commands
typealias M_2 = androidx.media3.common.MediaMetadata
typealias d_2 = androidx.media3.common.AudioAttributes
typealias X_2 = androidx.media3.common.Metadata
typealias j0_2 = androidx.media3.common.Timeline
typealias J_2 = androidx.media3.common.MediaItem
typealias W_2 = androidx.media3.common.DeviceInfo
typealias T_2 = PlaybackException
typealias r0_2 = Tracks
typealias a0_2 = Player

/** Video size as the player code reads it: a = width, b = height (pixels). */
class u0_2(@JvmField val a: Int, @JvmField val b: Int)

interface Y_2 : Player.Listener {
    fun A(f1: Float) {}
    fun B(i1: Int, z: Z_2, z1: Z_2) {}
    fun C(i1: Int) {}
    fun D(c: P0.c_2) {}
    fun E(p0: p0_2) {}
    fun F(u: U_2) {}
    fun G(o: O_2) {}
    fun H(z: Boolean) {}
    fun I(i1: Int, i2: Int) {}
    fun J(m: M_2) {}
    fun K(d: d_2) {}
    fun L(x: X_2) {}
    fun M(j0: j0_2, i1: Int) {}
    fun N(m: M_2) {}
    fun O(i1: Int, j: J_2) {}
    fun P(w: W_2) {}
    fun Q(z: Boolean) {}
    fun m(i1: Int) {}
    fun n(i1: Int) {}
    fun o(error: T_2) {}
    fun p(z: Boolean) {}
    fun q(i1: Int) {}
    fun r(videoSize: u0_2) {}
    fun s(z: Boolean) {}
    fun t() {}
    fun u(tracks: r0_2) {}
    fun v(z: Boolean) {}
    fun w(error: T_2) {}
    fun x(list: List<*>) {}
    fun y(i1: Int, z: Boolean) {}
    fun z(i1: Int, z: Boolean) {}

    override fun onPlaybackStateChanged(playbackState: Int) = C(playbackState)
    override fun onIsPlayingChanged(isPlaying: Boolean) = Q(isPlaying)
    override fun onPlayerError(error: PlaybackException) = o(error)
    override fun onVideoSizeChanged(videoSize: VideoSize) = r(u0_2(videoSize.width, videoSize.height))
    override fun onRenderedFirstFrame() = t()
    override fun onTracksChanged(tracks: Tracks) = u(tracks)
}
