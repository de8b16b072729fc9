/*
 * Shows a foreign-exchange quote table with an optional row of second-level sub tabs, and builds
 * its data requests from whichever tab is current. setConfig stores the tab config, sizes the
 * columns, and either hides the sub-tab bar or rebuilds it. Picking a sub tab remembers the index
 * under the config title, reports analytics, and requests the table again. The currentTab getter
 * falls back to the config itself when there are no items, and it feeds the page id, frame id,
 * request ids, headers and request string. The theme listener lives from inflation until onRemove,
 * while the bottom-tab click listener lives only while the page is in the foreground.
 */
package com.evtanix.android.component.hangqingcenter.foreignexchange

import android.app.ActionBar
import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView
import android.widget.RelativeLayout

import androidx.viewpager2.widget.ViewPager2

import com.evtanix.android.activity.ThemeManager
import com.evtanix.android.base_common_util.ActivityUtil
import com.evtanix.android.component.aime.pageinfo.OnPageInfoController
import com.evtanix.android.component.aime.pageinfo.PageInfoModel
import com.evtanix.android.component.firstpage.feed.tab.ITabClick
import com.evtanix.android.component.firstpage.feed.tab.TabWidgetControl
import com.evtanix.android.component.hangqingcenter.foreignexchange.ForeignExchangeConfigModel.ForeignExchangeTab
import com.evtanix.hexinuilib.component.scrollview.CommonStyleQMUITabSegment
import com.evtanix.hexinuilib.component.table.dragabletable.AbsColumnDragableTable
import com.evtanix.hexinuilib.component.table.dragabletable.DragableListViewItem
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener
import com.evtanix.hexinuilib.proxy.ModuleProxy
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.middleware.QueueManagement
import com.fennevex.R
import com.zenvivo.event_capture_api.event.Action
import com.qmuiteam.qmui.widget.QMUITabSegment

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 外汇页面二级列表tableView
 */
class ForeignExchangeListView: AbsColumnDragableTable, ITabClick, OnThemeChangeListener,
    OnPageInfoController {

    /**
     * Assigned in onFinishInflate, so calling setConfig before inflation finishes throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var tabContainer: RelativeLayout
    private lateinit var subTabSegment: CommonStyleQMUITabSegment
    /**
     * Index into config.items; the currentTab getter resets it to 0 whenever it falls out of
     * range.
     */
    private var currentTabIndex: Int = 0
    /**
     * When this is null or has no items, the config itself acts as the single request tab.
     */
    private var config: ForeignExchangeTab? = null

    // 各二级tab被点击后index记忆集合，key: tabName, value: tabIndex
    private val tabIndexMap = LinkedHashMap<String,Int>()

    /**
     * The !! makes a null context, or a null attrs in the longer constructors, throw
     * NullPointerException.
     */
    constructor(context: Context?) : super(context!!)
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs!!)
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context!!,
        attrs!!,
        defStyle
    )

    /**
     * The config is stored before initColumnWidth, so initColumnWidthChild reads the new
     * columnNum.
     */
    fun setConfig(config: ForeignExchangeTab?) {
        this.config = config
        initColumnWidth()//初始化列宽

        val items = this.config?.items
        // A null or empty item list hides both the container and the segment; requests then use
        // the config's own ids and request string.
        if (items.isNullOrEmpty()) {
            tabContainer.visibility = View.GONE
            subTabSegment.visibility = View.GONE
        } else {
            tabContainer.visibility = View.VISIBLE
            subTabSegment.visibility = View.VISIBLE
            updateSubTabs(items)
        }
    }

    override fun getBottomVisiable(): Boolean {
        return false
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Binds the lateinit views that setConfig and the sub-tab methods rely on.
        loadingText = resources.getString(com.evtanix.ifind.android.R.string.ifind_string_default_str)
        tabContainer = findViewById(com.evtanix.ifind.android.R.id.tab_container)
        subTabSegment = findViewById(com.evtanix.ifind.android.R.id.tabSegment_sub)

        // header can be null at this point, so sorting is only configured when it exists.
        if (header != null) {
            header.isDynamicSortable = false
            setHeaderSortAble(true)
        }
        // Starts with zero item spacing; updateSubTabs later switches it to the DP_8 spacing once
        // titles exist.
        subTabSegment.setHasIndicator(false)
        subTabSegment.handleCompact = true
        subTabSegment.setMode(QMUITabSegment.MODE_SCROLLABLE)
        subTabSegment.setItemSpaceInScrollMode(0)
        setHeaderFixColumnVisisble(true)

        // Paired with the removal in onRemove.
        ThemeManager.addThemeChangeListener(this)
    }

    override fun initColumnWidthChild() {
        // Only columnNum 4 keeps the base widths; any other value, including a null config, uses
        // the DP_95 normal and DP_179 fixed widths.
        if (config?.columnNum == 4) {
            super.initColumnWidthChild()
        } else {
            val normalColumnW = resources.getDimension(R.dimen.DP_95).toInt()// 普通列宽
            val firstColumnW = resources.getDimension(R.dimen.DP_179).toInt()// 固定列宽
            columnWidth = normalColumnW
            fixColumnWidth = firstColumnW
        }
    }

    override fun onSetTableItem(tableItem: DragableListViewItem?) {
        super.onSetTableItem(tableItem)
        tableItem?.fixedItem?.setNeedDrawSmallCode(true)
    }

    override fun getFooterView(): View? {
        return null
    }

    override fun creatCustomTitleView(actionBar: ActionBar?) {}

    override fun getTitleStruct(): TitleBarStruct {
        val titleStruct = TitleBarStruct()
        titleStruct.isTitleBarVisible = false
        return titleStruct
    }

    override fun onMenuItemSelected(item: MenuItem?): Boolean {
        return false
    }

    override fun initProperty() {
        setNeedCustomItemView(false)//是否需要自定义itemview
        setFixCountLineType(2)

        // The no-argument Handler binds to the Looper of the thread that calls initProperty.
        uiHandler = Handler();
    }

    override fun performOnItemClickUserDefined(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        // Stops the click when chargeDataSecurity rejects this row.
        if (!chargeDataSecurity(position, model, 4)) {
            return
        }
        val data = EQGotoFrameAction(1, 5233, false)
        val eqBasicStockInfo: EQBasicStockInfo? = getStockInfoByPosition(position, model, config?.template)
        reportStockClick(eqBasicStockInfo, position)
        val eqGotoParam = EQGotoParam(1, eqBasicStockInfo)
        // A non-null, non-zero templateId supplies the default frame id; when templateId is null
        // or 0, the fallback sets value 195 to false.
        config?.templateId?.takeIf { it != 0 }?.run { setDefaultFrameIdToEQParam(eqGotoParam, this) } ?: run { eqGotoParam.setValue(195, false) }
        // The index returned by saveStockListStruct is stored on the param before the action runs.
        val i = saveStockListStruct(position, model, eqGotoParam, config?.template)
        eqGotoParam.index = i
        eqGotoParam.applyExtras()
        data.param = eqGotoParam
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(context), data)
    }

    private fun reportStockClick(eqBasicStockInfo: EQBasicStockInfo?, position: Int) {
        // Nothing is reported when the row has no stock info.
        eqBasicStockInfo ?: return
        NewCBASBuilder()
            .addParam("stock", eqBasicStockInfo.mStockCode)
            .addParam("secCode", eqBasicStockInfo.mHexinCode)
            .addParam("itemName", eqBasicStockInfo.mStockName)
            .addParam("position", position)
            .addParam("marketId", eqBasicStockInfo.marketId)
            .send("marketWaiHui_hangQingList_viewDetail", Action.CLICK, false)
    }

    override fun onBackground() {
        super.onBackground()
        // Removing the listener here and adding it in onForeground means tab clicks only reach a
        // visible page.
        TabWidgetControl.getInstance().removeTabClick(this)
    }

    override fun onForeground() {
        super.onForeground()
        TabWidgetControl.getInstance().addTabClick(this)
    }

    override fun onRemove() {
        super.onRemove()
        ThemeManager.removeThemeChangeListener(this)
    }

    override fun onTabClick(pre: Int, index: Int) {
        // Any bottom-tab click scrolls the list to the top; pre and index are ignored.
        listView?.smoothScrollToPosition(0)
    }

    override fun getPageInfoModel(): PageInfoModel? {
        // Returns null when there is no model; cardData is only set when stockInfos is non-null.
        return model?.run {
            PageInfoModel().apply {
                pageId = ""
                cardDescription = this@ForeignExchangeListView.getCardDescription()
                stockInfos?.run {
                    val jsonObject = JSONObject()
                    val jsonArray = JSONArray()
                    // Each non-null stock becomes a "code,market" string, for example code EURUSD
                    // with market 5 gives "EURUSD,5"; null entries are skipped.
                    forEach { it?.run { jsonArray.put(it.mStockCode + "," + it.mMarket) } }
                    try {
                        jsonObject.put("stock", jsonArray)
                        cardData = jsonObject
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    private fun getCardDescription(): JSONObject {
        return JSONObject().apply { put("dataId", "everywhere_fundMarcoNewsList") }
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        // A press disables swiping in enclosing ViewPager2s so column dragging is not taken over,
        // and up or cancel restores it; interception itself is left to super.
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                dealViewPager2ScrollIfPresent(this, false)
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dealViewPager2ScrollIfPresent(this, true)
            }
        }
        return super.onInterceptTouchEvent(e)
    }


    // 禁用dragablelayout 可能的viewPager2焦点抢占
    fun dealViewPager2ScrollIfPresent(view: View?, enable: Boolean) {
        view ?: return
        // Walks every ancestor and toggles each ViewPager2 found, not only the nearest one.
        var currentView = view.parent

        while (currentView != null) {
            if (currentView is ViewPager2) {
                currentView.setUserInputEnabled(enable)
            }
            currentView = currentView.parent
        }
    }

    /**
     * These getters are read on each call, so they follow the current tab at that moment; without
     * a tab they yield -1 or empty arrays.
     */
    private val reqPageId: Int
        get() = currentTab?.pageId ?: -1

    private val reqFrameId: Int
        get() = currentTab?.frameId ?: -1

    private val reqIds: IntArray
        get() = currentTab?.reqIds?.toIntArray() ?: intArrayOf()

    private val headArray: Array<String>
        get() = currentTab?.reqHeads?.toTypedArray()?: arrayOf()

    override fun getBaseDataCollect(): BaseDataCollect {
        // REQUEST_FORMAT is passed as the format with sortid, sortorder and marketid slots.
        return BaseDataCollect(
            34347,
            reqPageId,
            reqFrameId,
            -1,
            reqIds,
            headArray,
            REQUEST_FORMAT
        )
    }

    override fun createRequestStr(
        startIndex: Int,
        reqCount: Int,
        sortType: String?,
        drawLine: Boolean
    ): String {
        val builder = StringBuilder()
        // With startIndex 0 and reqCount 20, this yields "rowcount=20\nstartrow=0\n" followed by
        // the tab's reqStr.
        builder.append("rowcount=").append(reqCount).append("\n")
        builder.append("startrow=").append(startIndex).append("\n")
        builder.append(currentTab?.reqStr ?: "")
        // sortType is appended on a new line only when the config is sortable; it is skipped when
        // isSortable is false or null.
        if (config?.isSortable == true) {
            builder.append("\n").append(sortType)
        }
        return builder.toString()
    }

    /**
     * Does nothing without items; an unknown key selects tab 0.
     */
    fun selectSubTab(key: String) {
        val items = config?.items
        if (items.isNullOrEmpty()) return
        val index = findTabIndex(key)
        subTabSegment.selectTab(index)
    }

    private fun findTabIndex(titleKey: String): Int {
        val items = config?.items
        if (items.isNullOrEmpty()) return 0
        // The first item whose key matches wins, so a duplicate key always resolves to the earlier
        // index.
        items.forEachIndexed { index, foreignExchangeTab ->
            if (foreignExchangeTab.key == titleKey) {
                return index
            }
        }
        return 0
    }

    override fun notifyThemeChanged() {
        subTabSegment.notifyThemeChanged()
    }

    private fun updateSubTabs(items: List<ForeignExchangeTab>?) {
        items ?: return
        val titles = items.map { it.title?:"" }
        // Listeners are cleared before the remembered index is selected and the new listener is
        // added afterwards, so restoring the selection does not run onSubTabSelected or send a
        // request.
        subTabSegment.reset()
        subTabSegment.initTab(titles.toMutableList())
        subTabSegment.setItemSpaceInScrollMode(resources.getDimensionPixelSize(R.dimen.DP_8))
        subTabSegment.setOptimizeSelectedTabCenter(true)
        subTabSegment.clearOnTabSelectedListeners()
        // Falls back to 0 when the title is null or has no stored index; a stored index beyond the
        // new item count is later reset to 0 by currentTab.
        currentTabIndex = config?.title?.let { tabIndexMap[it] }?:0
        subTabSegment.selectTab(currentTabIndex)
        subTabSegment.notifyDataChanged()
        subTabSegment.addOnTabSelectedListener(object : QMUITabSegment.OnTabSelectedListener {
            override fun onTabSelected(i: Int) {
                onSubTabSelected(i)
            }

            override fun onTabUnselected(p0: Int) = Unit

            override fun onTabReselected(p0: Int) = Unit

            override fun onDoubleTap(p0: Int) = Unit
        })
    }

    private fun onSubTabSelected(index: Int) {
        // A null item list makes the bound -1, so every index is rejected; with 3 items, index 3
        // is rejected and 0 to 2 pass.
        if (index < 0 || index >= (config?.items?.size ?: -1)) {
            return
        }
        currentTabIndex = index
        val currentTab = currentTab
        currentTab?.cbas?.run { CBASUtil.sendCbas(this) }
        currentTab?.title?.run {
            NewCBASBuilder()
                .addParam("tabName", this)
                .addParam("name", config?.title)
                .send("marketWaiHui_secTab_tabSwitch")
        }
        // Remembers the picked index under config.title, the key updateSubTabs uses to restore it.
        config?.title?.run { tabIndexMap[this] = currentTabIndex }
        // Removes this view as a QueueManagement client and clears the scrolling flag before the
        // header is rebuilt and data is requested for the new tab; the horizontal scroll position
        // is restored last.
        QueueManagement.removeClient(this)
        this.isScrolling = false
        updateDataAndHeader()
        request()
        ModuleProxy.setBackgroundMode(false)
        scrollXRestore()
    }

    /**
     * Reading this may write currentTabIndex: with 3 items and an index of 5, the index becomes 0
     * and the first item is returned.
     */
    private val currentTab: ForeignExchangeTab?
        get() {
            val items = config?.items
            return if (items.isNullOrEmpty()) {
                config
            } else {
                if (currentTabIndex < 0 || currentTabIndex >= items.size) {
                    currentTabIndex = 0
                }
                items[currentTabIndex]
            }
        }

    companion object {

        // 请求报文格式
        private const val REQUEST_FORMAT = "sortid=%s\nsortorder=%s\nmarketid=%s"
    }


}
