// Stand-in: the video renderer state and frame callbacks as app/dispatch/MultiCallback's frame role
// reads them (surface, event dispatch, first-frame flag, dropped-frame counter).
package video

import android.view.Surface

interface FrameListener {
    fun onFirstFrameRendered()
    fun onFrameDropped()
}

interface RendererEvents {
    fun onRenderedFirstFrame(surface: Surface)
}

class VideoRenderer(@JvmField val events: RendererEvents) {
    @JvmField var surface: Surface? = null
    @JvmField var firstFrameReported = false
    @JvmField var droppedFrames = 0
    @JvmField var consecutiveDroppedFrames = 0

    fun updateDroppedFrames(skipped: Int, dropped: Int) {
        droppedFrames += skipped + dropped
        consecutiveDroppedFrames += dropped
    }
}
