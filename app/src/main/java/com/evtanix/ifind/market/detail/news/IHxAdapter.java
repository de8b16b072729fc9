/*
 * Item source for HxListViewInScroll: count, per-position data, item views.
 */
package com.evtanix.ifind.market.detail.news;

import android.view.View;

public interface IHxAdapter {
    int getCount();

    Object getItem(int position);

    View getView(int position, View convertView);
}
