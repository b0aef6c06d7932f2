// Stand-in: Material's Chip (the real class, subclassed) with the members that the release build's chip internals in
// app/chip/ui read under their R8 names (private in Material): d() has a close icon, e() checkable, a/b the close
// icon's touch bounds (the real private getters), F the empty bounds, e the drawable's text state (ChipState), q the
// close-icon click listener, r the internal checked-change listener a chip group sets, v the close icon's focus,
// A the virtual-view helper and B whether it is in use.
package app.chip.ui;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;

import com.google.android.material.chip.ChipDrawable;

import java.lang.reflect.Method;

import touchhelper.VirtualViewHelper;

public class Chip extends com.google.android.material.chip.Chip {
    public static final Rect F = new Rect();
    public ChipState e;
    public View.OnClickListener q;
    public CompoundButton.OnCheckedChangeListener r;
    public boolean v;
    public VirtualViewHelper A;
    public boolean B;

    public Chip(Context context) {
        this(context, null);
    }

    public Chip(Context context, AttributeSet attrs) {
        super(context, attrs);
        A = new ChipAccessibilityHelper(this, this);
        refreshState();
    }

    public final boolean d() {
        return getCloseIcon() != null;
    }

    public final boolean e() {
        return isCheckable();
    }

    public static RectF a(Chip chip) {
        return (RectF) callPrivate(chip, "getCloseIconTouchBounds");
    }

    public static Rect b(Chip chip) {
        return (Rect) callPrivate(chip, "getCloseIconTouchBoundsInt");
    }

    private static Object callPrivate(Chip chip, String name) {
        try {
            Method method = com.google.android.material.chip.Chip.class.getDeclaredMethod(name);
            method.setAccessible(true);
            return method.invoke(chip);
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(name, ex);
        }
    }

    @Override
    public void setOnCloseIconClickListener(View.OnClickListener listener) {
        super.setOnCloseIconClickListener(listener);
        q = listener;
        B = listener != null && d() && isCloseIconVisible();
    }

    @Override
    public void setCloseIconVisible(boolean visible) {
        super.setCloseIconVisible(visible);
        refreshState();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        refreshState();
    }

    private void refreshState() {
        if (e == null) {
            e = new ChipState();
        }
        e.closeIconVisible = isCloseIconVisible();
        Drawable drawable = getChipDrawable();
        e.text = drawable instanceof ChipDrawable ? ((ChipDrawable) drawable).getText() : getText();
    }
}
