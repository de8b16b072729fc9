/*
 * Keeps one process-wide registry that maps int keys to TitleLabelListStruct objects, so callers
 * can store a struct and pass only its key around. addStruct creates the map on first use, asks
 * nextFreeKey for the lowest unused key from 1000 upward, and stores the struct under it.
 * getStruct and removeStruct look up or drop an entry by that key. Each of these methods first
 * asks PatchProxy whether a redirect is active and, if so, returns its result instead of running
 * the local body.
 */
package com.evtanix.ifind.tool;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import com.evtanix.ifind.tool.data.TitleLabelListStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * <PRE>
 * desc   : 股票列表管理器(单例)
 * </PRE>
 */
public class StockListManager {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created when the class loads; getInstance always returns this same object.
     */
    private static final StockListManager sInstance = new StockListManager();
    /**
     * Stays null until the first successful addStruct, so getStruct and removeStruct both check
     * for null.
     */
    private ArrayMap<Integer, TitleLabelListStruct> structs;

    private StockListManager() {
    }

    /**
     * 获得单例实例
     */
    public static StockListManager getInstance() {
        return sInstance;
    }

    /**
     * 删除股票列表数据结构
     *
     * @param nKey 股票列表key
     */
    public void removeStruct(int nKey) {
        // When a registered redirect supports this call, it replaces the body entirely.
        if (PatchProxy.proxy(new Object[]{new Integer(nKey)}, this, changeQuickRedirect, false, 84595, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SimpleArrayMap structs = this.structs;
        if (structs != null) {
            // Removing a key that is not present leaves the map unchanged, and the freed key
            // becomes available to nextFreeKey again.
            structs.remove(Integer.valueOf(nKey));
        }
    }

    /**
     * 获取可用key值
     *
     * @return 股票结构key
     */
    public int nextFreeKey() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84592, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }

        // Expects structs to be non-null; addStruct creates the map before calling this method.
        int nKey = 1000;
        // Linear scan that stops at the first gap: with 1000 and 1001 taken it returns 1002, but
        // once 1000 is removed it returns 1000 again.
        for (; structs.get(nKey) != null; nKey++) {}
        return nKey;
    }

    public TitleLabelListStruct getStruct(int nKey) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(nKey)}, this, changeQuickRedirect, false, 84594, new Class[]{Integer.TYPE}, TitleLabelListStruct.class);
        if (proxy.isSupported) {
            return (TitleLabelListStruct) proxy.result;
        }

        // Returns null both before anything was added and for an unknown key.
        if (structs != null) {
            return structs.get(nKey);
        }
        return null;
    }

    /**
     * 添加股票列表数据结构
     *
     * @param struct 股票列表数据结构
     * @return 生成的key
     */
    public int addStruct(TitleLabelListStruct struct) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{struct}, this, changeQuickRedirect, false, 84593, new Class[]{TitleLabelListStruct.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }

        // A null struct is never stored; -1 cannot clash with a real key because keys start at
        // 1000.
        if (struct == null) {
            return -1;
        }
        if (structs == null) {
            structs = new ArrayMap<>();
        }
        // The key is chosen only after the map exists, because nextFreeKey reads it directly.
        int nKey =  nextFreeKey();
        structs.put(nKey, struct);
        return nKey;
    }

}
