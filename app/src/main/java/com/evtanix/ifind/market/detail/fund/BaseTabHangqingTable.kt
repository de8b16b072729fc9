/*
 * Drives a fund quote table whose tabs, columns and sort rules come from a JSON config.
 * parseRuntimeParam reads the tab indices and the config key from a map, and initConfig parses the
 * config into configModel, links each sub-tab to its header template and builds the top tab bar.
 * Choosing a top tab rebuilds the sub-tab bar through initSubTab. A top or sub-tab choice ends in
 * onTabSelected(), which picks a sort id, and then onTabSelected(sortId), which resets the sort
 * state, reloads the header columns and refreshes the table. topTabIndex, subtabIndex,
 * currentSubTabs and sortID are shared by all of these paths, and subclasses supply row-click
 * handling and the analytics hooks.
 */
package com.evtanix.ifind.market.detail.fund

import android.app.ActionBar
import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import com.google.gson.JsonParseException
import com.evtanix.android.theme.SkinManager
import com.evtanix.android.ui.frameworkjson.model.ModelParser
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.scrollview.CommonStyleQMUITabSegment
import com.evtanix.hexinuilib.component.table.dragabletable.AbsColumnDragableTable
import com.evtanix.hexinuilib.component.table.model.AndroidColumnDragableTableModel
import com.evtanix.hexinuilib.component.table.model.SortItemDataState
import com.evtanix.hexinuilib.component.theme.ThemeInflaterFactory
import com.evtanix.hexinuilib.widget.title.TitleBar
import com.evtanix.ifind.market.R
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.util.CompatibilityMethod
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.middleware.QueueManagement
import com.qmuiteam.qmui.widget.QMUITabSegment

/**
 * Base table that subclasses extend, supplying onTableItemClicked and, optionally, custom sub-tabs
 * and analytics hooks.
 */
abstract class BaseTabHangqingTable : AbsColumnDragableTable {


    companion object {
        private const val TAG = "FundTableVerticalNew"
        const val CTRL_ID = 1
        /**
         * Marks that no sort column has been chosen yet; onTabSelected() compares sortID against
         * -1 to decide whether to take the sub-tab's default.
         */
        const val DEFAULTSORTID = -1
        const val DEFAULTSORTORDER = 0
        const val PAGE_TYPE = -1
    }

    /**
     * Column ids of the selected sub-tab, set by refreshHeader from fundInfo.headId and kept in
     * step with table_Heads.
     */
    var ids: IntArray? = null

    var table_Heads: Array<String>? = null

    /**
     * Sub-tabs of the selected top tab, assigned only by initSubTab and indexed by subtabIndex.
     */
    var currentSubTabs: List<FundTypeBean>? = null

    var mBean: FundTypeBean? = null

    var configModel: HQFundListConfigModel? = null

    var topTabSegment: QMUITabSegment? = null

    var subTabSegment: CommonStyleQMUITabSegment? = null

    /**
     * Both indices may be set by parseRuntimeParam before any config is parsed, so every reader
     * checks the range first.
     */
    var topTabIndex = 0

    var subtabIndex = 0

    var topTabs: List<HQFundListConfigModel.HQFundListTab>? = null

    var title: String = ""
    /**
     * Sort column used for the next load; it is replaced by the sub-tab default when it is still
     * -1 or when resetSortId is true.
     */
    var sortID = DEFAULTSORTID

    /**
     * When false, these keep the user's chosen sort and the list position across tab switches.
     */
    var resetSortId = true
    var resetListView = true

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    ///------------------------
    override fun onFinishInflate() {
        super.onFinishInflate()
        topTabSegment = findViewById(R.id.tabSegment_top)
        subTabSegment = findViewById<View>(R.id.tabSegment_sub) as CommonStyleQMUITabSegment
        loadingText = resources.getString(R.string.ifind_string_default_str)
        // Clearing the sort state makes the first onTabSelected(sortId) build a fresh
        // SortItemDataState.
        sortItemDataState = null
        initListViewDivider()
        setHeaderSortAble(true)
    }


    open fun createTab(name: String): QMUITabSegment.Tab {
        val tab = QMUITabSegment.Tab(name)
        tab.U(
            CompatibilityMethod.getColor(context, R.color.tab_text_default_color),
            CompatibilityMethod.getColor(context, R.color.text_dark_select_color)
        )
        tab.V(resources.getDimension(R.dimen.DP_16).toInt())
        tab.H(resources.getDimension(R.dimen.DP_150).toInt())
        return tab
    }

    /**
     * Requires topTabs and configModel to be non-null. Old tabs and listeners are cleared first so
     * repeated config loads don't stack tabs. The listener is attached only after selectTab, so
     * the initial selection is not routed through onTopTabSelected by this listener.
     */
    private fun setupTopTabSegment() {
        topTabSegment?.reset()
        topTabSegment?.setOptimizeSelectedTabCenter(true)
        topTabSegment?.clearOnTabSelectedListeners()
        // Tabs are added in config order, so a segment index matches an index into topTabs.
        for (index in topTabs!!.indices) {
            topTabSegment?.addTab(createTab(topTabs!![index].title ?: ""))
        }
        topTabSegment?.selectTab(topTabIndex)
        topTabSegment?.setMode(if (!configModel!!.isTabScrollable) QMUITabSegment.MODE_FIXED else QMUITabSegment.MODE_SCROLLABLE)
        topTabSegment?.setIndicatorWidthAdjustContent(configModel!!.isTabIndicatorAdjust)
        topTabSegment?.notifyDataChanged()
        topTabSegment?.addOnTabSelectedListener(object : QMUITabSegment.OnTabSelectedListener {
            override fun onTabSelected(index: Int) {
                onTopTabSelected(index, true)
            }

            override fun onTabUnselected(index: Int) {
            }

            override fun onTabReselected(index: Int) {
            }

            override fun onDoubleTap(index: Int) {
            }
        })


    }

    /**
     * The base version ignores tabId and returns the names of currentSubTabs, using "" for a null
     * name; it returns an empty list when no sub-tabs are set.
     */
    open fun getSubTabTitles(tabId: String?): List<String> {
        val titles = ArrayList<String>()
        if (currentSubTabs != null) {
            for (index in currentSubTabs!!.indices) {
                titles.add(currentSubTabs!![index].name ?: "")
            }
        }
        return titles
    }

    /**
     * The base version returns nothing, so onSubTabSelected reports an empty id unless a subclass
     * overrides this.
     */
    open fun getSubIds(tabId: String?): List<String> {
        return ArrayList()
    }

    /**
     * The JSON is read from ModelParser's tab cache under the given config key. On a
     * JsonParseException the error is logged and configModel keeps its earlier value.
     */
    private fun parseConfig(config: String) {
        val json = ModelParser.getTabJsonStringCache(context, config)
        try {
            configModel = HexinUtils.getGson().fromJson(json, HQFundListConfigModel::class.java)
        } catch (e: JsonParseException) {
            Log.w(TAG, "config parse failed")
            e.printStackTrace()
        }
        // Without a headers map no sub-tab gets a template, and the method stops here.
        val headers = configModel?.headers ?: return
        // 为每个子 tab 关联表头模板
        if (configModel?.toptTabs != null) {
            val tabs = configModel?.toptTabs
            for (tab in tabs!!) {
                if (tab.tabs == null) {
                    continue
                }
                // Each sub-tab takes the header template named by its fundInfoKey. For example,
                // with headers {"a": X}, a sub-tab with key "a" gets X, while key "b" or a null
                // key is skipped and its fundInfo stays unchanged.
                for (bean in tab.tabs!!) {
                    val key = bean.fundInfoKey
                    if (key == null || !headers.containsKey(key)) {
                        continue
                    }
                    bean.fundInfo = headers[key]
                    // Sortable flags from the template are used only when the sub-tab sets none of
                    // its own.
                    if (bean.canSortValues == null) {
                        bean.canSortValues = bean.fundInfo.canSortValues
                    }
                }
            }
        }

    }

    /**
     * An index past the end is ignored. Callers must pass a non-negative index, and topTabs and
     * configModel must already be set.
     */
    open fun onTopTabSelected(index: Int, resetSubTabIndex: Boolean) {
        if (index >= topTabs!!.size) {
            return
        }
        topTabIndex = index
        val topTab = topTabs!![topTabIndex]
        sendTopTabClickCBAS(
            topTab.title
        )  // 埋点，由子类实现
        if (configModel!!.isTitleSwitchable) {
            title = topTab.title ?: ""
            val titleBar = AppProvider.instance.getTitleBar(context) as TitleBar?
            titleBar?.setTitle(title)
        }
        if (topTab.clickStr != null) {
            CBASUtil.sendCbasWithOptions(topTab.clickStr, PAGE_TYPE, null, true, true)
        }
        // The listener passes true, so a user's top-tab tap always starts at the first sub-tab and
        // rebuilds the sub-tab bar before data is reloaded.
        if (resetSubTabIndex) {
            subtabIndex = 0
            initSubTab()
        }
        onTabSelected()
    }

    open fun sendTopTabClickCBAS(tabName: String?) {

    }

    open fun sendSubTabClickCBAS(tabName: String?, subTabName: String?, tabId: String?) {}
    open fun sendSortClickCBAS(tabName: String?, subTabName: String?, type: String?, itemName: String?) {}
    /**
     * Requires the context to be an Activity whose layout inflater factory is a
     * ThemeInflaterFactory. Registering the divider colour as a skin attribute lets the skin
     * manager apply its colour to the divider.
     */
    open fun initListViewDivider() {
        if (listView != null) {
            val dividerColorId = R.color.ifind_list_divide_color
            listView.divider = ColorDrawable(SkinManager.getInstance().getColor(dividerColorId))
            val activity = context as Activity
            val f = activity.layoutInflater.factory
            (f as ThemeInflaterFactory).addSkinAttr(context, listView, "divider", dividerColorId)
            listView.dividerHeight = 1
        }
    }

    /**
     * A null config is ignored. A config without top tabs leaves topTabs unchanged and builds no
     * tab bar.
     */
    open fun initConfig(config: String?) { // 传入 config 从这里开始
        if (config == null) {
            return
        }

        parseConfig(config)

        if (configModel?.toptTabs == null) {
            Log.w(TAG, "tabs is null")
            return
        }
        topTabs = configModel?.toptTabs


        // With switchable titles and a valid index, the title comes from the selected top tab,
        // otherwise from the config; a null from either source becomes "".
        title = if (configModel!!.isTitleSwitchable && topTabIndex in topTabs!!.indices) {
            topTabs!![topTabIndex].title
        } else {
            configModel!!.title
        } ?: ""
        setHeaderSortAble(true)
        // The header columns are loaded before the tab bar is built, so they match the index
        // passed in the runtime parameters.
        refreshHeader()
        setupTopTabSegment()
    }

    override fun onInnerBack(): Boolean {
        return false
    }

    override fun initProperty() {
        setNeedCustomItemView(false) //使用 默认itemView 解析
        setFixCountLineType(2)
        // The Handler is created without a Looper argument, so it is bound to the looper of the
        // thread that calls initProperty.
        uiHandler = Handler()
    }

    override fun initColumnWidthChild() {
    }

    /**
     * After the base class handles the change, the current tab titles and sort state are reported.
     * Header sortOrder 0 is sent as "desc", 1 as "asc", and any other value as "".
     */
    override fun dataSetChanged() {
        super.dataSetChanged()
        val tabItem = topTabs!![topTabIndex]
        val subTabTitles = getSubTabTitles(tabItem.id)
        var currentSubTabTitle = ""
        if (subTabTitles.isNotEmpty() && subtabIndex in subTabTitles.indices) {
            currentSubTabTitle = subTabTitles[subtabIndex]
        }
        val finalTabTitle = currentSubTabTitle
        var sortOrder = ""
        if (header != null) {
            when (header?.sortOrder) {
                0 -> sortOrder = "desc"
                1 -> sortOrder = "asc"
                else -> {}
            }
        }
        sendSortClickCBAS(
            tabItem.title,
            finalTabTitle,
            sortOrder,
            header?.sortByName ?: ""
        )
    }

    /**
     * Returns early when there are no top tabs, the index is out of range or the tab has no
     * sub-tabs; in those cases currentSubTabs keeps its previous list.
     */
    open fun initSubTab() {
        val curTopTabItem = topTabs ?: return
        if (topTabIndex >= curTopTabItem.size || topTabIndex < 0) {
            return
        }
        if (curTopTabItem[topTabIndex].tabs == null) {
            return
        }
        currentSubTabs = curTopTabItem[topTabIndex].tabs
        updateHeaderClickable()

        val id = curTopTabItem[topTabIndex].id
        val subTabTitles = getSubTabTitles(id)
        // A single sub-tab needs no switcher, so the segment is hidden when there is one title or
        // none.
        if (subTabTitles.size <= 1) {
            subTabSegment?.visibility = View.GONE
        } else {
            subTabSegment?.visibility = View.VISIBLE
        }
        subTabSegment?.reset()
        subTabSegment?.setHasIndicator(false)
        subTabSegment?.setOptimizeSelectedTabCenter(true)
        subTabSegment?.clearOnTabSelectedListeners()
        for (subTabTitle in subTabTitles) {
            subTabSegment?.addTab(
                subTabSegment?.initTab(
                    subTabTitle
                )
            )
        }
        subTabSegment?.selectTab(subtabIndex)
        subTabSegment?.setMode(if (!curTopTabItem[topTabIndex].isTabScrollable) QMUITabSegment.MODE_FIXED else QMUITabSegment.MODE_SCROLLABLE)
        subTabSegment?.setIndicatorWidthAdjustContent(curTopTabItem[topTabIndex].isTabIndicatorAdjust)
        subTabSegment?.notifyDataChanged()
        // Custom sub-tabs are activated at once for the current subtabIndex, because no
        // tab-selected callback reaches onSubTabSelected during this rebuild.
        if (isCustomSubTab(id)) {
            onCustomSubTabSelected(id, subtabIndex)
        }
        subTabSegment?.addOnTabSelectedListener(object : QMUITabSegment.OnTabSelectedListener {
            override fun onTabSelected(index: Int) {
                onSubTabSelected(index)
            }

            override fun onTabUnselected(index: Int) {}
            override fun onTabReselected(index: Int) {}
            override fun onDoubleTap(index: Int) {}
        })
    }

    open fun isCustomSubTab(tabId: String?): Boolean {
        return false
    }

    open fun onCustomSubTabSelected(tabId: String?, index: Int) {}
    /**
     * Rebuilds only the sub-tab titles for the current top tab. Unlike initSubTab, it keeps the
     * listeners and selection as they are, and it adds no tabs when one title or none remains.
     */
    fun updateSubTab() {
        val tabList = topTabs ?: return
        if (topTabIndex < tabList.size && topTabIndex >= 0) {
            subTabSegment?.adapter?.c()
            val subTabTitles = getSubTabTitles(tabList[topTabIndex].id)
            if (subTabTitles.size <= 1) {
                subTabSegment?.visibility = View.GONE
            } else {
                subTabSegment?.visibility = View.VISIBLE
                for (subTabTitle in subTabTitles) {
                    subTabSegment?.addTab(
                        subTabSegment?.initTab(
                            subTabTitle
                        )
                    )
                }
                subTabSegment?.notifyDataChanged()
            }
        }
    }

    /**
     * The click is reported before any check, so even a tap that is ignored later still sends
     * analytics.
     */
    open fun onSubTabSelected(index: Int) {
        val tabItem = topTabs!![topTabIndex]
        val tabId = tabItem.id
        val subTabTitles = getSubTabTitles(tabId)
        var currentSubTabTitle = ""
        if (subTabTitles.isNotEmpty() && index in subTabTitles.indices) {
            currentSubTabTitle = subTabTitles[index]
        }
        val subTabIds = getSubIds(tabId)
        var currentSubTabTId = ""
        if (subTabIds.isNotEmpty() && index in subTabIds.indices) {
            currentSubTabTId = subTabIds[index]
        }
        sendSubTabClickCBAS(
            tabItem.title,
            currentSubTabTitle,
            currentSubTabTId
        )
        // Custom sub-tabs store the index and hand off to the subclass without the standard table
        // reload.
        if (isCustomSubTab(tabId)) {
            subtabIndex = index
            onCustomSubTabSelected(tabId, index)
            return
        }
        if (index >= currentSubTabs!!.size) {
            return
        }
        subtabIndex = index
        onTabSelected()
    }

    /**
     * Example: with sortID -1 the sub-tab's sortId is used. With resetSortId true the sub-tab's
     * value always wins, and with resetSortId false and sortID 5 the table keeps sorting by 5.
     */
    fun onTabSelected() {
        if (currentSubTabs != null && subtabIndex < currentSubTabs!!.size && subtabIndex >= 0) {
            if (sortID == -1 || resetSortId) {
                sortID = currentSubTabs!![subtabIndex].sortId
            }
            onTabSelected(sortID)
        }
    }

    /**
     * The sub-tab's canSortValues become one clickable flag per column; without them setCanClick
     * receives null.
     */
    private fun updateHeaderClickable() {
        val hHeader = header
        if (hHeader == null || currentSubTabs == null || subtabIndex >= currentSubTabs!!.size || subtabIndex < 0) {
            return
        }
        if (currentSubTabs!![subtabIndex].canSortValues != null) {
            hHeader.setCanClick(currentSubTabs!![subtabIndex].canSortValues!!.toBooleanArray())
            return
        }
        hHeader.setCanClick(null)
    }

    /**
     * Loads the columns of the selected sub-tab into ids and table_Heads; any missing tab data
     * leaves the previous columns in place.
     */
    open fun refreshHeader() {
        if (topTabs == null || topTabs!!.isEmpty() || topTabIndex >= topTabs!!.size || topTabIndex < 0) {
            return
        }
        val topTabItem = topTabs!![topTabIndex]
        if (topTabItem.tabs == null || topTabItem.tabs?.isEmpty() == true) {
            return
        }
        if (subtabIndex >= topTabItem.tabs!!.size) {
            return
        }
        val tabCBASIDStr = topTabItem.clickStr
        mBean = topTabItem.tabs!![subtabIndex]
        ids = mBean!!.fundInfo.headId
        table_Heads = mBean!!.fundInfo.head
        if (mBean?.clickStr != null) {
            // When the top tab has a click id, the two ids are joined with a dot; for example, top
            // "a" and sub "b" give "a.b". Otherwise only the sub-tab id is sent.
            CBASUtil.sendCbasWithOptions(
                if (TextUtils.isEmpty(tabCBASIDStr)) mBean?.clickStr else "${tabCBASIDStr}.${mBean?.clickStr}",
                PAGE_TYPE, null, true, true
            )
        }
        // Dropping the model discards rows that belong to the old columns before new data is
        // loaded.
        model = null

        if (configModel?.isResetScrollX == true) {
            // 重置横向滚动位置
            header?.scrollableView?.scrollTo(
                0,
                header.scrollY
            )
            listView?.scrollXRestore()
        }
    }

    open fun refreshTableHeader() {
    }

    override fun onBackground() {
        super.onBackground()
    }

    /**
     * Index values may arrive as Double or Int, and a Double is truncated, so 2.0 becomes 2. The
     * indices are stored before initConfig so that the title and header use them.
     */
    override fun parseRuntimeParam(param: EQParam) {
        val value = param.value
        if (value is Map<*, *>) {
            val map = value
            val config = map["config"]
            val showFixColumnTitle = map["showFixColumnTitle"]
            val isSupportTabChange = map["isSupportTabChange"]
            val tabIndex = map["index"]
            if (tabIndex is Double) {
                topTabIndex = tabIndex.toInt()
            } else if (tabIndex is Int) {
                topTabIndex = tabIndex
            }
            val subIndex = map["subIndex"]
            if (subIndex is Double) {
                subtabIndex = subIndex.toInt()
            } else if (subIndex is Int) {
                subtabIndex = subIndex
            }
            if (config is String) {
                initConfig(config)
            }
            if (showFixColumnTitle is Boolean) {
                setHeaderFixColumnVisisble(showFixColumnTitle)
            }
            if (isSupportTabChange is Boolean) {
                setSupportTabChange(isSupportTabChange)
            }
            // currentSubTabs is set only by initSubTab, so the sub-tab default sort applies here
            // only when sub-tabs were already built.
            if (currentSubTabs != null && subtabIndex < currentSubTabs!!.size) {
                sortID = currentSubTabs!![subtabIndex].sortId
            }
        }
        // Runs even when the parameter is not a map, resetting the sort to sortID in order 0.
        initSortData(sortID, DEFAULTSORTORDER)

    }

    /**
     * The last argument is the request text; for example, sortOrder 0 and sortid 5 give
     * "sortorder=0\nsortid=5".
     */
    private fun initSortData(sortid: Int, sortOrder: Int) {
        setSortItemDataState(
            SortItemDataState(
                sortOrder,
                sortid,
                null,
                "sortorder=$sortOrder\nsortid=$sortid"
            )
        )
    }

    /**
     * Does nothing until the header exists. The table is first dropped from QueueManagement and
     * scrolling is cleared. The sort state is rebuilt only when none exists or resetSortId is set.
     */
    fun onTabSelected(sortId: Int) {
        if (header == null) {
            return
        }
        QueueManagement.removeClient(this)
        isScrolling = false
        refreshTableHeader()
        if (sortItemDataState == null || resetSortId) {
            initSortData(sortId, DEFAULTSORTORDER)
        }
        updateHeaderClickable()
        // Header clickability and the columns are updated before updateDataAndHeader and
        // refreshTable, so the new request uses the new columns and sort.
        refreshHeader()
        updateDataAndHeader()
        if (resetListView) {
            resetListViewState()
            scrollXRestore()
        }
        refreshTable()
    }

    override fun creatCustomTitleView(actionBar: ActionBar) {
    }

    override fun onMenuItemSelected(item: MenuItem): Boolean {
        return false
    }

    override fun getFooterView(): View? {
        return null
    }

    /**
     * Only rows inside the loaded window are handled. For example, with scrollPos 20 and rowCount
     * 30, positions 20 to 49 pass and all others are ignored.
     */
    override fun performOnItemClickUserDefined(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        val tableModel = model ?: return
        // 只处理当前数据范围内的点击
        val startRowPos = tableModel.scrollPos
        val endRowPos = tableModel.scrollPos + tableModel.rowCount
        if (position < startRowPos || position >= endRowPos) {
            return
        }

        // A row that fails chargeDataSecurity is dropped before any analytics are sent or the
        // subclass is called.
        if (!chargeDataSecurity(position, tableModel, 4)) {
            return
        }
        val clickStr = getClickStr(position)
        val cbasSuffix = CBASUtil.joinStrings(cbasPre, clickStr)
        CBASUtil.sendCbasToFrame(cbasSuffix, 5233)
        onTableItemClicked(tableModel, position)
    }

    override fun getBottomVisiable(): Boolean {
        return false
    }

    //点击逻辑
    abstract fun onTableItemClicked(model: AndroidColumnDragableTableModel, position: Int)
}
