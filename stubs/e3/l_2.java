// Stand-in name e3.l_2: Glide's bitmap Transformation under its R8 name (the real interface), as the request-API copies (app/network/Glide*) pass it to v3.a_2.z/A (transform).
package e3;

import android.graphics.Bitmap;
import com.bumptech.glide.load.Transformation;

public interface l_2 extends Transformation<Bitmap> {
}
