/*
 * Shows a foreign-exchange quote table with a row of tabs and a separate filter picker, and
 * reloads the table whenever either selection changes. setConfig builds the tabs, and choosing a
 * tab runs onTabSelected. If the tab has no filter items, the tab itself becomes the filter;
 * otherwise setupFilterView fills the picker and picks an item. The chosen filter, read as
 * currentTab, supplies the request ids, heads and request string, while selectedTab decides
 * sortability, template and the detail frame. The view must be inflated before setConfig is
 * called, and it blocks ViewPager2 paging while a touch gesture is in progress.
 */
package com.evtanix.android.component.hangqingcenter.foreignexchange

import android.app.ActionBar
import android.content.Context
import android.os.Handler
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView
import androidx.viewpager2.widget.ViewPager2
import com.evtanix.android.activity.ThemeManager
import com.evtanix.android.base_common_util.ActivityUtil
import com.evtanix.android.component.aime.pageinfo.OnPageInfoController
import com.evtanix.android.component.aime.pageinfo.PageInfoModel
import com.evtanix.android.component.firstpage.feed.tab.ITabClick
import com.evtanix.android.component.firstpage.feed.tab.TabWidgetControl
import com.evtanix.hexinuilib.component.picker.ExpandPopupWindowPickerView
import com.evtanix.hexinuilib.component.scrollview.CommonStyleQMUITabSegment
import com.evtanix.hexinuilib.component.table.dragabletable.AbsColumnDragableTable
import com.evtanix.hexinuilib.component.table.dragabletable.DragableListViewItem
import com.evtanix.hexinuilib.component.table.model.AndroidColumnDragableTableModel
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener
import com.evtanix.hexinuilib.proxy.ModuleProxy
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.tool.action.EQAction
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
 * 带筛选框的外汇Tab列表：
 * 筛选框和tabSegment拆开
 */
class ForeignExchangeTabListWithFilterView : AbsColumnDragableTable, ITabClick, OnThemeChangeListener, OnPageInfoController {
    /**
     * The request target read through currentTab. It stays null until a tab is selected, so the
     * request getters fall back to -1 or empty values. Its title is also matched when the picker
     * is rebuilt, so the same item stays checked.
     */
    private var selectedFilterTab: ForeignExchangeConfigModel.ForeignExchangeTab? = null

    /**
     * Both views are bound in onFinishInflate; calling setConfig or any tab or filter code before
     * inflation throws UninitializedPropertyAccessException.
     */
    private lateinit var tabSegment: CommonStyleQMUITabSegment
    private lateinit var filterExpandView: ExpandPopupWindowPickerView

    /**
     * Kept by reference from setConfig; onTabSelected checks the index against its size and treats
     * a null list as empty.
     */
    private var tabList: MutableList<ForeignExchangeConfigModel.ForeignExchangeTab>? = null
    private var selectedTab: ForeignExchangeConfigModel.ForeignExchangeTab? = null
    /**
     * Starts at 0 and is passed to selectTab by setupTabSegment after each rebuild of the tabs.
     */
    private var selectedTabIndex: Int = 0

    override fun initProperty() {
        setNeedCustomItemView(false)
        setFixCountLineType(2)
        // A Handler built without a Looper binds to the Looper of the calling thread.
        uiHandler = Handler()
    }

    override fun getTitleStruct(): TitleBarStruct {
        val t = TitleBarStruct()
        t.setTitleBarVisible(false)
        return t
    }

    override fun creatCustomTitleView(paramActionBar: ActionBar?) {
    }

    override fun getFooterView(): View? {
        return null
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        loadingText = resources.getString(com.evtanix.ifind.android.R.string.ifind_string_default_str)
        tabSegment = findViewById(com.evtanix.ifind.android.R.id.tabSegment)
        filterExpandView = findViewById(com.evtanix.ifind.android.R.id.filter_pick_view)
        header?.let {
            it.setDynamicSortable(false)
            setHeaderSortAble(true)
        }

        // These are the settings before any tabs exist; setupTabSegment later sets the item
        // spacing to DP_8 once tabs arrive.
        tabSegment.setHasIndicator(false)
        tabSegment.handleCompact = true
        tabSegment.setMode(0)
        tabSegment.setItemSpaceInScrollMode(0)

        setHeaderFixColumnVisisble(true)
        // Id 426 is requested so that getFixSecondLineCode can read it for the second line of each
        // fixed cell.
        requiredDataIds.add(426)
        // Paired with the removal in onRemove.
        ThemeManager.addThemeChangeListener(this)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs!!)

    constructor(context: Context?) : super(context!!)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context!!, attrs!!, defStyleAttr)
    /**
     * 设置筛选器的选项
     * @param [filterModelList] MutableList<ForeignExchangeConfigModel.ForeignExchangeTab>?
     */
    private fun setupFilterView(filterModelList: MutableList<ForeignExchangeConfigModel.ForeignExchangeTab>?) {


        val dataList = mutableListOf<ExpandPopupWindowPickerView.Item>()
        // Defaults to 0 and moves only when an item's non-empty title equals the previous filter's
        // non-empty title. For example, a previous "USD" with items [EUR, USD] gives 1. With
        // duplicate titles, the last match wins.
        var checkedIndex = 0
        if (filterModelList != null) {
            for ((index, filterModel) in filterModelList.withIndex()) {
                dataList.add(ExpandPopupWindowPickerView.Item(filterModel?.title ?: "", filterModel))
                if (!TextUtils.isEmpty(filterModel.title) && !TextUtils.isEmpty(selectedFilterTab?.title) && filterModel.title == selectedFilterTab?.title) {
                    checkedIndex = index
                }
            }
        }
        // An empty list yields null here, so the request getters return -1 and empty arrays.
        selectedFilterTab = filterModelList?.getOrNull(checkedIndex)
        // The listener is replaced on each call; only a value that is a ForeignExchangeTab
        // switches the filter and reloads.
        filterExpandView.onResultListener = (object : ExpandPopupWindowPickerView.OnResultListener {
            override fun onResult(item: ExpandPopupWindowPickerView.Item?) {
                val tabData = item?.value
                if (tabData is ForeignExchangeConfigModel.ForeignExchangeTab) {
                    this@ForeignExchangeTabListWithFilterView.selectedFilterTab = tabData
                    refreshPage()
                }
            }
        })
        filterExpandView.clear()
        filterExpandView.setData(dataList, checkedIndex)
        filterExpandView.select(checkedIndex, false)
        // With one item or none, the picker cannot be opened and its expand icon is hidden.
        filterExpandView.canClick = dataList.size > 1
        filterExpandView.setIVExpandVisible(if (dataList.size > 1) {
            View.VISIBLE
        } else {
            View.GONE
        })

        // Reloads every time, because this runs after a tab switch even when the checked item is
        // unchanged.
        refreshPage()
    }


    /**
     * These four getters read only currentTab, so they follow the filter item rather than the tab
     * whenever both exist.
     */
    private fun getReqPageId(): Int {
        return currentTab?.pageId ?: -1
    }

    private fun getReqFrameId(): Int {
        return currentTab?.frameId ?: -1
    }

    private fun getReqIds(): IntArray {
        return currentTab?.reqIds?.toIntArray() ?: intArrayOf()
    }

    private fun getHeadArray(): Array<String> {
        return currentTab?.reqHeads?.toTypedArray() ?: emptyArray()
    }


    private fun setupTabSegment(tabs: List<ForeignExchangeConfigModel.ForeignExchangeTab>?) {
        // Null tabs leave the segment as it was.
        tabs ?: return
        val tabTitleList = mutableListOf<String>()
        tabs.forEach { tabTitleList.add(it.title ?: "") }
        tabSegment.reset()
        tabSegment.initTab(tabTitleList)
        tabSegment.setItemSpaceInScrollMode(resources.getDimensionPixelSize(R.dimen.DP_8))
        tabSegment.setOptimizeSelectedTabCenter(true)
        // Listeners are cleared before one is added, so repeated setConfig calls do not run
        // onTabSelected once per earlier call.
        tabSegment.clearOnTabSelectedListeners()
        tabSegment.addOnTabSelectedListener(object : QMUITabSegment.OnTabSelectedListener {
            override fun onTabSelected(index: Int) {
                this@ForeignExchangeTabListWithFilterView.onTabSelected(index)
            }

            override fun onTabUnselected(index: Int) {
            }

            override fun onTabReselected(index: Int) {
            }

            override fun onDoubleTap(index: Int) {

            }


        })
        // This class calls onTabSelected only from the listener above, so the first load depends
        // on this selection reaching it.
        tabSegment.selectTab(selectedTabIndex)
        tabSegment.notifyDataChanged()
    }



    private fun refreshPage() {
        // Runs on each tab or filter change: it drops this client from the queue, marks the first
        // data as pending, rebuilds data and header, then sends a new request.
        QueueManagement.removeClient(this)
        firstDataPending = true
        updateDataAndHeader()
        request()
        ModuleProxy.setBackgroundMode(false)
        scrollXRestore()
    }

    /**
     * 行情列表个股点击打点
     * @param [stock] EQBasicStockInfo
     * @param [position] Int
     */
    private fun reportStockClick(stock: EQBasicStockInfo?, position: Int) {
        // A null stock sends no event.
        stock ?: return
        NewCBASBuilder().apply {
            addParam("stock", stock.mStockCode)
            addParam("secCode", stock.mHexinCode)
            addParam("itemName", stock.mStockName)
            addParam("position", position)
            addParam("marketId", stock.marketId)
            send("marketWaiHui_hangQingList_viewDetail", Action.CLICK, false)
        }
    }

    private fun onTabSelected(index: Int) {
        // An index outside tabList, or any index when the list is null, is ignored and leaves
        // every selection unchanged.
        if (index >= 0 && index < (tabList?.size ?: 0)) {
            selectedTabIndex = index
            selectedTab = tabList?.get(index)

            selectedTab?.cbas?.apply {
                CBASUtil.sendCbas(this)
            }

            // The switch event is sent only when the tab has a title.
            selectedTab?.title?.let { title ->
                NewCBASBuilder().apply {
                    addParam("tabName", title)
                    addParam("name", selectedTab?.title)
                    send("marketWaiHui_secTab_tabSwitch")
                }
            }

            val items = selectedTab?.items
            // A tab without filter items hides the picker and reloads, and the tab itself becomes
            // the request target.
            if (items.isNullOrEmpty()) {
                selectedFilterTab = selectedTab
                filterExpandView.visibility = View.GONE
                refreshPage()
            } else {
                // setupFilterView performs the reload itself, so this branch does not call
                // refreshPage.
                setupFilterView(items.toMutableList())
                filterExpandView.visibility = View.VISIBLE
            }
        }
    }

    override fun createRequestStr(startRow: Int, rowcount: Int, requestInfo: String?, isDefault: Boolean): String {
        val sb = StringBuilder()
        // For startRow 0 and rowcount 20 this gives "rowcount=20\nstartrow=0\n" followed by the
        // filter's reqStr. requestInfo is added on its own line only when the selected tab, not
        // the filter, is sortable.
        sb.append("rowcount=").append(rowcount).append("\n")
        sb.append("startrow=").append(startRow).append("\n")
        sb.append(currentTab?.reqStr ?: "")
        if (selectedTab?.isSortable == true) {
            sb.append("\n").append(requestInfo)
        }
        return sb.toString()
    }

    override fun onSetTableItem(item: DragableListViewItem?) {
        super.onSetTableItem(item)
        item?.apply {
            // Turns on the small second line in the fixed column, whose text comes from
            // getFixSecondLineCode.
            fixedItem?.setNeedDrawSmallCode(true)
        }
    }

    override fun onTabClick(oldIndex: Int, newIndex: Int) {
        // Scrolls to the top regardless of the indices; it is called only while the view is
        // registered in onForeground.
        listView?.smoothScrollToPosition(0)
    }

    override fun performOnItemClickUserDefined(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Stops before building any action when chargeDataSecurity rejects the position.
        if (!chargeDataSecurity(position, model, 4)) {
            return
        }
        val eqAction: EQAction = EQGotoFrameAction(
                1,
                5233,
                false
        )
        // The stock info is read with the selected tab's template, and the same template is passed
        // to saveStockListStruct below.
        val info = getStockInfoByPosition(position, model, selectedTab?.template)
        reportStockClick(info, position)
        val param = EQGotoParam(1, info)
        // A templateId that is non-null and non-zero sets the frame through
        // setDefaultFrameIdToEQParam; otherwise the param gets value 195 set to false.
        if (selectedTab?.templateId != null && selectedTab?.templateId != 0) {
            setDefaultFrameIdToEQParam(param, selectedTab?.templateId ?: 0)
        } else {
            param.setValue(195, false)
        }
        param.index = saveStockListStruct(position, model, param, selectedTab?.template)
        param.resetDefaults()
        eqAction.setParam(param)
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(context), eqAction)
    }

    /**
     * 设置对应的config
     * @param [configList] MutableList<ForeignExchangeConfigModel.ForeignExchangeTab>?
     */
    fun setConfig(configList: MutableList<ForeignExchangeConfigModel.ForeignExchangeTab>?) {
        // Stored before the visibility checks. A null or empty list hides both controls but keeps
        // the previous selectedTab and filter. The picker shown here may be hidden again by
        // onTabSelected.
        tabList = configList
        if (configList.isNullOrEmpty()) {
            tabSegment.visibility = View.GONE
            filterExpandView.visibility = View.GONE
        } else {
            tabSegment.visibility = View.VISIBLE
            filterExpandView.visibility = View.VISIBLE

            setupTabSegment(tabList)
        }

    }



    companion object {
        /**
         * Holds three %s placeholders and is passed unchanged to BaseDataCollect.
         */
        private const val sortRequestFormat = "sortid=%s\n" +
                "sortorder=%s\n" +
                "marketid=%s"

    }

    /**
     * The request target (page id, frame id, request ids, heads, request string) comes from the
     * chosen filter item, or from the selected tab when it has no filter items; selectedTab only
     * decides sortability, template and the detail-page frame.
     */
    private val currentTab: ForeignExchangeConfigModel.ForeignExchangeTab?
        get() = selectedFilterTab

    override fun onMenuItemSelected(item: MenuItem?): Boolean {
        return false
    }

    /**
     * 这里兼容viewpager2和本页有相同方向的滑动冲突处理
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Paging is turned off on ACTION_DOWN and back on at ACTION_UP or ACTION_CANCEL, and the
        // super result is returned, so this table's own interception is unchanged.
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                dealViewPager2ScrollIfPresent(this, false)
            }

            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                dealViewPager2ScrollIfPresent(this, true)
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    /**
     * Walks every ancestor and toggles each ViewPager2 found, not only the nearest one.
     */
    fun dealViewPager2ScrollIfPresent(view: View?, enable: Boolean) {
        if (view == null) return
        var parentView = view.parent
        while (parentView != null) {
            if (parentView is ViewPager2) {
                parentView.isUserInputEnabled = enable
            }
            parentView = parentView.parent
        }
    }

    /**
     * Tab clicks are handled only while in the foreground; this removal undoes the addTabClick in
     * onForeground.
     */
    override fun onBackground() {
        super.onBackground()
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

    override fun notifyThemeChanged() {
        // Forwards the theme change to both child controls, which are not redrawn by the table
        // itself.
        tabSegment.notifyThemeChanged()
        filterExpandView.notifyThemeChanged()
    }

    override fun getBaseDataCollect(): BaseDataCollect {
        // Built from the currentTab getters on each call, so a new filter changes page id, frame
        // id, ids and heads.
        return BaseDataCollect(34347, getReqPageId(), getReqFrameId(), -1, getReqIds(), getHeadArray(), sortRequestFormat)
    }


    override fun getFixSecondLineCode(rowIndex: Int, dataModel: AndroidColumnDragableTableModel?): String {
        // A missing model or a null value for id 426 shows "--".
        val code = dataModel?.getText(rowIndex, 426) ?: "--"
        return code
    }

    override fun getPageInfoModel(): PageInfoModel? {
        // With no model there is nothing to describe, so null is returned.
        model ?: return null
        val pageInfoModel = PageInfoModel()
        pageInfoModel.pageId = ""
        pageInfoModel.cardDescription = cardDescription
        val stocks = model.getStockInfos()
        if (stocks != null) {
            val data = JSONObject()
            val array = JSONArray()
            // Each non-null stock becomes "code,market"; null entries are skipped.
            for (i in stocks.indices) {
                val stock = stocks[i]
                stock ?: continue
                array.put(stock.mStockCode + "," + stock.mMarket)
            }
            // On JSONException, cardData stays unset and the model is still returned.
            try {
                data.put("stock", array)
                pageInfoModel.cardData = data
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        return pageInfoModel
    }

    /**
     * Builds a new object on each access.
     */
    private val cardDescription: JSONObject
        get() {
            val data = JSONObject()
            data.put("dataId", "everywhere_fundMarcoNewsList")
            return data
        }


    override fun getBottomVisiable(): Boolean {
        return false
    }

}
