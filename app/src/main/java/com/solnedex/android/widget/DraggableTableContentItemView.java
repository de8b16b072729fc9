/*
 * Table body row that, after inflation, picks out its fixed and scrollable parts as content column
 * views. It pushes the same row text data to both parts and refreshes them together.
 */
package com.solnedex.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.solnedex.android.widget.data.TableItemTextData;

public class DraggableTableContentItemView extends DraggableTableItemView {
    protected TableContentFixColumnView fixColumnView;
    protected TableContentScrollableView scrollableView2;
    protected TableItemTextData itemTextData;


    public DraggableTableContentItemView(Context context) {
        super(context);
    }


    public TableItemTextData getItemTextData() {
        return this.itemTextData;
    }

    public int getScrollColumnWidth() {
        // The width of the scrollable part's columns lets the list snap to column edges; without
        // that part it falls back to 0.
        if (this.scrollableView2 != null) {
            return this.scrollableView2.getTableColumnWidth();
        }
        return super.getScrollColumnWidth();
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both typed parts must be found here, since setItemTextData and updateContentView use
        // them without null checks.
        if (super.getFixableView() instanceof TableContentFixColumnView)
            this.fixColumnView = (TableContentFixColumnView) super.getFixableView();
        if (super.getScrollableView() instanceof TableContentScrollableView)
            this.scrollableView2 = (TableContentScrollableView) super.getScrollableView();
    }

    public void setItemTextData(TableItemTextData data) {
        this.itemTextData = data;
        this.fixColumnView.setItemTextData(data);
        this.scrollableView2.setItemTextData(this.itemTextData);
    }

    public void updateContentView() {
        this.fixColumnView.updateContentItemView();
        this.scrollableView2.updateContentItemView();
    }

    public View getTableItemView() {
        return this;
    }

    public DraggableTableContentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DraggableTableContentItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
