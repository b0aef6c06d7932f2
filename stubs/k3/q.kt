// Stand-in: the R8-renamed Glide LruCache (max size) that app/callback/DispatchHandler type 29 holds.
package k3

class q(@JvmField val maxSize: Long) : LinkedHashMap<Any?, Any?>(100, 0.75f, true)
