/*
 * Keeps the user's settings for the self-stock index strip (which indexes each group shows, the
 * list layout type and the function switches) and streams quote values for those indexes. On
 * construction it reads a per-user JSON cache, then asks the cloud for the "self_code_index"
 * module; a matching module in the reply replaces the in-memory state. A user change clears that
 * state and repeats both steps. Every setter changes editResult, then saveConfig serializes it
 * into moduleBean.content, posts it to the cloud and rewrites the cache file on a pool thread.
 * Quote rows from the queue client are written into SelfCodeIndexConfigManager's shared index map
 * and then announced to the registered DataRefreshListeners.
 */
package com.evtanix.android.component.selfstock.indexedit.manager

import android.text.TextUtils
import com.google.gson.JsonObject
import com.evtanix.android.component.selfcode.bean.SelfCodeGroupBean
import com.evtanix.android.component.selfcode.manager.SelfCodeCustomGroupManager
import com.evtanix.android.component.selfstock.indexedit.model.EditResultModel
import com.evtanix.android.component.selfstock.indexedit.model.EditSaveResultModel
import com.evtanix.android.component.selfstock.indexedit.model.SelfCodeDefaultConfigModel
import com.evtanix.android.component.selfstock.indexedit.model.SelfCodeIndexManagerModel
import com.evtanix.android.ui.NetWorkClinet
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.exception.QueueFullException
import com.evtanix.ifind.biz.common_utils.EnvironmentUtils
import com.evtanix.ifind.biz.common_utils.FileUtils
import com.evtanix.ifind.elk.ElkLogUploadManager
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
import java.io.File
import java.io.IOException
import java.util.Collections
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.Response

/**
 * Reached through getInstance, which hands out the single instance held by InstanceHelper; it
 * registers itself with UserInfoManager while being constructed.
 */
class SelfCodeIndexRequestManager : UserChangeListener {

    /**
     * Whole cloud response as parsed by applyIndexModel; it is set to null on a user change
     * together with the other two fields.
     */
    private var indexModel: SelfCodeIndexManagerModel? = null
    /**
     * Module record that is cached to disk and carries the server version; its content field holds
     * editResult as JSON. Setters create an empty one when it is null so that saveConfig has
     * something to write into.
     */
    private var moduleBean: SelfCodeIndexManagerModel.DataBean? = null
    /**
     * Editable settings for group indexes, layout and functions. While it or one of its parts is
     * null, the getters fall back to SelfCodeIndexConfigManager defaults.
     */
    private var editResult: EditResultModel? = null

    /**
     * Formatted into the URL template by buildRequestUrl.
     */
    private val referenceIndexName = "ifind_referenceindex"
    /**
     * Requested by buildModulesRequest and matched by updateFromModules; only a returned module
     * with exactly this name replaces the local state.
     */
    private val moduleName = "self_code_index"
    /**
     * Keys passed to AppProvider.getCompleteUrl, the first for fetching and the next for saving.
     */
    private val getUrlKey = "common_cloud_get_url"
    private val saveUrlKey = "common_cloud_save_url"

    // 数据刷新监听器列表
    private val dataRefreshListeners = Collections.synchronizedList(mutableListOf<DataRefreshListener>())

    /** 本地缓存目录 */
    private val cacheDir: String = EnvironmentUtils.getFilesDirPathWithSlash(CACHE_DIR_NAME)

    /** 初始化加载并请求云端 */
    init {
        // Initializers run top to bottom, so cacheDir is already set when the cache path is built
        // here. The cache is read first so that the getters have data at once; the cloud reply
        // overwrites it later, if it parses.
        loadCachedData()
        requestIndexConfig()
        // From here on, onNameChanged reaches this instance whenever the user changes.
        UserInfoManager.instance.addUserChangeListener(this)
    }

    /** 接收指数行情数据并通知刷新 */
    private val networkClient: NetWorkClinet = object : NetWorkClinet {
        override fun request() {
        }

        // Only table structs are handled; any other struct is ignored and no listener is notified.
        override fun receive(struct: StuffBaseStruct?) {
            if (struct is StuffTableStruct) {
                // The map is keyed by thsCode. A row whose value for id 36018 is null is looked up
                // as "", and a code with no entry updates nothing.
                val map = SelfCodeIndexConfigManager.getInstance().getIndexMap()
                val row = struct.row
                if (row > 0) {
                    for (i in 0 until row) {
                        // The values for ids 10, 34821 and 34818 are stored on the matching bean;
                        // all three ids, and 36018, also appear in COLUMN_ORDER, which
                        // buildQuoteRequestParams sends.
                        val price = struct.getValueById(i, 10)
                        val riseValue = struct.getValueById(i, 34821)
                        val riseRate = struct.getValueById(i, 34818)
                        val thsCode = struct.getValueById(i, 36018) ?: ""
                        val indexBean = map[thsCode]
                        indexBean?.indexPrice = price
                        indexBean?.indexRisePrice = riseValue
                        indexBean?.indexRisePercent = riseRate
                    }
                }
                // Called once for each table struct, even when it has zero rows.
                notifyDataRefreshed()
            }
        }
    }

    /** 添加数据刷新监听器 */
    fun addDataRefreshListener(listener: DataRefreshListener?) {
        // Null listeners and listeners already in the list are skipped, so each registered
        // listener is called once per refresh.
        if (listener != null && !dataRefreshListeners.contains(listener)) {
            dataRefreshListeners.add(listener)
        }
    }

    /** 移除数据刷新监听器 */
    fun removeDataRefreshListener(listener: DataRefreshListener?) {
        // Removing null or an unregistered listener does nothing.
        if (listener != null && dataRefreshListeners.contains(listener)) {
            dataRefreshListeners.remove(listener)
        }
    }

    /** 通知数据刷新 */
    private fun notifyDataRefreshed() {
        // Iterating a synchronized list needs its lock held by hand. Because that lock is held
        // during the callbacks, a listener that adds or removes listeners inside onDataRefreshed
        // changes the list mid-iteration.
        synchronized(dataRefreshListeners) {
            dataRefreshListeners.forEach { it.onDataRefreshed() }
        }
    }

    /** 获取指定分组对应的指数列表 */
    fun getIndexBeans(
        groupId: String,
        isCustom: Boolean,
    ): ArrayList<SelfCodeDefaultConfigModel.IndexBean> {
        // The codes are resolved by getIndexCodes, including its fallbacks, then turned into beans
        // by the config manager.
        val indexCodes = getIndexCodes(groupId, isCustom)
        return SelfCodeIndexConfigManager.getInstance().getIndexBeansByCodes(indexCodes)
    }

    /** 获取分组对应的指数代码，未配置时取默认配置 */
    fun getIndexCodes(
        groupId: String,
        isCustom: Boolean,
    ): ArrayList<String>? {
        // Resolution order: the user's saved codes for this group, else the group's default codes,
        // else the defaults of group "custom". For example, with nothing saved for "g1" and an
        // empty default list for it, the result is getGroupIndexCodes("custom"), which may itself
        // be null.
        val groupIndexs: MutableMap<String, ArrayList<String>>? = editResult?.groupConfig?.groupIndexs
        val configCodes = if (groupIndexs == null) {
            null
        } else {
            groupIndexs[groupId]
        }
        val codes: ArrayList<String>?
        if (configCodes == null || configCodes.isEmpty()) {
            codes = SelfCodeIndexConfigManager.getInstance().getGroupIndexCodes(groupId)
        } else {
            // Saved codes go to beans and back to thsCode strings, so the result holds whatever
            // getIndexBeansByCodes returns for them, and then fillDefaultCodes is applied to it.
            val indexBeans =
                SelfCodeIndexConfigManager.getInstance().getIndexBeansByCodes(configCodes)
            val thsCodes = extractThsCodes(indexBeans)
            codes = SelfCodeIndexConfigManager.getInstance().fillDefaultCodes(thsCodes)
        }
        return if (codes == null || codes.isEmpty()) {
            SelfCodeIndexConfigManager.getInstance().getGroupIndexCodes("custom")
        } else {
            codes
        }
    }

    /** 保存分组的指数列表 */
    fun setGroupIndexes(
        groupId: String,
        list: ArrayList<SelfCodeDefaultConfigModel.IndexBean>?,
    ) {
        // A null or empty list is ignored, so this method can't clear a group; the group's earlier
        // entry stays.
        if (list == null || list.isEmpty()) {
            return
        }
        // moduleBean, editResult and groupConfig are each created only when missing, so saveConfig
        // always has an object to serialize.
        if (moduleBean == null) {
            moduleBean = SelfCodeIndexManagerModel.DataBean()
        }
        if (editResult == null) {
            editResult = EditResultModel()
        }
        if (editResult?.groupConfig == null) {
            editResult?.groupConfig = EditResultModel.GroupConfigData()
        }
        // Assigning the map back attaches a newly created map to groupConfig before the put below.
        val groupIndexs = editResult?.groupConfig?.groupIndexs ?: HashMap()
        editResult?.groupConfig?.groupIndexs = groupIndexs
        // Only thsCodes are stored; a bean with a null thsCode is saved as "".
        groupIndexs[groupId] = extractThsCodes(list)
        saveConfig()
    }

    /** 获取指数列表显示类型，none 按 single 处理 */
    fun getShowType(): String {
        // "multi" is used when nothing is stored, and a stored "none" is returned as "single"; any
        // other stored value is returned unchanged.
        val showType = editResult?.layoutConfig?.showType ?: "multi"
        return if (showType == "none") "single" else showType
    }

    /** 保存指数列表显示类型 */
    fun setShowType(showTypeStr: String?) {
        // Null or empty input is ignored; any other string is stored without checks.
        if (TextUtils.isEmpty(showTypeStr)) {
            return
        }
        if (moduleBean == null) {
            moduleBean = SelfCodeIndexManagerModel.DataBean()
        }
        if (editResult == null) {
            editResult = EditResultModel()
        }
        // Creates the layout with the new type on first use, or else updates only showType on the
        // existing layout.
        if (editResult?.layoutConfig == null) {
            editResult?.layoutConfig = EditResultModel.LayoutData().apply {
                this.showType = showTypeStr
            }
        } else {
            editResult?.layoutConfig?.showType = showTypeStr
        }
        saveConfig()
    }

    /** 获取功能列表：用户配置优先，否则用默认配置 */
    fun getFunctionList(): ArrayList<EditResultModel.FunctionDataBean> {
        // An empty saved list counts as unset, so the defaults are returned.
        val userFunctions = editResult?.functionConfig?.functions
        return if (userFunctions == null || userFunctions.isEmpty()) {
            SelfCodeIndexConfigManager.getInstance().getFunctionBeans()
        } else {
            userFunctions
        }
    }

    /** 获取已启用的功能列表 */
    fun getEnableFunctionList(): ArrayList<EditResultModel.FunctionDataBean> {
        val functions: ArrayList<EditResultModel.FunctionDataBean> = ArrayList()
        for (item in getFunctionList()) {
            // Only a switch of exactly "1" counts as enabled; null or any other value is left out.
            if (item.switch == "1") {
                functions.add(item)
            }
        }
        return functions
    }

    /** 获取已启用的功能数量 */
    fun getEnableFunctionCount(): Int {
        // Same filter as getEnableFunctionList, counted instead of collected.
        var count = 0
        for (item in getFunctionList()) {
            if (item.switch == "1") {
                count += 1
            }
        }
        return count
    }

    /** 保存功能列表变更 */
    fun setFunctionList(functionList: List<EditResultModel.FunctionDataBean>?) {
        // Null or empty input is ignored, so the saved function list can't be emptied here.
        if (functionList == null || functionList.isEmpty()) {
            return
        }
        if (moduleBean == null) {
            moduleBean = SelfCodeIndexManagerModel.DataBean()
        }
        if (editResult == null) {
            editResult = EditResultModel()
        }
        if (editResult?.functionConfig == null) {
            // The first save also sets sortEdit to "1"; later saves leave it alone. The input is
            // copied, so later changes to the caller's list don't reach the stored one.
            editResult?.functionConfig = EditResultModel.FunctionData().apply {
                sortEdit = "1"
                val newList = ArrayList<EditResultModel.FunctionDataBean>()
                newList.addAll(functionList)
                functions = newList
            }
        } else {
            // The existing list is refilled in place, keeping any other references to it in step.
            val functions = editResult?.functionConfig?.functions ?: ArrayList()
            editResult?.functionConfig?.functions = functions
            functions.clear()
            functions.addAll(functionList)
        }
        saveConfig()
    }

    /** 添加/移除分组下的指数并保存 */
    fun updateGroupIndex(
        groupId: String,
        isCustom: Boolean,
        indexCode: String?,
        isAdd: Boolean,
    ) {
        // A null or empty code is ignored.
        if (indexCode.isNullOrEmpty()) {
            return
        }
        if (moduleBean == null) {
            moduleBean = SelfCodeIndexManagerModel.DataBean()
        }
        if (editResult == null) {
            editResult = EditResultModel()
        }
        if (editResult?.groupConfig == null) {
            editResult?.groupConfig = EditResultModel.GroupConfigData()
        }
        val groupIndexs = editResult?.groupConfig?.groupIndexs ?: HashMap()
        editResult?.groupConfig?.groupIndexs = groupIndexs
        // The list is built from the resolved codes, defaults included, so the first edit of a
        // group copies its default list into the user config: defaults ["A","B"] plus an added "C"
        // are saved as ["A","B","C"]. Adding doesn't check for duplicates, and removing drops only
        // the first match.
        val indexCodes = ArrayList<String>()
        val list = getIndexCodes(groupId, isCustom)
        list?.let { indexCodes.addAll(it) }
        if (isAdd) {
            indexCodes.add(indexCode)
        } else {
            indexCodes.remove(indexCode)
        }
        groupIndexs[groupId] = indexCodes
        saveConfig()
    }

    /** 切换用户后刷新缓存与请求配置 */
    override fun onNameChanged(
        oldUser: String?,
        newUser: String?,
    ) {
        // moduleBean must be null here because loadCachedData reads the cache only then;
        // cacheFilePath uses the current user id, so the new user's file is read.
        indexModel = null
        moduleBean = null
        editResult = null
        loadCachedData()
        requestIndexConfig()
    }

    /**
     * The sid callbacks have no work to do.
     */
    override fun onReceiveSid(originSid: String?) {
    }

    override fun onSidChanged(
        oldSid: String?,
        newSid: String?,
    ) {
    }

    /** 拉取用户配置（云端） */
    fun requestIndexConfig() {
        // Posts the modules request to the fetch URL with the app cookie; the state changes only
        // later, inside the callback.
        OkHttpUtils.postString()
            .content(buildModulesRequest())
            .mediaType(MediaType.parse("application/json"))
            .addHeader("Cookie", AppProvider.getCookie(""))
            .url(buildRequestUrl(true))
            .build(null)
            .execute(
                object : Callback {
                    override fun onFailure(
                        call: Call,
                        e: IOException,
                    ) {
                        ElkLogUploadManager.logDebug(
                            "self_stock",
                            "$TAG.requestIndexData(): onFailure",
                        )
                    }

                    override fun onResponse(
                        call: okhttp3.Call,
                        response: okhttp3.Response,
                    ) {
                        // On a non-success status it logs, closes the response and keeps the
                        // current state.
                        if (!response.isSuccessful) {
                            ElkLogUploadManager.logDebug(
                                "self_stock",
                                "$TAG.requestIndexData(): onResponse() is not success",
                            )
                            response.close()
                            return
                        }
                        var resp: String? = null
                        try {
                            // A failed body read is logged and then handled as an empty reply
                            // below.
                            resp = response.body()?.string()
                        } catch (e: IOException) {
                            ElkLogUploadManager.logDebug(
                                "self_stock",
                                "$TAG.requestIndexData(): onResponse() read response body error = ${e.message}"
                            )
                        }
                        if (resp.isNullOrEmpty()) {
                            ElkLogUploadManager.logDebug(
                                "self_stock",
                                "$TAG.requestIndexData(): onResponse() is not success",
                            )
                            return
                        }
                        try {
                            // Parses the reply into state, then caches moduleBean. If the reply
                            // has no module with this name, the earlier moduleBean is cached
                            // again; an exception here is logged.
                            applyIndexModel(resp)
                            saveIndexFile(GsonUtil.toJson(moduleBean) ?: "")
                        } catch (e: Exception) {
                            ElkLogUploadManager.logDebug(
                                "self_stock",
                                "$TAG.requestIndexData(): parse error msg = ${e.message}"
                            )
                        }
                    }
                },
            )
    }

    /** 解析云端返回的配置 */
    private fun applyIndexModel(resp: String?) {
        // Keeps the full response and hands it to updateFromModules, which picks out this module.
        indexModel = GsonUtil.fromJsonClass(resp, SelfCodeIndexManagerModel::class.java)
        updateFromModules(indexModel)
    }

    /** 从缓存读取用户配置 */
    private fun loadCachedData() {
        // The cache is read only while moduleBean is null, that is, once after construction or
        // after a user change; editResult is then parsed from the cached module's content.
        if (moduleBean == null) {
            moduleBean = GsonUtil.fromJsonClass<SelfCodeIndexManagerModel.DataBean>(
                readCacheFile(),
                SelfCodeIndexManagerModel.DataBean::class.java
            )
            editResult = GsonUtil.fromJsonClass<EditResultModel>(
                moduleBean?.content,
                EditResultModel::class.java
            )
        }
    }

    /** 构建模块配置请求 */
    private fun buildModulesRequest(): String {
        // The body has a "modules" array holding moduleName and a "from" field set to FROM_APP.
        return JsonObject().apply {
            add("modules", HexinUtils.getGson().toJsonTree(listOf(moduleName)))
            addProperty("from", FROM_APP)
        }.toString()
    }

    /** 构建保存配置请求 */
    private fun buildSaveRequest(): String {
        return JsonObject().apply {
            addProperty("module", moduleName)
            // "0" is sent while no version is known; uploadIndexConfig stores the version the
            // server returns for the next save.
            addProperty("version", moduleBean?.version ?: "0")
            // 按当前存在的分组筛选指数配置
            val saveModel = EditResultModel()
            // Layout and function settings are sent as they are; only the group entries are
            // filtered.
            saveModel.layoutConfig = editResult?.layoutConfig
            saveModel.functionConfig = editResult?.functionConfig
            val groupConfigData = EditResultModel.GroupConfigData()
            groupConfigData.groupIndexs = HashMap()
            val groups = ArrayList<SelfCodeGroupBean>()
            // Valid ids come from the self group, the custom groups and the default groups.
            // Entries for other ids are left out of the upload but stay in editResult and in the
            // local cache.
            groups.add(SelfCodeCustomGroupManager.getInstance().getSelfGroup())
            groups.addAll(SelfCodeCustomGroupManager.getInstance().getCustomGroups())
            groups.addAll(SelfCodeCustomGroupManager.getInstance().getDefaultGroups())
            val groupIds = ArrayList<String>()
            for (group in groups) {
                groupIds.add(group.id)
            }
            val groupIndexs = editResult?.groupConfig?.groupIndexs
            if (groupIndexs != null) {
                for ((key, value) in groupIndexs) {
                    if (groupIds.contains(key)) {
                        groupConfigData.groupIndexs?.put(key, value)
                    }
                }
            }
            saveModel.groupConfig = groupConfigData
            // The request body carries the serialized save model, filtered to the existing
            // groups.
            addProperty("content", GsonUtil.toJson(saveModel))
            // Marks the request as coming from FROM_APP, as the fetch request does.
            addProperty("from", FROM_APP)
        }.toString()
    }

    /** 上报用户配置到云端 */
    private fun uploadIndexConfig() {
        // Posts the filtered settings to the save URL with the app cookie; nothing waits for the
        // reply.
        OkHttpUtils.postString()
            .content(buildSaveRequest())
            .mediaType(MediaType.parse("application/json"))
            .addHeader("Cookie", AppProvider.getCookie(""))
            .url(buildRequestUrl(false))
            .build(null)
            .execute(object : Callback {
                override fun onFailure(call: okhttp3.Call, e: IOException) {
                    ElkLogUploadManager.logDebug(
                        "self_stock",
                        "$TAG.requestIndexData(): onFailure"
                    )
                }

                override fun onResponse(
                    call: okhttp3.Call,
                    response: okhttp3.Response
                ) {
                    if (!response.isSuccessful) {
                        ElkLogUploadManager.logDebug(
                            "self_stock",
                            "$TAG.requestIndexData(): onResponse() is not success"
                        )
                        response.close()
                        return
                    }
                    var resp: String? = null
                    try {
                        resp = response.body()?.string()
                    } catch (e: IOException) {
                        ElkLogUploadManager.logDebug(
                            "self_stock",
                            "$TAG.requestIndexData(): onResponse() read response body error = ${e.message}"
                        )
                    }
                    if (resp.isNullOrEmpty()) {
                        ElkLogUploadManager.logDebug(
                            "self_stock",
                            "$TAG.requestIndexData(): onResponse() is not success"
                        )
                        return
                    }
                    try {
                        val result = GsonUtil.fromJsonClass(resp, EditSaveResultModel::class.java)
                        // Stores the returned version for the next save; if result or data is
                        // null, the version becomes null and the next request sends "0".
                        moduleBean?.version = result?.data?.version
                    } catch (e: Exception) {
                        ElkLogUploadManager.logDebug(
                            "self_stock",
                            "$TAG.requestIndexData(): parse error msg = ${e.message}"
                        )
                    }
                }
            })
    }

    /** 保存配置到云端与本地缓存 */
    private fun saveConfig() {
        // content is refreshed first so that the upload and the cache both carry the current
        // settings; both run asynchronously.
        moduleBean?.content = GsonUtil.toJson(editResult)
        val config = GsonUtil.toJson(moduleBean) ?: ""
        uploadIndexConfig()
        saveIndexFile(config)
    }

    /** 异步写缓存 */
    private fun saveIndexFile(config: String) {
        // The write runs on HexinThreadPool, and cacheFilePath is read inside the task, at the
        // time it runs.
        HexinThreadPool.execute {
            FileUtils.writeString(File(cacheFilePath), config)
        }
    }

    /** 拼接指数代码与市场列表，返回指数个数 */
    private fun fillStockAndMarketLists(
        stockList: StringBuilder,
        marketList: StringBuilder
    ): Int {
        // Joins stockCode and marketId in map iteration order, with "|" between entries and none
        // after the last: two entries give "A|B" and "m1|m2".
        val indexMap = SelfCodeIndexConfigManager.getInstance().getIndexMap()
        var index = 0
        val count = indexMap.size
        for ((_, value) in indexMap) {
            stockList.append(value.stockCode)
            marketList.append(value.marketId)
            if (index != count - 1) {
                stockList.append("|")
                marketList.append("|")
            }
            index++
        }
        return count
    }

    /** 注册队列并发送请求 */
    fun startQuoteRequest() {
        // Any earlier registration of networkClient is removed before it registers again, so
        // queueId is current; the buffered request and the acknowledged request share one header.
        QueueManagement.removeClient(networkClient)
        val queueId = registerQueueClient(networkClient)
        val header = buildQuoteRequestParams()
        MarketRequest.sendBufferedRequest(
            5213,
            1671,
            queueId,
            header
        )
        MarketRequest.sendRequestWithAck(
            5213,
            1671,
            queueId,
            header,
            true,
            true
        )
    }

    /** 断开队列并注销 */
    fun stopQuoteRequest() {
        // Looks up the id for networkClient and removes the client under that id.
        val queueId = registerQueueClient(networkClient)
        QueueManagement.removeClient(queueId)
    }

    /** 构造行情请求参数 */
    fun buildQuoteRequestParams(): String {
        // rowcount comes from getIndexCount while the stock and market lists come from
        // getIndexMap. The header is key=value lines joined by CRLF, with no CRLF after the last
        // line.
        val count = SelfCodeIndexConfigManager.getInstance().getIndexCount()
        val stockList = StringBuilder()
        val marketList = StringBuilder()
        fillStockAndMarketLists(stockList, marketList)
        return ("startrow=0\r\n" + "sortorder=0\r\n" + "sortid=-1\r\n" + "newrealtime=1\r\n"
                + "update=1\r\n" + "reqtype=0\r\n" + "columnorder=${COLUMN_ORDER}\r\n" + "rowcount="
                + count + "\r\n" + "stocklist=" + stockList + "\r\n" + "marketlist="
                + marketList + "\r\n" + "selfstockcustom=1")
    }

    /** 数据刷新监听接口 */
    interface DataRefreshListener {
        fun onDataRefreshed()
    }

    /** 注册队列监听 */
    private fun registerQueueClient(netWorkClinet: NetWorkClinet): Int {
        // Returns -1 when the queue is full; the exception is only printed, and startQuoteRequest
        // still sends with that id.
        var queueId = -1
        try {
            queueId = QueueManagement.getInstanceId(netWorkClinet)
        } catch (e: QueueFullException) {
            e.printStackTrace()
        }
        return queueId
    }

    /** 本地缓存文件路径（按用户区分） */
    private val cacheFilePath: String
        get() {
            // Concatenates cacheDir, the current user id, "_" and CACHE_FILE_NAME, so each user
            // has a separate cache file.
            return cacheDir + MiddlewareProxy.getUserId() + "_" + CACHE_FILE_NAME
        }

    /** 云端配置读取/保存地址 */
    private fun buildRequestUrl(isGetIndex: Boolean): String {
        // The URL template from AppProvider is filled with referenceIndexName by String.format.
        return String.format(
            AppProvider.getCompleteUrl(if (isGetIndex) getUrlKey else saveUrlKey),
            referenceIndexName
        )
    }

    /** 读取缓存配置 */
    private fun readCacheFile(): String? {
        // A missing file gives "" instead of null.
        val file = File(cacheFilePath)
        var result = ""
        if (file.exists()) {
            result = FileUtils.readString(file)
        }
        return result
    }

    /** 提取指数的 thsCode 列表 */
    private fun extractThsCodes(indexList: ArrayList<SelfCodeDefaultConfigModel.IndexBean>?): ArrayList<String> {
        // A null list gives an empty list; a null thsCode becomes "", so positions stay aligned
        // with the input.
        val codes = ArrayList<String>()
        if (indexList != null) {
            for (indexBean in indexList) {
                codes.add(indexBean.thsCode ?: "")
            }
        }
        return codes
    }

    /** 从云端模块配置中取出本模块的配置 */
    private fun updateFromModules(indexConfigModel: SelfCodeIndexManagerModel?) {
        // If several modules share moduleName, the last one wins; a reply without the module
        // leaves the state unchanged.
        val dataBean = indexConfigModel?.data
        if (dataBean?.modules != null) {
            for (indexModuleBean in dataBean.modules!!) {
                if (indexModuleBean?.module == moduleName) {
                    moduleBean = indexModuleBean
                    editResult = GsonUtil.fromJsonClass<EditResultModel>(
                        indexModuleBean?.content,
                        EditResultModel::class.java
                    )
                }
            }
        }
    }

    /**
     * Kotlin initializes this object on first access, so the cache read, the network request and
     * the listener registration happen on the first getInstance call.
     */
    object InstanceHelper {
        val instance: SelfCodeIndexRequestManager = SelfCodeIndexRequestManager()
    }

    companion object {

        private const val TAG = "SelfCodeIndexRequestManager"
        private const val FROM_APP = "ifind_android"
        private const val CACHE_DIR_NAME = "indexManager"
        private const val CACHE_FILE_NAME = "index_manager.json"
        /**
         * Sent as columnorder in the quote header; receive reads back 10, 36018, 34818 and 34821
         * from these columns.
         */
        private const val COLUMN_ORDER = "55|10|4|35036|35037|36103|36018|34818|34821"

        fun getInstance(): SelfCodeIndexRequestManager {
            return InstanceHelper.instance
        }
    }
}
