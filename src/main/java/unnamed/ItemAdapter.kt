/*
 * Feeds a RecyclerView in one of two modes, fixed by which constructor is used. The map
 * constructor builds mode 0: it flattens language keys and their subtitle entries into one rows
 * list, where each Int key is a header row followed by its entries. In that mode items keeps the
 * current selection and mapper keeps the dialog handler. The list-and-functions constructor builds
 * mode 1: items is a list of TtiInfo cards, mapper turns an image value into a URL and rows holds
 * the card click action. Every override branches on mode and casts the shared fields to the type
 * that mode stores in them.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import carousel.CarouselViewHolder
import com.bumptech.glide.Glide
import com.priridex.app.R
import com.priridex.app.oskol
import app.core.AppConfig
import app.ui.dialogs.DialogActionHandler
import app.ui.DirectionalTransform
import app.ui.GradientTransformation
import app.ui.TransitionDirection
import app.checksum.TtiInfo
import sorting.KeyComparator
import subtitle.SubtitleItems
import java.util.TreeMap

// Mode 0 lists subtitles grouped by language, mode 1 lists title cards.
class ItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    val mode: Int
    val rows: Any?
    var items: Any?
    val mapper: (Any?) -> Any?

    // The names unnamed.ClickHandler uses: the selected subtitle (mode 0), the
    // dialog handler told of a selection (mode 0) and the card click action (mode 1).
    var selectedItem: Any?
        get() = items
        set(value) { items = value }
    val onItemSelected: (Any?) -> Any? get() = mapper
    val onItemClick: Any? get() = rows

    /**
     * For the map {0:[a,b], 5:[c]} the rows become [0, a, b, 5, c]. The owner starts out in items,
     * so the row equal to it is drawn as selected.
     */
    constructor(map: LinkedHashMap<Int, List<Any>>, owner: SubtitleItems, dialogHandler: DialogActionHandler) : super() {
        this.mode = 0
        this.items = owner
        this.mapper = dialogHandler
        val list = ArrayList<Any>()
        this.rows = list

        list.clear()

        // Subtitles bundled with the film (key 0) come first.
        map[0]?.let {
            // The key itself goes in as the header row, which onBindViewHolder labels with its
            // fixed bundled-subtitle text.
            list.add(0)
            list.addAll(it)
        }

        // Copies every other key so that key 0 is not listed a second time by the sorted pass
        // below.
        val map1 = LinkedHashMap<Int, List<Any>>()
        for ((key, value) in map) {
            if (key != 0) {
                map1[key] = value
            }
        }

        // The remaining groups follow in the order KeyComparator(2) gives their keys, not in the
        // map's insertion order.
        val treeMap = TreeMap<Int, List<Any>>(KeyComparator(2))

        treeMap.putAll(map1)
        for ((key, value) in treeMap) {
            list.add(key)
            list.addAll(value)
        }
    }

    constructor(items: List<*>, mapper: (Any?) -> Any?, rows: (Any?) -> Any?) : super() {
        this.mode = 1
        this.items = items
        this.mapper = mapper
        this.rows = rows
    }

    /**
     * In mode 0 headers and entries both count as rows, so the example map above gives 5.
     */
    override fun getItemCount(): Int {
        return when (this.mode) {
            0 -> rows.let { (it as ArrayList<*>).size }
            else -> (items as List<*>).size
        }
    }

    override fun getItemViewType(position: Int): Int {
        if (this.mode == 0) {
            rows.let { list ->
                val obj = (list as ArrayList<*>)[position]
                // Header keys become view type 0 and subtitle entries type 1, and
                // onCreateViewHolder depends on this pairing. Any other element type in a group
                // list throws here.
                if (obj is Int) return 0
                if (obj is SubtitleItems) return 1
                throw IllegalArgumentException("Invalid type")
            }
        }
        // Mode 1 uses the default type, which onCreateViewHolder ignores because every mode 1 row
        // is a card.
        return super.getItemViewType(position)
    }

    override fun onAttachedToRecyclerView(view: RecyclerView) {
        super.onAttachedToRecyclerView(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (this.mode) {
            0 -> {
                val rowList = rows as ArrayList<*>
                if (holder is TitleViewHolder) {
                    val integer = rowList[position] as Int
                    // Key 0 has its own fixed label. Other keys are looked up in
                    // AppConfig.languages, and a key missing there shows as Unknown Language.
                    val s = if (integer == 0) "زیرنویس همراه فیلم" else AppConfig.languages[integer] ?: "Unknown Language"
                    holder.titleView.text = s
                } else if (holder is DetailViewHolder) {
                    val item = rowList[position] as SubtitleItems
                    val joined = item.keys.joinToString(" ")
                    if (item.deaf) holder.secondaryText.visibility = View.VISIBLE
                    else holder.secondaryText.visibility = View.GONE
                    // An entry with no keys is named from its link instead: the last path segment
                    // with .srt.zst removed, so a link ending in /film.fa.srt.zst shows film.fa.
                    if (item.keys.size > 0) {
                        holder.primaryText.text = joined
                    } else {
                        holder.primaryText.text = item.link.split("/").last().replace(".srt.zst", "")
                    }

                    holder.itemView.apply {
                        // The row equal to items, the current selection, gets the selected colour.
                        // The listener is replaced on every bind, so a recycled view always acts
                        // on the item it now shows.
                        setBackgroundResource(
                            if (item == items) R.color.subtitle_row_selected
                            else R.color.subtitle_row_normal
                        )
                        setOnClickListener(ClickHandler(0, this@ItemAdapter, item))
                    }
                }
            }
            else -> this.bindCard(holder as CarouselViewHolder, position)
        }
    }

    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (this.mode) {
            0 ->
                LayoutInflater.from(group.context).let {
                    when (viewType) {
                        0 -> {
                            TitleViewHolder(
                                it.inflate(
                                    R.layout.item_subtitle_header,
                                    group,
                                    false
                                )
                            )
                        }
                        1 -> {
                            DetailViewHolder(
                                it.inflate(
                                    R.layout.item_subtitle_row,
                                    group,
                                    false
                                )
                            )
                        }
                        else -> throw IllegalArgumentException("Invalid view type")
                    }
                }
            else -> createCardHolder(group)
        }
    }

    override fun onDetachedFromRecyclerView(view: RecyclerView) {
        super.onDetachedFromRecyclerView(view)
    }

    fun bindCard(holder: CarouselViewHolder, position: Int) {
        val item = (this.items as List<*>).get(position) as TtiInfo
        holder.run {
            title.run<TextView, Unit> {
                text = item.title2
                isSelected = true
            }
            subtitle.run<TextView, Unit> {
                text = item.title3
                isSelected = true
            }
        }
        // mapper must return a String here, or the cast throws. The same URL goes to
        // GradientTransformation along with four edge DirectionalTransforms before Glide loads
        // into the card image.
        val s = this.mapper(item.img) as String
        holder.image.apply {
            val request = Glide.with(context).load(s)
            val transforms = listOf(
                DirectionalTransform(0.0F, 0.2F, TransitionDirection.TOP_TO_BOTTOM),
                DirectionalTransform(0.6F, 1.0F, TransitionDirection.BOTTOM_TO_TOP),
                DirectionalTransform(0.0F, 0.2F, TransitionDirection.LEFT_TO_RIGHT),
                DirectionalTransform(0.8F, 1.0F, TransitionDirection.RIGHT_TO_LEFT)
            )
            request.transform(GradientTransformation(s, transforms)).into(this)
        }

        val clickHandler = ClickHandler(16, this, item)
        holder.root.setOnClickListener(clickHandler)
    }

    companion object {

        /**
         * Low-power mode inflates the lite card layout, and either layout must have card_image,
         * card_title and card_subtitle views. root is the inflated view itself, which is where
         * bindCard attaches the click handler.
         */
        fun createCardHolder(parent: ViewGroup): CarouselViewHolder {
            return LayoutInflater.from(parent.context)
                .inflate(
                    (if (oskol.lowPowerMode) R.layout.item_person_card_lite else R.layout.item_person_card),
                    parent, false
                )
                .let {
                    CarouselViewHolder(it).apply {
                        this.root = it
                        this.image = it.findViewById(R.id.card_image)
                        this.title = it.findViewById(R.id.card_title)
                        this.subtitle = it.findViewById(R.id.card_subtitle)
                    }
                }
        }
    }
}
