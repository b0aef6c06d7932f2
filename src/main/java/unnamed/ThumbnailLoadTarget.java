/*
 * Glide target that receives one bitmap for a cache key on behalf of a ThumbnailLoader. On success
 * it stores the bitmap in the loader's bitmapCache and passes it to the callback, unless the
 * loader's cancelled flag is set. On both success and failure the key leaves the loader's pending
 * set, and clearing does nothing.
 */
package unnamed;

public final class ThumbnailLoadTarget extends com.bumptech.glide.request.target.CustomTarget<android.graphics.Bitmap> {
    public final ThumbnailLoader loader;
    public final String cacheKey;
    public final kotlin.jvm.functions.Function1 callback;

    public ThumbnailLoadTarget(ThumbnailLoader thumbnailLoader, String str, kotlin.jvm.functions.Function1 callback) {
        // The no-argument CustomTarget constructor requests the bitmap at its original size.
        super();
        this.loader = thumbnailLoader;
        this.cacheKey = str;
        this.callback = callback;
    }

    // caches the loaded bitmap and hands it on unless the loader was cancelled
    @Override
    public final void onResourceReady(android.graphics.Bitmap obj, com.bumptech.glide.request.transition.Transition transition) {
        android.graphics.Bitmap bitmap = (android.graphics.Bitmap) obj;
        ThumbnailLoader thumbnailLoader = this.loader;
        boolean cancelled = thumbnailLoader.cancelled;
        String str = this.cacheKey;
        if (!cancelled) {
            thumbnailLoader.bitmapCache.put(str, bitmap);
            this.callback.invoke(bitmap);
        }
        // Runs even when cancelled, so a finished or abandoned load never leaves its key marked
        // pending.
        thumbnailLoader.pending.remove(str);
    }

    @Override
    public final void onLoadFailed(android.graphics.drawable.Drawable drawable) {
        // A failed load is not cached and the callback is not called; only the pending mark is
        // dropped.
        this.loader.pending.remove(this.cacheKey);
    }

    @Override
    public final void onLoadCleared(android.graphics.drawable.Drawable drawable) {
    }
}
