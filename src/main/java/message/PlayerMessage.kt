package message

/** Short messages the player shows in its message overlay. */
enum class PlayerMessage { VIDEO_FIT, VIDEO_FILL, VIDEO_ZOOM, VIDEO_CUSTOM }
