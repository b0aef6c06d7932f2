package com.google.firebase.sessions

import com.google.firebase.sessions.api.FirebaseSessionsDependencies

internal suspend fun SessionFirelogPublisherImpl.LogSessionCoroutine(sessionDetails: SessionDetails) {
    // Returns before fetching the installation ID, so a skipped session makes no Installations
    // call.
    if (!shouldLogSession()) return

    val installationId = InstallationId.create(firebaseInstallations)

    val sessionEvent = SessionEvents.buildSession(
        firebaseApp,
        sessionDetails,
        sessionSettings,
        FirebaseSessionsDependencies.getRegisteredSubscribers(),
        installationId.fid,
        installationId.authToken,
    )

    attemptLoggingSessionEvent(sessionEvent)
}
