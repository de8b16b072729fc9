/*
 * Holds one cache configuration entry, its key and its parameters, filled from a JSON object
 * string.
 */
package com.evtanix.ifind.istrategymodule.proxy.httpcache;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

/**
 * 接口数据Bean
 */
public class HttpCacheConfigBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String cacheKey;
    public HttpCacheConfigParamsBean params;

    /**
     * Reads "key" with an empty default and hands the "params" value, as text, to a new params
     * bean. If "params" is absent that bean gets an empty string, its own parse fails, and it
     * keeps timeout 0 and cacheMode null. A failure here is printed, and the fields keep whatever
     * was set before it.
     */
    public void parseFromJson(String json) {
        if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 69283, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject object = new JSONObject(json);
            cacheKey = object.optString("key", "");
            String paramsJson = object.optString("params", "");
            params = new HttpCacheConfigParamsBean();
            params.parseFromJson(paramsJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
