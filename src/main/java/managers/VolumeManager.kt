package managers

import android.media.AudioManager
import android.media.audiofx.LoudnessEnhancer

/**
 * Music stream volume in steps. currentVolume may go above maxStreamVolume (up to twice it) when
 * a LoudnessEnhancer is set: the part above the maximum becomes the enhancer's gain.
 */
class VolumeManager(val audioManager: AudioManager) {
    var loudnessEnhancer: LoudnessEnhancer? = null
    val maxStreamVolume: Int = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
    var currentVolume: Float = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat()
        private set

    fun setVolume(volume: Float, showVolumePanel: Boolean) {
        val enhancer = loudnessEnhancer
        val limit = if (enhancer != null) maxStreamVolume * 2 else maxStreamVolume
        currentVolume = volume.coerceIn(0f, limit.toFloat())
        val streamVolume = currentVolume.coerceAtMost(maxStreamVolume.toFloat()).toInt()
        audioManager.setStreamVolume(
            AudioManager.STREAM_MUSIC,
            streamVolume,
            if (showVolumePanel) AudioManager.FLAG_SHOW_UI else 0
        )
        if (enhancer != null) {
            try {
                // Gain in millibels: the whole extra range maps onto 0..2000 mB.
                val boost = currentVolume - maxStreamVolume
                enhancer.setEnabled(boost > 0)
                enhancer.setTargetGain(if (boost > 0) (boost * (2000 / maxStreamVolume)).toInt() else 0)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
