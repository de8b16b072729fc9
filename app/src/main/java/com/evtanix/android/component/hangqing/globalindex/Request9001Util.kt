/*
 * Wraps quote requests aimed at target 9001 and keeps the PIPMananger instance list in step with
 * the clients that send them. sendRequest passes to sendRequestWithBackground with background off.
 * That method registers the client's instance id with PIPMananger first, then sends the request
 * carrying the self-stock ids together with all registered PIPMananger instances. The two remove
 * methods undo both the PIPMananger and the QueueManagement registration, so a client registered
 * by a send is released through one of them.
 */
package com.evtanix.android.component.hangqing.globalindex

import com.evtanix.android.biz_quote.charts.pip.PIPMananger
import com.evtanix.android.component.SelfStockTab
import com.evtanix.android.ui.ITCPClient
import com.evtanix.middleware.QueueManagement
import com.evtanix.middleware.session.RequestEmitter
import com.landevex.utils.CommonUtils

object Request9001Util {

    /**
     * 发送消息
     * @param protocalId
     * @param requestText
     */
    fun sendRequest(protocalId: Int, tcpClient: ITCPClient, requestText: String) {
        sendRequestWithBackground(protocalId, tcpClient, requestText, false)
    }

    /**
     * @param protocalId
     * @param requestBackground 是否请求后台数据
     */
    fun sendRequestWithBackground(protocalId: Int, tcpClient: ITCPClient, requestText: String,
                                  requestBackground: Boolean) {
        // Registering before the id list is built puts the requesting client's own instance id
        // into the ids sent with this very request.
        PIPMananger.getInstance().addInstance(QueueManagement.getInstanceId(tcpClient))
        // The attached instance ids combine the self-stock tab's ids with every instance
        // PIPMananger currently holds.
        val stockIds = CommonUtils.concatIntArrays(SelfStockTab.getSelfStockIds(),
                PIPMananger.getInstance().instances)
        RequestEmitter.createHq2Builder()
                .setBackground(requestBackground)
                .setTargetWithClient(9001, protocalId, tcpClient, requestText)
                .setInstanceIds(stockIds)
                .sendNow()
    }

    /**
     * 移除实例
     * @param tcpClient
     */
    fun removeTcpClient(tcpClient: ITCPClient) {
        // The instance id is looked up before the client is removed from QueueManagement.
        PIPMananger.getInstance().removeInstance(QueueManagement.getInstanceId(tcpClient))
        QueueManagement.removeClient(tcpClient)
    }

    /**
     * 移除实例
     * @param instanceId
     */
    fun removeInstance(instanceId: Int) {
        PIPMananger.getInstance().removeInstance(instanceId)
        QueueManagement.removeClient(instanceId)
    }
}
