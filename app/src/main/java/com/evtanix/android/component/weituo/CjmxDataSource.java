/*
 * Holds the trade-detail rows and their per-column colors as two lists of maps, copied in at
 * construction.
 */
package com.evtanix.android.component.weituo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 成交明细数据源
 */
public class CjmxDataSource {
    public static ChangeQuickRedirect changeQuickRedirect;

    public List<Map<String, String>> dataList;

    public List<Map<String, Integer>> colorList;

    /**
     * A null argument leaves that field null rather than an empty list.
     */
    public CjmxDataSource(List<Map<String, String>> dataList, List<Map<String, Integer>> colorList) {
        setDataList(dataList);
        setColorList(colorList);
    }


    /**
     * Copies the entries into this object's own ArrayList, so later changes to the caller's list
     * don't show here; the maps themselves are shared, not copied.
     */
    private void setColorList(List<Map<String, Integer>> colorList) {
        if (PatchProxy.proxy(new Object[]{colorList}, this, changeQuickRedirect, false, 38186, new Class[]{List.class}, Void.TYPE).isSupported || colorList == null) {
            return;
        }
        if (this.colorList == null) {
            this.colorList = new ArrayList();
        } else {
            this.colorList.clear();
        }
        this.colorList.addAll(colorList);
    }

    /**
     * Same copy rule as setColorList, for the data rows.
     */
    private void setDataList(List<Map<String, String>> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 38185, new Class[]{List.class}, Void.TYPE).isSupported || list == null) {
            return;
        }
        if (this.dataList == null) {
            this.dataList = new ArrayList();
        } else {
            this.dataList.clear();
        }
        this.dataList.addAll(list);
    }
}
