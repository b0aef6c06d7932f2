// Stand-in name b3.d_2: the model type that app/network/GlideRequestBuilder's K loads (load(Object) with its parameter narrowed by R8), taken as Glide's GlideUrl (the real class, subclassed), the model the app registers its OkHttp loader for.
package b3;

import com.bumptech.glide.load.model.GlideUrl;

public class d_2 extends GlideUrl {
    public d_2(String url) {
        super(url);
    }
}
