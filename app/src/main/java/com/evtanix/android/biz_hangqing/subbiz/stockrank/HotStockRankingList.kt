/*
 * Shows a ranked list of hot stocks by combining quote rows from a table model, delivered through
 * receiveDataAndRefreshList, with ranking details from a map keyed "stockCode|marketCode".
 * initListData must be called first: it stores the ranking map and header, builds an adapter over
 * the map keys and calls request(). Each row bind reads the table row for its position and looks
 * up the ranking bean. If the bean is missing or its rank disagrees with the row, it asks the
 * enclosing StockRankingDialogLayout for fresh ranking data, at most once per two minutes after
 * the first request. Taps either toggle the stock's self-stock membership or open its stock page.
 * Self-stock change callbacks, registered while the view is attached, show a snack bar or toast
 * and then redraw the list.
 */
package com.evtanix.android.biz_hangqing.subbiz.stockrank

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewParent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evtanix.android.base_common_util.ActivityUtil
import com.evtanix.android.base_common_util.DateUtil
import com.evtanix.android.base_common_util.GlobalHandler
import com.evtanix.android.biz_frame.startup.HexinApplication
import com.evtanix.android.component.stockgroup.AddStockHxSnackBar
import com.evtanix.android.component.stockgroup.EditItsGroupDialog
import com.evtanix.android.component.stockgroup.StockGroupManager
import com.evtanix.android.component.hangqing.selfstock.StockGroupToastDialog
import com.evtanix.android.component.stockgroup.horizontal.FenshiKlineUnitivePageStockList
import com.evtanix.android.stockwarning.data.remote.StockWarningClient
import com.evtanix.android.view.DivideView
import com.evtanix.app.event.action.EQGotoUnknownFrameAction
import com.evtanix.hexinuilib.component.table.model.AndroidColumnDragableTableModel
import com.evtanix.hxutils.util.StringUtils
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.middleware.database.SelfStockChangeListener
import com.evtanix.uicomponents.common.CommonDivider
import com.evtanix.uicomponents.theme.CommonThemeManager
import com.evtanix.util.HexinCBASUtil
import com.evtanix.util.HexinUtils
import com.landevex.res.DimensHelper
import com.landevex.utils.UIFrameworkConfig
import com.fennevex.R
import com.evtanix.ifind.android.R as IfindR

/**
 * 热门股票排行列表
 */
class HotStockRankingList(context: Context, attrs: AttributeSet) : AbsStockList(context, attrs), SelfStockChangeListener {

    /**
     * Filled only when the add button is tapped, keyed by stock code, so updateSelfStockState can
     * recover the full info from the bare code that selfStockChange reports; codes not tapped here
     * look up as null.
     */
    private val stockInfoMap = mutableMapOf<String, EQBasicStockInfo>()
    /**
     * Replaced as a whole by initListData and applyTopMap, never edited entry by entry; keys must
     * use the same "code|market" form that setItemView and applyTopMap build.
     */
    private var topHotStockMap = mapOf<String, TopHotStockBean>()

    var mHeaderView: View? = null
    private var mTableModel: AndroidColumnDragableTableModel? = null
    var mFloatHeaderView: View? = null
    /**
     * Reused on every scroll event; index 1 receives the divider's on-screen y that onScrolled
     * compares against titleBarHeight.
     */
    private val headerLocation = IntArray(2)
    /**
     * Status bar height captured in onFinishInflate; the floating header appears once the header
     * divider scrolls to or above this line.
     */
    private var titleBarHeight = 0
    var mAddSelfStocksBtnInvisible = false
    /**
     * Together with isFirstRequest, this throttles requestRankingData: the first call always goes
     * out, and later calls only once REFRESH_INTERVAL has passed since this timestamp.
     */
    private var lastRequestTime = 0L
    private var isFirstRequest = true
    /**
     * When true, rows that have a ranking bean show its hourly ranking chart; otherwise the chart
     * is hidden.
     */
    var mIsExpandChart = false
    /**
     * True means the header is not in the adapter, the list is capped at TOP_COUNT and adapter
     * positions equal data rows; false means the header takes adapter position 0.
     */
    private var isDataWithHeader = false
    private var dataReceiveListener: DataReceiveListener? = null

    /**
     * Notified after every table model delivery, once the list adapter has been told to redraw.
     */
    interface DataReceiveListener {
        fun onDataReceived()
    }

    override fun getPageId(): Int = 4043

    override fun syncSelfStockSuccess() {
    }

    /**
     * Sort and request parameters sent with the base table request, as newline-separated key=value
     * pairs.
     */
    override fun extraRequestStr(): String = "sortid=34826\nsortorder=0\nreqtype=0"

    /**
     * The redraw is posted to GlobalHandler, so it runs as a later message rather than inside the
     * edit dialog's callback.
     */
    private fun onGroupEdited() {
        GlobalHandler.post {
            notifyAdapterChanged(this)
        }
    }

    @Suppress("DEPRECATION")
    private fun findDialogLayout(viewParent: ViewParent?): StockRankingDialogLayout? {
        if (viewParent is StockRankingDialogLayout) {
            return viewParent
        } else if (viewParent?.parent != null) {
            return findDialogLayout(viewParent.parent)
        }
        return null
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // The view must be inflated with an Activity context, because this cast throws for any
        // other context.
        titleBarHeight = UIFrameworkConfig.getStatusBarHeightForActivity(context,
            context as Activity
        )
        // mListScrollListener is already set here: property initializers run while the view is
        // constructed, which is before inflation finishes.
        lvStockList.addOnScrollListener(mListScrollListener)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registered on every attach and removed in onDetachedFromWindow.
        MiddlewareProxy.addSelfStockListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Pairs with the registration in onAttachedToWindow, so a detached list stops receiving
        // self-stock callbacks.
        removeSelfStockChangeListener()
    }

    fun setDataReceiveListener(dataReceiveListener: DataReceiveListener) {
        this.dataReceiveListener = dataReceiveListener
    }

    private val mListScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Runs only when scrolling settles, not on every frame.
                refreshTableItems()
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val deviderView = mHeaderView?.findViewById<DivideView>(R.id.blank_view)
            deviderView?.getLocationOnScreen(headerLocation)
            // Example: with titleBarHeight 72, a divider at y 60 gives -12, so the floating header
            // shows; at y 200 it hides. If the header or its divider is missing, headerLocation
            // keeps its last values, which start at 0 and so show the floating header.
            if (headerLocation[1] - titleBarHeight <= 0) {
                setViewVisibility(mFloatHeaderView, View.VISIBLE)
            } else {
                setViewVisibility(mFloatHeaderView, View.GONE)
            }
        }
    }


    /**
     * Sets up layout, divider, background and adapter in one pass, then issues the table request;
     * until receiveDataAndRefreshList supplies a model, rows bind with "--" placeholders.
     */
    fun initListData(stocks: Map<String, TopHotStockBean>, headerView: View?, isDataWithHeader: Boolean = false) {
        this.isDataWithHeader = isDataWithHeader
        mHeaderView = headerView
        topHotStockMap = stocks
        layoutManager = LinearLayoutManager(context)
        val divider = CommonDivider(LinearLayout.VERTICAL, resources.getDimensionPixelSize(IfindR.dimen.line_height_1px), CommonThemeManager.getColor(context, R.color.gray_EEEEEE), context.resources.getDimensionPixelSize(R.dimen.dp_16))
        divider.setNeedLast(false)
        addItemDecoration(divider)
        setBackgroundColor(CommonThemeManager.getColor(context, R.color.white_FFFFFF))
        val mAdapter = object : BaseQuickAdapter<String, BaseViewHolder>(IfindR.layout.view_stock_ranking_item) {
            override fun convert(helper: BaseViewHolder, item: String) {
                // The key string itself is not used; binding works from the adapter position,
                // converted to a table-row index.
                setItemView(helper, toDataPosition(isDataWithHeader, helper.adapterPosition))
            }
        }
        // Adding the header only in this mode is what makes toDataPosition subtract 1 for it.
        if (!isDataWithHeader) {
            mHeaderView?.let { mAdapter.addHeaderView(it) }
        }
        val data = stocks.keys.toMutableList()
        // Example: in header mode, 15 keys show only the first 10, while 7 keys show all 7;
        // without header mode, all keys are shown.
        if (isDataWithHeader && data.size >= TOP_COUNT) {
            mAdapter.setList(data.subList(0, TOP_COUNT))
        } else {
            mAdapter.setList(data)
        }
        mAdapter.addChildClickViewIds(IfindR.id.ivAddSelfStock, IfindR.id.wholeItem)
        // The listener's position is forwarded unchanged to onItemChildClick, which resolves the
        // row the same way setItemView does.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            handleItemClick(this, adapter, view, position)
        }
        adapter = mAdapter
        itemAnimator = null
        setHasFixedSize(true)
        request()
    }

    /**
     * position is a data-row index, not an adapter position. Views are first filled from the table
     * model, then from the ranking bean matched by code and market, and are reset to placeholders
     * when no row matches.
     */
    fun setItemView(viewHolder: BaseViewHolder?, position: Int) {
        val tvOrder = viewHolder?.getView<GradientTextView>(IfindR.id.tvOrder)
        val tvStockName = viewHolder?.getView<TextView>(IfindR.id.tvStockName)
        val tvStockCode = viewHolder?.getView<TextView>(IfindR.id.tvStockCode)
        val tvRankingChange = viewHolder?.getView<TextView>(IfindR.id.tvRankingChange)
        val ivLabel = viewHolder?.getView<TextView>(IfindR.id.ivLabel)
        val ivAddSelfStock = viewHolder?.getView<ImageView>(IfindR.id.ivAddSelfStock)
        val tvPrice = viewHolder?.getView<TextView>(IfindR.id.tvPrice)
        val tvRise = viewHolder?.getView<TextView>(IfindR.id.tvRise)
        val rankingChart = viewHolder?.getView<StockRankingLineChart>(IfindR.id.rankingChart)
        // 需要时隐藏加自选按钮
        if (mAddSelfStocksBtnInvisible && ivAddSelfStock != null) {
            ivAddSelfStock.visibility = View.GONE
        }
        // Restores every view that a previous binding may have filled, because recycled rows keep
        // their old content.
        fun resetItemViews() {
            // 重置视图（设置默认值或隐藏）
            tvPrice?.text = "--"
            tvPrice?.setTextColor(CommonThemeManager.getColor(context, R.color.text_dark_color))
            tvRise?.text = "--"
            tvRise?.setTextColor(CommonThemeManager.getColor(context, R.color.text_dark_color))
            tvStockName?.text = "--"
            tvStockName?.setTextColor(CommonThemeManager.getColor(context, R.color.text_dark_color))
            tvStockCode?.text = "--"
            tvStockCode?.setTextColor(CommonThemeManager.getColor(context, R.color.text_dark_color))
            // 隐藏依赖 topHotStockMap 的视图
            rankingChart?.visibility = View.GONE
            ivLabel?.visibility = View.GONE
            HotStockRankingUtil.updateChangeView(context, 0, tvRankingChange)
            setOrderStyle("--", tvOrder)
        }
        // Local copy so the null check holds for the rest of the block.
        val tableModel = mTableModel
        if (tableModel != null) {
            val scrollPos = tableModel.scrollPos
            // Shifts by the model's scroll offset. Example: with scrollPos 20, position 25 reads
            // row 5, and position 15 gives -5, which falls to resetItemViews. With scrollPos 0,
            // the position is used as is.
            val realPosition = if (scrollPos > 0) position - scrollPos else position
            if (realPosition >= 0 && realPosition < tableModel.rowCount) {
                // Each column id with a branch fills its matching view, and the others are
                // ignored; price and rise colors come from the model's color for that cell.
                for (fid in FenshiKlineUnitivePageStockList.columnIds) {
                    val text = tableModel.getText(realPosition, fid)
                    val color = tableModel.getColor(realPosition, fid)
                    when (fid) {
                        55 -> {
                            // 股票名称数据
                            tvStockName?.setTextColor(CommonThemeManager.getColor(context, R.color.gray_323232))
                            tvStockName?.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensHelper.getDimensionPixelSize(R.dimen.font_32).toFloat())
                            tvStockName?.text = text
                        }
                        4 -> {
                            tvStockCode?.setTextColor(CommonThemeManager.getColor(context, R.color.gray_999999))
                            tvStockCode?.text = text
                        }
                        10 -> {
                            tvPrice?.text = text
                            tvPrice?.setTextColor(HexinUtils.getSkinColor(color, context))
                        }
                        34818 -> {
                            tvRise?.text = text
                            tvRise?.setTextColor(HexinUtils.getSkinColor(color, context))
                        }
                        else -> {
                        }
                    }
                }
                val stockCode = tableModel.getText(realPosition, 4)
                val marketCode = tableModel.getText(realPosition, 36103)
                val topHotStock = topHotStockMap["$stockCode|$marketCode"]
                val order = topHotStock?.order
                // 排名与当前位置不一致时刷新排行数据
                if (topHotStock == null || (StringUtils.isNumeric(order) && order?.toInt() != position + 1)) {
                    requestRankingData()
                }
                // A null or non-numeric order renders as "--".
                setOrderStyle(topHotStock?.order, tvOrder)
                tvRankingChange?.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensHelper.getDimensionPixelSize(R.dimen.dp_13).toFloat())
                HotStockRankingUtil.updateChangeView(context, topHotStock?.rankChange, tvRankingChange)

                ivLabel?.visibility = View.VISIBLE
                ivLabel?.setTextColor(CommonThemeManager.getColor(context, IfindR.color.custom_red_E93030))
                ivLabel?.setBackgroundResource(CommonThemeManager.getDrawableRes(context, IfindR.drawable.ranking_tag_bg))
                ivLabel?.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensHelper.getDimensionPixelSize(R.dimen.dp_10)
                    .toFloat())
                // A surge label takes precedence over the still-in-list label; a bean with neither
                // flag, or no bean at all, hides the label.
                if (topHotStock?.isSurge == 1) {
                    ivLabel?.text = resources.getString(IfindR.string.stock_rank_focus_rise)
                } else if (topHotStock?.isContinue == 1) {
                    ivLabel?.text = resources.getString(IfindR.string.stock_rank_in_list)
                } else {
                    ivLabel?.visibility = View.GONE
                }
                if (mIsExpandChart && topHotStock != null) {
                    rankingChart?.visibility = View.VISIBLE
                    rankingChart?.updateData(topHotStock.date, topHotStock.perHourData)
                } else {
                    rankingChart?.visibility = View.GONE
                }

                // The icon reflects current membership each time a row binds, so the redraws after
                // self-stock changes update it.
                if (MiddlewareProxy.isSelfStockByMarket(stockCode, marketCode)) {
                    ivAddSelfStock?.setImageResource(CommonThemeManager.getDrawableRes(context, IfindR.drawable.search_self_new))
                } else {
                    ivAddSelfStock?.setImageResource(CommonThemeManager.getDrawableRes(context, IfindR.drawable.search_no_self_new))
                }
            } else {
                resetItemViews()
            }
        }
        // With no model yet, every row shows placeholders.
        if (mTableModel == null) {
            resetItemViews()
        }
    }

    fun setViewVisibility(view: View?, visibility: Int) {
        if (view != null) {
            view.visibility = visibility
        }
    }

    /**
     * Example: without header mode, adapter position 1 is data row 0, because the header sits at
     * 0.
     */
    private fun toDataPosition(isForShare: Boolean, adapterPosition: Int): Int {
        return if (isForShare) {
            adapterPosition
        } else {
            adapterPosition - 1
        }
    }

    /**
     * Example: "2" becomes "Top2" in gradient red, "7" becomes "07" in gray, "12" stays "12" in
     * gray, and null or "abc" becomes "--". Ranks below 4 get the gradient and ranks below
     * TOP_COUNT get a prefix.
     */
    private fun setOrderStyle(order: String?, orderTextView: GradientTextView?) {
        var rankingOrder = order
        var textColor = CommonThemeManager.getColor(context, R.color.gray_323232)
        orderTextView?.typeface = HexinApplication.getInstance().typeface
        orderTextView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensHelper.getDimensionPixelSize(R.dimen.font_30)
            .toFloat())
        if (StringUtils.isNumeric(rankingOrder)) {
            val orderInt = order?.toInt() ?: 0
            if (orderInt < TOP_COUNT) {
                if (orderInt < 4) {
                    textColor = resources.getColor(IfindR.color.red_gradient_start)
                    orderTextView?.enableGradient()
                    rankingOrder = "Top$order"
                } else {
                    orderTextView?.disableGradient()
                    textColor = CommonThemeManager.getColor(context, R.color.gray_323232)
                    rankingOrder = "0$order"
                }
            } else {
                orderTextView?.disableGradient()
                textColor = CommonThemeManager.getColor(context, R.color.gray_323232)
            }
        } else {
            rankingOrder = "--"
        }
        orderTextView?.text = rankingOrder
        orderTextView?.setTextColor(textColor)
    }


    /**
     * Uses the same scroll-offset row mapping as setItemView; position + 1 is passed on as the
     * 1-based rank used in event tags.
     */
    private fun onItemChildClick(position: Int, view: View?) {
        val tableModel = mTableModel
        if (tableModel != null) {
            val scrollPos = tableModel.scrollPos
            val realPosition = if (scrollPos > 0) position - scrollPos else position
            if (realPosition >= 0 && realPosition < tableModel.rowCount) {
                val stockCode = tableModel.getText(realPosition, 4)
                val marketCode = tableModel.getText(realPosition, 36103)
                val stockName = tableModel.getText(realPosition, 55)
                val mEQBasicStockInfo = EQBasicStockInfo(stockName, stockCode, marketCode)
                when (view?.id) {
                    IfindR.id.ivAddSelfStock -> {
                        // Cached before toggling, because the later selfStockChange callback
                        // carries only the code.
                        stockInfoMap[mEQBasicStockInfo.mStockCode] = mEQBasicStockInfo
                        toggleSelfStock(mEQBasicStockInfo, position + 1)
                    }
                    IfindR.id.wholeItem -> {
                        // The ranking dialog is closed before navigating, so the stock page is not
                        // opened under it.
                        findDialogLayout(parent)?.closeDialog(false)
                        openStockPage(marketCode, mEQBasicStockInfo, position + 1)
                    }
                }
            }
        }
    }

    /**
     * Removes the stock if it is already a self-stock, otherwise adds it, after first sending an
     * event tagged with the rank; for example, rank 3 when adding gives "renqi.jiazixuan.3".
     */
    private fun toggleSelfStock(stockInfo: EQBasicStockInfo, positionCBAS: Int) {
        if (MiddlewareProxy.isSelfStock(stockInfo)) {
            HexinCBASUtil.sendOperateCbasWithPage(1, "renqi.shanzixuan.$positionCBAS", stockInfo, true)
            MiddlewareProxy.deleteSelfStock(2201, stockInfo, false)
        } else {
            HexinCBASUtil.sendOperateCbasWithPage(1, "renqi.jiazixuan.$positionCBAS", stockInfo, true)
            MiddlewareProxy.addSelfStock(stockInfo, 2201, false)
        }
    }


    /**
     * Sends a navigation event first, then builds an action that is forced to create a new page,
     * replaces the old one and is added straight to the stack, and runs it on the Activity
     * resolved from this view's context.
     */
    private fun openStockPage(marketType: String, stockInfo: EQBasicStockInfo, position: Int) {
        HexinCBASUtil.sendGotoFrameCbas("renqi.$position", 2205, stockInfo, true, marketType)
        val action = EQGotoUnknownFrameAction.createEQAction(2205, marketType)
        val param = EQGotoParam(1, stockInfo)
        param.resetDefaults()
        action.setParam(param)
        action.setAddToStackDirect(true)
        action.setReplaceOld(true)
        action.setmIsForceCreateNewPage(true)
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(context), action)
    }

    /**
     * Example: with the last request at t=0, a call at 90 s returns early (90000 < 120000), while
     * a call at 130 s proceeds. The timestamp is set even when no dialog layout is found, so the
     * next attempt still waits the full interval.
     */
    private fun requestRankingData() {
        val currentTime = DateUtil.getServiceMillis()
        if (!isFirstRequest && (currentTime - lastRequestTime < REFRESH_INTERVAL)) {
            return
        }
        findDialogLayout(parent)?.requestListData(object : StockWarningClient.DataReceiveListener {
            override fun onDataReceived(response: String) {
                val topHotStockMap = HotStockRankingUtil.parseHotStocks(response)
                // A null or empty parse result leaves the current map in place; a non-empty one is
                // applied through GlobalHandler.
                if (!topHotStockMap.isNullOrEmpty()) {
                    GlobalHandler.post {
                        applyTopMap(this@HotStockRankingList, topHotStockMap)
                    }
                }
            }

        })
        if (isFirstRequest) {
            isFirstRequest = false
        }
        lastRequestTime = DateUtil.getServiceMillis()
    }

    /**
     * Keeps the model that every later bind and click reads from, redraws, then informs the
     * listener.
     */
    override fun receiveDataAndRefreshList(mTableModel: AndroidColumnDragableTableModel?) {
        this.mTableModel = mTableModel
        lvStockList.adapter?.notifyDataSetChanged()
        dataReceiveListener?.onDataReceived()
    }

    fun removeSelfStockChangeListener() {
        MiddlewareProxy.removeSelfStockListener(this@HotStockRankingList)
    }

    /**
     * The change is handed to GlobalHandler.runOnUiThread before any dialog or view is touched.
     */
    override fun selfStockChange(isAddSelfStock: Boolean, stockCode: String?) {
        GlobalHandler.runOnUiThread {
            updateSelfStockState(this, stockCode, isAddSelfStock)
        }
    }

    companion object {
        /**
         * Two minutes, 120000 ms.
         */
        private const val REFRESH_INTERVAL = 2 * 60 * 1000L
        /**
         * Caps the header-mode list and separates prefixed orders from plain ones in
         * setOrderStyle.
         */
        private const val TOP_COUNT = 10

        @JvmStatic
        private fun notifyAdapterChanged(list: HotStockRankingList) {
            list.adapter?.notifyDataSetChanged()
        }

        @JvmStatic
        private fun onGroupEdited(list: HotStockRankingList) {
            list.onGroupEdited()
        }

        @JvmStatic
        private fun showEditGroupDialog(
            list: HotStockRankingList,
            stockCode: String?,
            stockInfo: EQBasicStockInfo?,
            itsGroupInfo: EQBasicStockInfo?
        ) {
            // Closes the ranking dialog first, then opens the group editor, whose completion
            // redraws the list through onGroupEdited.
            list.findDialogLayout(list.parent)?.closeDialog(false)
            EditItsGroupDialog(
                list.context,
                stockCode,
                stockInfo,
                null
            ) { onGroupEdited(list) }.show()
        }

        @JvmStatic
        private fun updateSelfStockState(list: HotStockRankingList, stockCode: String?, isAddSelfStock: Boolean) {
            // stockInfo is null for codes not cached by a tap in this list. After an add, a snack
            // bar offering group editing shows only when there is more than one non-special group
            // and user info is present; otherwise a type 1 toast shows. A removal shows a type 2
            // toast. The list redraws in every case so the icons update.
            val stockInfo = list.stockInfoMap[stockCode]
            if (isAddSelfStock) {
                val bkList = StockGroupManager.getInstance().getNonSpecialModels()
                if (bkList != null && bkList.size > 1 && !MiddlewareProxy.isUserInfoMissing()) {
                    AddStockHxSnackBar(
                        list.findDialogLayout(list.parent)?.dialog,
                        "fenshi",
                        stockInfo
                    ) {
                        showEditGroupDialog(list, "fenshi", stockInfo, it)
                    }.show()
                } else {
                    StockGroupToastDialog(list.context, 1).showToast()
                }
            } else {
                StockGroupToastDialog(list.context, 2).showToast()
            }
            list.adapter?.notifyDataSetChanged()
        }

        @JvmStatic
        private fun applyTopMap(list: HotStockRankingList,  map: Map<String, TopHotStockBean>) {
            list.topHotStockMap = map
            if (!list.isDataWithHeader) {
                val headView = list.getChildAt(0)
                val stockInfo = MiddlewareProxy.getCurrentStockInfo()
                val topHotStock = list.topHotStockMap["${stockInfo?.mStockCode}|${stockInfo?.mMarket}"]
                HotStockRankingUtil.bindHeadView(list.context, topHotStock, headView)
            }
            list.adapter?.notifyDataSetChanged()
        }

        @JvmStatic
        private fun handleItemClick(list: HotStockRankingList, adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
            list.onItemChildClick(position, view)
        }
    }
}
