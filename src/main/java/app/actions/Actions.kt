package app.actions

/** An action without arguments; the Home tab's bar animations implement this function type. */
typealias SuspendAction = () -> Any?

/** A one-argument callback that receives a response body (Home, GetMore) or another value. */
typealias OneArgAction = (Any?) -> Any?

/** A one-argument click action that receives the clicked entry (a TtiInfo card). */
typealias GroupClickAction = (Any?) -> Any?
