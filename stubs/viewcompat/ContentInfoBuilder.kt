// Stand-in: androidx.core ContentInfoCompat.BuilderCompat (package-private there), as
// app/callback/DispatchHandler type 26 implements it.
package viewcompat

import android.net.Uri
import android.os.Bundle

interface ContentInfoBuilder {
    fun setExtras(extras: Bundle?)
    fun setLinkUri(linkUri: Uri?)
    fun setFlags(flags: Int)
}
