/*
 * Suspend lambda that sizes the loader's backgroundView for a thumbnail cue. Its width is the
 * seek_preview_width dimension in pixels, and its height is scaled from that width by the cue's
 * height to width ratio. invoke builds a fresh instance through create and runs the body directly
 * with Unit as its input, so it never suspends and finishes before returning. The view changes
 * happen on whatever thread invokes it, which should be the thread that owns the view.
 */
package unnamed;

import com.priridex.app.R;
import cues.ThumbnailCue;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

public final class ThumbnailResizer extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final ThumbnailLoader holder;
    public final ThumbnailCue cue;

    public ThumbnailResizer(ThumbnailLoader thumbnailLoader, ThumbnailCue thumbnailCue, Continuation continuation) {
        super(2, continuation);
        this.holder = thumbnailLoader;
        this.cue = thumbnailCue;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ThumbnailResizer(this.holder, this.cue, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ThumbnailResizer) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineSuspended = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        kotlin.ResultKt.throwOnFailure(obj);
        ThumbnailLoader thumbnailLoader = this.holder;
        int dimensionPixelSize = thumbnailLoader.activity.getResources().getDimensionPixelSize(R.dimen.seek_preview_width);

        // Example: a preview width of 320 px and a 160 by 90 cue give 320 × 0.5625 = 180 px; the
        // cast truncates toward zero, and a zero cue width makes the quotient infinite or NaN,
        // which the cast turns into Integer.MAX_VALUE or 0.
        ThumbnailCue thumbnailCue = this.cue;
        // keeps the cue's aspect ratio at the fixed preview width
        int height = (int) (dimensionPixelSize * (thumbnailCue.height / ((float) thumbnailCue.width)));
        android.view.View view = thumbnailLoader.backgroundView;
        // The existing params object is changed in place and set back on the view, so the view
        // must already have layout params here.
        android.view.ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = dimensionPixelSize;
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
        view.requestLayout();
        return kotlin.Unit.INSTANCE;
    }
}
