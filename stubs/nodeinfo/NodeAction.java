// Stand-in name nodeinfo.NodeAction: androidx.core's AccessibilityActionCompat constants (CLICK = ACTION_CLICK).
package nodeinfo;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class NodeAction {
    public static final AccessibilityNodeInfoCompat.AccessibilityActionCompat CLICK =
            AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK;

    private NodeAction() {}
}
