/*
 * Fetches a stock's related-group JSON over HTTP, turns it into an ordered list of
 * OverlapGroupInfo groups, and posts that list to the listener on the main thread. It also keeps
 * one up-and-down label push subscription per call to requestUpDownLabel, and it requests code and
 * zdf columns for every valid stock in the groups given to updateGroupInfo, which it converts to
 * percent texts and colors. Shared state is the batch of pending request ids with the page id they
 * were sent under, plus the label client's instance id. updateGroupInfo cancels the previous batch
 * before sending a new one, and release cancels the current batch.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.overlap.list.data

import android.graphics.Color
import com.evtanix.android.base_common_util.CookieUpdateHelper
import com.evtanix.android.base_common_util.StockMarketUtils
import com.evtanix.android.base_common_util.constant.ProtocalDef
import com.evtanix.android.base_common_util.serialize.gson.GsonUtil
import com.evtanix.android.biz_quote.core.component.fenshitab.overlap.OverlapCbas
import com.evtanix.android.biz_quote.core.component.fenshitab.overlap.OverlapGroupInfo
import com.evtanix.android.biz_quote.core.component.fenshitab.overlap.OverlapListDataListener
import com.evtanix.android.biz_quote.core.component.fenshitab.overlap.OverlapListDataModel
import com.evtanix.android.biz_quote.core.component.fenshitab.overlap.OverlapMode
import com.evtanix.android.biz_quote.core.component.fenshitab.overlap.list.OverlapGroup
import com.evtanix.android.biz_quote.core.component.fenshitab.overlap.list.OverlapJumpTitleLabel
import com.evtanix.android.biz_quote.core.component.fenshitab.overlap.list.OverlapStockInfo
import com.evtanix.android.component.pankou.zhishu.CustomListParam
import com.evtanix.hxutils.GlobalHandler
import com.evtanix.hxutils.HexinThreadPool
import com.evtanix.hxutils.util.StringUtils
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.ifind.elk.ElkLogUploadManager
import com.evtanix.ifind.market.detail.quotation.relatedplate.bankuai.UpAndDownDataUtils
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.middleware.ITCPClient
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.middleware.QueueManagement
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.data.mobile.StuffResourceStruct
import com.evtanix.middleware.data.mobile.StuffTableStruct
import com.evtanix.middleware.session.RequestEmitter
import com.evtanix.net.okhttp.OkHttpUtils
import com.landevex.utils.UnifyUrlManager
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil

/**
 * The mode is read only in parseResponse, where it decides whether the common group is built.
 */
class OverlapListDataImpl(dataListener: OverlapListDataListener?, overlapMode: OverlapMode) : OverlapListDataModel {

    /**
     * Every callback goes through a null-safe call, so results are dropped silently while no
     * listener is registered; registerListener replaces it.
     */
    private var dataListener: OverlapListDataListener? = dataListener

    private val overlapMode: OverlapMode = overlapMode

    /**
     * Holds the QueueManagement ids of table requests that updateGroupInfo actually sent; emptied
     * only by cancelPendingRequests.
     */
    private val pendingRequestIds = mutableListOf<Int>()

    /**
     * The same message id goes to both send calls and to removeRequest, so the three must stay
     * equal for cancellation to match.
     */
    private val requestMsgId = 4118

    private var requestPageId = 0

    /**
     * Holds the last parsed label map; each push overwrites it.
     */
    private var upAndDownLabels: Map<String, Int>? = null

    /**
     * Stays 0 until the first subscription; requestRelateList sends an unsubscribe only when this
     * is non-zero.
     */
    private var upAndDownRequestId = 0

    override fun registerListener(listener: OverlapListDataListener?) {
        dataListener = listener
    }

    /**
     * Only the table requests from updateGroupInfo are cancelled here; the label subscription is
     * ended through requestRelateList.
     */
    override fun release() {
        cancelPendingRequests()
    }

    /**
     * Loads the related-group JSON for one stock; its result reaches onReceiveRelateList through
     * parseResponse, not onReceiveZdf.
     */
    override fun requestZdf(code: String, marketId: String) {
        if (StringUtils.isEmptyOrDashes(code) || StringUtils.isEmptyOrDashes(marketId)) {
            return
        }
        val url = UnifyUrlManager.getInstance().getUrl(R.string.get_relate_overlap_list_v2)
        // The URL template is filled with code first and marketId second, in that order.
        val formattedUrl = url.format(code, marketId)
        // Both the HTTP call and parseResponse run on a pool thread; only postRelateList moves to
        // the main thread.
        HexinThreadPool.execute3 {
            val cookie = CookieUpdateHelper.getCookie()
            parseResponse(OkHttpUtils.get().url(formattedUrl)
                    .addHeader("Cookie", cookie).build().executeForString(), marketId)
        }
    }

    /**
     * Ends the label push: it sends an unsubscribe that carries the same instance id as the
     * subscription, then drops the queue client; removeClient runs even when no unsubscribe was
     * sent.
     */
    override fun requestRelateList(stockInfo: EQBasicStockInfo?) {
        if (stockInfo != null && upAndDownRequestId != 0) {
            HXLog.fenshiPankouTabLogger().i(TAG, "stopUpAndDownRequest")
            // The text matches the one in subscribeUpAndDown except for the action line, with
            // key=value lines separated by CRLF.
            val requestString = ("key=upanddownlabel\r\naction=unsubscribe\r\nstockcode=${stockInfo.mStockCode}"
                    + "\r\nmarketcode=${stockInfo.mMarket}\r\n")
            // Page id, frame id and request type mirror subscribeUpAndDown, so the unsubscribe
            // goes out with the same routing values as the subscribe.
            val request = RequestEmitter.createRealtimeBuilder()
                    .setPageId(6001)
                    .setFrameId(1002)
                    .setInstanceId(upAndDownRequestId)
                    .setRequestType(262144)
            request.setRequestText(requestString).setAutoRequest(true).setBlocking(false).sendNow()
        }
        QueueManagement.removeClient(upAndDownRequestId)
    }

    /**
     * A null stock or an invalid code or market leaves any current subscription untouched.
     */
    override fun requestUpDownLabel(stockInfo: EQBasicStockInfo?) {
        if (stockInfo == null || !stockInfo.isStockCodeValiable()
                || !stockInfo.isMarketIdValiable()
        ) {
            return
        }
        // This must run before subscribeUpAndDown, which overwrites upAndDownRequestId; in the
        // reverse order the new subscription would be the one cancelled, and a repeated call would
        // pile up clients instead of replacing them.
        requestRelateList(stockInfo)
        subscribeUpAndDown(stockInfo)
    }

    private fun subscribeUpAndDown(stockInfo: EQBasicStockInfo) {
        val requestString = (
                "key=upanddownlabel\r\naction=subscribe"
                        + "\r\nstockcode=${stockInfo.mStockCode}"
                        + "\r\nmarketcode=${stockInfo.mMarket}\r\n"
                )
        // The anonymous client is registered with QueueManagement, and the returned id tags the
        // request below so that replies for it reach receive.
        upAndDownRequestId = QueueManagement.getInstanceId(object : ITCPClient {
            override fun request() {
            }

            override fun receive(struct: StuffBaseStruct) {
                // Other struct types are ignored; stockInfo is the one captured at subscribe time,
                // so labels are parsed against the subscribed code.
                if (struct is StuffResourceStruct) {
                    val stockCode = stockInfo.mStockCode
                    upAndDownLabels = parseUpAndDownLabels(struct, stockCode)
                    // The listener is called directly from receive, without being posted to the
                    // main thread as postRelateList does.
                    dataListener?.onReceiveUpDownLabel(upAndDownLabels)
                }
            }
        })
        val builder = RequestEmitter.createRealtimeBuilder()
                .setPageId(6001)
                .setFrameId(1002)
                .setInstanceId(upAndDownRequestId)
                .setRequestType(262144)
        builder.setRequestText(requestString).setAutoRequest(true).setBlocking(false).sendNow()
    }

    private fun parseUpAndDownLabels(struct: StuffResourceStruct, stockCode: String): Map<String, Int> {
        // Only a resource of type 5 is parsed; any other type gives an empty map, so the listener
        // gets an empty map rather than the previous labels.
        if (struct.type != 5) {
            return HashMap()
        }
        // The raw buffer is decoded as UTF-8 and trimmed before UpAndDownDataUtils parses it.
        val resourceText: String = struct.buffer.toString(Charsets.UTF_8).trim()
        return UpAndDownDataUtils.parseUpAndDownMap(stockCode, resourceText)
    }

    /**
     * An empty list keeps the running requests; a non-empty one cancels the previous batch first,
     * so only the latest groups' pushes reach onReceiveZdf.
     */
    override fun updateGroupInfo(groupInfoList: List<OverlapGroupInfo>) {
        if (groupInfoList.isEmpty()) {
            return
        }
        cancelPendingRequests()
        val requestId = QueueManagement.getInstanceId(object : ITCPClient {
            override fun request() {
            }

            override fun receive(struct: StuffBaseStruct) {
                handleZdfTable(struct)
            }
        })
        val requestParam = buildRequestParam(groupInfoList)
        if (requestParam != null) {
            // The column order, code then zdf, matches the order given in buildRequestParam.
            val requestFields = intArrayOf(
                    CurveNeedProxyUtil.curveNeedProxyApi.HQDataConstant_HQ_CODE(),
                    CurveNeedProxyUtil.curveNeedProxyApi.HQDataConstant_HQ_ZHANGDIEFU()
            )
            requestPageId = getCurrentPageId()
            // Both calls carry the same page id, message id, instance id, query string and fields,
            // and cancelPendingRequests later removes by that same page, message and instance
            // triple.
            MiddlewareProxy.sendRequestWithIds(
                    requestPageId, requestMsgId, requestId, requestParam,
                    true, false, requestFields, 1
            )
            MiddlewareProxy.requestRealDataWithList(
                    requestPageId, requestMsgId, requestId, requestParam,
                    requestFields, null, 1
            )
            // The id is recorded only when a request was sent; if the parameters are null, the id
            // is removed from the queue instead.
            pendingRequestIds.add(requestId)
        } else {
            QueueManagement.removeClient(requestId)
        }
    }

    private fun getCurrentPageId(): Int = CurveNeedProxyUtil.curveNeedProxyApi.UIFrameUtils_getCurrentPageId()

    /**
     * Cancellation uses the page id that was current when the requests were sent.
     */
    private fun cancelPendingRequests() {
        // Each id is dropped both from the queue and from the middleware request table.
        for (requestId in pendingRequestIds) {
            QueueManagement.removeClient(requestId)
            MiddlewareProxy.removeRequest(requestPageId, requestMsgId, requestId)
        }
        pendingRequestIds.clear()
    }

    /**
     * Collects code and market pairs across all groups; each group's stockList is read while
     * holding that group's lock, so a writer using the same lock cannot change it mid-read.
     */
    private fun buildRequestParam(groupInfoList: List<OverlapGroupInfo>): String? {
        val codes = mutableListOf<String>()
        val marketIds = mutableListOf<String>()
        var requestCount = 0
        for (item in groupInfoList) {
            synchronized(item.lock) {
                for (stockInfo in item.stockList) {
                    // Entries failing either check are skipped; for example, three stocks with one
                    // invalid give two codes and a requestCount of 2.
                    if (stockInfo.isStockCodeValiable() && stockInfo.isMarketIdValiable()) {
                        val code = stockInfo.stockCode
                        codes.add(code)
                        val marketId = stockInfo.marketId
                        marketIds.add(marketId)
                        requestCount++
                    }
                }
            }
        }
        // A null result makes updateGroupInfo remove its freshly created client without sending
        // anything.
        if (codes.isEmpty() || marketIds.isEmpty() || codes.size != marketIds.size) {
            ElkLogUploadManager.logDebug(
                TAG,
                "request param is empty or size not equal, stockCodeValue size:${codes.size}, marketValue size:${marketIds.size}"
            )
            return null
        }
        // The query asks for rows 0 through requestCount minus 1, with code and zdf columns and
        // codes paired to market ids by position.
        return CustomListParam.create("g_hangqing_handicap_tab")
            .setStartRow(0)
            .setRowCount(requestCount)
            .addColumnOrderArray(
                CurveNeedProxyUtil.curveNeedProxyApi.HQDataConstant_HQ_CODE(),
                CurveNeedProxyUtil.curveNeedProxyApi.HQDataConstant_HQ_ZHANGDIEFU()
            )
            .addCodes(codes, marketIds)
            .setTimePush(1)
            .toQueryString()
    }

    /**
     * Non-table structs are ignored; data and colors are both mapped from zdfValue, so they match
     * it in length and order.
     */
    private fun handleZdfTable(stuffBaseStruct: StuffBaseStruct) {
        if (stuffBaseStruct is StuffTableStruct) {
            val codeValue = stuffBaseStruct.getData(CurveNeedProxyUtil.curveNeedProxyApi.HQDataConstant_HQ_CODE())
            val zdfValue = stuffBaseStruct.getData(CurveNeedProxyUtil.curveNeedProxyApi.HQDataConstant_HQ_ZHANGDIEFU())
            val data = appendPercentSign(zdfValue)
            val colors = toColorArray(zdfValue)
            dataListener?.onReceiveZdf(codeValue, data, colors)
        }
    }

    /**
     * Strips every percent sign, trims, and adds one percent sign back only if the rest parses as
     * a number: "1.25" becomes "1.25%", " 2.3% " becomes "2.3%", and "--" stays "--". A null array
     * returns null.
     */
    private fun appendPercentSign(dataArray: Array<String>?): Array<String>? {
        return dataArray?.map {
            val percentageText = it.replace("%", "").trim()
            val percentageValue = percentageText.toDoubleOrNull()
            percentageValue?.let { value -> "${percentageText}%" } ?: it
        }?.toTypedArray()
    }

    /**
     * The sign decides the color: "1.5%" gives RED, "-0.8%" gives GREEN, and "0.00" or "--" gives
     * WHITE, because parsePercent returns 0.0 for them.
     */
    private fun toColorArray(dataArray: Array<String>?): IntArray? {
        return dataArray?.map { percentageStr ->
            val percentValue = parsePercent(percentageStr)
            when {
                percentValue > 0 -> Color.RED
                percentValue < 0 -> Color.GREEN
                else -> Color.WHITE
            }
        }?.toIntArray()
    }

    private fun parsePercent(str: String?): Double {
        // Null, blank or non-numeric text all give 0.0.
        return (str?.replace("%", "")?.trim() ?: "").toDoubleOrNull() ?: 0.0
    }

    private fun parseResponse(json: String, marketId: String) {
        val response = GsonUtil.fromString(json, OverlapRes::class.java)
        // On a parse failure or an unsuccessful response, null is posted so the listener still
        // hears back; a success with null data posts an empty list.
        if (response == null || !response.isSuccess()) {
            ElkLogUploadManager.logDebug(TAG, "PanKouRelateRes parse failed")
            postRelateList(null)
            return
        }
        // The order of the add calls below sets the display order: common, industry, GaiNian,
        // location, domestic and abroad futures, fund, then index.
        val groupList = mutableListOf<OverlapGroupInfo>()
        response.data?.let { responseData ->
            val excludeCommonTab = overlapMode == OverlapMode.PAN_KOU_TAB
                    && (
                    StockMarketUtils.arrayContains(ProtocalDef.marketCodesE2, marketId) ||
                            StockMarketUtils.arrayContains(ProtocalDef.marketCodesM0, marketId)
                    )
            if (!excludeCommonTab) {
                addStockGroup(groupList, responseData.getCommonList(), OverlapGroup.GROUP_COMMON)
            }
            // Unlike addStockGroup, this always adds a group, even when both industry entries are
            // missing.
            addIndustryGroups(groupList, responseData)
            addGaiNianGroup(groupList, responseData.gaiNianList)
            // The single location bean is wrapped as a one-element list so it can share
            // addStockGroup.
            addStockGroup(groupList, responseData.location?.let { listOf(it) }, OverlapGroup.GROUP_LOCATION)
            addFuturesGroups(responseData, groupList)
            addStockGroup(groupList, responseData.etfList, OverlapGroup.GROUP_FUND)
            addStockGroup(groupList, responseData.indexList, OverlapGroup.GROUP_INDEX)
        }
        postRelateList(groupList)
    }

    private fun addFuturesGroups(
        dataBean: OverlapRes.DataBean,
        groupInfoList: MutableList<OverlapGroupInfo>
    ) {
        // The domestic group gets a title label only if it was added (a non-null return) and
        // analyseUrl is non-empty; the abroad group is added independently.
        dataBean.futures?.let { futures ->
            addStockGroup(groupInfoList, futures.domesticFutures, OverlapGroup.GROUP_DOMESTIC_FUTURES)
                ?.let { groupInfo ->
                    futures.analyseUrl?.let {
                        if (it.isNotEmpty()) {
                            val analysisLabel = OverlapJumpTitleLabel(R.drawable.icon_overlap_impact_analysis, it)
                            groupInfo.titleLabel = analysisLabel
                        }
                    }
                }
            addStockGroup(groupInfoList, futures.abroadFutures, OverlapGroup.GROUP_ABROAD_FUTURES)
        }
    }

    private fun addGaiNianGroup(
        groupInfoList: MutableList<OverlapGroupInfo>,
        itemList: List<OverlapRes.StockBean>?
    ) {
        // A null or empty list adds no group.
        if (itemList.isNullOrEmpty()) {
            return
        }
        val groupInfo = OverlapGroupInfo().apply {
            group = OverlapGroup.GROUP_GAI_NIAN
        }
        itemList.forEach { gaiNian ->
            if (!gaiNian.isValid()) {
                return@forEach
            }
            val stock = OverlapStockInfo(gaiNian.name, gaiNian.code, gaiNian.market, gaiNian.label)
            stock.cbasStatus = OverlapCbas.OverlapItemType.GAI_NIAN
            groupInfo.addStock(stock)
            // Each concept is added first and its leader is appended right after it, keeping
            // concept-then-leader pairs.
            setLeadingStock(gaiNian, stock, groupInfo)
        }
        // An odd-sized group gets a trailing empty entry, so the rows stay in pairs.
        groupInfo.padEmptyStock()
        groupInfoList.add(groupInfo)
    }

    private fun setLeadingStock(
        gaiNian: OverlapRes.StockBean,
        stock: OverlapStockInfo,
        groupInfo: OverlapGroupInfo
    ) {
        val information = gaiNian.leadingStock
        // A missing or invalid leader falls back to the entry returned by
        // groupInfo.padEmptyStock(), which also becomes leadingStockInfo.
        if (information == null || !information.isValid()) {
            stock.leadingStockInfo = groupInfo.padEmptyStock()
        } else {
            val informationStock =
                OverlapStockInfo(information.name, information.code, information.market)
            informationStock.cbasStatus = OverlapCbas.OverlapItemType.GAI_NIAN_LEAD
            stock.leadingStockInfo = informationStock
            groupInfo.addStock(informationStock)
        }
    }

    private fun addStockGroup(
        groupInfoList: MutableList<OverlapGroupInfo>,
        itemList: List<OverlapRes.StockBean>?,
        groupIndex: OverlapGroup
    ): OverlapGroupInfo? {
        // A null or empty list adds no group and returns null, which callers use to skip follow-up
        // work. A list whose items are all invalid still adds a group, with no stocks.
        if (itemList.isNullOrEmpty()) {
            return null
        }
        val groupInfo = OverlapGroupInfo()
        groupInfo.group = groupIndex
        itemList.forEach { responseItem ->
            if (!responseItem.isValid()) {
                return@forEach
            }
            val stockInfo = OverlapStockInfo(
                responseItem.name, responseItem.code, responseItem.market,
                responseItem.label
            )
            // The item type follows the group; any group not listed, such as GaiNian or industry,
            // maps to OTHER.
            stockInfo.cbasStatus = when (groupIndex) {
                OverlapGroup.GROUP_COMMON -> OverlapCbas.OverlapItemType.COMMON
                OverlapGroup.GROUP_LOCATION -> OverlapCbas.OverlapItemType.LOCATION
                OverlapGroup.GROUP_FUND -> OverlapCbas.OverlapItemType.ETF
                OverlapGroup.GROUP_INDEX -> OverlapCbas.OverlapItemType.INDEX
                OverlapGroup.GROUP_DOMESTIC_FUTURES -> OverlapCbas.OverlapItemType.DOMESTIC_FUTURES
                OverlapGroup.GROUP_ABROAD_FUTURES -> OverlapCbas.OverlapItemType.ABROAD_FUTURES
                else -> OverlapCbas.OverlapItemType.OTHER
            }
            groupInfo.addStock(stockInfo)
        }
        // Padding is applied once, after all items have been added.
        groupInfo.padEmptyStock()
        groupInfoList.add(groupInfo)
        return groupInfo
    }

    private fun addIndustryGroups(
        groupInfoList: MutableList<OverlapGroupInfo>,
        dataBean: OverlapRes.DataBean
    ) {
        // Holds the L2 industry and its valid leader, then the L3 industry labelled as a sub
        // industry, with padding after each part.
        val groupInfo = OverlapGroupInfo()
        groupInfo.group = OverlapGroup.GROUP_INDUSTRY
        dataBean.industryL2?.let { industryL2 ->
            if (industryL2.isValid().not()) {
                return@let
            }
            val industryL2Stock =
                OverlapStockInfo(industryL2.name, industryL2.code, industryL2.market)
            industryL2Stock.cbasStatus = OverlapCbas.OverlapItemType.INDUSTRY
            groupInfo.addStock(industryL2Stock)
            val leadingStockBean = industryL2.leadingStock
            if (leadingStockBean != null && leadingStockBean.isValid()) {
                val leadingStockBeanInfo = OverlapStockInfo(
                    leadingStockBean.name,
                    leadingStockBean.code,
                    leadingStockBean.market
                )
                leadingStockBeanInfo.cbasStatus = OverlapCbas.OverlapItemType.INDUSTRY_LEAD
                groupInfo.addStock(leadingStockBeanInfo)
            }
        }
        // Padding after the L2 part, before L3 is added, keeps L3 from sharing a pair with L2 or
        // its leader.
        groupInfo.padEmptyStock()
        dataBean.industryL3?.let {
            if (it.isValid().not()) {
                return@let
            }
            val industryL3Stock = OverlapStockInfo(it.name, it.code, it.market)
            industryL3Stock.subName = CurveNeedProxyUtil.curveNeedProxyApi.EtfUtil_getString(R.string.sub_industry)
            industryL3Stock.cbasStatus = OverlapCbas.OverlapItemType.INDUSTRY
            groupInfo.addStock(industryL3Stock)
        }
        groupInfo.padEmptyStock()
        groupInfoList.add(groupInfo)
        // The raw L2 and L3 codes are passed on even when those beans failed isValid, or are null.
        CurveNeedProxyUtil.curveNeedProxyApi.HQAimeManager_INSTANCE_updatePankouIndustry(
            dataBean.industryL2?.code,
            dataBean.industryL3?.code
        )
    }

    /**
     * A null list means a failed request; an empty list means the request succeeded with no data.
     */
    private fun postRelateList(groupInfoList: List<OverlapGroupInfo>?) {
        GlobalHandler.postToMain {
            dataListener?.onReceiveRelateList(groupInfoList)
        }
    }

    companion object {
        /**
         * Used as the tag for both HXLog and Elk debug logs.
         */
        private const val TAG = "PanKou_relate_list_data_model"
    }
}
