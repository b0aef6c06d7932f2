// Stand-in name v3.e_2: Glide's RequestOptions under its R8 name, as app/network/GlideRequestOptions extends it: a v3.a_2 wrapper around real RequestOptions (new ones, or given ones).
package v3;

import com.bumptech.glide.request.RequestOptions;

public class e_2 extends a_2 {
    public e_2() {
        this(new RequestOptions());
    }

    public e_2(RequestOptions real) {
        super(real);
    }
}
