// Stand-in for ChipNavigationBar (com.ismaeldivita.chipnavigation, JitPack only, not served by a
// registry): a plain horizontal bar with one TextView per item of the menu named by the
// `app:cnb_menuResource` attribute. Each item view takes the menu item's id, so a tap selects it.
// Only the members the app calls are here.
package com.ismaeldivita.chipnavigation

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.Menu
import android.view.MenuInflater
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView

class ChipNavigationBar(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private var listener: ((Int) -> Unit)? = null

    init {
        orientation = HORIZONTAL
        val styled = context.obtainStyledAttributes(attrs, intArrayOf(com.priridex.app.R.attr.cnb_menuResource))
        val menuRes = styled.getResourceId(0, 0)
        styled.recycle()
        if (menuRes != 0) {
            val menu: Menu = PopupMenu(context, this).menu
            MenuInflater(context).inflate(menuRes, menu)
            for (i in 0 until menu.size()) {
                val item = menu.getItem(i)
                val chip = TextView(context)
                chip.id = item.itemId
                chip.text = item.title
                chip.gravity = Gravity.CENTER
                chip.setTextColor(Color.WHITE)
                chip.isFocusable = true
                chip.setOnClickListener { setItemSelected(item.itemId, true, true) }
                addView(chip, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
            }
        }
    }

    fun setOnItemSelectedListener(listener: (Int) -> Unit) {
        this.listener = listener
    }

    /** Marks the item with [id] selected; with [dispatchAction] the listener hears of it. */
    fun setItemSelected(id: Int, isSelected: Boolean = true, dispatchAction: Boolean = true) {
        for (i in 0 until childCount) {
            val chip = getChildAt(i)
            chip.isSelected = isSelected && chip.id == id
            chip.alpha = if (chip.isSelected) 1f else 0.6f
        }
        if (isSelected && dispatchAction) listener?.invoke(id)
    }
}
