// Stand-in name diskcache.DiskCacheStrategy: Glide's DiskCacheStrategy values, as MyGlideModule picks one.
package diskcache

object DiskCacheStrategy {
    @JvmField val AUTOMATIC: com.bumptech.glide.load.engine.DiskCacheStrategy =
        com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC
}
