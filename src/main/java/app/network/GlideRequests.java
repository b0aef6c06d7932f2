/*
 * A request manager that builds its request builders as GlideRequestBuilder and stores its default
 * options as GlideRequestOptions. wrappedAs is the one place a builder is constructed here, and
 * wrappedAsDrawable casts its result; wrappedLoad and wrappedAsBitmap cast what the parent
 * returns, which holds when the parent builds through wrappedAs.
 */
package app.network;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.WrappingRequestManager;

public final class GlideRequests extends WrappingRequestManager {
    public GlideRequests(com.bumptech.glide.GlideHolder glide, com.bumptech.glide.manager.Lifecycle manager,
            com.bumptech.glide.manager.RequestManagerTreeNode data, Context context) {
        super(glide, manager, data, context);
    }

    @Override
    public final void setRequestOptions(request.OptionsWrapper options) {
        // Options of another class are first copied into a new GlideRequestOptions with
        // applyOptions, so the parent always receives this subclass; an instance already of this
        // class is passed on unchanged.
        if (options instanceof GlideRequestOptions) {
            super.setRequestOptions(options);
        } else {
            super.setRequestOptions(new GlideRequestOptions().applyOptions(options));
        }
    }

    @Override
    public final com.bumptech.glide.RequestBuilderWrapper wrappedLoad(String str) {
        return (GlideRequestBuilder) super.wrappedLoad(str);
    }

    @Override
    public final com.bumptech.glide.RequestBuilderWrapper wrappedAsBitmap() {
        return (GlideRequestBuilder) super.wrappedAsBitmap();
    }

    @Override
    public final com.bumptech.glide.RequestBuilderWrapper wrappedAsDrawable() {
        return (GlideRequestBuilder) wrappedAs(Drawable.class);
    }

    /**
     * Same call as wrappedAsBitmap(), but typed as GlideRequestBuilder.
     */
    public final GlideRequestBuilder asGlideDrawable() {
        return (GlideRequestBuilder) super.wrappedAsBitmap();
    }

    /**
     * Every builder made here is a GlideRequestBuilder. wrappedAsDrawable() relies on this for its cast after
     * passing Drawable.class.
     */
    @Override
    public final com.bumptech.glide.RequestBuilderWrapper wrappedAs(Class cls) {
        // Uses the manager's own holder and context, and this manager as the builder's manager.
        com.bumptech.glide.GlideHolder glide = glideHolder;
        return new GlideRequestBuilder(glide, this, cls, context);
    }
}
