/*
 * Trade-detail list fed by post-close trend data. notifyDataArrivaled flags rows whose raw time
 * was already seen, rewrites the time column from seconds to HH:mm and passes the table to the
 * inherited receive. parseInitOrRealData builds the row maps, skipping the flagged rows and, for
 * an initial table, deciding whether more pages exist. knowTimes and duplicateTimes are shared
 * between these steps, so duplicate tracking must run before the time column is rewritten.
 */
package com.evtanix.android.biz_hangqing.subbiz.kcb;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.evtanix.android.base_common_util.DateUtil;
import com.evtanix.android.biz_quote.charts.curve.data.KCBPanhouQushiClient;
import com.evtanix.android.component.weituo.CjmxDataSource;
import com.evtanix.android.component.weituo.StockCJMX;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KCBCJMX extends StockCJMX implements KCBPanhouQushiClient.KCBDataArrivalListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private int[] fieldIds;
    /**
     * Raw time strings seen since the last initial table; List.contains makes each lookup linear
     * in the list's size.
     */
    private ArrayList<String> knowTimes;
    /**
     * Row indices of the current table to skip; cleared and rebuilt on every arrival.
     */
    private ArrayList<Integer> duplicateTimes;

    public KCBCJMX(Context context) {
        super(context);
        fieldIds = new int[]{1, 10, 49};
        knowTimes = new ArrayList<>();
        duplicateTimes = new ArrayList<>();
    }

    public KCBCJMX(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fieldIds = new int[]{1, 10, 49};
        knowTimes = new ArrayList<>();
        duplicateTimes = new ArrayList<>();
    }

    public KCBCJMX(Context context, AttributeSet attrs) {
        super(context, attrs);
        fieldIds = new int[]{1, 10, 49};
        knowTimes = new ArrayList<>();
        duplicateTimes = new ArrayList<>();
    }

    @Override
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5045, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.init();
    }

    /**
     * Left empty, so this view does nothing with touch events passed here.
     */
    @Override
    public void handlTouchEvent(MotionEvent event) {

    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5044, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5046, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onForeground();
    }

    @Override
    public CjmxDataSource parseInitOrRealData(StuffTableStruct struct) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{struct}, this,
                changeQuickRedirect, false, 5049, new Class[]{StuffTableStruct.class}, CjmxDataSource.class);
        if (proxyResult.isSupported) {
            return (CjmxDataSource) proxyResult.result;
        }
        List<Map<String, String>> dataMapLists = new ArrayList<>();
        List<Map<String, Integer>> colorMapLists = new ArrayList<>();
        int row = struct.getRow();
        if(!struct.isRealData()){
            // Only an initial table sets this: 20 or more rows means more pages may follow, and 19
            // or fewer means none. Real-time pushes leave it unchanged.
            hasMoreData = row >= 20;
        }
        for (int i = 0; i < row; ++i) {
            // Skipped rows are left out, so output positions shift; i is boxed to Integer and
            // matched by equals.
            if (!duplicateTimes.contains(i)) {
                HashMap<String, String> dataMap = new HashMap<>();
                HashMap<String, Integer> colorMap = new HashMap<>();
                fillDataAndColor(struct, dataMap, colorMap, i);
                dataMapLists.add(dataMap);
                colorMapLists.add(colorMap);
            }
        }
        return new CjmxDataSource(dataMapLists, colorMapLists);
    }

    // 记录时间已出现过的行号, 解析时跳过这些行
    private void trackDuplicateTimes(StuffTableStruct newDataStruct) {
        if (PatchProxy.proxy(new Object[]{newDataStruct}, this, changeQuickRedirect, false,
                5048, new Class[]{StuffTableStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        if (newDataStruct == null) {
            return;
        }
        // Column 1 must still hold the raw times here, because convertTimeFormat overwrites it
        // later.
        final String[] times = newDataStruct.getData(1);
        if (times != null && times.length > 0) {
            for (int i = 0, size = times.length; i < size; i++) {
                // Times ["100", "100", "101"] with nothing known yet add "100" and "101" to
                // knowTimes and flag row 1.
                if (knowTimes.contains(times[i])) {
                    duplicateTimes.add(i);
                } else {
                    knowTimes.add(times[i]);
                }
            }
        }
    }

    @Override
    public void notifyDataArrivaled(StuffTableStruct struct) {
        if (PatchProxy.proxy(new Object[]{struct}, this, changeQuickRedirect, false, 5047, new Class[]{StuffTableStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        // An initial table starts time tracking afresh; real-time data keeps it, so pushed rows
        // that repeat a known time are dropped.
        if (!struct.isRealData()) {
            knowTimes.clear();
        }
        // Row indices only make sense for one table, so they are reset each time.
        duplicateTimes.clear();
        trackDuplicateTimes(struct);
        convertTimeFormat(struct);
        receive(struct);
    }

    private void convertTimeFormat(StuffTableStruct struct) {
        if (PatchProxy.proxy(new Object[]{struct}, this, changeQuickRedirect, false, 5050,
                new Class[]{StuffTableStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        if(struct == null || struct.getData(1) == null){
            return ;
        }
        String[] times = struct.getData(1);
        String[] values = new String[times.length];
        for (int i = 0; i < times.length; i++) {
            try {
                // Seconds become milliseconds for the HH:mm format; text that is not a long shows
                // "--:--".
                values[i] = DateUtil.formatMillis(Long.parseLong(times[i]) * 1000, "HH:mm");
            } catch (NumberFormatException e) {
                values[i] = "--:--";
                Log.debug("KCBCJMX", "changeTimeFormat() --> NumberFormatException times[i] = " + times[i]);
            }
        }
        // Replaces column 1 in place, so later readers of this table see HH:mm rather than the raw
        // seconds.
        struct.getDataTable().put(1, values);
    }
}
