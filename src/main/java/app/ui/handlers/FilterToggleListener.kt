/*
 * Click handler that flips one index in the activity's countries set (kind 0) or genres set (any
 * other kind) and shows membership with a pink tint on the given TextView. It checks membership
 * first and then either removes the index and clears the tint, or adds it and applies the tint, so
 * the highlight and the set stay in step.
 */
package app.ui.handlers

import android.content.res.ColorStateList
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.priridex.app.R
import com.priridex.app.UI.Activities.FilterActivity

// Toggles an entry in one of the filter selections and highlights the chosen view
class FilterToggleListener(val activity: FilterActivity, val index: Int, val view: TextView, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                    // A null tint list drops the tint, so the view falls back to its own
                    // background color.
                    if (activity.countries.contains(index)) {
                        view.backgroundTintList = null
                        activity.countries.remove(index)
                    } else {
                        val color = ContextCompat.getColor(activity, R.color.pink)
                        view.backgroundTintList = ColorStateList.valueOf(color)
                        activity.countries.add(index)
                    }
            }
            else -> {
                    // Every kind other than 0 edits genres, not only kind 1.
                    if (activity.genres.contains(index)) {
                        view.backgroundTintList = null
                        activity.genres.remove(index)
                    } else {
                        val color = ContextCompat.getColor(activity, R.color.pink)
                        view.backgroundTintList = ColorStateList.valueOf(color)
                        activity.genres.add(index)
                    }
            }
        }
    }
}
