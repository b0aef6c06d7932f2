package actions

/** An action without arguments, run when a step has finished. */
typealias SuspendAction = () -> Unit
