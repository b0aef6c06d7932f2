// Stand-in for ir.hamsaa.persiandatepicker.PersianDatePicker (com.github.aliab:Persian-Date-Picker-Dialog,
// served only by JitPack): a row of three NumberPickers (year, month, day) over a Persian date.
// Only the members the app calls; the wheels' numbers take the layout's android:textColor. As in the
// release build, the date it hands out is the app's own date holder (app.cache.TaggedHolder kind 15,
// which carries a persiandate.PersianDate PersianDate).
package ir.hamsaa.persiandatepicker

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.NumberPicker
import app.cache.TaggedHolder
import java.util.Date

class PersianDatePicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /** Called when the user turns one of the wheels (not when the code sets the date). */
    fun interface OnDateChangedListener {
        fun onDateChanged(newYear: Int, newMonth: Int, newDay: Int)
    }

    private val yearPicker = NumberPicker(context)
    private val monthPicker = NumberPicker(context)
    private val dayPicker = NumberPicker(context)
    private val date = TaggedHolder(15)
    private var listener: OnDateChangedListener? = null
    private var max = (date.`object` as persiandate.PersianDate).b + 10
    private var min = (date.`object` as persiandate.PersianDate).b - 100

    val maxYear: Int get() = max
    val minYear: Int get() = min

    /** The picked date. */
    val persianDate: TaggedHolder get() = date

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        monthPicker.minValue = 1
        monthPicker.maxValue = 12
        dayPicker.minValue = 1
        val colors = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.textColor))
        val textColor = colors.getColorStateList(0)
        colors.recycle()
        for (wheel in arrayOf(yearPicker, monthPicker, dayPicker)) {
            if (textColor != null) wheel.textColor = textColor.defaultColor
            addView(wheel, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            wheel.setOnValueChangedListener { _, _, _ -> onPicked() }
        }
        refresh()
    }

    fun setMaxYear(year: Int) {
        max = year
        refresh()
    }

    fun setMinYear(year: Int) {
        min = year
        refresh()
    }

    fun setDayVisibility(visible: Boolean) {
        dayPicker.visibility = if (visible) VISIBLE else GONE
    }

    fun setOnDateChangedListener(listener: OnDateChangedListener) {
        this.listener = listener
    }

    fun setDisplayPersianDate(value: TaggedHolder) {
        val shown = value.`object` as persiandate.PersianDate
        date.setDate(shown.b, shown.c, shown.d)
        refresh()
    }

    fun setDisplayDate(value: Date) {
        val shown = calendar.PersianDate(value.time)
        date.setDate(shown.b, shown.c, shown.d)
        refresh()
    }

    private fun onPicked() {
        val year = yearPicker.value
        val month = monthPicker.value
        val day = dayPicker.value.coerceAtMost(monthLength(year, month))
        date.setDate(year, month, day)
        refresh()
        listener?.onDateChanged(year, month, day)
    }

    /** Keeps the date inside the year bounds and the wheels on the date. */
    private fun refresh() {
        val current = date.`object` as persiandate.PersianDate
        val year = if (min <= max) current.b.coerceIn(min, max) else current.b
        val day = current.d.coerceAtMost(monthLength(year, current.c))
        if (year != current.b || day != current.d) date.setDate(year, current.c, day)
        yearPicker.minValue = minOf(min, year)
        yearPicker.maxValue = maxOf(max, year)
        yearPicker.value = year
        monthPicker.value = current.c
        dayPicker.maxValue = monthLength(year, current.c)
        dayPicker.value = day
    }

    private fun monthLength(year: Int, month: Int): Int = when {
        month <= 6 -> 31
        month <= 11 -> 30
        (25 * year + 11) % 33 < 8 -> 30
        else -> 29
    }
}
