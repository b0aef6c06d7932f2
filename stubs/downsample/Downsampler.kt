// Stand-in name downsample.Downsampler: Glide's Downsampler.DECODE_FORMAT option, as MyGlideModule sets it.
package downsample

object Downsampler {
    @JvmField val DECODE_FORMAT = com.bumptech.glide.load.resource.bitmap.Downsampler.DECODE_FORMAT
}
