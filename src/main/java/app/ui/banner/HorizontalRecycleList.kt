package app.ui.banner

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.priridex.app.R

/**
 * One titled poster row of the Home list: the section title, the "more" header button
 * ([moreButton], shown only for sections with more titles) and the horizontal list of posters.
 */
class HorizontalRecycleList(context: Context) : LinearLayout(context) {
    val titleView: TextView
    val moreButton: View
    val recyclerView: RecyclerView

    init {
        orientation = VERTICAL
        layoutParams = RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        LayoutInflater.from(context).inflate(R.layout.v_horizontal_list, this, true)
        titleView = findViewById(R.id.title2)
        moreButton = findViewById(R.id.rightIcon)
        recyclerView = findViewById(R.id.recyclerView)
    }
}
