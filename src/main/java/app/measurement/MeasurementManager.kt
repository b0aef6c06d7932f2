package app.measurement

import android.net.Uri
import android.view.InputEvent
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.guava.asListenableFuture

/**
 * Wraps MeasurementService calls as ListenableFutures; only deleteAll, registerSource and
 * registerTrigger do work.
 */
class MeasurementManager(
    private val measurementService: MeasurementService
) {

    /**
     * Not supported; always throws [NullPointerException].
     */
    fun deleteRecords(deletionRequest: DeletionRequest): ListenableFuture<Unit> {
        throw NullPointerException()
    }

    /**
     * Runs [MeasurementService.deleteAll] on the default dispatcher.
     */
    fun deleteAll(): ListenableFuture<Unit> {
        // Each call builds a new standalone scope, and service errors surface as a failed future,
        // not on the caller.
        return CoroutineScope(Dispatchers.Default).async {
            measurementService.deleteAll()
        }.asListenableFuture()
    }

    /**
     * Registers [attributionSource] as an attribution source on the default dispatcher.
     *
     * @param attributionSource [Uri] of the attribution source
     * @param event the input event that led to this registration, or null
     */
    fun registerSource(attributionSource: Uri, event: InputEvent?): ListenableFuture<Unit> {
        // A null event is passed through to the service unchanged.
        return CoroutineScope(Dispatchers.Default).async {
            measurementService.registerSource(attributionSource, event)
        }.asListenableFuture()
    }

    /**
     * Registers [trigger] as a trigger on the default dispatcher.
     *
     * @param trigger [Uri] of the trigger
     */
    fun registerTrigger(trigger: Uri): ListenableFuture<Unit> {
        return CoroutineScope(Dispatchers.Default).async {
            measurementService.registerTrigger(trigger)
        }.asListenableFuture()
    }

    /**
     * Not supported; always throws [NullPointerException].
     */
    fun registerWebSource(request: WebSourceRequest): ListenableFuture<Unit> {
        throw NullPointerException()
    }

    /**
     * Not supported; always throws [NullPointerException].
     */
    fun registerWebTrigger(request: WebTriggerRequest): ListenableFuture<Unit> {
        throw NullPointerException()
    }
}
