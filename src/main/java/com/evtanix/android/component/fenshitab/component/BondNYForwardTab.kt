/*
 * Shows a bond quote list as a table fed by market data pushed back for PAGE_ID. On foreground it
 * sends one request and registers the same request for refresh; on background it sends a frame
 * request. All three calls are keyed by the current page id and this view's queue instance id.
 * Each StuffTableStruct received goes through buildTableData, which builds the table rows plus a
 * parallel list of EQBasicStockInfo that replaces stockInfoList.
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

class BondNYForwardTab : BaseBondNYHQList {

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?) : super(context)

    companion object {
        const val PAGE_ID = 1992

        // CRLF-separated parameters asking for 10 rows starting at row 0; the same text is used
        // for the immediate send and the refresh registration.
        const val REQUEST_TEXT: String = "\r\nrowcount=10\r\nstartrow=0"

        // Order must match the order cells are appended in buildTableData: seven titles, so each
        // row gets seven values and seven colours.
        val headerTitles: ArrayList<String> =
            arrayListOf("债券简称", "现价", "涨跌", "买价", "卖价", "成交量", "持仓量")
    }

    override fun request() {

    }

    /**
     * Any other struct type is ignored, so only table data changes the view.
     */
    override fun receive(struct: StuffBaseStruct?) {
        if (struct is StuffTableStruct) {
            buildTableData(struct)
        }
    }

    /**
     * The views are looked up after inflation, so tableView is assigned before initTableView runs.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        commonPage = findViewById(R.id.about_bond_common_page)
        tableView = findViewById(R.id.table_forward_tab)
        initTableView()
    }

    override fun onForeGround() {
        super.onForeGround()

        MarketRequest.sendRequest(
            AppProvider.getCurrentPageIdOpt(context),
            PAGE_ID,
            QueueManagement.getInstanceId(this),
            REQUEST_TEXT
        )
        // Besides the immediate send above, registers the same page, instance and text with
        // MarketRequest for refreshing.
        MarketRequest.registerRefreshRequest(
            AppProvider.getCurrentPageIdOpt(context),
            PAGE_ID,
            QueueManagement.getInstanceId(this),
            REQUEST_TEXT,
            true,
            true
        )
    }

    override fun onBackGround() {
        super.onBackGround()
        // Uses the same current page id, PAGE_ID and instance id as onForeGround.
        MarketRequest.sendFrameRequest(
            AppProvider.getCurrentPageIdOpt(context),
            PAGE_ID,
            QueueManagement.getInstanceId(this)
        )
    }

    /**
     * Reads each column by its numeric id and builds one row per entry of the name column; for
     * example a name array of 3 gives 3 rows and total 3, while a null name array gives an empty
     * list and total 0.
     */
    private fun buildTableData(struct: StuffTableStruct) {
        val hmTableDataModel = HMTableDataModel().apply {
            setHeaderTitles(BondNYForwardTab.headerTitles)
        }

        val codeList: MutableList<EQBasicStockInfo> = ArrayList()

        val dataList: ArrayList<HMTableDataListValueModel> = ArrayList()
        val name = struct.getData(55)
        val hexinCode: Array<String>? = struct.getData(36018)
        val marketId: Array<String>? = struct.getData(36103)

        val stockCode: Array<String>? = struct.getData(4)  // 股票代码
        val nowPrice: Array<String>? = struct.getData(10) // 现价
        val nowValueColor: IntArray? = struct.getDataColor(10)

        val delta: Array<String>? = struct.getData(34821) // 涨跌额
        val deltaColors: IntArray? = struct.getDataColor(34821)

        val amount: Array<String>? = struct.getData(24)  // 买价
        val amountColors: IntArray? = struct.getDataColor(24)

        val changeRatio: Array<String>? = struct.getData(30) // 卖价
        val changeColors: IntArray? = struct.getDataColor(30)

        val buyPrice: Array<String>? = struct.getData(13) // 成交量
        val sellPrice: Array<String>? = struct.getData(65) // 持仓量

        val template: Array<String>? = struct.getData(35036) // template
        val templateExt: Array<String>? = struct.getData(35037) // templateExt

        // Row count comes only from the name column; the other columns are read at the same index
        // through getDataFromArray and getDataFromIntArray, which take the possibly null arrays.
        val size = name?.size ?: 0
        if (size > 0) {
            for (index in 0 until size) {
                // codeList is filled in the same order as dataList, so index i of stockInfoList
                // matches table row i.
                val codeBean = EQBasicStockInfo()
                codeBean.mStockCode = getDataFromArray(stockCode, index)
                codeBean.mStockName = getDataFromArray(name, index)
                codeBean.mMarket = getDataFromArray(marketId, index)
                codeBean.mHexinCode = getDataFromArray(hexinCode, index)
                codeBean.template = getDataFromArray(template, index)
                codeBean.templateExt = getDataFromArray(templateExt, index)
                codeList.add(codeBean)


                val data = HMTableDataListValueModel()
                val list: ArrayList<String> = ArrayList()
                val colors: ArrayList<Int> = ArrayList()

                list.add(getDataFromArray(name, index))
                // -1 is passed for each column that has no colour array here: name and the last
                // two columns.
                colors.add(-1)

                list.add(getDataFromArray(nowPrice, index))
                colors.add(getDataFromIntArray(nowValueColor, index))

                list.add(getDataFromArray(delta, index))
                colors.add(getDataFromIntArray(deltaColors, index))

                list.add(getDataFromArray(amount, index))
                colors.add(getDataFromIntArray(amountColors, index))

                list.add(getDataFromArray(changeRatio, index))
                colors.add(getDataFromIntArray(changeColors, index))

                list.add(getDataFromArray(buyPrice, index))  // 成交量
                colors.add(-1)

                list.add(getDataFromArray(sellPrice, index)) // 持仓量
                colors.add(-1)

                data.value = list
                data.valueColor = colors

                // subValue holds a single entry, the row's hexinCode value.
                val stockCodeList: ArrayList<String> = ArrayList()
                stockCodeList.add(getDataFromArray(hexinCode, index))
                data.subValue = stockCodeList

                dataList.add(data)
            }
        }
        hmTableDataModel.list = dataList
        hmTableDataModel.total = size

        // stockInfoList is created on first use, then cleared and refilled, so it holds only the
        // rows of the latest struct.
        if (stockInfoList == null) {
            stockInfoList = ArrayList()
        }
        stockInfoList?.clear()
        stockInfoList?.addAll(codeList)
        // Only the table update is posted to the main thread; stockInfoList above is replaced on
        // the calling thread.
        GlobalHandler.runOnMain {
            tableView.updateData(hmTableDataModel)
        }
    }
}
