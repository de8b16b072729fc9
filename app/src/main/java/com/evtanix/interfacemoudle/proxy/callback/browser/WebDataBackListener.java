/*
 * Callback that hands web page data back as a ModelFromWeb holding a url and string parameters.
 * getParam looks up one parameter by key and returns null when the map is null or the key is
 * absent.
 */
package com.evtanix.interfacemoudle.proxy.callback.browser;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

/**
 * 参数反馈回调
 */

public interface WebDataBackListener {
    void callback(ModelFromWeb data);

    /**
     * 反馈的参数表
     * url            需要的url
     * params 参数表
     */
    class ModelFromWeb {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String url;
        public HashMap<String, String> params = new HashMap<String, String>();


        @Nullable
        public String getParam(String key) {
            // Robust patch hook: when a patch is installed, its result replaces the map lookup.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 101871, new Class[]{String.class}, String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            if (params != null){
                return params.get(key);
            }
            return null;
        }
    }
}
