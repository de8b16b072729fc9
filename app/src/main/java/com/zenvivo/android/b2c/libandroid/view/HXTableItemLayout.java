/*
 * Resizes a horizontal row of table cells to follow one of several column-width modes, then
 * reports the final widths. onMeasure first lets LinearLayout measure the children at their
 * natural size. It then reads the parent's measured width and switches on columnWidthMode to a
 * helper that re-measures children at exact widths. The row then sizes itself to the sum of the
 * child widths and the tallest child, and passes the widths to the listener. The setters only
 * store values, which onMeasure reads on a later pass.
 */
package com.zenvivo.android.b2c.libandroid.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.zenvivo.android.b2c.libandroid.enums.HXTableColumnMode;

/**
 * 列宽设置逻辑：
 * <ul>
 * <li>{@link HXTableColumnMode#FREE} - 自由 模式</li>
 * <li>{@link HXTableColumnMode#FIRST_VISIBLE_COLUMN_NUM_AND_SHOW_COMPLETE} - 可以显示完全的列数 模式</li>
 * <li>{@link HXTableColumnMode#FIRST_VISIBLE_COLUMN_SHOW_COMPLETE} - 可以显示完全的列数 模式</li>
 * <li>{@link HXTableColumnMode#FIRST_VISIBLE_COLUMN_SHOW_COMPLETE_AND_AVERAGE} - 可以显示完全的列数 且 均分宽度 模式</li>
 * <li>{@link HXTableColumnMode#SECOND_DOUBLE_WIDTH_FOR_OTHER_TITLE} - 第 2 列 2 倍宽度 剩余列均分宽度 模式</li>
 * <li>{@link HXTableColumnMode#SECOND_DOUBLE_CUSTOM_WIDTH_AND_OTHER_FIXED_WIDTH} - 第 2 列占剩余宽度（不超过 {@link #columnMaxFixedWidth}） 其余列 {@link #columnFixedWidth} 模式</li>
 * </ul>
 */
public class HXTableItemLayout extends LinearLayout {

    /**
     * Receives one entry per child in child order, copied from the measured widths into a new
     * array on each call.
     */
    public interface OnChildWidthChangedListener {
        /**
         * @param widthArray 子项目宽度数组
         */
        void onChildWidthChanged(int[] widthArray);
    }

    private HXTableColumnMode columnWidthMode = HXTableColumnMode.FREE;
    /**
     * Read by the column-count modes, by the double-width mode to place the remainder, and by the
     * final width clamp in onMeasure.
     */
    private int firstVisibleColumnNum; // 在可以完全显示由 {@link HXTableColumnMode#FIRST_VISIBLE_COLUMN_NUM_AND_SHOW_COMPLETE} 控制
    /**
     * Width of every column except index 1 in measureCustomWidth, and subtracted once from the
     * parent width to size index 1.
     */
    private int columnFixedWidth = 0; // 每列的固定列宽 在由 {@link HXTableColumnMode} 来控制
    /**
     * 0 means no cap; a positive value caps widths in measureAverageColumns and the index-1 column
     * in measureCustomWidth.
     */
    private int columnMaxFixedWidth = 0; // 列宽上限 在由 {@link HXTableColumnMode} 来控制
    private OnChildWidthChangedListener onChildWidthChangedListener;

    public HXTableItemLayout(Context context) {
        this(context, null);
    }

    public HXTableItemLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HXTableItemLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Counts how many leading children fit side by side within parentWidth, stopping at the first
     * that pushes the running total past it. Example: parent 300 with widths 100, 120, 150 gives
     * totals 100, 220, 370, so the result is 2.
     */
    private int countVisibleColumns(int visibleCount, int parentWidth) {
        int count = 0;
        int totalWidth = 0;
        for (int i = 0; i < visibleCount; i++) {
            View child = getChildAt(i);
            totalWidth += child.getMeasuredWidth();
            if (totalWidth > parentWidth) {
                break;
            }
            count++;
        }
        return count;
    }

    /**
     * Returns each column's share of the space left after the first notVisibleChildCount children;
     * it is negative when they overflow. Example: parent 300, count 2, widths 80 and 100 leaves
     * 120, so 60 each. Integer division drops the remainder, so the row can end a few pixels
     * short.
     */
    private int calcAverageRemainingWidth(int parentWidth, int notVisibleChildCount, int allChildCount) {
        int remainingWidth = 0;
        if (notVisibleChildCount == 0) {
            return 0;
        }
        for (int i = 0; i < notVisibleChildCount; i++) {
            // Guards against a configured column count larger than the real child count; the sum
            // then covers only existing children, and the divisor is capped the same way.
            if (i >= allChildCount) {
                break;
            }
            remainingWidth += getChildAt(i).getMeasuredWidth();
        }
        remainingWidth = parentWidth - remainingWidth;
        return remainingWidth / Math.min(notVisibleChildCount, allChildCount);
    }

    private void notifyChildWidths(int visibleCount) {
        if (onChildWidthChangedListener == null) { return; }
        int[] widthArray = new int[visibleCount];
        for (int i = 0; i < visibleCount; i++) {
            widthArray[i] = getChildAt(i).getMeasuredWidth();
        }
        onChildWidthChangedListener.onChildWidthChanged(widthArray);
    }

    /**
     * Gives every child, including those past firstVisibleColumnNum, an equal share and adds the
     * integer remainder to index firstVisibleColumnNum - 1. Example: parent 100 over 3 columns
     * gives 33, 33, 34, each then capped by columnMaxFixedWidth when non-zero.
     */
    private void measureAverageColumns(int visibleCount, int parentWidth) {
        // Guards the division; with 0 the children keep their natural widths.
        if (firstVisibleColumnNum <= 0) { return; }
        int averageWidth = parentWidth / firstVisibleColumnNum;
        int diff = parentWidth - averageWidth * firstVisibleColumnNum;
        for (int i = 0; i < visibleCount; i++) {
            View child = getChildAt(i);
            int childWidth = averageWidth;
            if (i == firstVisibleColumnNum - 1) {
                // 最后一列加上余下的宽度
                childWidth = averageWidth + diff;
            }
            if (columnMaxFixedWidth != 0 && childWidth > columnMaxFixedWidth) {
                childWidth = columnMaxFixedWidth;
            }
            child.measure(
                    MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), MeasureSpec.EXACTLY)
            );
        }
    }

    /**
     * Adds extraWidth to the widths from this pass's super.onMeasure, so the extra is applied once
     * per measure rather than accumulating; a negative value shrinks the columns.
     */
    private void addExtraWidth(int countInLayout, int extraWidth) {
        for (int i = 0; i < countInLayout; i++) {
            View child = getChildAt(i);
            int oldWidth = child.getMeasuredWidth();
            child.measure(
                    MeasureSpec.makeMeasureSpec(oldWidth + extraWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), MeasureSpec.EXACTLY)
            );
        }
    }

    /**
     * 第二列标题双倍宽度，其他列宽度均分
     */
    private void measureTitleDoubleWidth(int allChildCount, int parentWidth) {
        // Base unit is a third of the width, and column index 1 gets two units. diff uses
        // firstVisibleColumnNum capped at 3, so the column at index firstVisibleColumnNum - 1 gets
        // averageWidth + diff.
        if (allChildCount <= 1) { return; }
        // Example: parent 100 with firstVisibleColumnNum 3 gives 33, 66, 34. With 2, index 1
        // matches the first test below and gets 33 + 34 = 67 instead of double width.
        int averageWidth = parentWidth / 3;
        int diff = parentWidth - averageWidth * Math.min(firstVisibleColumnNum, 3);
        for (int i = 0; i < allChildCount; i++) {
            View child = getChildAt(i);
            int childWidth = averageWidth;
            if (i == firstVisibleColumnNum - 1) {
                // 最后一列加上余下的宽度
                childWidth = averageWidth + diff;
            }else if (i == 1) {
                // 第二列为双倍宽度
                childWidth = 2 * averageWidth;
            }
            child.measure(
                    MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), MeasureSpec.EXACTLY)
            );
        }
    }

    /**
     * Example: parent 360 and fixed width 80 give index 1 a width of 280, or 200 when the cap is
     * 200; every other column gets 80. With one child nothing changes.
     */
    private void measureCustomWidth(int visibleCount, int parentWidth) {
        if (visibleCount <= 1) { return; }
        int otherWidth = parentWidth - columnFixedWidth;
        for (int i = 0; i < visibleCount; i++) {
            View child = getChildAt(i);
            int childWidth = columnFixedWidth;
            if (i == 1) {
                // 第二列
                childWidth = otherWidth;
                if (columnMaxFixedWidth != 0 && otherWidth > columnMaxFixedWidth) {
                    childWidth = columnMaxFixedWidth;
                }
            }
            child.measure(
                    MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), MeasureSpec.EXACTLY)
            );
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Runs first so every child has a natural measured width and height for the helpers to
        // read.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 父布局宽度
        int parentWidth = ((View) getParent()).getMeasuredWidth();
        // An unmeasured parent leaves the default LinearLayout result and skips the listener.
        if (parentWidth == 0) { return; }
        int allChildCount = getChildCount();
        if (allChildCount == 0) { return; }
        switch (columnWidthMode) {
            case FREE:
                // FREE returns here, keeping the size LinearLayout computed.
                notifyChildWidths(allChildCount); // 通知一次子 item 宽度变化
                return;
            case FIRST_VISIBLE_COLUMN_NUM_AND_SHOW_COMPLETE: {
                int remainingWidth = calcAverageRemainingWidth(parentWidth, firstVisibleColumnNum, allChildCount);
                addExtraWidth(Math.min(firstVisibleColumnNum, allChildCount), remainingWidth);
            }
            break;
            case FIRST_VISIBLE_COLUMN_SHOW_COMPLETE: {
                // If not even the first column fits, the count and the extra are both 0, so no
                // widths change.
                int visibleCount = countVisibleColumns(allChildCount, parentWidth);
                int remainingWidth = calcAverageRemainingWidth(parentWidth, visibleCount, allChildCount);
                addExtraWidth(visibleCount, remainingWidth);
            }
            break;
            case FIRST_VISIBLE_COLUMN_SHOW_COMPLETE_AND_AVERAGE:
                measureAverageColumns(allChildCount, parentWidth);
                break;
            case SECOND_DOUBLE_WIDTH_FOR_OTHER_TITLE:
                measureTitleDoubleWidth(allChildCount, parentWidth);
                break;
            case SECOND_DOUBLE_CUSTOM_WIDTH_AND_OTHER_FIXED_WIDTH:
                measureCustomWidth(allChildCount, parentWidth);
                break;
        }
        // The row's size is rebuilt from the re-measured children.
        int w = 0;
        int h = 0;
        for (int i = 0; i < allChildCount; i++) {
            View child = getChildAt(i);
            w += child.getMeasuredWidth();
            if (child.getMeasuredHeight() > h) { h = child.getMeasuredHeight(); }
        }
        // Example: three children summing to 310 in a 300-wide parent with firstVisibleColumnNum 3
        // measure the row at 300.
        if (w > parentWidth && allChildCount == firstVisibleColumnNum) {
            // 子 item 数等于可完全显示的列数且总宽度大于父布局宽度时，宽度设置为父布局宽度
            w = parentWidth;
        }
        setMeasuredDimension(w, h);
        notifyChildWidths(allChildCount); // 通知子 item 宽度变化
    }

    /**
     * 设置每列的固定列宽 仅在模式 {@link HXTableColumnMode#SECOND_DOUBLE_CUSTOM_WIDTH_AND_OTHER_FIXED_WIDTH} 下工作
     */
    public void setColumnFixedWidth(int columnFixedWidth) {
        this.columnFixedWidth = columnFixedWidth;
    }

    /**
     * 设置每一列的最大宽度 <br>
     * 适用场景 第一列 第二列等
     */
    public void setColumnMaxFixedWidth(int columnMaxFixedWidth) {
        this.columnMaxFixedWidth = columnMaxFixedWidth;
    }

    /**
     * 设置列宽模式<br>
     */
    public void setColumnWidthMode(HXTableColumnMode columnWidthMode) {
        this.columnWidthMode = columnWidthMode;
    }

    /**
     * 设置可以完全显示的列数<br>
     * 当前值小于 0 时抛出 {@link IllegalStateException}
     */
    public void setFirstVisibleColumnNum(int firstVisibleColumnNum) {
        if (this.firstVisibleColumnNum < 0) {
            throw new IllegalStateException("mFirstVisibleColumnNum 超限");
        }
        this.firstVisibleColumnNum = firstVisibleColumnNum;
    }

    public void setOnChildWidthChangedListener(OnChildWidthChangedListener onChildWidthChangedListener) {
        this.onChildWidthChangedListener = onChildWidthChangedListener;
    }

}
