/*
 * Asks the quote server for the current US pre/post-market stage and posts the stage code to the
 * supplied Handler. The inner client is registered with the picture-in-picture manager before each
 * realtime request. Replies come back through receive, which keeps only a first data cell that
 * parses as an integer. stopRequests undoes the registration and removes the client from the
 * request queue.
 */
package com.evtanix.android.component.hangqing.hkus

import android.os.Handler
import com.evtanix.android.biz_quote.charts.pip.PIPMananger
import com.evtanix.android.component.SelfStockTab
import com.evtanix.android.ui.NetWorkClinet
import com.evtanix.ifind.tool.util.toIntOrDefault
import com.evtanix.middleware.QueueManagement
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.data.mobile.StuffTableStruct
import com.evtanix.middleware.session.RequestEmitter
import com.landevex.utils.CommonUtils

class UsHqPrePostStateRequestManager(
    private val mHandler: Handler
) {

    companion object {

        /**
         * The Handler receives this as the message's what value, with the Int stage code as its
         * obj.
         */
        const val MSG_STATE_UPDATE = 1

        private const val tag = "AutoApplyStockManager"

        private const val marketCodeParams = "marketcode=184\r\n"

        /**
         * Parsing returns this when the first cell is not an integer, and such replies are dropped
         * rather than posted.
         */
        private const val INVALID_VALUE = -2
    }

    // Instances of the self-stock page combined with those of the picture-in-picture quotes
    private val realInstances: IntArray
        get() = CommonUtils.concatIntArrays(SelfStockTab.getSelfStockIds(), PIPMananger.getInstance().getInstances())

    /**
     * Resolved from the client on first use, so the first request or unregister call triggers the
     * lookup.
     */
    private val instanceId: Int by lazy {
        QueueManagement.getInstanceId(client)
    }

    private val client: UsHqPrePostStateClient by lazy {
        UsHqPrePostStateClient()
    }

    fun requestIfStateUnset() {
        // A request goes out only while the shared state is still unset ("-1").
        if (UsPrePostMarketManager.getCurrentState() == "-1") {
            client.request()
        }
    }

    fun stopRequests() {
        client.unregister()
    }

    inner class UsHqPrePostStateClient : NetWorkClinet {

        override fun receive(struct: StuffBaseStruct?) {
            if (struct !is StuffTableStruct) return
            // A reply with no such column, or with an empty one, is ignored.
            val data: Array<out String> = struct.getData(34834) ?: return
            if (data.isEmpty()) return
            // For example, "1" posts 1, while "abc" becomes -2 and is discarded.
            val stageCode: Int = data[0].toIntOrDefault(INVALID_VALUE)
            if (stageCode == INVALID_VALUE) return
            mHandler.obtainMessage(MSG_STATE_UPDATE, stageCode).sendToTarget()
        }

        override fun request() {
            PIPMananger.getInstance().addInstance(instanceId)

            RequestEmitter.createHq2Builder()
                    .setPageId(4051)
                    .setInstanceId(instanceId)
                    .setInstanceIds(realInstances)
                    .setRequestText(marketCodeParams)
                    .setRealtime(true)
                    .sendNow()
        }

        /**
         * Reverses both registrations made around request.
         */
        fun unregister() {
            PIPMananger.getInstance().removeInstance(instanceId)
            QueueManagement.removeClient(this)
        }
    }
}
