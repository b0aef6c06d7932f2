/*
 * Turns a uri into something the activity's player can prepare, then hands it to
 * attachSurfaceToPlayer on the main dispatcher. It first records the uri as the playlist's current
 * one. Subtitle tracks passed as intent extras become subtitle configurations. HLS or adaptive
 * media becomes an HLS source merged with one source per subtitle, and anything else becomes a
 * plain media item carrying the subtitle configurations.
 */
package app.ui.handlers

import android.net.Uri

import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.MergingMediaSource
import androidx.media3.exoplayer.source.SingleSampleMediaSource
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter

import app.subtitle.Subtitle

import com.priridex.app.UI.Activities.PlayerActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun resolveMediaSource(activity: PlayerActivity,uri: Uri) {
    activity.playlistManager.currentUri = uri
    var subtitleConfigurations = emptyList<MediaItem.SubtitleConfiguration>()

    // Subtitle extras apply only when the uri being resolved is the one the activity was launched
    // with; any other uri gets no subtitles.
    if (activity.intent.data == uri) {
        val extras = activity.playerApi.extras
        if (extras != null && extras.containsKey("subs")) {
            val subUris = extras.getParcelableArray("subs")
            if (subUris != null) {
                val strings = extras.getStringArray("subs.name")
                val enableUris = extras.getParcelableArray("subs.enable")
                // Only the first entry of "subs.enable" counts; the subtitle whose uri equals it
                // is marked enabled.
                val enable: Uri? = if (enableUris != null && enableUris.isNotEmpty()) {
                    enableUris[0] as Uri
                } else {
                    null
                }

                val subtitles = subUris.mapIndexed { index, parcelable ->
                    val uri = parcelable as Uri
                    // Names are matched by position: with three uris and two names, the third
                    // subtitle gets a null name.
                    val subtitle = Subtitle(strings?.takeIf { it.size > index }?.get(index), uri, uri == enable)
                    subtitle
                }
                subtitleConfigurations = subtitles.map {
                    // The mime type comes from the extension of the last path segment, compared in
                    // lower case. For example, "movie.VTT" gives "vtt", which maps to WebVTT,
                    // while an unknown or missing extension falls back to SubRip.
                    val mimeType = when (it.uri.lastPathSegment?.substringAfterLast('.')?.lowercase()) {
                        "vtt" -> MimeTypes.TEXT_VTT
                        "ass", "ssa" -> MimeTypes.TEXT_SSA
                        "ttml", "xml", "dfxp" -> MimeTypes.APPLICATION_TTML
                        else -> MimeTypes.APPLICATION_SUBRIP
                    }
                    // The enabled subtitle is flagged as the default selection; the others get no
                    // flags.
                    MediaItem.SubtitleConfiguration.Builder(it.uri).setMimeType(mimeType).setLabel(it.name)
                        .setSelectionFlags(if (it.enabled) C.SELECTION_FLAG_DEFAULT else 0).build()
                }
            }
        }
    }

    // Throws if the activity has no media file set.
    val mediaFile = activity.mediaFile!!

    var mediaSource: MediaSource? = null
    // Adaptive files and urns containing "m3u8" take the HLS path; everything else becomes a plain
    // media item that the player resolves itself.
    val mediaItem = if (mediaFile.adaptive || mediaFile.urn.contains("m3u8")) {
        val bandwidthMeter = DefaultBandwidthMeter.Builder(activity.self).build()

        // One factory, which reports transfers to the bandwidth meter, serves both the HLS stream
        // and every subtitle source.
        val dataSourceFactory = DefaultHttpDataSource.Factory()
            .setDefaultRequestProperties(mapOf("User-Agent" to "ExoPlayer"))
            .setAllowCrossProtocolRedirects(true)
            .setTransferListener(bandwidthMeter)

        val hlsSource = HlsMediaSource.Factory(dataSourceFactory).createMediaSource(
            MediaItem.Builder()
                .setUri(uri)
                .setSubtitleConfigurations(subtitleConfigurations)
                .build()
        )
        // The HLS source reads no subtitle configurations, so each one is merged in as its own source.
        val subtitleSources = subtitleConfigurations.map {
            SingleSampleMediaSource.Factory(dataSourceFactory).createMediaSource(it, C.TIME_UNSET)
        }
        mediaSource = MergingMediaSource(hlsSource, *subtitleSources.toTypedArray())

        // Both branches yield a media item, but only this one also sets mediaSource, which
        // attachSurfaceToPlayer then prefers over the item.
        hlsSource.mediaItem
    } else {
        MediaItem.Builder()
            .setMediaId(uri.toString())
            .setUri(uri)
            .setSubtitleConfigurations(subtitleConfigurations)
            .build()
            .buildUpon()
            .build()
    }

    // The player is set up on the main dispatcher, while the work above may run on any dispatcher
    // the caller chose.
    withContext(Dispatchers.Main) {
        // Create and attach the SurfaceView on the main thread
        attachSurfaceToPlayer(activity,mediaItem, mediaSource)
    }
}
