// Stand-in: the R8-renamed PersianDate (Jalali calendar date, library served only by JitPack) that
// app/cache/TaggedHolder kind 15 holds. Members are the ones its callers use: b year, c month,
// d day, a(...) recompute, h(day) set day, f() month name, l day names, static b(date) weekday index.
package J6

import java.util.Calendar
import java.util.GregorianCalendar

class a_2 {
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
        fun b(date: a_2): Int {
            val g = GregorianCalendar(date.gregorian[0], date.gregorian[1] - 1, date.gregorian[2])
            return g.get(Calendar.DAY_OF_WEEK) % 7
        }

        private fun toJalali(gy: Int, gm: Int, gd: Int): IntArray {
            val gdm = intArrayOf(0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334)
            val gy2 = if (gm > 2) gy + 1 else gy
            var days = 355666 + 365 * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400 + gd + gdm[gm - 1]
            var jy = -1595 + 33 * (days / 12053)
            days %= 12053
            jy += 4 * (days / 1461)
            days %= 1461
            if (days > 365) {
                jy += (days - 1) / 365
                days = (days - 1) % 365
            }
            val jm = if (days < 186) 1 + days / 31 else 7 + (days - 186) / 30
            val jd = 1 + if (days < 186) days % 31 else (days - 186) % 30
            return intArrayOf(jy, jm, jd)
        }

        private fun toGregorian(jy0: Int, jm: Int, jd: Int): IntArray {
            val jy = jy0 + 1595
            var days = -355668 + 365 * jy + (jy / 33) * 8 + ((jy % 33) + 3) / 4 + jd +
                if (jm < 7) (jm - 1) * 31 else (jm - 7) * 30 + 186
            var gy = 400 * (days / 146097)
            days %= 146097
            if (days > 36524) {
                gy += 100 * (--days / 36524)
                days %= 36524
                if (days >= 365) days++
            }
            gy += 4 * (days / 1461)
            days %= 1461
            if (days > 365) {
                gy += (days - 1) / 365
                days = (days - 1) % 365
            }
            var gd = days + 1
            val leap = (gy % 4 == 0 && gy % 100 != 0) || gy % 400 == 0
            val sal = intArrayOf(0, 31, if (leap) 29 else 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31)
            var gm = 0
            while (gm < 13 && gd > sal[gm]) { gd -= sal[gm]; gm++ }
            return intArrayOf(gy, gm, gd)
        }
    }
}
