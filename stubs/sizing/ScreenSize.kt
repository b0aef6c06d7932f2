// Thin stand-in under the name the release build gave to Glide's MemorySizeCalculator (built from its Builder, whose
// constructor is package-private); it hands on to the real calculator's pool and cache sizes.
package sizing

import com.bumptech.glide.load.engine.cache.MemorySizeCalculator

class ScreenSize(builder: MemorySizeCalculator.Builder) {
    private val calculator = builder.build()
    val bitmapPoolSize: Int get() = calculator.bitmapPoolSize
    val memoryCacheSize: Int get() = calculator.memoryCacheSize
}
