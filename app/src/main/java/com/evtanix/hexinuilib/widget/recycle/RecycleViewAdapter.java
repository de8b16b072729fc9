package com.evtanix.hexinuilib.widget.recycle;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Adapter of the recycling list views: it makes and binds item views and tells the list the
 * sizes it needs. A horizontal list reads the total content width from {@link #getFooterCount()},
 * the visible width from {@link #getHeaderCount()}, each item's width from
 * {@link #getItemViewType(int)} and each item's left and right edges from
 * {@link #getItemBounds(int)}.
 */
public abstract class RecycleViewAdapter {

    public abstract int getCount();

    /** Binds the item at position into convertView, or into a new view when it is null. */
    public abstract View getView2(int position, View convertView, ViewGroup parent);

    public void setData(ArrayList<String> data) {
    }

    /** Called when the data changed; subclasses have their list rebuild its views. */
    public void onDataChanged() {
    }

    /** {left, right} of the item at position. */
    public int[] getItemBounds(int position) {
        return new int[2];
    }

    public int getHeaderCount() {
        return 0;
    }

    public int getFooterCount() {
        return 0;
    }

    public int getItemViewType(int position) {
        return 0;
    }
}
