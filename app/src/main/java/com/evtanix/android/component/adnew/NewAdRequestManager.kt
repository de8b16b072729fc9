/*
 * Fetches, caches and hands out two kinds of ad lists, keyed by KAIPING_KEY and JIAONANG_KEY.
 * requestAd builds a GET URL and reuses one request object per type. The parsed response goes
 * through handleResponse to parseAdData, which stores the list in memory, may notify a listener,
 * and writes the whole response JSON to a file in filesDir on a pool thread. loadCachedAd reads
 * that file back into memory, and registerListener gives a new listener the in-memory list at
 * once. Shared state is the two lists plus a listener map holding one listener per type, all
 * reached through the single instance in Holder.
 */
package com.evtanix.android.component.adnew

import android.content.Context
import android.text.TextUtils
import com.evtanix.android.component.adnew.NewAdResponseModel.Companion.JIAONANG_KEY
import com.evtanix.android.component.adnew.NewAdResponseModel.Companion.KAIPING_KEY
import com.evtanix.app.model.HttpMethod
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.biz.common_utils.FileUtil
import com.evtanix.ifind.login.CookieManager
import com.evtanix.ifind.tool.HexinThreadPool
import com.evtanix.ifind.tool.SPConfig
import com.evtanix.ifind.tool.log.Log
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.middleware.session.HangqingConfigManager
import com.evtanix.request.BaseRequest
import com.evtanix.request.GsonBaseRequestImp
import com.evtanix.request.model.HttpRequestModel
import java.io.File
import java.io.FileInputStream

/**
 * 新广告接口请求管理类
 * 负责广告请求、本地缓存的读写以及通知已注册的广告监听者
 */
class NewAdRequestManager {
    /**
     * 开屏广告请求
     */
    private var kaipingRequest: GsonBaseRequestImp? = null
    /**
     * 胶囊广告请求
     */
    private var jiaonangRequest: GsonBaseRequestImp? = null

    /**
     * 开屏广告缓存在内存的数据
     */
    private var kaipingAdList: List<NewAdResponseModel.NewAdModel>? = null

    /**
     * 胶囊广告缓存在内存的数据
     */
    private var jiaonangAdList: List<NewAdResponseModel.NewAdModel>? = null

    /**
     * 注册广告监听map
     */
    private val adDataListeners: MutableMap<String, AdDataListener> = LinkedHashMap()

    /**
     * Receives the ad list for one type; the list is null when nothing has been loaded into memory
     * for that type yet.
     */
    interface AdDataListener {
        fun getAdData(adModels: List<NewAdResponseModel.NewAdModel>?)
    }

    /**
     * 请求广告接口
     *
     * @param adtype 广告标识
     */
    fun requestAd(adtype: String?) {
        if (adtype == null) {
            return
        }

        // With no network the call returns at once and leaves memory and cache as they are.
        if (!MiddlewareProxy.checkNetworkAvailable(null)) {
            return
        }

        val adRequestModel = buildRequestModel(adtype)
        var tempRequest: GsonBaseRequestImp? = null
        // Request objects are created once per type and then reused, so stopRequest in
        // startAdRequest can cancel an earlier request of the same type. Any other adtype leaves
        // tempRequest null, and startAdRequest then returns without sending anything.
        if (KAIPING_KEY == adtype) {
            if (kaipingRequest == null) {
                kaipingRequest = GsonBaseRequestImp(TAG, NewAdResponseModel::class.java)
            }
            tempRequest = kaipingRequest
        } else if (JIAONANG_KEY == adtype) {
            if (jiaonangRequest == null) {
                jiaonangRequest = GsonBaseRequestImp(TAG, NewAdResponseModel::class.java)
            }
            tempRequest = jiaonangRequest
        }

        startAdRequest(adtype, tempRequest, adRequestModel)
    }

    /**
     * 注册广告监听者
     *
     * @param listener 广告监听者
     * @param adtype   广告标识
     */
    fun registerListener(listener: AdDataListener?, adtype: String?) {
        if (listener == null || adtype == null) {
            return
        }
        // Registering again for the same type replaces the earlier listener, because the map holds
        // one listener per key.
        adDataListeners[adtype] = listener

        //直接从内存中取广告数据更新
        if (KAIPING_KEY == adtype) {
            // Delivers the current in-memory list, which stays null until loadCachedAd or a
            // successful response has filled it.
            listener.getAdData(kaipingAdList)
        } else if (JIAONANG_KEY == adtype) {
            listener.getAdData(jiaonangAdList)
        }
    }

    /**
     * 注销广告监听者
     *
     * @param adtype   广告标识
     */
    fun unregisterListener(adtype: String?) {
        if (adtype == null) {
            return
        }
        // Only the listener is dropped; the in-memory list and the cache file are kept.
        adDataListeners.remove(adtype)
    }

    /**
     * 读取缓存的广告数据
     * @param adType 广告标识
     */
    fun loadCachedAd(adType: String?) {
        readCachedAd(adType)
    }

    /**
     * 启动API广告请求
     */
    private fun startAdRequest(adtype: String?, request: GsonBaseRequestImp?, requestModel: HttpRequestModel?) {
        if (TextUtils.isEmpty(adtype) || request == null || requestModel == null) {
            return
        }
        // Cancels any earlier request on this object before starting, so each ad type has at most
        // one request in flight.
        request.stopRequest()
        request.startRequest(requestModel, object : BaseRequest.IOnParseFinishListener<NewAdResponseModel> {
            override fun onParseFinish(result: NewAdResponseModel?) {
                handleResponse(result, adtype)
            }

            // A failure is only logged; the in-memory lists and cache files keep their previous
            // contents.
            override fun onFailed(isCache: Boolean) {
                logRequestFailure()
            }
        }, null, false)
    }

    private fun logRequestFailure() {
        Log.d(TAG, "request ad failed")
    }

    private fun handleResponse(result: NewAdResponseModel?, adtype: String?) {
        //广告请求 成功 且广告数据不为空才进行
        if (result != null && result.requestSuccess()) {
            val dataMap = result.data
            if (dataMap != null && !dataMap.isEmpty()) {
                // adtype is not passed on here; the keys found in the response data decide what is
                // stored and cached.
                parseAdData(result)
            } else {
                deleteCachedFile(adtype)
            }
        }
    }

    /**
     * 根据不同广告类型解析
     */
    private fun parseAdData(nrm: NewAdResponseModel) {
        // The whole response is serialized, not only the list, because parseCachedAdJson reads it
        // back as a NewAdResponseModel.
        val result = GsonUtil.toJsonType(nrm, NewAdResponseModel::class.java)
        var fileName: String? = null
        val dataMap = nrm.data
        if (dataMap != null) {
            val kaipingAdsList = dataMap[KAIPING_KEY]
            val jiaonangAdsList = dataMap[JIAONANG_KEY]
            // When both keys have entries, only the kaiping list is stored and cached. When
            // neither has entries, fileName stays null and saveAdCache writes nothing.
            if (kaipingAdsList != null && !kaipingAdsList.isEmpty()) {
                fileName = KAIPING_KEY
                // Kaiping data only updates memory here; a listener sees it on its next
                // registerListener call.
                kaipingAdList = kaipingAdsList
            } else if (jiaonangAdsList != null && !jiaonangAdsList.isEmpty()) {
                fileName = JIAONANG_KEY
                jiaonangAdList = jiaonangAdsList
                // A registered capsule listener gets the new list as soon as it is parsed.
                if (adDataListeners.containsKey(JIAONANG_KEY)) {
                    val adDataListener = adDataListeners[JIAONANG_KEY]
                    adDataListener?.getAdData(jiaonangAdList)
                }
            }
        }

        saveAdCache(result, fileName)
    }

    /**
     * 缓存广告数据
     * 缓存路径在 filesDir  文件名 kaiping.json 或 homebanner.json
     */
    private fun saveAdCache(jsonStr: String?, adtype: String?) {
        if (adtype == null) {
            return
        }
        // Without an application context nothing is written.
        val context = MiddlewareProxy.getAppContext() ?: return

        var fileName: String? = null
        if (KAIPING_KEY == adtype) {
            fileName = KAIPING_FILE_NAME
        } else if (JIAONANG_KEY == adtype) {
            fileName = HOMEBANNER_FILE_NAME
        }
        if (fileName == null) {
            return
        }
        // The write runs on HexinThreadPool, so this method returns before the file is written,
        // and a readCachedAd made right after may still read the older content.
        jsonStr?.let { content ->
            val threadFileName: String = fileName
            HexinThreadPool.execute {
                writeAdFile(content, context, threadFileName)
            }
        }
    }

    /**
     * 读取缓存，获取到广告数据，存到内存
     *
     */
    private fun readCachedAd(adtype: String?) {
        if (adtype == null) {
            return
        }

        var kaipingFile: File? = null
        var fileName: String? = null
        if (KAIPING_KEY == adtype) {
            fileName = KAIPING_FILE_NAME
        } else if (JIAONANG_KEY == adtype) {
            fileName = HOMEBANNER_FILE_NAME
        }
        if (TextUtils.isEmpty(fileName)) {
            return
        }
        val context = MiddlewareProxy.getAppContext() ?: return
        // Uses the same filesDir-based path as writeAdFile and deleteCachedFile, so all three
        // touch the same file.
        kaipingFile = File(context.filesDir.toString() + "/" + fileName)

        try {
            val inputStream = FileInputStream(kaipingFile)
            val adJsonStr = FileUtil.readStreamAsString(inputStream)
            // Empty content, or any exception such as a missing file, starts a network request
            // only for the kaiping type; the capsule type keeps its current in-memory list.
            if (!TextUtils.isEmpty(adJsonStr)) {
                parseCachedAdJson(adJsonStr, adtype)
            } else if (adtype == KAIPING_KEY) {
                requestAd(adtype)
            }
        } catch (e: Exception) {
            if (adtype == KAIPING_KEY) {
                requestAd(adtype)
            }
            e.printStackTrace()
        }
    }

    /**
     * 解析读取缓存的广告数据
     *
     * @param adJsonStr 广告数据json
     * @param adtype    广告类型
     */
    private fun parseCachedAdJson(adJsonStr: String, adtype: String) {
        // A null parse result or a missing key sets the list to null and replaces any earlier
        // value.
        val result = GsonUtil.fromJsonClass(adJsonStr, NewAdResponseModel::class.java)
        if (KAIPING_KEY == adtype) {
            kaipingAdList = result?.data?.get(adtype)
        } else if (JIAONANG_KEY == adtype) {
            jiaonangAdList = result?.data?.get(adtype)
        }
    }

    /**
     * 根据参数生成请求model
     *
     * @param adtype 广告标识
     */
    private fun buildRequestModel(adtype: String): HttpRequestModel {
        val adRequestModel = HttpRequestModel()
        val appProvider = AppProvider.instance

        // Falls back to the last user id, so an account that has logged in before still sends
        // islogin=yes and a cookie.
        var uid = appProvider.getUserId()
        if (TextUtils.isEmpty(uid)) {
            uid = appProvider.getLastUserId()
        }

        // A stored index of 1 selects the test URL key; the default 0, or any other value, selects
        // the production key.
        val env = SPConfig.readInt(MiddlewareProxy.getAppContext(), "sp_address_http_index",
                "sp_address_http_index_type", 0)
        if (env == 1) {
            adRequestModel.urlStr = appProvider.getCompleteUrl("new_ad_request_url_test")
        } else {
            adRequestModel.urlStr = appProvider.getCompleteUrl("new_ad_request_url")
        }

        adRequestModel.timeout = 8000
        val isLogin: String
        //uid不为空说明该账户已经登过
        if (TextUtils.isEmpty(uid)) {
            isLogin = "no"
        } else {
            isLogin = "yes"
            adRequestModel.cookie = CookieManager.getInstance().buildCookieString("", null, uid)
        }

        // Appends the query string. For example, a logged-in kaiping request on a 1080x2340 screen
        // appends ?appid=10&platform=gphone&width=1080&height=2340&versionid=<version
        // code>&islogin=yes&adtype=ifindkaiping.
        val params = StringBuilder()
        params.append("?appid").append(KEY_VALUE_SEPARATOR).append(APP_ID).append(PARAM_SEPARATOR)
                .append("platform").append(KEY_VALUE_SEPARATOR).append(PLATFORM).append(PARAM_SEPARATOR)
                .append("width").append(KEY_VALUE_SEPARATOR).append(HexinUtils.getScreenWidth(MiddlewareProxy.getCurrentActivity2())).append(PARAM_SEPARATOR)
                .append("height").append(KEY_VALUE_SEPARATOR).append(HexinUtils.getScreenHeight(MiddlewareProxy.getCurrentActivity2())).append(PARAM_SEPARATOR)
                .append("versionid").append(KEY_VALUE_SEPARATOR).append(HangqingConfigManager.getVersionCode()).append(PARAM_SEPARATOR)
                .append("islogin").append(KEY_VALUE_SEPARATOR).append(isLogin).append(PARAM_SEPARATOR)
                .append("adtype").append(KEY_VALUE_SEPARATOR).append(adtype)
        adRequestModel.method = HttpMethod.GET
        adRequestModel.urlStr = adRequestModel.urlStr + params
        return adRequestModel
    }

    /**
     * The Kotlin object is created on first access, so every caller of instance shares one manager
     * and its lists and listeners.
     */
    object Holder{
        val MANAGER =  NewAdRequestManager()
    }

    companion object {
        const val TAG = "NewAdRequestManager"

        const val APP_ID = "10"
        const val PLATFORM = "gphone"
        const val KAIPING_FILE_NAME = "kaiping.json"
        const val HOMEBANNER_FILE_NAME = "homebanner.json"
        const val KEY_VALUE_SEPARATOR = "="
        const val PARAM_SEPARATOR = "&"

        val instance: NewAdRequestManager
            get() {
                return Holder.MANAGER
            }

        /**
         * 写文件，缓存到本地
         * @param saveObjStr 广告数据json
         * @param cxt        上下文
         * @param fileName   缓存文件名
         */
        private fun writeAdFile(saveObjStr: String, cxt: Context, fileName: String) {
            // Writes the whole response JSON that parseAdData serialized.
            FileUtil.writeStringToFile(saveObjStr, cxt.filesDir.toString() + "/" + fileName)//因为直接取整个对象，所以存进去的也是整个json对象
        }
    }

    /**
     * 删除缓存文件
     * @param adtype 文件类别
     */
    private fun deleteCachedFile(adtype: String?) {
        if (adtype == null) {
            return
        }
        // An unknown type leaves the name empty and returns without touching any file.
        var fileName = ""
        if (KAIPING_KEY == adtype) {
            fileName = KAIPING_FILE_NAME
        } else if (JIAONANG_KEY == adtype) {
            fileName = HOMEBANNER_FILE_NAME
        }
        if (TextUtils.isEmpty(fileName)) {
            return
        }
        val context = MiddlewareProxy.getAppContext() ?: return
        val file = File(context.filesDir.toString() + "/" + fileName)
        // A missing file is a no-op, and the boolean result of delete is not checked.
        if (file.exists()) {
            try {
                file.delete()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
