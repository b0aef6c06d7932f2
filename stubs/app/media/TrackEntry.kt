// Thin stand-in under the name the release build gave to media3's Tracks.Group.
package app.media

typealias TrackEntry = androidx.media3.common.Tracks.Group
