// Stand-in: the cast framework's ImageHints (type, width, height; play-services-cast-framework, not in the build)
// under the R8 name app/cast/BitmapFetcher uses.
package app.compat

class ImageSize(@JvmField val type: Int, @JvmField val width: Int, @JvmField val height: Int)
