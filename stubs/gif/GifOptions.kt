// Stand-in name gif.GifOptions: Glide's GifOptions.DECODE_FORMAT option, as MyGlideModule sets it.
package gif

object GifOptions {
    @JvmField val DECODE_FORMAT = com.bumptech.glide.load.resource.gif.GifOptions.DECODE_FORMAT
}
