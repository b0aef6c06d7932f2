// Stand-in: Glide's RequestBuilder as app/network/GlideRequestBuilder extends it: a request.BaseOptionsWrapper around a
// real RequestBuilder (so the copy's own clone() no longer meets the real clone()), each member handing on to it:
// cloneBuilder = clone, applyToBuilder = apply, loadGeneric = load(Object).
package com.bumptech.glide;

import android.content.Context;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.RequestListener;
import request.BaseOptionsWrapper;

@SuppressWarnings({"rawtypes", "unchecked"})
public class RequestBuilderWrapper extends BaseOptionsWrapper {
    public RequestBuilderWrapper(GlideHolder glide, WrappingRequestManager manager, Class cls, Context context) {
        super(new RequestBuilder(glide.glide, manager, cls, context));
    }

    private RequestBuilder builder() {
        return (RequestBuilder) r();
    }

    public RequestBuilderWrapper cloneBuilder() { return (RequestBuilderWrapper) wrap(builder().clone()); }
    public RequestBuilderWrapper applyToBuilder(BaseOptionsWrapper options) { return (RequestBuilderWrapper) wrap(builder().apply(options.real)); }
    public RequestBuilderWrapper listener(RequestListener listener) { return (RequestBuilderWrapper) wrap(builder().listener(listener)); }
    public RequestBuilderWrapper addListener(RequestListener listener) { return (RequestBuilderWrapper) wrap(builder().addListener(listener)); }
    public RequestBuilderWrapper load(GlideUrl source) { return (RequestBuilderWrapper) wrap(builder().load((Object) source)); }
    public RequestBuilderWrapper load(String str) { return (RequestBuilderWrapper) wrap(builder().load(str)); }
    public RequestBuilderWrapper loadGeneric(Object model) { return (RequestBuilderWrapper) wrap(builder().load(model)); }
}
