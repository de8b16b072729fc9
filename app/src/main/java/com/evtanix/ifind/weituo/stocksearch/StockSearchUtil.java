/*
 * Static tables mapping tab positions 0 to 2 to their result layouts, plus a table of the layouts
 * currently visible, which starts with only the history entry.
 */
package com.evtanix.ifind.weituo.stocksearch;

import android.util.SparseIntArray;

import com.evtanix.ifind.weituo.R;

public class StockSearchUtil {

    private static SparseIntArray layoutIds = new SparseIntArray();

    private static SparseIntArray visibleLayouts = new SparseIntArray();

    static {
        int historyLayoutId = R.layout.page_stocksearch_result_history;
        layoutIds.put(0, historyLayoutId);
        layoutIds.put(1, R.layout.page_stocksearch_result_zixuan);
        layoutIds.put(2, R.layout.page_stocksearch_result_chicang);
        //当前可见的查询结果layout对应的key值及value值
        visibleLayouts.put(0,historyLayoutId);
    }

    public static SparseIntArray getLayoutIds() {
        return layoutIds;
    }

    public static int getLayoutCount(){
        return visibleLayouts.size();
    }

    /**
     * The position here is an index into visibleLayouts, not a key, so with the single initial
     * entry getLayoutCount is 1 and getLayoutKey(0) returns 0.
     */
    public static int getLayoutKey(int position){
        return visibleLayouts.keyAt(position);
    }

    public static int getLayoutValue(int position){
        return visibleLayouts.valueAt(position);
    }

}
