/*
 * Fetches the featured stock list and delivers it both to a shared cache and to a single optional
 * listener. request() sends two requests for the function id on the frame in frameId, and nothing
 * is sent until that frame id is set. Each reply arrives in receive() as a UTF-8 JSON buffer,
 * which is parsed into a GGTStockListBean. The bean is cached in GGTFeaturedListManager before the
 * listener is notified.
 */
package com.evtanix.android.component.hangqing.gangmeigu.featuredlist

import com.evtanix.android.ui.NetWorkClinet
import com.evtanix.ifind.market.detail.manager.MarketRequest
import com.evtanix.ifind.market.first.page.gangmeigu.featuredlist.GGTStockListBean
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.evtanix.middleware.QueueManagement
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.data.mobile.StuffResourceStruct
import kotlin.text.Charsets

class GGTStockListClient:NetWorkClinet{
    private var callback : GGTStockListCallback? = null
    /**
     * -1 means no frame yet, and request() stays silent until a caller assigns a real id.
     */
    var frameId = -1

    companion object{
        const val FUNCTION_ID = 4110
    }

    fun setCallback(callback: GGTStockListCallback){
        this.callback = callback
    }

    override fun receive(stuffBaseStruct: StuffBaseStruct?) {
        if(stuffBaseStruct is StuffResourceStruct){
            val buffer = stuffBaseStruct.buffer
            val jsonString = String(buffer, Charsets.UTF_8)
            val bean = GsonUtil.fromJsonClass(jsonString,GGTStockListBean::class.java)
            // Cached before the callback runs, so a listener that reads the manager already sees
            // this bean.
            GGTFeaturedListManager.setCachedStockList(bean)
            callback?.onStockListReceived(bean)
        }
    }

    override fun request() {
        if (frameId != -1){
            MarketRequest.sendBufferedRequest(frameId, FUNCTION_ID,
                QueueManagement.getInstanceId(this), "")
            // Follows the buffered request on the same frame, function id and queue instance, also
            // with an empty parameter string.
            MarketRequest.sendRequestWithAck(
                frameId, FUNCTION_ID,
                QueueManagement.getInstanceId(this), "", true, true)
        }
    }

}
