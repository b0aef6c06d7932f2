// Thin stand-in under the name the release build gave to Glide's LruResourceCache (sized in bytes); it hands on to the
// real class.
package memcache

class MemoryCacheFactory(maxSize: Int) : com.bumptech.glide.load.engine.cache.LruResourceCache(maxSize.toLong())
