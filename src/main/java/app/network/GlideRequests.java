package app.network;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.p_2;

public final class GlideRequests extends p_2 {
    public GlideRequests(com.bumptech.glide.c_2 glide, com.bumptech.glide.manager.g_2 manager,
            com.bumptech.glide.load.data.l_2 data, Context context) {
        super(glide, manager, data, context);
    }

    @Override
    public final void t(v3.e_2 options) {
        // Options that are not already GlideRequestOptions are wrapped in a new one first, so the
        // stored options always have that type.
        if (options instanceof GlideRequestOptions) {
            super.t(options);
        } else {
            super.t(new GlideRequestOptions().applyOptions(options));
        }
    }

    @Override
    public final com.bumptech.glide.m_2 q(String str) {
        return (GlideRequestBuilder) super.q(str);
    }

    @Override
    public final com.bumptech.glide.m_2 m() {
        return (GlideRequestBuilder) super.m();
    }

    @Override
    public final com.bumptech.glide.m_2 n() {
        return (GlideRequestBuilder) l(Drawable.class);
    }

    /**
     * Same call as m(), but typed as GlideRequestBuilder.
     */
    public final GlideRequestBuilder asGlideDrawable() {
        return (GlideRequestBuilder) super.m();
    }

    /**
     * Every builder made here is a GlideRequestBuilder. n() relies on this for its cast after
     * passing Drawable.class.
     */
    @Override
    public final com.bumptech.glide.m_2 l(Class cls) {
        com.bumptech.glide.c_2 glide = a;
        return new GlideRequestBuilder(glide, this, cls, b);
    }
}
