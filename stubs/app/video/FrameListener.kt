// Stand-in: a frame callback chain (Media3 frame-release listener) as app/data/TaggedHolder's frame
// role forwards it.
package app.video

interface FrameListener {
    fun onFrame(time: Long, index: Int, info: FrameInfo)
    fun forwardTick(currentTime: Long)
}

class FrameInfo(@JvmField val presentationTimeUs: Long)

class FrameSource {
    @JvmField var listener: FrameListener? = null
}
