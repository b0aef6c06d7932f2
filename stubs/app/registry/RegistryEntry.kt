// Stand-in: one Glide registry entry (key class -> value class), as app/data/TaggedHolder kind 26
// and the default kind read it.
package app.registry

class RegistryEntry(@JvmField val keyClass: Class<*>, @JvmField val valueClass: Class<*>)
