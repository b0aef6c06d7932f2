package settings

/** Which decoders the player prefers: device first, app (ffmpeg) first, or device only. */
enum class DecoderPriority { PREFER_DEVICE, PREFER_APP, DEVICE_ONLY }
