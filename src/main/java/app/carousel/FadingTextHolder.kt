/*
 * Holds a row inflated from v_list_text_item and finds its FadingTextView once, when the holder is
 * created.
 */
package app.carousel

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.priridex.app.R
import com.tomer.fadingtextview.FadingTextView

internal class FadingTextHolder(
    view: View
) : RecyclerView.ViewHolder(view) {
    val textView: FadingTextView

    init {
        textView = view.findViewById(R.id.textView)
    }
}
