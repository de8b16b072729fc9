/*
 * Adapter-style contract that supplies the item count, the data and id for each position, and the
 * view built or recycled for a position.
 */
package com.evtanix.hexinuilib.widget.recycle.view.listener;

import android.view.View;
import android.view.ViewGroup;

/**
 * @Package com.evtanix.hexinuilib.widget.recycle.view.listener
 * @ClassName RecyceListViewAdapterListener
 */

public interface RecyceListViewAdapterListener {
    public View getView(int position, View convertView, ViewGroup parent);
    public Object getItem(int position);
    public int getCount();
    public long getItemId(int position);
}
