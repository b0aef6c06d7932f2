/*
 * Holds a tag string together with a work spec id, both read-only.
 */
package app.data

class WorkSpecTag(
    val tag: String,
    val workSpecId: String
)
