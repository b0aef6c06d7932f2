package com.google.firebase.sessions

import java.util.UUID

/**
 * A random UUID supplier for use by Firebase Sessions components.
 */
internal object RandomUuidSupplier {
    /**
     * This is a var so callers can swap the generator, for example for a fixed UUID.
     */
    var RANDOM_UUID: () -> UUID = UUID::randomUUID
}
