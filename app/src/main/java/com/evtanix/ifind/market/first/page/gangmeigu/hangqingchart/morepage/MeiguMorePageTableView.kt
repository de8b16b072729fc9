/*
 * A fragment base that shows a horizontally scrolling quote table and loads only a window of rows
 * around what the user can see. Once the view is created, initViews builds the adapter from the
 * subclass's model and hooks up the scroll listeners, then request asks MorePageRequetClient for
 * rowCount rows starting at startRow. When a vertical scroll ends outside the loaded window,
 * startRow and rowCount are moved and a new request is sent. A reply is applied only if its
 * startRow matches the current one. The "more" view shows only when the columns are wider than the
 * screen and the table is scrolled fully left.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.hangqingchart.morepage

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.evtanix.android.component.hangqingcenter.HQDataModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.table.hxtableview.SupportHXHorizontalTableView
import com.evtanix.hexinuilib.widget.title.TitleBar
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.market.R
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.ifind.tool.util.ScreenUtils
import com.zenvivo.android.b2c.libandroid.listener.OnTableScrollWithRangeListener
import com.zenvivo.android.b2c.libandroid.view.content.HXTableItemDecoration
import kotlin.math.max

abstract class MeiguMorePageTableView : Fragment(R.layout.layout_meigu_more_page_view) {
    private lateinit var hxTableView: SupportHXHorizontalTableView
    var adapter: MeiguMorePageTableAdapter? = null
    private var requestClient: MorePageRequetClient? = null
    /**
     * startRow and rowCount describe the window last requested; the request text is built from
     * them, and each reply is checked against startRow.
     */
    private var startRow = 0
    private var rowCount = PAGE_SIZE
    private var dataModel: HQDataModel? = null
    /**
     * Set by updateMoreView when the table is wider than the screen, so the horizontal listener
     * knows it may show the more view again after scrolling back left.
     */
    private var moreViewShown = false

    abstract val title: String
    abstract val model: MeiguMorePageTableModel

    // 表格总宽度超出屏幕宽度时显示更多视图，否则隐藏
    private fun updateMoreView() {
        // Estimated table width is the fixed column plus one content column per label after the
        // first; with 5 labels, fixed 100 and content 80 that is 100 + 4 * 80 = 420.
        val visibleWidth = (adapter?.fixColumnWidth ?: 0) + ((model.labels?.size ?: 0) - 1) * (adapter?.contextColumnWidth ?: 0)
        val displayWidth = ScreenUtils.getDefaultScreenWidth()
        if (displayWidth >= visibleWidth) {
            moreViewShown = false
            hxTableView.hideMoreView()
        } else {
            moreViewShown = true
            hxTableView.showMoreView()
        }
    }

    private fun initTableScrollListener() {
        val tableView = hxTableView.recyclerView
        // 垂直分页：上下拖动列表后，需要进行分页的分页请求。
        tableView.setOnVerticalScrollListener(object : OnTableScrollWithRangeListener {
            override fun onScrollStart() {}

            override fun onScrolled(dScrollValue: Int, scrollValue: Int) {}

            override fun onScrollEnd(isDataRangeChanged: Boolean, visibleRanges: MutableList<Int>) {
                val firstPosition = tableView.visibleFirstPosition
                val lastPosition = tableView.visibleLastPosition
                val startPosition = startRow
                // The loaded window covers rows startRow up to, but not including, startRow +
                // rowCount.
                val endPosition = startRow + rowCount
                // 滚动显示的区域大于已有的分页的范围，需要进行更多的请求。
                if (firstPosition != startPosition) {
                    // Skip when the visible rows lie strictly inside the loaded window.
                    if (firstPosition > startPosition && lastPosition < endPosition) {
                        return
                    }
                    // Before any reply has arrived, the total is taken as a single page.
                    val total = dataModel?.totalSize ?: PAGE_SIZE
                    // Near the top, the window snaps back to the first page.
                    if (firstPosition < PREFETCH_MARGIN) {
                        startRow = 0
                        rowCount = PAGE_SIZE
                    } else if (lastPosition > total - PREFETCH_MARGIN) {
                        // Near the end the window is the last page; with total 100 this starts at
                        // row 76. A total below PAGE_SIZE starts at row 0.
                        startRow = max(0, total - PAGE_SIZE)
                        rowCount = PAGE_SIZE
                    } else {
                        // Otherwise the window starts PREFETCH_MARGIN rows above the visible range
                        // and is at least one page long; with visible rows 40..55 it starts at 32
                        // with max(24, 15 + 16) = 31 rows.
                        startRow = firstPosition - PREFETCH_MARGIN
                        rowCount = max(PAGE_SIZE, lastPosition - firstPosition + 2 * PREFETCH_MARGIN)
                    }
                    request()
                }
            }
        })
        // 水平滚动监听：需要显示更多且位于最左侧时显示更多视图，否则隐藏；
        hxTableView.setOnHorizontalScrollListener(object : OnTableScrollWithRangeListener {
            override fun onScrollStart() {}

            override fun onScrolled(dScrollValue: Int, scrollValue: Int) {
                // Any scroll away from the left edge hides the more view, and returning to x <= 0
                // shows it again only if the table is wider than the screen.
                if (moreViewShown && hxTableView.currentHorizontalScrollX <= 0) hxTableView.showMoreView() else hxTableView.hideMoreView()
            }

            override fun onScrollEnd(isDataRangeChanged: Boolean, visibleRanges: MutableList<Int>) {}
        })
    }

    private fun updateTitleBar() {
        // If no title bar is returned, titleBar is null and the update is skipped.
        val titleBar = AppProvider.getTitleBar(requireContext()) as TitleBar?
        val titleBarStruct = TitleBarStruct()
        titleBarStruct.title = title
        titleBarStruct.titleBarType = 1
        titleBar?.setTitleBarStruct(titleBarStruct, "")
    }

    private fun request() {
        // The client and its listener are created once and reused for every later window.
        if (requestClient == null) {
            requestClient = MorePageRequetClient()
            requestClient?.setListener(object : TableDataReceiverListener {
                override fun notifyDataReceive(dataModel: HQDataModel?) {
                    // If a slower reply for an earlier window arrives after startRow has moved, it
                    // is discarded, so it cannot overwrite the rows being shown.
                    if (dataModel != null && dataModel.startRow == startRow) {
                        adapter?.dataModel = dataModel
                        this@MeiguMorePageTableView.dataModel = dataModel
                        // The adapter refresh is posted through GlobalHandler rather than run
                        // inside the callback.
                        GlobalHandler.post { adapter?.notifyDataSetChanged() }
                    }
                }
            })
        }
        // If the model has no frameId, pageId or ids, no query is sent, although the client has
        // already been created.
        val frameId = model.frameId ?: return
        val pageId = model.pageId ?: return
        val ids = model.ids ?: return
        // requestClient cannot be null here because the branch above assigns it.
        requestClient!!.query(frameId, pageId, ids, buildRequestText())
    }

    /**
     * With rowCount 24 and startRow 0, the first two lines are "rowcount=24" and "startrow=0",
     * followed by the market id and the fixed sort values.
     */
    fun buildRequestText(): String =
        String.format(REQUEST_FORMAT, rowCount, startRow, model.marketId, SORT_ORDER, SORT_ID)

    /**
     * This needs the view to exist, because it uses requireView. The adapter must be set before
     * updateMoreView, which reads its column widths. Column widths are applied only when the model
     * supplies both of them.
     */
    open fun initViews() {
        hxTableView = requireView().findViewById(R.id.tableView)
        hxTableView.setShowCompleteTitleWhenScroll(false)
        hxTableView.addItemDecoration(HXTableItemDecoration(2, SkinManager.getInstance().getColor(R.color.color_E2)))
        hxTableView.showTitleLineView()
        hxTableView.setTitleLineViewHeight(2)
        hxTableView.setTitleLineViewColor(SkinManager.getInstance().getColor(R.color.color_E2))
        adapter = MeiguMorePageTableAdapter(context)
        model.labels?.let { adapter?.setTableHead(it) }
        model.firstColumnWidth?.let { firstWidth->model.columnWidth?.let { width-> adapter?.setColumnWidths(firstWidth, width)} }
        hxTableView.setAdapter(adapter)
        updateMoreView()
        initTableScrollListener()
    }

    /**
     * Views and the adapter are set up before the first request, so a reply always finds an
     * adapter to fill.
     */
    fun init() {
        initViews()
        request()
    }

    //屏幕旋转的时候重新判断表格是否超出屏幕，超出则显示更多，否则隐藏
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rotation changes the screen width, so whether the table overflows the screen is checked
        // again.
        updateMoreView()
    }

    override fun onResume() {
        super.onResume()
        updateTitleBar()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    companion object {
        /**
         * PREFETCH_MARGIN is the number of extra rows fetched beyond each visible edge, and
         * PAGE_SIZE is the smallest window requested.
         */
        const val PREFETCH_MARGIN = 8
        const val PAGE_SIZE = 24
        const val REQUEST_FORMAT = "rowcount=%d\nstartrow=%d\nmarketid=%s\nsortorder=%d\nsortid=%d"
        const val SORT_ORDER = 0
        const val SORT_ID = 34818
    }
}
