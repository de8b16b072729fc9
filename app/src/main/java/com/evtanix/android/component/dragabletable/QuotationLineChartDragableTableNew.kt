/*
 * Shows a draggable-column table of funds for one stock and builds its paged, sortable data
 * requests from that stock's code, market and the selected report date. getBaseDataCollect
 * supplies the column ids and names. initSortData and createRequestStr turn paging and sort
 * choices into a newline-separated key=value request. refreshTable and dataSetChanged send that
 * request through ModuleProxy, and parseReceiveData reports each reply's total row count to an
 * optional listener on the main thread. Every overridden method first asks PatchProxy.proxy with
 * the shared changeQuickRedirect; if that reports isSupported, its result is used and the normal
 * body is skipped.
 */
package com.evtanix.android.component.dragabletable

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView

import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.R
import com.evtanix.hexinuilib.component.table.ColumnDragableListView
import com.evtanix.hexinuilib.component.table.dragabletable.AbsColumnDragableTable
import com.evtanix.hexinuilib.component.table.model.AndroidColumnDragableTableModel
import com.evtanix.hexinuilib.component.table.model.BaseTableModel
import com.evtanix.hexinuilib.component.table.model.SortItemDataState
import com.evtanix.hexinuilib.proxy.ModuleProxy
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.data.mobile.StuffTableStruct
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class QuotationLineChartDragableTableNew : QuotationLineChartDragableTable {

    /**
     * Null is allowed: its code and market are then written as "null" into request text by
     * StringBuffer.append.
     */
    var stockInfo: EQBasicStockInfo? = null //股票基础信息结构体
    /**
     * When true, initSortData records an empty sort text instead of sortorder/sortid lines.
     */
    var isLimitNum = false //是否有请求条数限制
    /**
     * Called from parseReceiveData with the total row count of each table reply.
     */
    var holdFundTableListener: HoldFundTableListener? = null

    val HEADER_NAME_1 = arrayOf("名称代码", "最新净值", "涨幅", "持仓股数", "占净值比",
            "近一周", "近一月", "今年以来", "管理规模", "基金经理"
    )

    /**
     * Stays -1 until getBaseDataCollect first looks it up from the module manager.
     */
    var frameid = -1

    val HEADER_IDS_1 = intArrayOf(55,
            3054, 3058, 35085, 35086, 35069, 35070, 3057, 35087, 35088, 4)
    val SORTABLE_ARRAY_1 = booleanArrayOf(true, true, true, true, true, true, true, true, false)

    /**
     * Sent as the date= line of every request; null is sent as an empty date.
     */
    var currentReportName: String? = ""
    var currentReportIndex = -1 //当前选择的日期
    var reportList: List<String>? = ArrayList() //日期列表

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun initProperty() {
        if (!PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 20541, arrayOf(), Void.TYPE).isSupported) {
            setFixCountLineType(2)
            // The no-argument Handler binds to the looper of the thread running initProperty.
            uiHandler = Handler()
        }
    }

    override fun onFinishInflate() {
        if (!PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 20540, arrayOf(), Void.TYPE).isSupported) {
            super.onFinishInflate()
            // Header columns are clickable for sorting according to SORTABLE_ARRAY_1, index by
            // index.
            header.setCanClick(SORTABLE_ARRAY_1)
            header.setFixColumnVisisble(true)
            val dragableList: ColumnDragableListView? = listView
            if (dragableList != null) {
                // The list stops at its edges and draws no dividers between rows.
                dragableList.setContinueWhenScrollToEdge(false)
                listView.dividerHeight = 0
            }
        }
    }

    override fun initSortData(sortId: Int, sortOrder: Int) {
        if (PatchProxy.proxy(arrayOf(sortId, sortOrder), this, changeQuickRedirect, false, 20542, arrayOf(Int::class.java, Int::class.java), Void.TYPE).isSupported) {
            return
        }
        // Produces two lines, e.g. sortOrder 1 and sortId 3058 give "sortorder=1\nsortid=3058".
        var requestText: String? = StringBuffer()
                .append("sortorder=").append(sortOrder)
                .append("\n")
                .append("sortid=").append(sortId)
                .toString()
        if (isLimitNum) {
            requestText = ""
        }
        // The market comes from stockInfo and is null when stockInfo is null.
        val itemDataState = SortItemDataState(sortOrder, sortId, null, requestText, stockInfo?.mMarket)
        setSortItemDataState(itemDataState)
    }

    override fun createRequestStr(startRow: Int, rowcount: Int, requestInfo: String?, isDefault: Boolean): String {
        val patchRedirect: PatchProxyResult = PatchProxy.proxy(arrayOf(startRow, rowcount, requestInfo, isDefault), this, changeQuickRedirect, false, 20543, arrayOf(Integer.TYPE, Integer.TYPE, String::class.java, java.lang.Boolean.TYPE), String::class.java)
        if (patchRedirect.isSupported) {
            return patchRedirect.result as String
        }
        val requestBuffer = StringBuffer() //请求的字符串
        // A non-default call with sort or filter text asks for exactly the requested window. For
        // example, startRow 20, rowcount 15 and "sortorder=1\nsortid=3058" give rowcount=15,
        // startrow=20, the two sort lines, then stockcode, marketid and date lines.
        if (!isDefault && requestInfo != "") { //有条件
            requestBuffer.append("rowcount=").append(rowcount).append("\n")
                    .append("startrow=").append(startRow).append("\n")
                    .append(requestInfo).append("\n")
                    .append("stockcode=").append(stockInfo?.mStockCode).append("\n")
                    .append("marketid=").append(stockInfo?.mMarket).append("\n")
                    .append("date=").append(currentReportName ?: "").append("\n")
        } else {
            // A default call, or empty requestInfo, ignores startRow and rowcount. It always asks
            // for the first 10 rows sorted by id 35085 with sortorder 0, for the same stock and
            // date.
            requestBuffer.append("rowcount=").append(10).append("\n")
                    .append("startrow=").append(0).append("\n")
                    .append("sortid=").append(35085).append("\n")
                    .append("sortorder=").append(0).append("\n")
                    .append("stockcode=").append(stockInfo?.mStockCode).append("\n")
                    .append("marketid=").append(stockInfo?.mMarket).append("\n")
                    .append("date=").append(currentReportName ?: "").append("\n")
        }

        return requestBuffer.toString()
    }

    /**
     * No title bar is supplied.
     */
    override fun getTitleStruct(): TitleBarStruct? = null

    override fun refreshTable() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 20544, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        // Sends nothing until the data collect exists and both frame and page ids are known, so an
        // early call is dropped silently.
        if (dataCollect != null && getFrameId() != -1 && getPageId() != -1) {
            // The same request text is buffered and then sent with acknowledgement;
            // getRequestText(false) is built twice.
            ModuleProxy.bufferRequest(getFrameId(), getPageId(), getInstanceId(), getRequestText(false))
            ModuleProxy.sendRequestWithAck(getFrameId(), getPageId(), getInstanceId(), getRequestText(false),
                    true, false, true)
        }
    }

    override fun getBaseDataCollect(): AbsColumnDragableTable.BaseDataCollect? {
        val patchRedirect = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 20545, arrayOf(), AbsColumnDragableTable.BaseDataCollect::class.java)
        if (patchRedirect.isSupported) {
            return patchRedirect.result as AbsColumnDragableTable.BaseDataCollect?
        }
        // The lookup runs only while frameid is -1. A real id is cached for later calls, but a -1
        // result is queried again next time.
        if (frameid == -1) {
            frameid = HxModuleManager.getInstance().getResult<Int>("ifind", ModuleEvent(8))
        }
        return AbsColumnDragableTable.BaseDataCollect(6000, 1736, frameid, HEADER_IDS_1, HEADER_NAME_1)
    }

    override fun initColumnWidthChild() {
        if (!PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 20547, arrayOf(), Void.TYPE).isSupported) {
            // getDimension returns pixels as a float, and toInt truncates them.
            val columnwidth = resources.getDimension(R.dimen.DP_95).toInt()
            val fixWidth = resources.getDimension(R.dimen.DP_179).toInt()
            setColumnWidth(columnwidth)
            setFixColumnWidth(fixWidth)
        }
    }

    override fun dataSetChanged() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 20548, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        // Needs model, data collect and list. It resets the remembered first and last positions
        // and scrolls to the top before asking for fresh data, so the reply is shown from row 0.
        if (model != null && dataCollect != null && listView != null) {
            mLastPos = 0
            mFirstPos = 0
            listView.stopFling()
            listView.setSelection(0)
            ModuleProxy.sendSimpleRequest(getFrameId(), getPageId(), getInstanceId(), getRequestText(false))
        }
    }

    /**
     * The bottom area is never shown, and menu items are never handled here.
     */
    override fun getBottomVisiable(): Boolean {
        return false
    }

    override fun onMenuItemSelected(item: MenuItem?): Boolean {
        return false
    }

    override fun performOnItemClickUserDefined(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (PatchProxy.proxy(arrayOf(parent, view, position, id), this, changeQuickRedirect, false, 20546, arrayOf(AdapterView::class.java, View::class.java, Integer.TYPE, java.lang.Long.TYPE), Void.TYPE).isSupported) {
            return
        }
        val dataModel = model
        // Only rows inside the loaded window are handled: with scrollPos 20 and rowCount 10,
        // positions 20 to 29 pass and others are ignored.
        if (dataModel != null && position >= dataModel.scrollPos && position < dataModel.scrollPos + dataModel.rowCount) {
            // The click is dropped when chargeDataSecurity returns false for this row.
            if (!chargeDataSecurity(position, dataModel, 4)) {
                return
            }
            val addSelfSks = getClickStr(position)
            // The clicked row's string is joined to cbasPre and sent with id 5233 before
            // navigating.
            val cbasStr = CBASUtil.joinStrings(cbasPre, addSelfSks)
            CBASUtil.sendCbasToFrame(cbasStr, 5233)
            val frameId = HxModuleManager.getInstance().getResult<Int>(
                    "ifind", ModuleEvent(73, 5231)
            )

            // The action opens the looked-up frame and replaces the old page instead of stacking a
            // new one.
            val eqGotoFrameAction = EQGotoFrameAction(1, frameId)
            eqGotoFrameAction.setReplaceOld(true)
            val basicInfo = getStockInfoByPosition(position, this.model, "")
            val param = EQGotoParam(1, basicInfo)
            // The param carries the clicked row's stock plus the "资产配置" value under key 272.
            param.setValue(272, "资产配置")
            setDefaultFrameIdToEQParam(param)
            // The saved list index lets the target page know the row's place in the stock list.
            param.index = saveStockListStruct(position, model, param)//设置stock列表相关数据
            eqGotoFrameAction.setParam(param)
            AppProvider.instance.jumpToThreeToOnePage(eqGotoFrameAction)
        }
    }

    override fun parseReceiveData(stuffBaseStruct: StuffBaseStruct?): AndroidColumnDragableTableModel {
        val patchRedirect: PatchProxyResult = PatchProxy.proxy(arrayOf(stuffBaseStruct), this, changeQuickRedirect, false, 20549, arrayOf(StuffBaseStruct::class.java), AndroidColumnDragableTableModel::class.java)
        if (patchRedirect.isSupported) {
            return patchRedirect.result as AndroidColumnDragableTableModel
        }
        // Replies are parsed a second time into a separate BaseTableModel only to read their total
        // size, and only when a listener is set.
        if (stuffBaseStruct is StuffTableStruct && holdFundTableListener != null) {
            val dataModel = BaseTableModel()
            dataModel.parseReceiveData(stuffBaseStruct, HEADER_IDS_1, 0, null, null)
            val totalSize = dataModel.totalSize
            // The post runs on the main looper. The listener is read again when the post runs, so
            // clearing it first drops the callback.
            Handler(Looper.getMainLooper()).post {
                holdFundTableListener?.let {
                    it.onRowChanged(totalSize)
                }
            }
        }

        // The table's own model always comes from the superclass parse, whether or not the
        // listener was notified.
        return super.parseReceiveData(stuffBaseStruct)
    }

    /**
     * The callback receives the total row count of the latest table reply.
     */
    interface HoldFundTableListener {
        fun onRowChanged(row: Int)
    }

    companion object {
        const val DATE_ID = 3

        /**
         * Passed to every PatchProxy.proxy call in this class.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
