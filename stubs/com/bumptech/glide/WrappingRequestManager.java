// Stand-in: Glide's RequestManager (the real one, subclassed) with the members that app/network/GlideRequests overrides
// and calls, handing out com.bumptech.glide.RequestBuilderWrapper builders: glideHolder = the Glide, wrappedAs = as,
// wrappedAsBitmap = asBitmap, wrappedAsDrawable = asDrawable, wrappedLoad = load(String); setRequestOptions(OptionsWrapper)
// takes the options (the real manager's own setRequestOptions goes through it).
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;
import request.OptionsWrapper;

public class WrappingRequestManager extends RequestManager {
    public final GlideHolder glideHolder;

    public WrappingRequestManager(GlideHolder glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide.glide, lifecycle, treeNode, context);
        glideHolder = glide;
    }

    @Override
    protected synchronized void setRequestOptions(RequestOptions toSet) {
        setRequestOptions(new OptionsWrapper(toSet));
    }

    public void setRequestOptions(OptionsWrapper options) {
        super.setRequestOptions((RequestOptions) options.real);
    }

    public RequestBuilderWrapper wrappedAs(Class cls) {
        return new RequestBuilderWrapper(glideHolder, this, cls, context);
    }

    public RequestBuilderWrapper wrappedAsBitmap() {
        return (RequestBuilderWrapper) wrappedAs(Bitmap.class).decode(Bitmap.class);
    }

    public RequestBuilderWrapper wrappedAsDrawable() {
        return wrappedAs(Drawable.class);
    }

    public RequestBuilderWrapper wrappedLoad(String str) {
        return wrappedAsDrawable().load(str);
    }
}
