// Stand-in: Glide's RequestOptions as app/network/GlideRequestOptions extends it: a request.BaseOptionsWrapper around
// real RequestOptions (new ones, or given ones).
package request;

import com.bumptech.glide.request.RequestOptions;

public class OptionsWrapper extends BaseOptionsWrapper {
    public OptionsWrapper() {
        this(new RequestOptions());
    }

    public OptionsWrapper(RequestOptions real) {
        super(real);
    }
}
