/*
 * Holds one shared preference key named session_id and nothing else.
 */
package com.google.firebase.sessions;

import preferences.PreferenceKey;

public abstract class o_2 {
    public static final PreferenceKey a = new PreferenceKey("session_id");
}
