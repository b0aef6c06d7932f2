// Stand-in name for app/extractor/ExtractorTask (R8-merged media3 lambdas): ExtractorConstructorProvider =
// DefaultExtractorsFactory's private ConstructorSupplier (createExtractor = getConstructor).
package app.extractor

import java.lang.reflect.Constructor

interface ExtractorConstructorProvider {
    fun createExtractor(): Constructor<*>?
}
