package managers

import android.app.Activity
import android.view.WindowManager

/** Window brightness of the player, 0..1; a negative level follows the system brightness. */
class BrightnessManager(val activity: Activity) {
    var currentBrightness: Float = activity.window.attributes.screenBrightness
        private set

    fun setBrightness(level: Float) {
        currentBrightness = if (level < 0f) WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE else level.coerceIn(0.01f, 1f)
        val attributes = activity.window.attributes
        attributes.screenBrightness = currentBrightness
        activity.window.attributes = attributes
    }
}
