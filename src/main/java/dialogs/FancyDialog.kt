package dialogs

/** The sign-in screen's name for the app's dialog. */
typealias FancyDialog = CustomDialogFragment
