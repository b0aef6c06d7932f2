// Stand-in: the R8-renamed Material end-icon delegate (n_2, d = its icon view) and its clear-text
// subclass (i) whose fade ui/helpers/AnimationUpdater(kind 4) animates.
package e5

import android.view.View

open class n_2(@JvmField val d: View)

class i(d: View) : n_2(d)
