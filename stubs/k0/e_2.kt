// Stand-in: the R8-renamed androidx.core ContentInfoCompat.BuilderCompat (package-private there), as
// app/callback/DispatchHandler type 26 implements it.
package k0

import android.net.Uri
import android.os.Bundle

interface e_2 {
    fun a(extras: Bundle?)
    fun g(linkUri: Uri?)
    fun i(flags: Int)
}
