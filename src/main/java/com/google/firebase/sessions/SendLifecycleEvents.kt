package com.google.firebase.sessions

import android.os.Message
import com.google.firebase.sessions.api.FirebaseSessionsDependencies

/**
 * Send the latest session lifecycle events to the client.
 *
 * Nothing is sent if there are no subscribers or none of them has data collection enabled.
 *
 * @param lifecycleClient The client to send the messages to.
 * @param queuedMessages The messages to pick the latest of each code from.
 */
internal suspend fun SendLifecycleEvents(
    lifecycleClient: SessionLifecycleClient,
    queuedMessages: List<Message>
) {
    val subscribers = FirebaseSessionsDependencies.getRegisteredSubscribers()
    if (subscribers.isEmpty()) {
        return
    }

    // Skip if no subscriber has data collection enabled
    if (!subscribers.values.any { it.isDataCollectionEnabled }) {
        return
    }

    // Takes the latest message for codes 2 and 1. A code absent from the queue gives null, which
    // filterNotNull drops. Listing order here does not matter, because the messages are re-sorted
    // by time.
    val messages =
        mutableListOf(
            lifecycleClient.getLatestByCode(queuedMessages, 2),
            lifecycleClient.getLatestByCode(queuedMessages, 1),
        )

    // Oldest message first
    messages.filterNotNull().sortedBy { it.`when` }.forEach { message ->
        lifecycleClient.sendMessageToServer(message)
    }
}
