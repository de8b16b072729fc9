/*
 * Shows a side list of stocks and fills its rows with quote data that it requests for a window of
 * rows around the visible ones. setStockList attaches an adapter over the given stocks, and
 * request or addToBuffer build the request text from the current scroll position and queue it
 * through MiddlewareProxy. receive turns each response into a table model and hands it to the
 * adapter on the UI thread. After the first response it also scrolls to the selected row.
 * Scrolling to a new idle position calls refreshTableItems, which compares the visible rows with
 * lastRequestStart and the row count of the last model, and requests again when they are not
 * covered. onHide removes the request and resets the first-scroll flag.
 */
package com.evtanix.android.component.stockgroup.horizontal

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.evtanix.android.base_common_util.GlobalHandler
import com.evtanix.android.biz_hangqing.common.UnitiveFrameidChangedListener
import com.evtanix.android.biz_quote.core.component.FenshiKlineUnitiveContainer
import com.evtanix.android.component.ColumnDragableTable
import com.evtanix.android.component.ColumnDragableTableModelProcessor
import com.evtanix.android.ui.NetWorkClinet
import com.evtanix.hexinuilib.component.table.model.AndroidColumnDragableTableModel
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.middleware.QueueManagement
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.session.RequestEmitter
import com.evtanix.uicomponents.theme.ColorBlindnessManager
import com.evtanix.uicomponents.theme.CommonThemeManager
import com.evtanix.util.HexinUtils
import com.galdabex.view.PSSelfStocksList

class FenshiKlineUnitivePageStockList : LinearLayout, NetWorkClinet, View.OnClickListener, UnitiveFrameidChangedListener {

    companion object {
        val columnIds: IntArray get() = COLUMN_IDS

        /**
         * These column ids are listed in the columnorder line, passed with every request and given
         * to mBaseDataCollect as the columns for building models.
         */
        private val COLUMN_IDS = intArrayOf(55, 10, 34818, 36103, 4, 34393, 36018, 35036, 35037)
        private const val logTag = "LandScapeCurvePageStock"
        private const val requestFunctionId = 1675

        /**
         * This is the smallest row count that any request asks for.
         */
        const val MAX_REQUEST_COUNT = 24
        /**
         * This many extra rows are requested above and below the visible rows.
         */
        private const val PREFETCH_COUNT = 8
    }

    private var stockInfoList: List<EQBasicStockInfo>? = null
    private var frameId: Int = -1
    private var curvePageContainer: FenshiKlineUnitiveContainer? = null
    private var onStockItemClickListener: OnStockItemClickListener? = null
    var mStockListAdapter: UnitiveCurvePageStockListAdapter? = null
    /**
     * This index sets the start row of a request made before the adapter has any rows.
     */
    private var originalSelectedIndex: Int = 0
    /**
     * This is true once the first response has scrolled the list to the selected row. onHide
     * resets it, so the next show scrolls again.
     */
    private var initialScrollDone = false
    private var tableModel: AndroidColumnDragableTableModel? = null
    /**
     * This holds the first visible position at the last idle stop, so a scroll that settles at the
     * same place does not request again.
     */
    var mLastStopPosition = -1
    /**
     * This is the start row of the last request built, and refreshTableItems measures the visible
     * rows against it. It stays -1 until a request is built.
     */
    private var lastRequestStart = -1
    val mBaseDataCollect: ColumnDragableTable.BaseDataCollect by lazy {
        ColumnDragableTable.BaseDataCollect(
            0, 0, 0, 0, columnIds, PSSelfStocksList.COLUMN_NAMES
        )
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    // Requests the visible rows plus a margin of PREFETCH_COUNT rows on each side
    private fun getRequestText(): String {
        val p = listView.firstVisiblePosition
        val last = listView.lastVisiblePosition
        // For visible rows 10 to 20 the count is 10 + 16 = 26, but with only 5 visible rows it is
        // raised to 24.
        var count = last - p + PREFETCH_COUNT * 2
        if (count < MAX_REQUEST_COUNT) {
            count = MAX_REQUEST_COUNT
        }
        val adapterCount = mStockListAdapter?.count
        val startRow = if (adapterCount != null && adapterCount != 0) {
            val remaining = adapterCount - last
            // Near the end, the window is anchored to the last row. With 100 rows, last = 95 and
            // count = 26, remaining is 5, which is below 8, so the start row is 74. Otherwise the
            // start is p - 8, so p = 10 gives 2.
            if (remaining < PREFETCH_COUNT) Math.max(adapterCount - count, 0)
            else Math.max(p - PREFETCH_COUNT, 0)
        } else {
            // With no adapter rows yet, the window starts 8 rows before the originally selected
            // index, and the start row is never below 0.
            Math.max(originalSelectedIndex - PREFETCH_COUNT, 0)
        }
        // Each call overwrites this, so it always reflects the most recently built request text.
        lastRequestStart = startRow
        return createRequestStr(startRow, count)
    }

    private fun getExtraRequestStr(): String {
        // The extra lines are joined with "\r\n", while createRequestStr joins its own lines with
        // "\n".
        val sb = StringBuffer()
        sb.append("columnorder=")
        appendColumnOrder(sb)
        sb.append("\r\n")
        sb.append("newrealtime=1")
        appendStockParams(sb, stockInfoList)
        return sb.toString()
    }

    private fun appendColumnOrder(sb: StringBuffer) {
        for (col in COLUMN_IDS) {
            sb.append(col).append("|")
        }
        // One more column requested beyond the displayed ones
        sb.append(34338)
            .append("|")
    }

    private fun appendStockParams(sb: StringBuffer, stocks: List<EQBasicStockInfo>?) {
        sb.append("\r\n")
        val codeBuilder = StringBuffer()
        val marketBuilder = StringBuffer()
        if (stocks != null) {
            for (info in stocks) {
                // Codes and markets are written in the same order, each followed by "|", so the
                // nth code pairs with the nth market. A null list leaves both lists empty.
                codeBuilder.append(info.mStockCode).append("|")
                marketBuilder.append(info.mMarket).append("|")
            }
        }
        sb.append("selfstockcustom=1")
            .append("\r\n").append("stocklist=").append(codeBuilder)
            .append("\r\n").append("marketlist=").append(marketBuilder)
            .append("\r\n").append("update=1")
    }

    /**
     * The request text holds the row count, the start row and a fixed sortid line, followed by the
     * extra block.
     */
    fun createRequestStr(startRow: Int, rowCount: Int): String {
        val sb = StringBuilder()
        sb.append("rowcount=").append(rowCount).append('\n')
        sb.append("startrow=").append(startRow).append('\n')
        sb.append("sortid=-1")
        val extra = getExtraRequestStr()
        if (extra.trim().isNotEmpty()) {
            sb.append('\n').append(extra)
        }
        return sb.toString()
    }

    fun addToBuffer() {
        // The logged text and the sent text come from two separate getRequestText calls, and the
        // second call is the one that leaves lastRequestStart set.
        Log.d(logTag, "request: " + getRequestText())
        // The request is keyed by frame id, function id and this view's instance id. onHide must
        // remove it with the same three values.
        MiddlewareProxy.requestRealDataWithList(
            getFrameId(), requestFunctionId,
            QueueManagement.getInstanceId(this),
            getRequestText(), COLUMN_IDS, null, 1
        )
    }

    fun requestAndAddToBuffer() {
        addToBuffer()
        // addToBuffer only queues the request, and this flush sends it.
        MiddlewareProxy.requestFlush(false)
    }

    private fun getFrameId(): Int {
        // A frameId of -1 means updateCurFrameid has not been called, so the current frame is used
        // instead.
        return if (frameId == -1) MiddlewareProxy.getCurrentFrameId() else frameId
    }

    /**
     * The view is looked up again on every access.
     */
    val listView: ListView get() = findViewById(R.id.lvStockList)

    override fun request() {
        // This callback only buffers the request and does not flush it.
        addToBuffer()
    }

    override fun receive(struct: StuffBaseStruct) {
        val model = ColumnDragableTableModelProcessor.markSuspended(
            ColumnDragableTableModelProcessor.createModel(struct, mBaseDataCollect, null)
        )
        // fillTrend receives the previous model, so it must run before tableModel is replaced
        // below. It is skipped in color-blind mode.
        if (!ColorBlindnessManager.isColorBlindMode()) {
            ColumnDragableTableModelProcessor.fillTrend(model, tableModel)
        }
        tableModel = model
        // The adapter receives the new model through a post to the UI thread.
        GlobalHandler.runOnUiThread {
            mStockListAdapter?.setTableModel(tableModel)
        }
        // This runs only for the first response after a show: scroll to the adapter's selected
        // row, then 300 ms later check whether the visible rows are covered by data.
        if (!initialScrollDone) {
            listView.post {
                notifyDataSetChanged()
                mStockListAdapter?.let {
                    listView.setSelection(it.getSelectedPosition())
                    listView.postDelayed({
                        refreshTableItems()
                    }, 300)
                }
            }
            // The flag is set at once rather than inside the post, so responses that arrive before
            // the post runs do not queue another scroll.
            initialScrollDone = true
        }
    }

    fun setStockList(stockInfoList: List<EQBasicStockInfo>, originalSelectedIndex: Int) {
        this.stockInfoList = stockInfoList
        this.originalSelectedIndex = originalSelectedIndex
        // Each call builds a new adapter that replaces any earlier one.
        mStockListAdapter = UnitiveCurvePageStockListAdapter(
            context, originalSelectedIndex, stockInfoList, listView
        )
        listView.adapter = mStockListAdapter
        listView.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            val adapter = mStockListAdapter
            val tableModel = adapter?.getTableModel()
            val scrollPos = if (adapter != null && tableModel != null) tableModel.scrollPos else 0
            // Adapter positions are shifted by the model's scrollPos. For example, scrollPos 3 and
            // position 5 give data index 2. Taps outside the stock list are ignored, and the
            // listener receives the adapter position, not the data index.
            val dataIndex = if (scrollPos > 0) position - scrollPos else position
            val list = adapter?.getStockList()
            val listSize = if (adapter != null && list != null) list.size else 0
            if (dataIndex in 0 until listSize) {
                mStockListAdapter?.setSelectedPosition(position)
                val info = mStockListAdapter?.getStockList()?.get(dataIndex)
                onStockItemClickListener?.onStockItemClick(position, info)
            }
        }
    }

    fun onHide() {
        // This is the same key that addToBuffer registers with.
        MiddlewareProxy.removeRequest(
            getFrameId(), requestFunctionId, QueueManagement.getInstanceId(this)
        )
        MiddlewareProxy.releaseNetworkClient(this)
        // Clearing the flag lets the next first response scroll to the selected row again.
        initialScrollDone = false
    }

    fun notifyDataSetChanged() {
        mStockListAdapter?.notifyDataSetChanged()
    }

    override fun onClick(v: View) {
        // The clicked view is compared with a fresh lookup of the close button.
        if (v == findViewById<TextView>(R.id.tvCloseList)) {
            curvePageContainer?.handlerClickStockInfo()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The child views exist only after inflation, so lookups and theming happen here.
        findViewById<View>(R.id.tvCloseList).setOnClickListener(this)
        setupScrollListener()
        applyTheme()
    }

    private fun setupScrollListener() {
        listView.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {
                // A request is made only when scrolling has stopped and the first visible row has
                // changed.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                    && listView.firstVisiblePosition != mLastStopPosition
                ) {
                    mLastStopPosition = listView.firstVisiblePosition
                    refreshTableItems()
                }
            }

            override fun onScroll(
                view: AbsListView?,
                firstVisibleItem: Int,
                visibleItemCount: Int,
                totalItemCount: Int
            ) {
            }
        })
    }

    private fun applyTheme() {
        setBackgroundColor(
            CommonThemeManager.getColor(context, com.fennevex.R.color.land_curve_bg)
        )
        val closeButton = findViewById<TextView>(R.id.tvCloseList)
        closeButton.setTextColor(
            CommonThemeManager.getColor(context, com.fennevex.R.color.gray_323232)
        )
        // The open-drawer icon is applied only when the module check passes.
        if (HexinUtils.isModuleEnabled()) {
            closeButton.setCompoundDrawablesWithIntrinsicBounds(
                resources.getDrawable(
                    CommonThemeManager.getDrawableRes(context, R.drawable.icon_open_drawer)
                ), null, null, null
            )
        }
        findViewById<View>(R.id.headerDivider).setBackgroundColor(
            CommonThemeManager.getColor(context, com.fennevex.R.color.gray_EEEEEE)
        )
        listView.apply {
            cacheColorHint = 0
            setDivider(ColorDrawable(
                CommonThemeManager.getColor(this@FenshiKlineUnitivePageStockList.context, com.fennevex.R.color.gray_EEEEEE)
            ))
            dividerHeight = 1
        }
        findViewById<View>(R.id.rightDivider).setBackgroundColor(
            CommonThemeManager.getColor(context, com.fennevex.R.color.gray_DDDDDD)
        )
    }

    fun setListenerAndContainer(
        onStockItemClickListener: OnStockItemClickListener,
        curvePageContainer: FenshiKlineUnitiveContainer
    ) {
        this.onStockItemClickListener = onStockItemClickListener
        this.curvePageContainer = curvePageContainer
    }

    // Requests again unless the visible rows are already covered by the last response
    fun refreshTableItems() {
        // Nothing is requested before the first response has produced a model.
        val model = tableModel ?: return
        val first = listView.firstVisiblePosition
        val last = listView.lastVisiblePosition
        if (first >= lastRequestStart) {
            // With lastRequestStart 2 and rowCount 26, rows 10 to 20 are covered and the method
            // returns. Rows 20 to 30 are not covered, because 30 >= 28.
            if (last < lastRequestStart + model.rowCount) return
            val rowCount = tableModel?.rowCount ?: 0
            val total = tableModel?.totalSize ?: 0
            // An uncovered range still makes no request when the model has no rows or the last
            // visible row is at or past totalSize. A first visible row above lastRequestStart
            // always leads to a request.
            if (rowCount <= 0 || last >= total) return
        }
        requestAndAddToBuffer()
    }

    override fun updateCurFrameid(curUnitiveFrameid: Int) {
        // Later requests and their removal in onHide use this frame id.
        frameId = curUnitiveFrameid
    }

    /**
     * The position is the list position, and stockInfo can be null.
     */
    interface OnStockItemClickListener {
        fun onStockItemClick(position: Int, stockInfo: EQBasicStockInfo?)
    }
}
