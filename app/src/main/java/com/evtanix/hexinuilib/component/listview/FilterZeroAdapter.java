package com.evtanix.hexinuilib.component.listview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Adapter that skips rebuilding the view at position 0 when it is asked for it again with the same
 * convertView. Subclasses implement getViewInner.
 */
public abstract class FilterZeroAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "FilterZeroAdapter";
    protected int lastPosition = -1;
    private View lastView = null;

    public FilterZeroAdapter() {
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 54749, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // The skip only applies when there is more than one item and position 0 was the last one
        // built with this very view. Position 0 is often measured several times.
        if (getCount() > 1 && lastPosition == 0 && position == 0 && convertView != null && convertView == lastView) {
            return lastView;
        }
        lastPosition = position;
        lastView = convertView;
        return getViewInner(position, convertView, parent);
    }

    /**
     * override the notifyDataSetChanged func for
     * cleanup position buffer and
     * lastView buffer after data set changed
     * <p/>
     * (this will solve the bug of
     * "no view update when data set changed
     * and the view at top position")
     *
     * @see Adapter#notifyDataSetChanged()
     * <p/>
     */
    @Override
    public void notifyDataSetChanged() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54750, new Class[0], Void.TYPE).isSupported) {
            // The cache is reset before the refresh, otherwise position 0 would keep showing its
            // old content after the data changes.
            lastPosition = -1;
            lastView = null;
            super.notifyDataSetChanged();
        }
    }

    public abstract View getViewInner(int position, View convertView, ViewGroup parent);

}
