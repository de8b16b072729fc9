/*
 * Base list adapter that keeps its rows in its own ArrayList and leaves view creation to
 * subclasses; each row id is simply its position.
 */
package com.evtanix.ifind.weituo;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class WeituoBaseAdapter<T> extends BaseAdapter {
    protected final List<T> items = new ArrayList<>();
    private Context context;

    public WeituoBaseAdapter(Context context) {
        this(context, null);
    }

    /**
     * Passing null empties the list, and the adapter is notified in both cases.
     */
    public void replaceData(List<T> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    public Context getContext10(){
        return context ;
    }

    public List<T> getItems(){
        return items ;
    }

    /**
     * Copies the elements into items, so later changes to the passed list are not seen here.
     */
    public WeituoBaseAdapter(Context context, List<T> data) {
        this.context = context;
        if (data != null) {
            items.addAll(data);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
