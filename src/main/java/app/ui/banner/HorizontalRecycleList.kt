package app.ui.banner

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.priridex.app.R

/**
 * One titled poster row of the Home list: the section title, the "more" header button ([root],
 * shown only for sections with more titles) and the horizontal list of posters.
 */
class HorizontalRecycleList(context: Context) : LinearLayout(context) {
    val titleView: TextView
    val root: View
    val recyclerView: RecyclerView

    init {
        orientation = VERTICAL
        layoutParams = RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        LayoutInflater.from(context).inflate(R.layout.v_horizontal_list, this, true)
        titleView = findViewById(R.id.title2)
        root = findViewById(R.id.rightIcon)
        recyclerView = findViewById(R.id.recyclerView)
    }

    /** CarouselAdapter reaches the list under both names. */
    val recycler: RecyclerView get() = recyclerView
}

/** The name DispatchAction and AdapterViewHolder use for the row view. */
typealias BannerView = HorizontalRecycleList
