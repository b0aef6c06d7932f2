/*
 * Key handler for the search field. Both kind branches run the same steps. It reads only key-down
 * events: Enter stores the trimmed text as activity.query and reloads results, and D-pad down
 * moves focus out of the field. Returning true consumes the key; any other key and every key-up
 * event return false, so default handling continues.
 */
package app.ui.handlers

import android.view.KeyEvent
import android.view.View
import com.priridex.app.UI.Activities.HomeActivity

// Enter runs the search with the trimmed text, D-pad down leaves the search field
class HomeKeyListener(val activity: HomeActivity, val kind: Int) : View.OnKeyListener {
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
        when (kind) {
            0 -> {
                    // Filtering on ACTION_DOWN makes each press act once, because the matching
                    // ACTION_UP falls through to false.
                    if (event.action == KeyEvent.ACTION_DOWN) {
                        return if (keyCode == KeyEvent.KEYCODE_ENTER) {
                            val newQuery = activity.editText.text.toString().trim()
                            // Reloading happens only on a real change: typing " cats " and
                            // pressing Enter twice stores "cats" and reloads once. The second
                            // press still returns true.
                            if (activity.query != newQuery) {
                                activity.query = newQuery
                                activity.reloadResults()
                            }
                            true
                        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                            // Clearing focus leaves it to the framework to pick the next view,
                            // which is not set here.
                            activity.editText.clearFocus() // move focus away from EditText
                            true
                        } else {
                            false
                        }
                    }
                    return false
            }
            else -> {
                    if (event.action == KeyEvent.ACTION_DOWN) {
                        return if (keyCode == KeyEvent.KEYCODE_ENTER) {
                            val newQuery = activity.editText.text.toString().trim()
                            if (activity.query != newQuery) {
                                activity.query = newQuery
                                activity.reloadResults()
                            }
                            true
                        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                            activity.editText.clearFocus() // move focus away from EditText
                            true
                        } else {
                            false
                        }
                    }
                    return false
            }
        }
    }
}
