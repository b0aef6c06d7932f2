package app.tasks

/** The date picker's label refresh (kind 2 of app.ui.dialogs.DateChangedListener). */
typealias PickerRefreshRunnable = app.ui.dialogs.DateChangedListener
