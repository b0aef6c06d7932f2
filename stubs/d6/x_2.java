// Stand-in name d6.x_2: a Glide RequestListener (the real interface) under its R8 name, as app/network/GlideRequestBuilder passes it to com.bumptech.glide.m_2.J/D (listener, addListener).
package d6;

import com.bumptech.glide.request.RequestListener;

public interface x_2 extends RequestListener<Object> {
}
