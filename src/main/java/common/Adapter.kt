package common

import android.content.Context
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.checksum.MediaFile

/**
 * The file list of a title's group: one row per entry (sub-groups first, then files), showing its
 * titles or description. A tap hands the row's position to [onItemClick].
 */
class Adapter(
    val context: Context,
    val items: List<Any?>,
    val recyclerView: RecyclerView,
    val onItemClick: (Any?) -> Any?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val row = TextView(context)
        row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, context.resources.displayMetrics).toInt()
        row.setPadding(padding, padding, padding, padding)
        row.isFocusable = true
        return object : RecyclerView.ViewHolder(row) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val file = items[position] as MediaFile
        val row = holder.itemView as TextView
        row.text = file.titles.joinToString(" ").ifEmpty { file.description }
        row.setOnClickListener { onItemClick(holder.bindingAdapterPosition) }
    }
}
