/*
 * Builds the bond futures list. loadData sends a TCP request for a sorted table, and receive
 * passes the reply to a pool thread, where buildModelList turns the table columns into one row
 * model per table row. The result is swapped into models on the main thread, and callbacks then
 * get an item count event followed by the list itself. Each row gathers, in stockCodes order, a
 * cell value, a cell color and a sub value that is filled only for column 55, plus stock info that
 * handleEvent uses to open a detail page when the row is tapped.
 */
package com.evtanix.ifind.market.bond

import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.market.bond.listener.IBondEvent
import com.evtanix.ifind.market.bond.model.BondEventModel
import com.evtanix.ifind.market.bond.model.BondHMTableDataListValueModel
import com.evtanix.ifind.market.bond.model.BusinessParamModel
import com.evtanix.ifind.market.detail.manager.MarketRequest
import com.evtanix.ifind.tool.HexinThreadPool
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.data.mobile.StuffTableStruct
import com.evtanix.quotes.core.StockInfoUtils
import com.evtanix.request.model.TCPRequestModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 债券市场-期货的manager
 */
class BondFuturesManager:BondTCPManager(),IBondEvent {
    /**
     * buildModelList overwrites this for every column with that column's row count, so after a
     * build it holds the last column's count. The count sent to callbacks is models.size, not this
     * field.
     */
    private var listItemCount = 0 //列表Item行数
    /**
     * Set by loadData from the "maxVisibleCount" parameter. It caps a column only when it is at
     * least 1 and smaller than that column's row count.
     */
    private var maxVisibleCount = 0 //最多显示行数，0 表示不限

    /**
     * Columns are read in this order. Every column with data appends one entry to each row's
     * value, valueColor and subValue lists. When all five columns are present, list index j
     * therefore matches stockCodes[j].
     */
    private val stockCodes = arrayOf(
        55,  //股票名称
        10,
        34387,
        13,
        65
    )

    /**
     * The same list object is cleared and refilled on each refresh and handed to callbacks. A
     * callback that keeps a reference will see later refreshes.
     */
    private val models: ArrayList<BondHMTableDataListValueModel?> = ArrayList()

    /**
     * 处理http或者tcp数据，封装成model list抛出
     */
    private fun buildModelList(stuffBaseStruct: StuffBaseStruct?): ArrayList<BondHMTableDataListValueModel?> {
        // When PatchProxy reports the call as supported, its result is returned and the body below
        // is skipped. The same guard opens every method here.
        val patchResult = PatchProxy.proxy(arrayOf<Any?>(stuffBaseStruct), this, changeQuickRedirect, false, 70483, arrayOf<Class<*>>(StuffBaseStruct::class.java), ArrayList::class.java)
        if (patchResult.isSupported) {
            @Suppress("UNCHECKED_CAST")
            return patchResult.result as ArrayList<BondHMTableDataListValueModel?>
        }
        // The first column that reaches an index creates that row, and later columns append to the
        // same row.
        val list =
            ArrayList<BondHMTableDataListValueModel?>()
        if (stuffBaseStruct is StuffTableStruct) {
            val tableStruct = stuffBaseStruct

            // Read once and used only while column 55 is being processed.
            val subValues =
                tableStruct.getData(36018)
            for (k in stockCodes) {
                val valueCodes = tableStruct.getData(k)
                val valueColors = tableStruct.getDataColor(k)
                listItemCount =
                    if (valueCodes == null) 0 else valueCodes.size

                //控制显示条数
                val stuffCount: Int =
                    if (maxVisibleCount in 1 until listItemCount) maxVisibleCount else Math.min(if (valueCodes == null) 0 else valueCodes.size,
                        if (valueColors == null) 0 else valueColors.size)
                // Example: with maxVisibleCount 10 and a column of 20 values, 10 rows are built.
                // With maxVisibleCount 0 or 25, the smaller of the value and color counts is used,
                // so 20 values and 18 colors give 18.
                if (stuffCount > 0) {
                    var i = 0
                    while (i < stuffCount) {
                        var hmTableDataListValueModel: BondHMTableDataListValueModel?
                        if (list.isNotEmpty() && list.size > i) {
                            // Reuse the row that an earlier column already started.
                            hmTableDataListValueModel = list[i]
                        } else {
                            hmTableDataListValueModel = BondHMTableDataListValueModel()
                            list.add(hmTableDataListValueModel)
                        }


                        // All three lists are created together on a row's first visit, so later
                        // columns only append to them.
                        if (hmTableDataListValueModel!!.value == null) {
                            hmTableDataListValueModel.value =
                                ArrayList()
                            hmTableDataListValueModel.subValue =
                                ArrayList()

                            hmTableDataListValueModel.valueColor =
                                ArrayList()
                        }

                        hmTableDataListValueModel.value?.add(valueCodes!![i])
                        hmTableDataListValueModel.valueColor?.add(valueColors!![i])
                        // Non-name columns get an empty string so subValue stays the same length
                        // as value.
                        if (k == 55) {
                            hmTableDataListValueModel.subValue?.add(subValues!![i])
                        } else {
                            hmTableDataListValueModel.subValue?.add("")
                        }
                        // Reassigned on every column pass, but the same index always reads the
                        // same cells, so the result does not change.
                        hmTableDataListValueModel.stockInfo =
                            buildStockInfo(tableStruct, i)
                        ++i
                    }
                }
            }
        }
        // Input that is not a StuffTableStruct yields an empty list.
        return list
    }

    /**
     * 根据下标拼装发送给回话的stockInfo
     */
    private fun buildStockInfo(
        tableStuff: StuffTableStruct,
        index: Int
    ): EQBasicStockInfo {
        val patchResult = PatchProxy.proxy(arrayOf<Any?>(tableStuff, index), this, changeQuickRedirect, false, 70484, arrayOf<Class<*>>(StuffTableStruct::class.java, Int::class.java), EQBasicStockInfo::class.java)
        if (patchResult.isSupported) {
            return patchResult.result as EQBasicStockInfo
        }
        // Each field is read from its own column at the given row. A missing column leaves that
        // field null.
        val info = EQBasicStockInfo()
        info.mMarket = tableStuff.getData(36103)?.get(index)
        info.mStockCode = tableStuff.getData(5)?.get(index)
        info.mStockName = tableStuff.getData(55)?.get(index)
        info.mHexinCode = tableStuff.getData(36018)?.get(index)
        info.template = tableStuff.getData(35036)?.get(index)
        info.templateExt = tableStuff.getData(35037)?.get(index)
        return info
    }

    /**
     * 后台线程查询构建models list 然后抛出到主线程
     */
    private fun updateModelsAndNotify(manager: BondFuturesManager, stuffBaseStruct: StuffBaseStruct?) {
        if (PatchProxy.proxy(arrayOf<Any?>(manager, stuffBaseStruct), null, changeQuickRedirect, true, 70487, arrayOf<Class<*>>(BondFuturesManager::class.java, StuffBaseStruct::class.java), Void.TYPE).isSupported) {
            return
        }
        // This runs on a pool thread. models is cleared and refilled on the main thread, where it
        // is also read in notifyListItemCount.
        val buildModelList =
            manager.buildModelList(stuffBaseStruct)
        GlobalHandler.post {
            // Clearing and refilling inside the posted block means models is changed only on the
            // main thread, between two main-thread tasks.
            manager.models.clear()
            manager.models.addAll(buildModelList)
            notifyListItemCount(manager)
        }
    }

    /**
     * 通知回话当前list的count
     */
    private fun notifyListItemCount(manager: BondFuturesManager) {
        if (PatchProxy.proxy(arrayOf<Any?>(manager), null, changeQuickRedirect, true, 70486, arrayOf<Class<*>>(BondFuturesManager::class.java), Void.TYPE).isSupported) {
            return
        }
        // The count event is sent before the list. Both sends are skipped when dataCallback is
        // null.
        val eventData = mapOf("listItemCount" to manager.models.size)
        val eventModel = BondEventModel()
        eventModel.eventName = "listItemCountChange"
        eventModel.eventData = eventData
        manager.dataCallback?.let {
            it.onDataReceive(eventModel)
        }
        manager.dataCallback?.let {
            it.onDataReceive(manager.models)
        }
    }

    /**
     * 事件处理接口
     *
     * @param parameters 参数
     * @param eventModel 事件
     */
    override fun handleEvent(parameters: BusinessParamModel?, eventModel: BondEventModel?) {
        if (PatchProxy.proxy(arrayOf<Any?>(parameters, eventModel), this, changeQuickRedirect, false, 70485, arrayOf<Class<*>>(BusinessParamModel::class.java, BondEventModel::class.java), Void.TYPE).isSupported) {
            return
        }
        val eventName = eventModel?.eventName
        val eventData = eventModel?.eventData
        // Only a row selection whose data is a LinkedHashMap is handled. Every other event is
        // ignored.
        if ("listViewDidSelectContent" == eventName && eventData is LinkedHashMap<*, *>) {
            val toMap: Map<*, *> = eventData
            val model = toMap["selectModel"]
            val index = toMap["index"]
            val modelList = toMap["modelList"]
            // Nothing happens unless both the index and the selected row model are present with
            // the right types.
            if (index is Int && model is BondHMTableDataListValueModel) {
                val stockInfo = model.stockInfo
                val action = EQGotoFrameAction(1, 5233, false)
                val eqGotoParam = EQGotoParam(1, stockInfo)
                // The index is replaced by the value from registerStockList only when a non-empty
                // list was passed along with the event.
                if (modelList is List<*> && modelList.isNotEmpty()) {
                    eqGotoParam.index = StockInfoUtils.registerStockList(index, modelList, eqGotoParam)
                }
                eqGotoParam.resetToDefault()
                action.setParam(eqGotoParam)
                action.setReplaceOld(true)
                AppProvider.jumpToThreeToOnePage(action)
            }
        }
    }

    /**
     * tcp请求数据
     */
    override fun loadData(parameters: BusinessParamModel?) {
        if (PatchProxy.proxy(arrayOf<Any?>(parameters), this, changeQuickRedirect, false, 70481, arrayOf<Class<*>>(BusinessParamModel::class.java), Void.TYPE).isSupported) {
            return
        }
        // The base loadData runs first, then the row cap is read and the request is sent.
        super.loadData(parameters)
        val eventData: Map<String?, Any?>? = parameters?.parameters
        if (eventData != null && eventData.containsKey("maxVisibleCount")) {
            // Only a Double is accepted. For example, 10.0 becomes 10, while an Int 10 or the
            // string "10" resets the cap to 0, which means no cap.
            maxVisibleCount =  if (eventData["maxVisibleCount"] is Double) {
                (eventData["maxVisibleCount"] as Double).toInt()
            } else {
                0
            }
        }
        val requestModel = TCPRequestModel()
        requestModel.frameId = 5226
        requestModel.pageId=1282
        requestModel.instanceId=enqueueClient(this)
        // The request is fixed at rowcount=20 from startrow=0, so at most 20 rows arrive whatever
        // maxVisibleCount is. maxVisibleCount only trims rows locally.
        requestModel.reqStr="\r\nrowcount=20\r\nmarketid=84\r\nstartrow=0\r\nsortorder=0\r\nsortid=34818"
        requestModel.isShouldFlush=true
        requestModel.isAddRequestToBuffer=true
        requestModel.isRequestInBackground=true
        MarketRequest.dispatchRequest(requestModel)
    }

    /**
     * 接受tcp数据处理tcp数据，封装成model list抛出
     *
     * @param stuffBaseStruct
     */
    override fun receive(stuffBaseStruct: StuffBaseStruct?) {
        if (PatchProxy.proxy(arrayOf<Any?>(stuffBaseStruct), this, changeQuickRedirect, false, 70482, arrayOf<Class<*>>(StuffBaseStruct::class.java), Void.TYPE).isSupported) {
            return
        }
        // The base receive runs first on the calling thread, before the list is rebuilt on a pool
        // thread.
        super.receive(stuffBaseStruct)
        //刷新列表（构造change信号）
        HexinThreadPool.execute {
            // Every reply gets its own task. The main-thread swaps run in the order the builds
            // finish posting, so the last finished build is what stays in models.
            updateModelsAndNotify(this, stuffBaseStruct)
        }
    }

    /**
     * Network status changes passed here have no effect on this manager.
     */
    override fun setStatus(status: Int) {}

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
