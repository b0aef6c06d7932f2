package dates

/** The sign-in screen's date holder is app.cache.TaggedHolder (kind 15 holds a J6.a_2 PersianDate). */
typealias PersianDateValue = app.cache.TaggedHolder
