/*
 * Shows one portfolio's positions as an expandable, sortable table grouped by position type, with
 * a tab strip kept in step with the groups. setParam supplies the portfolio id, currency and name.
 * onForeground then sends a request, and its parsed result flows through onParseFinish,
 * sortPositionLists and rebuildTable into the table model, the tabs and the bottom filler. After
 * the first good response, a runnable re-requests every 15 seconds until the page goes to the
 * background or is removed. Tab choice, scrolling and group expand or collapse update one another
 * through selectedTabIndex, selectedTabName and groupExpandState, which all survive rebuilds.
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
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.table.dragabletable.CustomDraggableExpandableTable
import com.evtanix.hexinuilib.component.table.model.DragableTableModel
import com.evtanix.hexinuilib.component.table.model.DragableTableModel.RowModel
import com.evtanix.hexinuilib.util.HxViewUtil
import com.evtanix.hexinuilib.widget.title.TitleBar
import com.evtanix.ifind.AbstractPage
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.dialog.CustomDialog
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.param.EQRunTimeParam
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.ifind.tool.log.Log
import com.evtanix.ifind.tool.util.ScreenUtils
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.request.BaseRequest
import com.evtanix.request.GsonBaseRequestImp
import com.evtanix.request.ctrl.RequestConfig
import com.evtanix.request.model.HttpRequestModel
import com.fennevex.R
import com.qmuiteam.qmui.widget.QMUITabSegment
import java.math.BigDecimal
import java.util.Collections
import kotlin.math.max
import com.evtanix.form.R as FormR
import com.evtanix.evmelin.R as LoginR
import com.evtanix.ifind.android.R as IfindR

/**
 * The page is the parse listener for its own position request and the expand and collapse listener
 * of the table's list. init also sets it as the top view's RequestStateListener, so the four
 * request-state callbacks below can be driven from that view.
 */
class ZuheChiCangPage : AbstractPage(), BaseRequest.IOnParseFinishListener<ChiCangResponseModel>,ExpandableListView.OnGroupExpandListener,
    ExpandableListView.OnGroupCollapseListener,RequestStateListener {

    /**
     * Created on the first request and reused afterwards; request() stops any call still in flight
     * before it starts the next one.
     */
    private var request: GsonBaseRequestImp? = null
    private lateinit var chicangTop: ZuheChiCangTopView
    /**
     * Built lazily on the first onRequestSuccess call and kept, so the same dialog instance is
     * shown each time.
     */
    private var errorDialog: CustomDialog? = null

    /**
     * Reused across rebuilds: rebuildTable clears its rows and refills them, and the expand and
     * collapse callbacks read those rows by group position.
     */
    private var tableModel: DragableTableModel? = null

    /**
     * Non-null only while the 15-second refresh loop is scheduled. onParseFinish starts the loop
     * only when this is null, and cancelRefresh resets it so the next successful response starts a
     * fresh loop.
     */
    private var refreshRunnable: Runnable? = null

    private var lastFirstVisibleItem = 0

    /**
     * Column definitions loaded once in init; rebuildTable returns without building anything when
     * this is null or empty.
     */
    private var columnConfigs: List<TableConfigItemModel>? = null
    private var secondaryColumnConfigs: List<TableConfigItemModel>? = null
    private var portfolioName: String? = null
    /**
     * Last non-empty position list from the server. An empty response leaves it unchanged, and
     * header clicks re-sort and re-render this list without a new request.
     */
    private var chiCangList: List<ChiCangListModel>? = null

    //=============== 列表合成基础数据 ===============
    private var headerHeight = 0
    /**
     * These sizes and colors are read once in init and applied to every header, group and child
     * row on each rebuild.
     */
    private var segmentHeight = 0
    private var headerPaddingPx = 0
    /**
     * Height of one child row. It is also multiplied by the last group's child count to size the
     * bottom filler while that group is expanded.
     */
    private var childRowHeight = 0
    private var rowPaddingPx = 0
    private var rowTextSize = 0f
    private var childTextSize = 0f
    private var childTextPadding = 0f
    private var cellPadding = 0f
    private var secondaryTextColor = 0
    private var contentBgColor = 0
    /** 记录请求成功的次数，累计两次后清零 */
    private var requestDoneCount = 0

    //================ 控件初始化 ====================
    private lateinit var customDraggableTable: CustomDraggableExpandableTable
    /**
     * Holds one tab per group in the same order, so a tab index is also a group position in the
     * list.
     */
    private lateinit var tabSegment: QMUITabSegment
    private var titleTextView: TextView? = null
    private lateinit var flHeaderContainer: FrameLayout
    /**
     * Filler view below the list; only updateBottomHeight sets its height.
     */
    private lateinit var llBottomContainer: LinearLayout

    //================ Tab 状态 ====================
    private var selectedTabIndex: Int = 0
    /**
     * Kept by name so setupTabs can restore the selection after a rebuild, because a type that is
     * added or removed shifts the indexes.
     */
    private var selectedTabName: String = ""
    private var tabNames: List<String> = mutableListOf()
    /**
     * Content-area height in pixels, computed on the first updateBottomHeight call; 0 means it has
     * not been computed yet.
     */
    private var cachedContentHeight: Int = 0
    private var autoExpandOnEmpty: Boolean = true

    //================ 从 param 获取的数据 ============
    private var portfolioId: String? = null
    /**
     * Sent as reportType in the request. onForeground requests only when both this and portfolioId
     * are set.
     */
    private var currency: String? = null

    //================ 子数据格式 ====================
    private val stockInfoMap: MutableMap<String, EQBasicStockInfo> = mutableMapOf()

    //================ Group 展开状态记录 ====================
    private val groupExpandState: MutableMap<String, Boolean> = mutableMapOf()


    /**
     * Switches the frame and the title bar to the main color while the page is visible. It starts
     * a request with the progress indicator only after setParam has supplied both a portfolio id
     * and a currency.
     */
    public override fun onForeground(enterType: Int) {
        super.onForeground(enterType)
        //修改背景色
        val frameView = MiddlewareProxy.getFrameView(context)
        if (frameView != null) {
            frameView.setBackgroundColor(SkinManager.getInstance().getColor(FormR.color.common_main))
        }
        //修改标题栏背景色
        val titleBar = AppProvider.getTitleBar(context) as TitleBar?
        if (titleBar != null) {
            titleBar.setBGColorRes(SkinManager.getInstance().getColor(FormR.color.common_main))
        }

        if (portfolioId != null && currency != null) {
            MiddlewareProxy.showProgress()
            request()
        }

        chicangTop.onForeground()
    }

    /**
     * Stops the in-flight request and the refresh loop so that no response or timer updates the
     * hidden page. It then restores the title-area color that onForeground replaced.
     */
    public override fun onBackground(exitType: Int) {
        super.onBackground(exitType)
        stopRequest()
        cancelRefresh()

        chicangTop.onBackground()

        //恢复标题栏背景色
        val titleBar = AppProvider.getTitleBar(context) as TitleBar?
        if (titleBar != null) {
            titleBar.setBGColorRes(SkinManager.getInstance().getColor(FormR.color.title_area_bk))
        }
        //恢复背景色
        val frameView = MiddlewareProxy.getFrameView(context)
        if (frameView != null) {
            frameView.setBackgroundColor(SkinManager.getInstance().getColor(FormR.color.title_area_bk))
        }
    }

    /**
     * Besides stopping the request and the refresh loop, this detaches the page as the top view's
     * listener and clears the table.
     */
    public override fun onRemove() {
        super.onRemove()
        stopRequest()
        cancelRefresh()

        chicangTop.onRemove()
        chicangTop.setRequestStateListener(null)

        customDraggableTable.clearView()
    }

    /**
     * Resets the completion counter and hides the progress dialog. fallbackToLocal also goes
     * through here, so a failed or offline request ends the progress indicator too.
     */
    override fun onRequestStart() {
        requestDoneCount = 0
        MiddlewareProxy.cancelProgressDialog()
    }

    /**
     * A failure reported through this callback is handled like a local one: it is logged, the
     * counter is reset and progress is hidden.
     */
    override fun onFailed(canToast: Boolean) {
        fallbackToLocal()
    }

    /**
     * Builds a confirm/cancel dialog once. Confirm shows progress and re-runs both the top view's
     * request and this page's request; cancel hides the progress dialog and dismisses the dialog.
     */
    override fun onRequestSuccess() {
        if (errorDialog == null) {
            errorDialog = CustomDialog.createSimpleDialog(
                context,
                null,
                resources.getString(IfindR.string.zhgl_request_failed_dialog_content),
                resources.getString(IfindR.string.ifind_string_button_confirm),
                resources.getString(R.string.cacel),
                SkinManager.getInstance().getColor(LoginR.color.common_main_text_color),
                SkinManager.getInstance().getColor(LoginR.color.common_main_text_color),
                DialogInterface.OnClickListener{ _,_->
                    MiddlewareProxy.showProgress()
                    chicangTop.request()
                    request()
                },
                DialogInterface.OnClickListener{ _,_->
                    MiddlewareProxy.cancelProgressDialog()
                    errorDialog?.dismiss()
                }, 0)
        }

        // Skips show() when the dialog is already on screen, so repeated calls do not stack it.
        if (errorDialog?.isShowing()!!) return

        errorDialog?.show()
    }

    /**
     * Counts completed requests, and only the second call hides the progress dialog and resets the
     * counter. onParseFinish calls it for this page; the top view can call it for its own request.
     * For example, if the top view finishes first the count becomes 1 and progress stays visible;
     * this page's parse then makes it 2 and hides it.
     */
    override fun onRequestFail() {
        if (++requestDoneCount == 2) {
            MiddlewareProxy.cancelProgressDialog()
            requestDoneCount = 0
        }
    }

    /**
     * 请求或解析失败时记录日志，并重置请求状态
     */
    private fun fallbackToLocal() {
        // Writes an error log tagged with the portfolio id, then reuses onRequestStart to reset
        // the completion counter and hide the progress dialog.
        Log.errorLocal("zhgl_request_log",
            "portfolio_position_chicang_list: portfolioId = $portfolioId",true)

        onRequestStart()
    }

    /**
     * A null body, or a response whose requestSuccess() is false, goes to fallbackToLocal.
     * Otherwise the completion is counted, and the list is re-sorted and rendered only when it is
     * non-empty.
     */
    override fun onParseFinish(data: ChiCangResponseModel?) {
        data ?: run {
            fallbackToLocal()
            return
        }
        if (!data.requestSuccess()) {
            fallbackToLocal()
            return
        }
        // Counts this page's success toward the two-completion rule that hides the progress
        // dialog.
        onRequestFail()
        // A missing or empty list keeps the previous chiCangList and table on screen.
        if (data.data?.positionVOList != null && data.data!!.positionVOList!!.isNotEmpty()) {
            chiCangList = data.data?.positionVOList
            sortPositionLists(chiCangList!!)
        }
        // 刷新数据
        if (refreshRunnable == null){
            scheduleRefresh()
            GlobalHandler.postDelayed(refreshRunnable, 15_000L)
        }
    }

    override fun getCBASId(): String {
        // Includes the portfolio id, so each portfolio's position page reports under its own id.
        return "zuheguanli_list_zuhedetail_chicang_$portfolioId"
    }

    override fun setParam(param: EQParam?) {
        super.setParam(param)
        // Only value type 256 is read here; any other param leaves the fields and the table
        // untouched after the base class handles it.
        if (param != null && param.valueType == 256) {
            // Empties the table before the new ids are read; rows reappear only once the next
            // response is rendered.
            customDraggableTable.clearView()
            if (param.value is Map<*, *>) {
                // A missing key leaves the field null, which stops onForeground from requesting.
                portfolioId= (param.value as Map<*, *>)["portfolioId"] as String?
                currency = (param.value as Map<*, *>)["currency"] as String?
                portfolioName = (param.value as Map<*, *>)["portfolioName"] as String?
            }

            // The same param is passed on for the top view to read its own values.
            chicangTop.parseRuntimeParam(param)
        }
    }

    override fun getLayoutResId(): Int {
        return IfindR.layout.page_zhgl_chicang
    }

    override fun onContentViewCreated(contentView: View) {
        init(contentView)
    }

    private fun init(view: View) {
        // 绑定控件
        tabSegment = view.findViewById(IfindR.id.qmui_tab_segment)
        // init runs from onContentViewCreated. It binds the views, configures the table, wires the
        // child-click, scroll and header-sort handlers, reads sizes and colors, and loads the
        // column definitions.
        chicangTop = view.findViewById(IfindR.id.chicang_top)
        flHeaderContainer = view.findViewById(IfindR.id.fl_header_container)
        llBottomContainer = view.findViewById(FormR.id.ll_bottom_container)
        customDraggableTable = view.findViewById(IfindR.id.customDraggableTable)
        customDraggableTable.setColumnWidth(
            resources.getDimensionPixelSize(R.dimen.DP_76),
            resources.getDimensionPixelSize(R.dimen.DP_89)
        )
        customDraggableTable.setFixCount(1)
        customDraggableTable.setShowHeaderRightArrow(true)
        customDraggableTable.setKeepScrollX(true)
        customDraggableTable.adapter?.setCacheViews(true)

        // 子项点击事件处理
        customDraggableTable.listView?.setOnChildClickListener { _, _, groupPosition, childPosition, _ ->
            val data =
                stockInfoMap[groupPosition.toString() + "" + childPosition]
            // Only non-cash rows have an entry, keyed by group and child index exactly as
            // rebuildTable stored them. Clicking a cash row finds nothing but is still consumed.
            if (data != null) {
                // Reports the click as a 1-based position: group 0, child 2 gives "1-3".
                MiddlewareProxy.sendCbasJumpWithStock(
                    "" + (groupPosition + 1) + "-" + (childPosition + 1),
                    5233,
                    data,
                    true
                )
                // Opens frame 5233 for the stock and replaces the current frame, as set by
                // setReplaceOld(true).
                val eqGotoParam: EQRunTimeParam = EQGotoParam(1, data)
                eqGotoParam.resetDefaults()

                val frameAction = EQGotoFrameAction(
                    1, 5233, false
                )
                frameAction.setParam(eqGotoParam)
                frameAction.setReplaceOld(true)
                MiddlewareProxy.openFrameWithStock(frameAction)
            }

            // Returning true marks the click as handled for every child row, whether or not a
            // stock was found.
            return@setOnChildClickListener true
        }

        // 滚动监听
        customDraggableTable.listView?.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {}

            override fun onScroll(
                view: AbsListView?,
                firstVisibleItem: Int,
                visibleItemCount: Int,
                totalItemCount: Int
            ) {
                // Maps the first visible flat position to its group through the packed position
                // and moves the tab when the group differs. selectedTabIndex is updated before
                // selectTab, so the tab listener sees an equal index and does not scroll the list
                // back.
                if (firstVisibleItem != lastFirstVisibleItem) {
                    val listView = customDraggableTable.listView!!
                    val packedPosition = listView.getExpandableListPosition(firstVisibleItem)
                    val newGroupPosition = ExpandableListView.getPackedPositionGroup(packedPosition)
                    if (newGroupPosition != selectedTabIndex) {
                        selectedTabIndex = newGroupPosition
                        // Guards the name lookup when the group position is beyond the current tab
                        // list.
                        if (selectedTabIndex < tabNames.size) {
                            selectedTabName = tabNames[selectedTabIndex]
                        }
                        tabSegment.selectTab(selectedTabIndex)
                        tabSegment.notifyDataChanged()
                    }
                }
            }
        })

        // Marks the stored sort column on the header. That id lives in the companion object, so it
        // carries over from an earlier instance of the page.
        customDraggableTable.header?.setSortId(currentSortId)

        // 排序逻辑处理
        customDraggableTable.header?.setOnClickFunctionListener { index, sortId, sortOrder ->
            currentSortId = sortId
            currentSortOrder = sortOrder

            // 1.排序数据
            if (chiCangList != null)
                // Re-sorts the cached list with the new column and order and re-renders it through
                // rebuildTable. Without cached data, only the stored sort state changes.
                sortPositionLists(chiCangList!!)

            //2,排序cbas
            when (sortOrder){
                // Maps the header's order code to a report suffix: 1 is ascending, 0 is descending
                // and DEFAULT_SORT_ORDER (2) is the default order. Any other code keeps the
                // previous suffix.
                1->{
                    sortOrderName = "asc"
                }
                0->{
                    sortOrderName = "desc"
                }
                DEFAULT_SORT_ORDER->{
                    sortOrderName = "moren" //默认排序
                }
            }

            // Reports once, for the first column whose sortId matches: a burry point "x" with
            // order 0 sends "x.desc". The labelled return leaves the whole handler, not only the
            // forEach.
            columnConfigs?.forEach { ts ->
                if(ts.sortId == sortId) {
                    MiddlewareProxy.sendCbasJump(ts.burryPoint + "." + sortOrderName,-1)
                    return@setOnClickFunctionListener
                }
            }
        }

        // Moves the header out of the table into flHeaderContainer, but only when it has a
        // ViewGroup parent to detach from. Adding a view that still has a parent throws
        // IllegalStateException.
        if (customDraggableTable.header?.parent is ViewGroup) {
            (customDraggableTable.header?.parent as ViewGroup).removeView(customDraggableTable.header)
            flHeaderContainer.addView(customDraggableTable.header)
        }

        // 初始化数据
        headerPaddingPx = context.resources.getDimensionPixelSize(R.dimen.DP_16)
        rowTextSize = context.resources.getDimension(R.dimen.DP_14)
        childTextSize = context.resources.getDimension(R.dimen.DP_18)
        childTextPadding = context.resources.getDimension(R.dimen.DP_16)
        cellPadding = context.resources.getDimension(R.dimen.DP_12)
        secondaryTextColor = SkinManager.getInstance().getColor(FormR.color.common_second_text_color)
        contentBgColor = SkinManager.getInstance().getColor(FormR.color.common_content_bg)
        headerHeight = context.resources.getDimensionPixelSize(R.dimen.DP_36)
        segmentHeight = context.resources.getDimensionPixelSize(R.dimen.DP_40)
        childRowHeight = context.resources.getDimensionPixelSize(R.dimen.DP_48)
        rowPaddingPx = context.resources.getDimensionPixelSize(R.dimen.DP_12)
        // Sizes the filler as if no group were expanded; the first rebuild then applies the real
        // offset.
        updateBottomHeight(0)

        //获取持仓表格表头数据
        columnConfigs = ZhglModuleManager.getInstance().getChicangTableHeader()
        //获取持仓表格二级分组数据
        secondaryColumnConfigs = ZhglModuleManager.getInstance().getChicangTableGroup()

        // Registers this page for the top view's request-state calls; onRemove clears this
        // registration.
        chicangTop.setRequestStateListener(this)
    }


    /**
     * Saves the expanded state under the group key so it survives rebuilds, and moves the tab to
     * this group. When this is the last group, the filler shrinks by its child rows: 3 children at
     * 144 px give an offset of 432 px.
     */
    override fun onGroupExpand(groupPosition: Int) {
        val dataList = tableModel?.rows
        if (dataList != null && groupPosition < dataList.size) {
            val row = dataList[groupPosition]
            row.isExpanded = true
            saveExpandState(row.key, true)
            syncTabToGroup(groupPosition)
            if (groupPosition == dataList.size - 1) {
                updateBottomHeight(childRowHeight * row.children.size)
            }
        }
    }

    /**
     * Mirror of onGroupExpand; collapsing the last group sets the filler offset back to 0.
     */
    override fun onGroupCollapse(groupPosition: Int) {
        val dataList = tableModel?.rows
        if (dataList != null && groupPosition < dataList.size) {
            val row = dataList[groupPosition]
            row.isExpanded = false
            saveExpandState(row.key, false)
            syncTabToGroup(groupPosition)
            if (groupPosition == dataList.size - 1) {
                updateBottomHeight(0)
            }
        }
    }

    /**
     * 比较函数
     */
    private fun compareNumericValues(
        o1: Map<String, String>,
        o2: Map<String, String>,
        sortOrder: Int,
        sortId: String
    ): Int {
        // Orders two rows by the decimal value under sortId. Orders 0 and DEFAULT_SORT_ORDER sort
        // descending, so "5.2" comes before "-1.3"; order 1 sorts ascending, and any other order
        // compares as equal. A missing or non-numeric value makes the BigDecimal constructor
        // throw.
        val first = BigDecimal(o1[sortId])
        val second = BigDecimal(o2[sortId])
        when (sortOrder) {
            0, DEFAULT_SORT_ORDER -> return second.compareTo(first) //降序排列
            1 -> return first.compareTo(second)
        }
        return 0
    }

    private fun compareStringValues(
        o1: Map<String, String>?,
        o2: Map<String, String>?,
        sortOrder: Int,
        sortId: String
    ): Int {
        // Rows where either map or either value is missing compare as equal, so the stable
        // Collections.sort keeps them in their existing relative order.
        if (o1 == null || o2 == null || o1[sortId] == null || o2[sortId] == null)
            return 0
        // Plain lexicographic String.compareTo: 0 sorts descending and 1 ascending. The default
        // order never reaches this method, because sortPositionLists sends it to the numeric
        // comparison.
        when (sortOrder) {
            0 -> return o2[sortId]!!.compareTo(o1[sortId]!!)
            1 -> return o1[sortId]!!.compareTo(o2[sortId]!!)
        }
        return 0
    }

    /**
     * 按持仓类型名称重建 Tab，并按名称恢复选中项
     */
    private fun setupTabs(labels: MutableList<String>) {
        // 同步Tab名称缓存
        tabNames = labels
        // Tab布局
        tabSegment.reset()
        // setupTabs rebuilds the strip from the group labels, one tab per group in table order.
        // Each tab is passed two skin colors and the DP_14 padding.
        val textPadding = context.resources.getDimensionPixelSize(R.dimen.DP_14)
        for (label in labels) {
            val tab = QMUITabSegment.Tab(label)
            tab.U(
                SkinManager.getInstance().getColor(LoginR.color.common_main_text_color),
                SkinManager.getInstance().getColor(FormR.color.common_main)
            )
            tab.V(textPadding)
            tab.P(textPadding)
            tabSegment.addTab(tab)
        }

        // 恢复选中位置（按名称查找）
        val restoredIndex = labels.indexOf(selectedTabName)
        // Restores the previous selection by label. With old labels [A, B, C] and B selected, new
        // labels [B, C] give index 0; a label that has disappeared falls back to the first tab.
        selectedTabIndex = if (restoredIndex >= 0) restoredIndex else 0
        selectedTabName = labels[selectedTabIndex]

        // Tab 切换回调
        tabSegment.clearOnTabSelectedListeners()
        // Old listeners are removed before the restored tab is selected, and the new listener is
        // added only afterwards. Each earlier listener holds its own label list.
        tabSegment.selectTab(selectedTabIndex)
        tabSegment.setIndicatorWidthAdjustContent(true)
        tabSegment.notifyDataChanged()

        tabSegment.addOnTabSelectedListener(object : QMUITabSegment.OnTabSelectedListener {
            override fun onTabSelected(index: Int) {
                // Ignores a tab that already matches selectedTabIndex, which happens when
                // scrolling or a group toggle moved the tab. Otherwise it records the choice, then
                // expands and scrolls to that group.
                if (selectedTabIndex == index) {
                    return
                }
                selectedTabIndex = index
                selectedTabName = labels[index]
                expandGroupAndScroll(index)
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
     * 构建表格模型
     */
    private fun rebuildTable(chiCangList: List<ChiCangListModel>) {
        // rebuildTable renders the list into the table model: a header row from columnConfigs,
        // then one group row per position type with its positions as children. It also refills
        // stockInfoMap, resets expand state when the group count changes, sizes the bottom filler,
        // rebuilds the tabs and hands the model to the table.
        if (tableModel == null) {
            tableModel = DragableTableModel()
        }
        val tableModel = requireNotNull(tableModel)
        tableModel.leftPadding = headerPaddingPx
        tableModel.rightPadding = headerPaddingPx
        tableModel.isShowFloatHeader = true

        // 构建表头
        val columnCount = if (columnConfigs != null) columnConfigs!!.size else 0
        // With no column definitions the method returns early, and the previous rows stay in the
        // model.
        if (columnCount == 0) {
            Log.i(TAG, "updateData(), columns==0")
            return
        }
        val headerRow = RowModel()
        // The header arrays are sized to the column count and filled with the column names, the
        // secondary text color and the sort ids.
        headerRow.setValues(arrayOfNulls(columnCount))
        headerRow.setColors(IntArray(columnCount))
        headerRow.setSortIds(arrayOfNulls(columnCount))
        columnConfigs?.let {
            for ((index, column) in it.withIndex()) {
                headerRow.getValues()[index] = column.name
                headerRow.getColors()[index] = secondaryTextColor
                headerRow.getSortIds()[index] = column.sortId
            }
        }
        headerRow.let {
            it.setHeight(headerHeight)
            it.setMinHeight(headerHeight)
            it.setTextSize(rowTextSize)
            it.setFirstColumnGravity(Gravity.START or Gravity.CENTER_VERTICAL)
            it.setOtherColumnGravity(Gravity.END or Gravity.CENTER_VERTICAL)
            it.setColumnPadding(rowPaddingPx)
            it.setBackgroundColor(contentBgColor)
            it.setShowDivider(true)
        }
        tableModel.headerRow = headerRow
        // Both are cleared before refilling, so click lookups and rows reflect only this list.
        stockInfoMap.clear()
        tableModel.rows?.clear()

        val dataTypeLables = mutableListOf<String>()

        // 已加入表格的分组序号，与列表中的 group 位置一致
        var chiCangGroupIndex = 0
        // chiCangGroupIndex counts only groups that are actually added, so skipped types do not
        // shift the stockInfoMap keys away from the list's group positions.
        for (item in chiCangList) {
            // 构建数据
            var label: String? = null
            if (item.positionType != null) {
                label = item.positionType?.get("typeName")
            }
            // A type with no positions, or with no typeName, gets no group and no tab.
            if (item.positionVO == null || item.positionVO!!.isEmpty() || label == null) continue
            dataTypeLables.add(label)

            val categoryGroupRow = RowModel()
            // The label is also the key used by groupExpandState, so saved expand state follows
            // the type name even when its group moves.
            categoryGroupRow.setKey(label)
            categoryGroupRow.rowType = 2
            categoryGroupRow.setValues(arrayOfNulls(columnCount))
            categoryGroupRow.setColors(IntArray(columnCount))
            columnConfigs?.let {
                for ((columnIndex, column) in it.withIndex()) {
                    // The first column shows the label with the type's size, so label "A" with
                    // size "3" gives "A(3)". Other columns show the formatted value under the
                    // column key, or a single space when the key is absent.
                    if (columnIndex == 0) {
                        val summary = item.positionType!!["size"] // 该类型的总数
                        categoryGroupRow.getValues()[0] = "$label($summary)"
                    } else if (item.positionType!!.containsKey(column.key)) {
                        categoryGroupRow.getValues()[columnIndex] = PortfolioManagementHelper.formatValue(item.positionType!!.get(column.key) ?: "",column)
                    } else
                        categoryGroupRow.getValues()[columnIndex] = " "

                    // The color is taken from the raw value for every column, including the first;
                    // it receives null when the type map lacks the key.
                    categoryGroupRow.getColors()[columnIndex] = PortfolioManagementHelper.getRedGreenColor(item.positionType!!.get(column.key),column)
                }
            }

            categoryGroupRow.let {
                it.setHeight(segmentHeight)
                it.setTextSize(rowTextSize)
                it.setValueTextSize(childTextSize)
                it.setFirstColumnGravity(Gravity.START or Gravity.CENTER_VERTICAL)
                it.setOtherColumnGravity(Gravity.END or Gravity.CENTER_VERTICAL)
                it.setColumnPadding(rowPaddingPx)
                it.setBackgroundColor(contentBgColor)
                it.setExpandable(true)
                // Restores the saved state, defaulting to expanded for a type not seen before.
                it.isExpanded = isGroupExpanded(label)
                it.setShowDivider(true)
            }
            item.positionVO?.let {
                for ((childIndex, positionMap) in it.withIndex()) {
                    val childRow = RowModel()
                    childRow.rowType = 0
                    val thsCode = positionMap["thsCode"]
                    // One slot beyond the columns holds the thsCode for non-cash rows, shown as
                    // the row's extra value.
                    childRow.setValues(arrayOfNulls(columnCount + 1))
                    childRow.setColors(IntArray(columnCount + 1))
                    columnConfigs?.let {
                        for ((targetIndex, column) in it.withIndex()) {
                            childRow.getValues()[targetIndex] =  PortfolioManagementHelper.formatValue(positionMap[column.key],column)
                            childRow.getColors()[targetIndex] = PortfolioManagementHelper.getRedGreenColor(positionMap[column.key],column)
                        }
                    }
                    // Cash rows replace the first column with the type name and get no
                    // stockInfoMap entry, so clicking them opens nothing.
                    if (item.isCashType) {
                        // 现金持仓第一列显示类型名称
                        childRow.getValues()[0] = positionMap["typeName"]
                    } else {
                        // 非现金持仓记录股票信息，用于点击跳转
                        childRow.getValues()[columnCount] = thsCode
                        childRow.getColors()[columnCount] = secondaryTextColor

                        val basicStockInfo = EQBasicStockInfo()
                        basicStockInfo.mStockName = positionMap["stockName"]

                        basicStockInfo.mStockCode = positionMap["thsCodeHq"]

                        basicStockInfo.mHexinCode = positionMap["thsCode"]

                        basicStockInfo.mMarket = positionMap["thsMarketCodeHq"]

                        // The key is the group index followed by the child index as text: group 0,
                        // child 3 gives "03", matching the lookup in the child-click handler.
                        stockInfoMap[chiCangGroupIndex.toString() + "" + childIndex] = basicStockInfo
                    }
                    childRow.setShowExtraValue(true)
                    childRow.setExtraTextSize(cellPadding)

                    childRow.setHeight(childRowHeight)
                    childRow.setTextSize(childTextPadding)
                    childRow.setValueTextSize(childTextSize)
                    childRow.setFirstColumnGravity(Gravity.START or Gravity.CENTER_VERTICAL)
                    childRow.setOtherColumnGravity(Gravity.END or Gravity.CENTER_VERTICAL)
                    childRow.setColumnPadding(rowPaddingPx)
                    childRow.setBackgroundColor(contentBgColor)
                    childRow.setShowDivider(true)
                    categoryGroupRow.addChild(childRow)
                }
            }

            tableModel.addRow(categoryGroupRow)
            chiCangGroupIndex++
        }

        // 如果 Tab 分组数量变化（类型可能新增或移除），重置展开状态List
        if (dataTypeLables.size != tabNames.size) {
            // tabNames still holds the previous labels here, because setupTabs runs later. A
            // changed group count, such as 3 old tabs and 4 new groups, expands every group and
            // drops all saved states. On the first build tabNames is empty, so any non-empty
            // result takes this path.
            tableModel.rows?.let {
                for (r in it) r.isExpanded = true
            }
            groupExpandState.clear()
        }

        // 底部高度：最后一组展开时显示该组行数，折叠时只显示组行本身
        val rows = tableModel.rows
        val lastGroup =
            if (rows == null || rows.isEmpty()) null else rows[rows.size - 1]
        // Applies the same rule as the expand and collapse callbacks, so the filler matches the
        // last group's state right after the rebuild.
        if (lastGroup != null) {
            if (lastGroup.isExpanded) {
                updateBottomHeight(
                    childRowHeight * lastGroup.children.size
                )
            } else {
                updateBottomHeight(0)
            }
        }

        // 展示列表
        setupTabs(dataTypeLables)
        // Tabs are rebuilt before the model is set, and the group listeners are attached again
        // after setData on every rebuild.
        customDraggableTable.setData(tableModel)
        customDraggableTable.listView?.setOnGroupCollapseListener(this)
        customDraggableTable.listView?.setOnGroupExpandListener(this)
        customDraggableTable.adapter?.notifyDataSetChanged()
    }


    //====================状态记录=========================
    /**
     * 根据 Tab Index 滚动到对应 Group
     */
    private fun expandGroupAndScroll(groupIndex: Int) {
        // Expanding triggers onGroupExpand, which saves the state and syncs the tab. The scroll
        // then uses the adapter's cached group view, so nothing scrolls if that view is not
        // cached.
        if (customDraggableTable.listView != null) {
            customDraggableTable.listView!!.expandGroup(groupIndex)
            customDraggableTable.adapter?.getCachedView(groupIndex)?.let {
                // 滚动到 Group 顶部
                customDraggableTable.listView!!.scrollTo(0, it.top)
            }
        }
    }

    /**
     * 同步 Tab 选中状态（组展开/折叠时调用）
     */
    private fun syncTabToGroup(groupIndex: Int) {
        // Scrolls to the cached group view's top and assumes the adapter is present.
        // selectedTabIndex is updated before selectTab, so the tab listener returns early instead
        // of calling expandGroupAndScroll again.
        customDraggableTable.adapter!!.getCachedView(groupIndex)?.let {
            val listView = customDraggableTable.listView
            listView?.scrollTo(0, it.top)
        }

        if (groupIndex != selectedTabIndex) {
            selectedTabIndex = groupIndex
            if (selectedTabIndex < tabNames.size) {
                selectedTabName = tabNames[selectedTabIndex]
            }
            tabSegment.selectTab(selectedTabIndex)
            tabSegment.notifyDataChanged()
        }
    }

    /**
     * 判断 Group 是否展开（默认展开）
     */
    private fun isGroupExpanded(groupKey: String): Boolean {
        // Types with no saved entry count as expanded, so new types, and all types after a reset,
        // open by default.
        return if (groupExpandState.containsKey(groupKey))
            groupExpandState[groupKey]!!  // 已有记录，返回记录值
        else
            true  // 默认展开
    }

    /**
     * 保存 Group 展开状态
     */
    private fun saveExpandState(groupKey: String?, expanded: Boolean) {
        // A null key is ignored rather than stored.
        groupKey ?: return  // key 为 null 时跳过保存
        groupExpandState[groupKey] = expanded
    }

    /**
     * 调整底部高度以填满屏幕
     */
    private fun updateBottomHeight(offset: Int) {
        // The content height is computed once as the decor view height minus two 44 dp bars, then
        // reused for every later call.
        if (cachedContentHeight == 0) {
            // 缓存内容区高度：屏幕高度减去两段固定高度
            val btnBarHeight = context.resources.getDimensionPixelSize(R.dimen.DP_44)
            val titleBarHeight = context.resources.getDimensionPixelSize(R.dimen.DP_44)
            cachedContentHeight = ScreenUtils.getDecorViewHeight(
                MiddlewareProxy.getCurrentActivity2(), false
            ) - btnBarHeight - titleBarHeight
        }

        val contentHeight = cachedContentHeight
        // With a content height of 1800 px, header 108, segment 120 and offset 432, the filler is
        // 1140 px. The max keeps it at 40 dp or more when the offset exceeds the remaining space.
        val bottomHeight = contentHeight - headerHeight - segmentHeight - offset
        val minHeight = context.resources.getDimensionPixelSize(R.dimen.DP_40)
        llBottomContainer.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            max(bottomHeight, minHeight)
        )
    }

    /**
     * 网络请求
     */
    private fun request() {
        // When offline, no request is sent: fallbackToLocal logs the failure and ends the progress
        // indicator. Otherwise userId, portfolioId and the currency (as reportType) are posted
        // with a 20-second timeout and the login cookie.
        if (!MiddlewareProxy.checkNetworkAvailable(context)){
            fallbackToLocal()
            return
        }

        // 构建HttpRequestModel
        val model = HttpRequestModel()
        val urlStr =
            MiddlewareProxy.resolveServerUrl("portfolio_position")
        val param: MutableMap<String, String?> = HashMap()
        param["userId"] = MiddlewareProxy.getUserId()
        param["portfolioId"] = portfolioId
        param["reportType"] = currency
        model.setUrlStr(urlStr)
        model.setPostParams(param)
        model.setTimeout(20000)
        model.setCookie(MiddlewareProxy.getLoginCookie())

        // A single request object is reused, and any earlier call still running is stopped before
        // the new one starts.
        if (request == null) {
            request = GsonBaseRequestImp(
                ZuheChiCangPage::class.java.simpleName,
                ChiCangResponseModel::class.java
            )
        } else {
            request!!.stopRequest()
        }

        val config = RequestConfig()
        config.cacheMode = RequestConfig.CacheMode.NONE_CACHE
        request!!.startRequest(model, this, config)
    }

    /**
     * Removes the pending runnable and clears the field, so the next successful onParseFinish can
     * start a new loop.
     */
    private fun cancelRefresh() {
        refreshRunnable?.let {
            GlobalHandler.removeCallbacks(it)
            refreshRunnable = null
        }
    }

    /**
     * Creates a runnable that sends a request and then posts itself again after 15 seconds. The
     * first post is made by onParseFinish right after this call.
     */
    private fun scheduleRefresh() {
        refreshRunnable = Runnable {
            request()  // 发起下一次请求

            // 再次调度，形成循环
            GlobalHandler.postDelayed(refreshRunnable, 15_000L)
        }
        GlobalHandler.removeCallbacks(refreshRunnable)
    }

    /**
     * Does nothing when no request object has been created yet.
     */
    private fun stopRequest() {
        request?.stopRequest()
    }

    /**
     * When a portfolio name is known, the title is a marquee that repeats indefinitely (-1); it is
     * selected because a marquee scrolls only while its view is selected. Without a name, the
     * title text stays empty.
     */
    override fun getTitleBarStruct(): TitleBarStruct {
        val titleBarStruct = TitleBarStruct()
        val view = HxViewUtil.createTitleText(context, "")
        titleTextView = view as TextView
        if (portfolioName != null) {
            titleTextView!!.ellipsize = TextUtils.TruncateAt.MARQUEE
            titleTextView!!.marqueeRepeatLimit = -1
            titleTextView!!.isSelected = true
            titleTextView!!.text = portfolioName
        }
        titleBarStruct.setMiddleView(titleTextView)
        return titleBarStruct
    }

    /**
     * The sort state and the report suffix are companion fields, shared by every instance of the
     * page and kept after a page is removed.
     */
    companion object {
        const val TAG: String = "ZuheChiCangPage"

        /**
         * 排序参数
         */
        //默认排序
        const val DEFAULT_SORT_ORDER: Int = 2
        /**
         * Column used by the default order, which sorts numerically in descending order.
         */
        private const val DEFAULT_SORT_ID = "upDownRange"
        private var currentSortId: String? = DEFAULT_SORT_ID
        private var currentSortOrder: Int = DEFAULT_SORT_ORDER

        //=============== cbas数据上报 ===============//
        private var sortOrderName: String? = "moren"


    }

    /**
     * Sorts each type's positions in place using the shared sort state, then rebuilds the table.
     * The default order forces the id back to upDownRange; the currency column sorts as text, and
     * every other column sorts numerically.
     */
    private fun sortPositionLists(chiCangList :List<ChiCangListModel>) {
        // 防空保护
        if (currentSortId == null) {
            currentSortId = DEFAULT_SORT_ID
        }

        // 遍历每个小list，使用集合自带排序（传入自定义比较器）
        for (sublist in chiCangList) {
            Collections.sort(sublist.positionVO) { o1, o2 ->
                if (currentSortOrder == DEFAULT_SORT_ORDER) {
                    // With the default order the stored id is overwritten with upDownRange, so
                    // currentSortId no longer names the column that was clicked.
                    currentSortId = DEFAULT_SORT_ID
                    compareNumericValues(
                        o1,
                        o2,
                        currentSortOrder,
                        currentSortId!!
                    )
                } else if ("currency" == currentSortId) {
                    // Only the currency column is compared as text.
                    compareStringValues(
                        o1,
                        o2,
                        currentSortOrder,
                        currentSortId!!
                    )
                } else {
                    compareNumericValues(
                        o1,
                        o2,
                        currentSortOrder,
                        currentSortId!!
                    )
                }
            }
        }
        // 排序完成后重新渲染表格数据
        rebuildTable(chiCangList)
    }
}
