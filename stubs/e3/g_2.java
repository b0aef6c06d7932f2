// Stand-in name e3.g_2: Glide's load.Option (a final class) under its R8 name, as the request-API copies (app/network/Glide*) pass it to v3.a_2.v (set): a holds the real option.
package e3;

import com.bumptech.glide.load.Option;

public final class g_2 {
    public final Option a;

    public g_2(Option<?> option) {
        a = option;
    }
}
