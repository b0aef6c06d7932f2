package app.ui.handlers

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import androidx.media3.ui.PlayerView
import com.priridex.app.UI.Activities.PlayerActivity

/**
 * Touches on the player view: swipes go to the gesture helper (not while the controls are
 * locked); a tap that was no swipe toggles the controller as PlayerView does.
 */
class PlayerTouchListener(val playerView: PlayerView, val activity: PlayerActivity) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val swiped = !activity.controlsLocked && activity.gestureHelper?.onTouchEvent(event) == true
        // Locked, the controller shows only btn_unlock (player_unlock_controls is hidden).
        if (event.action == MotionEvent.ACTION_UP && !swiped) playerView.performClick()
        return true
    }
}
