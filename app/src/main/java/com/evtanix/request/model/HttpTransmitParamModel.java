/*
 * Carries the settings for one HTTP call: two callback slots, the context, address, method,
 * parameters, several body forms, custom headers, timeouts and retry options. setPostParams is the
 * one member with logic. It turns a string map into NameValuePair entries and URL-encodes the
 * values when a charset name is given. Because it replaces any list set earlier with setParams,
 * whichever of the two is called last wins.
 */
package com.evtanix.request.model;

import android.content.Context;

import com.evtanix.app.model.HttpMethod;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.app.model.IHttpNotifyWithResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class HttpTransmitParamModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private IHttpNofity notify;
    private IHttpNotifyWithResponse notifyWithResponse;
    //context当前执行http请求的context
    private Context context;
    private String cookie;
    private String mediaType;
    private HttpMethod method;
    private String url;
    /**
     * Form parameters as name-value pairs; setPostParams builds this list, while setParams
     * replaces it directly.
     */
    private List<NameValuePair> params;
    /**
     * One of several body forms alongside requestBody and stringEntity; nothing here limits a
     * caller to setting only one.
     */
    private HttpEntity entity;
    private Map<String, String> headers;
    /**
     * Three separate timing values with no unit fixed here; all start at 0.
     */
    private int alertTime;
    private int soTimeout;
    private int connTimeout;

    //请求内容的类型
    private String contentType;
    private RequestBody requestBody;
    /**
     * Off by default.
     */
    private boolean handleTimeoutToast = false;
    /**
     * 0 unless set.
     */
    private int pageId = 0;

    private String stringEntity;

    public String getStringEntity() {
        return stringEntity;
    }

    public void setStringEntity(String stringEntity) {
        this.stringEntity = stringEntity;
    }

    public HttpEntity getEntity() {
        return entity;
    }

    public void setEntity(HttpEntity entity) {
        this.entity = entity;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 设置custom header
     *
     * @param headers 数据
     */
    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    /**
     * 获得custom header数据
     *
     * @return 自定义头数据
     */
    public Map<String, String> getHeaders() {
        return headers;
    }

    public List<NameValuePair> getParams() {
        return params;
    }

    public void setParams(List<NameValuePair> params) {
        this.params = params;
    }

    public HttpMethod getMethod() {
        return method;
    }

    public void setMethod(HttpMethod method) {
        this.method = method;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public IHttpNofity getNotify() {
        return notify;
    }

    public void setNotify(IHttpNofity notify) {
        this.notify = notify;
    }

    public IHttpNotifyWithResponse getNotifyWithResponse() {
        return notifyWithResponse;
    }

    public void setNotifyWithResponse(IHttpNotifyWithResponse notifyWithResponse) {
        this.notifyWithResponse = notifyWithResponse;
    }

    public int getConnTimeout() {
        return connTimeout;
    }

    public void setConnTimeout(int connTimeout) {
        this.connTimeout = connTimeout;
    }

    /**
     * Returned as stored; unlike HttpRequestModel.getCookie, no "default" marker is resolved here.
     */
    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public boolean isHandleTimeoutToast() {
        return handleTimeoutToast;
    }

    public void setHandleTimeoutToast(boolean handleTimeoutToast) {
        this.handleTimeoutToast = handleTimeoutToast;
    }

    public int getAlertTime() {
        return alertTime;
    }

    public void setAlertTime(int alertTime) {
        this.alertTime = alertTime;
    }

    public int getSoTimeout() {
        return soTimeout;
    }

    public void setSoTimeout(int soTimeout) {
        this.soTimeout = soTimeout;
    }

    public int getPageId() {
        return pageId;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public RequestBody getRequestBody() {
        return requestBody;
    }

    public void setRequestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
    }

    /**
     * Each value is encoded with URLEncoder, using encodeType as the charset name. A null
     * encodeType or null value is stored unencoded, and an unsupported charset prints the stack
     * trace and keeps the raw value for that entry. Example with "UTF-8": "a b&c" becomes
     * "a+b%26c".
     */
    public void setPostParams(Map<String, String> params, String encodeType) {
        if (PatchProxy.proxy(new Object[]{params, encodeType}, this, changeQuickRedirect, false, 109480,
                new Class[]{Map.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Created before the null check, so a previous list is always discarded and a null map
        // leaves an empty list, not null.
        this.params = new ArrayList<NameValuePair>();

        if (params == null) {
            return;
        }

        // Entries follow the map's iteration order.
        for (String key : params.keySet()) {
            String value = params.get(key);

            if (encodeType != null && value != null) {
                try {
                    value = URLEncoder.encode(value, encodeType);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            BasicNameValuePair param = new BasicNameValuePair(key, value);
            this.params.add(param);
        }
    }

    /**
     * Transport settings a caller may give with the request: how often a failed request is
     * retried, the http referer, the request type (-1: none), the server addresses the domain
     * resolved to, and whether it runs asynchronously.
     */
    private int retryCount;
    private String referer;
    private int requestType = -1;
    private List<String> serverUrls;
    /**
     * async starts true, so a caller must turn it off explicitly; retryCount starts at 0 and
     * serverUrls at null.
     */
    private boolean async = true;

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public String getReferer() {
        return referer;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    public int getRequestType() {
        return requestType;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public List<String> getServerUrls() {
        return serverUrls;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show here.
     */
    public void setServerUrls(List<String> serverUrls) {
        this.serverUrls = serverUrls;
    }

    public boolean isAsync() {
        return async;
    }

    public void setAsync(boolean async) {
        this.async = async;
    }
}
