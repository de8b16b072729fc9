/*
 * Holds string key-value pairs for news data in a Hashtable. getValue returns null for an unknown
 * key or an empty table, and putValue drops pairs with a null key or value, which Hashtable itself
 * would reject with a NullPointerException.
 */
package com.evtanix.ifind.tool.news;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Hashtable;

/**
 * 新闻资讯基础数据的upper base
 *
 */
public class StuffBaseNewsStruct {
    /**
     * When the PatchProxy call at the top of a method reports the call as supported, the method
     * returns the proxy's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    protected Hashtable<String, String> values = new Hashtable<String, String>();

    public String getValue(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 85314, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A null or empty table gives null, the same answer a missing key gives. Subclass parsers
        // may replace this table.
        if (null == values || values.size() <= 0) {
            return null;
        }

        Object object = values.get(key);
        if (object instanceof String) {
            return (String) object;
        } else {
            return null;
        }
    }

    public void putValue(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 85315, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Skipping nulls here keeps Hashtable.put from throwing.
        if (key == null || value == null) {
            return;
        }
        values.put(key, value);
    }
}
