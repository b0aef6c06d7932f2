package handlers

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import app.carousel.ItemListener
import app.checksum.IdTitles
import app.checksum.TtiInfo
import com.priridex.app.UI.Activities.MoreTitleActivity

/**
 * Clicks in the search results. Kind 3: a person card (TtiInfo) opens that person's titles
 * ("people/{id}"). Kind 2: a keyword chip (IdTitles) opens the keyword's titles ("keyword/{id}").
 */
class ItemClickHandler(val holder: RecyclerView.ViewHolder, val kind: Int) : (Any?) -> Any?, ItemListener {
    override fun invoke(item: Any?): Any? {
        val context = holder.itemView.context
        val intent = Intent(context, MoreTitleActivity::class.java)
        if (kind == 3) {
            val person = item as TtiInfo
            intent.putExtra("endpoint", "people/${person.id}")
            intent.putExtra("title", person.title2)
        } else {
            val keyword = item as IdTitles
            intent.putExtra("endpoint", "keyword/${keyword.id}")
            intent.putExtra("title", keyword.title1)
        }
        context.startActivity(intent)
        return Unit
    }

    override fun onItemClick(item: IdTitles) {
        invoke(item)
    }
}
