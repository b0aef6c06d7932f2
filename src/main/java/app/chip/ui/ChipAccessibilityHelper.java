/*
 * Exposes a chip to accessibility services as two virtual views, id 0 for the chip body and id 1
 * for its close icon. Hit-testing, the visible list, node filling, click handling and focus
 * changes all read the chip stored in the chip field. Id 1 depends on d(), e and q; clicking it
 * plays a sound, runs q and may send an event through A.
 */
package app.chip.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;


import java.util.ArrayList;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat;
import nodeinfo.NodeInfoWrapper;
import touchhelper.VirtualViewHelper;

public final class ChipAccessibilityHelper extends VirtualViewHelper {
    /**
     * Holds the constructor's first argument rather than the host given to the base class; every
     * callback below reads its state from this chip.
     */
    public final Chip chip;
    /**
     * Constructs a Chip Accessibility Helper delegate.
     *
     * @param bar Chip whose body and close icon are exposed
     * @param chip host view
     */
    public ChipAccessibilityHelper(Chip bar, Chip chip) {
        super(chip);
        this.chip=bar;
    }

    @Override
    public final int virtualViewAt(float f, float f2) {
        // Any point while d() is false, or outside the rectangle from Chip.a, maps to 0, so every
        // touch resolves to some virtual view; d() true with a point inside gives 1.
        int i = (this.chip.d() && Chip.a(this.chip).contains(f, f2)) ? 1 : 0;
        return i;
    }

    @Override
    public final void addVisibleVirtualViews(ArrayList arrayList) {
        // Id 0 is always listed; id 1 is listed only when d() holds, e is non-null with
        // closeIconVisible set, and q is non-null.
        arrayList.add(Integer.valueOf(0));
        if (this.chip.d()) {
            ChipState state = this.chip.e;
            boolean hasVisibleCloseIcon = state != null && state.closeIconVisible;
            if (hasVisibleCloseIcon && this.chip.q != null) {
                arrayList.add(Integer.valueOf(1));
            }
        }
    }

    @Override
    public final boolean performVirtualViewAction(int i, int i2, Bundle bundle) {
        boolean b = false;
        // Only ACTION_CLICK is handled; any other action, or an id other than 0 or 1, returns
        // false.
        if (i2 == AccessibilityNodeInfo.ACTION_CLICK) {
            Chip mo = this.chip;
            if (i == 0) {
                return mo.performClick();
            } else if (i == 1) {
                // The action counts as handled only if q is present.
                mo.playSoundEffect(SoundEffectConstants.CLICK);
                View.OnClickListener onClickListener = mo.q;
                if (onClickListener != null) {
                    onClickListener.onClick(mo);
                    b = true;
                } else {
                    b = false;
                }
                // The event is sent whether or not q ran, but only while B is set.
                if (mo.B) {
                    mo.A.sendVirtualViewEvent(1, 1);
                }
            }
        }
        return b;
    }

    @Override
    public final void populateHostNode(NodeInfoWrapper node) {
        Chip mo = this.chip;
        // The host node mirrors the chip's own checkable state, clickability, class name and text.
        node.info.setCheckable(mo.e());
        node.info.setClickable(mo.isClickable());
        node.setClassName(mo.getAccessibilityClassName());
        node.setText(mo.getText());
    }

    @Override
    public final void populateVirtualViewNode(int i,NodeInfoWrapper node) {
        if (i == 1) {
            Chip mo = this.chip;
            CharSequence closeIconContentDescription = mo.getCloseIconContentDescription();
            // A close-icon description set on the chip wins; otherwise a string resource is
            // formatted with the chip text, or with an empty string when the text is null or
            // empty, since TextUtils.isEmpty covers both.
            if (closeIconContentDescription != null) {
                node.info.setContentDescription(closeIconContentDescription);
            } else {
                CharSequence text = mo.getText();
                CharSequence charSequence = "";
                String string = mo.getContext().getString(2131952065,
                        !TextUtils.isEmpty(text) ? text : charSequence);
                node.info.setContentDescription(string.trim());
            }
            node.info.setBoundsInParent(Chip.b(mo));
            node.addAction(AccessibilityActionCompat.ACTION_CLICK);
            node.info.setEnabled(mo.isEnabled());
            return;
        }
        // Id 0 and any other id get an empty description and the bounds held in Chip.F.
        node.info.setContentDescription("");
        node.info.setBoundsInParent(Chip.F);
    }

    @Override
    public final void onVirtualViewFocusChanged(int i, boolean b) {
        if (i == 1) {
            Chip chip = this.chip;
            // Only id 1 reacts; refreshDrawableState makes the view recompute its drawable state
            // after v takes the new focus flag.
            chip.v = b;
            chip.refreshDrawableState();
        }
    }
}
