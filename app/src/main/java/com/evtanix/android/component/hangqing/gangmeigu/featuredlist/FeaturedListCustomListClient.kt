/*
 * Sends the Hong Kong/US market home page's watchlist-section request and hands the parsed quote
 * data to the delegate. The caller first stores a HkUsRequestParam through sendRequest and
 * optionally stock/market strings through setStockCodes. Then loadData builds a CRLF-separated
 * key=value text from that state and sends it under request type 1675 for the current frameId.
 * Replies arrive in receive, are parsed against the same filterIds, and are posted through
 * GlobalHandler to the delegate.
 */
package com.evtanix.android.component.hangqing.gangmeigu.featuredlist

import com.evtanix.android.component.hangqingcenter.HQDataModel
import com.evtanix.android.ui.NetWorkClinet
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.market.detail.manager.MarketRequest
import com.evtanix.ifind.market.detail.warrant.morepage.model.HkUsRequestParam
import com.evtanix.ifind.market.first.page.gangmeigu.ICompositeListClient
import com.evtanix.ifind.market.first.page.gangmeigu.ICompositeListDelegate
import com.evtanix.middleware.QueueManagement
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.data.mobile.StuffTableStruct

/**
 * 港美股行情首页自选板块数据客户端
 * 在行情请求回调中写入行情数据，通过委托对象刷新自选板块页面数据
 */
class FeaturedListCustomListClient(private val delegate: ICompositeListDelegate) : NetWorkClinet, ICompositeListClient {

    companion object {
        /**
         * 港美股行情首页自选板块数据请求类型
         */
        const val REQUEST_TYPE = 1675

        /**
         * 将解析后的行情数据回调给委托对象
         */
        private fun notifyModelReceived(client: FeaturedListCustomListClient, model: HQDataModel?) {
            // Called only from the Runnable posted in receive; model is null when the reply could
            // not be parsed.
            client.delegate.onDataUpdated(model)
        }
    }

    /**
     * 当前组件所在的页面 ID
     */
    private var frameId: Int = 0

    /**
     * 请求参数
     */
    private var requestParam: HkUsRequestParam? = null

    /**
     * 外部传入的自选板块代码字符串
     */
    private var stockList: String? = null

    /**
     * 外部传入的自选板块市场 ID 字符串
     */
    private var marketList: String? = null

    /**
     * 追加列顺序参数
     */
    private fun StringBuilder.appendColumnOrder() {
        // filterIds are joined with "|", so [10, 55, 34] yields "columnorder=10|55|34" followed by
        // CRLF. A null or empty list still writes "columnorder=" and CRLF.
        append("columnorder=")
        val filterIds = requestParam?.filterIds
        val length = if (requestParam != null && filterIds != null) filterIds.size else 0
        if (length > 0) {
            requestParam?.filterIds?.forEachIndexed { index, id ->
                append(id)
                // Skips the separator after the last id so the value does not end in "|".
                if (index != length - 1) {
                    append("|")
                }
            }
        }
        append("\r\n")
    }

    /**
     * 追加自选股请求参数
     */
    private fun StringBuilder.appendCustomStockParams() {
        // The leading CRLF ends the "update=1" line written just before, which has no line ending
        // of its own.
        append("\r\n")
        append("selfstockcustom=1")
        append("\r\n")
        // A null stockList or marketList omits its whole line rather than sending an empty value.
        stockList?.let {
            append("stocklist=")
            append(it)
            append("\r\n")
        }
        marketList?.let {
            append("marketlist=")
            append(it)
            append("\r\n")
        }
    }

    /**
     * 构建行情请求参数
     */
    private fun buildRequestParams(): String {
        return StringBuilder().apply {
            appendColumnOrder()
            requestParam?.let {
                append("sortid=")
                append(it.sortType)
                append("\r\n")
                append("newrealtime=0")
                append("\r\n")
                append("sortorder=")
                append(it.sortOrder)
                append("\r\n")
                append("startrow=")
                append(it.startPos)
                append("\r\n")
                append("rowcount=")
                append(it.pageSize)
                append("\r\n")
                append("update=1")
            }
            appendCustomStockParams()
        }.toString()
    }

    /**
     * 发送行情请求
     */
    private fun requestMarketData(isSendRequestNow: Boolean) {
        // Nothing is sent until sendRequest has stored a param with non-null filterIds. The same
        // filterIds are later needed in receive to parse the reply.
        if (requestParam == null || requestParam?.filterIds == null) {
            return
        }
        // The buffered request is always sent. When isSendRequestNow is true, an acknowledged
        // request with the same freshly rebuilt parameters is sent as well.
        MarketRequest.sendBufferedRequest(frameId, REQUEST_TYPE, QueueManagement.getInstanceId(this), buildRequestParams())
        if (isSendRequestNow) {
            MarketRequest.sendRequestWithAck(frameId, REQUEST_TYPE, QueueManagement.getInstanceId(this), buildRequestParams(), true, true)
        }
    }

    /**
     * Only stores the parameters; the request goes out on the next loadData.
     */
    override fun sendRequest(param: HkUsRequestParam?) {
        requestParam = param
    }

    override fun loadData(isFlush: Boolean) {
        requestMarketData(isFlush)
    }

    /**
     * Writes the same field as setFrameId, so either setter changes the frame used by requests and
     * cancellation.
     */
    override fun setFrameId2(frameId: Int) {
        this.frameId = frameId
    }

    fun getFrameId(): Int = frameId

    fun setFrameId(frameId: Int) {
        this.frameId = frameId
    }

    /**
     * 取消行情请求
     */
    private fun cancelMarketRequest() {
        // Cancels using the frameId held at call time, so changing the frame before removeRequest
        // targets the new frame.
        MarketRequest.sendFrameRequest(frameId, REQUEST_TYPE, QueueManagement.getInstanceId(this))
    }

    override fun request() {
        // 请求通过 loadData 发送
    }

    fun setStockCodes(stockCodeStr: String?, marketIdStr: String?) {
        stockList = stockCodeStr
        marketList = marketIdStr
    }

    override fun receive(struct: StuffBaseStruct?) {
        var model: HQDataModel? = null
        val filterIds = requestParam?.filterIds
        // For any other struct type, or when no filterIds are set, model stays null and the
        // delegate is still notified with null.
        if (filterIds != null && struct is StuffTableStruct) {
            model = HQDataModel.parseStuffTableStruct(struct, filterIds)
        }
        // Posting hands the delegate callback to GlobalHandler rather than running it on the
        // thread that delivered receive.
        GlobalHandler.post(Runnable { notifyModelReceived(this@FeaturedListCustomListClient, model) })
    }

    override fun removeRequest() {
        cancelMarketRequest()
    }

}
