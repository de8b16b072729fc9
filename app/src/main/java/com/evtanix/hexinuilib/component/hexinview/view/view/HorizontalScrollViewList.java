/*
 * A horizontally scrolling container whose refresh replaces its only child with a new
 * LinearLayoutHotizontal. That row gets the same data listener and refreshes itself, so the items
 * sit in one row that scrolls sideways. setDataListener must run before onRefresh has any effect.
 */
package com.evtanix.hexinuilib.component.hexinview.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import com.evtanix.hexinuilib.component.hexinview.core.view.IHexinView;
import com.evtanix.hexinuilib.component.hexinview.core.view.IHexinViewDataListener;
import com.evtanix.hexinuilib.component.hexinview.view.adapter.DataAdapter;

public class HorizontalScrollViewList extends HorizontalScrollView implements IHexinView {
    private DataAdapter adapter;

    public HorizontalScrollViewList(Context context) {
        super(context);
    }

    public HorizontalScrollViewList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public HorizontalScrollViewList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private IHexinViewDataListener dataListener;

    @Override
    public void onRefresh() {
        // adapter is non-null only after setDataListener, so this check stands in for "listener
        // set".
        if (adapter == null) {
            return;
        }
        // 进行view的render
        removeAllViews();
        LinearLayoutHotizontal layout = new LinearLayoutHotizontal(getContext());
        // A wrapping width lets the row grow wider than the viewport so it can scroll. The height
        // matches this view.
        FrameLayout.LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(param);
        layout.setDataListener(dataListener);
        layout.onRefresh();
        addView(layout);
    }

    @Override
    public void setDataListener(IHexinViewDataListener dataListener) {
        this.dataListener = dataListener;
        adapter = new DataAdapter(dataListener);
    }
}
