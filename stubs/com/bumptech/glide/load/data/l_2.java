// Stand-in name com.bumptech.glide.load.data.l_2: Glide's RequestManagerTreeNode (the real interface) under its R8 name, as app/network/GlideRequests' constructor takes it.
package com.bumptech.glide.load.data;

import com.bumptech.glide.manager.RequestManagerTreeNode;

public interface l_2 extends RequestManagerTreeNode {
}
