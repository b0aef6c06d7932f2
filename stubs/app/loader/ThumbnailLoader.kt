// Thin stand-in under the name the release build gave to WorkManager's Logger (getInstance = Logger.get()); it
// hands on to androidx.work.Logger.
package app.loader

class ThumbnailLoader private constructor(@JvmField val logger: androidx.work.Logger) {
    companion object {
        @JvmStatic fun getInstance(): ThumbnailLoader = ThumbnailLoader(androidx.work.Logger.get())
    }
}
