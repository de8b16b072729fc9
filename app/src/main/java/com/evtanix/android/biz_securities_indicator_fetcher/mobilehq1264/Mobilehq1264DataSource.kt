/*
 * Sends a TCP stock-query request for page 1264 through a router-provided request emitter and
 * registers a client to receive the reply. query goes to queryByTcp, which adds three required
 * indicators to the requested set and builds a newline-separated key=value request text with
 * getRequestText. It then registers a Mobilehq1264TcpClient with QueueManagement to get an
 * instance id, and buffers and sends the request under that id. frameId comes from setFrameId, and
 * instantsId keeps the id from the latest query, which cancel uses.
 */
package com.evtanix.android.biz_securities_indicator_fetcher.mobilehq1264

import com.evtanix.android.biz_securities_indicator_fetcher.base.log.Logger
import com.evtanix.android.biz_securities_indicator_fetcher_api.DataSource
import com.evtanix.android.biz_securities_indicator_fetcher_api.MobihqIndicators
import com.evtanix.android.biz_securities_indicator_fetcher_api.MobileHqDataSource
import com.evtanix.android.biz_securities_indicator_fetcher_api.QueryCallback
import com.evtanix.android.biz_securities_indicator_fetcher_model.Indicator
import com.evtanix.android.biz_securities_indicator_fetcher_model.Order
import com.evtanix.android.biz_securities_indicator_fetcher_model.QueryParam
import com.evtanix.middleware.ITCPClient
import com.evtanix.middleware.QueueManagement
import com.evtanix.lib.communication.proxy_api.RequestEmitterProxyApi
import com.sankuai.waimai.router.Router
import com.sankuai.waimai.router.annotation.RouterService

@RouterService(interfaces = [DataSource::class])
class Mobilehq1264DataSource : MobileHqDataSource {
    companion object {
        const val NAME = "Mobilehq1264DataSource"
        const val PAGE_ID = 1264
        const val NEW_LINE = "\n"
        const val SEPARATOR = "|"
        const val DEFAULT_SORT_ID = "-1"
        const val REALTIME_PUSH = "1"
        const val SCHEDULED_PUSH = "0"
        const val CUSTOM_SELF_STOCK = "1"
        const val UPDATE = "1"
    }

    override fun getName(): String = NAME

    /**
     * Stays 0 until setFrameId is called, and every request and cancel uses the current value.
     */
    private var frameId: Int = 0
    /**
     * Stays -1 until the first query, and each later query overwrites it, so cancel targets only
     * the most recent request.
     */
    private var instantsId = -1
    private val proxyApi: RequestEmitterProxyApi? =
        Router.getService(RequestEmitterProxyApi::class.java, "RequestEmitterProxyApiImpl")

    /**
     * 补充每次请求都必须带上的三个指标
     */
    private fun addNecessaryIndicator(indicators: MutableSet<Indicator>) {
        // Added to the caller's set in place, so the same set later gives both the column order
        // and the numeric ids sent with the request.
        val necessaryIndicators =
            listOf(MobihqIndicators.indicator55, MobihqIndicators.indicator4, MobihqIndicators.indicator36103)
        necessaryIndicators.forEach {
            if (!indicators.contains(it)) {
                indicators.add(it)
            }
        }
    }

    private fun getRequestText(queryParam: QueryParam, indicators: List<Indicator>): String {
        //Indicator QueryID
        val sortId = queryParam.sortIndicator?.indicator?.queryId ?: DEFAULT_SORT_ID
        val sortOrder = queryParam.sortIndicator?.order ?: Order.DESCENDING
        //数组的成员之间用“|”间隔
        val columnorder = indicators.joinToString(SEPARATOR) { it.queryId }
        val stocklist = queryParam.securities.joinToString(SEPARATOR) { it.code }
        val marketlist = queryParam.securities.joinToString(SEPARATOR) { it.market }
        // Realtime push is chosen only when unsorted. For example, with no sortIndicator, sortId
        // is "-1" and newrealtime=1, while any sort column gives newrealtime=0.
        val realTime =
            if (sortId == DEFAULT_SORT_ID) REALTIME_PUSH else SCHEDULED_PUSH
        // Without a range, all listed securities are requested. For example, 3 securities and no
        // range give startrow=0 and rowcount=3.
        val row = queryParam.range?.count ?: queryParam.securities.size
        // Every key=value pair ends with a newline, the last one included.
        return StringBuilder()
            .append("startrow=").append(queryParam.range?.startRowIndex ?: 0).append(NEW_LINE)
            .append("rowcount=").append(row).append(NEW_LINE)
            .append("sortid=").append(sortId).append(NEW_LINE)
            .append("sortorder=").append(sortOrder.value).append(NEW_LINE)
            .append("columnorder=").append(columnorder).append(NEW_LINE)
            .append("newrealtime=").append(realTime).append(NEW_LINE)
            .append("selfstockcustom=").append(CUSTOM_SELF_STOCK).append(NEW_LINE)
            .append("stocklist=").append(stocklist).append(NEW_LINE)
            .append("marketlist=").append(marketlist).append(NEW_LINE)
            .append("update=").append(UPDATE).append(NEW_LINE).toString()
    }

    private fun queryByTcp(queryParam: QueryParam, queryCallBack: QueryCallback) {
        val indicators = queryParam.indicators.toMutableSet()
        addNecessaryIndicator(indicators)
        // toInt throws NumberFormatException for a non-numeric queryId. toMutableSet keeps
        // insertion order, so these ids follow the same order as columnorder.
        val ids = indicators.map { it.queryId.toInt() }.toIntArray()
        // The client is registered before sending so the reply can be routed back to it by this
        // id.
        instantsId = QueueManagement
            .getInstanceId(Mobilehq1264TcpClient(indicators.toList(), queryCallBack) as ITCPClient)
        // The request text is buffered under the same frame, page and instance id that the send
        // below uses.
        proxyApi?.addRequestToBuffer(frameId, PAGE_ID, instantsId, getRequestText(queryParam, indicators.toList()))
        if (proxyApi == null) {
            Logger.warn(NAME, "queryByTcp: proxyApi is null")
            return
        }
        proxyApi.sendStockQuery(
            frameId, PAGE_ID, instantsId, getRequestText(queryParam, indicators.toList()), true, false, ids, null, 1
        )
    }

    override fun cancel() {
        // Cancels by frame, page and instance first, then by instance id alone.
        proxyApi?.cancelRequest(frameId, PAGE_ID, instantsId)
        if (proxyApi == null) {
            Logger.warn(NAME, "cancel: proxyApi is null")
            return
        }
        proxyApi.cancelRequestById(instantsId)
    }

    override fun setFrameId(frameId: Int) {
        this.frameId = frameId
    }

    override fun query(queryParam: QueryParam, onCallBack: QueryCallback) {
        queryByTcp(queryParam, onCallBack)
    }
}
