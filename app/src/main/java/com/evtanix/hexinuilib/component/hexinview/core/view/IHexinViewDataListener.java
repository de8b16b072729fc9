/*
 * Adapter-style data source to which the list and pager adapters forward their count, item, id and
 * view calls.
 */
package com.evtanix.hexinuilib.component.hexinview.core.view;

import android.view.View;
import android.view.ViewGroup;

public interface IHexinViewDataListener {

    int getCount();

    Object getItem(int position);

    long getItemId(int position);

    View getView(int position, View convertView, ViewGroup parent);


}
