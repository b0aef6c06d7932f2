// Stand-in name H2.f_2: kotlin's lazy(initializer) under its R8 name (w); hands on to kotlin.lazy.
package H2

object f_2 {
    @JvmStatic fun w(initializer: () -> Any?): Lazy<Any?> = lazy(initializer)
}
