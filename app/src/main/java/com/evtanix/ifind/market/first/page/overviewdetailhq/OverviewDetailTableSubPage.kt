/*
 * Shows a stock list in a table with draggable columns. The list is driven by an OverviewDetailTab
 * config and may have a row of sub-tabs, each with its own request settings. setConfig stores the
 * config and sizes the columns. onForeground builds the sub-tabs once per config, and picking a
 * sub-tab records its index under the parent title, resets the header sort state and requests new
 * data. The page, frame and ctrl ids, field ids, headers and request string all come from
 * getCurrentTab, which falls back to the config itself when it has no items. A row click opens a
 * detail page, and a touch gesture on the table stops ancestor ViewPager2 swiping until it ends.
 */
package com.evtanix.ifind.market.first.page.overviewdetailhq

import android.app.ActionBar
import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewParent
import android.widget.AdapterView
import android.widget.RelativeLayout

import androidx.viewpager2.widget.ViewPager2

import com.evtanix.android.activity.ThemeManager
import com.evtanix.android.component.firstpage.feed.tab.ITabClick
import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.scrollview.CompactQMUITabSegment
import com.evtanix.hexinuilib.component.table.dragabletable.AbsColumnDragableTable
import com.evtanix.hexinuilib.component.table.dragabletable.DragableListViewItem
import com.evtanix.hexinuilib.component.table.model.SortItemDataState
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener
import com.evtanix.hexinuilib.proxy.ModuleProxy
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.first.page.overviewdetailhq.OverviewDetailHQConfigModel.OverviewDetailTab
import com.evtanix.ifind.tool.action.EQAction
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.middleware.QueueManagement
import com.zenvivo.event_capture_api.event.Action
import com.qmuiteam.qmui.widget.QMUITabSegment

class OverviewDetailTableSubPage : AbsColumnDragableTable, ITabClick, OnThemeChangeListener {

    /**
     * A null context or attrs throws NullPointerException at the !! before the superclass
     * constructor runs.
     */
    constructor(context: Context?) : super(context!!)

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs!!)

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context!!, attrs!!, defStyle)

    /**
     * Assigned in onFinishInflate, so notifyThemeChanged or updateSubTabs before inflation throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var subTabSegment: CompactQMUITabSegment

    /**
     * Index into tabConfig.items; getCurrentTab resets it to 0 whenever it falls outside the list.
     */
    private var selectedSubTabIndex = 0

    /**
     * Makes onForeground build the sub-tabs only once per config; setConfig clears it so the next
     * foreground rebuilds them.
     */
    private var tabsInitialized = false

    private var tabConfig: OverviewDetailTab? = null

    /**
     * Last chosen sub-tab index keyed by the parent config's title. onSubTabSelected writes it and
     * updateSubTabs reads it, so it outlives setConfig calls on this instance.
     */
    private var tabIndexByTitle: MutableMap<String, Int> = mutableMapOf()

    override fun getFooterView(): View? = null

    override fun creatCustomTitleView(actionBar: ActionBar?) = Unit

    override fun getBottomVisiable(): Boolean = false

    override fun onMenuItemSelected(item: MenuItem?): Boolean = false

    /**
     * Adds the same five field ids that getReqIds forces, each only if absent, so calling init
     * again adds no duplicates.
     */
    override fun init(context: Context?, attrs: AttributeSet?) {
        super.init(context, attrs)
        if (!requiredDataIds.contains(4)) {
            requiredDataIds.add(4)
        }
        if (!requiredDataIds.contains(36018)) {
            requiredDataIds.add(36018)
        }
        if (!requiredDataIds.contains(36103)) {
            requiredDataIds.add(36103)
        }
        if (!requiredDataIds.contains(35036)) {
            requiredDataIds.add(35036)
        }
        if (!requiredDataIds.contains(35037)) {
            requiredDataIds.add(35037)
        }
    }

    override fun initColumnWidthChild() {
        super.initColumnWidthChild()
        // Only narrow tables are widened. For example, three header names give size 3, so columns
        // get DP_95 and the fixed column DP_179. The header count comes from the current tab, so
        // it depends on the config set at the time.
        if (getHeadArray().size <= 3) {
            val columnWidth = (resources.getDimension(R.dimen.DP_95)).toInt()
            val fixWidth = (resources.getDimension(R.dimen.DP_179)).toInt()
            setColumnWidth(columnWidth)
            setFixColumnWidth(fixWidth)
        }
    }

    override fun initProperty() {
        // With no config the fix count line type is 2.
        setFixCountLineType(tabConfig?.fixCountLineType ?: 2)
    }

    override fun notifyThemeChanged() {
        val tabSegment = subTabSegment
        val count = tabSegment.tabCount
        // Reapplies the skin colors to each tab already in the segment, so tabs built under the
        // old theme pick up the new one.
        for (index in 0 until count) {
            applyTabColors(tabSegment.getTab(index))
        }
        val adapter = tabSegment.getAdapter()
        adapter.k()
    }

    override fun onBackground() {
        super.onBackground()
        // Pairs with addTabClick in onForeground, so tab clicks reach this page only while it is
        // in the foreground.
        AppProvider.getInstance().removeTabClick(this)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Text shown while data loads.
        loadingText = resources.getString(R.string.ifind_string_default_str)
        subTabSegment = findViewById(R.id.tabSegment_sub)
        // Runs only when a header exists. refreshHeader later sets dynamic sorting per sub-tab.
        header?.let {
            it.setDynamicSortable(false)
            setHeaderSortAble(true)
        }
        subTabSegment.setHasIndicator(false)
        subTabSegment.handleCompact = true
        subTabSegment.setMode(0)
        subTabSegment.setItemSpaceInScrollMode(0)
        // Removed again in onRemove.
        ThemeManager.addThemeChangeListener(this)
    }

    override fun onForeground() {
        // Tabs and header are set up before super.onForeground runs, so anything read through
        // getCurrentTab there already sees the restored sub-tab.
        if (!tabsInitialized) {
            updateSubTabs(tabConfig?.items)
            tabsInitialized = true
        }
        super.onForeground()
        AppProvider.getInstance().addTabClick(this)
    }

    override fun onRemove() {
        super.onRemove()
        ThemeManager.removeThemeChangeListener(this)
    }

    override fun onSetTableItem(tableItem: DragableListViewItem?) {
        super.onSetTableItem(tableItem)
        tableItem?.getFixedItem()?.setNeedDrawSmallCode(true)
    }

    override fun onTabClick(old: Int, newIndex: Int) {
        // Any tab click scrolls the list back to the top; the two indices are ignored.
        listView?.smoothScrollToPosition(0)
    }

    override fun performOnItemClickUserDefined(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // When chargeDataSecurity rejects the row, nothing is reported and no page opens.
        if (!chargeDataSecurity(position, model, 4)) {
            return
        }
        val action: EQAction = EQGotoFrameAction(1, 5233, false)
        val stockinfo = getStockInfoByPosition(position, model, tabConfig?.template)
        reportStockClick(stockinfo, position)
        val param = EQGotoParam(1, stockinfo)
        val defaultID = tabConfig?.templateId
        // A missing or zero templateId sets flag 195 to false; otherwise the template id becomes
        // the default frame id.
        if (defaultID == null || defaultID == 0) {
            param.setValue(195, false)
        } else {
            setDefaultFrameIdToEQParam(param, tabConfig?.templateId ?: 0)
        }
        // The index returned for the saved stock list goes on the param before resetDefaults and
        // before the param is attached to the action.
        val index = saveStockListStruct(position, model, param, tabConfig?.template)
        param.index = index
        param.resetDefaults()
        action.setParam(param)
        AppProvider.getInstance().startPage(context, action)
    }

    override fun getTitleStruct(): TitleBarStruct = TitleBarStruct().apply {
        setTitleBarVisible(false)
    }

    /**
     * Built from the current sub-tab at call time, so it follows sub-tab changes.
     */
    override fun getBaseDataCollect(): AbsColumnDragableTable.BaseDataCollect =
        AbsColumnDragableTable.BaseDataCollect(getCtrlId(),
            getReqPageId(), getReqFrameId(), -1, getReqIds(), getHeadArray(), "")

    override fun createRequestStr(
        startRow: Int,
        rowcount: Int,
        requestInfo: String?,
        isDefault: Boolean,
    ): String {
        // For example, rowcount 20, startRow 0, reqStr "a=b" and a sortable tab with requestInfo
        // "sortid=5\nsortorder=1" give "rowcount=20\nstartrow=0\na=b\nsortid=5\nsortorder=1". A
        // non-sortable tab drops requestInfo. A missing reqStr leaves the string ending in a
        // newline.
        val builder = StringBuilder()
        builder.append("rowcount=").append(rowcount).append("\n")
        builder.append("startrow=").append(startRow).append("\n")
        builder.append(getCurrentTab()?.reqStr ?: "")
        if (getCurrentTab()?.isSortable == true && !requestInfo.isNullOrEmpty()) {
            builder.append("\n").append(requestInfo ?: "")
        }
        return builder.toString()
    }

    fun setConfig(config: OverviewDetailTab?) {
        tabConfig = config
        tabsInitialized = false
        val isHeaderFixCustomView = config?.headerFixCustomView
        val headerFixViewLayoutName = tabConfig?.headerFixViewResName
        // The custom header layout is looked up by resource name. It is used only when the flag is
        // true, the name is non-empty and the lookup gives a non-zero id.
        if (isHeaderFixCustomView == true && !TextUtils.isEmpty(headerFixViewLayoutName)) {
            val pkgName = context.packageName
            val layoutResId = context.resources.getIdentifier(headerFixViewLayoutName, "layout", pkgName)
            if (layoutResId != 0) {
                setHeaderCustomView(isHeaderFixCustomView, layoutResId)
            }
        }
        // 用于 初始化
        initColumnWidth()
        // Runs after initColumnWidth so configured widths override the defaults. A missing or
        // unknown dimen name gives 0 and keeps the default.
        val fixCustomWidth = getDimenSizeByName(context, tabConfig?.fixWidth)
        val columnCustomWidth = getDimenSizeByName(context, tabConfig?.columnWidth)
        if (fixCustomWidth > 0) {
            setFixColumnWidth(fixCustomWidth)
        }
        if (columnCustomWidth > 0) {
            setColumnWidth(columnCustomWidth)
        }
    }

    private fun updateSubTabs(tabs: List<OverviewDetailTab>?) {
        // With no sub-items the segment is hidden and the header follows the config itself.
        if (tabs.isNullOrEmpty()) {
            subTabSegment.visibility = GONE
            refreshHeader()
            return
        }
        subTabSegment.visibility = VISIBLE
        subTabSegment.reset()
        // Listeners are cleared first and the new one is added only after selectTab, so restoring
        // the saved tab does not trigger onSubTabSelected, its report or an extra request.
        subTabSegment.clearOnTabSelectedListeners()
        val titleToIndex = tabIndexByTitle
        val selectedTitle = tabConfig?.title
        // Restores the remembered index. For example, title "X" mapped to 2 selects the third
        // sub-tab, while an unknown or null title gives 0.
        selectedSubTabIndex = if (selectedTitle != null) {
            titleToIndex[selectedTitle] ?: 0
        } else {
            0
        }
        tabs.forEachIndexed { index, tab ->
            val title = tab.title ?: ""
            subTabSegment.addTab(createSubTab(index, title))
        }
        subTabSegment.selectTab(selectedSubTabIndex)
        subTabSegment.notifyDataChanged()
        subTabSegment.addOnTabSelectedListener(object : QMUITabSegment.OnTabSelectedListener {
            override fun onTabSelected(index: Int) {
                onSubTabSelected(index)
            }

            override fun onTabUnselected(index: Int) {
            }

            override fun onTabReselected(index: Int) {
            }

            override fun onDoubleTap(index: Int) {
            }
        })
        refreshHeader()
    }

    private fun onSubTabSelected(index: Int) {
        // With no items the bound falls back to -1, so every index is rejected.
        if (index < 0 || index >= (tabConfig?.items?.size ?: -1)) {
            return
        }
        selectedSubTabIndex = index
        // Sends the sub-tab's own report, if it has one, and then a switch event naming the
        // sub-tab and the parent title.
        getCurrentTab()?.cbas?.let(CBASUtil::sendCbas)
        getCurrentTab()?.title?.let {
            NewCBASBuilder().addParam("tabName", it)
                .addParam("name", tabConfig?.title)
                .send("${(tabConfig?.pageCbas ?: "")}_secTab_tabSwitch")
        }
        // Remembered so a later updateSubTabs for the same parent title reselects this sub-tab.
        tabConfig?.title?.let { title ->
            tabIndexByTitle[title] = selectedSubTabIndex
        }
        // Order matters: the header and sort state are reset for the new sub-tab before data is
        // requested, and the list and horizontal scroll are restored last.
        QueueManagement.removeClient(this)
        isScrolling = false
        refreshHeader()
        updateDataAndHeader()
        request()
        ModuleProxy.setBackgroundMode(true)
        resetListViewState()
        scrollXRestore()
    }


    private fun refreshHeader() {
        // Does nothing when there is no current tab. canSortValues is applied only when set, so a
        // previous value stays otherwise.
        getCurrentTab()?.let {
            header.setDynamicSortable(it.isSortable)
            setNeedHeaderrestoreButton(it.supportRestore)
            it.canSortValues?.let { canSortValues ->
                header.setCanClick(canSortValues)
            }
            initSortData(it.sortId, it.sortOrder)
            // Drops the previous tab's rows so they are not shown under the new header.
            model = null
        }
    }

    private fun getCurrentTab(): OverviewDetailTab? {
        // With no items the config acts as its own single tab.
        val hasItems = tabConfig?.items?.isNotEmpty() == true
        if (!hasItems) {
            return tabConfig
        }
        // Also writes the field. For example, with 3 items an index of 5 becomes 0.
        if (selectedSubTabIndex !in tabConfig!!.items!!.indices) {
            selectedSubTabIndex = 0
        }
        return tabConfig!!.items!![selectedSubTabIndex]
    }

    /**
     * Without a tab, the page and frame ids fall back to -1 and the ctrl id to 34347.
     */
    private fun getReqPageId(): Int = getCurrentTab()?.pageId ?: -1

    private fun getReqFrameId(): Int = getCurrentTab()?.frameId ?: -1

    private fun getCtrlId(): Int = getCurrentTab()?.ctrlId ?: 34347

    // The configured ids plus the fields that every row always needs.
    private fun getReqIds(): IntArray {
        // Configured order is kept and missing ids are appended in order. For example, [10, 4]
        // becomes [10, 4, 36018, 36103, 35036, 35037], and a tab without ids gets just those five.
        var reqIds = getCurrentTab()?.reqIds?.toIntArray() ?: IntArray(0)
        if (!reqIds.contains(4)) {
            reqIds += 4
        }
        if (!reqIds.contains(36018)) {
            reqIds += 36018
        }
        if (!reqIds.contains(36103)) {
            reqIds += 36103
        }
        if (!reqIds.contains(35036)) {
            reqIds += 35036
        }
        if (!reqIds.contains(35037)) {
            reqIds += 35037
        }
        return reqIds
    }

    private fun getMarketId(): String = getCurrentTab()?.marketId ?: ""

    /**
     * Empty when the tab has no header names.
     */
    private fun getHeadArray(): Array<String> = getCurrentTab()?.reqHeads?.toTypedArray() ?: arrayOf()

    private fun applyTabColors(tab: QMUITabSegment.Tab?) {
        // Null tabs are skipped.
        if (tab == null) {
            return
        }
        tab.U(
            SkinManager.getInstance().getColor(R.color.color_T2),
            SkinManager.getInstance().getColor(R.color.color_T1)
        )
    }

    private fun createSubTab(index: Int, title: String): QMUITabSegment.Tab {
        val tab = QMUITabSegment.Tab(title)
        tab.R(true)
        tab.K(resources.getDimensionPixelSize(R.dimen.DP_12))
        tab.O(resources.getDimensionPixelSize(R.dimen.DP_12))
        tab.V(resources.getDimensionPixelSize(R.dimen.DP_13))
        tab.Q(Typeface.BOLD)
        tab.I(Gravity.CENTER)
        applyTabColors(tab)
        // Tabs after the first get a thin vertical divider, sized by the DP_1 and DP_10 resources,
        // aligned to the start of the tab item and vertically centered in the E2 color. The first
        // tab gets none.
        if (index > 0) {
            val view = View(context).apply {
                layoutParams = RelativeLayout.LayoutParams(resources.getDimensionPixelSize(R.dimen.DP_1), resources.getDimensionPixelSize(R.dimen.DP_10)).apply {
                    addRule(RelativeLayout.ALIGN_START, com.qmuiteam.qmui.R.id.qmui_tab_segment_item_id)
                    addRule(RelativeLayout.CENTER_VERTICAL)
                }
                setBackgroundColor(SkinManager.getInstance().getColor(R.color.color_E2))
            }
            tab.c(view)
        }
        return tab
    }

    private fun initSortData(sortId: Int, sortOrder: Int) {
        // For example, sortId 5 and sortOrder 1 give "sortid=5\nsortorder=1", the same shape
        // createRequestStr appends for sortable tabs.
        val remark = String.format("sortid=%s\nsortorder=%s", sortId, sortOrder)
        val state = SortItemDataState(sortOrder, sortId, null, remark, getMarketId())
        setSortItemDataState(state)
    }

    private fun reportStockClick(eqBasicStockInfo: EQBasicStockInfo?, position: Int) {
        // A null stock info means no report.
        eqBasicStockInfo ?: return
        val builder = NewCBASBuilder()
        builder.addParam("stock", eqBasicStockInfo.mStockCode)
            .addParam("secCode", eqBasicStockInfo.mHexinCode)
            .addParam("itemName", eqBasicStockInfo.mStockName)
            .addParam("position", position)
            .addParam("marketId", eqBasicStockInfo.marketId)
            .send(((tabConfig?.pageCbas ?: "") + "_hangQingList_viewDetail"), Action.CLICK, false)
    }

    fun selectSubTab(key: String) {
        // Does nothing when there are no sub-items. An unknown key selects index 0.
        if (tabConfig?.items?.isNotEmpty() == true) {
            subTabSegment.selectTab(getSubTabIndexByKey(key))
        }
    }

    private fun getSubTabIndexByKey(key: String): Int {
        if (tabConfig?.items?.isNotEmpty() == true) {
            // The first tab whose key matches wins, so with duplicate keys the later ones are
            // never chosen.
            tabConfig?.items?.forEachIndexed { index, tab ->
                if (tab.key == key) {
                    return index
                }
            }
        }
        return 0
    }

    // Resolves a dimen resource by its name, 0 when it does not exist.
    private fun getDimenSizeByName(context: Context, dimenName: String?): Int {
        var columnWidth = 0
        if (!TextUtils.isEmpty(dimenName)) {
            val dimenId = context.resources.getIdentifier(dimenName, "dimen", context.packageName)
            // A name that is not a dimen resource resolves to identifier 0, so the result stays 0,
            // which setConfig treats as no override.
            if (dimenId > 0) {
                columnWidth = context.resources.getDimensionPixelSize(dimenId)
            }
        }
        return columnWidth
    }

    fun dealViewPager2ScrollIfPresent(view: View?, enable: Boolean) {
        if (view == null) {
            return
        }
        var parent: ViewParent? = view.parent
        // Walks every ancestor, so every ViewPager2 in the chain is switched, not only the
        // nearest.
        while (parent != null) {
            if (parent is ViewPager2) {
                parent.setUserInputEnabled(enable)
            }
            parent = parent.parent
        }
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        when (e.action) {
            // Swiping in ancestor pagers is off from touch down until up or cancel. The result
            // still comes from super, so this does not change interception itself.
            MotionEvent.ACTION_DOWN -> dealViewPager2ScrollIfPresent(this, false)

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> dealViewPager2ScrollIfPresent(this, true)

            else -> Unit
        }
        return super.onInterceptTouchEvent(e)
    }
}
