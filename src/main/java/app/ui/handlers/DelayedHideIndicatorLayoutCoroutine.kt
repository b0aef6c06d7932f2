/*
 * Hides the volume gesture layout after the given delay; cancelling during the wait leaves it
 * shown.
 */
package app.ui.handlers

import android.view.View
import com.priridex.app.UI.Activities.PlayerActivity
import kotlinx.coroutines.delay

suspend fun delayedHideIndicatorLayout(delayMillis: Long, activity: PlayerActivity) {
    delay(delayMillis)
    activity.binding.volumeGestureLayout.visibility = View.GONE
}
