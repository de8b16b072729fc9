/*
 * Supplies raw table-head JSON to a CachedReqCallback, either from a local cache or from the
 * server. request moves work off the main thread, and requestData picks the source from forceReq
 * and version. Server responses are written to the cache under the user id and the version they
 * carry before they are delivered. Callbacks may run on the caller's thread, a pool thread or an
 * OkHttp thread, depending on the path taken.
 */
package com.evtanix.android.component.selfcode.tableHead.repo

import android.os.Looper
import com.evtanix.ifind.tool.HexinThreadPool
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.net.okhttp.OkHttpUtils
import com.evtanix.util.Log
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

private const val TAG = "SCTHRepo"

private const val CACHED_HTTP_REQ_KEY_TABLE = "cached_http_req_key_table"

private const val INVALID_VALUE = -1

/**
 * Data source for Self Code table head.
 */
class SelfCodeTableHeadRepo {

    /**
     * Reads the cache with no version or user key. A null or empty cache is reported as a failure
     * and never triggers a server request.
     */
    private fun loadFromCache(rcb: CachedReqCallback) {
        Log.verbose(TAG, "forceLoadFromCache: ")
        val serverData = CacheOperator.SELF_CODE_TABLE_HEAD.readCache(null, null)
        if (serverData.isNullOrEmpty()) {
            rcb.onFailure(Exception("no cached data"))
        } else {
            deliverCached(rcb, serverData)
        }
    }

    /**
     * Hands cached data to onSuccess. An exception thrown by the handler is only logged, so it is
     * not reported to the same callback as a failure.
     */
    private fun deliverCached(rcb: CachedReqCallback, data: String) {
        try {
            rcb.onSuccess(data)
        } catch (e: Exception) {
            Log.warn(TAG, "onSuccess handler threw: ${e.message}")
        }
    }

    private fun getUserId2(): String = MiddlewareProxy.getUserId()

    /**
     * Only the cache entry for this version and the current user counts. On a miss it requests the
     * server, which returns whatever version it holds.
     */
    private fun loadFromCacheOrServer(rcb: CachedReqCallback, version: Int) {
        Log.verbose(TAG, "load: ")
        val cache = CacheOperator.SELF_CODE_TABLE_HEAD.readCache(version, getUserId2())
        if (cache.isNullOrEmpty()) {
            //本地没有数据
            loadFromServer(rcb)
        } else {
            deliverCached(rcb, cache)
        }
    }

    private fun loadFromServer(rcb: CachedReqCallback) {
        Log.verbose(TAG, "loadFromServer: ")
        val userId = getUserId2()
        // An empty user id fails at once, before any network call.
        if (userId.isEmpty()) {
            rcb.onFailure(IllegalStateException("userid is Empty"))
            Log.warn(TAG, "user id is empty,request has been passed!")
            return
        }
        val url = MiddlewareProxy.resolveServerUrl("self_code_table_head")
        // The query always sends version 0, whatever version the caller asked for.
        OkHttpUtils.get()
            .url(url)
            .addParams("version", "0")
            .addParams("protocol_version", "2")
            .addHeader("Cookie", MiddlewareProxy.getLoginCookie())
            .addHeader("App-platform", "android")
            .addHeader("X-Cloud-Ths-User-Id", userId)
            .build(null)
            .enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    rcb.onFailure(e)
                    Log.verbose(TAG, "request onFailure: ${e.message}")
                }

                override fun onResponse(call: Call, response: Response) {
                    // A non-successful HTTP status closes the response and is reported as a failure.
                    if (response.isSuccessful) {
                        val data: String
                        try {
                            data = response.body()?.string()
                                ?: throw Exception("response body is empty data")
                            Log.verbose(TAG, "request onResponse data: $data")
                            //解析版本号并写入缓存
                            val version = parseVersionJson(data)!!
                            CacheOperator.SELF_CODE_TABLE_HEAD.whiteCache(data, userId, version)
                        } catch (e: Exception) {
                            rcb.onFailure(e)
                            return;
                        }
                        rcb.onSuccess(data)
                    } else {
                        response.close()
                        rcb.onFailure(IOException("http status ${response.code()}"))
                    }
                }
            })
    }

    private fun parseVersionJson(data: String): Int? {
        val jObj = JSONObject(data)
        if (jObj.getInt("status_code") != 0) {
            return null
        }
        val dataJObj = jObj.getJSONObject("data")
        return dataJObj.getInt("version")
    }

    /**
     * The lock covers only choosing the source and starting it. A server response arrives later on
     * an OkHttp thread, after the lock is released.
     */
    @Synchronized
    private fun requestData(forceReq: Boolean, rcb: CachedReqCallback, version: Int?) {
        try {
            if (forceReq) {
                loadFromServer(rcb)
            } else {
                if (version == null) {
                    //没有指定版本，读取缓存
                    loadFromCache(rcb)
                } else {
                    //指定版本，缓存没有时请求服务端
                    loadFromCacheOrServer(rcb, version)
                }
            }
        } catch (e: Exception) {
            rcb.onFailure(e)
        }
    }

    /**
     * On the main thread the work goes to HexinThreadPool; on any other thread it runs
     * synchronously, so cached results reach rcb before request returns.
     */
    fun request(
        rcb: CachedReqCallback,
        version: Int? = null,
        forceReq: Boolean = false,
    ) {
        try {
            val runnable = Runnable { requestData(forceReq, rcb, version) }
            if (Looper.getMainLooper().isCurrentThread) {
                HexinThreadPool.execute(runnable)
            } else {
                runnable.run()
            }
        } catch (e: Exception) {
            rcb.onFailure(e)
        }
    }
}
