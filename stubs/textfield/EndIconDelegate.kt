// Stand-in: Material's end-icon delegate (EndIconDelegate, package-private in com.google.android.material.textfield;
// endIconView = its icon view) and its clear-text subclass (ClearTextEndIconDelegate) whose fade
// ui/helpers/AnimationUpdater(kind 4) animates.
package textfield

import android.view.View

open class EndIconDelegate(@JvmField val endIconView: View)

class ClearTextEndIconDelegate(endIconView: View) : EndIconDelegate(endIconView)
