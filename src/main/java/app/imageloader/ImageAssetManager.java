/*
 * Holds a map of image assets under a root path and swaps new bitmaps into them under one lock
 * that every instance shares. The constructor normalizes the path and keeps an application context
 * only when the callback is a View.
 */
package app.imageloader;

import app.assets.ImageAsset;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import java.util.Map;

public final class ImageAssetManager {
    public static final Object LOCK = new Object();
    public final Context context;
    public final Map assets;
    public final String rootPath;

    public ImageAssetManager(Drawable.Callback callback, String rootPath, Map assets) {
        // A non-empty path gains a trailing slash, so "img" becomes "img/" while "img/" stays as
        // it is; a null or empty path is kept as given.
        if (!TextUtils.isEmpty(rootPath) && rootPath.charAt(rootPath.length() - 1) != '/') {
            rootPath = rootPath.concat("/");
        }
        this.rootPath = rootPath;
        this.assets = assets;
        if (!(callback instanceof View)) {
            this.context = null;
        } else {
            this.context = ((View) callback).getContext().getApplicationContext();
        }
    }

    /**
     * str must be a key in assets whose value is an ImageAsset; the static LOCK makes these writes
     * exclusive across all instances, not just within one.
     */
    public final void updateBitmap(String str, Bitmap bitmap) {
        synchronized (LOCK) {
            ((ImageAsset) this.assets.get(str)).bitmap = bitmap;
        }
    }
}
