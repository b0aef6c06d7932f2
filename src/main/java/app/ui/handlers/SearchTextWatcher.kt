/*
 * Starts a HomeActivity search after each edit of the search text, and both mode values behave the
 * same. The trimmed text is compared with the stored query. So typing "abc " after "abc" starts no
 * new search, because only outer spaces changed.
 */
package app.ui.handlers

import android.text.Editable
import android.text.TextWatcher
import com.priridex.app.UI.Activities.HomeActivity

class SearchTextWatcher(private val activity: HomeActivity, private val mode: Int) : TextWatcher {
    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
    override fun afterTextChanged(s: Editable?) { if (mode == 0) {
        val text = s.toString().trim()
        // query is set before search() because the load job reads activity.query for the request.
        if (text != activity.query) { activity.query = text
            activity.search() }
    } else {
        val text = s.toString().trim()
        if (text != activity.query) { activity.query = text
            activity.search() }
    } }
}
