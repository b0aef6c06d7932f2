// Stand-in name com.bumptech.glide.c_2: Glide (its constructor is package-private) under its R8 name, as app/network/GlideRequests takes it: a holds the real Glide.
package com.bumptech.glide;

public final class c_2 {
    public final Glide a;

    public c_2(Glide glide) {
        a = glide;
    }
}
