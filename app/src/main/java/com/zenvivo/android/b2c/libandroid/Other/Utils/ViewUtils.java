/*
 * Computes where a child view sits inside an ancestor by walking up the parent chain. At each step
 * it adds the view's hit-rect offset and subtracts the scroll offsets of ScrollView and
 * HorizontalScrollView ancestors. The walk stops at the given ancestor or at the Activity's decor
 * view. The result's size comes from the child's measured width and height.
 */
package com.zenvivo.android.b2c.libandroid.Other.Utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

/**
 * 获取相对 parent 的 rect
 */
public class ViewUtils {

    private static final String NO_SAVE_STATE_LAYOUT_NAME = "NoSaveStateFrameLayout";

    /**
     * 获取 child 在 parent 上的绘制 rect
     */
    public static Rect getRelativeRect(View parent, View child) {

        if (child == null || parent == null) {
            throw new IllegalArgumentException("parent and child can not be null .");
        }

        View decorView = null;
        Context context = child.getContext();
        if (context instanceof Activity) {
            decorView = ((Activity) context).getWindow().getDecorView();
        }

        Rect r = new Rect();
        Rect tempRect = new Rect();
        // When child and parent are the same view, its hit rect within its own parent is returned
        // as is.
        if (child == parent) {
            child.getHitRect(r);
            return r;
        }
        View current = child;
        // The walk also stops at the decor view, so a parent that is not an ancestor gives
        // coordinates relative to the decor view.
        while (current != decorView && current != parent) {
            current.getHitRect(tempRect);
            if (!current.getClass().equals(NO_SAVE_STATE_LAYOUT_NAME)) {
                r.left = r.left + tempRect.left;
                r.top = r.top + tempRect.top;
            }
            current = (View) current.getParent();
            // A detached view runs out of parents before reaching parent or the decor view, and
            // this throws.
            if (current == null) {
                throw new IllegalArgumentException("the view is not showing in the window!");
            }
            // When the next view up is the direct child of a ScrollView, that ScrollView's scrollY
            // is subtracted, since hit rects ignore scrolling; scrollY 120 moves the rect up by
            // 120 px.
            if (current.getParent() instanceof ScrollView) {
                int scrollViewOffset = ((ScrollView) current.getParent()).getScrollY();
                r.top -= scrollViewOffset;
            }
            if (current.getParent() instanceof HorizontalScrollView) {
                int scrollViewOffset = ((HorizontalScrollView) current.getParent()).getScrollX();
                r.left -= scrollViewOffset;
            }
        }
        // Width and height come from the measured size, so a view not yet measured yields an empty
        // rect at its offset.
        r.right = r.left + child.getMeasuredWidth();
        r.bottom = r.top + child.getMeasuredHeight();

        return r;
    }
}
