package com.evtanix.ifind.istrategymodule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and starts a new row when the next child does not fit.
 * With ellipsis on (setEllipsed(lines, true)) at most that many rows are shown: when the children
 * need more, the last child (the "..." marker PublishView appends after its labels) is made visible
 * at the end of the last shown row, and the children that no longer fit before it are left out.
 * When everything fits the marker is hidden. With ellipsis off every child is laid out and the
 * marker keeps the visibility the caller gave it.
 */
public class FlowLayout extends ViewGroup {

    private int maxLines = Integer.MAX_VALUE;
    private boolean ellipsed;
    /**
     * Left, top, right, bottom of each child from the last measure; a child left out has no entry
     * and is laid out empty.
     */
    private int[][] childFrames = new int[0][];

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param lines    rows shown while the ellipsis is on
     * @param ellipsed true to limit the rows and show the last child as the "more" marker
     */
    public void setEllipsed(int lines, boolean ellipsed) {
        this.maxLines = lines > 0 ? lines : Integer.MAX_VALUE;
        this.ellipsed = ellipsed;
        requestLayout();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            measureChild(getChildAt(i), widthMeasureSpec, heightMeasureSpec);
        }
        int available = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        View marker = ellipsed && count > 0 ? getChildAt(count - 1) : null;
        int items = marker != null ? count - 1 : count;
        boolean overflow = marker != null && countRows(items, available) > maxLines;
        if (marker != null) {
            int visibility = overflow ? VISIBLE : GONE;
            if (marker.getVisibility() != visibility) {
                marker.setVisibility(visibility);
            }
        }

        childFrames = new int[count][];
        int x = 0;
        int y = 0;
        int row = 1;
        int rowHeight = 0;
        int usedWidth = 0;
        int markerWidth = overflow ? outerWidth(marker) : 0;
        for (int i = 0; i < items; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = outerWidth(child);
            if (x > 0 && x + w > available) {
                if (overflow && row == maxLines) {
                    break;
                }
                row++;
                y += rowHeight;
                x = 0;
                rowHeight = 0;
            }
            // On the last shown row of an overflowing layout the marker must still fit after it.
            if (overflow && row == maxLines && x + w + markerWidth > available) {
                break;
            }
            childFrames[i] = place(child, x, y);
            x += w;
            usedWidth = Math.max(usedWidth, x);
            rowHeight = Math.max(rowHeight, outerHeight(child));
        }
        if (overflow) {
            childFrames[count - 1] = place(marker, x, y);
            x += markerWidth;
            usedWidth = Math.max(usedWidth, x);
            rowHeight = Math.max(rowHeight, outerHeight(marker));
        }
        int contentHeight = y + rowHeight;
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * Rows the first {@code items} visible children take in the given width.
     */
    private int countRows(int items, int available) {
        int rows = 0;
        int x = 0;
        for (int i = 0; i < items; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = outerWidth(child);
            if (rows == 0 || (x > 0 && x + w > available)) {
                rows++;
                x = 0;
            }
            x += w;
        }
        return rows;
    }

    private int[] place(View child, int x, int y) {
        int left = getPaddingLeft() + x + leftMargin(child);
        int top = getPaddingTop() + y + topMargin(child);
        return new int[]{left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight()};
    }

    private int outerWidth(View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        int margins = lp instanceof MarginLayoutParams
                ? ((MarginLayoutParams) lp).leftMargin + ((MarginLayoutParams) lp).rightMargin : 0;
        return child.getMeasuredWidth() + margins;
    }

    private int outerHeight(View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        int margins = lp instanceof MarginLayoutParams
                ? ((MarginLayoutParams) lp).topMargin + ((MarginLayoutParams) lp).bottomMargin : 0;
        return child.getMeasuredHeight() + margins;
    }

    private int leftMargin(View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        return lp instanceof MarginLayoutParams ? ((MarginLayoutParams) lp).leftMargin : 0;
    }

    private int topMargin(View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        return lp instanceof MarginLayoutParams ? ((MarginLayoutParams) lp).topMargin : 0;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int[] frame = i < childFrames.length ? childFrames[i] : null;
            if (frame != null) {
                child.layout(frame[0], frame[1], frame[2], frame[3]);
            } else {
                // Left out by the ellipsis (or gone): laid out empty, so it takes no space.
                child.layout(0, 0, 0, 0);
            }
        }
    }

    @Override
    public LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    public LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
