/*
 * Keeps the user's chosen list of asset price index codes, loads it from a per-user cache file and
 * from a cloud config service, and saves edits back to both. Construction and each user change
 * clear the state, read the cache synchronously, then post an asynchronous fetch whose response
 * replaces the module data and code list and rewrites the cache. saveSelectedIndexes rebuilds the
 * code list, posts a save request and rewrites the cache, and the save response stores the
 * returned version for the next save. startMarketRequest registers netWorkClient with the
 * middleware queue and sends a table request built from the current codes. Its receive callback
 * writes quote fields into the shared IndexBean objects and then notifies the registered
 * listeners.
 */
package com.evtanix.android.component.selfstock.indexedit.manager

import android.text.TextUtils
import com.google.gson.JsonObject
import com.evtanix.android.component.selfstock.indexedit.model.EditSaveResultModel
import com.evtanix.android.component.selfstock.indexedit.model.SelfCodeIndexManagerModel
import com.evtanix.android.component.selfstock.indexedit.model.SelfCodeIndexManagerModel.DataBean
import com.evtanix.android.ui.NetWorkClinet
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.exception.QueueFullException
import com.evtanix.ifind.biz.common_utils.EnvironmentUtils
import com.evtanix.ifind.biz.common_utils.FileUtils
import com.evtanix.ifind.elk.ElkLogUploadManager
import com.evtanix.ifind.kamis.card.market.bond.assetprice.editpage.EditIndexModel
import com.evtanix.ifind.kamis.card.market.bond.assetprice.model.AssetPriceDefaultConfigModel.IndexBean
import com.evtanix.ifind.login.UserInfoManager
import com.evtanix.ifind.login.listener.UserChangeListener
import com.evtanix.ifind.market.detail.manager.MarketRequest
import com.evtanix.ifind.tool.HexinThreadPool
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.middleware.QueueManagement
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.data.mobile.StuffTableStruct
import com.evtanix.net.okhttp.OkHttpUtils
import com.squareup.moshi.Types
import java.io.File
import java.io.IOException
import java.util.Collections
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.Response

/**
 * 资产价格自定义指标数据请求管理器。
 *
 * 远程拉取用户自选指标代码列表（ths code），
 * 再通过 [MarketRequest] 请求最新行情数据并回调刷新。
 *
 * 使用说明：
 *   1. [startMarketRequest] 注册中间件行情刷新回调并发送请求
 *   2. [fetchRemoteIndexConfig] （本类构造时自动调用）
 *   3. [getEditIndexModels] 获取当前自定义指标
 *   4. [buildMarketRequestParams] 构造符合当前自定义指标的行情请求参数
 *   5. [saveSelectedIndexes] 用户编辑完成后保存
 *   6. [removeFromQueue] 出队清理
 */
class AssetPriceIndexRequestManager : UserChangeListener {

    // ──────────────── 常量 ────────────────

    private val logTag = "AssetPriceIndexRequestManager"

    /** 请求地址中使用的业务名称 */
    private val appModuleName = "ifind_bondassetprice"

    /** 资产价格指标在云端的模块名 */
    private val moduleName = "asset_price_index"

    /**
     * Keys resolved through AppProvider.getCompleteUrl, whose result buildUrl then formats with
     * appModuleName.
     */
    private val getUrlKey = "common_cloud_get_url"
    private val saveUrlKey = "common_cloud_save_url"
    /**
     * Sent as the "from" property in both the fetch body and the save body.
     */
    private val fromSource = "ifind_android"

    private val cacheDirName = "assetPrice"
    private val cacheFileName = "asset_price.json"
    /**
     * Resolved once, when the instance is constructed; getCacheFilePath appends the user id and
     * file name to it at each use.
     */
    private val cacheDir = EnvironmentUtils.getFilesDirPathWithSlash(cacheDirName)

    // ──────────────── 单例 ────────────────

    object InstanceHelper {
        // Creating the instance runs the constructor, so the first getInstance call reads the
        // cache, posts the remote fetch and registers the user listener.
        val instance = AssetPriceIndexRequestManager()
    }

    companion object {
        fun getInstance(): AssetPriceIndexRequestManager = InstanceHelper.instance
    }

    // ──────────────── 数据刷新监听器 ────────────────

    /**
     * 数据刷新回调接口
     */
    interface DataRefreshListener {
        /**
         * 行情数据刷新后回调
         */
        fun onDataRefreshed()
    }

    // ──────────────── 字段 ────────────────

    /** 远程获取的指标配置模型 */
    private var indexConfigModel: SelfCodeIndexManagerModel? = null

    /** 模块数据实体（含版本号、内容） */
    private var indexDataBean: DataBean? = null

    /** 当前选中的 ths code 列表（从模块内容解析） */
    private var thsCodeList: ArrayList<String>? = null

    /** 数据刷新监听器列表（线程安全） */
    private val dataRefreshListeners: MutableList<DataRefreshListener> =
        Collections.synchronizedList(ArrayList())

    // ──────────────── 初始化 ────────────────

    constructor() {
        // 优先加载本地缓存
        loadLocalConfig()
        // 拉取远程最新配置
        fetchRemoteIndexConfig()
        // Registered after the first load, so later user changes go through onNameChanged to reset
        // and reload.
        UserInfoManager.instance.addUserChangeListener(this)
    }

    // ──────────────── 公开 API ────────────────

    /**
     * 用户切换刷新
     * @param oldUser 旧用户ID
     * @param newUser 新用户ID
     */
    @Synchronized
    override fun onNameChanged(oldUser: String?, newUser: String?) {
        // All three fields are cleared because loadLocalConfig only reads the cache while
        // indexDataBean is null, and the cache path now resolves to the new user's file.
        indexConfigModel = null
        indexDataBean = null
        thsCodeList = null
        loadLocalConfig()
        fetchRemoteIndexConfig()
    }

    /**
     * Session id changes leave the stored codes and cache untouched.
     */
    override fun onSidChanged(oldSid: String?, newSid: String?) {
    }

    override fun onReceiveSid(originSid: String?) {
    }

    /**
     * 获取当前可编辑的指标列表
     */
    fun getEditIndexModels(): List<EditIndexModel> {
        val editModels: MutableList<EditIndexModel> = ArrayList()

        // getThsCodes may return the default list, so this still yields models when the user has
        // saved nothing.
        val indexBeans = AssetPriceIndexConfigManager.instance
            .getIndexBeans(getThsCodes())

        if(indexBeans != null) {
            for(editBean in indexBeans) {
                val editIndexModel = EditIndexModel().apply {
                    indexBean = editBean
                }
                editModels.add(editIndexModel)
            }
        }

        return editModels
    }

    /**
     * 获取当前的自定义指标列表
     */
    fun getIndexBeans(): ArrayList<IndexBean> {
        return AssetPriceIndexConfigManager.instance.getIndexBeans(getThsCodes())
    }

    /**
     * 获取全部指标的映射
     */
    fun getIndexMap(): LinkedHashMap<String, IndexBean> {
        return AssetPriceIndexConfigManager.instance.getIndexMap()
    }

    /**
     * 从编辑指标列表中保存选择结果
     */
    @Synchronized
    fun saveSelectedIndexes(addedEditModelList: List<EditIndexModel>) {
        // An existing list is cleared in place and reused, and a new one is created only when none
        // exists yet.
        thsCodeList?.clear()

        if (thsCodeList == null) {
            thsCodeList = ArrayList()
        }

        // Input order is kept, and models without a thsCode are skipped, so three models with one
        // missing code save two codes.
        for (editModel: EditIndexModel in addedEditModelList) {
            var addedIndexCode = editModel.indexBean?.thsCode
            if (addedIndexCode == null) {
                // 跳过缺少 thsCode 的无效条目
                continue
            }

            thsCodeList?.add(addedIndexCode)
        }

        // A fresh bean is created so content and version can be set even before any cache read or
        // fetch has produced one.
        if (indexDataBean == null) {
            indexDataBean = DataBean()
        }

        // 列表不存在时使用默认指标
        if (thsCodeList == null) {
            thsCodeList = ArrayList()

            // 从配置获取默认列表
            val defaultShowIndexes = AssetPriceIndexConfigManager.instance
                .getDefaultShowIndexes()
            if (defaultShowIndexes != null) {
                thsCodeList?.addAll(defaultShowIndexes)
            }
        }

        // Content is the code list serialized as a JSON array string, the same form
        // applyConfigModel and loadLocalConfig parse back.
        indexDataBean?.content = GsonUtil.toJson(thsCodeList)
        val dataBeanJson = GsonUtil.toJson(indexDataBean) ?: ""

        // The save body reads indexDataBean.version when it is built, so it carries the version
        // from the last fetch or save, or "0" if there is none.
        postSaveRequest(indexDataBean?.content)
        // The cache receives the whole bean as it stands now, including the version from before
        // this save.
        saveCacheAsync(dataBeanJson)
    }

    /**
     * 添加数据刷新监听器
     */
    fun addDataRefreshListener(listener: DataRefreshListener?) {
        // Null is ignored and the contains check stops duplicate registration, so each listener
        // gets one onDataRefreshed per refresh.
        if (listener != null && !dataRefreshListeners.contains(listener)) {
            dataRefreshListeners.add(listener)
        }
    }

    /**
     * 移除数据刷新监听器
     */
    fun removeDataRefreshListener(listener: DataRefreshListener?) {
        if (listener != null && dataRefreshListeners.contains(listener)) {
            dataRefreshListeners.remove(listener)
        }
    }

    /**
     * 从远程拉取资产价格自定义指标配置，成功后解析并写入本地缓存。
     */
    fun fetchRemoteIndexConfig() {
        // The body asks only for this module, so the response is expected to hold at most the
        // asset price entry.
        val requestBody = buildModulesRequestBody()
        val mediaType = MediaType.parse("application/json")
        val cookie = AppProvider.getCookie("")
        // The result arrives in the callback rather than being returned, so the cached values stay
        // in use until a response has been parsed.
        OkHttpUtils.postString()
            .content(requestBody)
            .mediaType(mediaType)
            .addHeader("Cookie", cookie)
            .url(buildUrl(true))
            .build(null)
            .execute(object : Callback {
                // A failed call is only logged, and the fields keep their cached or earlier
                // values.
                override fun onFailure(call: Call, e: IOException) {
                    ElkLogUploadManager.logDebug("AM_MARKETTABLE", "$logTag.requestAssetPriceIndexData(): onFailure")
                }

                override fun onResponse(call: Call, response: Response) {
                    // Non-success responses are closed here and no state changes.
                    if (!response.isSuccessful) {
                        ElkLogUploadManager.logDebug("AM_MARKETTABLE", "$logTag.requestAssetPriceIndexData(): onResponse() is not success")
                        response.close()
                        return
                    }

                    // A read error becomes null and is then handled the same way as an empty body.
                    var body: String? = try {
                        response.body()?.string()
                    } catch (e: IOException) {
                        ElkLogUploadManager.logDebug("AM_MARKETTABLE", "$logTag.requestAssetPriceIndexData(): onResponse() read response body error = ${e.message}")
                        null
                    }

                    if(body.isNullOrEmpty()) {
                        ElkLogUploadManager.logDebug("AM_MARKETTABLE", "$logTag.requestAssetPriceIndexData(): onResponse() is not success")
                        return
                    }

                    try {
                        // parseConfigJson holds the instance lock, and the serialization below
                        // takes the same lock, so the cache gets a snapshot no concurrent save is
                        // half-way through.
                        parseConfigJson(body!!)
                        val dataBeanJson = synchronized(this@AssetPriceIndexRequestManager) { GsonUtil.toJson(indexDataBean) } ?: ""
                        saveCacheAsync(dataBeanJson)
                    } catch (e: Exception) {
                        // A parse exception skips the cache write, so the old file stays in place.
                        ElkLogUploadManager.logDebug("AM_MARKETTABLE", "$logTag.requestAssetPriceIndexData(): parse error msg = ${e.message}")
                    }
                }
            })
    }

    /** 通知所有数据刷新监听器 */
    private fun notifyDataRefreshListeners() {
        // The synchronized list must be locked by hand while it is iterated, and the listeners run
        // while that lock is held, so add or remove calls from other threads wait until every
        // callback has returned.
        synchronized(dataRefreshListeners) {
            for (listener in dataRefreshListeners) {
                listener.onDataRefreshed()
            }
        }
    }

    /**
     * 保存资产价格自定义指标配置到远程，成功后更新版本号。
     * @param content 选中的指标代码列表 JSON
     */
    private fun postSaveRequest(content: String?) {
        // The body is built immediately, capturing the version held at this moment.
        val requestBody = buildSaveRequestBody(content)
        val mediaType = MediaType.parse("application/json")
        val cookie = AppProvider.getCookie("")
        OkHttpUtils.postString()
            .content(requestBody)
            .mediaType(mediaType)
            .addHeader("Cookie", cookie)
            .url(buildUrl(false))
            .build(null)
            .execute(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    ElkLogUploadManager.logDebug("AM_MARKETTABLE", "$logTag.requestSaveAssetPriceIndexData(): onFailure")
                }

                override fun onResponse(call: Call, response: Response) {
                    if (!response.isSuccessful) {
                        ElkLogUploadManager.logDebug("AM_MARKETTABLE", "$logTag.requestSaveAssetPriceIndexData(): onResponse() is not success")
                        response.close()
                        return
                    }

                    val body: String? = try {
                        response.body()?.string()
                    } catch (e: IOException) {
                        ElkLogUploadManager.logDebug("AM_MARKETTABLE", "$logTag.requestSaveAssetPriceIndexData(): onResponse() read response body error = ${e.message}")
                        null
                    }

                    if(body.isNullOrEmpty()) {
                        ElkLogUploadManager.logDebug("AM_MARKETTABLE", "$logTag.requestSaveAssetPriceIndexData(): onResponse() is not success")
                        return
                    }

                    try {
                        // The new version is kept only in memory, and a response without one sets
                        // it to null, so the next save sends "0"; the cache is not rewritten here.
                        val result = GsonUtil.fromJsonClass(body, EditSaveResultModel::class.java)
                        indexDataBean?.version = result?.data?.version
                    } catch (e: Exception) {
                        ElkLogUploadManager.logDebug("AM_MARKETTABLE", "$logTag.requestSaveAssetPriceIndexData(): parse error msg = ${e.message}")
                    }
                }
            })
    }

    /**
     * 注册行情回调并发送当前自定义指标的行情请求。
     */
    fun startMarketRequest() {
        // The client is removed from QueueManagement before a queue id is requested for it again.
        QueueManagement.removeClient(netWorkClient)
        var etRequestId: Int = getRequestId()
        var nQueueId: Int = addToQueue(netWorkClient)
        // The command reflects the codes current at call time, so it must be resent after
        // saveSelectedIndexes to show new selections.
        val sRequestCommand: String = buildMarketRequestParams()

        MarketRequest.sendBufferedRequest(etRequestId, 1671, nQueueId, sRequestCommand)
        // Both sends use the same request id, queue id and command; the second passes two extra
        // true flags.
        MarketRequest.sendRequestWithAck(etRequestId, 1671, nQueueId, sRequestCommand, true, true)
    }

    /**
     * 设置请求ID
     */
    fun setRequestId(newRequestId: Int) {
        // The new id only affects the next startMarketRequest call.
        this.requestId = newRequestId
    }

    /**
     * 获取请求ID
     */
    fun getRequestId(): Int {
        return requestId
    }

    /**
     * 获取未被选中的指标
     */
    fun getUnselectedEditModels(addedEditIndexList: List<EditIndexModel>?): List<EditIndexModel> {
        // Codes of the added models are gathered first, then every bean in the index map is
        // returned, in map order, if its code is non-empty and not in that set.
        var addedEditModels: MutableList<EditIndexModel> = ArrayList()
        val indexMap: Map<String, IndexBean> = getIndexMap()
        val addedThsCodes: MutableList<String?> = ArrayList()

        if (addedEditIndexList != null) {

            // 遍历已选择的指标
            for (editModel: EditIndexModel in addedEditIndexList) {
                val bean = editModel.indexBean ?: continue
                val thsCode = bean.thsCode

                if (thsCode == null) {
                    continue
                }

                // With a map holding A, B, C and only B added, the result is models for A and C.
                addedThsCodes.add(thsCode)
            }
        }

        if (indexMap != null) {
            // 遍历所有指标
            for (entry: Map.Entry<String, IndexBean> in indexMap.entries) {
                val indexBean: IndexBean = entry.value
                val thsCode = indexBean.thsCode
                // The added codes are kept in a list, so each contains check scans the whole list.
                if (!TextUtils.isEmpty(thsCode) && !addedThsCodes.contains(thsCode)) {
                    // 创建 EditIndexModel
                    val editModel = EditIndexModel().apply {
                        this.indexBean = indexBean
                    }
                    addedEditModels.add(editModel)
                }
            }
        }
        return addedEditModels
    }

    /**
     * 构造 StuffTable 行情请求参数。
     * 根据当前自定义指标的指标代码列表构造 stocklist/marketlist/rowcount。
     */
    fun buildMarketRequestParams(): String {
        // These are the beans for getThsCodes, so the defaults are used when nothing is selected.
        val editModelList = getIndexBeans()
        val total = editModelList.size
        val stockList = StringBuilder()
        val marketList = StringBuilder()

        // The returned count is ignored, because total already comes from the list size.
        appendStockAndMarketLists(editModelList, stockList, marketList)

        // Lines are joined with CRLF and the last line has no terminator. rowcount matches the
        // number of beans, and positions in stocklist and marketlist line up one to one.
        return buildString {
            append("startrow=0\r\n")
            append("sortorder=0\r\n")
            append("sortid=-1\r\n")
            append("newrealtime=1\r\n")
            append("update=1\r\n")
            append("reqtype=0\r\n")
            append("columnorder=$columnOrder\r\n")
            append("rowcount=$total\r\n")
            append("stocklist=$stockList\r\n")
            append("marketlist=$marketList\r\n")
            append("selfstockcustom=1")
        }
    }

    /**
     * 获取当前展示的指标代码列表，未选择时返回默认列表。
     */
    @Synchronized
    fun getThsCodes(): ArrayList<String>? {
        // A null or empty stored list falls back to the defaults directly.
        return if (thsCodeList.isNullOrEmpty()) {
            AssetPriceIndexConfigManager.instance.getDefaultShowIndexes()
        } else {
            // Otherwise the stored codes are resolved to beans, their thsCodes are read back, and
            // the result is passed to padCodeList.
            val indexBeans = extractThsCodes(
                thsCodeList?.let {
                    AssetPriceIndexConfigManager.instance.getIndexBeans(it)
                }
            )
            AssetPriceIndexConfigManager.instance.padCodeList(indexBeans)
        }
    }

    /**
     * 取消队列中的请求。
     */
    fun removeFromQueue() {
        // addToQueue looks up the queue id for this client and the id is removed; if the queue is
        // full it yields -1, and -1 is what gets removed.
        QueueManagement.removeClient(addToQueue(netWorkClient))
    }

    // ──────────────── 内部方法 ────────────────

    /**
     * 将股票代码与市场代码以 "|" 拼接。
     * @return 指标个数
     */
    private fun appendStockAndMarketLists(
        addedModelList: ArrayList<IndexBean>,
        stockList: StringBuilder,
        marketList: StringBuilder
    ): Int {
        // For beans with stock codes S1, S2 and markets M1, M2, the lists become "S1|S2" and
        // "M1|M2", with no separator after the last item.
        val size = addedModelList.size
        var index = 0
        for (bean in addedModelList) {
            stockList.append(bean.stockCode)
            marketList.append(bean.marketId)
            if (index != size - 1) {
                stockList.append("|")
                marketList.append("|")
            }
            index++
        }
        return size
    }

    /**
     * 取出指标列表中的 ths code，缺失的记为空字符串。
     */
    private fun extractThsCodes(indexList: ArrayList<IndexBean>?): ArrayList<String> {
        val codes = ArrayList<String>()
        if (indexList != null) {
            for (bean in indexList) {
                // A missing code becomes an empty string rather than being dropped, so the result
                // has one entry per bean.
                codes.add(bean.thsCode ?: "")
            }
        }
        return codes
    }

    /**
     * 将云端配置 JSON 解析为模型，并更新版本与内容。
     * @param json 云端返回的完整 JSON 字符串
     */
    @Synchronized
    private fun parseConfigJson(json: String) {
        // The model is replaced even if parsing gives null, and in that case applyConfigModel
        // leaves the bean and the code list as they were.
        indexConfigModel = GsonUtil.fromJsonClass(json, SelfCodeIndexManagerModel::class.java)
        applyConfigModel(indexConfigModel)
    }

    /**
     * 从配置模型中取出本模块的数据与指标代码列表。
     * @param model 云端返回的完整模型
     */
    private fun applyConfigModel(model: SelfCodeIndexManagerModel?) {
        // Missing data or modules return early, so the current bean and code list stay as they
        // were.
        val data = model?.data ?: return
        val modules = data.modules ?: return
        for (bean: DataBean in modules) {
            // Every matching module is applied in turn, so if more than one matches, the last one
            // wins.
            if (bean.module == moduleName) {
                indexDataBean = bean
                val type = Types.newParameterizedType(
                    ArrayList::class.java, String::class.java
                )
                thsCodeList = GsonUtil.fromJsonType(indexDataBean?.content,type) as ArrayList<String>?
            }
        }
    }

    /**
     * 读取本地缓存数据，列表为空时使用默认指标。
     */
    private fun loadLocalConfig() {
        // The cache is read only when indexDataBean is null, which holds on construction and right
        // after onNameChanged clears it.
        if (indexDataBean == null) {
            indexDataBean = GsonUtil.fromJsonClass(
                readCacheFile(),
                DataBean::class.java
            )

            val type = Types.newParameterizedType(
                ArrayList::class.java, String::class.java
            )
            thsCodeList = GsonUtil.fromJsonType(indexDataBean?.content, type) as ArrayList<String>?
            // 列表为空时使用默认指标
            if (thsCodeList == null || thsCodeList?.isEmpty() == true) {
                val tmpThsCodeList = ArrayList<String>()

                // 从配置获取默认列表
                val defaultShowIndexes = AssetPriceIndexConfigManager.instance
                    .getDefaultShowIndexes()
                if (defaultShowIndexes != null) {
                    tmpThsCodeList.addAll(defaultShowIndexes)
                }

                thsCodeList = tmpThsCodeList
            }
        }
    }

    /**
     * 返回缓存文件路径。
     */
    private fun getCacheFilePath(): String {
        // cacheDir already ends with a slash, so the result is that directory plus
        // userId_asset_price.json, one file per user.
        return cacheDir + MiddlewareProxy.getUserId() + "_" + cacheFileName
    }

    /**
     * 读取本地缓存文件内容，文件不存在时返回空字符串。
     */
    private fun readCacheFile(): String {
        val file = File(getCacheFilePath())
        // A missing file yields an empty string instead of an exception.
        return if (file.exists()) FileUtils.readString(file) else ""
    }

    /**
     * 在线程池中写缓存文件。
     */
    private fun saveCacheAsync(json: String) {
        // The write runs on the thread pool and this method returns at once, so a readCacheFile
        // call right after it may still see the old contents.
        HexinThreadPool.execute {
            FileUtils.writeString(File(getCacheFilePath()), json)
        }
    }

    /**
     * 用于向中间件发送请求的 NetWorkClinet 实现。
     * 中间件异步回调结果在此处解析。
     */
    private var netWorkClient: NetWorkClinet = object : NetWorkClinet {

        // This client sends nothing itself, because startMarketRequest drives the requests.
        override fun request() {
        }

        // Rows are matched to beans by the code column; price, rise, ratio and color are copied
        // into the shared beans in place, so anyone holding those IndexBean objects sees the new
        // values.
        override fun receive(stuffBaseStruct: StuffBaseStruct?) {
            // Other struct types return early and do not notify the listeners.
            if (stuffBaseStruct !is StuffTableStruct) {
                return
            }

            val indexMap: LinkedHashMap<String, IndexBean> = AssetPriceIndexConfigManager.instance.getIndexMap()
            val structTable: StuffTableStruct = stuffBaseStruct
            val rows = structTable.getRow()
            if (rows > 0) {
                for (i in 0 until rows) {
                    // The column ids read here are among those listed in columnOrder, so a change
                    // to one needs the matching change in the other.
                    val indexPrice: String? = structTable.getValueById(i, 10)
                    var rise: String? = structTable.getValueById(i, 34821)
                    val ratio: String? = structTable.getValueById(i, 34818)
                    val code: String? = structTable.getValueById(i, 36018)
                    var color: Int = structTable.getColorById(i, 10)

                    // This lookup only decides whether the rise value and color come from column
                    // 3006 instead.
                    val bean: IndexBean? = AssetPriceIndexConfigManager.instance.getIndexMap().get(code)

                    // BP 类指标使用 3006 列的值与颜色
                    if (bean?.isBP == true) {
                        rise = structTable.getValueById(i, 3006)
                        color = structTable.getColorById(i, 3006)
                    }

                    // A row without a code is looked up under "", and a row whose code is not in
                    // the map updates nothing.
                    val matchedBean = indexMap[code ?: ""]
                    // Missing values are stored as "--" so the display always has text.
                    matchedBean?.indexPrice = indexPrice ?: "--"
                    matchedBean?.indexRisePrice = rise ?: "--"
                    // A color of 0 is replaced with -0x1, and any other color is kept as it is.
                    matchedBean?.indexPriceColor = if (color == 0) -0x1 else color
                    matchedBean?.indexRisePercent = ratio ?: "--"
                }

            }

            // 数据刷新回调
            notifyDataRefreshListeners()
        }
    }

    /**
     * 行情请求使用的请求ID。
     */
    private var requestId: Int = 5226

    /**
     * 添加到队列。
     * @param netWorkClinet 监听回调实例
     * @return 队列id
     */
    private fun addToQueue(netWorkClinet: NetWorkClinet): Int {
        // The queue id stays -1 when the queue is full, and callers pass that -1 on to
        // MarketRequest or removeClient.
        var queueId = -1
        try {
            queueId = QueueManagement.getInstanceId(netWorkClinet)
        } catch (e: QueueFullException) {
            e.printStackTrace()
        }
        return queueId
    }

    /**
     * 行情请求的列顺序。
     */
    private val columnOrder = "55|10|4|35036|35037|36103|36018|34818|34821|3006"

    /**
     * 构造拉取云端资产价格自定义指标配置的请求体。
     */
    private fun buildModulesRequestBody(): String {
        // Produces {"modules":[moduleName],"from":fromSource}.
        val json = JsonObject()
        json.add("modules", HexinUtils.getGson().toJsonTree(listOf(moduleName)))
        json.addProperty("from", fromSource)
        return json.toString()
    }

    /** 根据 isGetIndex 返回获取/保存自定义指标的请求地址。 */
    private fun buildUrl(isGetIndex: Boolean): String {
        // The fetch key and the save key share the same formatting with appModuleName.
        val key = if (isGetIndex) getUrlKey else saveUrlKey
        return String.format(AppProvider.getCompleteUrl(key), appModuleName)
    }

    /**
     * 构造保存资产价格自定义指标配置的请求体，版本号缺失时为 "0"。
     *
     * @param content 选中的自定义指标列表
     */
    private fun buildSaveRequestBody(content: String?): String {
        val json = JsonObject()
        json.addProperty("module", moduleName)
        // A missing version is sent as the string "0".
        json.addProperty("version", indexDataBean?.version ?: "0")
        json.addProperty("content", content)
        json.addProperty("from", fromSource)
        return json.toString()
    }
}
