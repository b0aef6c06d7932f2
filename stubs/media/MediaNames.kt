// Stand-in names in media: Media3's Format and MimeTypes.isImage, as app/dispatch/MultiCallback's
// image-decoder role names them.
package media

import androidx.media3.common.MimeTypes

typealias TrackFormat = androidx.media3.common.Format

object MimeTypeUtil {
    @JvmStatic
    fun isImage(mimeType: String?): Boolean = MimeTypes.isImage(mimeType)
}
