/*
 * A scrollable table header row whose column titles can be clicked to sort. After inflation, each
 * SortImageTextView child is collected in order, given a gray skin text color and set to send its
 * clicks here. A click picks the next sort mode, applies it to that title, resets every other
 * title to -1 and reports the column as its index plus the table data start. Each measure pass
 * also resizes columns whose gravity entry is 4 to fit their title text, then refreshes the items
 * if any column changed. Sort state can also be set from outside by adapter position.
 */
package com.solnedex.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.solnedex.android.theme.skin.ThemeSkinManager;
import com.solnedex.android.widget.data.TableItemTextData;
import com.evtanix.hexinuilib.widget.textview.DigitalTextView;
import com.evtanix.android.moneyshot.R;
import com.evtanix.android.themeskin.SkinUtils;
import com.evtanix.android.widget.SortImageTextView;
import com.evtanix.util.ListUtils;
import com.landevex.res.DimensHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 内置单行智能排列数据表头<br>
 */

public class TableHeaderScrollableView extends LinearLayoutScrollableView implements View.OnClickListener {

    /**
     * Titles in child order; list index plus getTableDataStart() is the reported column position.
     */
    private List<SortImageTextView> sortImageTextViews;
    private boolean sortEnable = true;
    private int arrowRightIcon;
    private int arrowRightMargin = 0;
    private Bitmap arrowBitmap = null;
    private Paint paint;
    private OnItemSortListener onItemSortListener;

    public TableHeaderScrollableView(Context context) {
        this(context, null);
    }

    public TableHeaderScrollableView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TableHeaderScrollableView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TableHeaderScrollableView);
        // Defaults to false when the attribute is missing, which replaces the field's initial
        // true.
        sortEnable = typedArray.getBoolean(R.styleable.TableHeaderScrollableView_sortEnable, false);
        int arrowRightIcon = typedArray.getResourceId(R.styleable.TableHeaderScrollableView_arrowRightIcon, -1);
        int arrowMarginRight = typedArray.getDimensionPixelSize(R.styleable.TableHeaderScrollableView_arrowRightMargin, -1);
        typedArray.recycle();
        paint = new Paint();
        sortImageTextViews = new ArrayList<>();
        //设置水平位移图标
        if (arrowRightIcon == -1) {
            this.arrowRightIcon = R.drawable.icon_triangle_arrow_right;
        } else {
            this.arrowRightIcon = arrowRightIcon;
        }
        //设置图标边距宽度
        if (arrowMarginRight == -1) {
            arrowRightMargin = context.getResources().getDimensionPixelSize(R.dimen.default_5dp);
        } else {
            arrowRightMargin = arrowMarginRight;
        }
    }

    /**
     * 获取设置的像素大小的dimen
     **/
    private float getDimenSizePx(int dimenRes) {
        return DimensHelper.Companion.getDimensionPixelSize(dimenRes);
    }

    private void updateColumnWidth(int indexColumn) {
        TableItemTextData itemTextData = getItemTextData();
        Paint paint = new Paint();
        paint.setTextSize(getTableTextSize());
        float titleLengthPx = paint.measureText(itemTextData.getTexts()[indexColumn]);
        // Free space left in a column of the table width; half of it, truncated to int, becomes
        // the margin on each side.
        float remainWidth = getTableColumnWidth() - titleLengthPx;
        int marginOfleftOrRight = (int) (remainWidth / 2);
        // A title wider than the column leaves the width unchanged.
        if (marginOfleftOrRight < 0) return;
        int[] columnWidths = itemTextData.getTextWidths();
        // Example: table column width 300 and a 180 px title give remain 120 and margin 60, so a
        // column whose own width is 300 becomes 180 and just fits the title.
        int widthPx = getTableColumnWidth(indexColumn) - marginOfleftOrRight * 2;
        // With no width array yet, ListUtils.singleIntArray builds one from this width, the index
        // and 9, and it is stored on the data. An existing array is written in place.
        if (columnWidths == null) {
            columnWidths = ListUtils.singleIntArray(widthPx, indexColumn, 9);
            itemTextData.setColumnWidths(columnWidths);
        } else {
            columnWidths[indexColumn] = widthPx;
        }
    }

    /**
     * 调整宽度类型为4的列宽，有调整时更新子视图
     **/
    private void updateAllColumnWidths() {
        if (getItemTextData() != null) {
            // Per-column entries come from the gravities array; only the value 4 triggers a width
            // recompute.
            int[] columnWidths = getItemTextData().getGravities();
            if (columnWidths != null && columnWidths.length > 0) {
                boolean calculateWidth = false;
                for (int index = 0; index < columnWidths.length; index++) {
                    int type = columnWidths[index];
                    switch (type) {
                        case 4:
                            //根据标题文本宽度重新计算列宽
                            calculateWidth = true;
                            updateColumnWidth(index);
                            break;
                    }
                }
                // The content refresh runs once after all columns, and only if some column
                // changed.
                if (calculateWidth) {
                    updateContentItemView();
                }
            }
        }
    }

    /*重写子视图更新逻辑*/
    @Override
    public void afterUpdateContentItemView(View itemView, int itemId) {
        //设置表头文本大小
        if (itemView instanceof SortImageTextView) {
            ((SortImageTextView) itemView).setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimenSizePx(R.dimen.default_12dp));
        }
    }

    public void clearSortModeAll() {
        for (SortImageTextView view : sortImageTextViews) {
            view.setSortMode(-1);
        }
    }

    @Override
    protected View createChildView() {
        // A digital typeface yields a DigitalTextView, which is not a SortImageTextView, so it is
        // never collected for sort clicks.
        if ("digital".equals(tableTextTypeface)) {
            return new DigitalTextView(getContext());
        }
        SortImageTextView sortImageTextView = new SortImageTextView(getContext());
        if (columnLineEnable) {
            sortImageTextView.setBorderWidth(getResources().getDimensionPixelSize(R.dimen.standard_line_height));
            sortImageTextView.setBorderColor(ThemeSkinManager.getInstance().getColor(R.color.theme_style_line));
            sortImageTextView.setBorderEnable(true);
        }
        return sortImageTextView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    public int getNextSortMode(SortImageTextView sortImageTextView) {
        // Modes alternate: 0 becomes 1, while 1, -1 or any other value becomes 0; null also gives
        // 0.
        int mode = 0;
        if (sortImageTextView == null) {
            return mode;
        }
        int currentMode = sortImageTextView.getSortMode();
        if (currentMode == 0) {
            mode = 1;
        }
        return mode;
    }

    public boolean isSortEnable() {
        return sortEnable;
    }

    @Override
    public void onClick(View v) {
        // With sorting off, clicks are dropped before any mode changes.
        if (!sortEnable) return;
        if (v instanceof SortImageTextView) {
            SortImageTextView sortImageTextView = (SortImageTextView) v;
            int mode = getNextSortMode(sortImageTextView);
            int position = setSortImageTextViewMode(sortImageTextView, mode);
            if (onItemSortListener != null) {
                // A view not in the collected list gives index -1, so the reported position is
                // getTableDataStart() - 1.
                onItemSortListener.onItemSort(sortImageTextView, position + getTableDataStart(), mode);
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setHeaderScrollViewListener();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs after every measure pass, so column widths are checked again each time the row is
        // measured.
        updateAllColumnWidths();
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    public void setHeaderScrollViewListener() {
        // Cleared first so repeated calls do not add titles twice. Only children present at the
        // time of the call are collected, so titles added later need another call.
        sortImageTextViews.clear();
        int childCount = getChildCount();
        for (int ii = 0; ii < childCount; ii++) {
            View child = getChildAt(ii);
            if (child instanceof SortImageTextView) {
                SortImageTextView sortImageTextView = (SortImageTextView) child;
                sortImageTextViews.add(sortImageTextView);
                sortImageTextView.setOnClickListener(this);

                SkinUtils.dynamicCreateView(sortImageTextView, "textColor", R.color.gray_999999);
            }
        }
    }

    public void setOnItemSortListener(OnItemSortListener onItemSortListener) {
        this.onItemSortListener = onItemSortListener;
    }

    @Override
    public void setScrollViewTableData(String[] labelTexts, int firstFixedDataLength, int tableTextSize, int tableTextColor, int tableQuotationColor) {
        super.setScrollViewTableData(labelTexts, firstFixedDataLength, tableTextSize, tableTextColor, tableQuotationColor);
    }

    public void setSortEnable(boolean sortEnable) {
        this.sortEnable = sortEnable;
    }

    /**返回当前排序View的下标*/
    public int setSortImageTextViewMode(SortImageTextView sortImageTextView, int mode) {
        if (sortImageTextView != null) {
            // The chosen view gets its mode before the loop, and every other collected view is
            // reset to -1.
            sortImageTextView.setSortMode(mode);
        }
        int length = sortImageTextViews.size();
        int currentIndex = -1;
        for (int ii = 0; ii < length; ii++) {
            SortImageTextView sortImageTextView1 = sortImageTextViews.get(ii);
            if (sortImageTextView1 == sortImageTextView) {
                currentIndex = ii;
            } else {
                sortImageTextView1.setSortMode(-1);
            }
        }
        return currentIndex;
    }

    /**根据真实的Position设置位置*/
    public void setSortImageTextViewMode(int position, int mode, boolean needNotify) {
        // Converts the adapter position to a list index: a start of 2 and position 5 give index 3.
        // Out-of-range indexes are ignored without notifying.
        int itemIndex = position - getTableDataStart();
        if (itemIndex >= 0 && itemIndex < sortImageTextViews.size()) {
            SortImageTextView sortImageTextView = sortImageTextViews.get(itemIndex);
            setSortImageTextViewMode(sortImageTextView, mode);
            // The listener gets the original adapter position, and only when needNotify is true.
            if (needNotify && onItemSortListener != null) {
                onItemSortListener.onItemSort(sortImageTextView, position, mode);
            }
        }
    }

    public static interface OnItemSortListener {
        public void onItemSort(View view, int adapterPosition, int sortMode);
    }

}
