/*
 * Shows each IdTitles entry as one text row from v_list_item, showing its title1 and passing taps
 * to the ItemListener with that entry. There is a single view type, so the TextHolder cast in
 * binding relies on onCreateViewHolder.
 */
package app.carousel

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.checksum.IdTitles
import com.priridex.app.R

internal class TextListAdapter(
    private val dataList: List<IdTitles>,
    val listener: ItemListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.v_list_item, parent, false)
        return TextHolder(v)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder as TextHolder) {
            val item = dataList[position]
            val title = item.title1
            textView.text = title
            // The click listener is set again on every bind, so a recycled row reports the entry
            // it currently shows.
            textView.setOnClickListener { listener.onItemClick(item) }
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

}
