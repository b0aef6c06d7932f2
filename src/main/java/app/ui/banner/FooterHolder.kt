package app.ui.banner

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The "more" footer at the end of a poster row. */
class FooterHolder(view: View) : RecyclerView.ViewHolder(view)
