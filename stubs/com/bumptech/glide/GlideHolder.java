// Stand-in: Glide (its constructor is package-private) as app/network/GlideRequests takes it: glide holds the real Glide.
package com.bumptech.glide;

public final class GlideHolder {
    public final Glide glide;

    public GlideHolder(Glide glide) {
        this.glide = glide;
    }
}
