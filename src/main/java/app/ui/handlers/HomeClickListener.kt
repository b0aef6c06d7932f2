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
        val b = activity
        when (kind) {
            // Opens the settings menu; its filter callback is HomeFragmentCallback kind 4, which
            // calls showHome.
            0 -> {
                    b.searchRecyclerView.visibility = View.GONE
                    b.searchBtn.visibility = View.GONE
                    b.menuBtn.visibility = View.GONE

                    b.setSearchVisible(true)

                    // Old menu views are removed first so the container holds only the new
                    // settings fragment, which attaches later because commit is asynchronous.
                    b.menuView.removeAllViews()
                    b.supportFragmentManager.beginTransaction().apply {
                        replace(R.id.menuNavHostFragment, SettingsFragment(
                            onFilter = HomeFragmentCallback(b, 4)
                        ))
                    }.commit()
                    b.menuView.visibility = View.VISIBLE
            }
            1 -> {
                    b.searchRecyclerView.visibility = View.VISIBLE
                    b.menuView.visibility = View.GONE
                    b.searchBtn.visibility = View.GONE
                    b.menuBtn.visibility = View.GONE

                    b.editText.visibility = View.VISIBLE
                    b.closeBtn.visibility = View.VISIBLE
                    b.editText.text.clear()

                    b.editText.requestFocus()
                    // Blocking descendants keeps D-pad focus out of mainContainer while the search
                    // field is open.
                    b.mainContainer.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
                    // The keyboard is shown only when the field actually holds focus.
                    if (b.editText.requestFocus()) {
                        // Show software keyboard
                        val imm = b.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.showSoftInput(b.editText, InputMethodManager.SHOW_IMPLICIT)
                    }

                    b.setSearchVisible(true)

                    // Set up radio group
                    b.typeSelector.visibility = View.VISIBLE
                    // Checking the first button selects the default type; an empty group leaves
                    // nothing checked. Checking fires the group's checked-change listener if one
                    // is set.
                    if (b.radioGroup.childCount > 0) {
                        val firstChild = (b.radioGroup.getChildAt(0) as RadioButton)
                        firstChild.isChecked = true
                    }
            }
            2 -> {
                    b.showHome()
            }
            3 -> {
                    b.searchRecyclerView.visibility = View.GONE
                    b.setSearchVisible(true)

                    b.menuView.removeAllViews()
                    b.menuView.visibility = View.VISIBLE
                    // ── allow focus to land in menuView ──
                    b.menuView.isFocusable = true
                    b.menuView.isFocusableInTouchMode = true

                    // ── block focus from reaching other views ──
                    b.mainContainer.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
                    b.topBar.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
                    val bottomBarView = b.findViewById<ConstraintLayout>(R.id.bottom_search_container)
                    bottomBarView.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
                    b.supportFragmentManager.beginTransaction().apply {
                        // HomeNavListener kind 1 moves focus into the view the menu passes back.
                        replace(R.id.menuNavHostFragment, SettingsFragment(
                            menuCallback = HomeNavListener(b, 1)
                        ))
                    }.commit()
            }
            // Like kind 1, but also blocks top bar focus and leaves menuView, searchBtn and
            // menuBtn visibility as they are.
            4 -> {
                    b.searchRecyclerView.visibility = View.VISIBLE
                    b.menuView.removeAllViews()

                    b.mainContainer.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
                    b.topBar.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS

                    b.editText.visibility = View.VISIBLE
                    b.closeBtn.visibility = View.VISIBLE
                    b.editText.text.clear()

                    b.editText.requestFocus()
                    b.mainContainer.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
                    if (b.editText.requestFocus()) {
                        // Show software keyboard
                        val imm = b.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.showSoftInput(b.editText, InputMethodManager.SHOW_IMPLICIT)
                    }

                    b.setSearchVisible(true)

                    // Set up radio group
                    b.typeSelector.visibility = View.VISIBLE
                    if (b.radioGroup.childCount > 0) {
                        val firstChild = (b.radioGroup.getChildAt(0) as RadioButton)
                        firstChild.isChecked = true
                    }
            }
            else -> {
                    // Kind 2 and every unknown kind both return to home.
                    b.showHome()
            }
        }
    }
}
