/*
 * Shared checked-change callback whose target is cast according to kind, so the kind given to the
 * constructor must match the view passed with it.
 */
package app.chip.ui;

import android.view.View;
import android.widget.CompoundButton;

import com.priridex.app.Component.Widget.Filters.RatingFilterView;

public final class ChipCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final View target;
    public final int kind;
    public ChipCheckedListener(View target, int kind){this.kind=kind;this.target=target;}
    @Override
    public final void onCheckedChanged(CompoundButton button,boolean isChecked){
        // kind 0 forwards to the chip's own listener; any other kind makes the rating filter follow the checked state
        switch (kind){
            case 0: {
                Chip chip = (Chip)target;
                CompoundButton.OnCheckedChangeListener listener = chip.r;
                // A null r makes the change a no-op; otherwise the original button and flag are
                // passed through unchanged.
                if (listener != null) {
                    listener.onCheckedChanged(button, isChecked);
                }
                break;
            }
            default: {
                // The cast throws ClassCastException if the target is not a RatingFilterView.
                RatingFilterView ratingFilter=(RatingFilterView)target;
                ratingFilter.setEnabled(isChecked);
                break;
            }
        }
    }
}
