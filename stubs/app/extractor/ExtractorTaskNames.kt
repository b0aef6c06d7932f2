// Stand-in names for app/extractor/ExtractorTask (R8-merged media3 and Guava lambdas) on the real media3 classes:
// ExtractorConstructorProvider = DefaultExtractorsFactory's private ConstructorSupplier (createExtractor =
// getConstructor); getImplementation() = Extractor.getUnderlyingImplementation(); getTracks() = Player.getCurrentTracks();
// info = Tracks.Group.getMediaTrackGroup(); length = a list's size.
package app.extractor

import androidx.media3.common.Player
import androidx.media3.common.TrackGroup
import androidx.media3.common.Tracks
import androidx.media3.extractor.Extractor
import java.lang.reflect.Constructor

interface ExtractorConstructorProvider {
    fun createExtractor(): Constructor<*>?
}

fun Extractor.getImplementation(): Extractor = underlyingImplementation

fun Player.getTracks(): Tracks = currentTracks

val Tracks.Group.info: TrackGroup get() = mediaTrackGroup

val List<*>.length: Int get() = size
