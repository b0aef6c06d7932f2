package app.chip.ui;

import android.graphics.Typeface;

import app.compat.CompatUtils;

import com.google.android.material.chip.Chip;

import textmetrics.TextMetricsHelper;
import textmetrics.TextMetricsListener;

public final class ChipStateCallback extends CompatUtils {
    public final Object target;
    public final int kind;
    public ChipStateCallback(Object target, int kind){this.kind=kind;this.target=target;}
    @Override
    public final void onStateChanged(int state){
        // The default branch falls through into case 0, which only returns, so kind 0 ignores
        // state changes.
        switch (kind){
            default:{
                final TextMetricsHelper x=(TextMetricsHelper)target;
                x.dirty=true;
                // The listener is reached through a reference whose get() may return null; notify
                // only when it returns one.
                TextMetricsListener b=(TextMetricsListener)x.listenerRef.get();
                if (b != null) {
                    b.onTextMetricsChanged();
                }
            }
            case 0:{return;}
        }
    }

    private final void onIndexChanged(int x) {}
    @Override
    public final void onTypefaceApplied(Typeface typeface, boolean onIndexChanged){
        switch (kind){
            default:{
                // A true flag leaves the metrics untouched.
                if (onIndexChanged) {
                    break;
                } else{
                    final TextMetricsHelper a=(TextMetricsHelper)target;
                    a.dirty=true;
                    TextMetricsListener b=(TextMetricsListener)a.listenerRef.get();
                    if (b != null) {
                        b.onTextMetricsChanged();
                    }
                }
                break;
            }
            case 0:{
                Chip chip = (Chip)target;
                // The text is reapplied, taken from state e when its drawText is set; layout and
                // redraw follow so the chip is measured and drawn again.
                chip.setText(chip.e.drawText ? chip.e.text : chip.getText());
                chip.requestLayout();
                chip.invalidate();
            }
        }
    }
}
