/*
 * Shows a portfolio's positions as an expandable, horizontally draggable table. Each position type
 * is one group, a tab strip mirrors the groups, and a summary view sits above. setParam supplies
 * the portfolio id, currency and name. onForeground then calls request, and onParseFinish receives
 * the response, sorts each group with the shared sort state and rebuilds the model, tabs and
 * bottom spacer. After the first successful parse, a runnable re-requests every 15 seconds until
 * onBackground or onRemove cancels it. Tab clicks, scrolling and group expand or collapse keep the
 * tab and the table on the same group.
 */
package com.evtanix.android.component.portfoliomanagement.page

import android.content.DialogInterface
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ExpandableListView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.evtanix.android.component.portfoliomanagement.PortfolioManagementHelper
import com.evtanix.android.component.portfoliomanagement.RequestStateListener
import com.evtanix.android.component.portfoliomanagement.ZhglModuleManager
import com.evtanix.android.component.portfoliomanagement.model.ChiCangListModel
import com.evtanix.android.component.portfoliomanagement.model.ChiCangResponseModel
import com.evtanix.android.component.portfoliomanagement.model.TableConfigItemModel
import com.evtanix.android.component.portfoliomanagement.view.ZuheChiCangTopView
import com.evtanix.android.theme.SkinManager
import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.table.dragabletable.CustomDraggableExpandableTable
import com.evtanix.hexinuilib.component.table.model.DragableTableModel
import com.evtanix.hexinuilib.util.HxViewUtil
import com.evtanix.hexinuilib.widget.title.TitleBar
import com.evtanix.ifind.AbstractPageFragment
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.dialog.CustomDialog
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.ifind.tool.log.Log
import com.evtanix.ifind.tool.util.ScreenUtils
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.request.BaseRequest
import com.evtanix.request.GsonBaseRequestImp
import com.evtanix.request.ctrl.RequestConfig
import com.evtanix.request.model.HttpRequestModel
import com.evtanix.router.annotation.RouterUri
import com.fennevex.R
import com.qmuiteam.qmui.widget.QMUITabSegment

import java.math.BigDecimal
import java.util.Collections

/**
 * This fragment is the parse listener for the position request, the list's expand and collapse
 * listener, and the RequestStateListener given to the top view, so all these callbacks share this
 * instance's state.
 */
@FragmentInfo(title = "", cbasId = "zuheguanli_list_zuhedetail_chicang")
@RouterUri(path = ["ifind.id/11092"])
class ZuheChiCangPageFragment :
        AbstractPageFragment(),
        BaseRequest.IOnParseFinishListener<ChiCangResponseModel>,
        ExpandableListView.OnGroupExpandListener,
        ExpandableListView.OnGroupCollapseListener,
        RequestStateListener {

    /**
     * Companion vars belong to the class rather than to an instance, so the chosen sort column,
     * order and event label carry over to every instance of this page.
     */
    companion object {
        const val TAG = "ZuheChiCangPage"

        /**
         * 默认排序字段
         */
        private const val DEFAULT_SORT_ID = "upDownRange"

        /**
         * 默认排序方式
         */
        const val DEFAULT_SORT_ORDER: Int = 2

        /**
         * Sort column id matched against keys in each row map. The header click listener replaces
         * it, and sortPositions resets it to DEFAULT_SORT_ID when it is null or when the order is
         * DEFAULT_SORT_ORDER.
         */
        private var currentSortId: String? = DEFAULT_SORT_ID

        /**
         * Sort order as the header reports it: 0 maps to the "desc" label, 1 to "asc" and 2 to
         * "moren". The decimal comparator treats 2 as descending.
         */
        private var currentSortOrder = DEFAULT_SORT_ORDER

        /**
         * 排序方式对应埋点名称
         */
        private var sortOrderLabel = "moren"
    }

    private var portfolioId: String? = null
    private var portfolioName: String? = null
    private var currency: String? = null
    private var columnConfigs: List<TableConfigItemModel>? = null
    private var extraColumnConfigs: List<TableConfigItemModel>? = null
    /**
     * Stock info for each non-cash child row, keyed by the group index and child index joined as
     * text (group 0, child 3 gives "03"). updateTableData rebuilds it and onChildClickAction reads
     * it.
     */
    private var stockInfoMap: MutableMap<String, EQBasicStockInfo> =
        linkedMapOf<String, EQBasicStockInfo>()
    /**
     * Last groups received, kept so that a header sort click can resort and rebuild without a new
     * request.
     */
    private var positionList: List<ChiCangListModel>? = null
    /**
     * Expanded flag per group, keyed by the group's type name. A missing key reads as expanded.
     */
    private var expandedStates: MutableMap<String, Boolean> = linkedMapOf<String, Boolean>()
    /**
     * Keeping the name lets setupTabs reselect the same group after a rebuild, even when its index
     * has moved.
     */
    private var selectedTabName: String = ""
    private var selectedTabIndex = 0
    /**
     * Tab titles from the last setupTabs call. updateTableData compares their count with the new
     * titles before setupTabs replaces them.
     */
    private var tabNames: List<String> = arrayListOf()
    /**
     * onScroll compares the first visible item with this value, and a difference triggers the
     * group-to-tab check.
     */
    private var scrollPosition = 0
    /**
     * Counts completions reported through onRequestFail. onRequestStart resets it to 0.
     */
    private var parseFinishCount = 0
    private var headerHeight = 0
    private var groupRowHeight = 0
    private var childRowHeight = 0
    private var cellPadding = 0
    private var rowPadding = 0
    private var textSize = 0f
    private var groupTextSize = 0f
    private var childTextSize = 0f
    private var subRowPadding = 0f
    private var secondaryTextColor = 0
    private var contentBgColor = 0
    /**
     * Retry dialog, created lazily by onRequestSuccess and reused afterwards.
     */
    private var dialog: CustomDialog? = null
    /**
     * Model reused across rebuilds. updateTableData replaces its header row and clears its rows
     * each time instead of creating a new model.
     */
    private var tableModel: DragableTableModel? = null
    /**
     * Created by the first request and reused. Each later request stops the earlier one first.
     */
    private var gsonRequest: GsonBaseRequestImp? = null
    private var shouldRefresh = true
    /**
     * Self-reposting refresh task. It is non-null while the 15 s loop runs, which stops
     * onParseFinish from starting a second loop.
     */
    private var refreshRunnable: Runnable? = null
    private var titleTextView: TextView? = null
    /**
     * Decor view height minus two DP_44 bars. adjustBottomContainerHeight computes it on first
     * use; it is 0 until then.
     */
    private var screenContentHeight = 0

    private lateinit var tabSegment: QMUITabSegment

    private lateinit var chicangTop: ZuheChiCangTopView

    /**
     * Holds the table header after init moves the header out of the table.
     */
    private lateinit var flHeaderContainer: FrameLayout

    // 持仓明细可拖动表格
    private lateinit var customDraggableTable: CustomDraggableExpandableTable

    // 底部扩展区域容器
    private lateinit var llBottomContainer: LinearLayout
    /**
     * Failure path used by the network check, by a null or unsuccessful parse and by onFailed. It
     * logs the portfolio id, then onRequestStart zeroes the completion counter and hides the
     * progress dialog.
     */
    private fun logRequestState() {
        Log.errorLocal(
            "zhgl_request_log",
            "portfolio_position_chicang_list: portfolioId = $portfolioId",
            true
        )
        onRequestStart()
    }

    /**
     * 比较两个 Map 中指定键对应的字符串值
     * @param o1 第一个 Map
     * @param o2 第二个 Map
     * @param sortType 排序类型
     * @param key 要比较的键
     * @return 比较结果
     */
    private fun compareStringValues(
        o1: Map<String?, String?>?, o2: Map<String?, String?>?,
        sortType: Int, key: String
    ): Int {
        // A missing map or missing value counts as equal. Collections.sort is stable, so such rows
        // keep their relative order.
        if (o1 == null || o2 == null || o1[key] == null || o2[key] == null) {
            return 0
        }

        // Order 0 compares in reverse, so "USD" sorts before "CNY". Order 1 sorts alphabetically.
        when (sortType) {
            0 -> return o2[key]!!.compareTo(o1[key]!!)
            1 -> return o1[key]!!.compareTo(o2[key]!!)
            else -> return 0
        }
    }

    /**
     * 比较两个 Map 中指定键对应的数值
     * @param o1 第一个 Map
     * @param o2 第二个 Map
     * @param sortType 排序类型
     * @param key 要比较的键
     * @return 比较结果
     */
    private fun compareDecimalValues(
        o1: Map<String?, String?>?, o2: Map<String?, String?>?,
        sortType: Int, key: String
    ): Int {
        // toBigDecimalOrNull turns non-numeric text such as "--" into null instead of throwing.
        val value1 = o1?.get(key)?.toBigDecimalOrNull()
        val value2 = o2?.get(key)?.toBigDecimalOrNull()
        // Values that are missing or not numeric are placed after all numeric values.
        if (value1 == null || value2 == null) {
            return if (value1 == null && value2 == null) 0 else if (value1 == null) 1 else -1
        }

        // Orders 0 and 2 sort descending: for "3" and "10", value2.compareTo(value1) is 1, so "10"
        // comes first. Order 1 sorts ascending.
        when (sortType) {
            0, 2 -> return value2.compareTo(value1)
            1 -> return value1.compareTo(value2)
            else -> return 0
        }
    }

    /** 判断组是否展开（默认展开） */
    private fun isGroupExpanded(key: String?): Boolean {
        // Groups that were never toggled count as expanded, so the first display opens every
        // group.
        if (expandedStates.containsKey(key)) {
            return expandedStates[key]!!
        } else {
            return true
        }
    }

    /** 处理子项点击事件，跳转个股详情 */
    private fun onChildClickAction(groupPosition: Int, childPosition: Int): Boolean {
        // The key must be built the same way as in updateTableData, group index first and then
        // child index, or the lookup misses.
        val cachedStubInfo = stockInfoMap["$groupPosition$childPosition"]
        // Cash rows have no entry, so tapping them opens nothing.
        if (cachedStubInfo != null) {
            // Sends a tracking event with the 1-based group-child position, then opens the stock
            // frame so that it replaces the current one.
            MiddlewareProxy.sendCbasJumpWithStock(
                "${groupPosition + 1}-${childPosition + 1}",
                5233,
                cachedStubInfo,
                true
            )
            val eqGotoParam = EQGotoParam(1, cachedStubInfo)
            eqGotoParam.resetDefaults()
            val eqGotoFrameAction = EQGotoFrameAction(1, 5233, false)
            eqGotoFrameAction.param = eqGotoParam
            eqGotoFrameAction.setReplaceOld(true)
            MiddlewareProxy.openFrameWithStock(eqGotoFrameAction)
        }

        // Returns true even when nothing opens, so the list always treats the click as handled.
        return true
    }

    /** 启动定时刷新 */
    private fun scheduleRefresh() {
        // Each run requests again and re-posts itself 15000 ms later. Once posted, the loop
        // continues until cancelScheduledRefresh removes it.
        refreshRunnable = Runnable {
            request()
            GlobalHandler.postDelayed(refreshRunnable, 15000L)
        }
        // Only clears pending posts of this runnable. onParseFinish makes the first post right
        // after this call.
        GlobalHandler.removeCallbacks(refreshRunnable)
    }

    /**
     * 初始化 Tab 列表并绑定点击监听
     *
     * @param tabList Tab 名称列表
     */
    private fun setupTabs(tabList: List<String>) {
        // tabNames is replaced here, after updateTableData has already compared the old size.
        tabNames = tabList
        tabSegment.reset()
        val tabTextPadding = context.resources.getDimensionPixelSize(R.dimen.DP_14)

        for (name in tabList) {
            val tab = QMUITabSegment.Tab(name)
            tab.U(
                SkinManager.getInstance().getColor(com.evtanix.evmelin.R.color.common_main_text_color),
                SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_main)
            )
            tab.V(tabTextPadding)
            tab.P(tabTextPadding)
            tabSegment.addTab(tab)
        }

        // Reselects the previously chosen tab by name. A name that is not found falls back to
        // index 0, and an empty list leaves the name empty.
        val index = tabList.indexOf(selectedTabName)
        selectedTabIndex = if (index >= 0) index else 0
        selectedTabName = tabList.getOrNull(selectedTabIndex) ?: ""
        // Listeners are removed before selectTab and the new one is added afterwards, so this
        // selectTab call cannot reach the new listener.
        tabSegment.clearOnTabSelectedListeners()
        tabSegment.selectTab(selectedTabIndex)
        tabSegment.setIndicatorWidthAdjustContent(true)
        tabSegment.notifyDataChanged()

        tabSegment.addOnTabSelectedListener(object : QMUITabSegment.OnTabSelectedListener {
            override fun onTabSelected(index: Int) {
                // Tab index equals group position because tabs and group rows are built from the
                // same filtered list, so selecting a tab expands and scrolls to the matching
                // group.
                if (selectedTabIndex != index) {
                    selectedTabIndex = index
                    selectedTabName = tabList[index]
                    expandGroupAndScroll(index)
                }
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
     * Binds views, configures the table, hooks the click, scroll and sort listeners, reads sizes
     * and colors, and loads the column configs. It runs from onContentViewCreated, before any data
     * arrives.
     */
    private fun init(view: View) {
        tabSegment = view.findViewById(com.evtanix.ifind.android.R.id.qmui_tab_segment)
        chicangTop = view.findViewById(com.evtanix.ifind.android.R.id.chicang_top)
        flHeaderContainer = view.findViewById(com.evtanix.ifind.android.R.id.fl_header_container)
        llBottomContainer = view.findViewById(com.evtanix.form.R.id.ll_bottom_container)
        customDraggableTable = view.findViewById(com.evtanix.ifind.android.R.id.customDraggableTable)

        // 设置可拖动单表
        customDraggableTable.setColumnWidth(
            resources.getDimensionPixelSize(R.dimen.DP_76),
            resources.getDimensionPixelSize(R.dimen.DP_89)
        )
        customDraggableTable.setFixCount(1)
        customDraggableTable.setShowHeaderRightArrow(true)
        customDraggableTable.setKeepScrollX(true)

        // 设置缓存
        customDraggableTable.getAdapter()?.cacheViews = true

        // 设置子项点击监听
        customDraggableTable.getListView()?.setOnChildClickListener { _, _, groupPosition, childPosition, _ ->
            onChildClickAction(groupPosition, childPosition)
        }

        // 设置列表滚动监听
        customDraggableTable.getListView()?.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {

            }

            override fun onScroll(
                view: AbsListView?,
                firstVisibleItem: Int,
                visibleItemCount: Int,
                totalItemCount: Int
            ) {
                // Maps the flat first visible row to its group through the packed position and
                // moves the tab to that group. The size check guards the name lookup against an
                // index beyond tabNames.
                if (firstVisibleItem != scrollPosition) {
                    val groupPosition =
                        ExpandableListView.getPackedPositionGroup(customDraggableTable.getListView()!!.getExpandableListPosition(firstVisibleItem))
                    if (groupPosition != selectedTabIndex) {
                        selectedTabIndex = groupPosition
                        if (selectedTabIndex < tabNames.size) {
                            selectedTabName = tabNames[selectedTabIndex]
                        }
                        tabSegment.selectTab(selectedTabIndex)
                        tabSegment.notifyDataChanged()
                    }
                }
            }
        })

        // 设置表头排序监听
        customDraggableTable.header?.setSortId(currentSortId)
        // Stores the new sort in the shared companion state and resorts the cached list if there
        // is one. It then sends an event named from the clicked column's burryPoint plus the order
        // label. An order outside 0 to 2 keeps the previous label.
        customDraggableTable.header?.setOnClickFunctionListener { _, sortId, sortType ->
            currentSortId = sortId
            currentSortOrder = sortType
            positionList?.let { sortPositions(it) }
            when (sortType) {
                0 -> {
                    sortOrderLabel = "desc"
                }

                1 -> {
                    sortOrderLabel = "asc"
                }

                2 -> {
                    sortOrderLabel = "moren"
                }
            }
            // The event is sent only when a column config has the clicked sortId.
            columnConfigs?.firstOrNull { it.sortId == sortId }?.let {
                MiddlewareProxy.sendCbasJump("${it.burryPoint}.$sortOrderLabel", -1)
            }
        }

        // 将表头添加到header容器中
        if (customDraggableTable.header != null && customDraggableTable.header?.parent is ViewGroup) {
            (customDraggableTable.header?.parent as ViewGroup).removeView(customDraggableTable.header)
            // A view can have only one parent, so the header is removed from the table's layout
            // before it is added here.
            flHeaderContainer.addView(customDraggableTable.header)
        }

        // 初始化尺寸和颜色
        cellPadding = context.resources.getDimensionPixelSize(R.dimen.DP_16)
        // Text sizes come from getDimension as float pixels, while heights and paddings use
        // getDimensionPixelSize as whole pixels.
        textSize = context.resources.getDimension(R.dimen.DP_14)
        groupTextSize = context.resources.getDimension(R.dimen.DP_18)
        childTextSize = context.resources.getDimension(R.dimen.DP_16)
        subRowPadding = context.resources.getDimension(R.dimen.DP_12)
        val skinManager = SkinManager.getInstance()
        secondaryTextColor = skinManager.getColor(com.evtanix.form.R.color.common_second_text_color)
        contentBgColor = skinManager.getColor(com.evtanix.form.R.color.common_content_bg)
        headerHeight = context.resources.getDimensionPixelSize(R.dimen.DP_36)
        groupRowHeight = context.resources.getDimensionPixelSize(R.dimen.DP_40)
        childRowHeight = context.resources.getDimensionPixelSize(R.dimen.DP_48)
        rowPadding = context.resources.getDimensionPixelSize(R.dimen.DP_12)

        // 调整底部容器高度
        adjustBottomContainerHeight(0)

        // 获取表头和配置
        columnConfigs = ZhglModuleManager.getInstance().chicangTableHeader
        // Must be loaded before the first updateTableData, which returns without building anything
        // when there are no column configs.
        extraColumnConfigs = ZhglModuleManager.getInstance().chicangTableGroup

        // Hands this fragment to the top view as its RequestStateListener, so those callbacks act
        // on this page's counter and dialog.
        chicangTop.setRequestStateListener(this)
    }

    /**
     * 调整底部容器高度
     * 计算屏幕内容区域高度和各组件高度，动态调整底部容器高度
     * @param extraHeight 额外高度，即展开分组底部持仓列表的高度
     */
    private fun adjustBottomContainerHeight(extraHeight: Int) {
        // Cached after the first call, so it keeps the decor height of the activity current at
        // that moment.
        if (screenContentHeight == 0) {
            screenContentHeight = ScreenUtils.getDecorViewHeight(
                MiddlewareProxy.getCurrentActivity2(), false
            ) - context.resources.getDimensionPixelSize(R.dimen.DP_44) -
                context.resources.getDimensionPixelSize(R.dimen.DP_44)
        }

        // Example with screen 1800, header 108, group row 120 and a last group of 3 children at
        // 144 px each: 1800 - 108 - 120 - 432 = 1140 px. The result never drops below DP_40.
        val availableHeight = screenContentHeight - headerHeight - groupRowHeight - extraHeight
        val minHeight = context.resources.getDimensionPixelSize(R.dimen.DP_40)
        val finalHeight = maxOf(availableHeight, minHeight)

        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            finalHeight
        )
        // Replaces the container's layout params with new LinearLayout params of the computed
        // height.
        llBottomContainer.layoutParams = layoutParams
    }

    /** 取消定时刷新 */
    private fun cancelScheduledRefresh() {
        // Nulling the runnable lets the next successful parse start a fresh loop.
        if (refreshRunnable != null) {
            GlobalHandler.removeCallbacks(refreshRunnable)
            refreshRunnable = null
        }
    }

    /** 保存组展开状态 */
    private fun setExpandedState(key: String?, isExpanded: Boolean) {
        if (key == null) return
        expandedStates[key] = isExpanded
    }

    /** 展开分组并滚动到可见位置 */
    private fun expandGroupAndScroll(groupPosition: Int) {
        // Expands the group, then scrolls the list by the top offset of that group's cached view.
        // If no view is cached, only the expansion happens.
        if (customDraggableTable.getListView() != null) {
            customDraggableTable.getListView()!!.expandGroup(groupPosition)
            val cachedGroupView = customDraggableTable.getAdapter()?.getCachedView(groupPosition)
            if (cachedGroupView != null) {
                customDraggableTable.getListView()!!.scrollTo(0, cachedGroupView.top)
            }
        }
    }

    /**
     * 根据标签位置滚动到对应分组
     *
     * @param position 标签在列表中的索引位置
     */
    private fun syncTabToGroup(position: Int) {
        // Uses !! on the adapter, so the table must already have an adapter when a group expands
        // or collapses.
        var cachedGroupView =
            customDraggableTable.getAdapter()!!.getCachedView(position)
        if (cachedGroupView != null) {
            customDraggableTable.getListView()?.scrollTo(0, cachedGroupView.top)
        }

        // Moves the tab only when the group differs from the current one. The size check leaves
        // selectedTabName unchanged for an index beyond tabNames.
        if (position != selectedTabIndex) {
            selectedTabIndex = position
            if (position < tabNames.size) {
                selectedTabName = tabNames[selectedTabIndex]
            }
            tabSegment.selectTab(position)
            tabSegment.notifyDataChanged()
        }
    }

    /**
     * Posts the position query for the current portfolio with this fragment as the listener, so
     * the parsed ChiCangResponseModel comes back through onParseFinish.
     */
    private fun request() {
        // Without network it only logs and hides progress, and it schedules no retry here.
        if (!MiddlewareProxy.checkNetworkAvailable(context)) {
            logRequestState()
            return
        }
        val requestModel = HttpRequestModel()
        val fullUrl = MiddlewareProxy.resolveServerUrl("portfolio_position")
        val httpParams: MutableMap<String?, String?> = HashMap<String?, String?>()
        httpParams["userId"] = MiddlewareProxy.getUserId()
        httpParams["portfolioId"] = portfolioId
        // The currency string is sent as reportType.
        httpParams["reportType"] = currency
        requestModel.urlStr = fullUrl
        requestModel.postParams = httpParams
        // Timeout in milliseconds.
        requestModel.timeout = 20000
        requestModel.cookie = MiddlewareProxy.getLoginCookie()

        // The first call builds the request object. Later calls stop any earlier request before
        // reusing it.
        if (gsonRequest == null) {
            gsonRequest = GsonBaseRequestImp(
                ZuheChiCangPageFragment::class.java.simpleName, ChiCangResponseModel::class.java
            )
        } else {
            gsonRequest?.stopRequest()
        }
        val requestConfig = RequestConfig()
        // No cache mode is used, so every refresh goes to the server.
        requestConfig.cacheMode = RequestConfig.CacheMode.NONE_CACHE
        gsonRequest
            ?.startRequest(
                requestModel, this,
                requestConfig
            )
    }

    private fun stopRequest() {
        gsonRequest?.stopRequest()
    }

    /**
     * 对持仓列表进行排序
     * @param list 持仓列表
     */
    private fun sortPositions(list: List<ChiCangListModel>) {
        // Sorts each group's positionVO in place, which needs those lists to be mutable at
        // runtime, then rebuilds the table from the same list.
        if (currentSortId == null) {
            currentSortId = DEFAULT_SORT_ID
        }

        // Each group is sorted on its own, so rows never move between groups.
        val listSize = list.size
        for (i in 0 until listSize) {
            Collections.sort(
                list[i].positionVO as MutableList<Map<String?, String?>?>?,
                Comparator<Map<String?, String?>?> { o1, o2 ->
                    if (currentSortOrder == DEFAULT_SORT_ORDER) {
                        // With the default order the key is forced back to DEFAULT_SORT_ID, so
                        // choosing order 2 on any column sorts by upDownRange descending.
                        currentSortId = DEFAULT_SORT_ID
                        compareDecimalValues(o1, o2, currentSortOrder, currentSortId!!)
                    } else if ("currency" == currentSortId) {
                        // The currency column compares as text, and every other column compares as
                        // a number.
                        compareStringValues(o1, o2, currentSortOrder, currentSortId!!)
                    } else {
                        compareDecimalValues(o1, o2, currentSortOrder, currentSortId!!)
                    }
                })
        }
        // The rebuild runs even when no row changed position.
        updateTableData(list)
    }

    /**
     * Rebuilds the header row, one group row per usable position type and one child row per
     * holding, then refreshes the tabs, bottom spacing and table view. stockInfoMap and the model
     * rows are cleared first, so nothing from the previous response remains.
     */
    private fun updateTableData(tableData: List<ChiCangListModel>) {
        if (tableModel == null) {
            tableModel = DragableTableModel()
        }
        tableModel?.leftPadding = cellPadding
        tableModel?.rightPadding = cellPadding
        tableModel?.isShowFloatHeader = true

        val columnCount = if (columnConfigs == null) 0 else columnConfigs!!.size
        // Without column configs nothing is built and the previous rows stay on screen.
        if (columnCount == 0) {
            Log.info(TAG, "updateData(), columns==0")
            return
        }

        // The header row's cells hold each column's name and sortId in config order.
        val headerRowModel = DragableTableModel.RowModel().apply {
            values = arrayOfNulls(columnCount)
            colors = IntArray(columnCount)
            sortIds = arrayOfNulls(columnCount)

            columnConfigs?.forEachIndexed { index, item ->
                values[index] = item.name
                colors[index] = secondaryTextColor
                sortIds[index] = item.sortId
            }
            textHeight = headerHeight
            rowHeight = headerHeight
            this.textSize = this@ZuheChiCangPageFragment.textSize
            fixGravity = Gravity.START or Gravity.CENTER_VERTICAL
            contentGravity = Gravity.END or Gravity.CENTER_VERTICAL
            contentColumnLeftPadding = rowPadding
            rowBackgroundColor = contentBgColor
            isShowCompleteDivider = true
        }
        tableModel?.headerRow = headerRowModel

        stockInfoMap.clear()
        tableModel?.rows?.clear()
        val tabTitles: MutableList<String> = ArrayList<String>()
        // Counts only the groups actually added, so it equals the group position in the list and
        // the tab index.
        var rowIndex = 0

        for (group in tableData) {
            val type = group.positionType
            val typeName = type?.get("typeName")

            // Groups with no type map, no type name or no holdings are skipped and get neither a
            // tab nor a row.
            if (type == null || group.positionVO == null || group.positionVO!!.size <= 0 ||
                typeName == null
            ) {
                continue
            }

            tabTitles.add(typeName)

            // The group row is type 2, keyed by typeName, with one cell per column.
            val groupRow = DragableTableModel.RowModel().apply {
                setKey(typeName)
                setType(2)
                setValues(arrayOfNulls(columnCount))
                setColors(IntArray(columnCount))

                columnConfigs?.forEachIndexed { index, item ->
                    if (index == 0) {
                        // The first cell shows the name with the type's size, so typeName "Stocks"
                        // with size "5" gives "Stocks(5)".
                        values[0] = "$typeName(${type["size"]})"
                    } else {
                        val columnKey = item.key
                        if (type.containsKey(columnKey)) {
                            // 将需要格式化的数据转成显示格式
                            values[index] = PortfolioManagementHelper.formatValue(
                                type[item.key] ?: "",
                                item
                            )
                        } else {
                            // A single space fills any column that the type map lacks.
                            values[index] = " "
                        }
                    }
                    // Color comes from the raw value even when the cell shows only a space.
                    val color = PortfolioManagementHelper.getRedGreenColor(
                        type[item.key], item
                    )
                    colors[index] = color
                }
                textHeight = groupRowHeight
                this.textSize = this@ZuheChiCangPageFragment.textSize
                contentTextSize = groupTextSize
                fixGravity = Gravity.START or Gravity.CENTER_VERTICAL
                contentGravity = Gravity.END or Gravity.CENTER_VERTICAL
                contentColumnLeftPadding = rowPadding
                rowBackgroundColor = contentBgColor
                setExpandable(true)
                // Keeps the user's last open state for this type name across refreshes.
                setExpanded(isGroupExpanded(typeName))
                isShowCompleteDivider = true
            }

            val childRows = group.positionVO
            if (childRows != null) {
                for (j in childRows.indices) {
                    // Unchecked cast: each child is read as a string-to-string map.
                    val child = childRows[j] as Map<String?, String?>
                    val childRow = DragableTableModel.RowModel().apply {
                        setType(0)
                        // Child rows get one more cell than there are columns. The extra last cell
                        // holds thsCode in the secondary color.
                        values = arrayOfNulls<String>(1 + columnCount)
                        colors = IntArray(1 + columnCount)

                        val thsCode = child["thsCode"]
                        columnConfigs?.forEachIndexed { index, item ->
                            // 将需要格式化的数据转成显示格式
                            values[index] = PortfolioManagementHelper.formatValue(
                                child[item.key],
                                item
                            )
                            colors[index] = PortfolioManagementHelper.getRedGreenColor(
                                child[item.key], item
                            )
                        }

                        // Cash rows show their own typeName in the first cell and get no stock
                        // info.
                        if (group.isCashType()) {
                            values[0] = child["typeName"]
                        } else {
                            values[values.size - 1] = thsCode
                            colors[colors.size - 1] = secondaryTextColor

                            val stockInfo = EQBasicStockInfo().apply {
                                mStockName = child["stockName"]
                                mStockCode = child["thsCodeHq"]
                                mHexinCode = child["thsCode"]
                                mMarket = child["thsMarketCodeHq"]
                            }
                            // Same key format that onChildClickAction builds from group and child
                            // positions.
                            stockInfoMap["$rowIndex$j"] = stockInfo
                        }

                        setShowSubTitle(true)
                        subTitleTextSize = subRowPadding
                        textHeight = childRowHeight
                        this.textSize = childTextSize
                        contentTextSize = groupTextSize
                        fixGravity = Gravity.START or Gravity.CENTER_VERTICAL
                        contentGravity = Gravity.END or Gravity.CENTER_VERTICAL
                        contentColumnLeftPadding = rowPadding
                        rowBackgroundColor = contentBgColor
                        isShowCompleteDivider = true
                    }
                    groupRow.addChild(childRow)
                }
            }

            tableModel?.addRow(groupRow)
            rowIndex++
        }

        // tabNames still holds the previous titles here. When the group count changed, every group
        // is forced open and all saved states are dropped.
        if (tabTitles.size != tabNames.size) {
            tableModel?.rows?.forEach { it.isExpanded = true }
            expandedStates.clear()
        }

        // 获取最后一个分组
        tableModel?.rows?.getOrNull(tableModel?.rows?.lastIndex ?: -1)?.also { last ->
            if (last.isExpanded()) {
                //最后一个分组展开时
                val childCount = last.children.size
                // When the last group is expanded, its child rows count against the bottom spacer;
                // for example, 4 children at 144 px reduce it by 576 px.
                adjustBottomContainerHeight(childCount * childRowHeight)
            } else {
                //最后一个分组收起时
                adjustBottomContainerHeight(0)
            }
        }

        // Tabs come from the same filtered titles as the group rows.
        setupTabs(tabTitles)
        customDraggableTable.setData(tableModel)
        // Both listeners are set again after setData on every rebuild.
        customDraggableTable.getListView()?.setOnGroupCollapseListener(this@ZuheChiCangPageFragment)
        customDraggableTable.getListView()?.setOnGroupExpandListener(this@ZuheChiCangPageFragment)
        customDraggableTable.getAdapter()?.notifyDataSetChanged()
    }

    /**
     * Zeroes the completion counter and hides the progress dialog. logRequestState also reaches it
     * on every failure path.
     */
    override fun onRequestStart() {
        parseFinishCount = 0
        MiddlewareProxy.cancelProgressDialog()
    }

    /**
     * Creates the retry dialog once. Confirm shows progress and requests both the top view and
     * this page again; cancel hides progress and dismisses. If the dialog is already showing,
     * nothing more happens.
     */
    override fun onRequestSuccess() {
        if (dialog == null) {
            dialog = CustomDialog.createSimpleDialog(context,
                null,
                resources.getString(com.evtanix.ifind.android.R.string.zhgl_request_failed_dialog_content),
                resources.getString(com.evtanix.ifind.android.R.string.ifind_string_button_confirm),
                resources.getString(R.string.cacel),
                SkinManager.getInstance().getColor(com.evtanix.evmelin.R.color.common_main_text_color),
                SkinManager.getInstance().getColor(com.evtanix.evmelin.R.color.common_main_text_color),
                DialogInterface.OnClickListener { p1, p2 ->
                    MiddlewareProxy.showProgress()
                    chicangTop.request()
                    request()
                },
                DialogInterface.OnClickListener { p1, p2 ->
                    MiddlewareProxy.cancelProgressDialog()
                    dialog?.dismiss()
                },
                0)
        }
        if (dialog?.isShowing!!) {
            return
        }
        dialog?.show()
    }

    /**
     * The tracking id carries the portfolio id, and a null id is appended as the text "null".
     */
    override fun getCBASId(): String {
        return "zuheguanli_list_zuhedetail_chicang" + "_" + portfolioId
    }

    /**
     * The title is a marquee that repeats without limit (-1), and a TextView must be selected for
     * its marquee to scroll. Without a name the title stays empty.
     */
    override fun getTitleBarStruct(): TitleBarStruct {
        val titleBarStruct = TitleBarStruct()
        titleTextView = HxViewUtil.createTitleText(context, "") as TextView
        if (portfolioName != null) {
            titleTextView?.ellipsize = TextUtils.TruncateAt.MARQUEE
            titleTextView?.marqueeRepeatLimit = -1
            titleTextView?.isSelected = true
            titleTextView?.text = this.portfolioName
        }
        titleBarStruct.middleView = titleTextView
        return titleBarStruct
    }

    /**
     * Null or unsuccessful responses take the failure path. On success the completion is counted,
     * the list is cached and sorted into the table, and the first success starts the refresh loop.
     * A response without a list keeps the old table.
     */
    override fun onParseFinish(data: ChiCangResponseModel?) {
        if (data == null) {
            logRequestState()
            return
        }
        if (!data.requestSuccess()) {
            logRequestState()
            return
        }

        // Counts this completion. cancelProgressDialog is called on every second count.
        onRequestFail()
        val positionVOList = data.data?.positionVOList
        if (positionVOList != null) {
            positionList = positionVOList
            sortPositions(positionVOList)
        }

        // scheduleRefresh only builds the runnable, so the first post must follow here. The null
        // check keeps a second loop from starting.
        if (refreshRunnable == null) {
            scheduleRefresh()
            GlobalHandler.postDelayed(refreshRunnable, 15000L)
        }
    }

    /**
     * Stops the request and the refresh loop, then calls setBGColorRes on the title bar and colors
     * the status bar with title_area_bk.
     */
    override fun onBackground(type: Int) {
        super.onBackground(type)
        stopRequest()
        cancelScheduledRefresh()
        chicangTop.onBackground()
        val titleBar = AppProvider.getInstance()
            ?.getTitleBar(context) as TitleBar?

        if (titleBar != null) {
            titleBar.setBGColorRes(
                SkinManager.getInstance().getColor(com.evtanix.form.R.color.title_area_bk)
            )
        }
        val frameView =
            MiddlewareProxy.getStatusBarView(context)
        frameView?.setBackgroundColor(
            SkinManager.getInstance().getColor(com.evtanix.form.R.color.title_area_bk)
        )
    }

    override fun onContentViewCreated(view: View) {
        init(view)
    }

    /**
     * A request failure shares the same log-and-hide path as a bad response.
     */
    override fun onFailed(canToast: Boolean) {
        logRequestState()
    }

    /**
     * Colors the status bar and title bar with common_main. It requests only after setParam has
     * supplied both the portfolio id and the currency.
     */
    override fun onForeground(type: Int) {
        super.onForeground(type)
        val frameView = MiddlewareProxy.getStatusBarView(context)
        if (frameView != null) {
            frameView.setBackgroundColor(
                SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_main)
            )
        }
        val titleBar = AppProvider.getInstance()
            ?.getTitleBar(context) as TitleBar?
        titleBar?.setBGColorRes(SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_main))

        if (portfolioId != null && currency != null) {
            MiddlewareProxy.showProgress()
            request()
        }
        chicangTop.onForeground()
    }

    /** 分组折叠回调 */
    override fun onGroupCollapse(groupPosition: Int) {
        // Ignores positions outside the model. Otherwise it marks the row collapsed, saves the
        // state by key and syncs the tab and scroll. For the last group it gives the full height
        // back to the bottom spacer.
        val rows = tableModel?.rows ?: return
        if (groupPosition < rows.size) {
            val groupModel: DragableTableModel.RowModel? = rows[groupPosition]
            groupModel?.isExpanded = false
            setExpandedState(groupModel?.getKey(), false)
            syncTabToGroup(groupPosition)
            if (groupPosition == rows.size - 1) {
                adjustBottomContainerHeight(0)
            }
        }
    }

    /** 分组展开回调 */
    override fun onGroupExpand(groupPosition: Int) {
        // For the last group, the spacer shrinks by its child count times childRowHeight.
        val rows = tableModel?.rows ?: return
        if (groupPosition < rows.size) {
            val groupModel: DragableTableModel.RowModel? = rows[groupPosition]
            groupModel?.isExpanded = true
            setExpandedState(groupModel?.getKey(), true)
            syncTabToGroup(groupPosition)
            if (groupPosition == rows.size - 1) {
                adjustBottomContainerHeight((groupModel?.children?.size ?: 0) * childRowHeight)
            }
        }
    }

    /**
     * Stops work, detaches this listener from the top view and clears the table.
     */
    override fun onRemove() {
        super.onRemove()
        stopRequest()
        cancelScheduledRefresh()
        chicangTop.onRemove()
        chicangTop.setRequestStateListener(null);
        customDraggableTable.clearView()
    }

    /**
     * 请求完成计数，累计2次时调用 cancelProgressDialog 并重置计数
     */
    override fun onRequestFail() {
        // The counter reaches 2 after two completions. It then calls cancelProgressDialog and starts again
        // from 0.
        parseFinishCount++
        if (parseFinishCount == 2) {
            // onParseFinish calls this method on each successful parse, so any two calls from any
            // source hide the progress dialog.
            MiddlewareProxy.cancelProgressDialog()
            parseFinishCount = 0
        }
    }

    /**
     * Only valueType 256 carries the page arguments. It clears the table, reads portfolioId,
     * currency and portfolioName from a map value, and passes the param to the top view.
     */
    override fun setParam(param: EQParam?) {
        super.setParam(param)
        if (param == null) {
            return
        }
        if (param.valueType == 256) {
            customDraggableTable.clearView()
            if (param.value is Map<*, *>) {
                val paramMap = param.value as Map<*, *>
                // A missing key gives null, and a non-string value under these keys throws
                // ClassCastException.
                this.portfolioId = paramMap["portfolioId"] as String?
                this.currency = paramMap["currency"] as String?
                this.portfolioName = paramMap["portfolioName"] as String?
            }
            chicangTop.parseRuntimeParam(param)
        }
    }

    /**
     * This layout must contain every view id that init looks up.
     */
    override fun getLayoutResId(): Int {
        return com.evtanix.ifind.android.R.layout.page_zhgl_chicang
    }
}
