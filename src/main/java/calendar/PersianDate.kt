/*
 * Converts between epoch milliseconds and Jalali dates by day arithmetic alone.
 * PersianDate(millis) reads the local Gregorian day, converts it with toJalali and stores year,
 * month and day in b, c and d. millis goes back through toGregorian to a GregorianCalendar at
 * local midnight.
 */
package calendar

import java.util.Calendar
import java.util.GregorianCalendar

/** The Persian date (persiandate.PersianDate) of the day of [millis], local time. */
fun PersianDate(millis: Long): persiandate.PersianDate {
    val day = Calendar.getInstance().apply { timeInMillis = millis }
    // Calendar months start at 0, while toJalali takes 1..12.
    val j = JalaliCalendar.toJalali(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH))
    val date = persiandate.PersianDate()
    date.b = j[0]
    date.c = j[1]
    date.d = j[2]
    date.a(true)
    return date
}

/** Gregorian (month 1..12) <-> Persian (Jalali) day conversion, the arithmetic (33-year) rule. */
object JalaliCalendar {
    fun toJalali(gy: Int, gm: Int, gd: Int): IntArray {
        val sums = intArrayOf(0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334)
        val gy2 = if (gm > 2) gy + 1 else gy
        // Days from a fixed origin. For example, 2024-03-20 gives 1094997, which leaves cycle 90
        // with remainder 10227, exactly seven 4-year blocks, so the result is 1403-01-01.
        var days = 355666 + 365 * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400 + gd + sums[gm - 1]
        // 12053 days is 33 Jalali years, 33 × 365 plus 8 leap days.
        var jy = -1595 + 33 * (days / 12053)
        days %= 12053
        jy += 4 * (days / 1461)
        days %= 1461
        // The first year of a 4-year block has 366 days, hence the days - 1.
        if (days > 365) {
            jy += (days - 1) / 365
            days = (days - 1) % 365
        }
        // Months 1-6 have 31 days each, 186 in all, and months 7-12 have 30.
        return if (days < 186) intArrayOf(jy, 1 + days / 31, 1 + days % 31)
        else intArrayOf(jy, 7 + (days - 186) / 30, 1 + (days - 186) % 30)
    }

    fun toGregorian(jy0: Int, jm: Int, jd: Int): IntArray {
        val jy = jy0 + 1595
        var days = -355668 + 365 * jy + (jy / 33) * 8 + ((jy % 33) + 3) / 4 + jd +
            if (jm < 7) (jm - 1) * 31 else (jm - 7) * 30 + 186
        var gy = 400 * (days / 146097)
        days %= 146097
        if (days > 36524) {
            days--
            gy += 100 * (days / 36524)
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
        val lengths = intArrayOf(0, 31, if (leap) 29 else 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31)
        var gm = 0
        // lengths[0] is 0, so the first pass only moves gm to 1. Day 80 of 2024 then ends as month
        // 3, day 20.
        while (gm < 13 && gd > lengths[gm]) {
            gd -= lengths[gm]
            gm++
        }
        return intArrayOf(gy, gm, gd)
    }

    /** Epoch ms of the Persian date's day at local midnight. */
    fun millis(date: persiandate.PersianDate): Long {
        val g = toGregorian(date.b, date.c, date.d)
        return GregorianCalendar(g[0], g[1] - 1, g[2]).timeInMillis
    }
}
