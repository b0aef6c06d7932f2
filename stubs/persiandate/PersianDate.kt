// Stand-in: the R8-renamed PersianDate (Jalali calendar date, library served only by JitPack) that
// app/cache/TaggedHolder kind 15 holds. Members are the ones its callers use: b year, c month,
// d day, a(...) recompute, h(day) set day, f() month name, l day names, static b(date) weekday index.
package persiandate

import java.util.Calendar
import java.util.GregorianCalendar

class PersianDate {
    @JvmField var b: Int
    @JvmField var c: Int
    @JvmField var d: Int
    @JvmField val l = arrayOf("شنبه", "یک‌شنبه", "دوشنبه", "سه‌شنبه", "چهارشنبه", "پنج‌شنبه", "جمعه")
    private val months = arrayOf("فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور",
        "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند")
    private var gregorian: IntArray

    constructor() {
        val now = Calendar.getInstance()
        val j = toJalali(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH))
        b = j[0]; c = j[1]; d = j[2]
        gregorian = toGregorian(b, c, d)
    }

    /** Recomputes the Gregorian date after a field changed. */
    fun a(changed: Boolean) {
        gregorian = toGregorian(b, c, d)
    }

    fun h(day: Int) {
        require(day in 1..31) { "PersianDate Error: ##=> Day must be between 1 and 31" }
        d = day
        a(true)
    }

    /** Month name. */
    fun f(): String = months[c - 1]

    companion object {
        /** Index into l of the weekday: 0 = Saturday. */
        @JvmStatic
        fun b(date: PersianDate): Int {
            val g = GregorianCalendar(date.gregorian[0], date.gregorian[1] - 1, date.gregorian[2])
            return g.get(Calendar.DAY_OF_WEEK) % 7
        }

        private fun toJalali(gy: Int, gm: Int, gd: Int): IntArray = calendar.JalaliCalendar.toJalali(gy, gm, gd)

        private fun toGregorian(jy: Int, jm: Int, jd: Int): IntArray = calendar.JalaliCalendar.toGregorian(jy, jm, jd)
    }
}
