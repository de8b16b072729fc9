/*
 * A non-scrolling vertical list backed by MultiColListAdapter, which receives the data listener
 * and a column count. Each refresh clears the layout and adds one full-width view per adapter
 * position. setColNum passes the new count to the adapter and rebuilds at once.
 */
package com.evtanix.hexinuilib.component.hexinview.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evtanix.hexinuilib.component.hexinview.core.view.IHexinView;
import com.evtanix.hexinuilib.component.hexinview.core.view.IHexinViewDataListener;
import com.evtanix.hexinuilib.component.hexinview.view.adapter.MultiColListAdapter;

public class MultiColLinearLayout extends LinearLayout implements IHexinView {
    private IHexinViewDataListener dataListener;
    private MultiColListAdapter adapter;

    public MultiColLinearLayout(Context context) {
        super(context);
        initOrientation();
    }

    public MultiColLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initOrientation();
    }

    public MultiColLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initOrientation();
    }

    private void initOrientation() {
        // Orientation is fixed once in the constructors, since refresh never changes it.
        setOrientation(VERTICAL);
    }

    @Override
    public void onRefresh() {
        if (adapter != null) {
            removeAllViews();
            int count = adapter.getCount();
            for (int index = 0; index < count; index++) {
                // A null convert view each time, so every refresh creates new views.
                View v = adapter.getView(index, null, null);
                // LayoutParams here is LinearLayout's nested class. It replaces whatever params
                // the adapter view carried.
                ViewGroup.LayoutParams param = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                v.setLayoutParams(param);
                addView(v);
            }
        }
    }

    @Override
    public void setDataListener(IHexinViewDataListener dataListener) {
        this.dataListener = dataListener;
        // A new adapter replaces the old one, but nothing is redrawn until onRefresh is called.
        adapter = new MultiColListAdapter(getContext(), dataListener);
    }

    public void setColNum(int colNum) {
        // Before setDataListener there is no adapter, and the column count is dropped.
        if (adapter != null) {
            adapter.setColNum(colNum);
            onRefresh();
        }
    }
}
