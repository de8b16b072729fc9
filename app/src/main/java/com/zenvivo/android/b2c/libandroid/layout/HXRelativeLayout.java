/*
 * Relative container that forwards vertical-scroll, gesture and self-scroll queries to children
 * cached on each layout pass. onLayout clears and refills the cache. The query methods return
 * false or null while a field is empty, including before the first layout. For vertical scrolling
 * it prefers the last child implementing IVerticalScroller and otherwise falls back to the first
 * RecyclerView, ScrollView or WebView child, with no tag-based exclusion.
 */
package com.zenvivo.android.b2c.libandroid.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvivo.android.b2c.libandroid.GestureScrollNotifier;
import com.zenvivo.android.b2c.libandroid.HXVerticalScrollUtil;
import com.zenvivo.android.b2c.libandroid.IGestureScroller;
import com.zenvivo.android.b2c.libandroid.IMultiScrollSelf;
import com.zenvivo.android.b2c.libandroid.IVerticalScroller;

public class HXRelativeLayout extends RelativeLayout implements IVerticalScroller, IGestureScroller, IMultiScrollSelf {

    /**
     * Stays null when no child implements IVerticalScroller and none is a RecyclerView, ScrollView
     * or WebView.
     */
    private View verticalScrollChild;
    private IGestureScroller gestureScroller;
    private IMultiScrollSelf multiScrollSelf;

    public HXRelativeLayout(Context context) {
        super(context);
    }

    public HXRelativeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HXRelativeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean canScrollVertical(int direction) {
        if (verticalScrollChild == null) {
            return false;
        }
        // A nested IVerticalScroller answers for itself, so the query descends through such
        // containers before HXVerticalScrollUtil inspects a plain view.
        if (verticalScrollChild instanceof IVerticalScroller) {
            return ((IVerticalScroller) verticalScrollChild).canScrollVertical(direction);
        }
        return HXVerticalScrollUtil.canScrollInDirection(verticalScrollChild, direction);
    }

    @Override
    public boolean canScrollVerticalWhenSticky(int direction) {
        // Without a gesture-capable child, sticky scrolling is reported as unavailable.
        if (gestureScroller == null) {
            return false;
        }
        return gestureScroller.canScrollVerticalWhenSticky(direction);
    }

    @Override
    public boolean useGesture() {
        if (gestureScroller == null) {
            return false;
        }
        return gestureScroller.useGesture();
    }

    @Override
    public View getCanVerticalScrollChildView() {
        if (verticalScrollChild == null) {
            return null;
        }
        if (verticalScrollChild instanceof IVerticalScroller) {
            return ((IVerticalScroller) verticalScrollChild).getCanVerticalScrollChildView();
        }
        return verticalScrollChild;
    }

    @Override
    public View[] getScrollSelfView() {
        if (multiScrollSelf == null) {
            return null;
        }
        return multiScrollSelf.getScrollSelfView();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Identify the target scrolling view
        verticalScrollChild = null;
        // Reset first so a child removed since the last layout is not kept.
        multiScrollSelf = null;
        gestureScroller = null;
        int count = getChildCount();
        View child;
        // Later children overwrite earlier matches, so the highest-index child implementing each
        // interface is kept.
        for (int i = 0; i < count; i++) {
            child = getChildAt(i);
            if (child instanceof IVerticalScroller) {
                verticalScrollChild = child;
            }
            if (child instanceof IMultiScrollSelf) {
                multiScrollSelf = (IMultiScrollSelf) child;
            }
            if (child instanceof IGestureScroller) {
                gestureScroller = (IGestureScroller) child;
            }
        }
        // Example: children [ImageView, WebView, RecyclerView], none implementing
        // IVerticalScroller, give the WebView, the first match in child order.
        if (verticalScrollChild == null) {
            for (int i = 0; i < count; i++) {
                child = getChildAt(i);
                if (child instanceof RecyclerView
                        || child instanceof ScrollView
                        || child instanceof WebView
                ) {
                    verticalScrollChild = child;
                    break;
                }
            }
        }
    }

    @Override
    public void reset() {
        GestureScrollNotifier.notifyGestureScroll(this);
    }
}
