/*
 * Keeps saved list positions (first and last row and column, plus an extra string) in one static
 * map keyed by string, so states outlive any single instance. put creates the map on first use and
 * replaces any state already stored under the same key. getByKey returns null before the first put
 * or for an unknown key. getDefault and setDefault are shortcuts for the HANG_QING_KEY entry.
 */
package com.evtanix.hexinuilib.component.table.model;

import androidx.collection.ArrayMap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

public class ListStateStruct {
    public static final String HANG_QING_KEY = "hang_qing";
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String MARKET_KEY = "market";
    /**
     * An ArrayMap used without any locking. It is null until the first put.
     */
    private static Map<String, ListStateStruct> stateMap;
    public String extraInfo = "";
    public int firstCol = -1;
    public int firstRow = -1;
    public int lastCol = -1;
    public int lastRow = -1;

    public static ListStateStruct getDefault() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 56580, new Class[0], ListStateStruct.class);
        // Reads the HANG_QING_KEY entry, so the result is null until setDefault, or put with that
        // key, has run.
        return proxy.isSupported ? (ListStateStruct) proxy.result : getByKey(HANG_QING_KEY);
    }

    public static ListStateStruct getByKey(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 56582, new Class[]{String.class}, ListStateStruct.class);
        if (proxy.isSupported) {
            return (ListStateStruct) proxy.result;
        }
        if (stateMap != null) {
            return (ListStateStruct) stateMap.get(key);
        }
        return null;
    }

    public static void setDefault(ListStateStruct state) {
        if (!PatchProxy.proxy(new Object[]{state}, null, changeQuickRedirect, true, 56581, new Class[]{ListStateStruct.class}, Void.TYPE).isSupported) {
            put(HANG_QING_KEY, state);
        }
    }

    public static void put(String key, ListStateStruct state) {
        if (!PatchProxy.proxy(new Object[]{key, state}, null, changeQuickRedirect, true, 56583, new Class[]{String.class, ListStateStruct.class}, Void.TYPE).isSupported) {
            if (stateMap == null) {
                stateMap = new ArrayMap();
            }
            stateMap.put(key, state);
        }
    }
}
