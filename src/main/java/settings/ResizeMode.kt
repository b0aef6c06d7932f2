package settings

import message.PlayerMessage

/** Video resize mode of the player; [message] is shown when the user switches to it. */
enum class ResizeMode(val message: PlayerMessage) {
    FIT(PlayerMessage.VIDEO_FIT),
    FILL(PlayerMessage.VIDEO_FILL),
    ZOOM(PlayerMessage.VIDEO_ZOOM),
    CUSTOM(PlayerMessage.VIDEO_CUSTOM)
}
