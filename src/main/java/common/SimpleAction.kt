package common

/** An action without arguments run by a click (app.ui.click.ClickHandler kinds 2 and 3). */
typealias SimpleAction = () -> Any?
