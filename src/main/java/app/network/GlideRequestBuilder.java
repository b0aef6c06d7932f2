/*
 * Narrows the return type of the chained request-builder methods so that a chain started from
 * GlideRequests stays a GlideRequestBuilder. Most overrides call the parent and cast the result,
 * which holds only while the parent hands back this builder or an object of this class; any other
 * type would throw ClassCastException at the cast. A few methods reroute instead: both load
 * overloads go through loadGeneric, clone and cloneOptions through cloneBuilder, apply through
 * applyToBuilder, downsample through set, and lock sets its flag itself.
 */
package app.network;

import android.graphics.Bitmap;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestListener;

import android.content.Context;

import com.bumptech.glide.WrappingRequestManager;

public final class GlideRequestBuilder extends com.bumptech.glide.RequestBuilderWrapper {
    /**
     * The arguments pass straight to the parent; GlideRequests.wrappedAs supplies them from its
     * own holder and context.
     */
    public GlideRequestBuilder(com.bumptech.glide.GlideHolder glide, WrappingRequestManager manager, Class cls, Context context) {
        super(glide, manager, cls, context);
    }

    @Override
    public final com.bumptech.glide.RequestBuilderWrapper cloneBuilder() {
        // The cast requires the copy made by the parent to keep this class, since clone and
        // cloneOptions below rely on the same call.
        return (GlideRequestBuilder) super.cloneBuilder();
    }

    @Override
    public final request.BaseOptionsWrapper useAnimationPool() {
        return (GlideRequestBuilder) super.useAnimationPool();
    }

    @Override
    public final request.BaseOptionsWrapper lock() {
        // Sets isLocked directly and returns this, without calling super.lock().
        isLocked = true;
        return this;
    }

    @Override
    public final com.bumptech.glide.RequestBuilderWrapper listener(RequestListener listener) {
        return (GlideRequestBuilder) super.listener(listener);
    }

    @Override
    public final com.bumptech.glide.RequestBuilderWrapper load(GlideUrl source) {
        // Both load overloads route through loadGeneric, so a GlideUrl source and a String follow the same path.
        return (GlideRequestBuilder) loadGeneric(source);
    }

    @Override
    public final com.bumptech.glide.RequestBuilderWrapper load(String str) {
        return (GlideRequestBuilder) loadGeneric(str);
    }

    @Override
    public final request.BaseOptionsWrapper set(Option option, Object value) {
        return (GlideRequestBuilder) super.set(option, value);
    }

    @Override
    public final request.BaseOptionsWrapper signature(Key key) {
        return (GlideRequestBuilder) super.signature(key);
    }

    @Override
    public final request.BaseOptionsWrapper skipMemoryCache() {
        return (GlideRequestBuilder) super.skipMemoryCache();
    }

    @Override
    public final com.bumptech.glide.RequestBuilderWrapper applyToBuilder(request.BaseOptionsWrapper options) {
        // Used by both applyToBuilder and apply, so options merged through either entry point
        // reach the parent the same way.
        return (GlideRequestBuilder) super.applyToBuilder(options);
    }

    @Override
    public final request.BaseOptionsWrapper apply(request.BaseOptionsWrapper options) {
        // apply delegates to applyToBuilder, not to the parent's apply, so both entry points share one
        // implementation.
        return (GlideRequestBuilder) super.applyToBuilder(options);
    }

    @Override
    public final request.BaseOptionsWrapper transform(Transformation<Bitmap> transformation) {
        // Passes true as the second argument of transform.
        return (GlideRequestBuilder) transform(transformation, true);
    }

    @Override
    public final com.bumptech.glide.RequestBuilderWrapper addListener(RequestListener listener) {
        return (GlideRequestBuilder) super.addListener(listener);
    }

    @Override
    public final Object clone() {
        // clone and cloneOptions both delegate to cloneBuilder.
        return (GlideRequestBuilder) super.cloneBuilder();
    }

    @Override
    public final request.BaseOptionsWrapper cloneOptions() {
        return (GlideRequestBuilder) super.cloneBuilder();
    }

    @Override
    public final request.BaseOptionsWrapper decode(Class cls) {
        // cls is passed unchanged; the result is cast like the other chained calls.
        return (GlideRequestBuilder) super.decode(cls);
    }

    @Override
    public final request.BaseOptionsWrapper downsample(DownsampleStrategy mode) {
        // Sets option DownsampleStrategy.OPTION through set, the same as in GlideRequestOptions.
        return (GlideRequestBuilder) set(DownsampleStrategy.OPTION, mode);
    }

    @Override
    public final request.BaseOptionsWrapper optionalCenterCrop() {
        return (GlideRequestBuilder) super.optionalCenterCrop();
    }

    @Override
    public final request.BaseOptionsWrapper optionalCenterInside() {
        return (GlideRequestBuilder) super.optionalCenterInside();
    }

    @Override
    public final request.BaseOptionsWrapper diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideRequestBuilder) super.diskCacheStrategy(strategy);
    }

    @Override
    public final request.BaseOptionsWrapper lowPriority() {
        return (GlideRequestBuilder) super.lowPriority();
    }

    @Override
    public final request.BaseOptionsWrapper override(int i, int j) {
        // i and j reach the parent unchanged; GlideRequestOptions.overrideOriginalSize is the one
        // caller shown passing Integer.MIN_VALUE for both.
        return (GlideRequestBuilder) super.override(i, j);
    }

    /**
     * Shortcut for diskCacheStrategy with the fixed value DiskCacheStrategy.AUTOMATIC.
     */
    public final GlideRequestBuilder applyDefaultStrategy() {
        return (GlideRequestBuilder) super.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
    }

    @Override
    public final request.BaseOptionsWrapper optionalFitCenter() {
        return (GlideRequestBuilder) super.optionalFitCenter();
    }
}
