/*
 * Generic list adapter that keeps its models in one ArrayList, which callers may read back or
 * replace. Count, items and ids (the position) all come from that list, and row views are left to
 * getViewInner, which returns null here.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.hexinuilib.component.listview.FilterZeroAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class MBaseAdapter<T> extends FilterZeroAdapter{
    public static ChangeQuickRedirect changeQuickRedirect;
    protected ArrayList<T> items;
    protected Context mContext;



    /**
     * A non-null list is kept by reference, not copied, so the caller and this adapter share its
     * contents; null becomes an empty list, so items starts out non-null.
     */
    public MBaseAdapter(Context context, ArrayList<T> models) {
        mContext = context;
        if (models == null) {
            items = new ArrayList<>();
        } else {
            items = models;
        }
    }

    public ArrayList<T> getItems(){
        return items;
    }

    public void setItems(List<T> models) {
         if(PatchProxy.proxy(new Object[]{models}, this, changeQuickRedirect, false, 67255, new Class[]{List.class}, Void.TYPE).isSupported) {
             return;
         }
        if (models == null) {
            return;
        }
        // Copying first matters when models is items itself, as with setItems(getItems()):
        // clearing before copying would empty the source and leave the adapter empty. A null
        // argument keeps the current items and sends no notification.
        List<T> source = new ArrayList<>(models);
        items.clear();

        for (T model : source) {
            items.add(model);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 67253, new Class[]{}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 67254, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }

        // Positions outside 0 to getCount()-1 throw IndexOutOfBoundsException from ArrayList.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an id refers to a different model after setItems
        // reorders or replaces the list.
        return position;
    }

    @Override
    public View getViewInner(int position, View convertView, ViewGroup parent) {
        return null;
    }
}
