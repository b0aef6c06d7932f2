// Stand-in: a holder of a horizontally scrolled view, as ui/helpers/AnimationUpdater (else kind)
// scrolls it.
package scrolling

import android.view.View

interface ScrollHost {
    val scrollView: View
}
