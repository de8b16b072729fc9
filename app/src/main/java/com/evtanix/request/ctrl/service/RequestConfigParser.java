/*
 * Holds one request's id, model, listener and cache config, all set through setRequest, and uses
 * that config to decide two things about a finished result: whether to save it to the file cache
 * and whether to turn a String result into a generic object with Gson. notifyIfCached looks up the
 * cache for the same request and, on a hit, passes the entry to the listener with status -5. The
 * static loadFromCache and saveToCache pick the shared or private cache directory from the cache
 * mode. They take the key from the model's createCacheKey, so either can be used without an
 * instance.
 */
package com.evtanix.request.ctrl.service;

import com.google.gson.Gson;
import com.evtanix.ifind.tool.common.cache.ctrl.CacheCtrl;
import com.evtanix.request.ctrl.RequestConfig;
import com.evtanix.request.inter.IRequestModel;
import com.evtanix.request.inter.OnRequestFinishListener;

/**
 * <p>请求配置数据解析器</p>
 * 主要功能:
 * 解析请求结果，根据配置是否需要将结果转换为Json对象
 * 根据配置是否需要缓存请求结果
 */
public class RequestConfigParser {

    /**
     * 结果model
     */
    public static class RequestResultModel {
        /**
         * request is the raw string given to createResultModel; result can later be replaced by
         * the parsed Gson object.
         */
        public String request;
        public Object result;
        public int statusCode;

        public RequestResultModel() {
        }

        public RequestResultModel(String request, Object result, int statusCode) {
            this.request = request;
            this.result = result;
            this.statusCode = statusCode;
        }
    }

    /**
     * These four fields are set only by setRequest; until then notifyIfCached and cacheResult do
     * nothing.
     */
    private String requestId;
    private IRequestModel requestModel;
    private OnRequestFinishListener listener;
    private RequestConfig requestConfig;

    /**
     * 缓存超时时间
     */
    private static final int cacheTimeout = 10000;

    /**
     * Check cached and notify
     */
    public void notifyIfCached() {
        // With no config set, or with NONE_CACHE, no cache lookup is made and the listener is not
        // called.
        if (requestConfig != null) {
            if (requestConfig.getCacheMode()
                    != RequestConfig.CacheMode.NONE_CACHE) {
                notifyCachedResult();
            }
        }
    }

    /**
     * Notify cached result
     */
    private void notifyCachedResult() {
        // All four request fields must be set; a cache miss sends no callback, so the listener
        // hears only about real hits.
        if (requestId != null && requestModel != null && listener != null && requestConfig != null) {
            final Object cacheString = loadFromCache(requestConfig, requestModel);
            if (cacheString != null) {
                // -5 marks a result served from the cache
                listener.onRequestFinish(requestId, cacheString,
                        -5);
            }
        }
    }

    /**
     * 创建结果对象，进行数据解析，缓存等操作
     */
    public RequestResultModel createResultModel(String request, Object result, int statusCode) {
        // A null result returns null with no caching or parsing, so callers must handle a null
        // model.
        if (result == null) {
            return null;
        }

        RequestResultModel resultModel;
        resultModel = new RequestResultModel(request, result, statusCode);

        if (requestConfig != null) {
            if (requestConfig.getCacheMode() != RequestConfig.CacheMode.NONE_CACHE) {
                // Caching runs before JSON parsing, so the cache stores the raw result (for
                // example the JSON string), not the Gson object.
                resultModel = cacheResult(resultModel);
            }
            if (requestConfig.isUseJsonParseResult()) {
                resultModel = parseJsonResult(resultModel);
            }
        }
        return resultModel;
    }

    /**
     * 缓存返回结果数据
     */
    private RequestResultModel cacheResult(RequestResultModel result) {
        // The listener must be set here too, even though it is not used; without setRequest
        // nothing is cached, but the result is still returned unchanged.
        if (requestId != null && requestModel != null && listener != null && requestConfig != null) {
            saveToCache(requestConfig, requestModel, result.result);
        }
        return result;
    }

    /**
     * Translate json to entity
     */
    private RequestResultModel parseJsonResult(RequestResultModel result) {
        // Only String results are parsed; with Object.class Gson yields generic maps, lists,
        // strings, doubles or booleans, and malformed JSON throws out of createResultModel.
        if (result.result instanceof String) {
            String jsonStr = (String) (result.result);
            result.result = new Gson().fromJson(jsonStr, Object.class);
        }
        return result;
    }

    /**
     * Load data from cache specific to requestConfig
     */
    public static Object loadFromCache(RequestConfig requestConfig,
                                       IRequestModel requestModel) {
        Object result = null;
        // A null config or model gives null, the same as a cache miss.
        if (requestConfig == null || requestModel == null) {
            return result;
        }
        RequestConfig.CacheMode cacheMode = requestConfig.getCacheMode();
        String cacheKey = null;
        String cacheDir = null;
        if (cacheMode == RequestConfig.CacheMode.NONE_CACHE) {
            // Not cache
            return result;
        } else if (cacheMode == RequestConfig.CacheMode.PUBLIC_CACHE) {
            // PUBLIC_CACHE reads from the shared file cache directory and USER_CACHE from the
            // private one; any other mode leaves both null and returns null.
            cacheKey = requestModel.createCacheKey();
            cacheDir = CacheCtrl.getInstance().getFileCachePath();
        } else if (cacheMode == RequestConfig.CacheMode.USER_CACHE) {
            cacheKey = requestModel.createCacheKey();
            cacheDir = CacheCtrl.getInstance().getFileCachePrivatePath();
        }
        // A null key, such as the one from HQLocalNet.createCacheKey, means nothing is read.
        if (cacheDir != null && cacheKey != null) {
            result = CacheCtrl.getInstance().getCacheInDir(cacheDir,
                    cacheKey);
        }
        return result;
    }

    /**
     * Save data to cache specific to requestConfig
     */
    public static void saveToCache(RequestConfig requestConfig, IRequestModel requestModel, Object bean) {
        // requestConfig must be non-null here, and requestModel too for a caching mode, since both
        // are dereferenced without a check.
        RequestConfig.CacheMode cacheMode = requestConfig.getCacheMode();
        String cacheKey = null;
        String cacheDir = null;
        if (cacheMode == RequestConfig.CacheMode.NONE_CACHE) {
            // Not cache
            return;
        } else if (cacheMode == RequestConfig.CacheMode.PUBLIC_CACHE) {
            cacheKey = requestModel.createCacheKey();
            cacheDir = CacheCtrl.getInstance().getFileCachePath();
        } else if (cacheMode == RequestConfig.CacheMode.USER_CACHE) {
            cacheKey = requestModel.createCacheKey();
            cacheDir = CacheCtrl.getInstance().getFileCachePrivatePath();
        }
        if (cacheDir != null && cacheKey != null) {
            // The entry is stamped with the current time and cacheTimeout (10000) as its lifetime;
            // how expiry is applied is left to CacheCtrl.
            CacheCtrl.getInstance().setCacheInDir(
                    cacheDir, cacheKey, bean,
                    System.currentTimeMillis(), cacheTimeout);
        }
    }

    /**
     * 设置请求参数
     */
    public void setRequest(String requestId, IRequestModel requestModel,
                           OnRequestFinishListener listener,
                           RequestConfig requestConfig) {
        // Each call replaces the previous request's state; it must come before notifyIfCached or
        // createResultModel for caching to happen.
        this.requestId = requestId;
        this.requestModel = requestModel;
        this.listener = listener;
        this.requestConfig = requestConfig;
    }

}
