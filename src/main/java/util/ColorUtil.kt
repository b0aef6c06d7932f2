/*
 * Maps each of the four player resize messages (fit, fill, zoom, custom) to the string resource
 * shown for it, returning the id straight from the when expression.
 */
package util

import com.priridex.app.R
import message.PlayerMessage

object ColorUtil {
    /** String resource of a player message. */
    @JvmStatic
    fun messageResId(message: PlayerMessage): Int = when (message) {
        PlayerMessage.VIDEO_FIT -> R.string.player_resize_fit
        PlayerMessage.VIDEO_FILL -> R.string.player_resize_fill
        PlayerMessage.VIDEO_ZOOM -> R.string.player_resize_zoom
        PlayerMessage.VIDEO_CUSTOM -> R.string.player_resize_custom
    }
}
