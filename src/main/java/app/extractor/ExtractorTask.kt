package app.extractor

import android.os.Bundle
import app.callback.ValueConsumer
import app.collect.FrozenList
import app.collect.ListViews
import app.function.Transformer
import app.media.TrackEntry
import app.model.ValuePair
import app.parsing.ContainerExtractor
import app.player.PlayerController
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
class ExtractorTask(type: Int) : ExtractorConstructorProvider, Transformer, ValueConsumer,
    OnCompleteListener<Void> {
    val kind = type

    override fun apply(input: Any): Any? {
        when (kind) {
            1 -> return (input as ContainerExtractor).getImplementation().javaClass.simpleName
            2 -> {
                val media = (input as PlayerController).getTracks()
                // Each track group is mapped by a kind 4 instance, which returns its info, and the
                // mapped view goes to FrozenList.copyOf.
                return FrozenList.copyOf(ListViews.transform(media.groups, ExtractorTask(4)))
            }

            4 -> {
                val metadata = (((((input as TrackEntry).info))))
                return metadata
            }

            6 -> return (input as ValuePair).first
            7 -> return (input as ValuePair).second
            else -> {
                val media = input as TrackSet
                val bundle = Bundle()
                val holder = media.groups

                // Presized to the group count, so the loop fills it without regrowing. The order
                // follows the list iterator from index 0.
                val metadata = ArrayList<Bundle>(holder.length).apply {
                    val iterator = holder.listIterator(0)
                    while (iterator.hasNext()) {
                        val metadata = (iterator.next() as TrackEntry).toBundle()
                        add(metadata)
                    }
                }

                bundle.putParcelableArrayList(TrackSet.GROUPS_KEY, metadata)
                return bundle
            }
        }
    }

    override fun accept(input: Any) {
        when (kind) {
            3 -> {
                val media = (input as ResourceHolder).resource
                media.release()
            }
            else -> (input as ExecutorService).shutdown()
        }
    }

    override fun onComplete(task: Task<Void>) {
        if (!task.isSuccessful) {
            android.util.Log.w("ExtractorTask", "task failed", task.exception)
        }
    }

    override fun createExtractor(): Constructor<*>? {
        return when (kind) {
            // FLAC is offered only when the library reports itself available. Comparing with true
            // also treats a null result as unavailable, and null tells the caller to skip it.
            10 -> if (true == Class.forName("androidx.media3.decoder.flac.FlacLibrary")
                    .getMethod("isAvailable")
                    .invoke(null)
            ) {
                // This constructor takes one int, unlike the MIDI one below.
                val constructor = Class.forName("androidx.media3.decoder.flac.FlacExtractor")
                    .asSubclass(ContainerExtractor::class.java)
                    .getConstructor(Int::class.javaPrimitiveType)
                constructor
            } else {
                null
            }
            else -> Class.forName("androidx.media3.decoder.midi.MidiExtractor")
                .asSubclass(ContainerExtractor::class.java)
                .getConstructor()
        }
    }
}
