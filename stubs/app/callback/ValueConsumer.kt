// Thin stand-in under the name the release build gave to media3's util.Consumer.
package app.callback

typealias ValueConsumer = androidx.media3.common.util.Consumer<Any>
