/*
 * A panel with two range sliders under an enabling checkbox. Checking or unchecking the box sets
 * isEnabled, which dims or restores an optional preview row and animates the content section open
 * or shut. Each slider move stores its pair in slide1Range or slide2Range, notifies the matching
 * listener and rewrites the preview's "min - max" labels through the current formatters.
 * setup(config) applies ranges and steps from a SliderConfig and leaves the panel disabled.
 * setEnabled reads previewLayout, so a preview must be inflated, from rf_preview_layout or
 * inflatePreview, before the enabled state changes.
 */
package com.priridex.app.Component.Widget.Filters

import range.FloatRange
import app.ui.filter.SliderConfig
import app.ui.filter.firstSliderRange
import app.ui.filter.firstSteps
import app.ui.filter.secondSliderRange
import app.ui.filter.secondSteps
import range.end
import range.start
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.cardview.widget.CardView
import com.google.android.material.slider.RangeSlider
import com.priridex.app.R

class RatingFilterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
) : LinearLayout(context, attrs) {

    lateinit var enableCheckbox: CheckBox
    private lateinit var slideTitle1: TextView
    private lateinit var slideTitle2: TextView
    lateinit var slider1: RangeSlider
    lateinit var slider2: RangeSlider
    private lateinit var titleLayout: LinearLayout
    private lateinit var filterParent: CardView

    // Optional range value labels found in the preview layout
    private var slider2ValueText: TextView? = null
    private var slider1ValueText: TextView? = null

    /**
     * toInt truncates toward zero, so 4.7 shows as "4".
     */
    private var slider1Formatter: (Float) -> String = { v -> v.toInt().toString() }
    private var slider2Formatter: (Float) -> String = { v -> v.toInt().toString() }

    /**
     * Listeners receive the new bounds after the matching stored range has been updated.
     */
    var slider1RangeListener: ((min: Float, max: Float) -> Unit)? = null
    var slider2RangeListener: ((min: Float, max: Float) -> Unit)? = null

    private val animationDuration = 300L

    private lateinit var contentLayout: LinearLayout
    private lateinit var previewLayout: View
    lateinit var config: SliderConfig
    private var previewBackgroundColor = 0
    /**
     * Both ranges read (0, 0) until setup runs or a slider moves.
     */
    var slide1Range = FloatRange(0f, 0f)
    var slide2Range = FloatRange(0f, 0f)

    /**
     * enable and isFilterEnabled reflect the checkbox, not View.isEnabled, which can differ after
     * setup sets isEnabled to false.
     */
    val enable get() = enableCheckbox.isChecked
    val Content: LinearLayout get() = contentLayout

    fun isFilterEnabled(): Boolean = isEnableChecked()

    companion object{
        const val DEFAULT_ORIENTATION = 0

    }
    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_rating_filter, this, true)

        enableCheckbox = findViewById(R.id.filterCheckBox)
        slideTitle1 = findViewById(R.id.slideTitle1)
        slideTitle2 = findViewById(R.id.slideTitle2)
        slider2 = findViewById(R.id.slider2)
        slider1 = findViewById(R.id.slider1)
        titleLayout = findViewById(R.id.slideValuesLayout)
        filterParent = findViewById(R.id.filterParent)
        contentLayout = findViewById(R.id.contentLayout)
        // Setting isEnabled runs the overridden setEnabled below, so each toggle starts the expand
        // or collapse animation.
        enableCheckbox.setOnCheckedChangeListener { _, _ ->
            isEnabled = enableCheckbox.isChecked
        }
        slider2.addOnChangeListener { s, _, _ ->
            val min = s.values[0]
            val max = s.values[1]
            slide2Range = FloatRange(min, max)
            slider2RangeListener?.invoke(min, max)
            updateRangeLabels()
        }
        slider1.addOnChangeListener { s, _, _ ->
            val min = s.values[0]
            val max = s.values[1]
            slide1Range = FloatRange(min, max)
            slider1RangeListener?.invoke(min, max)
            updateRangeLabels()
        }
        val typedArray =
            context.theme.obtainStyledAttributes(attrs, R.styleable.RatingFilter, 0, 0)
        try {

            slideTitle1.text = typedArray.getString(R.styleable.RatingFilter_rf_title1) ?: ""
            slideTitle2.text = typedArray.getString(R.styleable.RatingFilter_rf_title2) ?: ""
            previewBackgroundColor =
                typedArray.getColor(R.styleable.RatingFilter_rf_preview_background, Color.TRANSPARENT)
            val previewLayoutRes = typedArray.getResourceId(
                R.styleable.RatingFilter_rf_preview_layout,
                0
            )
            // A resource id of 0 means the attribute was absent, so no preview row is created.
            if (previewLayoutRes != 0) {
                inflatePreview(previewLayoutRes)
            }
        } finally {
            typedArray.recycle()
        }

    }

    fun isEnableChecked(): Boolean {
        return enableCheckbox.isChecked
    }

    fun inflatePreview(@LayoutRes layoutRes: Int) {
        val inflater = LayoutInflater.from(context)
        // Inflated with attachToRoot false and then added to titleLayout explicitly, with
        // LinearLayout params that match that parent.
        previewLayout = inflater.inflate(layoutRes, this, false)
        slider2ValueText = previewLayout.findViewById(R.id.slider2ValueText)
        slider1ValueText = previewLayout.findViewById(R.id.slider1ValueText)
        // Forcing LTR keeps the "min - max" labels in the same order in right-to-left locales.
        previewLayout.layoutDirection = LAYOUT_DIRECTION_LTR
        previewLayout.layoutParams =
            LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .apply {
                    gravity = Gravity.CENTER_VERTICAL
                }
        titleLayout.addView(previewLayout)
        previewLayout.setOnClickListener {
            app.ui.click.ClickHandler(this, 6).onClick(it)
        }
        // The card background is only coloured when a preview exists; without the attribute it
        // becomes transparent.
        filterParent.setCardBackgroundColor(previewBackgroundColor)

    }

    /**
     * With slide1Range (1.0, 4.5) and the default formatter, slider1ValueText shows "1 - 4".
     */
    fun updateRangeLabels() {
        slider1ValueText?.let { text ->
            val min = slider1Formatter(slide1Range.start)
            val max = slider1Formatter(slide1Range.end)
            text.text = "$min - $max"
        }
        slider2ValueText?.let { text ->
            val min = slider2Formatter(slide2Range.start)
            val max = slider2Formatter(slide2Range.end)
            text.text = "$min - $max"
        }
    }

    /**
     * Collapsing animates the height to 0 but leaves visibility VISIBLE, which is why expansion
     * also checks for height <= 0. To expand, the content is measured at this view's exact width
     * with unbounded height to find its natural height. The height is then set to 0 and animated
     * up to that value over 300 ms, with a relayout on every frame.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Disabled panels drop the preview to half opacity.
        val targetAlpha = if (enabled) 1.0f else 0.5f
        previewLayout.alpha = targetAlpha
        if (enabled) {
            if (contentLayout.visibility != View.VISIBLE || contentLayout.height <= 0) {
                contentLayout.visibility = View.VISIBLE
                contentLayout.measure(
                    MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                )
                val targetHeight = contentLayout.measuredHeight
                contentLayout.layoutParams.height = 0
                val animator = ValueAnimator.ofInt(0, targetHeight)
                animator.duration = animationDuration
                animator.addUpdateListener { value ->
                    contentLayout.layoutParams.height = value.animatedValue as Int
                    contentLayout.requestLayout()
                }
                animator.start()
            }
        } else {
            if (contentLayout.visibility != View.GONE) {
                // For example, content 240 px tall shrinks from 240 to 0 over animationDuration.
                val animator = ValueAnimator.ofInt(contentLayout.height, 0)
                animator.duration = animationDuration
                animator.addUpdateListener { value ->
                    contentLayout.layoutParams.height = value.animatedValue as Int
                    contentLayout.requestLayout()
                }
                animator.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                    }
                })
                animator.start()
            }
        }
    }

    /**
     * Assigning slider1RangeListener directly has the same effect; each call replaces the previous
     * listener.
     */
    fun setOnSlider1RangeChanged(listener: (min: Float, max: Float) -> Unit) {
        slider1RangeListener = listener
    }

    fun setOnSlider2RangeChanged(listener: (min: Float, max: Float) -> Unit) {
        slider2RangeListener = listener
    }


    /**
     * The slider's popup label lambda reads slider1Formatter on each call, so it picks up the new
     * formatter too; this refresh updates the preview text straight away.
     */
    fun setSlider1Formatter(formatter: (Float) -> String) {
        slider1Formatter = formatter
        updateRangeLabels()
    }

    fun setSlider2Formatter(formatter: (Float) -> String) {
        slider2Formatter = formatter
        updateRangeLabels()
    }

    /** single entry — one call sets everything **/
    fun setup(config: SliderConfig) {
        this.config = config

        // second slider
        val (ss1Min, ss1Max) = config.secondSliderRange
        // Setting both thumbs to the bounds selects the full range. valueTo - valueFrom must be a
        // multiple of the step size, or RangeSlider throws when it validates its values.
        slider2.valueFrom = ss1Min
        slider2.valueTo = ss1Max
        slider2.setValues(ss1Min, ss1Max)
        slider2.setLabelFormatter { value ->
            slider2Formatter(value)
        }
        slider2.stepSize = config.secondSteps

        // first slider
        val (min1, max1) = config.firstSliderRange
        slider1.valueFrom = min1
        slider1.valueTo = max1
        slider1.setValues(min1, max1)
        slider1.setLabelFormatter { value -> slider1Formatter(value) }
        slider1.stepSize = config.firstSteps
        // The stored ranges are set directly instead of relying on the change listeners to fill
        // them.
        slide1Range = FloatRange(min1, max1)
        slide2Range = FloatRange(ss1Min, ss1Max)

        updateRangeLabels()
        // The panel starts collapsed and dimmed, and the checkbox is left unchanged.
        isEnabled = false
    }
}
