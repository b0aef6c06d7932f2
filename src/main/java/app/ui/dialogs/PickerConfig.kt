package app.ui.dialogs

import android.content.Context
import android.widget.TextView
import app.cache.TaggedHolder as DateHolder
import app.checksum.OAuth
import app.data.TaggedHolder as ResultHolder

/**
 * Settings of the date-picker dialog (DialogActionHandler 0 builds it, DatePickerClickListener
 * answers its buttons). Years are Persian; maxYear/minYear -1 mean this year, 0 keeps the
 * picker's own bound.
 */
class PickerConfig(val context: Context) {
    var title: String? = null
    var text: String? = null
    var mode = 0
    var defaultYear = 0
    var maxYear = -1
    var minYear = 0
    var showDay = true
    var showCancel = true
    var showToday = true
    var positiveText = "تایید"
    var todayText = "امروز"

    /** The date shown first (a kind-15 holder); null leaves the picker on today. */
    var initialDate: DateHolder? = null

    /** Confirm: setBirth with this callback; its owner is the AuthActivity, its action runs after. */
    var onConfirm: ResultHolder? = null

    /** The sign-in screen's names for the members above. */
    val selected: DateHolder
        get() = initialDate ?: DateHolder(15).also { initialDate = it }
    var onResult: ResultHolder?
        get() = onConfirm
        set(value) { onConfirm = value }
    var subtitle: String
        get() = positiveText
        set(value) { positiveText = value }

    /** Shows the picked date (weekday, day, month, year) in the label above the buttons. */
    fun updateLabel(label: TextView, date: DateHolder?) {
        label.text = date?.formatDate() ?: ""
    }
}

/** The date a kind-15 holder carries (persiandate.PersianDate). */
val DateHolder.value: Any?
    get() = `object`

/** A 4-argument ResultHolder built as (owner, action, kind, flag). */
val ResultHolder.owner: Any?
    get() = primary
val ResultHolder.action: Any?
    get() = secondary

/** The session's names in the dialogs: token = carry, userId = id. */
val OAuth.token: String
    get() = carry
val OAuth.userId: Int
    get() = id

/** The dialogs' names for a CalendarDate's fields (persiandate.PersianDate: b year; Gregorian month 1..12). */
val persiandate.PersianDate.year: Int
    get() = b
val persiandate.PersianDate.gregorianYear: Int
    get() = calendar.JalaliCalendar.toGregorian(b, c, d)[0]
val persiandate.PersianDate.gregorianMonth: Int
    get() = calendar.JalaliCalendar.toGregorian(b, c, d)[1]
val persiandate.PersianDate.gregorianDay: Int
    get() = calendar.JalaliCalendar.toGregorian(b, c, d)[2]
