/*
 * Trade list built on StockCJMX that never fetches data itself. request() is empty, and rows
 * arrive only through notifyCJMXData. Each incoming table struct has its data for id 1 rewritten
 * from epoch seconds to HH:mm text before it is handed to the parent's receive. After inflation it
 * clears hasMoreData, sets a fixed row height and installs a touch listener on the list.
 */
package com.evtanix.ifind.market.detail.template.kcb;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.evtanix.hexinuilib.component.listview.SimpleListview;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.view.StockCJMX;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.DateUtil;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 科创板逐笔成交
 */
public class KCBStockCJMX extends StockCJMX implements KCBQuShiCJMXDataInterface {
    public static ChangeQuickRedirect changeQuickRedirect;

    public KCBStockCJMX(Context context) {
        super(context);
    }

    public KCBStockCJMX(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KCBStockCJMX(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78119, new Class[0], void.class).isSupported) {
            return;
        }
        super.onFinishInflate();
        // Cleared after the parent's setup, so it overrides whatever value super.onFinishInflate
        // left.
        hasMoreData = false;
        if (listView != null) {
            if (adapter != null) {
                // The DP_17 dimension is converted to pixels by getDimension and truncated to an
                // int.
                adapter.setItemHeight((int) getContext().getResources().getDimension(R.dimen.DP_17));
            }
            ((SimpleListview) listView).setOnTouchEventListener(new SimpleListview.OnTouchEventListener() {
                @Override
                public boolean onTouchEvent(MotionEvent event) {
                    return false;
                }
            });
        }
    }

    @Override
    public void request() {
        // 数据由 notifyCJMXData 推送，不主动请求
    }

    private void formatTimes(StuffTableStruct struct) {
        // Leaves the struct unchanged when the proxy takes the call, when the struct is null, or
        // when it has no data for id 1.
        if (PatchProxy.proxy(new Object[]{struct}, this, changeQuickRedirect, false, 78121, new Class[]{StuffTableStruct.class}, Void.TYPE).isSupported || struct == null || struct.getData(1) == null) {
            return;
        }
        String[] times = struct.getData(1);
        String[] formatTimes = new String[times.length];
        for (int i = 0; i < times.length; i++) {
            try {
                // Values are seconds, so "1700000000" becomes 1700000000000 ms before formatting.
                long time = Long.parseLong(times[i]) * 1000;
                formatTimes[i] = DateUtil.formatMillis(time, "HH:mm");
            } catch (NumberFormatException e) {
                // A null, empty or non-numeric entry becomes "--:--" and is logged, and the loop
                // goes on with the remaining entries.
                formatTimes[i] = "--:--";
                Log.d("KCBCJMX", "changeTimeFormat() --> NumberFormatException times[i] = " + times[i]);
            }
        }
        // Replaces id 1 in the same struct's table, so the object passed to receive carries the
        // formatted times.
        struct.getDataTable().put(1, formatTimes);
    }


    @Override
    public void notifyCJMXData(StuffBaseStruct stuff) {
        if (PatchProxy.proxy(new Object[]{stuff}, this, changeQuickRedirect, false, 78120, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only StuffTableStruct is handled, and anything else, including null, is dropped.
        // Formatting runs before receive so the list never sees raw seconds.
        if (stuff instanceof StuffTableStruct) {
            formatTimes((StuffTableStruct) stuff);
            receive(stuff);
        }
    }

}
