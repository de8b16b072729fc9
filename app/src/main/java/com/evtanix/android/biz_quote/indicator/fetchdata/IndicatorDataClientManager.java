/*
 * Tracks in-flight indicator QueryClient objects per CurveDataManager and per integer index so
 * they can be cancelled in groups. The two-level map is static, so every instance of this class
 * shares it. putClient registers a client, clearIndex cancels and drops one index, clear cancels
 * all of one manager's clients and removes its entry, and clearAll does that for every manager.
 * The outer map is locked for structural changes, and each inner map is locked while its lists are
 * read, changed or cancelled.
 */
package com.evtanix.android.biz_quote.indicator.fetchdata;

import com.evtanix.android.biz_quote.charts.curve.data.CurveDataManager;
import com.evtanix.android.biz_securities_indicator_fetcher_api.QueryClient;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class IndicatorDataClientManager {
    private static final String TAG = "IndicatorDataClientManager";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Outer map writes are synchronized on the map itself in putClient, clear and clearAll.
     */
    private static final Map<CurveDataManager, Map<Integer, ArrayList<QueryClient>>> sQueryClientMap = new HashMap();

    /**
     * Cancels every client of one manager under its inner map's lock and empties that inner map,
     * but leaves the manager's entry in the outer map; callers remove it themselves.
     */
    private void cancelQueries(CurveDataManager curveDataManager) {
        if (PatchProxy.proxy(new Object[]{curveDataManager}, this, changeQuickRedirect, false, 14327, new Class[]{CurveDataManager.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<Integer, ArrayList<QueryClient>> map = sQueryClientMap.get(curveDataManager);
        if (map != null) {
            synchronized (map) {
                for (ArrayList<QueryClient> arrayList : map.values()) {
                    if (arrayList != null) {
                        for (QueryClient cancel : arrayList) {
                            cancel.cancel();
                        }
                    }
                }
                map.clear();
            }
        }
    }

    /**
     * Clients are appended, so several can pile up under one index: two calls with index 3 leave a
     * list of size 2, and clearIndex(manager, 3) cancels both.
     */
    public void putClient(CurveDataManager curveDataManager, int index, QueryClient client) {
        if (PatchProxy.proxy(new Object[]{curveDataManager, new Integer(index), client}, this, changeQuickRedirect, false, 14323, new Class[]{CurveDataManager.class, Integer.TYPE, QueryClient.class}, Void.TYPE).isSupported) {
            return;
        }
        // Creating the inner map is a get-then-put under the outer map's lock, so concurrent first
        // calls for one manager share a single inner map.
        Map<CurveDataManager, Map<Integer, ArrayList<QueryClient>>> map = sQueryClientMap;
        Map<Integer, ArrayList<QueryClient>> map2;
        synchronized (map) {
            map2 = map.get(curveDataManager);
            if (map2 == null) {
                map2 = new HashMap<>();
                map.put(curveDataManager, map2);
            }
        }
        Map<Integer, ArrayList<QueryClient>> map3 = map2;
        // The inner lock covers the lookup, append and put together, so concurrent adds to one
        // index cannot drop an entry.
        synchronized (map3) {
            ArrayList<QueryClient> arrayList = map3.get(Integer.valueOf(index));
            if (arrayList == null) {
                arrayList = new ArrayList<>();
            }
            arrayList.add(client);
            // Putting the list back is what stores a newly created list; for an existing list it
            // just replaces it with itself.
            map2.put(Integer.valueOf(index), arrayList);
            HXLog.indicatorLogger().i(TAG, "putClient():after fetch, sQueryClientMap size={}, queryClients size={}", Integer.valueOf(sQueryClientMap.size()), Integer.valueOf(arrayList.size()));
        }
    }

    /**
     * Does nothing when the manager or the index has no entry.
     */
    public void clearIndex(CurveDataManager curveDataManager, int index) {
        if (PatchProxy.proxy(new Object[]{curveDataManager, new Integer(index)}, this, changeQuickRedirect, false, 14326, new Class[]{CurveDataManager.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Map<Integer, ArrayList<QueryClient>> map = sQueryClientMap.get(curveDataManager);
        if (map != null) {
            synchronized (map) {
                // The list is removed before its clients are cancelled, so a later putClient for
                // the same index starts a new list instead of adding to a cancelled one.
                ArrayList<QueryClient> remove = map.remove(Integer.valueOf(index));
                if (remove != null) {
                    HXLog.indicatorLogger().i(TAG, "clear():queryClient, index={}, size={}", Integer.valueOf(index), Integer.valueOf(remove.size()));
                    for (QueryClient cancel : remove) {
                        cancel.cancel();
                    }
                }
            }
        }
    }

    public void clear(CurveDataManager curveDataManager) {
        if (PatchProxy.proxy(new Object[]{curveDataManager}, this, changeQuickRedirect, false, 14325, new Class[]{CurveDataManager.class}, Void.TYPE).isSupported) {
            return;
        }
        HXLog.indicatorLogger().i(TAG, "clear():before clear, sQueryClientMap size={}", Integer.valueOf(sQueryClientMap.size()));
        // Cancellation runs before the outer entry is removed and is not nested inside the outer
        // lock; the size logs read the outer map without locking.
        cancelQueries(curveDataManager);
        synchronized (sQueryClientMap) {
            sQueryClientMap.remove(curveDataManager);
        }
        HXLog.indicatorLogger().i(TAG, "clear():after clear, sQueryClientMap size={}", Integer.valueOf(sQueryClientMap.size()));
    }

    public void clearAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14324, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HXLog.indicatorLogger().i(TAG, "clearAll(): before clearAll, size={}", Integer.valueOf(sQueryClientMap.size()));
        Map<CurveDataManager, Map<Integer, ArrayList<QueryClient>>> map = sQueryClientMap;
        // Holding the outer map's lock while iterating excludes putClient, clear and other
        // clearAll calls from changing the outer map.
        synchronized (map) {
            // Here inner locks are taken while the outer lock is held; no method in this class
            // takes the outer lock while holding an inner one, so the two lock levels are always
            // acquired in that order.
            for (CurveDataManager cancelQueries : map.keySet()) {
                cancelQueries(cancelQueries);
            }
            // Clearing after the loop rather than removing inside it avoids changing the key set
            // while it is being iterated.
            sQueryClientMap.clear();
        }
        HXLog.indicatorLogger().i(TAG, "clearAll(): after clearAll, size={}", Integer.valueOf(sQueryClientMap.size()));
    }
}
