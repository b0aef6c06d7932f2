package dates

/** The sign-in screen's date holder is app.cache.TaggedHolder (kind 15 holds a persiandate.PersianDate PersianDate). */
typealias PersianDateValue = app.cache.TaggedHolder
