// Stand-in: the R8-renamed Room Migration (a = start version, b = end version), as
// app/callback/DispatchHandler.addMigrations groups them.
package k2

open class a_2(@JvmField val a: Int, @JvmField val b: Int)
