/*
 * Loads the bottom drawer tab list and delivers it to a listener. `requestTabConfig` POSTs to a
 * server URL looked up by key. On a successful reply it saves the model as JSON to an internal
 * file in the background, then passes the non-null entries to the listener. Any server, network or
 * parse failure falls through to `loadTabConfigCache`. That method reads the saved file, else the
 * file-update cache, else a local file or asset, then parses it with Gson and reports
 * `onDataLoaded` or `onFailure`.
 */
package com.evtanix.android.component.homepage.bottomdrawer.request

import android.text.TextUtils
import com.google.gson.reflect.TypeToken
import com.evtanix.android.component.homepage.bottomdrawer.model.BottomTabConfigModel
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.biz.common_utils.FileUtil
import com.evtanix.ifind.biz.common_utils.FileUtils
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.ifind.elk.ElkLogUploadManager
import com.evtanix.ifind.fileupdate.FileUpdateCtrl
import com.evtanix.ifind.tool.HexinThreadPool
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.evtanix.net.okhttp.OkHttpUtils
import com.evtanix.net.okhttp.callback.OkCallback
import com.evtanix.util.HexinUtils
import okhttp3.Call
import java.io.File
import java.io.IOException

class BottomDrawerRequestManager {
    private val tag = "BottomDrawerRequestManager"

    /**
     * Serves both as the key to look up the server URL and as the request's tag.
     */
    private val urlKeyName = "bottom_drawer_tab_config_url_key"
    private val cacheFileName = "homepage_bottom_tab_config.json"

    interface RequestBottomConfig {
        fun onFailure()
        fun onDataLoaded(result: List<BottomTabConfigModel.TabConfig>)
    }

    /**
     * Sends the cookie and user agent with 8-second connect and read timeouts. A null listener
     * still triggers the request and the cache save.
     */
    fun requestTabConfig(requestListener: RequestBottomConfig?) {
        OkHttpUtils.post().url(AppProvider.getServer(urlKeyName)).tag(urlKeyName)
            .addHeader("cookie", AppProvider.getCookie())
            .addHeader("User-Agent", HexinUtils.getUserAgent(HXCommonContext.getAppContext())).build(null).connTimeOut(8000L)
            .readTimeOut(8000L).execute(object : OkCallback<BottomTabConfigModel?>(
                BottomTabConfigModel::class.java
            ) {
                override fun onSuccess(call: Call?, result: BottomTabConfigModel?) {
                    // A null `data` list is delivered as an empty list rather than null.
                    if (result != null && result.requestSuccess()) {
                        saveModel(result)
                        requestListener?.onDataLoaded(result.data?.filterNotNull() ?: ArrayList())
                    } else {
                        // A reply the server marks as failed is treated like a network error: the
                        // listener gets cached data instead.
                        loadTabConfigCache(requestListener)

                        ElkLogUploadManager.logDebug(tag,
                            "$tag.requestTabConfig(): onSuccess() requestFail"
                        )
                    }
                }

                override fun onFailure(call: Call?, e: IOException) {
                    loadTabConfigCache(requestListener)

                    ElkLogUploadManager.logDebug(tag,
                        "$tag.requestTabConfig(): onFailure() e.message = ${e.message}"
                    )
                }

                override fun onParseError(e: Exception?) {
                    loadTabConfigCache(requestListener)

                    ElkLogUploadManager.logDebug(tag,
                        "$tag.requestTabConfig(): onParseError() e.message = ${e?.message}"
                    )
                }
            })
    }

    /**
     * The write runs on a pool thread after the listener has already been called, so a cache read
     * made right afterwards may still see the previous file.
     */
    private fun saveModel(result: BottomTabConfigModel) {
        HexinThreadPool.execute {
            val json = GsonUtil.toJson(result)

            HXLog.firstPageLogger().i(tag, "saveTabDataListCache()\t$json")

            FileUtils.writeInternalString(
                HXCommonContext.getAppContext(), cacheFileName, json
            )
        }
    }

    /**
     * File reads and parsing run on the caller's thread. The listener gets exactly one of
     * `onDataLoaded` or `onFailure`.
     */
    fun loadTabConfigCache(requestListener: RequestBottomConfig?) {
        var cacheJson = FileUtils.readInternalString(
            HXCommonContext.getAppContext(), cacheFileName
        )

        // No saved copy: fall back to the file-update cache, then the local fallback file
        if (TextUtils.isEmpty(cacheJson)) {
            // Used only when the saved file is empty or missing.
            var resultStream = FileUpdateCtrl.getInstance().getFileCache(fileUpdateName)
            if (resultStream == null) {
                resultStream = FileUtil.openFileOrAsset(
                    HXCommonContext.getAppContext(), fileUpdatePath
                )
            }
            if (resultStream != null) {
                cacheJson = FileUtil.readStreamAsString(resultStream)
            }
        }

        HXLog.firstPageLogger().i(tag, "loadTabConfigCache()\t$cacheJson")

        // If parsing yields null, the listener receives `onFailure`.
        val list = GsonUtil.fromJsonType<BottomTabConfigModel>(
            cacheJson, object : TypeToken<BottomTabConfigModel>() {}.type
        )

        if (list != null) {
            requestListener?.onDataLoaded(list.data?.filterNotNull() ?: ArrayList())
        } else {
            requestListener?.onFailure()
        }
    }

    companion object {
        private val fileUpdateName = "newfirstpage/home_page_bottom_tab_config.json"
        /**
         * For example, this becomes "fileupdate/newfirstpage/home_page_bottom_tab_config.json"
         * where the separator is "/".
         */
        private val fileUpdatePath = "fileupdate${File.separator}newfirstpage/home_page_bottom_tab_config.json"

        /**
         * Created on first access; `SYNCHRONIZED` means concurrent first calls still produce one
         * shared instance.
         */
        @JvmStatic
        val instance: BottomDrawerRequestManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { BottomDrawerRequestManager() }
    }

}
