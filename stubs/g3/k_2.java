// Stand-in name g3.k_2: Glide's DiskCacheStrategy under its R8 name, as the request-API copies (app/network/Glide*) pass it to v3.a_2.g (diskCacheStrategy): a holds the real strategy; b = AUTOMATIC.
package g3;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public final class k_2 {
    public static final k_2 b = new k_2(DiskCacheStrategy.AUTOMATIC);

    public final DiskCacheStrategy a;

    public k_2(DiskCacheStrategy strategy) {
        a = strategy;
    }
}
