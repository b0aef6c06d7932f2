/*
 * A FrameLayout that makes focus re-enter at the last focused RecyclerView item. While it does not
 * hold focus, it offers itself as the only target for up and down moves, so focus entering from
 * those directions goes to requestFocus here. requestFocus finds the first RecyclerView among the
 * descendants and focuses the item whose adapter position is stored in that RecyclerView's
 * saved_position tag. The position is also kept in a field and carried through saved instance
 * state in a BannerSavedState.
 */
package com.priridex.app.Component.Widget

import app.ui.state.BannerSavedState
import android.content.Context
import android.graphics.Rect
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.priridex.app.R

class PersistentFocusWrapper(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs, 0) {

    private val vertical: Boolean = true
    private var focusedChildPosition: Int = RecyclerView.NO_POSITION

    override fun addFocusables(views: ArrayList<View?>, direction: Int, focusableMode: Int) {
        // When not focused and not empty, an up or down search sees only this wrapper and none of
        // its children; in all other cases the normal descendant list is used.
        if (!hasFocus() && childCount != 0 && (vertical && (direction == FOCUS_UP || direction == FOCUS_DOWN) || !vertical && (direction == FOCUS_LEFT || direction == FOCUS_RIGHT))) {
            views.add(this)
        } else {
            super.addFocusables(views, direction, focusableMode)
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is BannerSavedState) {
            focusedChildPosition = state.position
            super.onRestoreInstanceState(state.superState)
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        val originState = super.onSaveInstanceState()
        return BannerSavedState(originState).apply {
            this.position = focusedChildPosition
        }
    }

    /**
     * Only direct RecyclerView children are tracked. If the focused view is not an item, the
     * lookup can return NO_POSITION or throw; both store 0 in the field and leave the tag
     * unchanged.
     */
    override fun requestChildFocus(child: View, focused: View) {
        super.requestChildFocus(child, focused)
        if (child is RecyclerView) {
            focusedChildPosition = try {
                val position = child.getChildAdapterPosition(focused)
                if (position != RecyclerView.NO_POSITION) {
                    // The tag is written only for valid positions, so requestFocus gets the last
                    // real item that had focus.
                    child.setTag(R.id.saved_position,position)
                    position
                } else {
                    0
                }
            } catch (e: Exception) {
                e.message
                0
            }
        }
    }

    override fun requestFocus(direction: Int, previouslyFocusedRect: Rect?): Boolean {
        val recyclerView = findRecyclerView(this)
        if (recyclerView != null) {
            // The tag holds an adapter position; a missing tag or a position not laid out falls back
            // to the first child. With no RecyclerView or no children, the default downward search runs instead.
            val position = recyclerView.getTag(R.id.saved_position) as? Int ?: 0
            val childCount = recyclerView.childCount
            if (childCount > 0) {
                val targetView = recyclerView.layoutManager?.findViewByPosition(position) ?: recyclerView.getChildAt(0)
                if (targetView != null) {
                    return targetView.requestFocus()
                }
            }
        }
        // The requested direction is ignored; this always searches downward.
        return super.requestFocus(FOCUS_DOWN, null)
    }

    companion object {
        @JvmStatic
        fun findRecyclerView(viewGroup: ViewGroup): RecyclerView? {
            for (i in 0 until viewGroup.childCount) {
                val child = viewGroup.getChildAt(i)
                if (child is RecyclerView) {
                    return child
                }
                if (child is ViewGroup) {
                    val recyclerView = findRecyclerView(child)
                    if (recyclerView != null) {
                        return recyclerView
                    }
                }
            }
            return null
        }
    }
}
