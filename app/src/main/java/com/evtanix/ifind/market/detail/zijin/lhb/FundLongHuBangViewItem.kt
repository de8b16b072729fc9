/*
 * Renders a stock's 龙虎榜 card inside a capital tab. Data delivered through notifyDataChange is kept
 * in lhbData and routed by its status either to a notice or to full content. Full content shows a
 * net inflow value, a two-tab segment for the buy and sell sides, a total for the top rows, a
 * reusable list of rows, an update time and a bottom link to a detail page. selectedIndex is
 * shared state: it picks which side's data is bound, and it also sets the label and colour used
 * while binding, so it must be set before each bind. stockInfo arrives through onForeground and
 * feeds the bottom link URL and the recent-record notice.
 */
package com.evtanix.ifind.market.detail.zijin.lhb

import android.annotation.SuppressLint
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.widget.textview.DigitalTextView
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.zijin.lhb.FundLongHuBangDataModel.YYBBean
import com.evtanix.ifind.market.detail.zijin.lhb.FundLongHuBangDataModel.YYBDataBean
import com.evtanix.ifind.market.detail.zijin.model.FundCapitalModel
import com.evtanix.ifind.market.detail.zijin.view.CapitalBaseViewItem
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.date.ServerTimeProvider
import com.evtanix.ifind.tool.log.Log
import com.evtanix.ifind.tool.util.DataUnitUtils
import com.evtanix.ifind.tool.util.DateUtil
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.ifind.tool.util.ResFinder
import com.evtanix.ifind.tool.web.WebViewPageBean
import com.zenvivo.event_capture_api.event.Action
import com.qmuiteam.qmui.widget.QMUITabSegment
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

/**
 * 龙虎榜
 */
class FundLongHuBangViewItem: CapitalBaseViewItem() {

    companion object {

        const val TAG = "FundLongHuBangViewItem"

        val YYB_URL_KEY = "lhb_yyb_url"
        val NEW_YYB_URL_KEY = "new_lhb_yyb_url"
        private const val GG_URL_KEY = "new_lhb_gg_url"

        const val BUY = "buy"
        const val SELL = "sell"
        const val MORE = "more"

        const val EMPTY_VALUE = "-"

        /**
         * Serves both as a conversion factor and as a threshold. Amounts are read as 万 values, and
         * 10000 万 make 1 亿, so values at or above this are divided by it and shown with the 亿
         * unit.
         */
        const val TEN_THOUSAND = 10000.0
        const val THOUSAND = 1000

        const val ZERO = 0.0

        const val WAN_UNIT = "万"
        const val YI_UNIT = "亿"

        const val WAN_YUAN_UNIT = "万元"
        const val YI_YUAN_UNIT  = "亿元"

        const val TAB_BUY = 0
        const val TAB_SELL = 1
        /**
         * Order must match TAB_BUY and TAB_SELL, because a tab's position in the segment is the
         * index that onTabSelected receives.
         */
        val TAB_TITLES = arrayOf("买入营业部", "卖出营业部")
        /**
         * Indexed by selectedIndex in getCurrentSideLabel, so it follows the same order as
         * TAB_TITLES.
         */
        val SIDE_LABELS = arrayOf("买入", "卖出")

    }

    private lateinit var segmentTab: QMUITabSegment
    private lateinit var lhbContainer: RelativeLayout

    private lateinit var topFiveAllNotice: TextView
    private lateinit var topFiveAllNum: TextView
    private lateinit var topFiveAllUnit: TextView

    private lateinit var yybNameColumn: TextView
    private lateinit var buySaleColumn: TextView
    private lateinit var headDivide: View

    private lateinit var listContainer: LinearLayout
    private lateinit var listUpdateTime: TextView

    private lateinit var bottomDivide: View
    private lateinit var bottomContainer: RelativeLayout
    private lateinit var bottomLhbDetail: TextView
    private lateinit var bottomMore: ImageView
    private lateinit var bottomMoreNotice: TextView

    private lateinit var emptyView: LinearLayout
    private lateinit var emptyNotice: TextView

    private var stockInfo: EQBasicStockInfo? = null
    /**
     * Kept after notifyDataChange so that onTabSelected can later bind the other side's rows
     * without new data.
     */
    private var lhbData: FundLongHuBangDataModel? = null
    /**
     * Read during binding by updateTopFiveAll (colour) and updateTopFiveNotice (label), so it must
     * already hold the new tab before bindYybData runs.
     */
    private var selectedIndex: Int = TAB_BUY
    private var pendingData: FundLongHuBangDataModel? = null
    /**
     * Grows only in ensureYybItemViews and never shrinks; its views are children of listContainer
     * in the same order.
     */
    private var yybViewHolders: MutableList<YYBViewHolder> = mutableListOf()

    /**
     * Inflates the card and resolves every lateinit view. This has to happen before any bind or
     * notice method runs, since they all touch those fields.
     */
    override fun initContainerView(): View {
        val view = View.inflate(mContext, R.layout.fund_tab_lhb_item_view, null)
        init(view)
        return view
    }

    private fun init(view: View) {
        segmentTab = view.findViewById(R.id.lhb_tab)
        lhbContainer = view.findViewById(R.id.lhb_container)

        topFiveAllNotice = view.findViewById(R.id.top_five_tv)
        topFiveAllNum = view.findViewById(R.id.top_five_num_tv)
        topFiveAllUnit = view.findViewById(R.id.top_five_unit_tv)

        yybNameColumn = view.findViewById(R.id.column_name_1)
        buySaleColumn = view.findViewById(R.id.column_name_2)
        headDivide = view.findViewById(R.id.head_divide)

        listContainer = view.findViewById(R.id.list_container)
        listUpdateTime = view.findViewById(R.id.list_update_time)

        bottomDivide = view.findViewById(R.id.bottom_divide)
        bottomContainer = view.findViewById(R.id.ll_bottom_container)
        bottomLhbDetail = view.findViewById(R.id.bottom_lhb_detail)
        bottomMore = view.findViewById(R.id.bottom_more)
        bottomMoreNotice = view.findViewById(R.id.bottom_more_notice)

        emptyView = view.findViewById(R.id.empty_view)
        emptyNotice = view.findViewById(R.id.empty_notice)
    }

    /**
     * Any payload other than FundCapitalModel.Data, null included, shows the empty notice with the
     * bottom link hidden.
     */
    override fun notifyDataChange(value: Any?) {
        if (value is FundCapitalModel.Data) {
            lhbData = value.lhbModel
            bindData(lhbData)
        } else {
            showNotice(mContext.resources.getString(R.string.fund_lhb_empty_str), false)
        }
    }

    private fun bindData(data: FundLongHuBangDataModel?) {
        if (data == null) {
            showNotice(mContext.resources.getString(R.string.fund_lhb_empty_str), false)
            return
        }
        // A null status counts as -1. Status 0 shows the recent-empty notice and keeps the bottom
        // link. Status 1 shows full content. Any other status matches no branch and leaves the
        // views as they were.
        when (data.data_status ?: -1) {
            -1 -> {
                showNotice(mContext.resources.getString(R.string.fund_lhb_empty_str), false)
            }
            0 -> {
                // With status 0 the bottom notice can still report recent records, so the count is
                // applied before the notice is shown with the bottom area visible.
                updateRecentNotice(data.recent_record_count ?: 0)
                showNotice(mContext.resources.getString(R.string.fund_lhb_recent_empty_str), true)
            }
            1 -> {
                showContent()
                bindNetInflow(data)
                setupSegmentTab()
                // The segment was just reset to the buy tab, so the index is reset too. Otherwise
                // a sell index left from earlier data would colour and label the buy rows as sales
                // and block the next sell click, because onTabSelected ignores a repeated index.
                selectedIndex = TAB_BUY
                bindYybData(data.buy_yyb)
                updateRecentNotice(data.recent_record_count ?: 0)
            }
        }
    }

    private fun setupSegmentTab() {
        // Clearing the tabs first stops repeated binds from adding a second pair of tabs.
        segmentTab.reset()
        initTabs()
        segmentTab.setOptimizeSelectedTabCenter(true)
        segmentTab.setHasIndicator(false)
        segmentTab.setItemSpaceInScrollMode(0)
        // Set before selectTab so that clicks after the rebuild go through onTabSelected, which
        // ignores a click on the tab already selected.
        segmentTab.setOnTabClickListener { index -> onTabSelected(index) }
        segmentTab.selectTab(TAB_BUY)
        segmentTab.notifyDataChanged()
    }

    /**
     * Leaves the top total, the list header and the update time to bindYybData, which shows each
     * one only when its data is present.
     */
    private fun showContent() {
        segmentTab.visibility = View.VISIBLE
        setBottomVisible(true)
        setEmptyNotice(false, "")
        setContentVisible(true)
    }

    /**
     * Hides every part of the content and shows only the given text; isBottomVisible decides
     * whether the detail link stays reachable, as it does for status 0.
     */
    private fun showNotice(noticeStr: String, isBottomVisible: Boolean) {
        segmentTab.visibility = View.GONE
        listUpdateTime.visibility = View.GONE
        setTopFiveVisible(false)
        setListHeaderVisible(false)
        setBottomVisible(isBottomVisible)
        setEmptyNotice(true, noticeStr)
        setContentVisible(false)
    }

    /**
     * Builds one tab per entry of TAB_TITLES; tabIndex is passed to styleTab so the outer tabs get
     * rounded ends.
     */
    private fun initTabs() {
        var tabIndex = 0
        for (tabText in TAB_TITLES) {
            val tab = QMUITabSegment.Tab(tabText)
            tab.R(true)
            tab.K(mContext.resources.getDimensionPixelSize(R.dimen.DP_12))
            tab.O(mContext.resources.getDimensionPixelSize(R.dimen.DP_12))
            tab.V(mContext.resources.getDimensionPixelSize(R.dimen.DP_12))
            tab.I(android.view.Gravity.CENTER)
            styleTab(tabIndex, tab, TAB_TITLES.size)
            segmentTab.addTab(tab)
            tabIndex++
        }
    }

    /**
     * Out-of-range indexes leave the tab unstyled. GradientDrawable.cornerRadii takes four x/y
     * pairs in the order top-left, top-right, bottom-right, bottom-left.
     */
    private fun styleTab(index: Int, tab: QMUITabSegment.Tab, tabSize: Int) {
        if (index < 0 || index >= tabSize) {
            return
        }
        var cornerRadius = mContext.resources.getDimensionPixelSize(R.dimen.DP_4).toFloat()
        tab.U(SkinManager.getInstance().getColor(R.color.common_second_text_color), SkinManager.getInstance().getColor(R.color.common_title_bar_title_color))
        var cornerRadii = floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)
        // A single tab is rounded on all corners. The first tab of several is rounded only on its
        // left corners (pairs one and four), the last only on its right corners (pairs two and
        // three), and middle tabs keep square corners.
        if (tabSize == 1) {
            cornerRadii = floatArrayOf(cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius)
        } else if (index == 0) {
            cornerRadii = floatArrayOf(cornerRadius, cornerRadius, 0f, 0f, 0f, 0f, cornerRadius, cornerRadius)
        } else if (index == tabSize - 1) {
            cornerRadii = floatArrayOf(0f, 0f, cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0f, 0f)
        }
        val selectedBg = GradientDrawable()
        selectedBg.cornerRadii = cornerRadii
        selectedBg.setColor(SkinManager.getInstance().getColor(R.color.common_main))
        // The unselected background gets a 1-pixel stroke in the line colour so the tab outline
        // stays visible; the selected background is filled with the main colour and has no stroke.
        val normalBg = GradientDrawable()
        normalBg.cornerRadii = cornerRadii
        normalBg.setColor(SkinManager.getInstance().getColor(R.color.common_content_bg))
        normalBg.setStroke(1, SkinManager.getInstance().getColor(R.color.common_main_line_color))
        tab.E(normalBg, selectedBg)
    }

    /**
     * Only a non-empty numeric net_inflow is used; otherwise the call ends with an empty date
     * label and zero. The value is multiplied by 10000 before it is passed on.
     */
    private fun bindNetInflow(data: FundLongHuBangDataModel) {
        var netInflow = data.net_inflow
        var netDate = ""
        var netInflowVal = ZERO
        if (!TextUtils.isEmpty(netInflow) && HexinUtils.isNumeric(netInflow)) {
            val timeStamp = DateUtil.parseDateMillis(data.date, "yyyy-MM-dd")
            val reqDate = Date(timeStamp)
            val curDate = Date(ServerTimeProvider.getCurrentTimeMillis())
            // Sets the label from how far the data date lies before the server's current time. For
            // example, a difference of 1 gives "昨日", and 3 gives the MM-dd date. A difference of 0
            // gives no label. Any difference outside 0 to 5 keeps the value at zero and the label
            // empty.
            val diffDays = DateUtil.daysBetween(reqDate, curDate)
            when (diffDays) {
                0 -> {
                    netInflowVal = netInflow!!.toDouble() * TEN_THOUSAND
                }
                1 -> {
                    netDate = "昨日"
                    netInflowVal = netInflow!!.toDouble() * TEN_THOUSAND
                }
                2, 3, 4, 5 -> {
                    netDate = DateUtil.formatMillis(timeStamp, "MM-dd")
                    netInflowVal = netInflow!!.toDouble() * TEN_THOUSAND
                }
            }
        }
        setFlowValue(netDate, netInflowVal)
    }

    /**
     * A click on the tab already selected returns at once, so no event is sent and nothing is
     * rebound.
     */
    private fun onTabSelected(index: Int) {
        if (selectedIndex == index) {
            return
        }
        selectedIndex = index
        // The event name is the clickStr extension value with "buy" or "sell" appended; an index
        // outside the two tabs appends nothing.
        val suffix = when (index) {
            TAB_BUY -> BUY
            TAB_SELL -> SELL
            else -> ""
        }
        val clickStr = mModel.jsonModel.getExtValue("clickStr") as String?
        CBASUtil.sendCbasToFrame((clickStr ?: "") + suffix, -1)
        // Reads lhbData stored by notifyDataChange, so switching tabs needs no new fetch; a null
        // lhbData or side falls through to the null branch of bindYybData.
        val ybYDataBean = when (selectedIndex) {
            0 -> lhbData?.buy_yyb
            1 -> lhbData?.sale_yyb
            else -> null
        }
        bindYybData(ybYDataBean)
    }

    /**
     * For a null side, the total and the list are hidden, but the update time text is left as it
     * was.
     */
    private fun bindYybData(data: YYBDataBean?) {
        data?.apply {
            bindTopTotal(data.top_total)
            bindYybList(data.list)
            setUpdateTime(lhbData?.updated_at)
        }?:run {
            setTopFiveVisible(false)
            setListHeaderVisible(false)
        }
    }

    /**
     * The click listener is rebuilt each time the area is shown, so the link uses the stockInfo
     * held at that moment.
     */
    private fun setBottomVisible(isShow: Boolean) {
        if (isShow) {
            bindBottomClick()
        }
        val bottomVisible = if(isShow) View.VISIBLE else View.GONE
        bottomContainer.visibility = bottomVisible
        bottomDivide.visibility = bottomVisible
    }

    /**
     * The 龙虎榜 content (tabs' lists, totals and headers in lhbContainer); a notice replaces it.
     */
    private fun setContentVisible(isShow: Boolean) {
        lhbContainer.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    private fun setEmptyNotice(isShow: Boolean, noticeStr: String) {
        val emptyNoticeVisible = if(isShow) {
            emptyNotice.text = noticeStr
            View.VISIBLE
        } else View.GONE
        emptyView.visibility = emptyNoticeVisible
    }

    /**
     * Formats the bottom notice with the stock name and the count; a zero or negative count hides
     * it. If stockInfo is still null, the name part is formatted from a null value.
     */
    private fun updateRecentNotice(count: Int) {
        if (count > 0) {
            val notice = String.format(
                mContext.resources.getString(R.string.fund_lhb_bottom_notice_str),
                stockInfo?.mStockName,
                count
            )
            bottomMoreNotice.text = notice
            bottomMoreNotice.visibility = View.VISIBLE
        } else {
            bottomMoreNotice.visibility = View.GONE
        }
    }

    /**
     * Returns "-" for any index outside the label array, which keeps String.format in
     * updateTopFiveNotice supplied with an argument.
     */
    private fun getCurrentSideLabel(): String {
        return if (selectedIndex in 0 until SIDE_LABELS.size) {
            SIDE_LABELS[selectedIndex]
        } else {
            EMPTY_VALUE
        }
    }

    /**
     * Value is in 万. For example, 12345.678 is at least 10000, becomes 1.2345678, rounds half-up
     * to 1.23 and shows as "1.23" with 亿元; 850.5 shows as "850.50" with 万元.
     */
    private fun updateTopFiveAll(value: Double) {
        if (value >= TEN_THOUSAND) {
            topFiveAllNum.text = formatDecimal(BigDecimal.valueOf(value / TEN_THOUSAND).setScale(2, RoundingMode.HALF_UP).toDouble())
            topFiveAllUnit.text = YI_YUAN_UNIT
        } else {
            topFiveAllNum.text = formatDecimal(BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toDouble())
            topFiveAllUnit.text = WAN_YUAN_UNIT
        }
        // Colour follows the current tab: the rise colour for buy, the drop colour for sell and
        // the main text colour otherwise. This is why selectedIndex is set before binding.
        when (selectedIndex) {
            TAB_BUY -> topFiveAllNum.setTextColor(SkinManager.getInstance().getColor(R.color.common_stock_rise_color))
            TAB_SELL -> topFiveAllNum.setTextColor(SkinManager.getInstance().getColor(R.color.common_stock_drop_color))
            else -> topFiveAllNum.setTextColor(SkinManager.getInstance().getColor(R.color.common_main_text_color))
        }
    }

    private fun bindBottomClick() {
        // Gets a URL template from the "market" module. The result must be a non-null String, or
        // the cast throws. The template is then filled with the market id, code and name in that
        // order.
        val event = ModuleEvent(3, GG_URL_KEY)
        event.putExtra("get_url", "get_url_complete")
        var curUrlStr = HxModuleManager.getInstance().getResult<Any>("market", event) as String
        val stockInfo = this.stockInfo
        curUrlStr = String.format(
            curUrlStr,
            stockInfo?.marketId,
            stockInfo?.mStockCode,
            stockInfo?.mStockName
        )
        // The URL is fixed when the listener is set. The analytics parameters inside the listener,
        // however, read this.stockInfo at click time, so they can differ if stockInfo changes in
        // between.
        val url = curUrlStr
        bottomContainer.setOnClickListener { view ->
            val clickStr = mModel.jsonModel.getExtValue("clickStr") as String?
            CBASUtil.sendCbasToFrame((clickStr ?: "") + MORE, 5014)
            NewCBASBuilder().addParam("secCode", this.stockInfo?.mHexinCode ?: "")
                .addParam("marketId", this.stockInfo?.mMarket ?: "")
                .addParam("stock", this.stockInfo?.mStockCode ?: "")
                .send(
                    "fenShiZiJin_lhbang_more",
                    Action.CLICK
                )
            AppProvider.jumpToNewLhb(mContext, null, url)
        }
    }

    private fun openWebPage(url: String) {
        val bean = WebViewPageBean()
        bean.setArrayParams(ArrayList())
        bean.setWebViewFrameId(5014)
        bean.setUseWebViewDefaultTitle(true)
        bean.setWebCanGoback(true)
        val urlList = ArrayList<String>()
        urlList.add(url)
        bean.setUrl_webs(urlList)
        val event = ModuleEvent(4130, mContext)
        event.putExtra("execute_webPageBean", bean)
        event.putExtra("execute_webPage_type", 12)
        HxModuleManager.getInstance().dispatch("ifind", event)
    }

    /**
     * An empty or null list hides the header and the list container; existing row views stay in
     * place and are reused later.
     */
    private fun bindYybList(yybBeanList: List<YYBBean>?) {
        if (yybBeanList.isNullOrEmpty()) {
            setListHeaderVisible(false)
        } else {
            ensureYybItemViews(yybBeanList)
            bindYybRows(yybBeanList)
            setListHeaderVisible(true)
        }
    }

    /**
     * Inflates only the rows still missing. For example, 5 holders and a list of 3 inflate
     * nothing, while 3 holders and a list of 5 add two rows to listContainer.
     */
    private fun ensureYybItemViews(yybBeanList: List<YYBBean>) {
        val targetCount = yybBeanList.size
        while (yybViewHolders.size < targetCount) {
            val itemView = LayoutInflater.from(mContext)
                .inflate(R.layout.fund_tab_lhb_list_item_view, listContainer, false)
            val holder = YYBViewHolder(itemView as ViewGroup)
            yybViewHolders.add(holder)
            listContainer.addView(itemView)
        }
    }

    /**
     * A missing or non-numeric total hides the top-five block, so the label and unit never show
     * without a number.
     */
    private fun bindTopTotal(topTotal: String?) {
        if (TextUtils.isEmpty(topTotal)  || !HexinUtils.isNumeric(topTotal)) {
            setTopFiveVisible(false)
            return
        }
        val topTotalValue = topTotal!!.toDouble()
        updateTopFiveNotice()
        updateTopFiveAll(topTotalValue)
        setTopFiveVisible(true)
    }

    /**
     * The time is in seconds, so it is multiplied by 1000 for Date. It is formatted as MM-dd HH:mm
     * with the default locale and time zone, and a null value hides the line.
     */
    private fun setUpdateTime(time: Long?) {
        time?.apply {
            val timeStampString = SimpleDateFormat("MM-dd HH:mm").format(Date(time * 1000))
            listUpdateTime.text = String.format(
                mContext.resources.getString(R.string.fund_lhb_update_time_str),
                timeStampString
            )
            listUpdateTime.visibility = View.VISIBLE
        }?: run {
            listUpdateTime.visibility = View.GONE
        }
    }

    private fun setTopFiveVisible(isShow: Boolean) {
        val topFiveVisible = if(isShow) View.VISIBLE else View.GONE
        topFiveAllNotice.visibility = topFiveVisible
        topFiveAllNum.visibility = topFiveVisible
        topFiveAllUnit.visibility = topFiveVisible
    }

    private fun setListHeaderVisible(isShow: Boolean) {
        val listContainerVisible = if(isShow) View.VISIBLE else View.GONE
        yybNameColumn.visibility = listContainerVisible
        buySaleColumn.visibility = listContainerVisible
        headDivide.visibility = listContainerVisible
        listContainer.visibility = listContainerVisible
    }

    private fun updateTopFiveNotice() {
        val noticeStr = mContext.resources.getString(R.string.fund_lhb_top_five_all_str)
        topFiveAllNotice.text = String.format(noticeStr, getCurrentSideLabel())
    }

    /**
     * Holders beyond the list size are hidden rather than removed. For example, with 5 holders and
     * 3 beans, rows 3 and 4 are set to GONE and rows 0 to 2 are rebound.
     */
    private fun bindYybRows(yybBeanList: List<YYBBean>) {
        var i = 0
        for (holder in yybViewHolders) {
            if (i < yybBeanList.size) {
                holder.itemView.visibility = View.VISIBLE
                holder.bind(i, yybBeanList[i])
            } else {
                holder.itemView.visibility = View.GONE
            }
            i++
        }
    }

    /**
     * Does nothing unless isLoadable() is true; otherwise it clears the flow value and shows the
     * loading text as a notice with the bottom link hidden.
     */
    override fun showLoadingView() {
        var newValue: String = ""

        var tabTitleStr: String
        if (isLoadable()) {
            setFlowValue(newValue, ZERO)
            tabTitleStr = ResFinder.getStringResource(mContext, R.string.fund_loading_label)
            showNotice(tabTitleStr, false)
        }
    }

    override fun showNoDataView(noticeStr: String) {
    }

    /**
     * Picks up stockInfo from extData under "stockInfo" only when that entry is an
     * EQBasicStockInfo. It needs to run before data is bound, because the bottom URL and the
     * recent notice read the stock name and code.
     */
    override fun onForeground(isInit: Boolean) {
        super.onForeground(isInit)
        val linkedTreeMap = extData
        if (linkedTreeMap != null) {
            val ojb = linkedTreeMap["stockInfo"]
            if (ojb is EQBasicStockInfo) {
                stockInfo = ojb
                Log.i(
                    TAG, "_parseRuntimeParam():stockcode=" + stockInfo!!.mStockCode + ", marketid=" + stockInfo!!.mMarket
                )
            }
        }
    }

    /**
     * Pads the text of a double to two decimals. For example, 12.5 becomes "12.50" and 12.0
     * becomes "12.00", while 3.14 is left as it is; the input is already rounded to two places by
     * updateTopFiveAll.
     */
    private fun formatDecimal(value: Double): String {
        var valueStr = value.toString()
        if (valueStr.indexOf(".") < 0) {
            valueStr = ("$valueStr.00")
        } else {
            val tail = valueStr.substring(valueStr.indexOf("."))
            if (tail.length < 3) {
                valueStr = ("${valueStr}0") //补0
            }
        }
        return valueStr
    }

    override fun showContentView() {
    }

    /**
     * Wraps one inflated row. Its views are resolved once at construction, and bind refreshes the
     * text, colours and click target on each reuse.
     */
    inner class YYBViewHolder(itemView: View){
        var itemView: View = itemView
        private var yybName: TextView = itemView.findViewById(R.id.yyb_name)
        private var buyTv: DigitalTextView = itemView.findViewById(R.id.buy_tv)
        private var saleTv: DigitalTextView = itemView.findViewById(R.id.sale_tv)

        @SuppressLint("SetTextI18n")
        private fun setAmountText(view: TextView, value: String?) {
            if (TextUtils.isEmpty(value) || !HexinUtils.isNumeric(value)) {
                view.text = EMPTY_VALUE
                return
            }
            val numericValue = value!!.toDouble()
            if (numericValue >= TEN_THOUSAND) {
                view.text = "${DataUnitUtils.roundDoubleToString(2, numericValue / TEN_THOUSAND, RoundingMode.HALF_UP)}$YI_UNIT"
            } else {
                view.text = "${DataUnitUtils.roundStringValue(2, value, RoundingMode.HALF_UP)}$WAN_UNIT"
            }
        }

        fun bind(index: Int, bean: YYBBean?) {
            // A null bean returns early, leaving the row showing whatever an earlier bind put
            // there.
            bean ?: return
            yybName.text = bean.name
            buyTv.setTextColor(SkinManager.getInstance().getColor(R.color.common_stock_rise_color))
            saleTv.setTextColor(SkinManager.getInstance().getColor(R.color.common_stock_drop_color))
            setAmountText(buyTv, bean.buy_turnover)
            setAmountText(saleTv, bean.sale_turnover)
            // Each bind replaces the listener, so a reused row always opens the bean it currently
            // shows.
            itemView.setOnClickListener { view ->
                onYybClick(bean, this@FundLongHuBangViewItem, view)
            }
        }

        private fun onYybClick(bean: YYBBean, item: FundLongHuBangViewItem, view: View) {
            // Fetches the seat detail URL template from the "market" module and fills it with the
            // bean's id before jumping. The result must be a non-null String for the cast to
            // succeed.
            val event = ModuleEvent(3, NEW_YYB_URL_KEY)
            event.putExtra("get_url", "get_url_complete")
            val url = HxModuleManager.getInstance().getResult<Any>("market", event) as String
            AppProvider.jumpToNewLhb(item.mContext, null, String.format(url, bean.id))
        }
    }
}
