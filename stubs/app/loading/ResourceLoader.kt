// Stand-in: Media3's manifest parser and the filterable manifest it returns, as
// app/data/TaggedHolder's filtering role calls them.
package app.loading

import android.net.Uri
import app.source.SourceInput

interface ResourceLoader {
    fun loadResource(input: Uri, length: SourceInput): Any?
}
