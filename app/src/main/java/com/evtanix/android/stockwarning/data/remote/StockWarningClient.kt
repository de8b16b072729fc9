/*
 * Fetches stock alarm data over the middleware request channel and passes the text reply to a
 * listener. request sends a realtime background request for page 1101, tagged with the frame id
 * and with the instance id that QueueManagement gives this client. receive decodes a resource
 * buffer into a string, forwards it when it is not blank, and then removes the client from
 * QueueManagement.
 */
package com.evtanix.android.stockwarning.data.remote

import android.util.Log
import com.evtanix.android.ui.NetWorkClinet
import com.evtanix.middleware.QueueManagement
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.data.mobile.StuffResourceStruct
import com.evtanix.middleware.session.RequestEmitter
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class StockWarningClient(
    val frameId: Int,
    private var mUrlParams: String,
    private val dataReceiveListener: DataReceiveListener
) : NetWorkClinet {

    interface DataReceiveListener {
        fun onDataReceived(response: String)
    }

    override fun receive(struct: StuffBaseStruct?) {
        if (PatchProxy.proxy(arrayOf<Any?>(struct), this, changeQuickRedirect, false, 43533, arrayOf<Class<*>>(StuffBaseStruct::class.java), Void.TYPE).isSupported) {
            return
        }
        // Other struct types, or a null buffer, are ignored and leave the client registered.
        if (struct is StuffResourceStruct && struct.buffer != null) {
            val basestr = String(struct.buffer)
            Log.d("AM_STOCK_WARNING", "StockWarningClient onReceive :$basestr")
            if (basestr.isNotBlank()) {
                dataReceiveListener.onDataReceived(basestr)
            }
            // Removal runs even for a blank body, in which case the listener is not called at all.
            QueueManagement.removeClient(this)
        }
    }

    override fun request() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 43532, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Lines are separated by CRLF, and mUrlParams is inserted as given, e.g. "abc" gives the
        // last line url=abc.
        val requestText = "Host=alarm\r\nflag=get\r\nurl=$mUrlParams"
        RequestEmitter.createRealtimeBuilder()
            .setFrameId(frameId)
            .setPageId(1101)
            .setInstanceId(QueueManagement.getInstanceId(this))
            .setRequestText(requestText)
            .setBackground(true)
            .sendNow()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
