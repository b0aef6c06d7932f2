package functions

/** An action without arguments (expand/collapse steps, load-more triggers); any result is ignored. */
typealias SuspendAction = () -> Any?
