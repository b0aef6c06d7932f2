/*
 * Immutable key–value pair whose Long value may be null, with data-class equality and copying.
 */
package app.data

data class Preference(
    val key: String,
    val value: Long?
)
