/*
 * Click handler whose kind picks how the home screen rearranges itself. Kinds 0 and 3 empty
 * menuView and load a SettingsFragment into it; kinds 1 and 4 open the search field with the
 * keyboard and type selector; kind 2 and unknown kinds return home through showHome. Each branch
 * sets visibility and focus on views the activity owns, so the branches work on shared screen
 * state rather than on their own.
 */
package app.ui.handlers

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.RadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import app.fragments.SettingsFragment
import com.priridex.app.R
import com.priridex.app.UI.Activities.HomeActivity

class HomeClickListener(val activity: HomeActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            // Opens the settings menu, with onFilter wired to HomeFragmentCallback kind 4, which
            // calls showHome.
            0 -> {
                    activity.searchRecyclerView.visibility = View.GONE
                    activity.searchBtn.visibility = View.GONE
                    activity.menuBtn.visibility = View.GONE

                    activity.setSearchVisible(true)

                    // The old children are removed before the fragment transaction, which commit
                    // only schedules, so the new fragment is not in place when onClick returns.
                    activity.menuView.removeAllViews()
                    activity.supportFragmentManager.beginTransaction().apply {
                        replace(R.id.menuNavHostFragment, SettingsFragment(
                            onFilter = HomeFragmentCallback(activity, 4)
                        ))
                    }.commit()
                    activity.menuView.visibility = View.VISIBLE
            }
            // Opens search from the home screen: it hides the menu and its buttons and shows
            // results, the field and the close button.
            1 -> {
                    activity.searchRecyclerView.visibility = View.VISIBLE
                    activity.menuView.visibility = View.GONE
                    activity.searchBtn.visibility = View.GONE
                    activity.menuBtn.visibility = View.GONE

                    activity.editText.visibility = View.VISIBLE
                    activity.closeBtn.visibility = View.VISIBLE
                    // Clearing the text makes each opening start from an empty query.
                    activity.editText.text.clear()

                    activity.editText.requestFocus()
                    activity.mainContainer.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
                    // focus is requested again after mainContainer blocks its descendants, and the
                    // keyboard is asked for only if this second request reports success.
                    if (activity.editText.requestFocus()) {
                        // Show software keyboard
                        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.showSoftInput(activity.editText, InputMethodManager.SHOW_IMPLICIT)
                    }

                    activity.setSearchVisible(true)

                    // Set up radio group
                    activity.typeSelector.visibility = View.VISIBLE
                    // An empty radio group is skipped; otherwise the first type is checked, which
                    // fires any change listener registered on the group.
                    if (activity.radioGroup.childCount > 0) {
                        val firstChild = (activity.radioGroup.getChildAt(0) as RadioButton)
                        firstChild.isChecked = true
                    }
            }
            2 -> {
                    activity.showHome()
            }
            // Opens the menu with keyboard or D-pad focus kept inside menuView: main, top and
            // bottom bars all block their descendants from taking focus.
            3 -> {
                    activity.searchRecyclerView.visibility = View.GONE
                    activity.setSearchVisible(true)

                    activity.menuView.removeAllViews()
                    activity.menuView.visibility = View.VISIBLE
                    // ── allow focus to land in menuView ──
                    activity.menuView.isFocusable = true
                    activity.menuView.isFocusableInTouchMode = true

                    // ── block focus from reaching other views ──
                    activity.mainContainer.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
                    activity.topBar.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
                    // The bottom bar is looked up by id on each click; if no view has that id,
                    // findViewById returns null and the call that follows fails.
                    val bottomBarView = activity.findViewById<ConstraintLayout>(R.id.bottom_search_container)
                    bottomBarView.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
                    activity.supportFragmentManager.beginTransaction().apply {
                        replace(R.id.menuNavHostFragment, SettingsFragment(
                            menuCallback = HomeNavListener(activity, 1)
                        ))
                    }.commit()
            }
            // Like kind 1, but menuView, searchBtn and menuBtn keep their visibility; only the
            // menu's children are removed, and the top bar also blocks focus.
            4 -> {
                    activity.searchRecyclerView.visibility = View.VISIBLE
                    activity.menuView.removeAllViews()

                    activity.mainContainer.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
                    activity.topBar.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS

                    activity.editText.visibility = View.VISIBLE
                    activity.closeBtn.visibility = View.VISIBLE
                    activity.editText.text.clear()

                    activity.editText.requestFocus()
                    activity.mainContainer.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
                    if (activity.editText.requestFocus()) {
                        // Show software keyboard
                        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.showSoftInput(activity.editText, InputMethodManager.SHOW_IMPLICIT)
                    }

                    activity.setSearchVisible(true)

                    // Set up radio group
                    activity.typeSelector.visibility = View.VISIBLE
                    if (activity.radioGroup.childCount > 0) {
                        val firstChild = (activity.radioGroup.getChildAt(0) as RadioButton)
                        firstChild.isChecked = true
                    }
            }
            else -> {
                    activity.showHome()
            }
        }
    }
}
