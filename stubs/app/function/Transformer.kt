// Thin stand-in under the name the release build gave to Guava's base.Function.
package app.function

typealias Transformer = com.google.common.base.Function<Any, Any?>
