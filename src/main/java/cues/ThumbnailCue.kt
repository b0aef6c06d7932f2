package cues

/**
 * One seek-thumbnail cue of a WEBVTT sprite index: from [startMs] on, the preview is the
 * rectangle ([left], [top], [width], [height]) of the sprite image at [key] (its URL).
 */
class ThumbnailCue(
    @JvmField val startMs: Int,
    @JvmField val key: String,
    @JvmField val left: Int,
    @JvmField val top: Int,
    @JvmField val width: Int,
    @JvmField val height: Int
)
