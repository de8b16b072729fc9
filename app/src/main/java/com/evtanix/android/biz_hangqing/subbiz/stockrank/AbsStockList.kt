/*
 * Base RecyclerView for a stock list that fetches only a window of rows around what is visible.
 * request builds a rowcount/startrow text, plus any subclass extra, and sends it under the frame,
 * page and queue ids. receive turns each reply into a table model and posts it to the UI thread,
 * where the subclass gets it through receiveDataAndRefreshList. refreshTableItems sends a new
 * request only when the visible rows leave the window recorded in requestStartRow.
 */
package com.evtanix.android.biz_hangqing.subbiz.stockrank

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.base_common_util.GlobalHandler
import com.evtanix.android.component.ColumnDragableTable
import com.evtanix.android.component.ColumnDragableTableModelProcessor
import com.evtanix.android.ui.NetWorkClinet
import com.evtanix.hexinuilib.component.table.model.AndroidColumnDragableTableModel
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.middleware.QueueManagement
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.session.RequestEmitter
import com.evtanix.uicomponents.theme.ColorBlindnessManager
import com.evtanix.util.Log
import com.galdabex.view.PSSelfStocksList
import kotlin.math.max

abstract class AbsStockList(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr), NetWorkClinet {
    companion object {
        private const val EDGE_ROWS = 8
        const val MAX_REQUEST_COUNT = EDGE_ROWS * 3

        private const val REQUEST_FUNCTION_ID = 1206

        /**
         * getColumnIds returns this same array instance.
         */
        private val COLUMN_IDS = intArrayOf(55, 10, 34818, 36103, 4, 34393)


        fun getColumnIds(): IntArray = COLUMN_IDS

        /**
         * Reads the field when it runs, so the posted runnable delivers whichever model is latest
         * at that moment.
         */
        private fun refreshTableOnUi(current: AbsStockList) {
            current.receiveDataAndRefreshList(current.tableModel)
        }

        private const val TAG = "AbsStockList"
    }

    private var itemCount: Int = 0

    val lvStockList: RecyclerView
        get() = this

    private val baseDataCollectLazy: ColumnDragableTable.BaseDataCollect by lazy {
        ColumnDragableTable.BaseDataCollect(0, 0, 0, 0, getColumnIds(), PSSelfStocksList.COLUMN_NAMES)
    }

    /**
     * Last model built by receive; on the next reply it is passed to fillTrend as the previous
     * model.
     */
    private var tableModel: AndroidColumnDragableTableModel? = null

    /**
     * First row of the last built request window, which refreshTableItems checks; -1 until a
     * request text is built.
     */
    private var requestStartRow = -1

    /**
     * -1 makes getFrameId fall back to the middleware's current frame id.
     */
    private var frameId = -1

    // Requests the visible rows plus EDGE_ROWS of margin, at least MAX_REQUEST_COUNT rows.
    private fun getRequestText() :String {
        val firstVisibleItemPos = (lvStockList.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: 0
        val lastVisibleItemPos = (lvStockList.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: EDGE_ROWS
        // Example: visible rows 10..20 give max(20 - 10 + 16, 24) = 26 rows.
        val requestCount = max(lastVisibleItemPos - firstVisibleItemPos + 16, MAX_REQUEST_COUNT)
        val rowCount: Int?
        val startRow: Int
        val count = lvStockList.adapter?.itemCount
        if (count == null || count == 0) {
            startRow = max(itemCount - EDGE_ROWS, 0)
        } else {
            rowCount = count
            // With 100 rows, 100 - 20 = 80 is at least 8, so start is 10 - 8 = 2; with 25 rows,
            // only 5 lie below the view, so the window is pinned to the end: max(25 - 26, 0) = 0.
            startRow = if (rowCount - lastVisibleItemPos < EDGE_ROWS) max(rowCount - requestCount, 0) else max(firstVisibleItemPos - EDGE_ROWS, 0)
        }
        requestStartRow = startRow
        return createRequestStr(startRow, requestCount)
    }

    /**
     * Example: (2, 26) with a blank extra gives the two lines rowcount=26 and startrow=2; a
     * non-blank extra goes on its own line after them.
     */
    fun createRequestStr(startRow: Int, rowCount: Int) : String {
        val sb = StringBuilder()
        sb.append("rowcount=").append(rowCount)
        sb.append("\nstartrow=").append(startRow)
        val str = extraRequestStr()
        if (str.trim().isNotEmpty()) {
            sb.append('\n')
            sb.append(str)
        }
        return sb.toString()
    }

    abstract fun extraRequestStr() : String

    abstract fun getPageId(): Int

    fun getFrameId(): Int = if (frameId == -1) {
        MiddlewareProxy.getCurrentFrameId()
    } else {
        frameId
    }

    fun getMBaseDataCollect(): ColumnDragableTable.BaseDataCollect = baseDataCollectLazy

    /**
     * Cancels pending requests under this list's queue id and unregisters it from QueueManagement.
     */
    fun onHide() {
        RequestEmitter.getDefaultRequestManager().removeRequestById(QueueManagement.getInstanceId(this))
        QueueManagement.removeClient(this)
    }

    override fun receive(struct: StuffBaseStruct) {
        // The local model shadows the field so fillTrend can still read the previous one;
        // assigning the field first would compare the model with itself.
        var tableModel: AndroidColumnDragableTableModel? = ColumnDragableTableModelProcessor.createModel(struct, getMBaseDataCollect(), null)
        tableModel = ColumnDragableTableModelProcessor.markSuspended(tableModel)
        if (!ColorBlindnessManager.isColorBlindMode()) {
            ColumnDragableTableModelProcessor.fillTrend(tableModel, this.tableModel)
        }
        this.tableModel = tableModel
        GlobalHandler.runOnUiThread(Runnable { refreshTableOnUi(this@AbsStockList) })
    }

    abstract fun receiveDataAndRefreshList(data: AndroidColumnDragableTableModel?)

    fun refreshTableItems() {
        if (tableModel == null) {
            return
        }
        val firstVisibleItemPos = (lvStockList.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: 0
        val lastVisibleItemPos = (lvStockList.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: EDGE_ROWS
        val requestStartRow = this.requestStartRow
        // Returns without a request while the visible rows stay inside the window: start 2 with 26
        // rows covers 2..27, so view 10..20 returns here, while view 25..30 requests again.
        if (firstVisibleItemPos >= requestStartRow &&
            (lastVisibleItemPos < requestStartRow + checkNotNull(tableModel?.rowCount) ||
                checkNotNull(tableModel?.rowCount) <= 0)) {
            return
        }
        request()
    }

    override fun request() {
        Log.verbose(TAG, "request: " + getRequestText())
        // Unregisters before sending, then sends the same request through the default request
        // manager and as an immediate realtime request; each getRequestText call recomputes the
        // window and overwrites requestStartRow.
        QueueManagement.removeClient(this)
        RequestEmitter.getDefaultRequestManager().sendRequestWithPayload(getFrameId(), getPageId(), QueueManagement.getInstanceId(this), getRequestText())
        RequestEmitter.createRealtimeBuilder().setTarget(getFrameId(), getPageId(), QueueManagement.getInstanceId(this), getRequestText()).sendNow()
    }
}
