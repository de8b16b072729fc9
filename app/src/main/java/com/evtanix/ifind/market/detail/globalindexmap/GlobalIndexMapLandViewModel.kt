/*
 * Loads the landscape map data through an anonymous NetWorkClinet registered with QueueManagement.
 * startLoading sends a buffered request and an acknowledged request for the config's page and
 * protocol ids, both with the same callback id. Only StuffTableStruct replies are handled: they
 * are posted to the main thread and set on stuffLiveData, which the fragment observes.
 */
package com.evtanix.ifind.market.detail.globalindexmap

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.evtanix.android.ui.NetWorkClinet
import com.evtanix.exception.QueueFullException
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.market.detail.manager.MarketRequest
import com.evtanix.middleware.QueueManagement
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.data.mobile.StuffTableStruct

class GlobalIndexMapLandViewModel : ViewModel() {

    private val stuffLiveData = MutableLiveData<com.evtanix.middleware.data.mobile.StuffTableStruct>()

    /**
     * request does nothing; all data arrives through receive.
     */
    private var netClient: NetWorkClinet = object : NetWorkClinet {
        override fun request() {

        }

        override fun receive(receiveData: StuffBaseStruct?) {
            if (receiveData is StuffTableStruct) {
                // LiveData's value setter must run on the main thread, so the update is posted
                // there.
                GlobalHandler.runOnMain { publishStruct(this@GlobalIndexMapLandViewModel, receiveData) }

            }

        }

        private fun publishStruct(model: GlobalIndexMapLandViewModel, struct: StuffBaseStruct) {
            (model.getStuffLiveData() as MutableLiveData<StuffBaseStruct>).value = struct
        }
    }


    /**
     * Returns -1 if the queue is full; that id is still passed on to the requests.
     */
    private fun registerClient(netWorkClinet: NetWorkClinet): Int {
        var cbId = -1
        try {
            cbId = QueueManagement.getInstanceId(netWorkClinet)
        } catch (e: QueueFullException) {
            e.printStackTrace()
        }
        return cbId
    }


    fun startLoading() {
        // Drops any earlier registration of netClient so repeated calls do not stack clients.
        QueueManagement.removeClient(netClient)

        val congif = GlobalIndexMapConfigManager

        val pageId = congif.getPhoneLandPageId()
        val requestId = congif.getPhoneLandProtocolId()
        val callBackId = registerClient(netClient)
        val requestParams = congif.getPhoneLandRequestParams()

        // The buffered request and the acknowledged request share the same callback id, so both
        // replies reach netClient.
        MarketRequest.sendBufferedRequest(pageId, requestId, callBackId, requestParams)
        MarketRequest.sendRequestWithAck(pageId, requestId, callBackId, requestParams, true, true)
    }

    fun stopLoading() {
        QueueManagement.removeClient(registerClient(netClient))
    }

    fun getStuffLiveData(): MutableLiveData<StuffTableStruct> {
        return stuffLiveData
    }

}
