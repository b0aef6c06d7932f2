// Stand-in: R8-renamed state whose flag d app/callback/DispatchHandler.isActive reads.
package b2

class k_2(@JvmField var d: Boolean)
