/*
 * Holds the parameters of one cache entry, a timeout and a cache mode, parsed from a JSON object
 * string.
 */
package com.evtanix.ifind.istrategymodule.proxy.httpcache;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

/**
 * 配置参数bean
 */
public class HttpCacheConfigParamsBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int timeout;
    public String cacheMode;

    /**
     * 解析
     */
    public void parseFromJson(String paramsJson) {
        if (PatchProxy.proxy(new Object[]{paramsJson}, this, changeQuickRedirect, false, 69290, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or unparsable string leaves the fields untouched, so a new bean keeps timeout 0
        // and cacheMode null. A missing "timeout" also gives 0, and a missing "cache" gives null.
        if (paramsJson != null) {
            try {
                JSONObject object = new JSONObject(paramsJson);
                timeout = object.optInt("timeout", 0);
                cacheMode = object.optString("cache", null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
