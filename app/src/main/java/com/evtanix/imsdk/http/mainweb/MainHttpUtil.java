/*
 * Builds request URLs for the SDK's main server and hands them to HttpHandler. Most methods append
 * a relative path to the SDK web server base from HXIMConfigure. File uploads append to the
 * separate upload base instead, and postFileRequestOld takes a full URL untouched. The base is
 * read from HXIMConfigure on every call, so a changed configuration applies to the next request.
 */
package com.evtanix.imsdk.http.mainweb;

import com.evtanix.imsdk.config.HXIMConfigure;
import com.evtanix.imsdk.http.HttpFile;
import com.evtanix.imsdk.http.HttpHandler;
import com.evtanix.imsdk.http.OnHttpListener;

import java.util.Map;

/**
 * 各种主业务HTTP请求的封装类
 */
public class MainHttpUtil {
    public static final String HTTP = "http://";
    public static final String HTTPS = "https://";

    private static final String MAIN_SERVER_GET_TIME_STAMP_URL = "/hxim-api/getTimestamp";

    private static String getUrlString(String url) {
        return getUrlStringWithHost(HXIMConfigure.get().getSdkWebServerUrl(),url);
    }

    private static String getUrlStringWithHost(String host, String url) {
        // Plain concatenation with no separator, so the path must carry its own leading slash, as
        // the timestamp path does.
        return host + url;
    }

    private static String getFileUploadUrlString(String url) {
        return getUrlStringWithHost(HXIMConfigure.get().getUploadUrl(),url);
    }

    public static void getServerTimeStamp(OnHttpListener listener) {
        HttpHandler.post(getUrlString(MAIN_SERVER_GET_TIME_STAMP_URL), null, listener);
    }

    /**
     * 提交表单数据的请求
     */
    public static void postRequest(String type, Map<String, String> params, OnHttpListener listener) {
        HttpHandler.post(getUrlString(type), params, listener);
    }

    public static void postRequestByJsonParam(String type, String json, Map<String, String> params, OnHttpListener listener) {
        HttpHandler.postWithBodyFormat(getUrlString(type), json, null, params, listener);
    }

    //新的
    public static void postFileRequest(String type, Map<String, String> params, Map<String, String> headers, Map<String, HttpFile> fileParams, OnHttpListener listener) {
        HttpHandler.post(getFileUploadUrlString(type), params, headers, fileParams, listener);
    }

    //旧的
    public static void postFileRequestOld(String url, Map<String, String> params, Map<String, String> headers, Map<String, HttpFile> fileParams, OnHttpListener listener) {
        // Unlike postFileRequest, the url is used exactly as given, with no configured host
        // prefixed.
        HttpHandler.post(url, params, headers, fileParams, listener);
    }

}
