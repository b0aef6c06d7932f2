/*
 * Sets the column width of each MoreTitleActivity grid cell. Type 0 spans manager.spanCount, for
 * example 3 of 3 columns, and every other type spans one.
 */
package app.ui.handlers

import androidx.recyclerview.widget.GridLayoutManager
import com.priridex.app.UI.Activities.MoreTitleActivity

class MoreTitleSpanSizeLookup(private val activity: MoreTitleActivity, private val manager: GridLayoutManager) : GridLayoutManager.SpanSizeLookup() {
    // Items of view type 0 take the whole row
    override fun getSpanSize(position: Int): Int = if (activity.adapter.getItemViewType(position) == 0) manager.spanCount else 1
}
