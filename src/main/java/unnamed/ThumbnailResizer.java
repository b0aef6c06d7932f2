package unnamed;

import k7.B_2;
import model.SubtitleCue;

/**
 * Coroutine body that sizes the loader's background view to one cue's proportions. Width comes
 * from a fixed dimension resource, and only height varies.
 */
public final class ThumbnailResizer extends S6.i implements Z6.e_2 {
    public final ThumbnailLoader holder;
    public final SubtitleCue cue;

    public ThumbnailResizer(ThumbnailLoader thumbnailLoader, SubtitleCue subtitleCue, Q6.d_2 continuation) {
        super(2, continuation);
        this.holder = thumbnailLoader;
        this.cue = subtitleCue;
    }

    @Override
    public final Q6.d_2 create(Object obj, Q6.d_2 continuation) {
        return new ThumbnailResizer(this.holder, this.cue, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ThumbnailResizer) create((B_2) obj, (Q6.d_2) obj2)).invokeSuspend(M6.k_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        R6.a_2 coroutineSuspended = R6.a_2.COROUTINE_SUSPENDED;
        Z3.e_2.B(obj);
        ThumbnailLoader thumbnailLoader = this.holder;
        int dimensionPixelSize = thumbnailLoader.activity.getResources().getDimensionPixelSize(2131165419);

        // For example, a 320 px width and a 160x90 cue give a height of (int)(320 * 0.5625) = 180.
        SubtitleCue subtitleCue = this.cue;
        // keeps the cue's aspect ratio at the fixed preview width
        int height = (int) (dimensionPixelSize * (subtitleCue.height / ((float) subtitleCue.width)));
        android.view.View view = thumbnailLoader.backgroundView;
        android.view.ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = dimensionPixelSize;
        layoutParams.height = height;
        // The mutated params are set back so the view picks up both sizes.
        view.setLayoutParams(layoutParams);
        view.requestLayout();
        return M6.k_2.a;
    }
}
