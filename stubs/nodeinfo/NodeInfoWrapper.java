// Stand-in: androidx.core's AccessibilityNodeInfoCompat under the release build's name, as app/chip/ui reads it:
// info = the wrapped AccessibilityNodeInfo; setClassName, setText and addAction hand on to the real compat node.
package nodeinfo;

import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class NodeInfoWrapper {
    public final AccessibilityNodeInfoCompat compat;
    public final AccessibilityNodeInfo info;

    public NodeInfoWrapper(AccessibilityNodeInfoCompat compat) {
        this.compat = compat;
        this.info = compat.unwrap();
    }

    public void setClassName(CharSequence className) {
        compat.setClassName(className);
    }

    public void setText(CharSequence text) {
        compat.setText(text);
    }

    public void addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat action) {
        compat.addAction(action);
    }
}
