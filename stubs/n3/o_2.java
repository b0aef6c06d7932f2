// Stand-in name n3.o_2: Glide's DownsampleStrategy under its R8 name, as the request-API copies (app/network/Glide*) set it: a DownsampleStrategy that hands on to the real one it holds (a); g = the real DownsampleStrategy.OPTION.
package n3;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

public class o_2 extends DownsampleStrategy {
    public static final e3.g_2 g = new e3.g_2(DownsampleStrategy.OPTION);

    public final DownsampleStrategy a;

    public o_2(DownsampleStrategy strategy) {
        a = strategy;
    }

    @Override
    public float getScaleFactor(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
        return a.getScaleFactor(sourceWidth, sourceHeight, requestedWidth, requestedHeight);
    }

    @Override
    public SampleSizeRounding getSampleSizeRounding(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
        return a.getSampleSizeRounding(sourceWidth, sourceHeight, requestedWidth, requestedHeight);
    }
}
