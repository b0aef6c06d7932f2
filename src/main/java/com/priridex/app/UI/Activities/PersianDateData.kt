package com.priridex.app.UI.Activities

import app.cache.TaggedHolder

/**
 * The date a kind-15 holder (AuthActivity's PersianDateValue) carries. The holder keeps its one
 * persiandate.PersianDate for life, so setting copies the given date's year, month and day into it.
 */
var TaggedHolder.data: persiandate.PersianDate
    get() = `object` as persiandate.PersianDate
    set(value) {
        val date = `object` as persiandate.PersianDate
        date.b = value.b
        date.c = value.c
        date.d = value.d
        date.a(true)
    }

/** The sign-in screen's names for a PersianDate's fields (persiandate.PersianDate: b year, c month, d day). */
val persiandate.PersianDate.year: Int get() = b
val persiandate.PersianDate.month: Int get() = c
val persiandate.PersianDate.day: Int get() = d
val persiandate.PersianDate.millis: Long get() = calendar.JalaliCalendar.millis(this)
