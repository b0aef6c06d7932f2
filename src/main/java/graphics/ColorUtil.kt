package graphics

/** The settings panel's name for app.core.ColorUtil (`rgb(y, m, d)` = epoch seconds of that day). */
typealias ColorUtil = app.core.ColorUtil
