package helpers

import android.content.Context

/**
 * Runs [action] (e.g. handing a download to ADM); an exception it throws goes to [onError]
 * instead of ending the app.
 */
fun runPersistentAction(context: Context, action: () -> Any?, onError: (Any?) -> Any?) {
    try {
        action.invoke()
    } catch (e: Exception) {
        onError.invoke(e)
    }
}
