// Stand-in name com.bumptech.glide.manager.g_2: Glide's manager Lifecycle (the real interface) under its R8 name, as app/network/GlideRequests' constructor takes it.
package com.bumptech.glide.manager;

public interface g_2 extends Lifecycle {
}
