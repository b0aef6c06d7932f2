// Stand-in: the R8-renamed androidx.core ViewCompat helper that ui/helpers/AttachStateListener calls
// once a view is attached (c = requestApplyInsets). Hands on to the real ViewCompat.
package k0

import android.view.View
import androidx.core.view.ViewCompat

object L_2 {
    @JvmStatic
    fun c(view: View) = ViewCompat.requestApplyInsets(view)
}
