/*
 * Copies a value from an outside store back into the request cache. RequestConfigParser supplies
 * the request's cache key, the caller's UpdateRequestCache looks that key up, and a non-null hit
 * is turned into JSON and saved. Any null argument makes the call do nothing.
 */
package com.evtanix.util

import android.text.TextUtils
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.evtanix.request.ctrl.RequestConfig
import com.evtanix.request.ctrl.service.RequestConfigParser
import com.evtanix.request.inter.IRequestModel

class CacheUtils {

    companion object {

        /**
         * 用缓存回调取得的数据回写RequestConfig的缓存
         * @param requestConfig RequestConfig 配置的读缓存
         * @param requestModel IRequestModel 接口model
         * @param updateRequestCache UpdateRequestCache 缓存回调接口
         */
        fun restoreFromCache(requestConfig: RequestConfig?, requestModel: IRequestModel?, updateRequestCache: UpdateRequestCache?) {
            if (requestModel != null && requestConfig != null && updateRequestCache != null) {
                val key = RequestConfigParser.loadFromCache(requestConfig, requestModel)
                // Only a non-empty String key is used; any other result from loadFromCache skips
                // the restore.
                if (key is String && !TextUtils.isEmpty(key)) {
                    val old = updateRequestCache.getCachedValue(key)
                    if (null != old) {
                        val str = GsonUtil.toJson(old)
                        // 将持久化的数据写回缓存
                        RequestConfigParser.saveToCache(requestConfig, requestModel, str)
                    }
                }
            }
        }
    }


    /**
     * Returns the stored object for a cache key; returning null leaves the cache untouched.
     */
    interface UpdateRequestCache {
        fun getCachedValue(cacheStr: String): Any?
    }
}
