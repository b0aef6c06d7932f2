/*
 * Builds the filter page: a filter button on top, then one button for each predefined list whose
 * id does not exceed the current content level. Each list button is inflated from its own layout,
 * labelled with the list's title1 and given an item click handler that receives the fragment and
 * that list entry.
 */
package app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.core.AppConfig
import app.ui.click.ClickHandler
import unnamed.ClickHandler as ItemClickHandler
import com.priridex.app.R

class FilterFragment : Fragment() {

    lateinit var rootView: View
    lateinit var filterButton: TextView
    lateinit var buttonContainer: LinearLayout

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        onCreate(savedInstanceState)

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.filter_page, container, false)

        filterButton = rootView.findViewById(R.id.filterButton)
        buttonContainer = rootView.findViewById(R.id.buttonContainer)

        filterButton.setOnClickListener(ClickHandler(this, 20))

        // Falls back to 3 when there is no current config or its contentType is null. With a level
        // of 2, only lists with id 1 and 2 get buttons.
        val levelId = AppConfig.currentConfig?.contentType ?: 3
        AppConfig.Predefinition.Lists
            .filter { it.id <= levelId }
            .forEach { item ->

                val inflater = LayoutInflater.from(getContext())
                // Inflated with the container as parent for layout params but not attached, so the
                // addView call below is what adds it. The cast fails unless the layout's root is a
                // TextView.
                val viewer = inflater.inflate(R.layout.filter_page_list, buttonContainer, false)
                val button = viewer as TextView
                button.text = item.title1
                button.setOnClickListener(ItemClickHandler(17, this, item))

                buttonContainer.addView(button)
            }
        return rootView
    }
}
