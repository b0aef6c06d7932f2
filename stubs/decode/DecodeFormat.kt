// Stand-in name decode.DecodeFormat: Glide's com.bumptech.glide.load.DecodeFormat values, as MyGlideModule reads them.
package decode

object DecodeFormat {
    @JvmField val PREFER_RGB_565 = com.bumptech.glide.load.DecodeFormat.PREFER_RGB_565
    @JvmField val PREFER_ARGB_8888 = com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888
}
