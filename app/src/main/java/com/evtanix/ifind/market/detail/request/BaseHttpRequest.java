/*
 * Keeps one synchronized map of extra request parameters for HTTP market requests and builds the
 * HttpRequestModel they send. Parameters arrive through the constructor, setExtMap or
 * setRequestParam, and every call merges into the same map. Subclasses read values back with
 * getParam, which falls back to a caller-given default. createRequestModel puts the module cookie
 * and a fixed timeout on each model.
 */
package com.evtanix.ifind.market.detail.request;

import androidx.collection.ArrayMap;

import com.evtanix.ifind.market.detail.data.HttpRequest;
import com.evtanix.ifind.market.detail.data.IRequestParam;
import com.evtanix.ifind.market.detail.manager.MarketRequest;
import com.evtanix.request.model.HttpRequestModel;

import java.util.Collections;
import java.util.Map;

public abstract class BaseHttpRequest implements IMarketRequest<HttpRequestModel> {

    /**
     * Stays null until a non-null map arrives; each later merge adds keys, and a repeated key
     * takes the newer value.
     */
    private Map<String, Object> extParams;

    public BaseHttpRequest(Map<String, Object> map) {
        if (map != null) {
            // synchronizedMap wraps the caller's map instead of copying it, so later putAll calls
            // write into that same map object.
            extParams = Collections.synchronizedMap(map);
        }
    }

    @Override
    public Class getRequestClass() {
        return HttpRequest.class;
    }

    @Override
    public void setExtMap(Map<String, Object> map) {
        if (map != null) {
            if (extParams == null) {
                extParams = Collections.synchronizedMap(new ArrayMap<String, Object>());
            }
            extParams.putAll(map);
        }
    }

    @Override
    public void setRequestParam(String requestId, IRequestParam requestParam) {
        if (requestParam != null) {
            // Asks the provider for the parameters tied to this requestId; a null provider or a
            // null result leaves the map untouched.
            Map<String, Object> params = requestParam.getRequestParam(requestId);
            if (params != null) {
                if (extParams == null) {
                    extParams = Collections.synchronizedMap(new ArrayMap<String, Object>());
                }
                extParams.putAll(params);
            }
        }
    }

    @Override
    public <T> T getParam(String key, T defaultValue) {
        // Returns the default value if no map was ever supplied, since extParams stays null
        // until a non-null map arrives.
        if (extParams != null && extParams.containsKey(key)) {
            // A key present with a null value returns null, not the default; the cast is
            // unchecked, so a value of another type fails only where the caller uses it as T.
            return (T) extParams.get(key);
        }

        return defaultValue;
    }

    public HttpRequestModel createRequestModel(String requestId, String urlStr, Map<String, String> postParam) {
        HttpRequestModel httpRequestModel = new HttpRequestModel();
        httpRequestModel.setRequestKey(requestId);
        httpRequestModel.setUrlStr(urlStr);
        httpRequestModel.setPostParams(postParam);
        httpRequestModel.setCookie(MarketRequest.getModuleString());
        // Every HTTP model gets the same timeout of 8000, in whatever unit HttpRequestModel uses.
        httpRequestModel.setTimeout(8000);
        return httpRequestModel;
    }
}
