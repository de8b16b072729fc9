/*
 * A ViewHolder that caches child views by id, so repeated binds of a reused item view search its
 * hierarchy once per id.
 */
package com.evtanix.hexinuilib.component.listview;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BaseViewHolder extends RecyclerView.ViewHolder{
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Maps a view id to the child found for it. It lives as long as the holder, across rebinds.
     */
    private SparseArray<View> views = null;

    public BaseViewHolder(View itemView) {
        super(itemView);
        views = new SparseArray<>();
    }

    /**
     * Get itemview
     */
    public View getItemView(){
        return itemView;
    }

    public <T extends View> T getView(int viewId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(viewId)}, this, changeQuickRedirect, false, 54718, new Class[]{Integer.TYPE}, View.class);
        if (proxyResult.isSupported) {
            return (T) proxyResult.result;
        }
        View view = views.get(viewId);
        // A failed lookup stores null, so an id missing from the layout is searched again on every
        // call.
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId,view);
        }
        // The cast is unchecked, so a wrong T surfaces as a ClassCastException at the caller.
        return (T) view;
    }
}
