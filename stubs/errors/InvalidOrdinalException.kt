// Stand-in: the exception app/compat/CompatUtils.toTypeface throws for an enum ordinal it does not map
// (Kotlin's no-when-branch error).
package errors

class InvalidOrdinalException(val ordinal: Int) : RuntimeException()
