// Stand-in: R8-renamed state whose flag (active) app/callback/DispatchHandler.isActive reads.
package flags

class ActiveFlag(@JvmField var active: Boolean)
