/*
 * Requests realtime data for the given frame on page 4075 and passes the text reply to a listener.
 * The request carries the instance id that QueueManagement assigns to this client. A reply is
 * handled only when it is a resource struct with a buffer; in that case the client removes itself
 * from the queue, so it serves a single response.
 */
package com.evtanix.android.biz_hangqing.subbiz.stockrank.data

import android.util.Log
import com.evtanix.android.stockwarning.data.remote.StockWarningClient
import com.evtanix.android.ui.NetWorkClinet
import com.evtanix.middleware.QueueManagement
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.data.mobile.StuffResourceStruct
import com.evtanix.middleware.session.RequestEmitter

class StockRankingClient(
    val frameId: Int,
    private val dataReceiveListener: StockWarningClient.DataReceiveListener
) : NetWorkClinet {

    override fun receive(struct: StuffBaseStruct?) {
        if (struct is StuffResourceStruct) {
            // String(ByteArray) decodes the buffer as UTF-8.
            struct.buffer?.let { String(it) }?.let {
                Log.i("AM_STOCK_WARNING", "StockRankingClient onReceive :$it")
                if (it.isNotBlank()) {
                    dataReceiveListener.onDataReceived(it)
                }
                // Removal happens for blank replies too, but not for other struct types or a null
                // buffer, which leave the client registered.
                QueueManagement.removeClient(this)
            }
        }
    }

    override fun request() {
        RequestEmitter.createRealtimeBuilder().setFrameId(frameId).setPageId(4075)
            .setInstanceId(QueueManagement.getInstanceId(this))
            .setRealtime(true).sendNow()
    }
}
