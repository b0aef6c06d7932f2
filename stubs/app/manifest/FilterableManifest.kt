// Stand-in: a manifest that can be copied keeping only the given stream keys.
package app.manifest

interface FilterableManifest {
    fun copy(keys: List<Any?>): Any
}
