package actions

/** A one-argument action; the handlers of the app implement this function type. */
typealias OneArgAction = (Any) -> Any
