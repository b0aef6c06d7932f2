package app.ui.dialogs

import android.widget.TextView
import ir.hamsaa.persiandatepicker.PersianDatePicker

/**
 * Keeps the picker dialog's label on the picked date: kind 0 as the picker's date listener,
 * kind 2 as the Runnable posted after the "today" button moved the picker.
 */
class DateChangedListener(
    private val config: PickerConfig,
    private val label: TextView,
    private val picker: PersianDatePicker,
    private val kind: Int
) : PersianDatePicker.OnDateChangedListener, Runnable {

    override fun onDateChanged(newYear: Int, newMonth: Int, newDay: Int) {
        config.updateLabel(label, picker.persianDate)
    }

    override fun run() {
        config.updateLabel(label, picker.persianDate)
    }
}
