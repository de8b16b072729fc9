/*
 * Shows arbitrage quotes in a column-draggable table and opens a detail page when a loaded row is
 * tapped. Each request is key=value text built from the request id, the current version, the row
 * window and a sort clause. The sort clause falls back to the stored sort fields when none is
 * passed. setVersion drops cached rows when the version changes, and that version also goes into
 * every request and into the stock list handed to the detail page. After each table response is
 * parsed, the registered listener gets the model's total size on the main thread.
 */
package com.evtanix.ifind.market.detail.taoli

import android.app.ActionBar
import android.content.Context
import android.os.Handler
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView

import com.evtanix.hexinuilib.component.table.dragabletable.AbsColumnDragableTable
import com.evtanix.hexinuilib.component.table.dragabletable.DragableListViewItem
import com.evtanix.hexinuilib.component.table.model.AndroidColumnDragableTableModel
import com.evtanix.hexinuilib.component.table.model.SortItemDataState
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.market.R
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.ifind.tool.StockListManager
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.tto.IStockType
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.ifind.tool.data.List
import com.evtanix.ifind.tool.data.TitleLabelListStruct
import com.evtanix.ifind.tool.util.ScreenUtils
import com.evtanix.middleware.QueueManagement
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.data.mobile.StuffTableStruct

/**
 * 套利行情
 */
class ArbitrageQuoteTable : AbsColumnDragableTable {

    //列顺序对应的数据id
    private val columnIds = intArrayOf(
        STOCK_NAME,
        GAP,
        EQUITY_RIGHTS,
        BESELLER,
        BUYER_VOLUME,
        SELL_VOLUME,
        HANDICAP_CODE
    )
    /**
     * Only four titles; the portrait width calculation counts these, minus the fixed name column,
     * as the data columns.
     */
    private val columnTitles = arrayOf(
        "名称",
        "价差",
        "涨跌",
        "涨幅"
    )
    /**
     * Both start at DEFAULT_SORT and are what createRequestStr sends when defaultType is true or
     * no sort info is passed.
     */
    private var sortId = DEFAULT_SORT
    private var sortOrder: Int = DEFAULT_SORT

    /**
     * Empty until setVersion is called; it is sent as version= in every request and copied into
     * each row of the saved stock list.
     */
    private var version = ""

    /**
     * Receives the model's totalSize after every table response, invoked through
     * GlobalHandler.runOnMain.
     */
    var afterReceiveDataListener: DataSizeListener? = null

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    /**
     * Clearing only on a real change keeps the rows when the same version is set again, while a
     * new version removes the old version's rows before new data arrives.
     */
    fun setVersion(version: String) {
        if (this.version != version) {
            adapter?.clearData()
        }
        this.version = version
    }

    /**
     * Resets the sort state to the defaults before the base class builds its request.
     */
    override fun defaultRequest() {
        initSortData(DEFAULT_SORT, DEFAULT_SORT)
        super.defaultRequest()
    }

    override fun creatCustomTitleView(actionBar: ActionBar?) {
    }

    /**
     * This table supplies no title bar, menu handling, bottom area or footer of its own.
     */
    override fun getTitleStruct(): TitleBarStruct? {
        return null
    }

    override fun onMenuItemSelected(item: MenuItem?): Boolean {
        return false
    }

    override fun getBottomVisiable(): Boolean {
        return false
    }

    override fun getFooterView(): View? {
        return null
    }

    /**
     * The start row is 1, and the id and title arrays tell the base class which fields to request
     * and show.
     */
    override fun getBaseDataCollect(): BaseDataCollect {
        return BaseDataCollect(
            DEFAULT_START_ROW,
            REQUEST_ID,
            COLUMN_CONFIG_ID,
            columnIds,
            columnTitles
        )
    }

    override fun initProperty() {
        fixCountLineType = 2
        // The no-argument Handler binds to the looper of the thread that runs initProperty.
        uiHandler = Handler()
    }

    override fun initColumnWidth() {
        // In landscape nothing here changes the widths.
        if (!ScreenUtils.isLandscape(context)) { //竖屏
            initColumnWidthChild()
            // Example: screen width 1080 and fixColumnWidth 300 give count 3 and width 780, so
            // columnWidth = 780 / 3 - 10 = 250.
            val count = columnTitles.size - 1//总列数减去名称列
            val width = ScreenUtils.getDefaultScreenWidth() - fixColumnWidth //当前数据列占用的空间宽度（除去名称列固定宽度）
            // The guard avoids dividing by zero and setting a negative width.
            if (width > 0 && count > 0) {
                columnWidth = width / count - 10
            }
        }
    }


    /**
     * The fixed name cell wraps to at most two lines and shrinks its text no lower than DP_10.
     */
    override fun onSetTableItem(listViewItem: DragableListViewItem?) {
        listViewItem?.fixedItem?.apply {
            setItemFixLineNumber(1)
            setSupportTextWrap(true)
            maxLine = 2
            minFontSize = this@ArbitrageQuoteTable.context.resources.getDimension(R.dimen.DP_10)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Sort state, the restore button and header sort images are set after
        // super.onFinishInflate, so the header exists when setSortImage is called.
        initSortData(DEFAULT_SORT, DEFAULT_SORT)
        setNeedHeaderrestoreButton(true)
        header?.apply {
            setSortImage(com.evtanix.ifind.market.R.drawable.sorttop, com.evtanix.ifind.market.R.drawable.sortbottom)
        }
        addExtraColumns()
    }

    override fun onForeground() {
        super.onForeground()
        // Data is requested again each time the table comes back to the foreground.
        request()
    }


    override fun request() {
        super.request()
        // The table is refreshed right after the base class issues its request.
        refreshTable()//刷新表格
    }

    fun stopRequest() {
        // Removes this table from the queue's clients, so it stops receiving responses.
        QueueManagement.removeClient(this)
    }

    /***
     * 添加额外请求的数据id
     * **/
    private fun addExtraColumns() {
        // These ids are requested without a titled column; HANDICAP_CODE supplies the codes read
        // in saveStockListStruct. If requiredDataIds is null, none are added.
        requiredDataIds?.add(BUYER_VOLUME)
        requiredDataIds?.add(SELL_VOLUME)
        requiredDataIds?.add(HANDICAP_CODE)
    }

    private fun initSortData(id: Int, sortorder: Int) {
        // With the defaults this yields "sortorder=-1\nsortid=-1", which has the same line format
        // that createRequestStr appends.
        val sortInfo = "sortorder=${sortorder}\nsortid=$id"
        sortItemDataState = SortItemDataState(sortorder, id, null, sortInfo)
    }

    override fun createRequestStr(
        firstNum: Int,
        rowCount: Int,
        sortInfo: String?,
        defaultType: Boolean
    ): String {
        // Example: firstNum 1, rowCount 20, version "v2" and no sortInfo give
        // "\nid=1742\nversion=v2\nstartrow=1\nrowcount=20\nsortid=-1\nsortorder=-1".
        val sb = StringBuilder()
        sb.append("\n")
        sb.append("id=").append(REQUEST_ID).append("\n")
        sb.append("version=").append(version).append("\n")
        sb.append("startrow=").append(firstNum)
        sb.append("\n").append("rowcount=").append(rowCount)
        if (defaultType || TextUtils.isEmpty(sortInfo)) {
            sb.append("\n").append("sortid=").append(sortId).append("\n").append("sortorder=")
                .append(sortOrder)
        } else {
            // The caller's sort text is appended verbatim, so it must already be newline-separated
            // key=value pairs.
            sb.append("\n").append(sortInfo)
        }
        return sb.toString()
    }

    override fun parseReceiveData(stuffBaseStruct: StuffBaseStruct?): AndroidColumnDragableTableModel? {
        var tableModel: AndroidColumnDragableTableModel? = null
        // Rows are parsed for every table response; the total is reported only while a listener
        // is set.
        if (stuffBaseStruct is StuffTableStruct) {
            tableModel = super.parseReceiveData(stuffBaseStruct)
            GlobalHandler.runOnMain {
                afterReceiveDataListener?.onTotalSizeChanged(tableModel!!.totalSize)
            }
        }
        // Non-table structs yield null and trigger no listener call.
        return tableModel
    }

    override fun performOnItemClickUserDefined(
        adapterView: AdapterView<*>?,
        v: View?,
        position: Int,
        itemId: Long
    ) {
        model?.apply {
            // Only rows inside the loaded window react; with scrollPos 40 and rowCount 20,
            // positions 40 to 59 open details.
            if (position >= (scrollPos) && position < scrollPos + rowCount) { //点击item跳转详情
                val eqGotoFrameAction = EQGotoFrameAction(1, 5233)
                eqGotoFrameAction.setReplaceOld(true)
                val eqGotoParam =
                    EQGotoParam(1, getStockInfoByPosition(position, model, "tlbj"))
                // The stock list is built and registered first, and its returned index is stored
                // on the same param that carries the list.
                val index = saveStockListStruct(position, model, eqGotoParam, "tlbj")
                eqGotoParam.index = index
                eqGotoParam.setValue(131, 5336)
                eqGotoParam.setValue(197, IStockType.TTOFstockType.TTOF_TLBJ)
                eqGotoFrameAction.param = eqGotoParam
                HxModuleManager.getInstance()
                    .dispatch("ifind", ModuleEvent(4097, eqGotoFrameAction))
            }
        }
    }

    /**
     * @desc      ：保存股票列表股票结构体
     * @param position  当前item点击的position
     * @param model This model
     * @param eqGotoParam The  parameters of jump to details pageID
     */
    override fun saveStockListStruct(
        position: Int,
        model: AndroidColumnDragableTableModel?,
        eqGotoParam: EQParam?,
        resName: String?
    ): Int {
        // Without a model nothing is registered and -1 is returned.
        model ?: return -1
        val timeLabelListStruct = TitleLabelListStruct()
        val stockNames = List()
        val stockNumbers = List()
        val stockMarketIds = List()
        val stockHexinCodes = List()
        val httpTemplates = List()
        val template2List = List()
        val start = 0
        val total = model.rowCount
        // One entry is added per loaded row, and every row gets the same version, market id,
        // template name and "0000".
        for (i in start until total) {
            stockNames.add(model.getText(i, columnIds[0]))
            stockNumbers.add(model.getText(i, HANDICAP_CODE))
            stockHexinCodes.add(version)
            stockMarketIds.add("-4")
            httpTemplates.add(resName)
            template2List.add("0000")
        }
        timeLabelListStruct.setStockMarketIds(stockMarketIds)
        // The index is relative to the loaded window: position 45 with scrollPos 40 gives 5.
        timeLabelListStruct.setStockListIndex(position - model.scrollPos)
        timeLabelListStruct.setStockNames(stockNames)
        timeLabelListStruct.setStockCodes(stockNumbers)
        timeLabelListStruct.setStockHexinCodes(stockHexinCodes)
        timeLabelListStruct.setTemplates(httpTemplates)
        timeLabelListStruct.template2List = template2List
        timeLabelListStruct.isSameMarket = true
        if (eqGotoParam != null) {
            eqGotoParam.putExtraKeyValue("stock_list", timeLabelListStruct)
        }
        val sListManager = StockListManager.getInstance()
        // Returns the index StockListManager assigns to this list, which the click handler stores
        // on eqGotoParam.
        return sListManager.addStruct(timeLabelListStruct)
    }

    companion object {
        //region 列id
        private const val STOCK_NAME = 55//名称
        private const val GAP = 10//价差
        private const val EQUITY_RIGHTS = 34821
        private const val BESELLER = 34818
        private const val BUYER_VOLUME = 66
        private const val SELL_VOLUME = 6
        private const val HANDICAP_CODE = 35097
        //endregion

        private const val REQUEST_ID = 1742//套利请求id
        private const val COLUMN_CONFIG_ID = 5242
        private const val DEFAULT_START_ROW = 1
        /**
         * Used as both the default sort id and the default sort order.
         */
        private const val DEFAULT_SORT = -1
    }

    /**
     * A host implements this to learn the table's total row count after each response.
     */
    interface DataSizeListener {
        fun onTotalSizeChanged(total: Int)
    }
}
