/*
 * Puts several unrelated callbacks in one class. apply reads media objects: it returns an
 * extractor's implementation class name, a player's current track groups, a group's media track
 * group or one half of a Pair, or, for any other kind, packs a TrackSet into a Bundle. accept
 * either releases a held resource or shuts down an executor. onComplete logs tasks that failed,
 * and createExtractor looks up decoder extractor constructors by reflection.
 */
package app.extractor

import android.os.Bundle
import androidx.media3.common.util.Consumer
import com.google.common.collect.ImmutableList
import com.google.common.collect.Lists
import com.google.common.base.Function
import androidx.media3.common.Tracks
import android.util.Pair
import androidx.media3.extractor.Extractor
import androidx.media3.common.Player
import app.player.ResourceHolder
import app.player.TrackSet
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import java.lang.reflect.Constructor
import java.util.concurrent.ExecutorService

/**
 * One class serves several roles chosen by kind. Each interface method switches on it, and an input
 * of the wrong type for that kind throws ClassCastException.
 */
class ExtractorTask(type: Int) : ExtractorConstructorProvider, Function<Any, Any?>, Consumer<Any>,
    OnCompleteListener<Void> {
    val kind = type

    override fun apply(input: Any): Any? {
        when (kind) {
            1 -> return (input as Extractor).underlyingImplementation.javaClass.simpleName
            2 -> {
                // Lists.transform returns a lazy view, and copyOf reads it immediately, so the
                // result is a fixed snapshot of the groups at the time of the call.
                val media = (input as Player).currentTracks
                // Each track group is mapped by a kind 4 instance, which returns its info, and the
                // mapped view goes to ImmutableList.copyOf.
                return ImmutableList.copyOf(Lists.transform(media.groups, ExtractorTask(4)))
            }

            4 -> {
                val metadata = (input as Tracks.Group).mediaTrackGroup
                return metadata
            }

            6 -> return (input as Pair<*, *>).first
            7 -> return (input as Pair<*, *>).second
            else -> {
                // Every kind not listed above lands here. Each group becomes its own Bundle in
                // group order, and the list is stored under TrackSet.GROUPS_KEY.
                val media = input as TrackSet
                val bundle = Bundle()
                val holder = media.groups

                val metadata = ArrayList<Bundle>(holder.size).apply {
                    val iterator = holder.listIterator(0)
                    while (iterator.hasNext()) {
                        val metadata = (iterator.next() as Tracks.Group).toBundle()
                        add(metadata)
                    }
                }

                bundle.putParcelableArrayList(TrackSet.GROUPS_KEY, metadata)
                return bundle
            }
        }
    }

    override fun accept(input: Any) {
        // Kind 3 releases the holder's resource. Every other kind treats the input as an
        // ExecutorService and shuts it down.
        when (kind) {
            3 -> {
                val media = (input as ResourceHolder).resource
                media.release()
            }
            else -> (input as ExecutorService).shutdown()
        }
    }

    override fun onComplete(task: Task<Void>) {
        // Only a failure is acted on: a warning is logged with the task's exception, and a
        // successful task does nothing.
        if (!task.isSuccessful) {
            android.util.Log.w("ExtractorTask", "task failed", task.exception)
        }
    }

    override fun createExtractor(): Constructor<*>? {
        // Every kind except 10 returns the no-argument MidiExtractor constructor, and
        // Class.forName throws if that class cannot be found.
        return when (kind) {
            // FlacLibrary.isAvailable is called statically through reflection, and the constructor
            // taking one int is returned only when the call yields true. Otherwise the result is
            // null.
            10 -> if (true == Class.forName("androidx.media3.decoder.flac.FlacLibrary")
                    .getMethod("isAvailable")
                    .invoke(null)
            ) {
                val constructor = Class.forName("androidx.media3.decoder.flac.FlacExtractor")
                    .asSubclass(Extractor::class.java)
                    .getConstructor(Int::class.javaPrimitiveType)
                constructor
            } else {
                null
            }
            else -> Class.forName("androidx.media3.decoder.midi.MidiExtractor")
                .asSubclass(Extractor::class.java)
                .getConstructor()
        }
    }
}
