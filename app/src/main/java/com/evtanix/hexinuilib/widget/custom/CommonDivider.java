/*
 * Draws solid-color dividers between RecyclerView items. In VERTICAL orientation, getItemOffsets
 * reserves a strip of dividerSize pixels below each item; otherwise it reserves the strip to the
 * item's right. onDraw paints a ColorDrawable into that same strip at each visible child's
 * decorated edge. Both passes share hasDivider, so an item gets both reserved space and paint or
 * neither. hasDivider excludes the first skipCount adapter positions and, when drawLast is off,
 * the last item.
 */
package com.evtanix.hexinuilib.widget.custom;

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

    // 设置类型
    private static final int HORIZONTAL = 0;

    /**
     * The orientation constants are private. getItemOffsets and onDraw treat any constructor value
     * other than 1 as horizontal.
     */
    private static final int VERTICAL = 1;
    public static ChangeQuickRedirect changeQuickRedirect;
    // 方向
    private int orientation = VERTICAL;

    // itembounds
    private final Rect tempRect = new Rect();

    // 是否包含最后一个
    private boolean drawLast = true;

    // 分割线高度或宽度
    private int dividerSize;

    // 分割线画笔
    private Drawable dividerDrawable;

    private int padding;

    // 跳过数量
    private int skipCount;

    /**
     * 中间分割线
     *
     * @param height 分割线高度
     */
    public CommonDivider(int height, int color) {
        // Sizes of 0 or below become 1, so a divider is at least one pixel: a height of -5 gives
        // 1.
        if (height <= 0) {
            this.dividerSize = 1;
        } else {
            this.dividerSize = height;
        }
        this.dividerDrawable = new ColorDrawable(color);
    }

    /**
     * 指定方向的分割线
     *
     * @param height      高度
     * @param orientation 方向
     * @param color       颜色
     */
    public CommonDivider(int orientation, int height, int color) {
        if (height <= 0) {
            this.dividerSize = 1;
        } else {
            this.dividerSize = height;
        }
        this.orientation = orientation;
        this.dividerDrawable = new ColorDrawable(color);
    }

    /**
     * Also sets padding, the inset that drawVertical subtracts from each end of the divider.
     */
    public CommonDivider(int orientation, int height, int color, int padding) {
        if (height <= 0) {
            this.dividerSize = 1;
        } else {
            this.dividerSize = height;
        }
        this.orientation = orientation;
        this.padding = padding;
        this.dividerDrawable = new ColorDrawable(color);
    }

    /**
     * Same effect as setDividerColor: the drawable is replaced by a new ColorDrawable, and the new
     * color is used from the next onDraw.
     */
    public void setColor(int color) {
        if (PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 57998, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }this.dividerDrawable = new ColorDrawable(color);
    }

    public void setDividerColor(int color) {
        if (PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 57999, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }this.dividerDrawable = new ColorDrawable(color);
    }

    /**
     * 设置分割线样式
     *
     * @param draw boolean
     *             是否画最后一个
     */
    public void setDrawLast(boolean draw) {
        // Turning this off drops the strip after the last adapter item, in both the offsets and
        // the drawing.
        this.drawLast = draw;
    }

    /**
     * Insets the divider by this many pixels at both ends, as the padding constructor does. Only
     * drawVertical applies it.
     */
    public void setInset(int inset) {
        this.padding = inset;
    }

    /**
     * 跳过数量
     *
     * @param number int
     */
    public void setSkipCount(int number) {
        // Positions below this count get no divider; a count of 2 leaves positions 0 and 1 without
        // one.
        this.skipCount = number;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (PatchProxy.proxy(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, 58003, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
            return;
        }
        // Skipped items get no strip either. With drawLast off, this needs an adapter set on parent.
        if (!hasDivider(view, parent)) {
            // 如果没有最后一个，则最后一个不绘制
            outRect.set(0, 0, 0, 0);
        } else if (orientation == VERTICAL) {
            // The strip sits below the item. drawVertical paints it aligned to the bottom of the
            // item's decorated bounds.
            outRect.set(0, 0, 0, dividerSize);
        } else {
            outRect.set(0, 0, dividerSize, 0);
        }
    }


    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (PatchProxy.proxy(new Object[]{c, parent, state}, this, changeQuickRedirect, false, 58000, new Class[]{Canvas.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
            return;
        }if (parent.getLayoutManager() == null) {
            return;
        }

        if (orientation == VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    private void drawVertical(Canvas canvas, RecyclerView parent) {
        if (PatchProxy.proxy(new Object[]{canvas, parent}, this, changeQuickRedirect, false, 58001, new Class[]{Canvas.class, RecyclerView.class}, Void.TYPE).isSupported) {
            return;
        }canvas.save();
        int left;
        int right;
        //noinspection AndroidLintNewApi
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            canvas.clipRect(left, parent.getPaddingTop(), right,
                    parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = 0;
            right = parent.getWidth();
        }
        // Example: a width of 1080 without clipToPadding and a padding of 16 give a divider from
        // 16 to 1064.
        left += padding;
        right -= padding;

        // Children that getItemOffsets gives no reserved strip are skipped.
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) {
                continue;
            }
            parent.getDecoratedBoundsWithMargins(child, tempRect);
            // Decorated bounds include the reserved strip and the margins, so this is the strip's
            // lower edge. Adding translationY keeps the divider with an item that is animating.
            // top = bottom - dividerSize then fills exactly the reserved strip.
            final int bottom = tempRect.bottom + Math.round(ViewCompat.getTranslationY(child));
            final int top = bottom - dividerSize;
            dividerDrawable.setBounds(left, top, right, bottom);
            dividerDrawable.draw(canvas);
        }

        canvas.restore();
    }

    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        if (PatchProxy.proxy(new Object[]{canvas, parent}, this, changeQuickRedirect, false, 58002, new Class[]{Canvas.class, RecyclerView.class}, Void.TYPE).isSupported) {
            return;
        }canvas.save();
        final int top;
        final int bottom;
        //noinspection AndroidLintNewApi
        if (parent.getClipToPadding()) {
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
            canvas.clipRect(parent.getPaddingLeft(), top,
                    parent.getWidth() - parent.getPaddingRight(), bottom);
        } else {
            top = 0;
            bottom = parent.getHeight();
        }

        // Children that getItemOffsets gives no reserved strip are skipped; padding is not read.
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) {
                continue;
            }
            parent.getLayoutManager().getDecoratedBoundsWithMargins(child, tempRect);
            // The right edge of the decorated bounds plus translationX is the strip's right edge,
            // and left backs off by dividerSize. For example, right 300 and size 2 paint from 298
            // to 300.
            final int right = tempRect.right + Math.round(ViewCompat.getTranslationX(child));
            final int left = right - dividerSize;
            dividerDrawable.setBounds(left, top, right, bottom);
            dividerDrawable.draw(canvas);
        }
        canvas.restore();
    }

    private boolean hasDivider(View child, RecyclerView parent) {
        // getChildAdapterPosition gives -1 for children without an adapter position, so with a
        // non-negative skipCount they never get a divider.
        final int position = parent.getChildAdapterPosition(child);
        if (position < skipCount) {
            return false;
        }
        // Example with drawLast off and 10 items: position 9 gets no divider, while positions from
        // skipCount to 8 do.
        return drawLast || position != parent.getAdapter().getItemCount() - 1;
    }

}
