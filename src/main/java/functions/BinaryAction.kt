package functions

/** A two-argument step (fold operations, receiver callbacks) whose arguments each kind casts. */
interface BinaryAction : (Any?, Any?) -> Any?
