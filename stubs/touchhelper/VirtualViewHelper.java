// Stand-in: androidx.customview's ExploreByTouchHelper (the real class, subclassed) under the release build's name and
// member names, as app/chip/ui/ChipAccessibilityHelper implements it; each real callback hands on to the named one.
package touchhelper;

import android.os.Bundle;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.customview.widget.ExploreByTouchHelper;

import java.util.ArrayList;
import java.util.List;

import nodeinfo.NodeInfoWrapper;

public abstract class VirtualViewHelper extends ExploreByTouchHelper {
    public VirtualViewHelper(View host) {
        super(host);
    }

    public abstract int virtualViewAt(float x, float y);

    public abstract void addVisibleVirtualViews(ArrayList ids);

    public abstract boolean performVirtualViewAction(int id, int action, Bundle arguments);

    /**
     * ExploreByTouchHelper's onPopulateNodeForHost does nothing by default; here a subclass must
     * implement this instead.
     */
    public abstract void populateHostNode(NodeInfoWrapper node);

    public abstract void populateVirtualViewNode(int id, NodeInfoWrapper node);

    /**
     * ExploreByTouchHelper's onVirtualViewKeyboardFocusChanged does nothing by default; here a
     * subclass must implement this instead.
     */
    public abstract void onVirtualViewFocusChanged(int id, boolean focused);

    public final boolean sendVirtualViewEvent(int id, int eventType) {
        return sendEventForVirtualView(id, eventType);
    }

    @Override
    protected final int getVirtualViewAt(float x, float y) {
        return virtualViewAt(x, y);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected final void getVisibleVirtualViews(List<Integer> ids) {
        ArrayList visible = new ArrayList();
        addVisibleVirtualViews(visible);
        ids.addAll(visible);
    }

    @Override
    protected final boolean onPerformActionForVirtualView(int id, int action, Bundle arguments) {
        return performVirtualViewAction(id, action, arguments);
    }

    @Override
    protected final void onPopulateNodeForHost(AccessibilityNodeInfoCompat node) {
        populateHostNode(new NodeInfoWrapper(node));
    }

    @Override
    protected final void onPopulateNodeForVirtualView(int id, AccessibilityNodeInfoCompat node) {
        populateVirtualViewNode(id, new NodeInfoWrapper(node));
    }

    @Override
    protected final void onVirtualViewKeyboardFocusChanged(int id, boolean hasFocus) {
        onVirtualViewFocusChanged(id, hasFocus);
    }
}
