/*
 * A column-draggable table view that lists the warrants for the current stock, built from request
 * strings made of that stock, a sort state and a filter string. parseRuntimeParam takes an
 * EQBasicStockInfo, clears the filter when the stock changes and gives the code and market to two
 * filter headers. A confirmed filter dialog calls onConfirm, which stores the filter and resends
 * the request through dataSetChanged. In receive, replies that are not tables show the empty tip,
 * while table replies go through the base class. Before drawing, refreshListData reformats two
 * columns and sizes the list to its rows. A row tap opens a page for that warrant, and a top tip
 * that can be dismissed opens a browser page.
 */
package com.evtanix.ifind.market.detail.warrant.view

import android.app.ActionBar
import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewStub
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.TextView

import com.evtanix.android.activity.ThemeManager
import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.tabconfig.TabNetWorkClient
import com.evtanix.hexinuilib.component.table.dragabletable.AbsColumnDragableTable
import com.evtanix.hexinuilib.component.table.dragabletable.DragableListViewItemExt
import com.evtanix.hexinuilib.component.table.model.AndroidColumnDragableTableModel
import com.evtanix.hexinuilib.component.table.model.SortItemDataState
import com.evtanix.hexinuilib.component.theme.HxThemeManager
import com.evtanix.hexinuilib.component.webview.CommonBrowserEnity
import com.evtanix.hexinuilib.proxy.ModuleProxy
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.warrant.lunzhengfilter.LunZhengFilterHeader
import com.evtanix.ifind.market.detail.warrant.lunzhengfilter.OnRefreshDialogListener
import com.evtanix.ifind.market.detail.warrant.lunzhengfilter.dialog.BaseLunZhengFilterDialog
import com.evtanix.ifind.market.detail.warrant.lunzhengfilter.model.RequestDataModel
import com.evtanix.ifind.market.detail.warrant.tool.HorizontalSlideHelper
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.ifind.tool.util.StockMarketUtils
import com.evtanix.ifind.tool.util.StringUtils
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.data.mobile.StuffTableStruct
import com.zenvivo.event_capture_api.event.Action

/**
 * 分时-> 港股-> tab轮证 table
 */
class FenShiHKLunZhengTabLayout(context: Context?, attrs: AttributeSet?) : AbsColumnDragableTable(context, attrs),
    TabNetWorkClient, View.OnClickListener, BaseLunZhengFilterDialog.DialogClickConfirmListener {

    /**
     * A second filter header, inflated but not attached to this layout and exposed through
     * getPopFilterView. It gets the same theme, filter model and stock updates as filterHeader,
     * and onBackground hides it.
     */
    private var popFilterView: LunZhengFilterHeader? = null
    /**
     * stockInfo is the stock being shown. lastStockInfo is only compared against it in
     * onStockInfoChanged to decide whether the filter must be cleared.
     */
    private var stockInfo: EQBasicStockInfo? = null
    private var lastStockInfo: EQBasicStockInfo? = null
    /**
     * The filter result from onConfirm. When it is empty, createRequestStr leaves out the
     * stockList line, so no filter is applied.
     */
    private var stockListStr = ""
    /**
     * Called on every onForeground and dropped in onRemove.
     */
    private var refreshDialogListener: OnRefreshDialogListener? = null
    private var topTipView: View? = null
    /**
     * Once set by the close icon, updateTopTip keeps the tip hidden for the rest of this view's
     * life, because nothing clears the flag.
     */
    private var topTipDismissed = false
    private var filterHeader: LunZhengFilterHeader? = null
    /**
     * These three are assigned in bindViews during onFinishInflate. iniTheme, updateEmptyState and
     * onActivity use them, so calling those earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var scrollView: View
    private lateinit var tvEmptyTip: TextView
    private lateinit var tvMore: TextView

    /**
     * Created on the first touch event.
     */
    private val slideHelper by lazy { HorizontalSlideHelper(this) }

    /**
     * attachToRoot is false, so the header gets this view's layout params but stays out of the
     * hierarchy. The cast throws if the layout root is not a LunZhengFilterHeader.
     */
    private fun inflateFilterHeader(){
        popFilterView =
            LayoutInflater.from(context).inflate(R.layout.lunzheng_filter_header, this, false) as LunZhengFilterHeader
        popFilterView?.apply {
            mDialogClickConfirmListener = this@FenShiHKLunZhengTabLayout
            mFenShiHKLunZhengTabLayout = this@FenShiHKLunZhengTabLayout
        }
    }

    /**
     * updateTopTip runs first so the tip's ViewStub is inflated and its click listeners set before
     * the rest of the lookups.
     */
    private fun bindViews() {
        updateTopTip()
        scrollView = findViewById(R.id.fast_scroll_view)
        tvEmptyTip = findViewById(R.id.list_no_data_tip)
        tvMore = findViewById(R.id.tv_more)
        filterHeader = findViewById(R.id.ll_lunzheng_filter_header)
        filterHeader?.apply {
            mDialogClickConfirmListener = this@FenShiHKLunZhengTabLayout
            mFenShiHKLunZhengTabLayout = this@FenShiHKLunZhengTabLayout
        }
        listView?.apply {
            setContinueWhenScrollToEdge(false)
            getListView().dividerHeight = 0
        }
        inflateFilterHeader()
    }

    private fun dismissTopTip() {
        topTipDismissed = true
        topTipView?.visibility = View.GONE
    }

    /**
     * The first call inflates the ViewStub and wires both tip children to onClick. Later calls
     * only show the existing view. The null check matters because a ViewStub can be inflated only
     * once, and after that it leaves the hierarchy, so findViewById would return null.
     */
    private fun updateTopTip() {
        if (topTipDismissed) {
            topTipView?.visibility = View.GONE
            return
        }
        if (topTipView == null) {
            topTipView = findViewById<ViewStub>(R.id.vs_wlnx_top_tip).inflate()
            findViewById<ImageView>(R.id.wlnx_top_close_icon).setOnClickListener(this)
            findViewById<TextView>(R.id.wlnx_top_tip_text).setOnClickListener(this)
        } else {
            topTipView?.visibility = View.VISIBLE
        }
    }

    private fun applyTopTipTheme() {
        // Returns if the tip was never inflated. A hidden tip is not restyled here.
        val tipView = topTipView ?: return
        if(tipView.visibility == View.VISIBLE){
            tipView.setBackgroundColor(HxThemeManager.getSkinColor(context, R.color.tips_noticeyunying_bg))
            findViewById<TextView>(R.id.wlnx_top_tip_text).run {
                setTextColor(HxThemeManager.getSkinColor(this@FenShiHKLunZhengTabLayout.context, R.color.ifind_blue_4691EE))
                setText(R.string.ganggu_wlnx_zhinan_des_tip)
            }

            findViewById<ImageView>(R.id.wlnx_top_close_icon).setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.tips_icon_close))
        }
    }

    /**
     * Builds a goto action whose EQGotoParam carries a CommonBrowserEnity holding the title and
     * URL, then starts it through AppProvider.
     */
    private fun openBrowser(jumpUrl: String, title: String) {
        val action = EQGotoFrameAction(1, 2804)
        val enity = CommonBrowserEnity(title, jumpUrl)
        action.param = EQGotoParam(19, enity)
        AppProvider.startPage(context, action)
    }

    companion object {
        /**
         * Sent to the "more" page as its tab_index extra.
         */
        private const val defaultTabIndex = 1
        private const val defaultPageType = 1
        /**
         * Prefix for the analytics events from the top tip: ".close" from the icon, ".view" from
         * the text.
         */
        private const val cbasPrefix = "fenshi_lunzheng_lzjc"
    }

    /**
     * Prefix for the "more" button's analytics event.
     */
    private val cbasPageName = "fenshi.lunzheng"

    /**
     * Column ids requested from the server and passed to BaseDataCollect along with the
     * HK_LUN_ZHENG string array. fillSpecialColumns looks for ids 890 and 13 among the columns
     * that come back.
     */
    private val dataIds by lazy {
        intArrayOf(
            55,
            10,
            34313,
            34387,
            13,
            19,
            890,
            879,
            887,
            875,
            876,
            36089,
            36146,
            36141,
            36090,
            36091,
            93,
            888,
            36142,
            36145,
            34871,
            36140,
            36138,
            4,
            36018
        )
    }

    override fun getBaseDataCollect(): AbsColumnDragableTable.BaseDataCollect {
        // The current page id is read each time the collect is built, not cached.
        val pageId: Int = AppProvider.getCurrentPageIdOpt(context)
        return AbsColumnDragableTable.BaseDataCollect(
            5046,
            4073,
            pageId,
            1,
            dataIds,
            context.resources.getStringArray(R.array.HK_LUN_ZHENG)
        )
    }

    override fun creatCustomTitleView(actionBar: ActionBar?) = Unit

    override fun onMenuItemSelected(item: MenuItem?): Boolean {
        return false
    }

    override fun onRequestRemove() = Unit

    override fun initProperty() {
        // Handler() with no arguments binds to the Looper of the thread that runs initProperty.
        fixCountLineType = 2
        uiHandler = Handler()
    }

    override fun getTitleStruct(): TitleBarStruct? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Header sorting is set up before bindViews. tvMore can only get its listener after
        // bindViews has assigned it.
        configureHeaderSort()
        bindViews()
        tvMore.setOnClickListener { onMoreClick(it) }
    }

    private fun configureHeaderSort() {
        header?.apply {
            setFixColumnVisisble(true)
            setShowHeaderRightArrow(true)
            setSortImage(R.drawable.sorttop, R.drawable.sortbottom)
        }
    }

    private fun resetHeaderSelection(dragableListViewItemExt: DragableListViewItemExt) {
        dragableListViewItemExt.initDefaultSelect()
        dragableListViewItemExt.reSetSelectView()
    }

    override fun getFooterView(): View? = null

    override fun onForeground() {
        // Each time the page returns to the foreground, the registered filter dialog is asked to
        // refresh.
        super.onForeground()
        refreshDialogListener?.onRefreshDialog()
    }

    fun setOnRefreshDialogListener(onRefreshDialogListener: OnRefreshDialogListener) {
        refreshDialogListener = onRefreshDialogListener
    }

    override fun onBackground() {
        super.onBackground()
        // Only the detached pop header is hidden. filterHeader keeps its state.
        popFilterView?.visibility = View.GONE
    }

    override fun onActivity() {
        super.onActivity()
        // Clears the stock, filter, model and rows. With lastStockInfo null, the next stock always
        // counts as changed, so the filter headers are reset too.
        stockInfo = null
        lastStockInfo = null
        stockListStr = ""
        model = null
        adapter?.clearData()
        tvMore.visibility = View.GONE
    }

    override fun onRemove() {
        super.onRemove()
        lastStockInfo = null
        refreshDialogListener = null
    }

    override fun onTouch(event: MotionEvent) {
        // The slide helper sees each touch before the base table handles it.
        slideHelper.handleTouchEvent(event)
        super.onTouch(event)
    }

    override fun parseRuntimeParam(param: EQParam) {
        super.parseRuntimeParam(param)
        // Uses tvEmptyTip, so this must run after inflation. A param whose value is not an
        // EQBasicStockInfo leaves the previous stock in place.
        iniTheme()
        val value = param.value
        if (value is EQBasicStockInfo) {
            stockInfo = value
            onStockInfoChanged()
        }
    }

    override fun createRequestStr(
        startRow: Int,
        rowcount: Int,
        requestInfo: String?,
        isDefault: Boolean
    ): String {
        // startRow and rowcount are ignored, and every request asks for rows 0 to 99. For example,
        // with stock code C, market M, requestInfo "sortorder=0\nsortid=10" and filter F, the body
        // is startrow=0, rowcount=100, stockcode=C, marketcode=M, sortorder=0, sortid=10,
        // stockList=F on separate lines. warrantcode=1 is added last only when isMarketGroupT(M)
        // is true.
        val code = stockInfo?.mStockCode ?: ""
        val market = stockInfo?.mMarket ?: ""
        val body = StringBuilder("startrow=0\nrowcount=100\nstockcode=$code\nmarketcode=$market\n$requestInfo")
        if (stockListStr.isNotEmpty()) {
            body.append("\nstockList=$stockListStr")
        }
        if (StockMarketUtils.isMarketGroupT(market)) {
            body.append("\nwarrantcode=1")
        }
        return body.toString()
    }

    override fun dataSetChanged() {
        // Nothing is sent before the first model arrives, so a filter confirmed that early is
        // stored but not requested until the next send.
        val listView = listView ?: return
        if (model == null || dataCollect == null) return

        // Reports the header's current sort id, name and type, falling back to empty strings when
        // there is no header.
        NewCBASBuilder()
            .addParam("itemId", header?.sortId ?: "")
            .addParam("itemName", header?.sortByName ?: "")
            .addParam("type", header?.getSortType() ?: "")
            .send("fenShiLunZheng_qblz_headerSort", Action.CLICK, false)

        // Scrolling is reset to the top, so the new sorted or filtered rows start at row 0. The
        // same request text is then both buffered and sent with an ack.
        mLastPos = 0
        mFirstPos = 0
        listView.stopFling()
        listView.setSelection(0)
        AppProvider.addRequestToBuffer(frameId, pageId, instanceId, getRequestText(false))
        ModuleProxy.sendRequestWithAck(frameId, pageId, instanceId, getRequestText(false), true, false, true)
    }

    fun initSortData(sortId: Int, sortOrder: Int) {
        // For example, sortId 10 with sortOrder 0 gives "sortorder=0\nsortid=10". This becomes the
        // requestInfo that createRequestStr appends.
        val requestInfo = "sortorder=$sortOrder\nsortid=$sortId"
        sortItemDataState = SortItemDataState(
            sortOrder,
            sortId,
            null,
            requestInfo
        )
    }

    private fun adjustListHeight(tmpModel: AndroidColumnDragableTableModel?) {
        fillSpecialColumns(tmpModel)
        val rows = tmpModel?.rowCount ?: 0
        // The height is (DP_52 in px + 1) × rows. If DP_52 is 156 px and there are 20 rows, that
        // is 157 × 20 = 3140 px. With no model or zero rows, the height is 0.
        val itemHeight = resources.getDimensionPixelOffset(R.dimen.DP_52)
        listView?.layoutParams?.height = (itemHeight + 1) * rows
    }

    override fun refreshListData(tmpModel: AndroidColumnDragableTableModel?, struct: StuffBaseStruct?) {
        // Columns are reformatted and the height set before the base class binds the new rows.
        adjustListHeight(tmpModel)
        super.refreshListData(tmpModel, struct)
    }

    override fun refreshTable() {
        // Skipped until the frame and page ids are set (not -1) and the data collect exists.
        // Unlike dataSetChanged, it keeps the scroll position and sends no analytics.
        if (dataCollect == null || frameId == -1 || pageId == -1) return

        AppProvider.addRequestToBuffer(frameId, pageId, instanceId, getRequestText(false))
        ModuleProxy.sendRequestWithAck(frameId, pageId, instanceId, getRequestText(false), true, false, true)
    }

    override fun doAfterReceiveData(struct: StuffBaseStruct?) {
        // Shows the empty state when there is no model or its totalSize is 0.
        updateEmptyState((model?.totalSize ?: 0) == 0)
    }

    override fun receive(struct: StuffBaseStruct?) {
        if (struct !is StuffTableStruct) {
            // Any non-table reply, including null, is treated as empty. The view change is posted
            // through GlobalHandler instead of applied directly.
            GlobalHandler.post { updateEmptyState(true) }
        } else {
            super.receive(struct)
        }
    }

    override fun modelTotalSizeIsEqualRows(): Boolean = true

    override fun performOnItemClickUserDefined(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        // Only taps on loaded rows proceed. With scrollPos 40 and rowCount 20, positions 40 to 59
        // are accepted and 60 returns. chargeDataSecurity with 4 must also pass.
        val curModel = model ?: return
        val first = curModel.scrollPos
        val end = first + curModel.rowCount
        if (position < first || position >= end) return
        if (!chargeDataSecurity(position, curModel, 4)) return

        val clickStr = getClickStr(position)
        CBASUtil.sendCbasToFrame(CBASUtil.joinWithDot(cbasPre, clickStr), 5233)

        // The target frame id comes from the "ifind" module's answer to ModuleEvent(73, 5231),
        // cast to Int. isReplaceOld is set so the new page replaces the old one.
        val type = HxModuleManager.getInstance().getResult(
            "ifind",
            ModuleEvent(73, 5231)
        ) as Int
        val action = EQGotoFrameAction(1, type).apply {
            isReplaceOld = true
        }

        val selectedStock = getStockInfoByPosition(position, curModel)
        NewCBASBuilder()
            .addParam("secCode", selectedStock?.mHexinCode ?: "")
            .addParam("marketId", selectedStock?.mMarket ?: "")
            .addParam("stock", selectedStock?.mStockCode ?: "")
            .send("fenShiLunZheng_qblz_jumpFenShi", Action.CLICK, false)
        val param = EQGotoParam(1, selectedStock).apply {
            setDefaultFrameIdToEQParam(this)
            // saveStockListStruct stores the current rows in the param and returns the tapped
            // row's index, so the target page knows the list and the position.
            index = saveStockListStruct(position, curModel, this)
        }
        action.param = param
        AppProvider.startPage(context, action)
    }

    override fun onConfirm(stockListStr: String) {
        // An empty string clears the filter, since createRequestStr then leaves out the stockList
        // line.
        this.stockListStr = stockListStr
        dataSetChanged()
    }

    override fun resetFilterDialogTheme(requestDataModel: RequestDataModel) {
        // Both headers get the model before their theme is refreshed.
        filterHeader?.resetFilterDialogModel(requestDataModel)
        popFilterView?.resetFilterDialogModel(requestDataModel)
        filterHeader?.setThemeChanged()
        popFilterView?.setThemeChanged()
    }

    fun setStockInfo(stockInfo: EQBasicStockInfo?) {
        // Unlike parseRuntimeParam, this neither clears the filter nor updates the headers' stock
        // code and market.
        this.stockInfo = stockInfo
    }

    /**
     * Styles only the empty-state tip: text colour plus the no-data image, bounded to its
     * intrinsic size and placed above the text. initTheme handles the rest.
     */
    fun iniTheme() {
        tvEmptyTip.setTextColor(ThemeManager.getSkinColor(context, R.color.common_main_text_color))
        SkinManager.getInstance().getDrawable(R.drawable.ltg_no_data).apply {
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
            tvEmptyTip.setCompoundDrawables(null, this, null, null)
        }
    }

    override fun initTheme() {
        // After the base theme, restyles the top tip, if visible, and both filter headers.
        super.initTheme()
        applyTopTipTheme()
        filterHeader?.setThemeChanged()
        popFilterView?.setThemeChanged()
    }

    override fun getBottomVisiable(): Boolean = false

    override fun onClick(v: View) {
        // Only the two top-tip children are wired to this listener. Other ids do nothing.
        when (v.id) {
            R.id.wlnx_top_close_icon -> {
                dismissTopTip()
                CBASUtil.sendCbas("$cbasPrefix.close")
            }
            R.id.wlnx_top_tip_text -> {
                // The guide URL comes from the server config key, and the page title from
                // resources.
                val url = AppProvider.getServer("ganggu_wlnx_xinshouzhinan_url")
                val title = resources.getString(R.string.ganggu_wlnx_xinshouzhinan)
                CBASUtil.sendCbasToFrame("$cbasPrefix.view", 2804)
                openBrowser(url, title)
            }
            else -> {}
        }
    }

    fun getPopFilterView(): LunZhengFilterHeader? = popFilterView

    // Reformats the expiry date (890) and volume (13) columns of every row in place
    private fun fillSpecialColumns(model: AndroidColumnDragableTableModel?) {
        // Returns unless the model has rows and cell values. It also returns unless both columns
        // exist, so one can't be formatted without the other.
        if (model == null || model.rowCount <= 0 || model.cellValues == null) return

        var expiryIndex = -1
        var amountIndex = -1
        model.columnIds?.forEachIndexed { index, id ->
            when (id) {
                13 -> amountIndex = index
                890 -> expiryIndex = index
            }
        }
        if (expiryIndex == -1 || amountIndex == -1) return

        for (row in 0 until model.rowCount) {
            // Rows or cells missing from cellValues are skipped rather than indexed out of bounds.
            // Each value is read back by column id before it is overwritten.
            if (row < model.cellValues.size) {
                if (expiryIndex < (model.cellValues[row]?.size ?: 0)) {
                    model.cellValues[row][expiryIndex] =
                        StringUtils.formatDate(model.getText(row, 890))
                }
                if (amountIndex < (model.cellValues[row]?.size ?: 0)) {
                    model.cellValues[row][amountIndex] =
                        StringUtils.formatNumberWithUnit(model.getText(row, 13))
                }
            }
        }
    }

    private fun updateEmptyState(isEmptyData: Boolean) {
        // Data and "more" are shown together and the tip alone, or the reverse.
        tvEmptyTip.visibility = if (isEmptyData) View.VISIBLE else View.GONE
        scrollView.visibility = if (isEmptyData) View.GONE else View.VISIBLE
        tvMore.visibility = if (isEmptyData) View.GONE else View.VISIBLE
    }

    private fun onStockInfoChanged() {
        // A different stock, or the first one after onActivity, clears the filter string and
        // resets both headers. The same stock keeps its filter.
        stockInfo?.let { current ->
            if (!current.isSameStockInfo(lastStockInfo)) {
                stockListStr = ""
                filterHeader?.resetFilterHeadState()
                popFilterView?.resetFilterHeadState()
            }
        }
        lastStockInfo = stockInfo
        val code = stockInfo?.mStockCode ?: ""
        // Every "HK" in the code becomes "0", so "HK1234" becomes "01234". Both headers get the
        // code and market on every call, even if the stock is unchanged.
        filterHeader?.mStockCode = code.replace("HK", "0")
        filterHeader?.mMarket = stockInfo?.mMarket ?: ""
        popFilterView?.mStockCode = code.replace("HK", "0")
        popFilterView?.mMarket = stockInfo?.mMarket ?: ""
    }

    private fun onMoreClick(view: View){
        CBASUtil.sendCbasToFrame("$cbasPageName.more", 11127)
        val action = EQGotoFrameAction(1, 11127)
        // The "more" page gets the stock plus the header's current sort id and order, so it opens
        // sorted the same way.
        action.param = EQGotoParam(1, stockInfo).apply {
            putExtraKeyValue("sort_id", header?.sortId)
            putExtraKeyValue("sort_order", header?.sortOrder)
            putExtraKeyValue("tab_index", defaultTabIndex)
        }
        AppProvider.startPage(context, action)
    }

    private val headerCbasMap: HashMap<Int, String> by lazy {
        hashMapOf(
            10 to "jiage",
            34313 to "zhangdiefu",
            34387 to "zhangdiee",
            13 to "chengjiaoliang",
            19 to "chengjiaoe",
            890 to "daoqiri",
            879 to "shouhuijia",
            887 to "xingshijia",
            875 to "jiehuobi",
            876 to "jiehuoliang",
            36089 to "yijialv",
            36146 to "yinshenbofu",
            36141 to "duichongzhi",
            36090 to "gangganbilv",
            36091 to "youxiaoganggan",
            93 to "meishougushu",
            888 to "huangubilv",
            36142 to "duichongzhimingandu",
            36145 to "yinbomingandu",
            34871 to "meirisunhao",
            36140 to "zhenggubodonglv",
            36138 to "jianeijiawai",
        )
    }
}
