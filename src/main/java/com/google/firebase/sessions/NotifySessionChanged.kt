package com.google.firebase.sessions

import com.google.firebase.sessions.api.FirebaseSessionsDependencies
import com.google.firebase.sessions.api.SessionSubscriber

/**
 * Notify registered subscribers of the new session ID.
 */
internal suspend fun NotifySessionChanged(sessionId: String) {
    // Each subscriber gets its own SessionDetails instance built from the same session ID.
    for (subscriber in FirebaseSessionsDependencies.getRegisteredSubscribers().values) {
        subscriber.onSessionChanged(
            SessionSubscriber.SessionDetails(sessionId),
        )
        subscriber.sessionSubscriberName.toString()
    }
}
