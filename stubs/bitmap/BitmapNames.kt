// Thin stand-ins under the names the release build gave to Glide's MemorySizeCalculator.Builder (DeviceSizeInfo) and
// LruBitmapPool (BitmapPoolFactory, sized in bytes); they hand on to the real classes.
package bitmap

typealias DeviceSizeInfo = com.bumptech.glide.load.engine.cache.MemorySizeCalculator.Builder

class BitmapPoolFactory(maxSize: Int) : com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool(maxSize.toLong())
