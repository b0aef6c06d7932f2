// Thin stand-in under the name the release build gave to android.util.Pair.
package app.model

typealias ValuePair = android.util.Pair<Any?, Any?>
