/*
 * Shows the message layout with the text for the given message and hides it after one second,
 * unless the coroutine is cancelled first.
 */
package app.ui.handlers

import android.view.View
import com.priridex.app.UI.Activities.PlayerActivity
import kotlinx.coroutines.delay
import message.PlayerMessage
import util.ColorUtil

suspend fun showLoadingText(activity: PlayerActivity, messageId: PlayerMessage) {
    activity.binding.messageLayout.visibility = View.VISIBLE
    activity.binding.messageText.text = activity.getString(ColorUtil.messageResId(messageId))
    delay(1000)
    activity.binding.messageLayout.visibility = View.GONE
}
