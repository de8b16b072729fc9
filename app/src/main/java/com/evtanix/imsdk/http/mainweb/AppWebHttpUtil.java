/*
 * Posts a JSON body to the app web server. The relative path passed as type is appended to the
 * app-kit base URL from HXIMConfigure, and the request is sent through
 * HttpHandler.postWithBodyFormat.
 */
package com.evtanix.imsdk.http.mainweb;

import com.evtanix.imsdk.config.HXIMConfigure;
import com.evtanix.imsdk.http.HttpHandler;
import com.evtanix.imsdk.http.OnHttpListener;

import java.util.Map;

/**
 * 自定义请求所有HTTP请求的封装类
 */

public class AppWebHttpUtil {

    private static String getUrlString(String url) {
        return getUrlStringWithHost(HXIMConfigure.get().getAppKitWebServerUrl(), url);
    }

    private static String getUrlStringWithHost(String host, String url) {
        return host + url;
    }

    public static void postRequestByJsonParam(String type, String json, Map<String, String> params, OnHttpListener listener) {
        HttpHandler.postWithBodyFormat(getUrlString(type), json, null, params, listener);
    }

}
