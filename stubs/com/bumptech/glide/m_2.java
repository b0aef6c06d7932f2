// Stand-in name com.bumptech.glide.m_2: Glide's RequestBuilder under its R8 name, as app/network/GlideRequestBuilder extends it: a v3.a_2 wrapper around a real RequestBuilder (so the copy's own clone() no longer meets the real clone()), each member handing on to it: G_4 clone, E_3 apply, J listener, D addListener, K/L/M load(model)/load(String)/loadGeneric.
package com.bumptech.glide;

import android.content.Context;

@SuppressWarnings({"rawtypes", "unchecked"})
public class m_2 extends v3.a_2 {
    public m_2(c_2 glide, p_2 manager, Class cls, Context context) {
        super(new RequestBuilder(glide.a, manager, cls, context));
    }

    private RequestBuilder builder() {
        return (RequestBuilder) r();
    }

    public m_2 G_4() { return (m_2) wrap(builder().clone()); }
    public m_2 E_3(v3.a_2 options) { return (m_2) wrap(builder().apply(options.real)); }
    public m_2 J(d6.x_2 listener) { return (m_2) wrap(builder().listener(listener)); }
    public m_2 D(d6.x_2 listener) { return (m_2) wrap(builder().addListener(listener)); }
    public m_2 K(b3.d_2 source) { return (m_2) wrap(builder().load((Object) source)); }
    public m_2 L(String str) { return (m_2) wrap(builder().load(str)); }
    public m_2 M(Object model) { return (m_2) wrap(builder().load(model)); }
}
