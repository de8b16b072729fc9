/*
 * Drives one market plate list. sendRequest stores the frame, page, ids and text, then hands them
 * to a PlateTcpClient that reports back to this object. Table replies are decoded with the stored
 * ids, turned into rows by the subclass's parseData, and shown through showList on the main
 * thread.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.plate

import com.evtanix.android.component.hangqingcenter.HQDataModel
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.tool.log.Log
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.data.mobile.StuffTableStruct

/**
 * 大盘请求manager
 */
abstract class PlateRequestManager<PlateData: PlateDataModel>(
        val showList: IPlateLayout
): IPlateHQDataModel {


    private companion object {
        private const val TAG = "PlateRequestManager"
        private const val INVALID_ID = -1

        /**
         * Casts the parsed list for setData, which is sound because PlateData is bound to
         * PlateDataModel.
         */
        private fun updateLayout(
                manager: PlateRequestManager<*>,
                list: ArrayList<*>) { manager.showList.setData(list as List<PlateDataModel>) }
    }

    /**
     * Built on first use with this manager as its model, so replies come back through
     * updateFromStruct.
     */
    private val _tcpClient: PlateTcpClient by lazy { PlateTcpClient(this) }

    private var requestId = INVALID_ID
    var ids: IntArray? = null
    var frameId = INVALID_ID
    var pageId = INVALID_ID
    private  var requestText = ""

    override fun updateFromStruct(struct: StuffBaseStruct?) {
        if(struct is StuffTableStruct) {
            // Uses the ids stored by sendRequest, which are null until that call.
            val dataList = parseData(HQDataModel.parseStuffTableStruct(struct, ids))
            GlobalHandler.runOnMain { updateLayout(this, dataList) }
        } else {
            Log.i(TAG, "struct receive error,struct={}")
        }
    }
    abstract fun parseData(model: HQDataModel?):ArrayList<PlateData>


    open fun sendRequest(frameId: Int,
                    pageId: Int,
                    ids: IntArray,
                    requestText: String) {

        this.frameId = frameId
        this.pageId = pageId
        this.requestText = requestText
        this.ids = ids

        // Fields are saved first so that later replies are parsed with these ids.
        getTcpClient().requestWith(frameId, pageId, ids, requestText)

    }

    fun requestPage(frameId: Int,
                    pageId: Int) {
        getTcpClient().sendPageRequest(frameId, pageId)
    }


    fun getTcpClient(): PlateTcpClient = _tcpClient

}
