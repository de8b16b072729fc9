/*
 * A list view driven by an AddSales.SalesAdapter. init stores the adapter, registers this view as
 * its filter listener and attaches it. onSalesListChanged passes a keyword to the adapter's
 * filter, setData swaps in a copy of the rows, and updateQSFlag recomputes each row's flags.
 * Exceptions during layout are logged instead of thrown.
 */
package com.evtanix.ifind.weituo.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Filter;

import com.evtanix.hexinuilib.component.listview.HexinAbsListView;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.qsrecommend.RecommendQSData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class SalesList extends HexinAbsListView implements Filter.FilterListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private AddSales.SalesAdapter adapter;

    public SalesList(Context context) {
        super(context);
    }

    public SalesList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SalesList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AddSales.SalesAdapter getAndroidSalesAdapter() {
        return adapter;
    }

    /**
     * Must run before onSalesListChanged, setData and updateQSFlag, since each of them
     * dereferences adapter.
     */
    public void init(AddSales.SalesAdapter adapter) {
        if (PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect, false, 88911, new Class[]{AddSales.SalesAdapter.class}, Void.TYPE).isSupported) {
            return;
        }
        this.adapter = adapter;
        adapter.setFilterListener(this);
        setAdapter(this.adapter);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, 88912, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Any exception from the layout pass is logged and swallowed, so the list may stay partly
        // laid out instead of crashing.
        try {
            super.onLayout(changed, l, t, r, b);
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
    }

    @Override
    public void layoutChildren() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88913, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only IllegalStateException is caught here; other runtime exceptions still propagate.
        try {
            super.layoutChildren();
        } catch (IllegalStateException e) {
            Log.printStackTrace(e);
        }
    }

    public void onSalesListChanged(String keyword) {
        if (PatchProxy.proxy(new Object[]{keyword}, this, changeQuickRedirect, false, 88914, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        adapter.filterByKeyword(keyword);
    }

    public void setData(List<AddSales.SalesItemModel> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 88915, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty list is ignored, so the rows shown before stay; an empty list never
        // clears the view.
        if (list == null) {
            return;
        }
        if (list.size() > 0) {
            // The adapter gets its own ArrayList, so later additions or removals on the caller's
            // list don't change the rows.
            List<AddSales.SalesItemModel> copy = new ArrayList<>();
            copy.addAll(list);
            adapter.setData(copy);
            setAdapter(adapter);
        }
    }

    public void updateQSFlag(RecommendQSData data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 88916, new Class[]{RecommendQSData.class}, Void.TYPE).isSupported) {
            return;
        }
        if (data == null) {
            Log.debug("RecommendQS", "recommendQSData  is null");
            return;
        }
        // Every row is reset to false first, so flags from an earlier call don't linger. For
        // example, with rzrqQsList ["a","b"] and newQs {isNewQs 1, qsId "c"}, row "b" gets only
        // supportRZRQ and row "c" gets only new. TextUtils.equals treats two nulls as equal.
        for (AddSales.SalesItemModel mSalesItems : adapter.getSalesItems()) {
            mSalesItems.setSupportRZRQ(false);
            mSalesItems.setNew(false);
            List<String> rzrqQsList = data.getRzrqQsList();
            if (WeiTuoUtil.listSize(rzrqQsList) > 0) {
                for (String str : rzrqQsList) {
                    if (TextUtils.equals(str, mSalesItems.getId())) {
                        mSalesItems.setSupportRZRQ(true);
                    }
                }
            }
            RecommendQSData.NewBean newQs = data.getNewQs();
            if (newQs != null && newQs.getIsNewQs() == 1 && TextUtils.equals(newQs.getQsId(), mSalesItems.getId())) {
                mSalesItems.setNew(true);
            }
        }
        // Redraws the rows, because the flags were changed in place on the adapter's items.
        adapter.notifyDataSetChanged();
    }
}
