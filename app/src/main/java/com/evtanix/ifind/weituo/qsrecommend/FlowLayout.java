/*
 * Arranges child views in rows that wrap when the next child, margins included, would pass the
 * padded width, and aligns each row to the left, center or right. onMeasure walks the visible
 * children to find the widest row and the sum of row heights. onLayout walks them again to rebuild
 * the per-row lists and then places each child. Both passes cast every child's params to
 * MarginLayoutParams, which the generateLayoutParams overrides supply. Row grouping is redone on
 * every layout pass, so the row lists only ever hold the latest result.
 */
package com.evtanix.ifind.weituo.qsrecommend;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;

import com.evtanix.ifind.weituo.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

//支持居左，居中，居右
public class FlowLayout extends ViewGroup {
     /**
      * Static hook read by each PatchProxy.proxy guard below; when the proxy reports isSupported,
      * the method returns the proxy's result instead of running its own body.
      */
     public static ChangeQuickRedirect changeQuickRedirect;

    // 保存所有的View
    protected List<List<View>> rows = new ArrayList<>();
    /**
     * rows, rowHeights and rowWidths are parallel lists indexed by row number. A row's height is
     * its tallest child plus that child's vertical margins, and its width is the sum of child
     * widths plus horizontal margins.
     */
    protected List<Integer> rowHeights = new ArrayList<>();
    protected List<Integer> rowWidths = new ArrayList<>();
    /**
     * Alignment codes read from the tag_gravity attribute: -1 keeps every row at the left padding,
     * 0 centers each row, and 1 pushes each row to the right edge.
     */
    private static final int gravityUnset = -1;
    private static final int gravityCenter = 0;
    private static final int gravityEnd = 1;
    private int gravity = gravityUnset;
    /**
     * Holds the row being filled during grouping, then the row being placed. A new list replaces
     * it at each wrap, so rows already stored are not touched by later additions.
     */
    private List<View> currentRow = new ArrayList<>();

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);
        //设置默认对齐方式为居左
        gravity = a.getInt(R.styleable.FlowLayout_tag_gravity, gravityUnset);
        // Under a right-to-left default locale the attribute is flipped: an unset value becomes
        // end alignment, and any set value, center or end, becomes unset, which draws those rows
        // from the left padding.
        int direction = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault());
        if (direction == ViewCompat.LAYOUT_DIRECTION_RTL) {
            if (gravity == gravityUnset) {
                gravity = gravityEnd;
            } else {
                gravity = gravityUnset;
            }
        }
        a.recycle();
    }

    /**
     * Children added without params get margin-aware params, because onMeasure and onLayout cast
     * each child's params to MarginLayoutParams.
     */
    @Override
    public LayoutParams generateDefaultLayoutParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96909, new Class[0], LayoutParams.class);
        if (result.isSupported) {
            return (LayoutParams) result.result;
        }
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Inflated children get MarginLayoutParams, so their layout_margin attributes are read and
     * later used by both passes.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, 96908, new Class[]{AttributeSet.class}, LayoutParams.class);
        if (result.isSupported) {
            return (LayoutParams) result.result;
        }
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, 96907, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // All four collections are cleared first, so a repeated layout pass never appends onto the
        // previous pass's rows.
        rows.clear();
        rowHeights.clear();
        rowWidths.clear();
        currentRow.clear();

        int width = getWidth();

        int lineHeight = 0;
        int lineWidth = 0;

        int cCount = getChildCount();

        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

            // The wrap test compares the running row width plus this child and its horizontal
            // margins against the width inside the padding. For example, with getWidth 300 and
            // padding 10 on each side, a row already at 200 cannot take a 90-wide child (290 >
            // 280).
            int cWidth = child.getMeasuredWidth();
            int cHeight = child.getMeasuredHeight();

            // 如果需要换行
            if (cWidth + lineWidth + lp.leftMargin + lp.rightMargin > width - getPaddingLeft() - getPaddingRight()) {
                // 记录行高
                rowHeights.add(lineHeight);
                // The closed row is stored as-is and a fresh list starts. If the first visible
                // child alone already overflows, an empty row with height 0 is stored ahead of it.
                rows.add(currentRow);
                rowWidths.add(lineWidth);
                // 重置行的宽高
                lineHeight = cHeight + lp.topMargin + lp.bottomMargin;
                lineWidth = 0;
                currentRow = new ArrayList<>();
            }
            lineWidth += cWidth + lp.leftMargin + lp.rightMargin;
            lineHeight = Math.max(lineHeight, cHeight + lp.topMargin + lp.bottomMargin);
            currentRow.add(child);
        }
        // 记录最后一行
        rowHeights.add(lineHeight);
        // The row still open after the loop is always stored, so rows holds at least one entry
        // even when no child is visible.
        rowWidths.add(lineWidth);
        rows.add(currentRow);

        int left = getPaddingLeft();
        int top = getPaddingTop();

        int rowCount = rows.size();

        for (int i = 0; i < rowCount; i++) {
            currentRow = rows.get(i);
            lineHeight = rowHeights.get(i);
            lineWidth = rowWidths.get(i);
            // Start x for each row. With gravity center, width 300, left padding 10 and a 200-wide
            // row, left = (300 - 200) / 2 + 10 = 60. With gravity end and padding 10 on each side,
            // left = 300 - 200 - 10 - 10 = 80.
            switch (gravity) {
                case gravityUnset:
                    left = getPaddingLeft();
                    break;
                case gravityCenter:
                    left = (width - lineWidth) / 2 + getPaddingLeft();
                    break;
                case gravityEnd:
                    left = width - lineWidth - getPaddingLeft() - getPaddingRight();
                    // Reversing puts the row's last child leftmost, so children read right to
                    // left; the list inside rows itself is reordered.
                    Collections.reverse(currentRow);
                    break;
            }
            for (int j = 0; j < currentRow.size(); j++) {
                View child = currentRow.get(j);
                if (child.getVisibility() == GONE) {
                    continue;
                }

                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                // Each child sits inside its margins. The cursor then advances by the child's
                // width plus both horizontal margins, matching how lineWidth was summed.
                int lc = left + lp.leftMargin;
                int tc = top + lp.topMargin;
                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();

                child.layout(lc, tc, rc, bc);
                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            // Rows stack by their recorded height, which already includes the tallest child's
            // vertical margins.
            top += lineHeight;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 96906, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);

        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        int width = 0;
        int height = 0;

        int lineWidth = 0;
        int lineHeight = 0;

        int cCount = getChildCount();
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                // When the last child is GONE, the continue skips the end-of-loop check below, so
                // the open row's width and height are folded in here instead.
                if (i == cCount - 1) {
                    // 计算最大的宽度
                    width = Math.max(lineWidth, width);
                    // 叠加height
                    height += lineHeight;
                }
                continue;
            }
            // measureChild sizes the child against this layout's specs less padding only; margins
            // are added afterwards to get the child's footprint.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Example: a 300 spec width with 10 padding on each side and children of footprint
            // 100, 120 and 90. The first two make a row of 220. Adding 90 would give 310 > 280, so
            // width becomes 220, the first row's height is added, and the 90 child opens the next
            // row.
            if (lineWidth + childWidth > sizeWidth - getPaddingLeft() - getPaddingRight()) {
                // 计算最大的宽度
                width = Math.max(width, lineWidth);
                // 重置lineWidth
                lineWidth = childWidth;
                // 叠加height
                height += lineHeight;
                // 重置lineHeight
                lineHeight = childHeight;
            } else {
                // 叠加lineWidth和lineHeight
                lineHeight = Math.max(lineHeight, childHeight);
                lineWidth += childWidth;
            }
            // The last visible child closes the final row: its row width competes for the maximum
            // and its row height is added once.
            if (i == cCount - 1) {
                width = Math.max(lineWidth, width);
                height += lineHeight;
            }
        }
        // An EXACTLY spec is used as given; any other mode reports the content size plus padding.
        width = modeWidth == MeasureSpec.EXACTLY ? sizeWidth : width + getPaddingLeft() + getPaddingRight();
        height = modeHeight == MeasureSpec.EXACTLY ? sizeHeight : height + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }

    @Override
    public LayoutParams generateLayoutParams(LayoutParams p) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{p}, this, changeQuickRedirect, false, 96910, new Class[]{LayoutParams.class}, LayoutParams.class);
        if (result.isSupported) {
            return (LayoutParams) result.result;
        }
        return new MarginLayoutParams(p);
    }
}
