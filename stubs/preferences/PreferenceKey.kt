// Stand-in: a named preferences key (androidx.datastore Preferences.Key) as
// com/google/firebase/sessions/o_2 declares its session_id key.
package preferences

class PreferenceKey(@JvmField val name: String) {
    override fun equals(other: Any?): Boolean = other is PreferenceKey && name == other.name
    override fun hashCode(): Int = name.hashCode()
    override fun toString(): String = name
}
