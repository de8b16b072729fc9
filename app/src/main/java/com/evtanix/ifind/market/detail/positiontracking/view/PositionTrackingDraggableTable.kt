/*
 * Shows a position-tracking stock list as a draggable-column table and drives its requests and
 * replies. requestType picks the request page id and an extra "type=" line in the request text.
 * showType picks the full or reduced column set and which header columns can be clicked. Each
 * reply is parsed for the table and, when a listener is set, also reported on the main thread with
 * its row count and first DATA_KEY value. changeRequestType resets the model and adapter before it
 * re-requests, and tapping a row sends a click event and opens that stock's position tracking.
 */
package com.evtanix.ifind.market.detail.positiontracking.view

import android.app.ActionBar
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.table.dragabletable.AbsColumnDragableTable
import com.evtanix.hexinuilib.component.table.model.AndroidColumnDragableTableModel
import com.evtanix.hexinuilib.component.table.model.BaseTableModel
import com.evtanix.hexinuilib.component.table.model.SortItemDataState
import com.evtanix.hexinuilib.proxy.ModuleProxy
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.positiontracking.tool.PositionTrackingUtils
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.middleware.QueueManagement
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.data.mobile.StuffTableStruct

open class PositionTrackingDraggableTable : AbsColumnDragableTable {
    companion object {
        /**
         * These request types choose the page id in getRequestPageId and whether createRequestStr
         * appends a type line.
         */
        val REQUEST_TYPE_NONE: Int = 0x0
        val REQUEST_TYPE_SORT: Int = 0x1
        val REQUEST_TYPE_QUOTE: Int = 0x2

        val TYPE_SORT_CODE: Int = 0x1
        val TYPE_VALUE_TWO: Int = 0x2

        /**
         * REQUEST_TYPE_NONE uses the main page id, while the sort and quote types share the sub
         * page id.
         */
        val REQUEST_PAGE_ID_MAIN: Int = 0x6c9
        val REQUEST_PAGE_ID_SUB: Int = 0x6ca
        /**
         * SHOW_TYPE_SORTABLE selects HEADER_IDS, HEADER_NAME and SORTABLE_ARRAY, and any other
         * value selects the "_1" arrays.
         */
        val SHOW_TYPE_NONE: Int = 0x0
        val SHOW_TYPE_SORTABLE: Int = 0x1
        /**
         * 默认接口ID，值为5242
         * */
        val DEFAULT_FRAME_ID: Int = 0x147a
        /**
         * 数据接收keyCode，值为35093
         * */
        val DATA_KEY: Int = 0x8915
    }

    var afterReceiveDataListener: OnAfterReceiveDataListener? = null
    /**
     * -1 means unset, and getBaseDataCollect replaces it with DEFAULT_FRAME_ID the first time it
     * runs.
     */
    var frameid: Int = -1
    var stockInfo: EQBasicStockInfo? = null
    /**
     * Prefix for row-click event strings, set through setCbas.
     */
    var cbasStr: String? = null
    var requestType = REQUEST_TYPE_NONE
    var showType = SHOW_TYPE_SORTABLE

    /**
     * Names and ids line up by index. parseReceiveData always parses with HEADER_IDS, even when
     * showType selects the reduced set.
     */
    val HEADER_NAME = arrayOf("名称代码", "涨幅", "重仓基金数", "机构持股数", "持仓趋势", "持仓环比", "今日成交额", "持仓更新")
    val HEADER_IDS = intArrayOf(0x37, 0x8802, 0x8911, 0x8912, 0x8913, 0x8914, 0x13, 0x88c4, 0x4)
    val SORTABLE_ARRAY = booleanArrayOf(true, true, true, false, true, true, true)
    val HEADER_NAME_1 = arrayOf("名称代码", "涨幅", "重仓基金数", "持仓环比")
    val HEADER_IDS_1 = intArrayOf(0x37, 0x8802, 0x8911, 0x8914, 0x4)
    val SORTABLE_ARRAY_1 = booleanArrayOf(false, false, false, false)

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Any unknown requestType falls back to the main page id.
     */
    private fun getRequestPageId(): Int {
        return when (requestType) {
            REQUEST_TYPE_NONE -> REQUEST_PAGE_ID_MAIN
            REQUEST_TYPE_SORT, REQUEST_TYPE_QUOTE -> REQUEST_PAGE_ID_SUB
            else -> REQUEST_PAGE_ID_MAIN
        }
    }

    /**
     * requestType is stored first, so the header and data rebuilt below use the new page id and
     * type line. The old model and adapter rows are dropped, and this table is removed from
     * QueueManagement's clients before the refresh.
     */
    fun changeRequestType(requestType: Int) {
        this.requestType = requestType
        model = null
        stopRequest()
        adapter?.clearData()
        updateDataAndHeader()
        dataSetChanged()
    }

    /**
     * For example, startRow 0, rowcount 20 and REQUEST_TYPE_SORT give "rowcount=20\nstartrow=0\n"
     * then requestInfo and "\ntype=2\n". REQUEST_TYPE_NONE adds no type line.
     */
    override fun createRequestStr(startRow: Int, rowcount: Int, requestInfo: String?, isDefault: Boolean): String {
        val builder = StringBuilder();
        builder.apply {
            append("rowcount=").append(rowcount).append("\n")
            append("startrow=").append(startRow).append("\n")
            append(requestInfo).append("\n")
            // The sort type sends TYPE_VALUE_TWO and the quote type sends TYPE_SORT_CODE.
            when (requestType) {
                REQUEST_TYPE_SORT -> {
                    append("type=").append(TYPE_VALUE_TWO).append("\n")
                }
                REQUEST_TYPE_QUOTE -> {
                    append("type=").append(TYPE_SORT_CODE).append("\n")
                }
            }
        }

        return builder.toString()
    }

    override fun dataSetChanged() {
        // Does nothing until both a model and a data collection exist. Otherwise it scrolls back
        // to the first row and resends the request from the start.
        if (model != null && dataCollect != null) {
            mFirstPos = 0
            mLastPos = 0
            listView.stopFling()
            listView.setSelection(0)
            ModuleProxy.sendSimpleRequest(getFrameId(), getPageId(), getInstanceId(), getRequestText(false))
        }
    }

    override fun getBaseDataCollect(): BaseDataCollect? {
        // Here the frame id and the column arrays are fixed for the data collection, so
        // requestType and showType must already be set.
        if (frameid == -1) {
            frameid = DEFAULT_FRAME_ID
        }
        val isSortable = showType == SHOW_TYPE_SORTABLE

        return BaseDataCollect(6000, getRequestPageId(), frameid,
                if (isSortable) HEADER_IDS else HEADER_IDS_1, if (isSortable) HEADER_NAME else HEADER_NAME_1)
    }

    override fun initColumnWidthChild() {
        columnWidth = resources.getDimension(R.dimen.DP_85).toInt()
        fixColumnWidth = resources.getDimension(R.dimen.DP_105).toInt()
    }

    override fun initProperty() {
        // A Handler made with no arguments binds to the looper of the thread that calls
        // initProperty.
        setFixCountLineType(2)
        uiHandler = Handler()
    }

    /**
     * For example, sortOrder 0 and sortId 7 give the sort text "sortorder=0\nsortid=7". The header
     * arrow and clickable columns follow showType.
     */
    fun initSortData(sortId: Int, sortOrder: Int, requestType: Int, showType: Int) {
        this.requestType = requestType
        this.showType = showType
        header?.let {
            if (showType == SHOW_TYPE_SORTABLE) {
                it.setShowHeaderRightArrow(true)
                it.setCanClick(SORTABLE_ARRAY)
            } else {
                it.setShowHeaderRightArrow(false)
                it.setCanClick(SORTABLE_ARRAY_1)
            }
        }
        val str = "sortorder=$sortOrder\nsortid=$sortId"
        setSortItemDataState(SortItemDataState(sortOrder, sortId, null, str))
    }

    /**
     *  @see SORTABLE_ARRAY
     * */
    override fun onFinishInflate() {
        super.onFinishInflate()
        header?.run {
            // showType here is its value at inflate time, which is SHOW_TYPE_SORTABLE unless it
            // was set earlier.
            setCanClick(if (showType == SHOW_TYPE_SORTABLE) SORTABLE_ARRAY else SORTABLE_ARRAY_1)
            setFixColumnVisisble(true)
            setSortImage(R.drawable.sorttop, R.drawable.sortbottom)
        }
        listView?.run {
            setContinueWhenScrollToEdge(false)
            // Rows are drawn with no divider.
            this@PositionTrackingDraggableTable.getListView().setDividerHeight(0)
        }
    }

    /**
     * The table adds no title view, bottom area, footer, menu handling or title struct.
     */
    override fun creatCustomTitleView(actionBar: ActionBar?) {

    }

    override fun getBottomVisiable(): Boolean {
        return false
    }

    override fun onMenuItemSelected(item: MenuItem?): Boolean {
        return false
    }

    override fun getFooterView(): View? {
        return null;
    }

    override fun getTitleStruct(): TitleBarStruct? {
        return null
    }

    override fun parseReceiveData(struct: StuffBaseStruct?): AndroidColumnDragableTableModel {

        // The extra parse below runs only when a listener is set. It fills a separate
        // BaseTableModel just to count rows, so the table's own model comes only from
        // super.parseReceiveData.
        if (struct is StuffTableStruct) {
            var dataStr = ""
            if (afterReceiveDataListener != null) {
                val model = BaseTableModel()
                model.parseReceiveData(struct, HEADER_IDS, 0, null, null)
                val row = model.totalSize
                // dataStr stays "" when DATA_KEY is missing, empty, or its first item is empty.
                struct.getData(DATA_KEY)?.let {
                    if (it.isNotEmpty()) {
                        val temp = it[0]
                        if (!TextUtils.isEmpty(temp)) {
                            dataStr = temp
                        }
                    }
                }
                // The callback is posted to the main looper, so the listener runs on the main
                // thread whichever thread parses. The listener is read again inside the post, so
                // clearing it before the post runs skips the call.
                Handler(Looper.getMainLooper()).post {
                    afterReceiveDataListener?.onAfterReceive(struct, row, dataStr)
                }
            }
        }

        return super.parseReceiveData(struct)
    }

    override fun performOnItemClickUserDefined(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

        model?.let { model ->

            if (position < model.scrollPos || position >= model.scrollPos + model.rowCount) {
                return
            }

            if (!chargeDataSecurity(position, model, 4)) {
                return
            }

            val realPosition = position - model.scrollPos

            val code = model.getText(realPosition, 55)
            val marketName = model.getText(realPosition, 4)
            val source = model.getText(realPosition, 36018)
            val marketIds = model.marketIds
            // marketId falls back to "" when marketIds is null or shorter than the row index.
            val marketId = if (marketIds != null && marketIds.size > realPosition) {
                marketIds[realPosition]
            } else {
                ""
            }

            // The event string uses the 1-based row. For example, cbasStr "abc" and realPosition 5
            // give "abc.6", and with no cbasStr it is just "6".
            val cbas = (if (!TextUtils.isEmpty(cbasStr)) "$cbasStr." else "") + "${realPosition + 1}"
            CBASUtil.sendCbasToFrame(cbas, 11112)

            val info = EQBasicStockInfo(code, marketName, source, marketId)

            PositionTrackingUtils.jumpToPositionTracking(context, info)
        }
    }

    override fun refreshTable() {
        // A refresh is skipped until the data collection, frame id and page id are all set. The
        // same request text is then buffered and sent with an acknowledgement.
        if (dataCollect == null || getFrameId() == -1 || getPageId() == -1) {
            return
        }
        AppProvider.addRequestToBuffer(getFrameId(), getPageId(), getInstanceId(), getRequestText(false))
        ModuleProxy.sendRequestWithAck(getFrameId(), getPageId(), getInstanceId(), getRequestText(false), true, false, true)
    }

    fun setCbas(cbas: String?) {
        // A null value is ignored, so the previous prefix and header prefix stay in place.
        cbas?.let {
            cbasStr = it
            header?.setCbasPre("$cbas.")
        }
    }

    fun stopRequest() {
        QueueManagement.removeClient(this)
    }

    /**
     * Receives each table reply after parsing, on the main thread.
     */
    interface OnAfterReceiveDataListener {
        /**
         * @param struct 接收到的数据对象
         * @param row 数据的行数
         * @param dataStr DATA_KEY 对应数据的第一项，无数据时为空串
         * */
        fun onAfterReceive(struct: StuffBaseStruct?, row: Int, dataStr: String)
    }
}
