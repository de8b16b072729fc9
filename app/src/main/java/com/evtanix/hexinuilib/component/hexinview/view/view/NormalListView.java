/*
 * Wraps an HXListView so it can be driven through IHexinView. setDataListener wraps the listener
 * in a DataAdapter and attaches it. onRefresh only notifies that adapter, so it does nothing until
 * setDataListener has run.
 */
package com.evtanix.hexinuilib.component.hexinview.view.view;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.hexinuilib.component.hexinview.core.view.IHexinView;
import com.evtanix.hexinuilib.component.hexinview.core.view.IHexinViewDataListener;
import com.evtanix.hexinuilib.component.hexinview.view.adapter.DataAdapter;
import com.evtanix.hexinuilib.component.listview.HXListView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NormalListView extends HXListView implements IHexinView {

    public static ChangeQuickRedirect changeQuickRedirect;

    public NormalListView(Context context) {
        super(context);
    }

    public NormalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NormalListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private IHexinViewDataListener dataListener;

    private DataAdapter adapter;

    @Override
    public void setDataListener(IHexinViewDataListener listener) {
        // Each call attaches a fresh DataAdapter and then stores it, replacing any earlier adapter
        // and listener.
        if (!PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 54357, new Class[]{IHexinViewDataListener.class}, Void.TYPE).isSupported) {
            this.dataListener = listener;
            DataAdapter adtemp = new DataAdapter(dataListener);
            setAdapter(adtemp);
            this.adapter = adtemp;
        }
    }

    @Override
    public void onRefresh() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54358, new Class[0], Void.TYPE).isSupported) {
            // Without a prior setDataListener there is no adapter, and the refresh is dropped
            // rather than creating one.
            if (this.adapter != null) {
                this.adapter.notifyDataSetChanged();
            }
        }
    }
}
