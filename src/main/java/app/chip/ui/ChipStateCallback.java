/*
 * Bridges state and typeface callbacks to a target chosen by kind: kind 0 holds a Chip, any other
 * kind a TextMetricsHelper. For a helper, a change marks it dirty and notifies the listener from
 * listenerRef when one is returned; for a chip, a loaded typeface reapplies the text and forces
 * layout and redraw. The tree and task methods of the base throw for every kind.
 */
package app.chip.ui;

import android.graphics.Typeface;

import app.compat.CompatUtils;


import textmetrics.TextMetricsHelper;
import textmetrics.TextMetricsListener;

import nodes.NodeBounds;
import nodes.NodeLink;
import nodes.TreeNode;

public final class ChipStateCallback extends CompatUtils {
    public final Object target;
    public final int kind;
    public ChipStateCallback(Object target, int kind){this.kind=kind;this.target=target;}
    @Override
    public final void onStateChanged(int state){
        switch (kind){
            // There is no break here: after notifying, control falls into case 0 and returns, the
            // same end kind 0 reaches directly.
            default:{
                final TextMetricsHelper x=(TextMetricsHelper)target;
                x.dirty=true;
                // listenerRef.get() may yield null, in which case only the dirty flag changes.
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
    public final void onTypefaceLoaded(Typeface typeface, boolean fontResolvedSynchronously){
        switch (kind){
            default:{
                // A font resolved synchronously triggers no refresh for a helper; only an
                // asynchronous load marks it dirty and notifies.
                if (fontResolvedSynchronously) {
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
                // The text is set again, taking e.text when e.drawText holds and the current text
                // otherwise; requestLayout and invalidate then remeasure and redraw the chip after
                // the load.
                chip.setText(chip.e.drawText ? chip.e.text : chip.getText());
                chip.requestLayout();
                chip.invalidate();
            }
        }
    }

    // The merged base's other roles (androidx.concurrent's AtomicHelper) are not roles of this class.
    @Override
    public final boolean checkBounds(TreeNode node, NodeBounds first, NodeBounds second) {
        // Thrown for every kind, so the base must never call the tree or task methods on this
        // class.
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean areItemsEqual(TreeNode node, Object first, Object second) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean areedgesEqual(TreeNode node, NodeLink first, NodeLink second) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void onItemMoved(NodeLink from, NodeLink to) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void onTaskStarted(NodeLink link, Thread thread) {
        throw new UnsupportedOperationException();
    }
}
