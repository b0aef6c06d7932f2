// Stand-in: Glide's BaseRequestOptions as the request-API copies (app/network/Glide*) extend it: a thin wrapper around
// real options (real), so the copies' own clone() no longer meets the real clone(), and lock() can set isLocked itself.
// Each member hands on to the real options and returns this wrapper, or a copy of it around the copy the real options
// hand back (cloneOptions, autoClone). Fixed arguments: overrideOriginalSize = override(SIZE_ORIGINAL), lowPriority =
// priority(LOW), skipMemoryCache = skipMemoryCache(true), useAnimationPool = useAnimationPool(true);
// transform(t, required) = transform or optionalTransform.
package request;

import android.graphics.Bitmap;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.target.Target;

@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class BaseOptionsWrapper implements Cloneable {
    /** The real options (a RequestOptions, or a RequestBuilder for com.bumptech.glide.RequestBuilderWrapper). */
    public BaseRequestOptions real;
    /** Locked: set by lock() (the copies set it directly); the real options are locked before the next call. */
    public boolean isLocked;

    protected BaseOptionsWrapper(BaseRequestOptions real) {
        this.real = real;
    }

    /** The real options, locked first when isLocked says so. */
    protected final BaseRequestOptions r() {
        if (isLocked) real.lock();
        return real;
    }

    /** This wrapper when the real options handed back themselves, else a copy of this wrapper around what they handed back. */
    protected final BaseOptionsWrapper wrap(BaseRequestOptions result) {
        if (result == real) return this;
        try {
            BaseOptionsWrapper copy = (BaseOptionsWrapper) super.clone();
            copy.real = result;
            copy.isLocked = false;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public BaseOptionsWrapper apply(BaseOptionsWrapper options) { return wrap(r().apply(options.real)); }
    public BaseOptionsWrapper autoClone() { r().autoClone(); isLocked = true; return this; }
    public BaseOptionsWrapper cloneOptions() { return wrap(r().clone()); }
    public BaseOptionsWrapper decode(Class cls) { return wrap(r().decode(cls)); }
    public BaseOptionsWrapper diskCacheStrategy(DiskCacheStrategy strategy) { return wrap(r().diskCacheStrategy(strategy)); }
    public BaseOptionsWrapper downsample(DownsampleStrategy mode) { return wrap(r().downsample(mode)); }
    public BaseOptionsWrapper lock() { isLocked = true; real.lock(); return this; }
    public BaseOptionsWrapper optionalCenterCrop() { return wrap(r().optionalCenterCrop()); }
    public BaseOptionsWrapper optionalCenterInside() { return wrap(r().optionalCenterInside()); }
    public BaseOptionsWrapper optionalFitCenter() { return wrap(r().optionalFitCenter()); }
    public BaseOptionsWrapper overrideOriginalSize() { return wrap(r().override(Target.SIZE_ORIGINAL)); }
    public BaseOptionsWrapper override(int width, int height) { return wrap(r().override(width, height)); }
    public BaseOptionsWrapper lowPriority() { return wrap(r().priority(Priority.LOW)); }
    public BaseOptionsWrapper set(Option option, Object value) { return wrap(r().set(option, value)); }
    public BaseOptionsWrapper signature(Key key) { return wrap(r().signature(key)); }
    public BaseOptionsWrapper skipMemoryCache() { return wrap(r().skipMemoryCache(true)); }
    public BaseOptionsWrapper transform(Transformation<Bitmap> transformation) { return wrap(r().transform(transformation)); }
    public BaseOptionsWrapper transform(Transformation<Bitmap> transformation, boolean required) {
        return wrap(required ? r().transform(transformation) : r().optionalTransform(transformation));
    }
    public BaseOptionsWrapper useAnimationPool() { return wrap(r().useAnimationPool(true)); }
}
