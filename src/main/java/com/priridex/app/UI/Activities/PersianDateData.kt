package com.priridex.app.UI.Activities

import app.cache.TaggedHolder

/**
 * The date a kind-15 holder (AuthActivity's PersianDateValue) carries. The holder keeps its one
 * J6.a_2 for life, so setting copies the given date's year, month and day into it.
 */
var TaggedHolder.data: J6.a_2
    get() = `object` as J6.a_2
    set(value) {
        val date = `object` as J6.a_2
        date.b = value.b
        date.c = value.c
        date.d = value.d
        date.a(true)
    }

/** The sign-in screen's names for a PersianDate's fields (J6.a_2: b year, c month, d day). */
val J6.a_2.year: Int get() = b
val J6.a_2.month: Int get() = c
val J6.a_2.day: Int get() = d
val J6.a_2.millis: Long get() = calendar.JalaliCalendar.millis(this)
