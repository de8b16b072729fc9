/*
 * Serves pages listed in an offline map. A .html URL whose query-stripped form is a key of the map
 * is intercepted, and its local directory is the mapped value followed by the URL's path. The map
 * is injected through setOfflineUrlMap; until it is set, and while it is empty, nothing matches.
 */
package com.evtanix.android.bank.nativewebview.interceptor;

import android.net.Uri;

import com.evtanix.android.bank.nativewebview.common.Utils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.ConcurrentMap;

public class OfflineUrlInterceptor implements INativeWebInterceptor {
    /**
     * Keys are full page URLs without their query. Values are prefixes joined directly to the URL
     * path, with no separator added.
     */
    private ConcurrentMap<String, String> offlineUrlMap;
    private static final String HTML_SUFFIX = ".html";
    private static final int MIN_PATH_LENGTH = 2;
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean needIntercept(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 2590, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (offlineUrlMap == null || offlineUrlMap.isEmpty()) {
            return false;
        }
        if (Utils.isEmpty(url)) {
            return false;
        }
        String realUrl = getRealUrl(url);
        // Only HTML pages are looked up, so scripts and images are never served through this map.
        if (!realUrl.endsWith(HTML_SUFFIX)) {
            return false;
        }
        return offlineUrlMap.containsKey(realUrl);
    }

    @Override
    public String getResourceLocalDir(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 2591, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (offlineUrlMap == null || offlineUrlMap.isEmpty()) {
            return null;
        }
        if (!needIntercept(url)) {
            return null;
        }
        String realUrl = getRealUrl(url);
        Uri uri = Uri.parse(realUrl);
        String pathName = uri.getPath();
        // A path shorter than two characters, such as "/", is rejected.
        if (pathName == null || pathName.length() < MIN_PATH_LENGTH) {
            return null;
        }
        String outPath = offlineUrlMap.get(realUrl);
        // For a key whose path is /b/index.html and whose value is biz1, the result is
        // biz1/b/index.html.
        return outPath + pathName;
    }

    private String getRealUrl(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 2592, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // When "?" is absent or at index 0 the URL is left as is; page.html?x=1 becomes page.html.
        int index = url.indexOf("?");
        if (index <= 0) {
            return url;
        }
        return url.substring(0, index);
    }


    public void setOfflineUrlMap(ConcurrentMap<String, String> offlineUrlMap) {
        this.offlineUrlMap = offlineUrlMap;
    }
}
