package app.utils

/** A (Context, Intent) callback of the connectivity receiver. */
typealias Action = functions.BinaryAction
