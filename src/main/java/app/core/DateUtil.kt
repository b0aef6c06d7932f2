package app.core

import java.util.GregorianCalendar

/**
 * Gregorian year/month/day (month 1..12) to a timestamp at local midnight: the birth date the
 * server takes (setBirth, epoch ms) and the one the settings panel hands the picker (epoch seconds).
 */
object DateUtil {
    @JvmStatic
    fun toEpochMillis(year: Int, month: Int, day: Int): Long =
        GregorianCalendar(year, month - 1, day).timeInMillis

    @JvmStatic
    fun toEpochSeconds(year: Int, month: Int, day: Int): Long = toEpochMillis(year, month, day) / 1000L
}
