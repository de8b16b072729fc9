/*
 * Fetches one leader row for a featured list over the market request channel and hands the parsed
 * result to a callback. request() builds a plain-text parameter block from requestData and sends
 * it buffered. When isFlush is set it also sends it once more with acknowledgement. receive()
 * later parses the returned table with the ids held in requestData and posts dispatchData to
 * GlobalHandler, which calls the callback stored in that same data. Every method first asks
 * PatchProxy whether a Robust patch replaces it, and if one does it returns the patch's result
 * instead of running its body.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.statistical

import com.evtanix.android.component.hangqing.gangmeigu.statistical.AdvancerRequestData
import com.evtanix.android.component.hangqingcenter.HQDataModel
import com.evtanix.android.ui.NetWorkClinet
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.market.detail.manager.MarketRequest
import com.evtanix.middleware.QueueManagement
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.data.mobile.StuffTableStruct
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class FeaturedListAdvancerClient constructor(
    advancerRequestData: AdvancerRequestData
) : NetWorkClinet {

    /**
     * The manager updates frameId and callback inside this object instead of assigning a new one,
     * so this setter does not run for those updates.
     */
    var requestData: AdvancerRequestData = advancerRequestData
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 82765, arrayOf<Class<*>>(AdvancerRequestData::class.java), Void.TYPE).isSupported)
                return
            field = value
        }

    override fun receive(baseStruct: StuffBaseStruct?) {
        if (PatchProxy.proxy(arrayOf(baseStruct), this, changeQuickRedirect, false, 82766, arrayOf(StuffBaseStruct::class.java), Void.TYPE).isSupported) {
            return
        }
        // Read once so that parsing and dispatch use the same object even if requestData is
        // reassigned meanwhile. Its fields, including callback, can still change before the posted
        // block runs.
        val tmpRequestData = this.requestData
        // A response of any other type, or null, reaches the callback as null.
        val dataModel = if (baseStruct is StuffTableStruct) {
            HQDataModel.parseStuffTableStruct(baseStruct, tmpRequestData.ids)
        } else null
        GlobalHandler.post {
            dispatchData(tmpRequestData, dataModel)
        }
    }

    override fun request() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 82767, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        val id = QueueManagement.getInstanceId(this)
        val tmpRequestData: AdvancerRequestData = this.requestData
        val requestStr = buildRequestParams(tmpRequestData)
        // Both sends carry the same instance id and the same parameter string.
        MarketRequest.sendBufferedRequest(tmpRequestData.frameId, tmpRequestData.pageId, id, requestStr)
        if (tmpRequestData.isFlush) {
            MarketRequest.sendRequestWithAck(tmpRequestData.frameId, tmpRequestData.pageId, id, requestStr, true, true)
        }
    }

    /**
     * 组装请求参数拼接
     */
    private fun buildRequestParams(data: AdvancerRequestData): String {
        val result = PatchProxy.proxy(arrayOf(data), this, changeQuickRedirect, false, 82768, arrayOf<Class<*>>(AdvancerRequestData::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // Example: with rowCount 1 and featuredType "hkzhuban", this gives
        // "startrow=0\r\nrowcount=1\r\nmarketid=24\r\nsortorder=0\r\nsortid=34818".
        return "startrow=0\r\nrowcount=${data.rowCount}\r\nmarketid=${getMarketId(data)}\r\nsortorder=0\r\nsortid=34818"
    }

    /**
     * 获取市场id
     */
    private fun getMarketId(data: AdvancerRequestData): String {
        val result = PatchProxy.proxy(arrayOf(data), this, changeQuickRedirect, false, 82769, arrayOf<Class<*>>(AdvancerRequestData::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        return HkFeaturedAdvancerStockManager.getMarketId(data.featuredType)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        private fun dispatchData(data: AdvancerRequestData, dataModel: HQDataModel?) {
            if (PatchProxy.proxy(arrayOf(data, dataModel), null, changeQuickRedirect, true, 82770, arrayOf<Class<*>>(AdvancerRequestData::class.java, HQDataModel::class.java), Void.TYPE).isSupported) {
                return
            }
            // The callback is read from the data object only now, so a callback set by getClient
            // after the request went out receives this result.
            data.callback.notifyDataReceive(dataModel)
        }
    }
}
