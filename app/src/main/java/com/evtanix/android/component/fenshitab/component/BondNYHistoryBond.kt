/*
 * Shows a bond's history rows, fetched from the server registered under URL_KEY, in a table, along
 * with a list of jump targets that lines up with the rows. refreshPage stores the stock and calls
 * requestData. requestData cancels the earlier request by tag and posts hqCode and marketId with
 * the app cookie. A successful reply goes through fillTable, which builds the table model and
 * stockInfoList together and then updates the table on the main thread. Any failure shows the fail
 * page, whose retry calls requestData again. onFinishInflate must run before any request, because
 * it assigns tableView and commonPage.
 */
package com.evtanix.android.component.fenshitab.component

import android.content.Context
import android.util.AttributeSet
import com.evtanix.android.component.fenshitab.data.BondNYHistoryBondModel
import com.evtanix.android.component.fenshitab.data.BondNYHistoryBondResponseModel
import com.evtanix.android.dsl.hummer.export.component.ui.table.bean.HMTableDataListValueModel
import com.evtanix.android.dsl.hummer.export.component.ui.table.bean.HMTableDataModel
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.elk.ElkLogUploadManager
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.net.okhttp.OkHttpUtils
import com.evtanix.net.okhttp.builder.PostFormBuilder
import com.evtanix.net.okhttp.callback.OkCallback
import okhttp3.Call
import java.io.IOException

/**
 * 10年-历史切券
 */
class BondNYHistoryBond : BaseBondNYHQList {

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Tag of the most recent request, kept so the next requestData can cancel it even after the
     * stock has changed.
     */
    private var lastRequestId: String? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        // tableView has to be assigned before headerWidthCols and initTableView touch it, and
        // commonPage before the retry listener is attached to it.
        commonPage = findViewById(R.id.about_bond_common_page)
        tableView = findViewById(R.id.table_history_bond)
        tableView.headerWidthCols = headerWidthsIntArray
        initTableView()
        setupRetryListener()
    }

    /**
     * 设置失败页面的重试监听
     */
    private fun setupRetryListener() {
        commonPage.setRetryListener { requestData() }
    }

    /**
     * Builds one table row per entry, with eight cells in headerTitles order and the bond code as
     * the row's subValue. stockInfoList is rebuilt in the same order so that index i names the
     * jump target of row i. Only the table update is posted to the main thread through
     * GlobalHandler.runOnMain.
     */
    private fun fillTable(data: List<BondNYHistoryBondModel>) {
        val hmTableDataModel = HMTableDataModel()
        hmTableDataModel.headerTitles = ArrayList<String?>(headerTitles)
        val hmTableDataListValueModels = ArrayList<HMTableDataListValueModel>()
        val size = data.size
        // The list is created on first use and cleared after that, so rows from a previous stock
        // never remain.
        if (null == stockInfoList) {
            stockInfoList = ArrayList<EQBasicStockInfo>()
        } else {
            stockInfoList?.clear()
        }
        // An empty list gives zero rows and a total of 0, which empties the table.
        for (i in 0 until size) {
            val hmTableDataListValueModel = HMTableDataListValueModel()
            //取出当前要赋的数据
            val cursorData = data[i]
            //定义一个流水的集合
            val currentData = ArrayList<String>()
            //往集合中添加数据
            currentData.add(cursorData.bondName ?: DEFAULT)
            // The order of these adds must match headerTitles. A missing field shows "--" instead
            // of shifting later columns.
            currentData.add(cursorData.startDate ?: DEFAULT)
            currentData.add(cursorData.endDate ?: DEFAULT)
            currentData.add(cursorData.dayNum ?: DEFAULT)
            currentData.add(cursorData.avgPrice ?: DEFAULT)
            currentData.add(cursorData.maxPrice ?: DEFAULT)
            currentData.add(cursorData.minPrice ?: DEFAULT)
            currentData.add(cursorData.dealNum ?: DEFAULT)
            hmTableDataListValueModel.value = currentData
            val currentSubValueData = ArrayList<String>()
            //债券代码
            currentSubValueData.add(cursorData.bondThsCode ?: DEFAULT)
            //设置子数据
            hmTableDataListValueModel.subValue = currentSubValueData
            hmTableDataListValueModels.add(hmTableDataListValueModel)
            // When jumpInfo is null, every field of this entry falls back to "--".
            val eqBasicStockInfo = EQBasicStockInfo()
            eqBasicStockInfo.mStockName = cursorData.jumpInfo?.stockName ?: DEFAULT
            eqBasicStockInfo.mStockCode = cursorData.jumpInfo?.hqCode ?: DEFAULT
            eqBasicStockInfo.mMarket = cursorData.jumpInfo?.marketId ?: DEFAULT
            eqBasicStockInfo.mHexinCode = cursorData.jumpInfo?.thsCode ?: DEFAULT
            eqBasicStockInfo.template = cursorData.jumpInfo?.tpl ?: DEFAULT
            stockInfoList?.add(eqBasicStockInfo)
        }
        //设置表格集合
        hmTableDataModel.list = ArrayList<HMTableDataListValueModel?>(hmTableDataListValueModels)
        //设置表格数量
        hmTableDataModel.total = size
        GlobalHandler.runOnMain {
            tableView.updateData(hmTableDataModel)
        }
    }

    private fun requestData() {
        // cancel 掉上一次请求
        val marketCode = stockInfo?.mStockCode ?: ""
        // With no stockInfo, marketCode is empty and requestId is URL_KEY alone. This is also the
        // tag given to the request below.
        val requestId = URL_KEY + marketCode
        // Any request still running for the previous or the same stock is dropped first, so a
        // late reply from an older request can't overwrite the table; its onFailure then sees a
        // canceled call and returns quietly.
        lastRequestId?.let { OkHttpUtils.getInstance().cancelTag(it) }
        OkHttpUtils.getInstance().cancelTag(requestId)
        lastRequestId = requestId
        val appProvider = AppProvider.getInstance()
        // The same key serves as both the server lookup key and the tag prefix.
        val url = appProvider.getServer(URL_KEY)
        val params: MutableMap<String, String> = LinkedHashMap()
        params["hqCode"] = marketCode
        params["marketId"] = stockInfo?.mMarket ?: ""
        (OkHttpUtils.post().url(url).tag(URL_KEY + marketCode).addHeader("cookie", appProvider.getCookie()) as PostFormBuilder)
                .params(params)
                .build()
                .readTimeOut(8000L)
                .writeTimeOut(8000L)
                .execute(object : OkCallback<BondNYHistoryBondResponseModel>(BondNYHistoryBondResponseModel::class.java) {
                    // Rows are filled only when the response is non-null, requestSuccess() is true
                    // and the list is non-null. Anything else shows the fail page. fillTable runs
                    // before showContentStatus.
                    override fun onSuccess(call: Call?, response: BondNYHistoryBondResponseModel?) {
                        if (response != null && response.requestSuccess() && response.getDataList() != null) {
                            ElkLogUploadManager.logDebug("AM_LOG", "${TAG}requestSuccess true")
                            fillTable(response.getDataList()!!)
                            showContentStatus()
                        } else {
                            ElkLogUploadManager.logDebug("AM_LOG", "${TAG}requestSuccess false")
                            showFailStatus()
                        }
                    }

                    // A call canceled by a newer requestData lands here and returns without
                    // touching the page.
                    override fun onFailure(call: Call, e: IOException) {
                        if (call.isCanceled) {
                            return
                        }
                        ElkLogUploadManager.logDebug("AM_LOG", "${TAG}onFailure")
                        showFailStatus()
                    }

                    // A reply that can't be parsed is treated like a network failure.
                    override fun onParseError(e: Exception?) {
                        ElkLogUploadManager.logDebug("AM_LOG", "${TAG}onParseError")
                        showFailStatus()
                    }
                })
    }

    /**
     * stockInfo is set before requestData because requestData reads the code and market from it.
     */
    override fun refreshPage(eqBasicStockInfo: EQBasicStockInfo?, vararg objs: Any?) {
        super.refreshPage(eqBasicStockInfo, *objs)
        this.stockInfo = eqBasicStockInfo
        requestData()
    }

    companion object {
        /**
         * What BondNYHistoryRetryListener's retry does: requests the table again, as the common
         * page's retry does.
         */
        @JvmStatic
        fun reload(bond: BondNYHistoryBond) {
            bond.requestData()
        }

        /**
         * Used both to look up the server URL and as the prefix of each request tag.
         */
        const val URL_KEY = "10y_bond_history_bond"
        const val TAG = "Bond10YHistoryBond"
        /**
         * Placeholder shown for any missing value.
         */
        const val DEFAULT = "--"
        /**
         * Six widths against eight titles; TableComponentView gives the remaining columns the
         * last width (90).
         */
        private val headerWidthsIntArray = intArrayOf(
                111, 124, 124, 90, 100, 90
        )
        /**
         * Eight titles, one for each cell that fillTable adds to a row.
         */
        private val headerTitles: ArrayList<String> = arrayListOf(
                "债券简称",
                "切券起始",
                "切券截至",
                "天数",
                "期间加权均值",
                "期间最高",
                "期间最低",
                "成交笔数"
        )

        /**
         * Returns the shared list itself, not a copy. fillTable copies it into a new list each
         * time it builds the table.
         */
        fun getHeaderTitles(): ArrayList<String> = headerTitles
    }

}
