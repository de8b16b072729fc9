/*
 * Keeps per-user base-table data, keyed by code and market, plus cfq factor data in memory, and
 * syncs the base data with a versioned local cache and remote downloads. Cache loading, pushes,
 * cookie results and upload success are all posted to a main-looper handler. That handler changes
 * localVersion, pendingVersion and baseDataMap, while file I/O and parsing run on HexinThreadPool.
 * Parsed maps come back through postBaseData, and applyBaseData accepts a map only if it is newer
 * and for the current user, then notifies the listener. Formatting helpers render percent changes
 * and numbers with a sample text's decimal places.
 */
package com.evtanix.android.component.selfCode

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Base64
import com.evtanix.android.component.selfCode.tableHead.model.AddSelfBaseData
import com.evtanix.android.component.selfCode.tableHead.model.CfqFactor
import com.evtanix.android.component.selfCode.tableHead.request.AddSelfHeadDownClient
import com.evtanix.android.component.selfCode.tableHead.request.AddSelfHeadUpload
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.biz.common_utils.FileUtils
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.ifind.tool.HexinThreadPool
import com.evtanix.ifind.tool.bean.parse.ParseResult
import com.evtanix.ifind.tool.log.Log
import com.evtanix.ifind.tool.util.SPUtils
import com.evtanix.ifind.tool.util.XmlUtils
import com.evtanix.interfacemoudle.proxy.callback.cookie.CookieUpdateListener
import java.io.ByteArrayInputStream
import java.nio.charset.StandardCharsets
import java.text.DecimalFormat
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONArray

/**
 * 基表数据，包括基表区的字段数据和cfq因子数据
 */
object AddSelfHeadManager : CookieUpdateListener {
    const val TAG = "AddSelfHead"

    /**
     * The percent pattern multiplies by 100 and keeps two decimals, so 0.0123 becomes "1.23%".
     */
    private val FORMAT = DecimalFormat("#0.00%")

    private var updateListener: AddSelfHeadUpdateListener? = null
    /**
     * Push version that arrived while localVersion was still -1; it is checked after cached data
     * is applied, and -1 means none.
     */
    private var pendingVersion = -1
    /**
     * -1 means nothing has been accepted yet (set during a cache reload), 0 means a full request
     * was started, and any other value is the version of the accepted base data.
     */
    private var localVersion = -1
    /**
     * User whose data was last applied; loadCacheIfNeeded compares it with the current user to
     * decide whether to reload.
     */
    private var cachedUserId = ""
    private const val BASE_FILE_SUFFIX = "_add_self_head_base.json"
    private const val MSG_PUSH_VER = 1
    /**
     * Guards the SharedPreferences version and the cache file together, so a read never pairs the
     * version from one save with the file from another.
     */
    private val LOCK = Any()

    /**
     * 上传基表
     */
    private var uploadClient: AddSelfHeadUpload? = null
    /**
     * Volatile, so a write on one thread is seen by reads on other threads.
     */
    @Volatile
    private var uploadEnabled = false

    /**
     * Set when a download could not start for lack of a cookie; the next successful cookie update
     * clears it and requests a full download.
     */
    private var downFail = false
    /**
     * applyBaseData replaces this map as a whole rather than merging into it, so lookups always
     * read whichever map was applied last.
     */
    private var baseDataMap = ConcurrentHashMap<String, AddSelfBaseData>()

    /**
     * cfq接口的数据
     */
    private var factorMap = ConcurrentHashMap<String, CfqFactor>()
    /**
     * Push messages carry the version in arg1 and the user id in obj; a message whose obj is not a
     * String is ignored.
     */
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (MSG_PUSH_VER == msg.what) {
                val userId = msg.obj
                if (userId is String) {
                    val pushVer = msg.arg1
                    handlePushMessage(userId, pushVer)
                }
            }
        }
    }


    fun onCookieFailed() {
        handler.post { markCookieFailed() }
    }

    fun loadCache() {
        handler.post { loadCacheIfNeeded() }
    }

    /**
     * Parsing runs on a pool thread, and the result returns to the main thread through
     * postBaseData.
     */
    fun onDownloadData(data: ByteArray, userId: String, reqVer: Int) {
        HexinThreadPool.execute { parseDownloadData(data, reqVer, userId) }
    }

    fun getBaseData(key: String): AddSelfBaseData? {
        return baseDataMap[key]
    }

    fun putBaseData(key: String, baseData: AddSelfBaseData) {
        baseDataMap[key] = baseData
    }

    fun removeBaseData(key: String) {
        baseDataMap.remove(key)
    }

    /**
     * 选股实时的因子数据
     */
    fun getFactor(key: String): CfqFactor? {
        return factorMap[key]
    }

    fun updateFactors(
        items: Map<String, CfqFactor>
    ) {
        // Merging happens on the main thread so the listener is notified after the new factors are
        // visible.
        handler.post {
            applyFactors(items)
        }
    }

    /**
     * Runs on the caller's thread, not through the handler, so an updateFactors post already
     * queued can refill the map afterwards.
     */
    fun clearFactors() {
        if (factorMap.isNotEmpty()) {
            factorMap.clear()
        }
    }

    /**
     * Only a successful update retries; a failed one leaves downFail as it is.
     */
    override fun cookieUpdated(isSuccess: Boolean, cookieUrl: String?) {
        if (isSuccess) {
            handler.post { retryFailedDownload() }
        }
    }

    fun pushVersion(pushVer: Int, userId: String) {
        // Dropping queued pushes means only the latest one is handled: pushes of 5 and then 7 in
        // quick succession handle only 7.
        handler.removeMessages(MSG_PUSH_VER)
        handler.obtainMessage(MSG_PUSH_VER).apply {
            arg1 = pushVer
            obj = userId
        }.sendToTarget()
    }

    fun setUpdateListener(listener: AddSelfHeadUpdateListener?) {
        updateListener = listener
    }

    // 设置是否允许上传
    fun setUploadEnabled(enabled: Boolean) {
        Log.info(TAG, "enable upload")
        uploadEnabled = enabled
    }

    fun isUploadEnabled(): Boolean {
        return uploadEnabled
    }

    /**
     * Creates the client on the first call and returns that same instance afterwards.
     */
    fun getUploadClient(): AddSelfHeadUpload? {
        if (uploadClient == null) {
            val client = AddSelfHeadUpload()
            uploadClient = client
        }
        return uploadClient
    }

    fun onUploadSuccess(version: Int, userId: String) {
        handler.post { handleUploadSuccess(version, userId) }
    }

    fun getLocalVersion(): Int {
        return localVersion
    }


    fun formatChange(change: Double): String {
        // A positive change gets a plus sign: 0.0123 gives "+1.23%", -0.005 gives "-0.50%" and 0
        // gives "0.00%".
        return if (change > 0) "+" + FORMAT.format(change) else FORMAT.format(change)
    }

    /**
     * Matches the decimal places of originText: value 3.14159 with text "12.50" gives scale 2,
     * pattern "#0.00" and result "3.14".
     */
    fun formatNumber(value: Double, originText: String?): String {
        if (originText.isNullOrEmpty()) {
            return value.toString()
        }
        val scale = getScale(originText)
        val pattern = buildPattern(scale)
        return try {
            DecimalFormat(pattern).format(value)
        } catch (e: Exception) {
            value.toString()
        }
    }

    /**
     * A scale of 3 gives "#0.000"; a scale of 0 or less gives "#0".
     */
    private fun buildPattern(scale: Int): String {
        var pattern = "#0"
        if (scale > 0) {
            pattern += "."
            for (i in 0 until scale) {
                pattern += "0"
            }
        }
        return pattern
    }

    /**
     * Counts the characters after the first dot: for "12.50" the index is 2 and the length is 5,
     * so the scale is 2.
     */
    private fun getScale(text: String): Int {
        val index = text.indexOf(".")
        if (index < 0) {
            return 0
        }
        return (text.length - 1) - index
    }

    /**
     * Reverses makeKey: "600000_17" becomes ("600000", "17"), while keys with no underscore or
     * with more than one, such as "a_b_c", are dropped.
     */
    fun splitStockKeys(stockKeys: Set<String>): List<Pair<String, String>> {
        val pairList = mutableListOf<Pair<String, String>>()
        for (key in stockKeys) {
            val pair = key.split("_")
            if (pair.size == 2) {
                pairList.add(Pair(pair[0], pair[1]))
            }
        }
        return pairList
    }

    /**
     * A null argument is written as the text "null" by string concatenation.
     */
    fun makeKey(code: String?, marketId: String?): String {
        return code + "_" + marketId
    }

    private fun handleUploadSuccess(remoteVer: Int, userId: String) {
        Log.info(TAG, "INFO upload handleSuccessCallback")
        // Ignores an upload result that is not newer than the local version, or that belongs to a
        // user who has since switched.
        if (remoteVer <= localVersion || userId != AppProvider.getInstance().getUserId()) {
            return
        }
        // localVersion advances before the save, so a later download of the same version is
        // rejected by applyBaseData.
        localVersion = remoteVer
        //复制一份当前的baseDataMap，交给后台线程保存
        val copyMap = HashMap(baseDataMap)
        HexinThreadPool.execute { saveUploadedData(remoteVer, userId, copyMap) }
    }

    private fun saveUploadedData(remoteVer: Int, userId: String, saveMap: HashMap<String, AddSelfBaseData>) {
        // localVersion is read here from the pool thread, so it may already differ from remoteVer.
        Log.info(TAG, "remoteVer=$remoteVer localVer=$localVersion userId=$userId")
        val content = toJsonString(saveMap)
        saveCache(userId, remoteVer, content)
    }

    private fun markCookieFailed() {
        Log.info(TAG, "INFO cookie is null, mark down fail")
        downFail = true
    }

    private fun retryFailedDownload() {
        Log.info(TAG, "INFO cookie request over: downFail=$downFail")
        HXLog.selfcodeLogger().i("AddSelfHeadManager", "cookieUpdated() downFail=" + this.downFail)
        if (downFail) {
            // The flag is cleared before requesting, and version 0 requests the full data set.
            downFail = false
            requestDownload(0, AppProvider.getInstance().getUserId().orEmpty())
        }
    }

    private fun loadCacheIfNeeded() {
        val userId = AppProvider.getInstance().getUserId().orEmpty()
        // Reloads when the user changed or nothing is loaded. Resetting both versions to -1 makes
        // pushes during parsing go to pendingVersion, and makes any parsed version greater than -1
        // acceptable.
        if (cachedUserId != userId || baseDataMap.isEmpty()) {
            localVersion = -1
            pendingVersion = -1
            baseDataMap.clear()
            Log.info(TAG, "INFO start to parseCacheFile")
            HexinThreadPool.execute { parseCacheFile(userId) }
        }
    }

    private fun parseCacheFile(userId: String) {
        synchronized(LOCK) {
            // A missing or non-positive stored version, an empty file or unparsable JSON all fall
            // back to a full request. An empty download saves a positive version with an empty
            // file, which takes the empty-file path here.
            val version = SPUtils.getInt("sp_add_self_head", "sp_key_base_data_ver_" + userId, 0)
            if (version <= 0) {
                Log.info(TAG, "INFO invalid cache version: $version")
                scheduleFullRequest()
                return
            }
            val fileName = getCacheFileName(userId)
            val content: String = FileUtils.readCacheString(fileName, HXCommonContext.getAppContext())
            if (TextUtils.isEmpty(content)) {
                Log.info(TAG, "INFO cache file empty, version: $version")
                scheduleFullRequest()
                return
            }
            try {
                val data = parseBaseJson(content)
                // Passing true marks the data as coming from the cache, which enables the
                // pending-version check in applyBaseData.
                postBaseData(userId, version, data, true)
            } catch (e: Exception) {
                Log.warn(TAG, "WARNING cache file parse Exception!!!")
                Log.printStackTrace(e)
                scheduleFullRequest()
            }
        }
    }

    private fun scheduleFullRequest() {
        handler.post { runFullRequest() }
    }

    private fun runFullRequest() {
        // Setting 0 lets any downloaded version of 1 or more be accepted, and stops pushes from
        // being held as pending.
        localVersion = 0
        requestDownload(0, AppProvider.getInstance().getUserId().orEmpty())
    }

    /**
     * The selfstock_detail field is Base64 decoded as UTF-8 JSON. An unparsable version stays -1,
     * which drops even a reqVer 0 response at the version check.
     */
    private fun parseDownloadData(xmlbytes: ByteArray, reqVer: Int, userid: String) {
        Log.info(TAG, "INFO parseDownloadData")
        val responseMap = parseResponseXml(xmlbytes)
        responseMap ?: return
        val responseVersion: String = responseMap["version"] ?: ""
        val detail: String = responseMap["selfstock_detail"] ?: ""
        val content = if (detail.isNotEmpty()) {
            String(android.util.Base64.decode(detail, Base64.NO_WRAP), StandardCharsets.UTF_8)
        } else {
            ""
        }
        var version = -1
        try {
            version = Integer.valueOf(responseVersion)
        } catch (e: Exception) {
            Log.info(TAG, "INFO version:$responseVersion to int fail!")
        }
        Log.info(TAG, "INFO download version:$version|reqVer=$reqVer")
        // A response older than requested is discarded, for example a request for 7 answered with
        // 6.
        if (version < reqVer) {
            return
        }
        if (TextUtils.isEmpty(content)) {
            Log.warn(TAG, "WARNING download data is empty!")
            // An empty payload still installs an empty map and records its version, so the version
            // is not requested again.
            postBaseData(userid, version, ConcurrentHashMap<String, AddSelfBaseData>(), false)
            saveCache(userid, version, "")
            return
        }
        try {
            val data = parseBaseJson(content)
            postBaseData(userid, version, data, false)
            saveCache(userid, version, content)
        } catch (e: Exception) {
            Log.warn(TAG, "WARNING remote data is invalid!!!")
            Log.printStackTrace(e)
        }
    }

    private fun applyFactors(newMap: Map<String, CfqFactor>) {
        factorMap.putAll(newMap)
        updateListener?.onAddSelfHeadDataUpdate()
    }

    private fun postBaseData(userId: String, remoteVer: Int, newMap: ConcurrentHashMap<String, AddSelfBaseData>, fromDownloadFile: Boolean) {
        // Hands the map to the main thread, where all version comparisons happen.
        handler.post { applyBaseData(remoteVer, userId, newMap, fromDownloadFile) }
    }

    private fun applyBaseData(remoteVer: Int, userId: String, newMap: ConcurrentHashMap<String, AddSelfBaseData>, fromDownloadFile: Boolean) {
        // Rejects equal versions as well, for example local 5 and remote 5. A map parsed for a
        // user who has since switched is dropped.
        if (remoteVer <= localVersion || userId != AppProvider.getInstance().getUserId()) {
            return
        }
        cachedUserId = userId
        localVersion = remoteVer
        baseDataMap = newMap
        //加载缓存期间收到了更高的推送版本，需要重新下载
        if (fromDownloadFile && pendingVersion > remoteVer) {
            requestDownload(pendingVersion, userId)
        }
        updateListener?.onAddSelfHeadDataUpdate()
    }


    /**
     * Writes the version key first and then the file, inside LOCK so parseCacheFile never reads
     * between the two writes.
     */
    private fun saveCache(userId: String, remoteVer: Int, content: String) {
        synchronized(LOCK) {
            SPUtils.putInt("sp_add_self_head", "sp_key_base_data_ver_" + userId, remoteVer)
            val fileName = getCacheFileName(userId)
            FileUtils.writeCacheString(HXCommonContext.getAppContext(), fileName, content)
        }
    }

    private fun handlePushMessage(userId: String, pushVer: Int) {
        if (userId != AppProvider.getInstance().getUserId()) {
            return
        }
        if (localVersion < 0) {
            pendingVersion = pushVer
            return
        }
        // Any differing version triggers a download, including a lower one, while an equal version
        // does nothing.
        if (pushVer != localVersion) {
            requestDownload(pushVer, userId)
        }
    }

    private fun requestDownload(version: Int, userId: String) {
        // Each request uses a new client built with the wanted version and user.
        val downloadClient = AddSelfHeadDownClient(version, userId)
        downloadClient.download()
    }

    fun parseResponseXml(xmlbytes: ByteArray): HashMap<String, String>? {
        val result = ParseResult()
        XmlUtils.parseXmlInto(ByteArrayInputStream(xmlbytes), result)
        // A message of "0" counts as success, and only the first record's map is returned;
        // anything else logs and returns null.
        if ("0" == result.message) {
            val vector = result.records
            if (vector != null && !vector.isEmpty()) {
                val map: HashMap<String, String> = vector[0]
                return map
            }
        }
        Log.warn(TAG, "WARNING parse fail, code=" + result.message + " vector is null: " + (result.records == null))
        return null
    }

    private fun parseBaseJson(detail: String): ConcurrentHashMap<String, AddSelfBaseData> {
        val results = ConcurrentHashMap<String, AddSelfBaseData>()
        val array = JSONArray(detail)
        for (i in 0 until array.length()) {
            // Entries that are not objects, or lack C or M, are skipped. Because && binds tighter
            // than ||, an entry is also skipped only when T is empty and P is not a number, so
            // {"C":"1","M":"2","T":"","P":1.5} is kept. A non-array input throws, which the
            // callers catch.
            val obj = array.optJSONObject(i) ?: continue
            val stock = obj.optString("C")
            val marketId = obj.optString("M")
            val date = obj.optString("T")
            val price = obj.optDouble("P")
            if (TextUtils.isEmpty(stock) || TextUtils.isEmpty(marketId) || TextUtils.isEmpty(date) && price.isNaN()) {
                continue
            }
            val baseData = AddSelfBaseData(stock, marketId)
            baseData.setTime(date)
            if (!price.isNaN()) {
                baseData.price = price
                // The label keeps P in its string form alongside the numeric price.
                baseData.label = obj.optString("P")
            }
            results[makeKey(stock, marketId)] = baseData
        }
        return results
    }

    private fun toJsonString(baseDataMap: Map<String, AddSelfBaseData>): String {
        val arr = JSONArray()
        for ((_, baseData) in baseDataMap) {
            // Entries whose toJson returns null are left out of the saved array.
            val obj = baseData.toJson() ?: continue
            arr.put(obj)
        }
        return arr.toString()
    }

    private fun getCacheFileName(userId: String): String {
        // One cache file per user id, paired with that user's version key in SharedPreferences.
        return userId + BASE_FILE_SUFFIX
    }
}
