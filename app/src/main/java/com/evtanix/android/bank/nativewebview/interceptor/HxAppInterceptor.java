/*
 * Matches URLs whose path starts with /hxapp/ and maps them to the rest of that path, which
 * WebViewRequestInterceptorImp appends to its root directory. It keeps no state, and only the URL
 * path decides the answer, so the host and query are ignored.
 */
package com.evtanix.android.bank.nativewebview.interceptor;

import android.net.Uri;

import com.evtanix.android.bank.nativewebview.common.Utils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HxAppInterceptor implements INativeWebInterceptor {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String HX_APP = "/hxapp/";

    @Override
    public boolean needIntercept(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 2588, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (url == null) {
            return false;
        }
        // URIs without a hierarchical path, such as mailto ones, give a null path and never match.
        String urlPath = Uri.parse(url).getPath();
        if (urlPath == null) {
            return false;
        }
        return urlPath.startsWith(HX_APP);
    }

    @Override
    public String getResourceLocalDir(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 2589, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (Utils.isEmpty(url)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        String pathName = uri.getPath();
        if (pathName == null) {
            return null;
        }
        // Cuts by the prefix length without checking the prefix, so callers should first have seen
        // needIntercept return true; a path of /hxapp/fund/index.html gives fund/index.html.
        return pathName.substring(HX_APP.length());
    }
}
