// Stand-in name y3.b_2: a Glide signature Key (com.bumptech.glide.load.Key, the real interface) under its R8 name, as the request-API copies (app/network/Glide*) pass it to v3.a_2.x (signature).
package y3;

import com.bumptech.glide.load.Key;

public interface b_2 extends Key {
}
