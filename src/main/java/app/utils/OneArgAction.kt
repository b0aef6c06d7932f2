package app.utils

/** A one-argument action, the same function type as functions.OneArgAction. */
typealias OneArgAction = (Any?) -> Any?
