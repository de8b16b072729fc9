/*
 * Builds the landscape bottom tab bar of the F5 bond quote screen as a tree of
 * BondF5TabPickerView.Item: a root whose children are first-level tabs, each holding second-level
 * choices. parseRuntimeParam is the entry point. It stores the stock, builds one of two tab
 * layouts depending on StockMarketUtils.isExtCodeG, then creates one BondF5TabPickerView per
 * first-level item. Saved choices are read from BondF5TabManager and QuotePeriodManager while
 * building, and written back by applyItemSelection when the user picks a result. After each
 * rebuild or pick, updateSelection highlights the chosen tab and onTabChangedListener receives the
 * chosen first- and second-level items.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.land

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.evtanix.android.biz_quote.core.QuotePeriodManager
import com.evtanix.hexinuilib.component.picker.ExpandPopupWindowPickerView
import com.evtanix.ifind.android.R
import com.evtanix.ifind.jgb.authmanager.HXAuthorManager
import com.evtanix.ifind.market.bond.model.BondF5BusinessType
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.frame.Component
import com.evtanix.ifind.tool.util.StockMarketUtils
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener
import com.evtanix.quotes.core.templatemodule.f5bond.BondF5LandContainer
import com.evtanix.quotes.core.templatemodule.f5bond.BondF5TabManager

/**
 * F5 债券横屏底部 TAB 栏。
 *
 * 包含经纪商、交易中心、交易所、历史（或中资美元债今日、历史）等一级 Tab 及其二级 Tab，
 * 以及配套的选中状态管理。
 * 通过 [OnTabChangedListener] 通知外部主二级 Tab 切换，
 * 通过 [mOnItemChangedListener] 通知外部周期类型变化。
 */
class BondF5LandBottomBar : ConstraintLayout, Component, ExpandPopupWindowPickerView.OnResultListener {

    private companion object {
        // 一级 Tab 的 value
        private const val GROUP_BROKER = 17
        /**
         * First-level group values are tested bitwise in applyItemSelection. Bit 2 is set in
         * GROUP_HISTORY (2) and GROUP_BOND_HISTORY (66), so both take the history branch. Masking
         * with 0x31 gives 49 only for GROUP_EXCHANGE; for example 17 and 0x31 is 17.
         */
        private const val GROUP_CFETS = 33
        private const val GROUP_EXCHANGE = 49
        private const val GROUP_HISTORY = 2
        private const val GROUP_BOND_TODAY = 65
        private const val GROUP_BOND_HISTORY = 66

        // 二级 item value
        private const val VALUE_BROKER = 273
        /**
         * These are passed as the value of second-level items. Exchange children instead carry
         * period types as their value.
         */
        private const val VALUE_CFETS = 289
        private const val VALUE_BOND_TODAY = 321
        private const val VALUE_BOND_HISTORY = 322
        private const val VALUE_HISTORY_BROKER = 18
        private const val VALUE_HISTORY_CFETS = 34
        private const val VALUE_HISTORY_EXCHANGE = 50

        // tab key 后缀
        private const val SUFFIX_TODAY_SHOW_TYPE = "SHOW_TYPE"
        /**
         * The suffixes are appended to a market-type or business-type name to build the keys under
         * which BondF5TabManager stores tab indexes.
         */
        private const val SUFFIX_TODAY_MARKET_TYPE = "TODAYTRADE_MARKET_TYPE"
        private const val SUFFIX_TODAY = "TODAY"
        private const val SUFFIX_HISTORY = "HISTORY"
        /**
         * Selects which stored index set getIndexFromLiveData reads.
         */
        private const val LIVEDATA_TODAY = 0
        private const val LIVEDATA_HISTORY = 1

        // BondF5TabManager 中当前 Tab 的类型
        private const val TAB_TYPE_TODAY = 1
        /**
         * Values written to and compared with BondF5TabManager.instance.currentTab.
         */
        private const val TAB_TYPE_HISTORY = 2

        /**
         * Used both as the permission name passed to getAuth and as the key looked up in the
         * returned map.
         */
        private const val SESSION_ID = "sessionid"
    }

    /**
     * All three constructors inflate the same layout into this view. llBottomTabBar is then found
     * in onFinishInflate.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.view_bond_f5_land_bottom_bar, this)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_bond_f5_land_bottom_bar, this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.view_bond_f5_land_bottom_bar, this)
    }

    /**
     * Called with the selected first-level item and its selected child after every rebuild and
     * every pick.
     */
    var onTabChangedListener: OnTabChangedListener? = null
    var mOnItemChangedListener: BondF5LandContainer.OnBondF5ItemChangedListener? = null
    /**
     * Handed to each tab view when rebuildTabViews runs, so it must be set before
     * parseRuntimeParam to reach the tabs.
     */
    var backListener: LandscapeBackToPortraitListener? = null

    /**
     * Last stock received from parseRuntimeParam; every build and selection check reads it.
     */
    private var stockInfo: EQBasicStockInfo? = null
    private lateinit var llBottomTabBar: LinearLayout
    /**
     * Root of the tab tree. Its children are the first-level tabs and its selectIndex is the
     * highlighted tab. It is replaced on every build.
     */
    private var rootItem: BondF5TabPickerView.Item = BondF5TabPickerView.Item()
    /**
     * Kept index-aligned with rootItem.children, so the auth callback and updateSelection can
     * address a tab view by its item's position.
     */
    private var tabViews: MutableList<BondF5TabPickerView> = mutableListOf()

    /**
     * Items are created positionally: the third argument is the item's value, the fourth its
     * tabKey and the fifth its tabIndex.
     */
    private fun refreshTabs() {
        if (StockMarketUtils.isExtCodeG(stockInfo)) {
            buildBondTabs()
        } else {
            buildDefaultTabs()
        }
    }

    /**
     * Two first-level tabs, today and history. Each second-level choice is stored under a key that
     * is the market type plus a suffix.
     */
    private fun buildBondTabs() {
        rootItem = BondF5TabPickerView.Item()
        val marketTypeKey = BondF5TabManager.getStockMarketType(stockInfo) + SUFFIX_TODAY_MARKET_TYPE

        val todayItems = ArrayList<BondF5TabPickerView.Item>()
        val todayKey = BondF5TabManager.getStockMarketType(stockInfo) + SUFFIX_TODAY
        // The tabIndex of each child (0 to 2) is the index saved under todayKey, so selectIndex
        // can be restored from it.
        todayItems.add(BondF5TabPickerView.Item("今日(1日)", GROUP_BOND_TODAY, VALUE_BOND_TODAY, todayKey, 0))
        todayItems.add(BondF5TabPickerView.Item("今日(2日)", GROUP_BOND_TODAY, VALUE_BOND_TODAY, todayKey, 1))
        todayItems.add(BondF5TabPickerView.Item("今日(3日)", GROUP_BOND_TODAY, VALUE_BOND_TODAY, todayKey, 2))
        val todayItem = BondF5TabPickerView.Item(
            "中资美元债今日", 0, GROUP_BOND_TODAY
        )
        todayItem.selectIndex = BondF5TabManager.instance.getIndexFromLiveData(
            LIVEDATA_TODAY, todayKey
        )
        todayItem.children = todayItems
        rootItem.children.add(todayItem)

        val historyItems = ArrayList<BondF5TabPickerView.Item>()
        val historyKey = BondF5TabManager.getStockMarketType(stockInfo) + SUFFIX_HISTORY
        historyItems.add(BondF5TabPickerView.Item("历史(近1月)", GROUP_BOND_HISTORY, VALUE_BOND_HISTORY, historyKey, 0))
        historyItems.add(BondF5TabPickerView.Item("历史(近3月)", GROUP_BOND_HISTORY, VALUE_BOND_HISTORY, historyKey, 1))
        historyItems.add(BondF5TabPickerView.Item("历史(近6月)", GROUP_BOND_HISTORY, VALUE_BOND_HISTORY, historyKey, 2))
        historyItems.add(BondF5TabPickerView.Item("历史(近1年)", GROUP_BOND_HISTORY, VALUE_BOND_HISTORY, historyKey, 3))
        val historyItem = BondF5TabPickerView.Item(
            "中资美元债历史", 0, GROUP_BOND_HISTORY
        )
        // The history tab restores from the LIVEDATA_HISTORY set, while the today tab uses
        // LIVEDATA_TODAY.
        historyItem.selectIndex = BondF5TabManager.instance.getIndexFromLiveData(
            LIVEDATA_HISTORY, historyKey
        )
        historyItem.children = historyItems
        rootItem.children.add(historyItem)

        // With this layout computeSelectedIndex ignores the lock flag and returns 1 on the history
        // tab, otherwise 0.
        rootItem.selectIndex = computeSelectedIndex(marketTypeKey, todayItem.noPermission)
    }

    /**
     * 是否已有 sessionid 权限；权限回调到达时刷新经纪商、中资美元债历史 Tab 的权限状态。
     */
    private val iFinDAuth: Boolean
        get() = HXAuthorManager.getInstance().getAuth(SESSION_ID, object : AuthListener() {
            // May arrive after the tree has been rebuilt. It then updates whatever items are
            // current, touching only groups 17 and 66, and redraws their tab views.
            override fun authRet(bRet: Boolean, ret: Map<String, Any>) {
                rootItem.children.forEachIndexed { index, item ->
                    if (item.value == GROUP_BROKER || item.value == GROUP_BOND_HISTORY) {
                        // Locked whenever the callback result has no sessionid entry.
                        item.noPermission = ret[SESSION_ID] == null
                        tabViews[index].refreshState(item)
                    }
                }
            }
        })?.get(SESSION_ID) != null

    /**
     * Up to three first-level tabs in a fixed order: broker (tabIndex 0), CFETS or exchange
     * (tabIndex 1), then history. computeSelectedIndex relies on these positions.
     */
    private fun buildDefaultTabs() {
        rootItem = BondF5TabPickerView.Item()
        val marketTypeKey = BondF5TabManager.getStockMarketType(stockInfo) + SUFFIX_TODAY_MARKET_TYPE
        val todayItems = mutableListOf<BondF5TabPickerView.Item>()
        // Both broker children share this key; their tabIndex 0 or 1 is what is stored under it.
        val showTypeSuffix = BondF5BusinessType.broker_dealQuote.name + SUFFIX_TODAY_SHOW_TYPE
        todayItems.add(BondF5TabPickerView.Item("经纪商(成交)", GROUP_BROKER, VALUE_BROKER, showTypeSuffix, 0))
        todayItems.add(BondF5TabPickerView.Item("经纪商(报价)", GROUP_BROKER, VALUE_BROKER, showTypeSuffix, 1))
        // The first-level tabIndex is saved under marketTypeKey on selection, and
        // computeSelectedIndex later reads it back from that key.
        val brokerItem = BondF5TabPickerView.Item(
            "经纪商", 0, GROUP_BROKER, marketTypeKey, 0
        )
        brokerItem.selectIndex = BondF5TabManager.instance.getIndexFromLiveData(
            LIVEDATA_TODAY, showTypeSuffix
        )
        // Reading iFinDAuth asks for permission now and also registers a callback that may later
        // change this flag.
        brokerItem.noPermission = !iFinDAuth
        brokerItem.children = todayItems
        rootItem.children.add(brokerItem)

        // Plain bond stocks get a CFETS tab. Otherwise an exchange tab offers period choices,
        // whose values go to QuotePeriodManager.
        if (StockMarketUtils.isBondStock(stockInfo)) {
            val cfetsChildren = mutableListOf<BondF5TabPickerView.Item>()
            val cfetsSuffix = BondF5BusinessType.cfets_dealQuote.name + SUFFIX_TODAY_SHOW_TYPE
            cfetsChildren.add(BondF5TabPickerView.Item("交易中心(成交)", GROUP_CFETS, VALUE_CFETS, cfetsSuffix, 0))
            cfetsChildren.add(BondF5TabPickerView.Item("交易中心(报价)", GROUP_CFETS, VALUE_CFETS, cfetsSuffix, 1))
            val cfetsItem = BondF5TabPickerView.Item(
                "交易中心", 0, GROUP_CFETS, marketTypeKey, 1
            )
            cfetsItem.selectIndex = BondF5TabManager.instance.getIndexFromLiveData(
                LIVEDATA_TODAY, cfetsSuffix
            )
            cfetsItem.children = cfetsChildren
            rootItem.children.add(cfetsItem)
        } else {
            val todayGroup = ArrayList<BondF5TabPickerView.Item>()
            val exchangeItem = BondF5TabPickerView.Item(
                "交易所", 0, GROUP_EXCHANGE, marketTypeKey, 1
            )
            // 二级 item 的 value 为周期类型
            todayGroup.add(BondF5TabPickerView.Item("交易所(分时)", GROUP_EXCHANGE, 0, "", 0))
            // Value and position differ. For example, 120-minute has period 7 at tabIndex 12, so
            // selection is matched by value, not by list order.
            todayGroup.add(BondF5TabPickerView.Item("交易所(五日)", GROUP_EXCHANGE, 1, "", 1))
            todayGroup.add(BondF5TabPickerView.Item("交易所(日K)", GROUP_EXCHANGE, 2, "", 2))
            todayGroup.add(BondF5TabPickerView.Item("交易所(周K)", GROUP_EXCHANGE, 3, "", 3))
            todayGroup.add(BondF5TabPickerView.Item("交易所(月K)", GROUP_EXCHANGE, 4, "", 4))
            todayGroup.add(BondF5TabPickerView.Item("交易所(季K)", GROUP_EXCHANGE, 13, "", 5))
            todayGroup.add(BondF5TabPickerView.Item("交易所(年K)", GROUP_EXCHANGE, 14, "", 6))
            todayGroup.add(BondF5TabPickerView.Item("交易所(1分)", GROUP_EXCHANGE, 8, "", 7))
            todayGroup.add(BondF5TabPickerView.Item("交易所(5分)", GROUP_EXCHANGE, 9, "", 8))
            todayGroup.add(BondF5TabPickerView.Item("交易所(15分)", GROUP_EXCHANGE, 10, "", 9))
            todayGroup.add(BondF5TabPickerView.Item("交易所(30分)", GROUP_EXCHANGE, 11, "", 10))
            todayGroup.add(BondF5TabPickerView.Item("交易所(60分)", GROUP_EXCHANGE, 12, "", 11))
            todayGroup.add(BondF5TabPickerView.Item("交易所(120分)", GROUP_EXCHANGE, 7, "", 12))
            // Restores the last period: a period type of 13 matches quarterly K and selects
            // tabIndex 5. If nothing matches, the first choice stays selected.
            val lastPeriodType = QuotePeriodManager.getInstance().getPeriodType()
            var selectIndex = 0
            todayGroup.forEach { item ->
                if (item.value == lastPeriodType) {
                    selectIndex = item.tabIndex
                }
            }
            exchangeItem.selectIndex = selectIndex
            exchangeItem.children = todayGroup
            rootItem.children.add(exchangeItem)
        }
        // History always offers the broker child. It adds a CFETS or exchange child only for the
        // matching stock kinds, so it has one or two children.
        val historyItems = ArrayList<BondF5TabPickerView.Item>()
        val histSuffix = BondF5TabManager.getStockMarketType(stockInfo) + SUFFIX_HISTORY
        historyItems.add(BondF5TabPickerView.Item("历史(经纪商)", GROUP_HISTORY, VALUE_HISTORY_BROKER, histSuffix, 0))
        if (StockMarketUtils.isBondStock(stockInfo)) {
            historyItems.add(BondF5TabPickerView.Item("历史(交易中心)", GROUP_HISTORY, VALUE_HISTORY_CFETS, histSuffix, 1))
        } else if (StockMarketUtils.isBondFamily(stockInfo) && !StockMarketUtils.isBondTypeFour(stockInfo)) {
            historyItems.add(BondF5TabPickerView.Item("历史(交易所)", GROUP_HISTORY, VALUE_HISTORY_EXCHANGE, histSuffix, 1))
        }
        val historyItem = BondF5TabPickerView.Item(
            "历史", 0, GROUP_HISTORY
        )
        historyItem.selectIndex = BondF5TabManager.instance.getIndexFromLiveData(
            LIVEDATA_TODAY, histSuffix
        )
        historyItem.children = historyItems
        rootItem.children.add(historyItem)

        // Falls back from the broker tab to index 1 when broker is locked.
        rootItem.selectIndex = computeSelectedIndex(marketTypeKey, brokerItem.noPermission)
    }

    /**
     * Reports the first-level item returned by rootItem.getSelectedItem2() together with that
     * item's own getSelectedItem2().
     */
    private fun notifyTabChanged() {
        val item = rootItem.getSelectedItem2()
        onTabChangedListener?.onTabChanged(item, item.getSelectedItem2())
    }

    /**
     * Requires llBottomTabBar, which is set in onFinishInflate. Discards all old tab views, then
     * creates one per first-level item in the same order.
     */
    private fun rebuildTabViews() {
        llBottomTabBar.removeAllViews()
        tabViews.clear()
        rootItem.children.forEachIndexed { index, _ ->
            val tab = BondF5TabPickerView(context)
            tab.refreshState(rootItem.children[index])
            tab.backListener = backListener
            tab.onResultListener = this
            tabViews.add(tab)
        }
        tabViews.forEachIndexed { index, tabView ->
            val params = LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
            // Every tab after the first gets a DP_20 start margin.
            if (index > 0) {
                params.marginStart = context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_20)
            }
            llBottomTabBar.addView(tabView, params)
        }
        // Highlights the computed tab, then reports the selection, so listeners hear about every
        // rebuild even without a user pick.
        updateSelection()
        notifyTabChanged()
    }

    /**
     * On the history tab the default layout returns 2. Otherwise it returns 0 when the ExtCodeG
     * layout is in use, or when index 0 is stored under todayTabKey and the first tab is not
     * locked. All other cases return 1.
     */
    private fun computeSelectedIndex(todayTabKey: String, firstItemLock: Boolean): Int {
        if (BondF5TabManager.instance.currentTab == TAB_TYPE_HISTORY) {
            if (!StockMarketUtils.isExtCodeG(stockInfo)) {
                return 2
            }
        } else if (StockMarketUtils.isExtCodeG(stockInfo) ||
            BondF5TabManager.instance.getIndexFromLiveData(LIVEDATA_TODAY, todayTabKey) == 0 && !firstItemLock
        ) {
            return 0
        }
        return 1
    }

    /**
     * Highlights only the tab whose position equals rootItem.selectIndex.
     */
    private fun updateSelection() {
        tabViews.forEachIndexed { index, tabView ->
            tabView.changeSelected(index == rootItem.selectIndex)
        }
    }

    /**
     * Persists a pick. In the history branch only the child index is saved. In the other branches
     * the first-level index is saved under its key as well, and an exchange pick also changes the
     * global period type and notifies mOnItemChangedListener.
     */
    private fun applyItemSelection(item: BondF5TabPickerView.Item) {
        val child = item.getSelectedItem2()
        when {
            item.value and GROUP_HISTORY == GROUP_HISTORY -> {
                BondF5TabManager.instance.setCurrentTab(TAB_TYPE_HISTORY)
                BondF5TabManager.instance.setIndexInLiveData(child.tabIndex, child.tabKey)
            }
            // Reached only when the history bit is clear. For example, 65 and 0x31 is 1, so the
            // bond today tab falls to the else branch.
            item.value and 0x31 == GROUP_EXCHANGE -> {
                QuotePeriodManager.getInstance().setPeriodType(child.value)
                mOnItemChangedListener?.onItemChange(child.value)
                BondF5TabManager.instance.setCurrentTab(TAB_TYPE_TODAY)
                BondF5TabManager.instance.setIndexInLiveData(item.tabIndex, item.tabKey)
            }
            else -> {
                BondF5TabManager.instance.setCurrentTab(TAB_TYPE_TODAY)
                BondF5TabManager.instance.setIndexInLiveData(item.tabIndex, item.tabKey)
                BondF5TabManager.instance.setIndexInLiveData(child.tabIndex, child.tabKey)
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        llBottomTabBar = findViewById(R.id.ll_bottom_tab_bar)
    }

    /**
     * A first-level item is chosen when the result's value equals it. If nothing matches, the
     * selection stays the same but is still redrawn and reported.
     */
    override fun onResult(item: ExpandPopupWindowPickerView.Item?) {
        rootItem.children.forEachIndexed { index, i ->
            if (item?.value == i) {
                rootItem.selectIndex = index
                applyItemSelection(i)
            }
        }
        updateSelection()
        notifyTabChanged()
    }

    /**
     * Only a stock info value triggers a rebuild. Any other parameter is ignored and leaves the
     * current tabs untouched.
     */
    override fun parseRuntimeParam(param: EQParam?) {
        val next = param?.value
        if (next is EQBasicStockInfo) {
            this@BondF5LandBottomBar.stockInfo = next
            refreshTabs()
            rebuildTabViews()
        }
    }

    /**
     * The remaining Component callbacks do nothing here, and OnNotifyProcess always returns -1.
     */
    override fun lock() {
    }

    override fun unlock() {
    }

    override fun OnNotifyProcess(url: String?): Int {
        return -1
    }

    override fun onActivity() {
    }

    override fun onBackground() {
    }

    override fun onForeground() {
    }

    override fun onRemove() {
    }

    override fun onPageFinishInflate() {
    }

    /**
     * Receives the selected first-level item and its selected second-level item.
     */
    interface OnTabChangedListener {
        fun onTabChanged(mainItem: BondF5TabPickerView.Item, secondItem: BondF5TabPickerView.Item)
    }
}
