// Stand-in name com.bumptech.glide.p_2: Glide's RequestManager (the real one, subclassed) with the R8-named members that app/network/GlideRequests overrides and calls: a = the Glide, b = the context, l = as (a com.bumptech.glide.m_2 wrapper around a real RequestBuilder), m = asBitmap, n = asDrawable, q = load(String), t = setRequestOptions (the real manager's own setRequestOptions goes through t).
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.request.RequestOptions;

public class p_2 extends RequestManager {
    public final c_2 a;
    public final Context b;

    public p_2(c_2 glide, com.bumptech.glide.manager.g_2 lifecycle, com.bumptech.glide.load.data.l_2 treeNode, Context context) {
        super(glide.a, lifecycle, treeNode, context);
        a = glide;
        b = context;
    }

    @Override
    protected synchronized void setRequestOptions(RequestOptions toSet) {
        t(new v3.e_2(toSet));
    }

    public void t(v3.e_2 options) {
        super.setRequestOptions((RequestOptions) options.real);
    }

    public m_2 l(Class cls) {
        return new m_2(a, this, cls, b);
    }

    public m_2 m() {
        return (m_2) l(Bitmap.class).f(Bitmap.class);
    }

    public m_2 n() {
        return l(Drawable.class);
    }

    public m_2 q(String str) {
        return n().L(str);
    }
}
