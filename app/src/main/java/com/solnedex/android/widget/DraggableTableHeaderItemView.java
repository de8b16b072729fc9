/*
 * Table header row that ties its fixed and scrollable parts into sort handling. Sorting a
 * scrollable column shows an overlay on the fixed part, records the column and forwards the event.
 * Clicking the overlay, when sorting is enabled, hides it, clears every column's sort mode and
 * reports that same column with mode -1. onFinishInflate finds both parts and registers this view
 * as their listener.
 */
package com.solnedex.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.solnedex.android.widget.data.TableItemTextData;

/**
 * DraggableTableHeaderItemView
 * 表头item，处理排序逻辑
 */
public class DraggableTableHeaderItemView extends DraggableTableItemView implements TableHeaderFixColumnView.OnOverlayClickListener, TableHeaderScrollableView.OnItemSortListener {
    private TableHeaderFixColumnView fixColumnView;
    private TableHeaderScrollableView scrollableView3;
    private TableHeaderScrollableView.OnItemSortListener sortListener;
    private boolean sortEnabled;
    //当前点击排序的列
    private int sortedColumn = -1;


    public DraggableTableHeaderItemView(Context context) {
        super(context);
    }


    /**
     * Hides the overlay and clears sort marks without notifying the sort listener.
     */
    public void clearSortStatus() {
        fixColumnView.hideOverlayView();
        scrollableView3.clearSortModeAll();
    }

    public TableHeaderScrollableView.OnItemSortListener getOnItemSortListener() {
        return this.sortListener;
    }

    public int getScrollColumnWidth() {
        // The width of the scrollable part's columns lets the list snap to column edges; without
        // that part it falls back to 0.
        if (this.scrollableView3 != null) {
            return this.scrollableView3.getTableColumnWidth();
        }
        return super.getScrollColumnWidth();
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        if (super.getFixableView() instanceof TableHeaderFixColumnView)
            this.fixColumnView = (TableHeaderFixColumnView) super.getFixableView();
        if (super.getScrollableView() instanceof TableHeaderScrollableView)
            this.scrollableView3 = (TableHeaderScrollableView) super.getScrollableView();
        // Both typed parts must exist after inflation, since they are used here without null
        // checks. The sort flag starts from the scrollable part's own setting.
        this.fixColumnView.setOnOverlayClickListener(this);
        this.scrollableView3.setOnItemSortListener(this);

        sortEnabled = this.scrollableView3.isSortEnable();
    }

    public void onItemSort(View view, int sort, int mode) {
        fixColumnView.showOverlayView();

        // The last sorted column is kept after a clear, so it stays -1 only until the first sort.
        sortedColumn = sort;

        if (sortListener != null) {
            sortListener.onItemSort(view, sort, mode);
        }
    }

    public void onOverlayClick(View view) {
        if (sortEnabled) {
            fixColumnView.hideOverlayView();

            scrollableView3.clearSortModeAll();

            if (sortListener != null) {
                // Mode -1 tells the listener that the sort on sortedColumn was cleared.
                sortListener.onItemSort(view, sortedColumn, -1);
            }
        }
    }

    public void setFixableView(TableHeaderFixColumnView view) {
        // Swaps the reference only; the overlay listener set in onFinishInflate is not attached to
        // the new view.
        this.fixColumnView = view;
    }

    public void setItemTextData(TableItemTextData data) {
        this.fixColumnView.setItemTextData(data);
        this.scrollableView3.setItemTextData(data);
    }

    public void setOnItemSortListener(TableHeaderScrollableView.OnItemSortListener listener) {
        this.sortListener = listener;
    }

    public void setScrollableView(TableHeaderScrollableView view) {
        this.scrollableView3 = view;
    }

    public void setSortEnable(boolean flag) {
        // Keeps this view's flag and the scrollable part's flag equal.
        this.sortEnabled = flag;
        this.scrollableView3.setSortEnable(flag);
    }

    public void setSortImageTextViewMode(int col, int mode, boolean ascending) {
        if (this.scrollableView3 != null) {
            this.scrollableView3.setSortImageTextViewMode(col, mode, ascending);
        }
    }

    public void updateTableHeaderText(String[] texts) {
        // Wraps the strings in new text data and sends it to both parts.
        TableItemTextData textItemData = new TableItemTextData();
        textItemData.setTexts(texts);
        setItemTextData(textItemData);
    }

    @Override
    public TableHeaderFixColumnView getFixableView() {
        return this.fixColumnView;
    }

    @Override
    public TableHeaderScrollableView getScrollableView() {
        return this.scrollableView3;
    }

    public DraggableTableHeaderItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DraggableTableHeaderItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


}
