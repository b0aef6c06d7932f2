package app.calendar

/** The Persian date the date holders carry (J6.a_2): `CalendarDate()` is today. */
typealias CalendarDate = J6.a_2
