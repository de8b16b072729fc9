/*
 * Base manager that stores a data callback and leaves loading, the TCP request and receive
 * methods, and the lifecycle hooks empty for subclasses to fill in. requestData saves the callback
 * before calling loadData, so an override can use it. status changes only through setStatus2,
 * because the overridden setStatus ignores its argument.
 */
package com.evtanix.ifind.market.bond

import com.evtanix.android.ui.NetWorkClinet
import com.evtanix.exception.QueueFullException
import com.evtanix.ifind.market.bond.listener.DataCallback
import com.evtanix.ifind.market.bond.listener.IBondManager
import com.evtanix.ifind.market.bond.model.BusinessParamModel
import com.evtanix.middleware.QueueManagement
import com.evtanix.middleware.data.StuffBaseStruct

open class BondTCPManager : IBondManager, NetWorkClinet {

    var dataCallback: DataCallback? = null

    private var status = 0

    /**
     * 加入队列等待发送请求
     */
    fun enqueueClient(netWorkClinet: NetWorkClinet): Int {
        // Returns the id that QueueManagement assigns, or -1 when it reports a full queue.
        var position = -1
        try {
            position = QueueManagement.getInstanceId(netWorkClinet)
        } catch (e: QueueFullException) {
            e.printStackTrace()
        }
        return position
    }


    override fun request() {

    }

    override fun receive(stuffBaseStruct: StuffBaseStruct?) {

    }

    override fun setStatus(status: Int) {
    }

    override fun requestData(
        param: BusinessParamModel?,
        dataCallback: DataCallback?
    ) {

        this.dataCallback = dataCallback
        loadData(param)
    }

    override fun loadData(param: BusinessParamModel?) {

    }

    override fun clear() {
    }

    override fun onDestroy() {
    }

    override fun init() {

    }

    fun getStatus(): Int {
        return status
    }

    fun setStatus2(status: Int) {
        this.status = status
    }
}
