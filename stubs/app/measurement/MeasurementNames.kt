// Stand-in: the Privacy Sandbox measurement service and its request types (ads-adservices) as
// app/measurement/MeasurementManager calls them; no registry serves them under these names. The
// service keeps its registrations in memory.
package app.measurement

import android.net.Uri
import android.view.InputEvent

class DeletionRequest
class WebSourceRequest
class WebTriggerRequest

open class MeasurementService {
    @JvmField val sources = ArrayList<Uri>()
    @JvmField val triggers = ArrayList<Uri>()

    open suspend fun deleteAll() {
        synchronized(this) {
            sources.clear()
            triggers.clear()
        }
    }

    open suspend fun registerSource(attributionSource: Uri, event: InputEvent?) {
        synchronized(this) { sources.add(attributionSource) }
    }

    open suspend fun registerTrigger(trigger: Uri) {
        synchronized(this) { triggers.add(trigger) }
    }
}
