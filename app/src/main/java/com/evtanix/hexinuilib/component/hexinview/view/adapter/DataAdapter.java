/*
 * Exposes an IHexinViewDataListener as an Android BaseAdapter by forwarding every call with the
 * same position. With no listener, it reports zero items, a null item, id 0 and a null view.
 */
package com.evtanix.hexinuilib.component.hexinview.view.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evtanix.hexinuilib.component.hexinview.core.view.IHexinViewDataListener;

public class DataAdapter extends BaseAdapter {
    /**
     * May be null; it is set only in the constructor, and every method checks it before use.
     */
    private IHexinViewDataListener dataListener;

    public DataAdapter(IHexinViewDataListener dataListener){
        this.dataListener = dataListener;
    }


    @Override
    public int getCount() {
        if (dataListener != null){
            return dataListener.getCount();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        if (dataListener != null){
            return dataListener.getItem(i);
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        if (dataListener != null){
            return dataListener.getItemId(i);
        }
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (dataListener != null){
            return dataListener.getView(i, view, viewGroup);
        }
        return null;
    }
}
