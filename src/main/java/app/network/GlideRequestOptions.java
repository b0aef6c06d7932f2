package app.network;

/**
 * Each override casts the parent's result to GlideRequestOptions, so chained calls keep this
 * subclass type.
 */
public final class GlideRequestOptions extends v3.e_2 {
    @Override
    public final v3.a_2 C() {
        return (GlideRequestOptions) super.C();
    }

    @Override
    public final v3.a_2 l() {
        // Sets the inherited flag u directly and returns this, without calling super.l().
        u = true;
        return this;
    }

    @Override
    public final v3.a_2 o() {
        return (GlideRequestOptions) super.o();
    }

    @Override
    public final v3.a_2 v(e3.g_2 option, Object value) {
        return (GlideRequestOptions) super.v(option, value);
    }

    @Override
    public final v3.a_2 x(y3.b_2 key) {
        return (GlideRequestOptions) super.x(key);
    }

    @Override
    public final v3.a_2 y() {
        return (GlideRequestOptions) super.y();
    }

    public final GlideRequestOptions applyOptions(v3.e_2 options) {
        return (GlideRequestOptions) super.b(options);
    }

    @Override
    public final Object clone() {
        // clone and d_3 both delegate to the parent's d_3.
        return (GlideRequestOptions) super.d_3();
    }

    @Override
    public final v3.a_2 d_3() {
        return (GlideRequestOptions) super.d_3();
    }

    @Override
    public final v3.a_2 f(Class cls) {
        return (GlideRequestOptions) super.f(cls);
    }

    @Override
    public final v3.a_2 i(n3.o_2 mode) {
        // Goes through v with option n3.o_2.g instead of the parent's i.
        return (GlideRequestOptions) v(n3.o_2.g, mode);
    }

    @Override
    public final v3.a_2 m() {
        return (GlideRequestOptions) super.m();
    }

    @Override
    public final v3.a_2 n() {
        return (GlideRequestOptions) super.n();
    }

    @Override
    public final v3.a_2 g(g3.k_2 strategy) {
        return (GlideRequestOptions) super.g(strategy);
    }

    @Override
    public final v3.a_2 q() {
        // Passes Integer.MIN_VALUE for both arguments of s.
        return (GlideRequestOptions) super.s(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    @Override
    public final v3.a_2 b(v3.a_2 options) {
        return (GlideRequestOptions) super.b(options);
    }

    @Override
    public final v3.a_2 z(e3.l_2 transformation) {
        // Always throws NullPointerException, so z cannot be chained on this class.
        throw null;
    }

    @Override
    public final v3.a_2 t() {
        return (GlideRequestOptions) super.t();
    }

    @Override
    public final v3.a_2 s(int i, int j) {
        return (GlideRequestOptions) super.s(i, j);
    }

    @Override
    public final v3.a_2 c() {
        return (GlideRequestOptions) super.c();
    }
}
