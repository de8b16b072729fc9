/*
 * Shows sales items in a list through an adapter handed in by init, which also registers this view
 * as the adapter's filter listener and attaches the adapter. setData keeps the given array and
 * refills the adapter from it, and onSalesListChanged passes a search keyword straight to the
 * adapter. init must run before setData or onSalesListChanged, because both use salesAdapter
 * without a null check. Layout passes catch and log exceptions instead of letting them reach the
 * caller.
 */
package com.evtanix.ifind.weituo.hkustrade;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Filter;

import com.evtanix.hexinuilib.component.listview.HexinAbsListView;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.component.AddSales;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HkUsSalesList extends HexinAbsListView implements AddSales.SalesListChangeListener, Filter.FilterListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private HkUsAddSales.SalseAdapter salesAdapter;
    private AddSales.SalesItemModel[] salesItems;

    public HkUsSalesList(Context context) {
        super(context);
    }

    public HkUsSalesList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HkUsSalesList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    private void refreshAdapterItems() {
        // When PatchProxy reports the call as supported, a replacement body has already run and
        // this one is skipped; every guarded method in these files follows the same pattern.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93311, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A null or empty array returns without touching the adapter, so the items it already held
        // stay on screen. Otherwise the adapter is cleared and refilled in array order; for
        // example, three items become adapter entries 0, 1 and 2.
        AddSales.SalesItemModel[] salesItemModelArr = this.salesItems;
        if (salesItemModelArr != null) {
            int length = salesItemModelArr.length;
            if (length > 0) {
                this.salesAdapter.clearItems();
                for (int i = 0; i < length; i++) {
                    this.salesAdapter.addItem(this.salesItems[i]);
                }
                this.salesAdapter.setInited(true);
                // The adapter is set again after it is refilled and marked inited, so the list
                // binds to the new contents.
                setAdapter(this.salesAdapter);
            }
        }
    }

    public HkUsAddSales.SalseAdapter getAndroidSalseAdapter() {
        return this.salesAdapter;
    }

    public void init(HkUsAddSales.SalseAdapter salesAdapter) {
        if (PatchProxy.proxy(new Object[]{salesAdapter}, this, changeQuickRedirect, false, 93310, new Class[]{HkUsAddSales.SalseAdapter.class}, Void.TYPE).isSupported) {
            return;
        }
        this.salesAdapter = salesAdapter;
        salesAdapter.setFilterListener(this);
        setAdapter(this.salesAdapter);
    }

    @Override
    public void layoutChildren() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93313, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only IllegalStateException is caught here, so other runtime exceptions from the
        // superclass still propagate; onLayout below catches every Exception.
        try {
            super.layoutChildren();
        }
        catch (IllegalStateException e) {
            Log.printStackTrace(e);
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, 93312, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            super.onLayout(changed, l, t, r, b);
        }
        catch (Exception e) {
            Log.printStackTrace(e);
        }
    }

    @Override
    public void onSalesListChanged(String keyword) {
        if (PatchProxy.proxy(new Object[]{keyword}, this, changeQuickRedirect, false, 93314, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.salesAdapter.search(keyword);
    }

    public void setData(AddSales.SalesItemModel[] salesItemModelArr) {
        if (PatchProxy.proxy(new Object[]{salesItemModelArr}, this, changeQuickRedirect, false, 93315, new Class[]{AddSales.SalesItemModel[].class}, Void.TYPE).isSupported) {
            return;
        }
        // The array reference is stored as given and read right away by refreshAdapterItems.
        this.salesItems = salesItemModelArr;
        refreshAdapterItems();
    }
}
