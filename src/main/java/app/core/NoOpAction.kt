package app.core

/**
 * Actions with nothing to carry. Kind 1 runs after the settings panel saved a new birth date
 * (the server's reply is already kept by the setBirth callback); kind 2 is HomeActivity's
 * top-bar expand/collapse callback. Both only return.
 */
class NoOpAction(private val kind: Int) : () -> Unit {
    override fun invoke() = Unit
}
