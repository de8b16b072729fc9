/*
 * Shows a quote list page whose top tab strip and sortable, column-draggable table are built from
 * a JSON config named in the runtime parameters. parseRuntimeParam passes a HashMap value to
 * parseParam, which fills config, tabName, index and header flags, then calls initConfig.
 * initConfig loads the config through parseConfig, lets subclasses adjust it in handleConfigModel,
 * resolves the tab index, rebuilds the tab strip and selects a tab. Selecting a tab runs
 * onTopTabSelected, which refreshes the header and requests data. The shared index field drives
 * currentTab, and currentTab supplies request ids, heads, sort data and the request string.
 */
package com.evtanix.android.component.hangqingcenter

import android.app.ActionBar
import android.content.Context
import android.os.Handler
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import com.google.gson.JsonParseException
import com.evtanix.android.activity.ThemeManager
import com.evtanix.android.base_common_util.ActivityUtil
import com.evtanix.android.component.TitleBarViewBuilder
import com.evtanix.android.ui.frameworkjson.model.HQCommonListConfigModel
import com.evtanix.android.ui.frameworkjson.model.ModelParser
import com.evtanix.hexinuilib.component.table.dragabletable.AbsColumnDragableTable
import com.evtanix.hexinuilib.component.table.dragabletable.DragableListViewItemExt
import com.evtanix.hexinuilib.component.table.model.SortItemDataState
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener
import com.evtanix.hexinuilib.proxy.ModuleProxy
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.ifind.tool.util.CompatibilityMethod
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.middleware.QueueManagement
import com.evtanix.util.HexinUtils
import com.fennevex.R
import com.qmuiteam.qmui.widget.QMUITabSegment

/**
 * 行情通用列表页，按配置文件生成顶部tab和表格
 */
open class HangQingCommonListPage : AbsColumnDragableTable, OnThemeChangeListener {

    /// ***   local start  *****///
    var tabs: List<HQCommonListConfigModel.HQCommonListTab>? = null
    /**
     * Null until parseConfig succeeds; most config-driven branches below first check it for null.
     */
    open var configModel: HQCommonListConfigModel? = null

    /**
     * tab的index属性标识，用于保存index信息
     */
    var index: Int = 0
    /**
     * Set only at the end of initConfig, so onTopTabSelected can tell the first selection from
     * later user switches.
     */
    var inited = false
    /**
     * Copied from the current tab in refreshHeader and passed to the base table through
     * getBaseDataCollect.
     */
    private var requestIds = intArrayOf()
    private var requestHeads = arrayOf<String>()
    var title: String = ""
    var config: String = ""
    var tabName: String = ""

    override fun getFooterView(): View? = null
    override fun getBottomVisiable() = false
    override fun onMenuItemSelected(item: MenuItem) = false
    override fun creatCustomTitleView(actionBar: ActionBar) {}

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Sets table display options and creates the handler on the thread that runs this method.
     */
    override fun initProperty() {
        setNeedCustomItemView(false)
        setFixCountLineType(2)
        uiHandler = Handler()
    }

    /**
     * With sortId 10, sortOrder 1 and a null marketid, the formatter becomes
     * "sortid=10\nsortorder=1\nmarketid=".
     */
    fun initSortData(sortId: Int, sortOrder: Int, marketid: String?) {
        val sortFormatter = String.format(SORT_FORMAT, sortId, sortOrder, marketid
                ?: "")
        setSortItemDataState(SortItemDataState(sortOrder, sortId, null, sortFormatter, marketid
                ?: ""))
    }

    open fun initConfig() {
        parseConfig()
        handleConfigModel()

        // A failed or empty parse leaves no tabs, so setup stops here and the tab strip is never
        // built.
        if (configModel?.tabs == null) {
            Log.w(TAG, "configModel or tabs is null")
            return
        }

        // tabs must be set before getTabIndex runs, because getTabIndex returns null when tabs is
        // null.
        tabs = configModel!!.tabs
        getTabIndex()?.let {
            index = it
        }
        // An index from the params can exceed the tab count, e.g. index 5 with 3 tabs falls back
        // to 0.
        index = if (index >= tabs!!.size) 0 else index
        // With isTitleSwitchable the page title follows the selected tab; otherwise it uses the
        // config's own title.
        title = if(configModel!!.isTitleSwitchable) tabs!![index].title ?: "" else configModel!!.title ?: ""

        setHeaderSortAble(true)
        refreshHeader()

        //topTabSegment
        topTabSegment!!.reset()
        // The strip is reset and its old listeners cleared, so repeated initConfig calls never
        // stack duplicate tabs or listeners.
        topTabSegment!!.setOptimizeSelectedTabCenter(true)
        topTabSegment!!.clearOnTabSelectedListeners()
        for (i in 0..tabs!!.size - 1) {
            topTabSegment!!.addTab(createTab(tabs!![i].title ?: ""))
        }
        topTabSegment?.visibility = if (null != configModel && configModel!!.isTabHidden) View.GONE else View.VISIBLE
        topTabSegment!!.mode = if (configModel!!.isTabScrollable) QMUITabSegment.MODE_SCROLLABLE else QMUITabSegment.MODE_FIXED
        topTabSegment!!.setIndicatorWidthAdjustContent(configModel!!.isTabIndicatorAdjust)
        topTabSegment!!.notifyDataChanged()

        topTabSegment!!.addOnTabSelectedListener(object : QMUITabSegment.OnTabSelectedListener {
            override fun onTabReselected(index: Int) {}
            override fun onDoubleTap(index: Int) {}
            override fun onTabUnselected(index: Int) {}
            override fun onTabSelected(index: Int) {
                // Ignores selections outside the tab list or made before the header and list view
                // exist.
                if (index >= tabs!!.size || null == header || null == listView) return
                this@HangQingCommonListPage.index = index
                val tab = tabs!![index]
                if (configModel!!.isTitleSwitchable){
                    this@HangQingCommonListPage.title = tab.title ?: ""
                    MiddlewareProxy.getTitleBar(this@HangQingCommonListPage.context)?.setTitle(this@HangQingCommonListPage.title)
                }
                val cbasObj = tab.cbas
                if (null != cbasObj) CBASUtil.sendCbas(cbasObj)
                onTopTabSelected(tab)
            }
        })
        // inited is still false while this selection is handled, so onTopTabSelected skips
        // setBackgroundMode for this call.
        topTabSegment!!.selectTab(index)
        inited = true
    }

    override fun parseRuntimeParam(param: EQParam?) {
        super.parseRuntimeParam(param)
        // Only a HashMap value reconfigures the page; any other param type keeps the current
        // setup.
        if (param?.value is HashMap<*, *>) {
            parseParam(param)
            initConfig()
        }
    }

    open fun parseParam(param: EQParam?) {
        val value = param?.value
        if (value is HashMap<*, *>) {
            val valueMap = value as HashMap<String, Any>
            if (valueMap[CONFIG_KEY] is String) {
                config = valueMap[CONFIG_KEY] as String
            }
            if (valueMap[TAB_NAME_KEY] is String) {
                tabName = valueMap[TAB_NAME_KEY] as String
            }
            if (valueMap[INDEX_KEY] is Int) {
                index = valueMap[INDEX_KEY] as Int
            } else if (valueMap[INDEX_KEY] is Double) {
                index = (valueMap[INDEX_KEY] as Double).toInt()
            }
            if (valueMap[SHOW_FIX_COLUMN_TITLE_KEY] is Boolean) {
                setHeaderFixColumnVisisble(valueMap[SHOW_FIX_COLUMN_TITLE_KEY] as Boolean)
            }
            if (valueMap[IS_SUPPORT_TAB_CHANGE_KEY] is Boolean) {
                setSupportTabChange(valueMap[IS_SUPPORT_TAB_CHANGE_KEY] as Boolean)
            }
            if (valueMap[SHOW_RIGHT_ARROW_KEY] is Boolean) {
                // One flag drives both the arrow visibility and the header's right-arrow setting.
                val showRightArrow = valueMap[SHOW_RIGHT_ARROW_KEY] as Boolean
                header.setRightArrowVisible(showRightArrow)
                header.setShowHeaderRightArrow(showRightArrow)
            }
        }
    }

    /**
     * 用于各子类处理解析后的配置数据
     */
    open fun handleConfigModel() {}

    /**
     * 获取tab的下标
     */
    fun getTabIndex(): Int? {
        var index: Int? = null
        // With titles [A, B, C], tabName "B" gives 1 and "Z" gives 0 once the loop reaches the
        // last tab. An empty tabName gives null, so initConfig keeps the index it already has.
        // tabName is cleared after a match, so it only applies on the first initConfig call.
        if (!TextUtils.isEmpty(tabName) && tabs != null && tabs!!.isNotEmpty()) {
            for ((i, value) in tabs!!.withIndex()) {
                if (tabName == value.title) {
                    index = i
                    tabName = ""
                    break
                } else if (i == tabs!!.size - 1) {
                    index = 0
                    tabName = ""
                }
            }
        }
        return index
    }

    /// ***   refresh  start  *****///

    open fun onTopTabSelected(tab: HQCommonListConfigModel.HQCommonListTab?) {
        if (null == tab) return
        // Removes this page from the queue before the new tab's request, so replies for the old
        // tab are not queued against it.
        QueueManagement.removeClient(this)
        isScrolling = false
        refreshHeader()
        updateDataAndHeader()
        request()
        // Only runs for selections after setup has finished.
        if (inited) ModuleProxy.setBackgroundMode(false)
        scrollXRestore()
    }

    fun refreshHeader(subTabChange: Boolean = false) {
        // Does nothing without a current tab, for example when tabs is null or index is out of
        // range.
        val tab = currentTab
        if (null == tab) return
        val tempIds = tab!!.reqIds
        val tempHeads = tab!!.reqHeads

        // A tab without reqIds or reqHeads leaves the previous arrays in place.
        if (tempIds != null) {
            requestIds = IntArray(tempIds.size)
            for (i in tempIds.indices) {
                requestIds[i] = tempIds[i]
            }
        }
        val preHeaderStatus = requestHeads.size
        if (tempHeads != null) {
            requestHeads = Array(tempHeads.size) { "" }
            for (i in tempHeads.indices) {
                requestHeads[i] = tempHeads[i]
            }
        }
        // Column widths are recomputed only when the number of heads changes, e.g. 5 heads to 3,
        // not when the head text changes.
        if (preHeaderStatus != requestHeads.size) {
            initColumnWidth()
        }

        header.setDynamicSortable(tab!!.isSortable)
        if (null != tab.canSortValues) {
            header.setCanClick(tab.canSortValues)
        }
        setHeadSortData(subTabChange, tab)
        // Clears the old tab's data model, so rows from the previous tab are not shown against the
        // new header.
        model = null
        // With isResetScrollX the header and list both go back to horizontal position 0 on each
        // refresh.
        if (null != configModel && configModel!!.isResetScrollX) {
            if (null != header.scrollableView) header.scrollableView.scrollTo(0, header.scrollY)
            listView.scrollXRestore()
        }
        setFixColumnClickSortId(tab!!.fixColumnClickSortId)
        setFixColumnClickable(tab!!.fixColumnClickAble)
    }

    /**
     * 设置headSortid等数据
     */
    open fun setHeadSortData(subTabChange: Boolean, selectedTab: HQCommonListConfigModel.HQCommonListTab) {
        // Subclasses can override this to keep or change sort state when subTabChange is true; the
        // default always applies the tab's configured sort.
        initSortData(selectedTab.sortId, selectedTab.sortOrder, selectedTab.marketid)
    }
    /// ***   generate requestStr  start  *****///
    override fun createRequestStr(firstRow: Int, lineCount: Int, sortData: String?, isFix: Boolean): String {
        // With lineCount 20, firstRow 0 and reqStr "X", an unsortable tab yields
        // "rowcount=20\nstartrow=0\nX"; a sortable tab also gets the sort data on a new line.
        return StringBuffer().apply {
            append("rowcount=").append(lineCount).append("\n")
            append("startrow=").append(firstRow).append("\n")
            append(currentTab?.reqStr ?: "")
            if (currentTab?.isSortable ?: false) {
                append("\n").append(sortData)
            }
        }.toString()
    }

    override fun getBaseDataCollect(): BaseDataCollect {
        // pageId and frameId fall back to -1 when no config is loaded; the ids, heads and
        // SORT_FORMAT describe the current tab's request.
        return BaseDataCollect(
                34347,
                configModel?.pageId ?: -1,
                configModel?.frameId ?: -1,
                -1,
                requestIds,
                requestHeads,
                SORT_FORMAT)
    }

    override fun dataSetChanged() {
        super.dataSetChanged()
        // With isKeepSortState, the header's current sort is written back into the tab.
        // Reselecting that tab later then restores it through setHeadSortData.
        if (null != configModel && configModel!!.isKeepSortState) {
            if (null == tabs || null == header || index < 0 || index >= tabs!!.size) return
            currentTab?.sortId = (header as DragableListViewItemExt).sortId
            currentTab?.sortOrder = (header as DragableListViewItemExt).sortOrder
        }
    }

    override fun performOnItemClickUserDefined(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // Row clicks do nothing unless chargeDataSecurity accepts the position.
        if (!super.chargeDataSecurity(position, model, 4)) return

        val eqAction = EQGotoFrameAction(1, 5233, false)
        // The row's stock info is read using the current tab's template, or an empty template when
        // there is no tab.
        val stockInfo = getStockInfoByPosition(position, model, currentTab?.template
                ?: "")
        val eqGotoParam = EQGotoParam(1, stockInfo)
        // A nonzero templateId from the config sets the target's default frame; otherwise the
        // param gets key 195 set to false.
        if (0 != configModel!!.templateId) {
            setDefaultFrameIdToEQParam(eqGotoParam, configModel!!.templateId)
        } else {
            eqGotoParam.setValue(195, false)
        }
        // The value returned by saveStockListStruct becomes the goto param's index, next to the
        // stock list that call stores.
        eqGotoParam.index = saveStockListStruct(position, model, eqGotoParam, currentTab?.template ?: "")
        eqGotoParam.applyExtras()
        eqAction.param = eqGotoParam
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(context), eqAction)
    }
    /// ***   customColumWidth  start  *****///
    override fun initColumnWidthChild() {
        // Exactly three heads get fixed dimension widths; any other count uses the base table's
        // widths.
        if (requestHeads.size == 3) {
            DEFAULT_COLUMN_WIDTH = resources.getDimension(R.dimen.DP_83).toInt()
            DEFAULT_FIX_COLUMN_WIDTH = resources.getDimension(R.dimen.DP_193).toInt()
            columnWidth = DEFAULT_COLUMN_WIDTH
            fixColumnWidth = DEFAULT_FIX_COLUMN_WIDTH
        } else {
            super.initColumnWidthChild()
        }
    }
    /// ***   parseConfig  start  *****///
    fun parseConfig() {
        Log.i(TAG, "config file:" + config)
        // If the cached JSON is null, Gson returns null, so configModel becomes null. If parsing
        // throws, configModel keeps its previous value.
        var jsonStr: String? = ModelParser.getTabJsonStringCache(context, config)
        try {
            configModel = HexinUtils.getGson().fromJson(jsonStr, HQCommonListConfigModel::class.java)
        } catch (e: JsonParseException) {
            Log.w(TAG, "config parse failed")
            e.printStackTrace()
        }
    }
    /**
     * 获取当前tab
     */
    open val currentTab: HQCommonListConfigModel.HQCommonListTab?
        get() {
            // A bounds check keeps a bad index from throwing here; callers get null instead.
            if (null != tabs && index >= 0 && index < tabs!!.size) {
                return tabs!![index]
            }
            return null
        }
    override fun getFrameId(): Int {
        // With useSubTabFrameId, each tab reports its own frame id; otherwise, or with no current
        // tab, the base id is used.
        if (null != configModel && configModel!!.useSubTabFrameId && null != currentTab) return currentTab!!.frameId
        return super.getFrameId()
    }
    override fun getPageId(): Int {
        // Works like getFrameId, using useSubTabPageId and the tab's pageId.
        if (null != configModel && configModel!!.useSubTabPageId && null != currentTab) return currentTab!!.pageId
        return super.getPageId()
    }

    override fun getTitleStruct(): TitleBarStruct {
        val titleStruct = TitleBarStruct()
        // Uses the title set by initConfig or by the last tab switch, plus a search view on the
        // right.
        titleStruct.title = this.title
        titleStruct.rightView = TitleBarViewBuilder.buildSearchView(context)
        return titleStruct
    }
    ///  ***   topTab  start  **////
    open fun createTab(title: String): QMUITabSegment.Tab {
        val tab = QMUITabSegment.Tab(title)
        tab.V(resources.getDimension(R.dimen.DP_16).toInt())
        tab.H(resources.getDimension(R.dimen.DP_150).toInt())
        // New tabs take the current theme colours when created; notifyThemeChanged re-applies them
        // later.
        refreshTabTheme(tab)
        return tab
    }
    open fun refreshTabTheme(tab: QMUITabSegment.Tab?) {
        if (null != tab) {
            tab.U(CompatibilityMethod.getColor(context, com.evtanix.evmelin.R.color.tab_text_default_color),
                    CompatibilityMethod.getColor(context, com.evtanix.evmelin.R.color.text_dark_select_color))
        }
    }
    override fun notifyThemeChanged() {
        if (null != topTabSegment) {
            val tabSegment = topTabSegment
            // A null strip or a strip with no tabs skips the colour loop.
            val len = tabSegment?.tabCount ?: 0
            if (len > 0) {
                for (i in 0..len - 1) {
                    refreshTabTheme(tabSegment?.getTab(i))
                }
            }
            topTabSegment!!.adapter.k()
        }
    }
    /// ***   initView  start  *****///
    override fun onFinishInflate() {
        super.onFinishInflate()
        loadingText = resources.getString(com.evtanix.ifind.android.R.string.ifind_string_default_str)
        topTabSegment = findViewById<View>(com.evtanix.ifind.android.R.id.tabSegment_top) as QMUITabSegment
        // Registered here and removed in onRemove, so theme callbacks stop once the page is
        // removed.
        ThemeManager.addThemeChangeListener(this)
    }
    override fun onRemove() {
        super.onRemove()
        ThemeManager.removeThemeChangeListener(this)
    }
    /// ***   get set  start  *****///
    open var topTabSegment: QMUITabSegment? = null


    companion object {
        private const val TAG = "HangQingCommonListPage"

        /**
         * Used by initSortData and passed in getBaseDataCollect, so both use the same three-line
         * layout.
         */
        protected const val SORT_FORMAT = "sortid=%s\nsortorder=%s\nmarketid=%s"

        /**
         * The keys below are read from the runtime param's HashMap in parseParam.
         */
        private const val INDEX_KEY = "index"
        private const val TAB_NAME_KEY = "tabName"

        private const val SHOW_FIX_COLUMN_TITLE_KEY = "showFixColumnTitle"

        /**
         * 是否支持tab切换
         */
        private const val IS_SUPPORT_TAB_CHANGE_KEY = "isSupportTabChange"

        /**
         * Names the config that parseConfig loads through ModelParser's tab JSON cache.
         */
        private const val CONFIG_KEY = "config"

        /**
         * 配置是否显示右箭头key值
         */
        private const val SHOW_RIGHT_ARROW_KEY = "showRightArrow"
    }
}
