/*
 * Supplies the row count, items and row views from which HXSlideListView builds its children.
 */
package com.evtanix.hexinuilib.widget.swipe;

import android.view.View;

public interface HXListViewAdapter {
    int getCount();

    Object getItem(int position);

    View getView3(int position, View convertView);
}
