// Stand-in: the NTP time-sync state (Media3 SntpClient) that app/dispatch/MultiCallback's loader
// callback reads under its lock. initialized hands on to the real SntpClient.isInitialized().
package clock

import androidx.media3.exoplayer.util.SntpClient

object TimeSync {
    @JvmField val lock = Any()

    val initialized: Boolean
        get() = SntpClient.isInitialized()
}
