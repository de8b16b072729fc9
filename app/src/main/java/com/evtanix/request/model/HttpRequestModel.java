/*
 * Describes one HTTP request: its address, method, body forms, parameters, timeout, cookie and
 * cache type. It also derives a cache key from part of that data. The address and cookie can be
 * resolved lazily through NetModuleManager's listener: an empty URL is looked up by urlKey, and
 * the cookie value "default" is replaced by the listener's cookie. createCacheKey hashes only the
 * URL, post parameters, encode type and positive timeout, so requests that differ only in other
 * fields share a key.
 */
package com.evtanix.request.model;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.evtanix.app.model.HttpMethod;
import com.evtanix.ifind.tool.util.MD5Util;
import com.evtanix.inter.NetModuleActionListener;
import com.evtanix.inter.NetModuleManager;
import com.evtanix.request.inter.IRequestModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

import okhttp3.RequestBody;

import org.apache.http.HttpEntity;

public class HttpRequestModel implements IRequestModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Key passed to the listener's getUrl while urlStr is empty; it has no effect once urlStr
     * holds a value.
     */
    private String urlKey;
    private String urlStr;
    private int pageId = 0;
    private String requestKey;
    /**
     * POST unless changed.
     */
    private HttpMethod method = HttpMethod.POST;

    private boolean customHandleStatusCode = false;
    private String mediaType;
    private HttpEntity entity;
    private RequestBody requestBody;
    private String encodeType;
    private Map<String, String> postParams;
    private Map<String, Object> otherParams;
    private int timeout;
    /**
     * Either a literal cookie or the marker "default", which getCookie resolves.
     */
    private String cookie;
    private int cacheType;
    private String stringEntity;

    public HttpRequestModel() {
    }

    /**
     * Fills the common fields in one call. urlKey is left null, so an empty urlStr cannot be
     * resolved by key unless setUrlKey is called.
     */
    public HttpRequestModel(String urlStr, Map<String, String> postParams, String encodeType, int timeout,
                            String cookie, Map<String, Object> otherParams) {
        this.urlStr = urlStr;
        this.postParams = postParams;
        this.encodeType = encodeType;
        this.timeout = timeout;
        this.cookie = cookie;
        this.otherParams = otherParams;
    }

    public String getUrlKey() {
        return urlKey;
    }

    public void setUrlKey(String urlKey) {
        this.urlKey = urlKey;
    }

    /**
     * A null or empty urlStr is fetched from the listener using urlKey and stored, so later calls
     * return the stored value without asking again. With no listener, null or empty comes back
     * unchanged; an empty listener result is also stored and looked up again on the next call.
     */
    public String getUrlStr() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 109476,
                new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(urlStr)) {
            NetModuleActionListener listener = NetModuleManager.getListener();
            if (listener != null) {
                urlStr = listener.getUrl(urlKey);
            }
        }
        return urlStr;
    }

    public void setUrlStr(String urlStr) {
        this.urlStr = urlStr;
    }

    public int getPageId() {
        return pageId;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public String getRequestKey() {
        return requestKey;
    }

    public void setRequestKey(String requestKey) {
        this.requestKey = requestKey;
    }

    public HttpMethod getMethod() {
        return method;
    }

    public void setMethod(HttpMethod method) {
        this.method = method;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getEncodeType() {
        return encodeType;
    }

    /**
     * Creates an ArrayMap on first use, and a repeated key overwrites its earlier value. If
     * setPostParams supplied a map, the entry is added to that same map.
     */
    public void addPostParam(final String key, final String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 109477,
                new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == postParams) {
            postParams = new ArrayMap<>();
        }

        postParams.put(key, value);
    }

    public Map<String, String> getPostParams() {
        return postParams;
    }

    public void setPostParams(Map<String, String> postParams) {
        this.postParams = postParams;
    }

    public Map<String, Object> getOtherParams() {
        return otherParams;
    }

    public void setOtherParams(Map<String, Object> otherParams) {
        this.otherParams = otherParams;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public HttpEntity getEntity() {
        return entity;
    }

    public void setEntity(HttpEntity entity) {
        this.entity = entity;
    }

    public boolean isCustomHandleStatusCode() {
        return customHandleStatusCode;
    }

    public void setCustomHandleStatusCode(boolean customHandleStatusCode) {
        this.customHandleStatusCode = customHandleStatusCode;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    /**
     * Only the exact string "default" is resolved, and it is resolved on every call rather than
     * stored, so changes to the listener's cookie show up. Without a listener the marker itself is
     * returned.
     */
    public String getCookie() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 109478,
                new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if ("default".equals(this.cookie)) {
            NetModuleActionListener listener = NetModuleManager.getListener();
            if (listener != null) {
                return listener.getCookie();
            }
        }
        return this.cookie;
    }

    public RequestBody getRequestBody() {
        return requestBody;
    }

    public void setRequestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
    }

    public int getCacheType() {
        return cacheType;
    }

    public void setCacheType(int cacheType) {
        this.cacheType = cacheType;
    }

    public String getStringEntity() {
        return stringEntity;
    }

    public void setStringEntity(String stringEntity) {
        this.stringEntity = stringEntity;
    }

    /**
     * Builds a comma-terminated string and returns its MD5Util.md5 hash. Example: url "u", params
     * {a=1, b=null}, encodeType "UTF-8" and timeout 30 give "u,a=1,UTF-8,30,"; the null value is
     * left out, and so would a timeout of 0. Parameter order follows the map's iteration order.
     */
    @Override
    public String createCacheKey() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 109479,
                new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder builder = new StringBuilder();
        // getUrlStr may resolve and store the URL here, so the second call returns the same value.
        if (getUrlStr() != null) {
            builder.append(getUrlStr()).append(",");
        }
        if (postParams != null) {
            for (String key : postParams.keySet()) {
                String value = postParams.get(key);
                if (value != null) {
                    builder.append(key).append("=").append(value).append(",");
                }
            }
        }
        if (encodeType != null) {
            builder.append(encodeType).append(",");
        }
        if (timeout > 0) {
            builder.append(timeout).append(",");
        }
        return MD5Util.md5(builder.toString());
    }
}
