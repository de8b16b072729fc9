/*
 * Holds a fixed table from tab key to page layout, with key 0 for the waiting page and key 1 for
 * the completed page. It exposes the table by index, so a caller can walk entries 0 to getCount()
 * - 1. Each getter first defers to PatchProxy.
 */
package com.evtanix.ifind.weituo.component.salesDepartment;

import android.util.SparseIntArray;

import com.evtanix.ifind.weituo.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class KaihuRecordUtil {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * SparseIntArray keeps its keys in ascending order, so index and key coincide here:
     * getKeyAt(1) is 1, and getLayoutAt(1) is the completed-page layout.
     */
    private static SparseIntArray layoutIds = new SparseIntArray();

    static {
        layoutIds.put(0, R.layout.page_kaihu_wait_complete);
        layoutIds.put(1, R.layout.page_kaihu_has_complete);
    }

    public static int getKeyAt(int index) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(index)}, null, changeQuickRedirect, true, 90217, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return layoutIds.keyAt(index);
    }

    public static int getLayoutAt(int index) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(index)}, null, changeQuickRedirect, true, 90216, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return layoutIds.valueAt(index);
    }

    public static int getCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 90215, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return layoutIds.size();
    }
}
