// Stand-in: the R8-renamed Media3 CueGroup, a parameter type of N0.Y_2 (Player.Listener).
package P0

typealias c_2 = androidx.media3.common.text.CueGroup
