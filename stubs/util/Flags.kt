// Stand-in: Media3 RendererCapabilities.create(format, adaptive, tunneling, hardware acceleration) as
// app/dispatch/MultiCallback's image-decoder role calls it.
package util

import androidx.media3.exoplayer.RendererCapabilities

object Flags {
    @JvmStatic
    fun combine(format: Int, adaptive: Int, tunneling: Int, hardware: Int): Int =
        RendererCapabilities.create(format, adaptive, tunneling, hardware)
}
