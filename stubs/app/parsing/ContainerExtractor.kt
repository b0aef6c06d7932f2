// Thin stand-in under the name the release build gave to media3's extractor.Extractor.
package app.parsing

typealias ContainerExtractor = androidx.media3.extractor.Extractor
