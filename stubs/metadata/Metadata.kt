// Stand-in: the metadata source, bundle and extras that app/dispatch/MultiCallback.buildMetadata
// builds a bundle from.
package metadata

interface MetadataSource {
    fun toMap(): Map<String, Any?>
}

class MetadataExtras

class MetadataBundle(@JvmField val values: Map<String, Any?>) {
    @JvmField var extras: MetadataExtras? = null
}
