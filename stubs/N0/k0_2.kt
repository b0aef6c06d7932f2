// Stand-in: the R8-renamed Media3 TrackGroup that app/callback/DispatchHandler merges into one array.
package N0

class k0_2(@JvmField val id: String)
