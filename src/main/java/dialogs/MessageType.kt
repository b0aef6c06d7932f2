package dialogs

/** Kind of a message shown by MessageToaster. */
enum class MessageType {
    ERROR,
    INFO,
    SUCCESS
}
