/*
 * A column-draggable table that requests a paged list for one instrument, parses the table replies
 * and reports the parsed row count to a listener. parseRuntimeParam sets stockCode, hexinCode and
 * extraParam. Header sorting reaches saveSort, which sets sortId and sortOrder. createRequestStr,
 * getRequestParam and getBaseDataCollect read these fields. onForeground calls request, which ends
 * in refreshTable sending the request text through ModuleProxy. Replies arrive through dataReceive
 * and parseReceiveData, which posts the row count to the main thread. parseRuntimeParam must run
 * before a request, or the request carries the default codes "-1" and "1".
 */
package com.evtanix.ifind.market.detail.view

import android.app.ActionBar
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import androidx.collection.ArrayMap
import com.evtanix.hexinuilib.component.table.dragabletable.AbsColumnDragableTable
import com.evtanix.hexinuilib.component.table.dragabletable.DragableHeaderExt
import com.evtanix.hexinuilib.component.table.model.AndroidColumnDragableTableModel
import com.evtanix.hexinuilib.component.table.model.BaseTableModel
import com.evtanix.hexinuilib.component.table.model.SortItemDataState
import com.evtanix.hexinuilib.proxy.ModuleProxy
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.market.detail.data.IDataReceive
import com.evtanix.ifind.market.detail.data.IRequestParam
import com.evtanix.ifind.market.detail.data.MarketRequestManager
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.ifind.tool.action.EQAction
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.ifind.tool.util.ScreenUtils
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.data.mobile.StuffTableStruct

class ComponentSingleLegContent : AbsColumnDragableTable, IDataReceive<StuffBaseStruct>, IRequestParam, DragableHeaderExt.InterfaceSort {

    companion object {
        const val PAGE_ID = 1746
        private const val FRAME_ID = 4052
        /**
         * Stands for "no sort" in both sortId and sortOrder; initSortData(noSortValue,
         * noSortValue) gives the header an unsorted state.
         */
        private const val noSortValue = -1
    }
    private var stockTableListener: ComponentStockTableListener? = null

    /**
     * The same array goes to getBaseDataCollect and to the row-counting parse in parseReceiveData.
     */
    private val columnIds = intArrayOf(
            55,
            10,
            34818,
            36018,
            4,
            36103,
            35036,
            35037
    )

    // 数据列标题
    private val columnTitles = arrayOf(
            "名称",
            "现价",
            "涨幅"

    )

    /**
     * Placeholder values that are sent until saveSort or parseRuntimeParam replace them.
     */
    private var sortId = noSortValue
    private var sortOrder = noSortValue
    private var hexinCode = "1"
    private var stockCode = "-1"

    /**
     * Replaced only by an Int found under key 5 of the runtime param, and passed as the third
     * argument of BaseDataCollect.
     */
    private var extraParam = 5233

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * 固定列
     */
    private fun addFixedColumns() {
        // Safe calls, so nothing is added while requiredDataIds is null.
        requiredDataIds?.add(36018)
        requiredDataIds?.add(36103)
    }


    /**
     * 初始化排序参数
     */
    private fun initSortData(sortId: Int, sortOrder: Int) {
        // 排序数据
        val sort = "sortorder=$sortOrder\nsortid=$sortId"
        // The same numbers go in as fields and as text, so initSortData(-1, -1) carries
        // "sortorder=-1\nsortid=-1"; only the header state changes, because the parameters shadow
        // the sortId and sortOrder fields.
        val sortState = SortItemDataState(sortOrder, sortId, null, sort)
        setSortItemDataState(sortState)
    }

    override fun defaultRequest() {
        initSortData(noSortValue, noSortValue)
        super.defaultRequest()
    }

    /**
     * 每次请求的列表协议文本说明:
     * id:协议号
     * version:当前品种的hexinCode
     * rowcount:请求列表行数
     * sortid:排序字段ID
     * sortorder:排序字段排序序号
     * arbitrageindex:当前股票代码
     *
     */
    override fun createRequestStr(startRow: Int, rowcount: Int, requestInfo: String?, isDefault: Boolean): String {
        // Builds newline-separated key=value lines after a leading newline; startRow 0, rowcount
        // 20 with defaults gives
        // "\nid=1746\narbitrageindex=-1\nversion=1\nstartrow=0\nrowcount=20\nsortid=-1\nsortorder=-1".
        val sb = StringBuilder()
        sb.append("\n")
        sb.append("id=")
        sb.append(PAGE_ID)
        sb.append("\n")

        sb.append("arbitrageindex=")
        sb.append(stockCode)
        sb.append("\n")

        sb.append("version=")
        sb.append(hexinCode)
        sb.append("\n")

        sb.append("startrow=")
        sb.append(startRow)
        sb.append("\n")

        sb.append("rowcount=")
        sb.append(rowcount)
        // The stored sort fields are used only for a default request or an empty requestInfo;
        // otherwise requestInfo is appended verbatim in place of both sort lines.
        if (isDefault || TextUtils.isEmpty(requestInfo)) {
            sb.append("\n")
            sb.append("sortid=")
            sb.append(sortId)

            sb.append("\n")
            sb.append("sortorder=")
            sb.append(sortOrder)
        } else {
            sb.append("\n")
            sb.append(requestInfo)
        }

        return sb.toString()
    }

    override fun getBaseDataCollect(): BaseDataCollect {
        return BaseDataCollect(FRAME_ID, PAGE_ID, extraParam, columnIds, columnTitles)
    }

    override fun initColumnWidth() {
        // Only portrait is recomputed; in landscape the widths from the base class stay.
        if (!ScreenUtils.isLandscape(context)) {
            initColumnWidthChild()
            // 除固定列外，其余数据列平分剩余宽度
            val totalCount = columnTitles.size - 1
            val space = ScreenUtils.getDefaultScreenWidth() - fixColumnWidth
            val dataWidth = if (space > 0 && totalCount > 0) {
                (space / totalCount) - 10
            } else {
                // With no spare width or no data columns, columnWidth keeps its previous value.
                return
            }

            columnWidth = dataWidth
        }
    }

    override fun initProperty() {
        setFixCountLineType(2)
        // A no-argument Handler binds to the looper of the thread that runs initProperty.
        uiHandler = Handler()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initSortData(noSortValue, noSortValue)
        setNeedHeaderrestoreButton(true)
        listView?.setContinueWhenScrollToEdge(false)
        addFixedColumns()
    }

    override fun getFooterView(): View? {
        return null
    }

    override fun performOnItemClickUserDefined(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val collector = model
        if (collector != null) {
            val startRow = collector.scrollPos
            // Only rows inside the loaded window react: scrollPos 20 and rowCount 10 accept
            // positions 20 to 29.
            if (position in startRow until startRow + collector.rowCount) {
                val frameId = HxModuleManager.getInstance().getResult("ifind", ModuleEvent(73, 5231)) as Int
                val action: EQAction = EQGotoFrameAction(1, frameId)
                var stockInfo = getStockInfoByPosition(position, collector, "")
                var param: EQGotoParam? = null
                param = EQGotoParam(1, stockInfo)
                // The index returned by saveStockListStruct rides on the goto param together with
                // the tapped stock's info.
                param.index = saveStockListStruct(position, collector, param, null)
                action.param = param
                setDefaultFrameIdToEQParam(param)
                HxModuleManager.getInstance().dispatch("ifind", ModuleEvent(4097, action))
            }
        }
    }

    override fun getTitleStruct(): TitleBarStruct? {
        return null
    }

    override fun getBottomVisiable(): Boolean {
        return false
    }

    override fun creatCustomTitleView(actionBar: ActionBar?) {

    }

    override fun onMenuItemSelected(item: MenuItem?): Boolean {
        return false
    }

    override fun getRequestParam(requestKey: String?): MutableMap<String, Any> {
        // Registers this view with MarketRequestManager under hexinCode each time the params are
        // read, then returns the current sort fields.
        registerDataReceiver()
        //排序
        return ArrayMap<String, Any>().apply {
            put("sort_id", sortId)
            put("sort_order", sortOrder)
        }
    }

    fun registerDataReceiver() {
        MarketRequestManager.getInstance().registerDataReceiver(hexinCode, "chengfenguRequest", this)
    }

    override fun dataReceive(requestKey: String?, data: StuffBaseStruct?) {
        receive(data)
    }

    private fun clearAdapter(content: ComponentSingleLegContent) {
        val adapter = content.adapter
        adapter?.clearData()
    }

    override fun onRemove() {
        super.onRemove()
        // Clearing is posted through GlobalHandler, so the adapter is emptied after onRemove
        // returns.
        GlobalHandler.post { this.clearAdapter(this) }
    }

    override fun parseReceiveData(structBase: StuffBaseStruct?): AndroidColumnDragableTableModel? {
        // Row counting runs only for table replies and only once a listener is set; the base parse
        // below runs and returns in every case.
        if (structBase is StuffTableStruct && stockTableListener != null) {
            val model = BaseTableModel()
            model.parseReceiveData(structBase, columnIds, 0, null, null)
            val rowcount = model.totalSize
            val content = this
            val handler = Handler(Looper.getMainLooper())
            // Posted to the main looper because the listener changes layout params.
            handler.post(Runnable { this.notifyStockListener(content, rowcount) })
        }
        return super.parseReceiveData(structBase)
    }

    private fun notifyStockListener(content: ComponentSingleLegContent, rowcount: Int) {
        content.stockTableListener!!.onRowCountChanged(rowcount)
    }

    override fun refreshTable() {
        // Sends nothing until a data collect exists and both ids differ from -1.
        if (dataCollect != null && frameId != -1 && pageId != -1) {
            ModuleProxy.sendRequest(frameId, pageId, instanceId, getRequestText(false), true, false)
        }
    }

    override fun request() {
        super.request()
        refreshTable()
    }

    override fun onForeground() {
        super.onForeground()
        request()
    }

    override fun parseRuntimeParam(param: EQParam?) {
        super.parseRuntimeParam(param)
        // Key 1 carries the stock info and key 5 the extra value, matching what
        // ComponentSingleLegPage.refreshPage puts in.
        val stockValue = runtimeParam.getValue(1)
        var extraValue = runtimeParam.getValue(5)

        // A value that is not an Int leaves extraParam as it was.
        if (extraValue is Int) {
            extraParam = extraValue
        }

        if (stockValue is EQBasicStockInfo) {
            stockCode = stockValue.mStockCode
            hexinCode = stockValue.mHexinCode
        }
    }

    override fun saveSort(sortState: SortItemDataState?) {
        // A null state keeps the previous sort; the stored values feed later request texts and
        // getRequestParam.
        sortState?.let {
            sortId = it.sortId
            sortOrder = it.sortOrder
        }
    }

    /**
     * 设置组件股票表格监听器
     * @param componentStockTableListener
     */
    fun setComponentStockTableListener(componentStockTableListener: ComponentStockTableListener) {
        // Without this call parseReceiveData never counts rows and no height update happens.
        this.stockTableListener = componentStockTableListener
    }
}
