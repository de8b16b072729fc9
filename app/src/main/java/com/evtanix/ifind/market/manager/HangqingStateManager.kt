/*
 * Requests a trading-state table and turns each reply into a HangqingStateModel handed to the
 * listener. request() checks stockInfo, registers this client with QueueManagement to get an
 * instance id, and sends the request under that id. The reply comes back through receive(), which
 * reads the first value of column 34834 as the state and the first value of column 1 as a time in
 * seconds. unregister() removes this client from QueueManagement.
 */
package com.evtanix.ifind.market.manager

import com.evtanix.android.ui.NetWorkClinet
import com.evtanix.exception.QueueFullException
import com.evtanix.ifind.market.detail.manager.MarketRequest
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.log.Log
import com.evtanix.middleware.QueueManagement
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.data.mobile.StuffTableStruct

/**
 * 请求盘中状态并回调给监听器
 */

class HangqingStateManager(private var stockInfo: EQBasicStockInfo?, private var listener: OnHangqingStateListener?) : NetWorkClinet {

    /**
     * Nine state codes, 1 through 9; the private constants are read from outside only through the
     * public getters below.
     */
    companion object {

        private const val STATE_1 = 1
        private const val STATE_2 = 2
        private const val STATE_3 = 3
        private const val STATE_4 = 4
        private const val STATE_5 = 5
        private const val STATE_6 = 6
        private const val STATE_7 = 7
        private const val STATE_8 = 8
        private const val STATE_9 = 9
        val state5: Int
            get() = STATE_5
        val state2: Int
            get() = STATE_2
        val state6: Int
            get() = STATE_6
        val state8: Int
            get() = STATE_8
        val state1: Int
            get() = STATE_1
        val state7: Int
            get() = STATE_7
        val state9: Int
            get() = STATE_9
        val state4: Int
            get() = STATE_4
        val state3: Int
            get() = STATE_3
    }

    /**
     * Turns the seconds read from column 1 into milliseconds, e.g. 1700000000 becomes
     * 1700000000000.
     */
    private val timeMultiplier = 1000

    /**
     * 加入请求队列，失败时返回 -1
     */
    private fun enqueue(netWrokClinet: NetWorkClinet): Int {
        // The result stays -1 when the queue is full, and then no request is sent.
        var rt = -1
        try {
            rt = QueueManagement.getInstanceId(netWrokClinet)
        } catch (e: QueueFullException) {
            Log.printStackTrace(e)
        }

        return rt
    }

    /**
     * 取消订阅
     */
    fun unregister() {
        QueueManagement.removeClient(this)
    }


    /**
     * receive
     * 表结构
     * 34834   盘中状态
     * 1       时间
     *
     * @param struct
     */
    override fun receive(struct: StuffBaseStruct?) {
        // Replies that are not table structs are ignored.
        if (struct !is StuffTableStruct) {
            return
        }
        val data34834 = struct.getData(34834)
        val time = struct.getData(1)
        // A missing or empty state or time column drops the reply, and the listener is not called.
        if (data34834 == null || data34834.isEmpty() || time == null || time.isEmpty()) {
            return
        }
        val hangqingStateModel: HangqingStateModel
        try {
            val state = data34834[0]
            val lastTime = java.lang.Long.parseLong(time[0])
            hangqingStateModel = HangqingStateModel(Integer.parseInt(state), lastTime * timeMultiplier)
        } catch (e: NumberFormatException) {
            Log.printStackTrace(e)
            return
        }

        // With no listener the parsed model is discarded.
        listener?.onStateChanged(hangqingStateModel)
    }

    override fun request() {
        // Nothing is queued or sent when stockInfo is null or fails either validity check.
        if (stockInfo == null || !stockInfo!!.isStockCodeValiable() || !stockInfo!!.isMarketIdValiable()) {
            return
        }
        val instanceId = enqueue(this)
        // -1 comes from enqueue when the queue is full.
        if (instanceId == -1) return
        MarketRequest.sendRequestWithAck(9001, 4051, instanceId, "stockcode=1A0001\r\nmarketcode=16\r\n", true, true)
    }

    /**
     * 盘中回调模型
     */
    class HangqingStateModel(var state: Int, var lastTime: Long)

    /**
     * 回调接口
     */
    interface OnHangqingStateListener {
        fun onStateChanged(mode: HangqingStateModel)
    }


}
