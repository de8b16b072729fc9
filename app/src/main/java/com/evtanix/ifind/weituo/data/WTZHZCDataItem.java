/*
 * Holds one table of type-2 data together with its snapshot id and last sync time. copy builds a
 * new item from those three values. isChanage decides whether another item's table differs from
 * this one by comparing the row count and then four fixed columns.
 */
package com.evtanix.ifind.weituo.data;

import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.Arrays;

public class WTZHZCDataItem extends AbsWTDataItem implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1899462991881865904L;

    /**
     * Marks every new item with type 2 before any data is set.
     */
    public WTZHZCDataItem() {
        setType(2);
    }

    /**
     * Copies only the data, snapshot id and last sync time, so anything else the item holds starts
     * at its new-object default.
     */
    public WTZHZCDataItem copy() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91754, new Class[0], WTZHZCDataItem.class);
        if (proxy.isSupported) {
            return (WTZHZCDataItem) proxy.result;
        }
        WTZHZCDataItem wTZHZCDataItem = new WTZHZCDataItem();
        wTZHZCDataItem.setData(getData());
        wTZHZCDataItem.setSnapshotId(getSnapshotId());
        wTZHZCDataItem.setLastSyncTime(getLastSyncTime());
        return wTZHZCDataItem;
    }

    @Override
    public boolean isChanage(AbsWTDataItem absWTDataItem) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{absWTDataItem}, this, changeQuickRedirect, false, 91753, new Class[]{AbsWTDataItem.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A missing item or a missing table on either side counts as a change, so callers refresh
        // rather than compare against nothing.
        if (absWTDataItem == null || absWTDataItem.getData() == null || getData() == null) {
            return true;
        }
        StuffTableStruct stuffTableStruct = getData();
        StuffTableStruct stuffTableStruct2 = absWTDataItem.getData();
        // A different row count is a change without reading any column.
        if (stuffTableStruct.getRow() != stuffTableStruct2.getRow()) {
            return true;
        }
        // Compare the same four columns of both tables
        String[] data = stuffTableStruct.getData(2117);
        String[] data2 = stuffTableStruct.getData(2121);
        String[] data3 = stuffTableStruct.getData(2122);
        String[] data4 = stuffTableStruct.getData(2102);
        String[] data5 = stuffTableStruct2.getData(2117);
        String[] data6 = stuffTableStruct2.getData(2121);
        String[] data7 = stuffTableStruct2.getData(2122);
        String[] data8 = stuffTableStruct2.getData(2102);
        // Arrays.equals treats two null columns as equal, so a column absent from both tables does
        // not count as a change; any one differing column makes the result true.
        return (Arrays.equals(data, data5) && Arrays.equals(data2, data6) && Arrays.equals(data3, data7) && Arrays.equals(data4, data8)) ? false : true;
    }
}
