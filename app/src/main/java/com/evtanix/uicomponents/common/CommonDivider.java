/*
 * Reserves a strip of dividerSize pixels after each qualifying item in getItemOffsets: below it in
 * vertical mode, to its right otherwise. onDraw then paints a ColorDrawable into that same strip.
 * getItemOffsets and both draw methods ask hasDivider, so the drawn strips line up with the
 * reserved ones. Each overridable method first offers its call to PatchProxy, and when that
 * reports the call as supported, the method returns without running its own body.
 */
package com.evtanix.uicomponents.common;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CommonDivider extends RecyclerView.ItemDecoration {

    /**
     * Any orientation other than VERTICAL, not only HORIZONTAL, takes the horizontal path in both
     * onDraw and getItemOffsets.
     */
    private static final int HORIZONTAL = 0;
    private static final int VERTICAL = 1;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Reused by both draw methods for each child's decorated bounds, so drawing allocates no Rect
     * per child.
     */
    private final Rect tempBounds = new Rect();
    private Drawable divider;
    private int orientation = VERTICAL;
    /**
     * At least 1: each constructor turns zero or a negative size into 1.
     */
    private int dividerSize;
    private boolean needLast = true;
    private int startPosition;
    /**
     * Inset in pixels at both ends of each vertical-mode divider; only the four-argument
     * constructor sets it and only drawVertical reads it.
     */
    private int padding;

    public CommonDivider(int dividerSize, int dividerResId) {
        if (dividerSize <= 0) {
            this.dividerSize = 1;
        } else {
            this.dividerSize = dividerSize;
        }
        // The int is passed to ColorDrawable, which uses it directly as the colour value.
        this.divider = new ColorDrawable(dividerResId);
    }

    public CommonDivider(int orientation, int dividerSize, int dividerResId, int padding) {
        if (dividerSize <= 0) {
            this.dividerSize = 1;
        } else {
            this.dividerSize = dividerSize;
        }
        this.orientation = orientation;
        this.padding = padding;
        this.divider = new ColorDrawable(dividerResId);
    }

    public CommonDivider(int orientation, int dividerSize, int dividerResId) {
        if (dividerSize <= 0) {
            this.dividerSize = 1;
        } else {
            this.dividerSize = dividerSize;
        }
        this.orientation = orientation;
        this.divider = new ColorDrawable(dividerResId);
    }

    /**
     * Swaps in a new ColorDrawable; nothing here requests a redraw, so it shows at the next
     * onDraw.
     */
    public void setDividerColor(int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 110451, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.divider = new ColorDrawable(resId);
    }

    /**
     * Only stored; offsets already reported stay until RecyclerView asks again, for example after
     * invalidateItemDecorations.
     */
    public void setNeedLast(boolean need) {
        this.needLast = need;
    }

    /**
     * Items before this adapter position get no offset.
     */
    public void setStartPosition(int position) {
        startPosition = position;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (PatchProxy.proxy(new Object[]{c, parent, state}, this, changeQuickRedirect, false, 110452, new Class[]{Canvas.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no layout manager nothing is drawn; this also keeps drawHorizontal's
        // getLayoutManager() call from returning null.
        if (parent.getLayoutManager() == null) {
            return;
        }
        if (orientation == VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    private void drawVertical(Canvas canvas, RecyclerView parent) {
        if (PatchProxy.proxy(new Object[]{canvas, parent}, this, changeQuickRedirect, false, 110453, new Class[]{Canvas.class, RecyclerView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Saved so that restore undoes the padding clip and it doesn't limit anything drawn on
        // this canvas afterwards.
        canvas.save();
        final int left;
        final int right;
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            canvas.clipRect(left, parent.getPaddingTop(), right,
                parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = 0;
            right = parent.getWidth();
        }
        // Example: width 1080, zero paddings and padding 30 give a divider from x 30 to x 1050.
        int startLeft = left + padding;
        int endRight = right - padding;
        // Children that getItemOffsets gives no reserved strip are skipped.
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) {
                continue;
            }
            parent.getDecoratedBoundsWithMargins(child, tempBounds);
            // Translation is added so the divider follows an animating item; decorated bottom 200,
            // translationY 3.6 and dividerSize 2 give top 202 and bottom 204, the reserved strip's
            // last two pixels.
            final int bottom = tempBounds.bottom + Math.round(ViewCompat.getTranslationY(child));
            final int top = bottom - dividerSize;
            divider.setBounds(startLeft, top, endRight, bottom);
            divider.draw(canvas);
        }
        canvas.restore();
    }

    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        if (PatchProxy.proxy(new Object[]{canvas, parent}, this, changeQuickRedirect, false, 110454, new Class[]{Canvas.class, RecyclerView.class}, Void.TYPE).isSupported) {
            return;
        }
        canvas.save();
        final int top;
        final int bottom;
        if (parent.getClipToPadding()) {
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
            canvas.clipRect(parent.getPaddingLeft(), top,
                parent.getWidth() - parent.getPaddingRight(), bottom);
        } else {
            top = 0;
            bottom = parent.getHeight();
        }
        // Children that getItemOffsets gives no reserved strip are skipped; padding is ignored.
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) {
                continue;
            }
            parent.getLayoutManager().getDecoratedBoundsWithMargins(child, tempBounds);
            // Right edge of the strip reserved to the item's right, moved by horizontal
            // translation; the divider fills the full height between top and bottom.
            final int right = tempBounds.right + Math.round(ViewCompat.getTranslationX(child));
            final int left = right - dividerSize;
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
        canvas.restore();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (PatchProxy.proxy(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, 110455, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
            return;
        }
        // Items before startPosition, and the adapter's final item unless needLast, get no offset.
        // A view with no adapter position reports -1, so it gets none whenever startPosition is
        // zero or more. Past startPosition this needs an attached adapter; a null one would throw.
        if (!hasDivider(view, parent)) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        if (orientation == VERTICAL) {
            // The strip sits below the item, where drawVertical paints the divider.
            outRect.set(0, 0, 0, dividerSize);
        } else {
            outRect.set(0, 0, dividerSize, 0);
        }
    }

    /**
     * Example: startPosition 2, needLast false and 5 items give dividers to positions 2 and 3
     * only; positions 0, 1 and 4 get none.
     */
    private boolean hasDivider(View child, RecyclerView parent) {
        final int position = parent.getChildAdapterPosition(child);
        if (position < startPosition) {
            return false;
        }
        return needLast || position != parent.getAdapter().getItemCount() - 1;
    }

}
