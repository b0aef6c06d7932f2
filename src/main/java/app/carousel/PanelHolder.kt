/*
 * Wraps a ConstraintLayout row and finds its scroll view, tag strip, title area, image frame and
 * title text once, at construction. Binding code can then reach these views without looking them
 * up again.
 */
package app.carousel

import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.priridex.app.R

internal class PanelHolder(
    val rootLayout: ConstraintLayout
) : RecyclerView.ViewHolder(rootLayout) {
    val scrollView: HorizontalScrollView
    val tagsLayout: LinearLayout
    val titleLayout: LinearLayout
    val imageFrame: FrameLayout
    val titleView: TextView

    init {
        tagsLayout = rootLayout.findViewById(R.id.tagsLayout)
        titleLayout = rootLayout.findViewById(R.id.titleLayout)
        // The scroll view and title text are found by the ids scrollView2 and title2, not by names
        // that match the properties.
        scrollView = rootLayout.findViewById(R.id.scrollView2)
        imageFrame = rootLayout.findViewById(R.id.imageHolder)
        titleView = rootLayout.findViewById(R.id.title2)
    }
}
