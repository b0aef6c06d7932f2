/*
 * An expandable card view. It inflates a title, a checkbox and a content container, then reads the
 * title, background colour, corner radius, elevation, expanded and title-disabled flags from XML
 * attributes. Tapping the title toggles the checkbox and shows or hides the content to match,
 * unless the title is disabled. After init, addView moves children declared in XML into the
 * content container, and isChecked reports whether the content is open.
 */
package com.priridex.app.Component.Widget.Filters

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.cardview.widget.CardView
import com.priridex.app.R

class FilterCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?) : CardView(context, attrs, 0) {

    /**
     * The checkbox doubles as the open/closed state; `expanded` is only read once, during init.
     */
    lateinit var checkBox: CheckBox
    private lateinit var titleTextView: TextView
    lateinit var contentContainer: LinearLayout
    private var title: String = ""
    private var expanded: Boolean = true
    @ColorInt
    private var backgroundColor: Int = Color.TRANSPARENT
    val animationDuration = 300L
    var titleDisabled: Boolean = false
    companion object{
        const val DEFAULT_STYLE = 0
    }
    /**
     * While this inflate runs, contentContainer is not yet set, so addView attaches the layout's
     * own children directly to the card.
     */
    init {
        // Inflate the underlying XML layout into this CardView.
        LayoutInflater.from(context).inflate(R.layout.view_filter_card, this, true)
        // With defStyleAttr 0 no theme default applies, so attributes missing from XML take the
        // fallback values below.
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.FilterCard, DEFAULT_STYLE, 0)
        try {
            title = a.getString(R.styleable.FilterCard_fcv_title) ?: ""
            backgroundColor = a.getColor(R.styleable.FilterCard_fcv_backgroundColor,Color.TRANSPARENT)
            val cornerRadius = a.getDimension(R.styleable.FilterCard_fcv_cornerRadius, context.resources.getDimension(R.dimen.filter_card_radius))
            radius = cornerRadius
            elevation = a.getDimension(R.styleable.FilterCard_fcv_elevation, context.resources.getDimension(R.dimen.filter_card_elevation))
            expanded = a.getBoolean(R.styleable.FilterCard_fcv_expanded, true)
            titleDisabled = a.getBoolean(R.styleable.FilterCard_fcv_titleDisable, false)
        } finally {
            // recycle sits in finally so the TypedArray is released even if a read throws.
            a.recycle()
        }
        titleTextView = findViewById(R.id.filterLabel)
        checkBox = findViewById(R.id.filterCheckBox)
        contentContainer = findViewById(R.id.filterContent)
        val titleLayout = findViewById<LinearLayout>(R.id.filterTitle)
        titleTextView.text = title
        // Transparent means "unset" here: an explicitly transparent colour in XML also leaves the
        // card's default background.
        if (backgroundColor != Color.TRANSPARENT) setCardBackgroundColor(backgroundColor)
        // A disabled title forces the content open, since nothing could open it later. If neither
        // flag is set, the checkbox and visibility keep whatever the layout file defines.
        if (expanded || titleDisabled) {
            checkBox.isChecked = true
            contentContainer.visibility = View.VISIBLE
        }

        if(!titleDisabled){
            titleTextView.setOnClickListener {
                checkBox.isChecked = !checkBox.isChecked
                // For example, tapping an open card unchecks the box and sets GONE, so the content
                // stops taking space.
                val visible = if (checkBox.isChecked) View.VISIBLE else View.GONE
                contentContainer.visibility = visible
            }
        }
        else {
            titleTextView.isFocusable = false
            titleTextView.isClickable = false
        }
    }


    override fun addView(child: View?, index: Int, params: android.view.ViewGroup.LayoutParams?) {
        // When inflating the layout we might add children defined in XML.
        // These will be added to `contentContainer` rather than directly to the CardView.
        if (!::contentContainer.isInitialized || child == null) {
            super.addView(child, index, params)
        } else {
            contentContainer.addView(child, params)
        }
    }


    fun isChecked() = checkBox.isChecked
}
