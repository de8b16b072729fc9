/*
 * A two-level tab list page: config supplies top tabs, and each top tab holds its own list of
 * sub-tabs. Selecting a top tab swaps the inherited `tabs` list and rebuilds the sub-tab segment.
 * Selecting a sub-tab unregisters queued requests, resets the header and adapter, and requests
 * data for that tab. `parseParam` has to run before `initConfig` for the passed top tab name or
 * index to take effect. `onFinishInflate` must have located both segments before `initConfig`
 * builds them.
 */
package com.evtanix.android.component.hangqingcenter

import android.content.Context
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import com.evtanix.android.theme.SkinManager
import com.evtanix.android.ui.frameworkjson.model.HQCommonListConfigModel
import com.evtanix.form.R
import com.evtanix.hexinuilib.component.scrollview.CommonStyleQMUITabSegment
import com.evtanix.hexinuilib.proxy.ModuleProxy
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.middleware.QueueManagement
import com.qmuiteam.qmui.widget.QMUITabSegment

class HQDoubleTabCommonListMorePage : HangQingCommonListPage {

    /**
     * Keys read from the map value of the incoming `EQParam` in `parseParam`.
     */
    companion object {
        private const val TOP_TAB_NAME_KEY = "topTabName"
        private const val TOP_INDEX_KEY = "top_index"
    }

    /**
     * Assigned in `initConfig` from the config model, and indexed by `topIndex` when a top tab is
     * selected.
     */
    private var topTabs: List<HQCommonListConfigModel.TopTabBean>? = null
    /**
     * Not range-checked when passed to `selectTab`; `initSubTab` does its own bounds check.
     */
    var topIndex = 0
    var topTabName = ""
    override var topTabSegment: QMUITabSegment? = null
    var subTabSegment: CommonStyleQMUITabSegment? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * The `index` argument is not used; this only unregisters the page from the queue and
     * refreshes the table.
     */
    private fun resetAndRefreshTable(index: Int) {
        QueueManagement.removeClient(this@HQDoubleTabCommonListMorePage)
        refreshTable()
    }

    override fun `_$_clearFindViewByIdCache`() {
    }

    /**
     * A null tab is ignored. Otherwise the refresh runs in order: header (knowing whether the
     * sub-tab really changed), data, cleared adapter, then a new request.
     */
    private fun onTabChanged(subTabChange: Boolean, tab: HQCommonListConfigModel.HQCommonListTab?) {
        if (tab == null) {
            return
        }
        QueueManagement.removeClient(this@HQDoubleTabCommonListMorePage)
        isScrolling = false
        refreshHeader(subTabChange)
        updateDataAndHeader()
        refreshAdapter()
        request()

        // `inited` is set only at the end of `initConfig`, so calls made while the config is being
        // built leave the first-request flag alone.
        if (inited) {
            ModuleProxy.setFirstRequest(false)
        }

        scrollXRestore()
    }

    /**
     * Returns null when no name was passed or no top tabs exist, so `topIndex` keeps any value
     * from `parseParam`. Otherwise it returns the first tab whose title matches, or 0 if none
     * does. For example, "B" against [A, B, C] gives 1, and "Z" gives 0.
     */
    private fun getTopTabIndex(): Int? {
        var topTabIndex: Int? = null
        if (TextUtils.isEmpty(topTabName) || topTabs.isNullOrEmpty()) {
            return topTabIndex
        }
        run breaket@{
            topTabs?.forEachIndexed { index, topTab ->
                if (topTabName == topTab.title) {
                    topTabIndex = index
                    return@breaket
                }
            }
        }
        // 只处理第一层的tab参数，每次设置只使用一次
        topTabIndex = topTabIndex ?: 0
        tabName = ""
        return topTabIndex
    }

    /**
     * 清空回调过来列表数据
     */
    private fun refreshAdapter() {
        adapter?.clearData()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        topTabSegment = findViewById(com.evtanix.ifind.android.R.id.tabSegment_top)
        topTabSegment?.setOptimizeSelectedTabCenter(true)
        subTabSegment = findViewById(com.evtanix.ifind.android.R.id.subTabSegment)
        header?.setShowHeaderRightArrow(true)
        header?.setSortImage(R.drawable.sorttop, R.drawable.sortbottom)
    }

    private fun createSubTab(title: String): QMUITabSegment.Tab {
        val tab = QMUITabSegment.Tab(title)
        tab.U(SkinManager.getInstance().getColor(R.color.common_tab_bar_text_color), SkinManager.getInstance().getColor(R.color.common_main))
        tab.V(context.resources.getDimensionPixelOffset(com.fennevex.R.dimen.DP_14))
        tab.H(context.resources.getDimensionPixelOffset(com.fennevex.R.dimen.DP_150))
        return tab
    }

    /**
     * Returns early when `topIndex` is outside `topTabs`. It restores the sub index from the
     * inherited `tabIndex`, then falls back to 0 when that is past the list end: with 5 sub-tabs,
     * a stored 7 becomes 0.
     */
    private fun initSubTab() {
        if (topIndex < 0 || topIndex >= (topTabs?.size ?: 0)) {
            return
        }
        // 初始化下级 tab
        tabIndex?.let { index = it }
        if (index >= (tabs?.size ?: 0)) {
            index = 0
        }
        val stringData = mutableListOf<String>()
        if (tabs.isNullOrEmpty()) {
            return
        }
        tabs?.forEach {
            stringData.add(it.title ?: "")
        }
        subTabSegment?.reset()
        subTabSegment?.initTab(stringData)
        subTabSegment?.setHandleCompact(true)
        subTabSegment?.setHasIndicator(false)
        subTabSegment?.setOptimizeSelectedTabCenter(true)

        // Old listeners are cleared first, so rebuilding on each top-tab switch does not stack
        // duplicate handlers.
        subTabSegment?.clearOnTabSelectedListeners()
        subTabSegment?.addOnTabSelectedListener(object : QMUITabSegment.OnTabSelectedListener {
            override fun onTabSelected(subPosition: Int) {
                // 副tab的切换（可能会重复点击相同位置，添加对比判断）
                if (index < 0 || index >= (tabs?.size ?: 0) || header == null || listView == null) {
                    return
                }
                // False when the same position is tapped again; `onTabChanged` and
                // `setHeadSortData` use this to keep the current sort instead of resetting it.
                val subTabChange = index != subPosition
                index = subPosition
                val tab = tabs?.get(index)!!
                val checkTitle = configModel!!.isTitleSwitchable
                // 只有配置开关才可以更新标题
                if (checkTitle) {
                    setTitle(tab.title ?: "")
                    MiddlewareProxy.getTitleBar(context)?.setTitle(getTitle())
                }
                tab.cbas?.let { CBASUtil.send(it) }
                onTabChanged(subTabChange, tab)
            }

            override fun onTabUnselected(index: Int) {
            }

            override fun onTabReselected(index: Int) {
            }

            override fun onDoubleTap(index: Int) {
            }

        })
        // The listener is registered before this call, so a selection made here can reach it.
        subTabSegment?.selectTab(index)
        subTabSegment?.notifyDataChanged()
    }

    private fun createTopTab(title: String?): QMUITabSegment.Tab {
        val tab = QMUITabSegment.Tab(title ?: "")
        tab.U(SkinManager.getInstance().getColor(R.color.color_T2), SkinManager.getInstance().getColor(R.color.color_T1))
        tab.Q(1)
        tab.V(context?.resources?.getDimensionPixelSize(com.fennevex.R.dimen.DP_16) ?: 0)
        return tab
    }

    private fun initTopTabs() {
        topTabSegment?.setOptimizeSelectedTabCenter(true)
        topTabSegment?.setIndicatorDrawable(SkinManager.getInstance().getDrawable(R.drawable.drawable_tablayout_indicator))
        topTabSegment?.setIndicatorWidth(context?.resources?.getDimensionPixelSize(com.fennevex.R.dimen.DP_12) ?: 0)
        topTabSegment?.clearOnTabSelectedListeners()
        topTabSegment?.addOnTabSelectedListener(object : QMUITabSegment.OnTabSelectedListener {
            override fun onTabSelected(topPosition: Int) {
                // 第一层的tab切换
                topIndex = topPosition
                val curTabs = topTabs?.getOrNull(topIndex)?.tabs
                // A top tab with no sub-tabs still updates `topIndex`, but `tabs` and the sub
                // segment keep the previous top tab's contents.
                if (curTabs.isNullOrEmpty()) {
                    return
                }
                tabs = curTabs
                initSubTab()
            }

            override fun onTabUnselected(index: Int) {
            }

            override fun onTabReselected(index: Int) {
            }

            override fun onDoubleTap(index: Int) {
            }

        })
        // The listener is added before the tabs are rebuilt and `topIndex` is selected, so the
        // initial selection can flow into `initSubTab`.
        topTabSegment?.reset()
        topTabs?.forEach {
            topTabSegment?.addTab(createTopTab(it.title))
        }
        topTabSegment?.selectTab(topIndex)
        topTabSegment?.notifyDataChanged()
    }

    /**
     * Adds 2×DP_16 of padding, then for each row the width of its first string at DP_14 plus a
     * DP_34 gap. It returns false as soon as the total passes the screen width. For example,
     * starting at 32 with a gap of 34 and texts 200 wide, the totals run 266, 500, 734. Empty or
     * null input counts as fitting, and every row needs at least one element.
     */
    private fun fitsInWidth(columns: Array<Array<String>>?): Boolean {
        if (columns.isNullOrEmpty()) {
            return true
        }
        val gapWidth = context.resources.getDimensionPixelOffset(com.fennevex.R.dimen.DP_34)
        var itemWidth =  context.resources.getDimensionPixelOffset(com.fennevex.R.dimen.DP_16) * 2
        val screenWidth = HexinUtils.getScreenWidth(MiddlewareProxy.getCurrentActivity())
        val paint = TextPaint()
        paint.textSize = context.resources.getDimensionPixelOffset(com.fennevex.R.dimen.DP_14).toFloat()
        columns.forEach {
            itemWidth += (paint.measureText(it[0])+ gapWidth).toInt()
            if (itemWidth > screenWidth) {
                return false
            }
        }
        return true
    }

    /**
     * Only the top tabs are recoloured one by one; the sub segment refreshes its own theme.
     */
    override fun notifyThemeChanged() {
        topTabSegment?.let {
            val tabCount = it.tabCount
            if (tabCount > 0) {
                for (index in 0 until tabCount) {
                    refreshTabTheme(it.getTab(index))
                }
            }
            it.adapter.k()
        }
        subTabSegment?.notifyThemeChanged()
    }

    override fun refreshTabTheme(tab: QMUITabSegment.Tab?) {
        tab?.U(SkinManager.getInstance().getColor(R.color.color_T2), SkinManager.getInstance().getColor(R.color.color_T1))
    }

    override fun initConfig() {
        parseConfig()
        // An empty list returns before `inited` is set. A null config or null list carries on with
        // no top tabs.
        if (configModel?.topTabs?.isEmpty() == true) {
            return
        }
        topTabs = configModel?.topTabs
        val topTabIndexTemp = getTopTabIndex()
        topTabIndexTemp?.let { topIndex = topTabIndexTemp }
        // 设置标题
        val checkTitle = configModel!!.isTitleSwitchable
        // The title comes from the selected top tab when switching is enabled, otherwise from the
        // config title. A missing value gives an empty string.
        val title = if (checkTitle) topTabs?.getOrNull(topIndex)?.title ?: "" else configModel!!.title ?: ""
        setTitle(title)
        initTopTabs()
        inited = true
    }

    override fun parseParam(param: EQParam?) {
        super.parseParam(param)
        // Only a map value is read; other param shapes leave `topTabName` and `topIndex`
        // unchanged.
        if (param?.value != null && param.value is HashMap<*, *>) {
            val params = (param.value as HashMap<String, Any>)
            if (params[TOP_TAB_NAME_KEY] is String) {
                topTabName = params[TOP_TAB_NAME_KEY] as String
            }
            if (params[TOP_INDEX_KEY] is Int) {
                // 这里只定向恢复第一层的top index
                topIndex = params[TOP_INDEX_KEY] as Int
            } else if (params[TOP_INDEX_KEY] is Double) {
                topIndex = (params[TOP_INDEX_KEY] as Double).toInt()
            }
        }
    }

    /**
     * With `keepHeadSort`, re-selecting the same sub-tab reapplies the stored sort id and order to
     * the list data, using the tab's market id. A real tab change, a missing stored state, or the
     * flag being off all fall back to the base behaviour.
     */
    override fun setHeadSortData(subTabChange: Boolean, tab: HQCommonListConfigModel.HQCommonListTab) {
        if (configModel != null && configModel!!.keepHeadSort) {
            // 不做头部排序，对列表数据排序
            if (!subTabChange && sortItemDataState != null) {
                sortItemDataState?.let {
                    initSortData(it.sortId, it.sortOrder, tab.marketid)
                }
            } else {
                super.setHeadSortData(subTabChange, tab)
            }
        } else {
            super.setHeadSortData(subTabChange, tab)
        }
    }
}
