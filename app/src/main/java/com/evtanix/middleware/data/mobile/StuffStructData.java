/*
 * Stores values in two steps: typeMap maps a data id to a type key, and data holds the value under
 * that type key. getData and replaceExtData both go through typeMap, so a data id reaches a value
 * only once typeMap has an Integer entry for it.
 */
package com.evtanix.middleware.data.mobile;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * 按数据ID经类型映射存取的结构数据
 */
public class StuffStructData implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1;
    protected Hashtable<Integer, Object> data;
    protected int structType;
    protected Hashtable<Integer, Object> typeMap;

    /**
     * Looks up the type for dataId and then reads data under that type; e.g. with typeMap {7 -> 3}
     * and data {3 -> "x"}, getData(7) returns "x", while an unmapped id resolves to type 0 and
     * reads the entry for key 0.
     */
    public Object getData(int dataId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(dataId)}, this, changeQuickRedirect,
                false, 105668, new Class[]{int.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        if (this.data == null || this.data.size() <= 0) {
            return null;
        }
        return this.data.get(Integer.valueOf(getDataType(dataId)));
    }

    public int getDataType(int dataId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(dataId)}, this, changeQuickRedirect,
                false, 105669, new Class[]{int.class}, int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // An absent or empty map, or a missing id, yields type 0; a present value is cast to
        // Integer.
        if (this.typeMap == null || this.typeMap.size() <= 0) {
            return 0;
        }
        Object object = this.typeMap.get(Integer.valueOf(dataId));
        if (object != null) {
            return ((Integer) object).intValue();
        }
        return 0;
    }

    public int getStructType() {
        return this.structType;
    }

    public synchronized boolean replaceExtData(int dataId, Object ds) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(dataId), ds}, this, changeQuickRedirect,
                false, 105670, new Class[]{int.class, Object.class}, boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        boolean replaced;
        // Stores ds only for a positive id that typeMap already knows, writing under the mapped
        // type key and replacing any earlier value; otherwise nothing changes and false is
        // returned.
        if (dataId <= 0 || ds == null || this.typeMap == null || !this.typeMap.containsKey(Integer.valueOf(dataId))) {
            replaced = false;
        } else {
            this.data.put((Integer) this.typeMap.get(Integer.valueOf(dataId)), ds);
            replaced = true;
        }
        return replaced;
    }
}
