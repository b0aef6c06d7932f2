// Stand-in: the R8-renamed androidx.core API-31 outline class for ContentInfo.Builder, as
// app/callback/DispatchHandler type 26 calls it: l builder, y extras, x link Uri, w flags.
package V0

import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import android.view.ContentInfo

object i {
    @JvmStatic fun l(clip: ClipData, source: Int): ContentInfo.Builder = ContentInfo.Builder(clip, source)
    @JvmStatic fun y(builder: ContentInfo.Builder, extras: Bundle?) { builder.setExtras(extras) }
    @JvmStatic fun x(builder: ContentInfo.Builder, uri: Uri?) { builder.setLinkUri(uri) }
    @JvmStatic fun w(builder: ContentInfo.Builder, flags: Int) { builder.setFlags(flags) }
}
