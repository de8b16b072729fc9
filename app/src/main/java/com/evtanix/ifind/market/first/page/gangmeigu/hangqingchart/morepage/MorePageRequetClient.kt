/*
 * Sends a table query to the market request queue and passes the parsed replies to one listener.
 * query stores the frame, page, ids and request text, and then request replaces the client's queue
 * registration and sends the text twice, once buffered and once with acknowledgement. receive
 * parses only StuffTableStruct replies into an HQDataModel, using the ids from the most recent
 * query.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.hangqingchart.morepage

import com.evtanix.android.component.hangqingcenter.HQDataModel
import com.evtanix.android.ui.NetWorkClinet
import com.evtanix.ifind.market.detail.manager.MarketRequest
import com.evtanix.middleware.QueueManagement
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.data.mobile.StuffTableStruct

class MorePageRequetClient : NetWorkClinet {
    private var queueId: Int = NO_ID
    private var listener: TableDataReceiverListener? = null
    var frameId: Int = NO_ID
    var pageId: Int = NO_ID
    var requestText = ""
    var ids: IntArray? = null

    fun query(frameId: Int, pageId: Int, ids: IntArray, requestText: String) {
        this.frameId = frameId
        this.pageId = pageId
        this.requestText = requestText
        this.ids = ids
        request()
    }

    fun setListener(listener: TableDataReceiverListener?) {
        this.listener = listener
    }

    override fun receive(stuffBaseStruct: StuffBaseStruct?) {
        if (stuffBaseStruct is StuffTableStruct) {
            // Replies of any other type are ignored.
            val dataModel = HQDataModel.parseStuffTableStruct(stuffBaseStruct, ids)
            listener?.notifyDataReceive(dataModel)
        }
    }

    override fun request() {
        // The previous queue registration is removed before a new id is taken, so this client
        // keeps only one registration at a time.
        if (queueId != NO_ID) QueueManagement.removeClient(queueId)
        queueId = QueueManagement.getInstanceId(this)
        MarketRequest.sendBufferedRequest(frameId, pageId, queueId, requestText)
        MarketRequest.sendRequestWithAck(frameId, pageId, queueId, requestText, true, true)
    }

    companion object {
        private const val NO_ID = -1
    }
}
