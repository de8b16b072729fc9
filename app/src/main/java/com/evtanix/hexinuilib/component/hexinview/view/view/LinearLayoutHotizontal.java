/*
 * A single row of item views from a DataAdapter wrapping the data listener. Each refresh clears
 * the row and creates every item view again.
 */
package com.evtanix.hexinuilib.component.hexinview.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.hexinuilib.component.hexinview.core.view.IHexinView;
import com.evtanix.hexinuilib.component.hexinview.core.view.IHexinViewDataListener;
import com.evtanix.hexinuilib.component.hexinview.view.adapter.DataAdapter;

public class LinearLayoutHotizontal extends LinearLayout implements IHexinView {
    private DataAdapter adapter;

    public LinearLayoutHotizontal(Context context) {
        super(context);
    }

    public LinearLayoutHotizontal(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LinearLayoutHotizontal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private IHexinViewDataListener dataListener;

    @Override
    public void onRefresh() {
        // Before setDataListener there is no adapter, and refresh does nothing.
        if (adapter != null) {
            // Orientation is forced on each refresh rather than in the constructors.
            setOrientation(HORIZONTAL);
            removeAllViews();
            // 进行view的render
            int count = adapter.getCount();
            for (int index = 0; index < count; index++) {
                // There is no recycling: a null convert view means new views on every refresh.
                // They are added with the row's default layout params.
                View v = adapter.getView(index, null, null);
                addView(v);
            }
        }
    }


    @Override
    public void setDataListener(IHexinViewDataListener dataListener) {
        this.dataListener = dataListener;
        adapter = new DataAdapter(dataListener);
    }
}
