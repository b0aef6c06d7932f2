// Stand-in: Lottie's LottieImageAsset (com.airbnb.android:lottie, not in the build) as app/imageloader/ImageAssetManager
// updates it: the asset's bitmap.
package app.assets

import android.graphics.Bitmap

class ImageAsset(@JvmField val id: String?, @JvmField val fileName: String?) {
    @JvmField var bitmap: Bitmap? = null
}
