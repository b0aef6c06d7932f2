package app.network;

import android.content.Context;

import com.bumptech.glide.p_2;

/**
 * Each override casts the parent's result to GlideRequestBuilder, so chained calls keep this
 * subclass type.
 */
public final class GlideRequestBuilder extends com.bumptech.glide.m_2 {
    public GlideRequestBuilder(com.bumptech.glide.c_2 glide, p_2 manager, Class cls, Context context) {
        super(glide, manager, cls, context);
    }

    @Override
    public final com.bumptech.glide.m_2 G_4() {
        return (GlideRequestBuilder) super.G_4();
    }

    @Override
    public final v3.a_2 C() {
        return (GlideRequestBuilder) super.C();
    }

    @Override
    public final v3.a_2 l() {
        // Sets u directly and returns this, without calling super.l().
        u = true;
        return this;
    }

    @Override
    public final com.bumptech.glide.m_2 J(d6.x_2 listener) {
        return (GlideRequestBuilder) super.J(listener);
    }

    @Override
    public final com.bumptech.glide.m_2 K(b3.d_2 source) {
        // K and L both route through M, so a b3.d_2 source and a String follow the same path.
        return (GlideRequestBuilder) M(source);
    }

    @Override
    public final com.bumptech.glide.m_2 L(String str) {
        return (GlideRequestBuilder) M(str);
    }

    @Override
    public final v3.a_2 v(e3.g_2 option, Object value) {
        return (GlideRequestBuilder) super.v(option, value);
    }

    @Override
    public final v3.a_2 x(y3.b_2 key) {
        return (GlideRequestBuilder) super.x(key);
    }

    @Override
    public final v3.a_2 y() {
        return (GlideRequestBuilder) super.y();
    }

    @Override
    public final com.bumptech.glide.m_2 E_3(v3.a_2 options) {
        return (GlideRequestBuilder) super.E_3(options);
    }

    @Override
    public final v3.a_2 b(v3.a_2 options) {
        // b delegates to E_3, not to the parent's b, so both entry points share one
        // implementation.
        return (GlideRequestBuilder) super.E_3(options);
    }

    @Override
    public final v3.a_2 z(e3.l_2 transformation) {
        // Passes true as the second argument of A.
        return (GlideRequestBuilder) A(transformation, true);
    }

    @Override
    public final com.bumptech.glide.m_2 D(d6.x_2 listener) {
        return (GlideRequestBuilder) super.D(listener);
    }

    @Override
    public final Object clone() {
        // clone and d_3 both delegate to G_4.
        return (GlideRequestBuilder) super.G_4();
    }

    @Override
    public final v3.a_2 d_3() {
        return (GlideRequestBuilder) super.G_4();
    }

    @Override
    public final v3.a_2 f(Class cls) {
        return (GlideRequestBuilder) super.f(cls);
    }

    @Override
    public final v3.a_2 i(n3.o_2 mode) {
        // Sets option n3.o_2.g through v, the same as in GlideRequestOptions.
        return (GlideRequestBuilder) v(n3.o_2.g, mode);
    }

    @Override
    public final v3.a_2 m() {
        return (GlideRequestBuilder) super.m();
    }

    @Override
    public final v3.a_2 n() {
        return (GlideRequestBuilder) super.n();
    }

    @Override
    public final v3.a_2 g(g3.k_2 strategy) {
        return (GlideRequestBuilder) super.g(strategy);
    }

    @Override
    public final v3.a_2 t() {
        return (GlideRequestBuilder) super.t();
    }

    @Override
    public final v3.a_2 s(int i, int j) {
        return (GlideRequestBuilder) super.s(i, j);
    }

    /**
     * Shortcut for g with the fixed value g3.k_2.b.
     */
    public final GlideRequestBuilder applyDefaultStrategy() {
        return (GlideRequestBuilder) super.g(g3.k_2.b);
    }

    @Override
    public final v3.a_2 o() {
        return (GlideRequestBuilder) super.o();
    }
}
