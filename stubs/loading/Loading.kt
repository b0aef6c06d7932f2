// Stand-in names in loading: Media3's Loader types as app/dispatch/MultiCallback's loader-callback
// role names them (LoadCallback = Loader.Callback, LoadTask = Loader.Loadable); LoadRunner.STOP is
// Loader.DONT_RETRY.
package loading

import androidx.media3.exoplayer.upstream.Loader

typealias LoadCallback<T> = Loader.Callback<T>
typealias LoadTask = Loader.Loadable

object LoadRunner {
    @JvmField val STOP: Loader.LoadErrorAction = Loader.DONT_RETRY
}
