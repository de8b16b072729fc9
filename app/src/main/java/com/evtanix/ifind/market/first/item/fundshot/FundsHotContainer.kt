/*
 * Shows a tabbed heatmap of board fund flows and keeps its data fresh. init() must run first: it
 * binds the tab segment and the BankuaiItemView and makes that view the receiver of BKRequest
 * results. Each tab change records the tab's analytics key in requestType and the view, clears the
 * view and requests that board page. While visible, refreshTask polls every 30 seconds during
 * service hours and otherwise clears and re-requests once. Clicks on stock nodes and on the more
 * link go to an optional OnCBASListener, which also replaces the default analytics event sent on
 * tab changes.
 */
package com.evtanix.ifind.market.first.item.fundshot

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.evtanix.android.activity.ThemeManager
import com.evtanix.android.component.hangqing.gangmeigu.segment.HkUsTabSegment
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.tab.OnTabChangeListener
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener
import com.evtanix.hexinuilib.proxy.ModuleProxy
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.market.MarketUtil
import com.evtanix.ifind.market.R
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.cbas.CbasModel
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.util.DimensHelper
import com.evtanix.middleware.QueueManagement
import com.qmuiteam.qmui.widget.QMUITabSegment

class FundsHotContainer : RelativeLayout, OnTabChangeListener, OnThemeChangeListener ,QMUITabSegment.OnTabSelectedListener {
    private lateinit var tabSegment: HkUsTabSegment
    private lateinit var hotBankuaiFunds: BankuaiItemView
    private lateinit var moreTextView: TextView
    /**
     * Delay in milliseconds between refreshTask runs during service hours, so 30000 means one poll
     * every 30 seconds.
     */
    private val refreshInterval: Long = 30000

    /**
     * Tab positions; they must match the order of titles, since onTabChanged indexes titles with
     * the same number.
     */
    private val gainianTabIndex = 0
    private val hangyeTabIndex = 1
    private val diyuTabIndex = 2
    private val gainianCbasKey = "kapian.bankuaizijinrelitu.gainian"
    private val hangyeCbasKey = "kapian.bankuaizijinrelitu.hangye"
    private val diyuCbasKey = "kapian.bankuaizijinrelitu.diyu"

    private val titles = mutableListOf(context.resources.getString(R.string.market_hot_bk_gainian),context.resources.getString(R.string.market_hot_bk_hangye),context.resources.getString(R.string.market_hot_bk_redianetf))

    /**
     * One request object serves every tab; init() makes hotBankuaiFunds its data receiver, and
     * cancelRequest() removes it from the queue.
     */
    private val bkRequest: BKRequest = BKRequest()
    // 当前板块请求类型：4036 概念，4038 行业，4037 地域
    private var requestType = 4036
    /**
     * Passed to bkRequest before every request in showEmptyAndRequest() and requestData(), so a
     * new value takes effect on the next request.
     */
    var frameId = 11102;

    /**
     * During service hours this shows the waiting state and reschedules itself. Outside them it
     * drops any pending copy of itself, clears the view and requests the current board once, so a
     * closed market gets one load instead of a polling loop.
     */
    private val refreshTask: Runnable = object : Runnable {
        override fun run() {
            val serviceTimeNow = MarketUtil.isServiceTimeNow()
            hotBankuaiFunds.setWaiting(serviceTimeNow)
            if (serviceTimeNow) {
                GlobalHandler.postDelayed(this, refreshInterval)
            } else {
                GlobalHandler.removeCallbacks(this)
                showEmptyAndRequest()
            }
        }
    }
    /**
     * When null, tab changes fall back to a NewCBASBuilder event, while stock and more clicks
     * report nothing.
     */
    var cbasListener: OnCBASListener? = null

    /**
     * The item click listener forwards only the target index to onTabChanged(Int); the adapter
     * reads titles, so adding a tab means adding a title and a branch there.
     */
    private fun initTabSegment() {
        tabSegment = findViewById<HkUsTabSegment>(R.id.tab_segment)
        tabSegment.initDefaultTheme()
        tabSegment.setVisibility(View.VISIBLE)
        tabSegment.setDefaultConfig()
        tabSegment.tsCorner = DimensHelper.getDimension(R.dimen.dp_4)
        tabSegment.setTsSliderCorner(DimensHelper.getDimension(R.dimen.dp_2))
        tabSegment.setOnItemClickListener(object : HkUsTabSegment.OnItemClickListener{
            override fun onSegmentItemClick(from: Int, to: Int) {
                onTabChanged(to)
            }
        })
        tabSegment.setAdapter(object : HkUsTabSegment.Adapter {
            override fun getCount(): Int {
                return titles.size
            }

            override fun getItem(position: Int): String {
                return titles.get(position)
            }
        })

    }

    /**
     * None of the constructors call init(), so a caller must call it after inflation; until then
     * every lateinit view field throws on access.
     */
    constructor(context: Context?) : super(context) {}
    constructor(
        context: Context?,
        attrs: AttributeSet?
    ) : super(context, attrs) {
    }

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
    }

    private fun cancelRequest() {
        QueueManagement.removeClient(bkRequest)
    }

     /**
      * Drops any queued copy of bkRequest before issuing a new one, so the same client is never
      * queued twice.
      */
     fun onTabChanged() {
        cancelRequest()
        requestData()
    }

    override fun onTabSelected(index: Int) {
        tabSelectIndex(index)
    }

     /**
      * Pair with onBackground(); each call posts refreshTask again, so two calls without a
      * background in between leave two polling chains running.
      */
     fun onForeground() {
        GlobalHandler.post(refreshTask)
    }

    /**
     * Maps requestType to a page: 4036 to the first page, 4037 to the second and 4038 to the
     * third. Any other value only clears the view.
     */
    private fun showEmptyAndRequest() {
        hotBankuaiFunds.postShowEmpty()
        bkRequest.setFrameId(frameId)
        when (requestType) {
            4036 -> bkRequest.requestFirstPage()
            4037 -> bkRequest.requestSecondPage()
            4038 -> bkRequest.requestThirdPage()
        }
    }

    /**
     * Undoes the theme listener registration made in init().
     */
    fun onRemove() {
        ThemeManager.removeThemeChangeListener(this)
    }

    fun setSetParentDisallowInterceptTouchEvent(setParentDisallowInterceptTouchEvent: Boolean) {
        hotBankuaiFunds.setSetParentDisallowInterceptTouchEvent(setParentDisallowInterceptTouchEvent)
    }

    override fun notifyThemeChanged() {
        tabSegment.initDefaultTheme()
    }

    /**
     * The click lambdas capture this container and pass it to the companion helpers, which read
     * cbasListener and requestType at click time.
     */
    fun init() {
        val container = this
        findViewById<View>(R.id.hot_bankuai_more_container).setOnClickListener{ view -> onMoreClick(container,view) }
        initTabSegment()
        moreTextView = findViewById(R.id.hot_bankuai_more_tv)
        hotBankuaiFunds = findViewById(R.id.hot_bankuai_funds_view)
        hotBankuaiFunds.setDataType(BankuaiItemView.DataType.JLR)
        hotBankuaiFunds.setSelect(BankuaiItemView.Select.TODAY)
        bkRequest.setDataReceiver(hotBankuaiFunds)
        hotBankuaiFunds.setStockNodeClick { stockNode -> onStockNodeClick(container,stockNode) }
        hotBankuaiFunds.setOnRetryClick { onRetryClick(container) }
        hotBankuaiFunds.setCbas(gainianCbasKey)
        // Starts on the first tab, matching the initial requestType of 4036.
        hotBankuaiFunds.setNewCbas(titles[0])
        ThemeManager.addThemeChangeListener(this)
    }

    /**
     * Each branch sends its tab's analytics key, then sets requestType so later refreshes and the
     * more link use this board. For example, select 1 stores 4038 and calls requestThirdPage(). An
     * index with no branch changes nothing, and the title check below skips indices past the list.
     */
    override fun onTabChanged(select:  Int) {
        if (select == gainianTabIndex) {
            val cbasModel = CbasModel()
            cbasModel.behavior = gainianCbasKey
            CBASUtil.sendCbasModel(cbasModel)
            requestType = 4036
            hotBankuaiFunds.setCbas(gainianCbasKey)
            hotBankuaiFunds.setNewCbas(titles[select])
            hotBankuaiFunds.postShowEmpty()
            bkRequest.requestFirstPage()
        } else if (select == hangyeTabIndex) {
            val cbasModel = CbasModel()
            cbasModel.behavior = hangyeCbasKey
            CBASUtil.sendCbasModel(cbasModel)
            requestType = 4038
            hotBankuaiFunds.setCbas(hangyeCbasKey)
            hotBankuaiFunds.setNewCbas(titles[select])
            hotBankuaiFunds.postShowEmpty()
            bkRequest.requestThirdPage()
        } else if (select == diyuTabIndex) {
            val cbasModel = CbasModel()
            cbasModel.behavior = diyuCbasKey
            CBASUtil.sendCbasModel(cbasModel)
            requestType = 4037
            hotBankuaiFunds.setCbas(diyuCbasKey)
            hotBankuaiFunds.setNewCbas(titles[select])
            hotBankuaiFunds.postShowEmpty()
            bkRequest.requestSecondPage()
        }
        if (select < titles.size){
            val listener = cbasListener
            if (listener != null) {
                listener.onTabTitleSelected(titles[select])
            }else {
                NewCBASBuilder().addParam("itemName", titles[select]).send("_Dapanheatmap_tabName", isAppendPagePrefix = false)
            }
        }
    }

    fun getTabSelectIndex(): Int {
        return tabSegment.currentIndex
    }

    /**
     * Returns an empty string when the segment's index is not below the title count.
     */
    fun getTabSelectTitle() : String {
        if (tabSegment.currentIndex < titles.size){
           return  titles[tabSegment.currentIndex]
        }
        return ""
    }

    fun getStockList(): List<BankuaiItemView.StockNode>? {
        return hotBankuaiFunds.stockNodes
    }

    /**
     * Double taps, reselects and unselects trigger no reload.
     */
    override fun onDoubleTap(index: Int) {
    }

    override fun onTabReselected(index: Int) {

    }

    /**
     * Moves the segment's highlight before loading, so the selected tab and the shown data stay in
     * step.
     */
    fun tabSelectIndex(index: Int) {
        tabSegment.currentIndex = index
        onTabChanged(index);
    }

    /**
     * Refresh variant of showEmptyAndRequest: it calls sendXxxPage (the request with
     * acknowledgement) and leaves the view's current content in place.
     */
    fun requestData() {
        bkRequest.setFrameId(frameId)
        when (requestType) {
            4036 -> bkRequest.sendFirstPage()
            4037 -> bkRequest.sendSecondPage()
            4038 -> bkRequest.sendThirdPage()
        }
    }

    override fun onTabUnselected(index: Int) {
    }

    /**
     * Stops only a pending refreshTask; a request already queued is not removed.
     */
    fun onBackground() {
        GlobalHandler.removeCallbacks(refreshTask)
    }

    interface OnCBASListener {
        /**
         * tab 切换时的 cbas
         */
        fun onTabTitleSelected(tabName: String?)

        /**
         * 点击股票节点 cbas
         */
        fun onStockNodeClick(tabName: String?, stockNode: BankuaiItemView.StockNode?)

        /**
         * 点击 :MORE
         */
        fun onMoreClick(tabName: String?)

    }

    companion object {
        private fun onStockNodeClick(container: FundsHotContainer, stockNode: BankuaiItemView.StockNode?): Boolean {
            val listener = container.cbasListener
            if (listener != null) {
                listener.onStockNodeClick(container.getTabSelectTitle(), stockNode)
            }
            // Always returns false after the listener, if any, has been told.
            return false
        }

        private fun onRetryClick(container: FundsHotContainer) {
            container.showEmptyAndRequest()
        }

        private fun onMoreClick(container: FundsHotContainer,view: View?) {
            val listener = container.cbasListener
            if (listener != null) {
                listener.onMoreClick(container.getTabSelectTitle())
            }
            // The target frame gets the current requestType in its EQParam, so it opens on the
            // same board kind as the selected tab.
            val action = EQGotoFrameAction(1, 11102)
            action.setReplaceOld(true)
            action.setParam(EQParam(0, container.requestType))
            ModuleProxy.executeAction(
                AppProvider.findActivityFrom(container.getContext()), action)
        }
    }
}
