/*
 * Sends market plate requests through QueueManagement and MarketRequest, and routes each reply to
 * the model given at construction. requestWith stores frame, page, ids and text and then calls
 * request(). Replies from receive are posted through GlobalHandler before model.updateFromStruct
 * runs. sendPageRequest is a separate frame request that leaves the stored fields untouched.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.plate

import com.evtanix.android.ui.ITCPClient
import com.evtanix.android.ui.NetWorkClinet
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.market.detail.manager.MarketRequest
import com.evtanix.middleware.QueueManagement
import com.evtanix.middleware.data.StuffBaseStruct

/**
 * 公用的tcp请求client，该client没有页面被遮挡逻辑
 */
class PlateTcpClient(val model: IPlateHQDataModel): ITCPClient, NetWorkClinet {

    companion object {
        private const val INVALID = -1

        private fun dispatchStruct(client: PlateTcpClient,
                   struct: StuffBaseStruct?) {
            client.model.updateFromStruct(struct)
        }
    }

    private var frameId = INVALID
    private var pageId = INVALID
    private var ids: IntArray? = null
    private var queueId = INVALID
    private var requestText = ""
    private var needFlush = false


    override fun receive(struct: StuffBaseStruct?) {
        // Posts the dispatch through GlobalHandler instead of calling the model directly from
        // receive.
        GlobalHandler.post { dispatchStruct(this, struct) }
    }

    override fun request() {
        // Does nothing until requestWith has set the frame, page and ids.
        if(pageId != INVALID && frameId != INVALID && ids != null) {
            // Releases the queue id from an earlier call before a new one is taken.
            if(queueId != INVALID) {
                QueueManagement.removeClient(queueId)
            }
            queueId = QueueManagement.getInstanceId(this)

            // Sends the same frame, page, queue id and text twice, first buffered and then with
            // acknowledgement.
            MarketRequest.sendBufferedRequest(frameId, pageId, queueId, requestText)
            MarketRequest.sendRequestWithAck(frameId, pageId, queueId, requestText, true, true)
        }
    }


    /**
     * 大盘请求参数
     */
    fun requestWith(frameId: Int,
                    pageId: Int,
                    ids: IntArray,
                    requestText: String,
                    isNeedFlush: Boolean = false) {
        this.frameId = frameId
        this.pageId = pageId
        this.ids = ids
        this.requestText = requestText
        needFlush = isNeedFlush

        request()
    }

    /**
     * 单页面请求
     */
    fun sendPageRequest(frameId: Int, pageId: Int) {
        // Gets an instance id only for this request and removes the client right after, unlike
        // request(), which keeps queueId until its next call.
        MarketRequest.sendFrameRequest(frameId, pageId, QueueManagement.getInstanceId(this))
        QueueManagement.removeClient(this)
    }


}
