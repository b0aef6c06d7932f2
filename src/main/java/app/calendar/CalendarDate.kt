package app.calendar

/** The Persian date the date holders carry (persiandate.PersianDate): `CalendarDate()` is today. */
typealias CalendarDate = persiandate.PersianDate
