/*
 * Shows related bonds in the base table. On foreground it sends a buffered request and an
 * acknowledged request for page 1991, asking for ten rows from row 0. On background it sends a
 * frame request for the same page and instance. Table responses arriving in receive become three
 * display columns plus a parallel EQBasicStockInfo list. That list replaces stockInfoList, so a
 * row click in the base class opens the matching bond. The table update is posted to the main
 * thread. Views are bound in onFinishInflate, which has to happen before the first refresh touches
 * tableView.
 */
package com.evtanix.android.component.fenshitab.component

import android.content.Context
import android.util.AttributeSet
import com.evtanix.android.dsl.hummer.export.component.ui.table.bean.HMTableDataListValueModel
import com.evtanix.android.dsl.hummer.export.component.ui.table.bean.HMTableDataModel
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.market.detail.manager.MarketRequest
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.middleware.QueueManagement
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.data.mobile.StuffTableStruct
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 相关债券列表
 */
class BondNYAboutBond : BaseBondNYHQList {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Every request here pairs this page id with this view's QueueManagement instance id, so
         * foreground and background requests address the same stream.
         */
        const val PAGE_ID = 1991

        /**
         * The text is CRLF-separated key=value pairs: ten rows starting at row 0.
         */
        const val REQUEST_TEXT = "\r\nrowcount=10\r\nstartrow=0"

        /**
         * The order must match the three values each row adds in buildTableModel: name, latest,
         * change in BP.
         */
        val headerTitles: ArrayList<String> = arrayListOf("债券简称", "最新", "涨跌BP")

        /**
         * Runs only through runOnMain, so tableView.updateData happens on the UI thread.
         */
        private fun refreshTableView(const: BondNYAboutBond, data: HMTableDataModel) {
            if (!PatchProxy.proxy(
                            arrayOf<Any>(const, data),
                            null,
                            changeQuickRedirect,
                            true,
                            21524,
                            arrayOf<Class<*>>(BondNYAboutBond::class.java, HMTableDataModel::class.java), Void.TYPE
                    ).isSupported
            ) {
                const.tableView.updateData(data)
            }
        }
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?) : super(context)

    override fun onFinishInflate() {
        if (!PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 21519, arrayOf(), Void.TYPE).isSupported) {
            super.onFinishInflate()
            commonPage = this.findViewById(R.id.about_bond_common_page)
            tableView = this.findViewById(R.id.table_about_bond)
            // The views must be found first, because initTableView sets its listener on tableView.
            initTableView()
        }
    }

    override fun onForeGround() {
        if (!PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 21521, arrayOf(), Void.TYPE).isSupported) {
            super.onForeGround()
            // The same page, instance and request text go out twice: first buffered, then through
            // sendRequestWithAck with two true flags.
            MarketRequest.sendBufferedRequest(
                    AppProvider.getCurrentPageIdOpt(context),
                    PAGE_ID,
                    QueueManagement.getInstanceId(this),
                    REQUEST_TEXT
            )
            MarketRequest.sendRequestWithAck(
                    AppProvider.getCurrentPageIdOpt(context),
                    PAGE_ID,
                    QueueManagement.getInstanceId(this),
                    REQUEST_TEXT,
                    true,
                    true
            )
        }
    }

    override fun onBackGround() {
        if (!PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 21520, arrayOf(), Void.TYPE).isSupported) {
            super.onBackGround()
            // No request text is sent here, only the page and instance ids.
            MarketRequest.sendFrameRequest(
                    AppProvider.getCurrentPageIdOpt(context),
                    PAGE_ID,
                    QueueManagement.getInstanceId(this)
            )
        }
    }

    override fun receive(stuffBaseStruct: StuffBaseStruct?) {
        if (!PatchProxy.proxy(
                        arrayOf<Any?>(stuffBaseStruct), this, changeQuickRedirect, false, 21522,
                        arrayOf(StuffBaseStruct::class.java), Void.TYPE
                ).isSupported
        ) {
            // Any other struct type is ignored and the table is left unchanged.
            if (stuffBaseStruct is StuffTableStruct) {
                buildTableModel(stuffBaseStruct)
            }
        }
    }

    /**
     * Reads each column from the struct by its numeric id. The row count comes from the name
     * column's length; any shorter column falls back to "--" text or -1 color through the base
     * helpers. For example, three names with two latest prices give row three a latest value of
     * "--".
     */
    private fun buildTableModel(stuffTableStruct: StuffTableStruct) {
        if (!PatchProxy.proxy(
                        arrayOf<Any?>(stuffTableStruct), this, changeQuickRedirect, false, 21523,
                        arrayOf(StuffTableStruct::class.java), Void.TYPE
                ).isSupported
        ) {
            val data = HMTableDataModel()
            data.headerTitles = ArrayList<String?>(headerTitles)
            val stockList = ArrayList<EQBasicStockInfo>()
            val tableListData = ArrayList<HMTableDataListValueModel>()
            val market = stuffTableStruct.getData(36103)
            val stockName = stuffTableStruct.getData(55)
            val hexinCode = stuffTableStruct.getData(36018)
            val stockCode = stuffTableStruct.getData(4)
            val zxj = stuffTableStruct.getData(10)
            val zxjColor = stuffTableStruct.getDataColor(10)
            val template = stuffTableStruct.getData(35036)
            val templateExt = stuffTableStruct.getData(35037)

            val zDieBP = stuffTableStruct.getData(36150)
            val zdieBPColor = stuffTableStruct.getDataColor(36150)

            (0 until stockName.size).forEach { i ->
                val stock = EQBasicStockInfo()
                // These fields are kept so that saveStockList can pass full stock identity to the
                // target page on click.
                stock.mMarket = getDataFromArray(market, i)
                stock.mStockName = getDataFromArray(stockName, i)
                stock.mStockCode = getDataFromArray(stockCode, i)
                stock.template = getDataFromArray(template, i)
                stock.mHexinCode = getDataFromArray(hexinCode, i)
                stock.templateExt = getDataFromArray(templateExt, i)
                stockList.add(stock)

                val item = HMTableDataListValueModel()
                val temp = ArrayList<String>()
                val tempColor = ArrayList<Int>()
                temp.add(getDataFromArray(stockName, i))
                //债券名称 不染色
                tempColor.add(-1)
                //最新
                temp.add(getDataFromArray(zxj, i))
                //最新 颜色
                tempColor.add(getDataFromIntArray(zxjColor, i))

                //涨跌BP
                temp.add(getDataFromArray(zDieBP, i))
                //涨跌BP
                tempColor.add(getDataFromIntArray(zdieBPColor, i))
                item.value = temp
                item.valueColor = tempColor

                // The hexin code travels with each row as its single sub-value.
                val hexinArrayList: ArrayList<String> = ArrayList()
                hexinArrayList.add(getDataFromArray(hexinCode, i))

                item.subValue = hexinArrayList
                tableListData.add(item)
            }

            data.list = ArrayList<HMTableDataListValueModel?>(tableListData)
            // total equals the number of rows built, which is the length of the name column.
            data.total = stockName.size
            if (stockInfoList == null) {
                stockInfoList = ArrayList()
            }
            // The list is cleared and refilled in place, so positions in the new table model line
            // up with stockInfoList for rowClick.
            stockInfoList?.clear()
            stockInfoList?.addAll(stockList)
            GlobalHandler.runOnMain { refreshTableView(this@BondNYAboutBond, data) }
        }
    }

    /**
     * Requests are sent from onForeGround instead, so this override does nothing.
     */
    override fun request() {}
}
