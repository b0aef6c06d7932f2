// Stand-in name v3.a_2: Glide's BaseRequestOptions under its R8 name, as the request-API copies (app/network/Glide*) extend it: a thin wrapper around real options (real), so the copies' own clone() no longer meets the real clone(). Each member hands on to the real options and returns this wrapper, or a copy of it around the copy the real options hand back (clone, auto-clone): b apply, c autoClone, d_3 clone, f decode, g diskCacheStrategy, i downsample, l lock (u = locked), m/n/o optionalCenterCrop/optionalCenterInside/optionalFitCenter, q override(SIZE_ORIGINAL), s override(w, h), t priority(LOW), v set, x signature, y skipMemoryCache(true), z transform, A transform (required) or optionalTransform, C useAnimationPool(true).
package v3;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.target.Target;

@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class a_2 implements Cloneable {
    /** The real options (a RequestOptions, or a RequestBuilder for com.bumptech.glide.m_2). */
    public BaseRequestOptions real;
    /** Locked: set by l() (the copies set it directly); the real options are locked before the next call. */
    public boolean u;

    protected a_2(BaseRequestOptions real) {
        this.real = real;
    }

    /** The real options, locked first when u says so. */
    protected final BaseRequestOptions r() {
        if (u) real.lock();
        return real;
    }

    /** This wrapper when the real options handed back themselves, else a copy of this wrapper around what they handed back. */
    protected final a_2 wrap(BaseRequestOptions result) {
        if (result == real) return this;
        try {
            a_2 copy = (a_2) super.clone();
            copy.real = result;
            copy.u = false;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public a_2 b(a_2 options) { return wrap(r().apply(options.real)); }
    public a_2 c() { r().autoClone(); u = true; return this; }
    public a_2 d_3() { return wrap(r().clone()); }
    public a_2 f(Class cls) { return wrap(r().decode(cls)); }
    public a_2 g(g3.k_2 strategy) { return wrap(r().diskCacheStrategy(strategy.a)); }
    public a_2 i(n3.o_2 mode) { return wrap(r().downsample(mode)); }
    public a_2 l() { u = true; real.lock(); return this; }
    public a_2 m() { return wrap(r().optionalCenterCrop()); }
    public a_2 n() { return wrap(r().optionalCenterInside()); }
    public a_2 o() { return wrap(r().optionalFitCenter()); }
    public a_2 q() { return wrap(r().override(Target.SIZE_ORIGINAL)); }
    public a_2 s(int width, int height) { return wrap(r().override(width, height)); }
    public a_2 t() { return wrap(r().priority(Priority.LOW)); }
    public a_2 v(e3.g_2 option, Object value) { return wrap(r().set(option.a, value)); }
    public a_2 x(y3.b_2 key) { return wrap(r().signature(key)); }
    public a_2 y() { return wrap(r().skipMemoryCache(true)); }
    public a_2 z(e3.l_2 transformation) { return wrap(r().transform(transformation)); }
    public a_2 A(e3.l_2 transformation, boolean required) {
        return wrap(required ? r().transform(transformation) : r().optionalTransform(transformation));
    }
    public a_2 C() { return wrap(r().useAnimationPool(true)); }
}
