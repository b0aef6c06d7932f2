// The host's part: a device's own parts that the app needs and Robolectric leaves out, set up the
// way Robolectric offers. A device lists its platform decoders in MediaCodecList (here entries
// backed by ShadowMediaCodec, which hands each buffer through), and its compositor gives a
// SurfaceView a valid Surface to draw into (here an ImageReader's surface).
package device;

import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.media.ImageReader;
import android.media.MediaCodecInfo.CodecCapabilities;
import android.media.MediaCodecInfo.CodecProfileLevel;
import android.media.MediaFormat;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.MediaCodecInfoBuilder.CodecCapabilitiesBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowSurfaceView;

public final class DeviceParts {
    private DeviceParts() {}

    /** The decoders most devices have (Android's own codec names). */
    public static void installDecoders() {
        decoder("c2.android.avc.decoder", MediaFormat.MIMETYPE_VIDEO_AVC, CodecProfileLevel.AVCProfileHigh, CodecProfileLevel.AVCLevel52);
        decoder("c2.android.hevc.decoder", MediaFormat.MIMETYPE_VIDEO_HEVC, CodecProfileLevel.HEVCProfileMain, CodecProfileLevel.HEVCMainTierLevel51);
        decoder("c2.android.vp9.decoder", MediaFormat.MIMETYPE_VIDEO_VP9, CodecProfileLevel.VP9Profile0, CodecProfileLevel.VP9Level51);
        decoder("c2.android.aac.decoder", MediaFormat.MIMETYPE_AUDIO_AAC, -1, -1);
    }

    private static void decoder(String name, String mime, int profile, int level) {
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, mime);
        CodecCapabilitiesBuilder caps = CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format).setIsEncoder(false);
        if (profile != -1) {
            CodecProfileLevel pl = new CodecProfileLevel();
            pl.profile = profile;
            pl.level = level;
            caps.setProfileLevels(new CodecProfileLevel[] {pl});
            caps.setColorFormats(new int[] {CodecCapabilities.COLOR_FormatYUV420Flexible});
        }
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(name).setCapabilities(caps.build()).build());
        ShadowMediaCodec.CodecConfig config = new ShadowMediaCodec.CodecConfig(200_000, 200_000, (in, out) -> out.put(in));
        ShadowMediaCodec.addDecoder(name, config);
        ShadowMediaCodec.addDecoder(mime, config);
    }

    /** A SurfaceView whose holder hands out a valid Surface, as a device's compositor gives it. */
    @Implements(SurfaceView.class)
    public static class DeviceSurfaceView extends ShadowSurfaceView {
        private final SurfaceHolder holder = new Holder();

        @Implementation
        @Override
        protected SurfaceHolder getHolder() {
            return holder;
        }
    }

    static class Holder extends ShadowSurfaceView.FakeSurfaceHolder {
        private static final int WIDTH = 1280, HEIGHT = 720;
        private ImageReader reader;

        @Override
        public Surface getSurface() {
            if (reader == null) reader = ImageReader.newInstance(WIDTH, HEIGHT, PixelFormat.RGBA_8888, 2);
            return reader.getSurface();
        }

        @Override
        public Rect getSurfaceFrame() {
            return new Rect(0, 0, WIDTH, HEIGHT);
        }
    }
}
