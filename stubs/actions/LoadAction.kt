// Stand-in name actions.LoadAction: Media3's Loader.LoadErrorAction as app/dispatch/MultiCallback's
// loader-callback role names it. Plain alias of the real class.
package actions

typealias LoadAction = androidx.media3.exoplayer.upstream.Loader.LoadErrorAction
