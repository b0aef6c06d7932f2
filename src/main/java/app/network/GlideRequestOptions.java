/*
 * Subclass of the options wrapper whose chained setters call the parent and cast back, so a chain
 * begun on a GlideRequestOptions keeps that type. applyOptions is the entry GlideRequests uses to
 * copy another options object into a fresh instance of this class. lock, downsample and
 * overrideOriginalSize do their work without the parent's method of the same name, and transform
 * cannot be used here.
 */
package app.network;

import android.graphics.Bitmap;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

public final class GlideRequestOptions extends request.OptionsWrapper {
    @Override
    public final request.BaseOptionsWrapper useAnimationPool() {
        return (GlideRequestOptions) super.useAnimationPool();
    }

    @Override
    public final request.BaseOptionsWrapper lock() {
        // Sets the inherited flag isLocked directly and returns this, without calling super.lock().
        isLocked = true;
        return this;
    }

    @Override
    public final request.BaseOptionsWrapper optionalFitCenter() {
        return (GlideRequestOptions) super.optionalFitCenter();
    }

    @Override
    public final request.BaseOptionsWrapper set(Option option, Object value) {
        return (GlideRequestOptions) super.set(option, value);
    }

    @Override
    public final request.BaseOptionsWrapper signature(Key key) {
        return (GlideRequestOptions) super.signature(key);
    }

    @Override
    public final request.BaseOptionsWrapper skipMemoryCache() {
        return (GlideRequestOptions) super.skipMemoryCache();
    }

    /**
     * Merges options in through the parent's apply and returns that result typed; called on a new
     * GlideRequestOptions, it converts an options object of another class into this one.
     */
    public final GlideRequestOptions applyOptions(request.OptionsWrapper options) {
        return (GlideRequestOptions) super.apply(options);
    }

    @Override
    public final Object clone() {
        // clone and cloneOptions both delegate to the parent's cloneOptions.
        return (GlideRequestOptions) super.cloneOptions();
    }

    @Override
    public final request.BaseOptionsWrapper cloneOptions() {
        // The cast assumes the parent's copy keeps this class, which clone above also depends on.
        return (GlideRequestOptions) super.cloneOptions();
    }

    @Override
    public final request.BaseOptionsWrapper decode(Class cls) {
        return (GlideRequestOptions) super.decode(cls);
    }

    @Override
    public final request.BaseOptionsWrapper downsample(DownsampleStrategy mode) {
        // Goes through set with option DownsampleStrategy.OPTION instead of the parent's downsample.
        return (GlideRequestOptions) set(DownsampleStrategy.OPTION, mode);
    }

    @Override
    public final request.BaseOptionsWrapper optionalCenterCrop() {
        return (GlideRequestOptions) super.optionalCenterCrop();
    }

    @Override
    public final request.BaseOptionsWrapper optionalCenterInside() {
        return (GlideRequestOptions) super.optionalCenterInside();
    }

    @Override
    public final request.BaseOptionsWrapper diskCacheStrategy(DiskCacheStrategy strategy) {
        // Passes strategy through unchanged; GlideRequestBuilder offers a fixed AUTOMATIC
        // shortcut, but this class has none.
        return (GlideRequestOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public final request.BaseOptionsWrapper overrideOriginalSize() {
        // Passes Integer.MIN_VALUE for both arguments of override.
        return (GlideRequestOptions) super.override(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    @Override
    public final request.BaseOptionsWrapper apply(request.BaseOptionsWrapper options) {
        return (GlideRequestOptions) super.apply(options);
    }

    @Override
    public final request.BaseOptionsWrapper transform(Transformation<Bitmap> transformation) {
        // Always throws NullPointerException, so transform cannot be chained on this class.
        throw null;
    }

    @Override
    public final request.BaseOptionsWrapper lowPriority() {
        return (GlideRequestOptions) super.lowPriority();
    }

    @Override
    public final request.BaseOptionsWrapper override(int i, int j) {
        // Explicit sizes go through here; overrideOriginalSize above bypasses this override and
        // calls the parent's override directly.
        return (GlideRequestOptions) super.override(i, j);
    }

    @Override
    public final request.BaseOptionsWrapper autoClone() {
        return (GlideRequestOptions) super.autoClone();
    }
}
