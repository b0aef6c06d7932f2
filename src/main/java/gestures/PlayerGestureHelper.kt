package gestures

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import com.priridex.app.UI.Activities.PlayerActivity
import managers.BrightnessManager
import managers.VolumeManager

/**
 * Vertical swipes on the player: the right half changes the volume, the left half the brightness,
 * each with its overlay. It hands itself to the activity, whose PlayerTouchListener feeds it the
 * player view's touches.
 */
class PlayerGestureHelper(
    val activity: PlayerActivity,
    val volumeManager: VolumeManager,
    val brightnessManager: BrightnessManager
) : GestureDetector.SimpleOnGestureListener() {
    private val detector = GestureDetector(activity, this)
    private var scrolling = 0 // 0 none, 1 volume, 2 brightness
    private var startVolume = 0f
    private var startBrightness = 0f

    init {
        activity.gestureHelper = this
    }

    /** Feeds one touch event; returns true while a swipe is in progress. */
    fun onTouchEvent(event: MotionEvent): Boolean {
        detector.onTouchEvent(event)
        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            val wasScrolling = scrolling != 0
            if (scrolling == 1) PlayerActivity.scheduleVolumeHide(activity)
            if (scrolling == 2) activity.binding.brightnessGestureLayout.visibility = View.GONE
            scrolling = 0
            return wasScrolling
        }
        return scrolling != 0
    }

    override fun onDown(e: MotionEvent): Boolean {
        scrolling = 0
        startVolume = volumeManager.currentVolume
        startBrightness = brightnessManager.currentBrightness.let { if (it < 0f) 0.5f else it }
        return true
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        val start = e1 ?: return false
        val view = activity.binding.playerView
        val dy = start.y - e2.y
        if (scrolling == 0) {
            // Only mostly vertical swipes count.
            if (Math.abs(dy) < 30 || Math.abs(dy) < Math.abs(e2.x - start.x)) return false
            scrolling = if (start.x > view.width / 2) 1 else 2
        }
        // A swipe over the whole height covers the whole range.
        val fraction = dy / view.height.coerceAtLeast(1)
        if (scrolling == 1) {
            val range = volumeManager.maxStreamVolume * (if (volumeManager.loudnessEnhancer != null) 2 else 1)
            volumeManager.setVolume(startVolume + fraction * range, false)
            activity.showVolumeOverlay()
        } else {
            val level = (startBrightness + fraction).coerceIn(0.01f, 1f)
            brightnessManager.setBrightness(level)
            activity.playerPreferences.brightnessLevel = level
            val binding = activity.binding
            binding.brightnessGestureLayout.visibility = View.VISIBLE
            binding.brightnessProgressBar.max = 100
            binding.brightnessProgressBar.progress = (level * 100).toInt()
            binding.brightnessProgressText.text = (level * 100).toInt().toString()
        }
        return true
    }
}
