/*
 * Shows one tab of portfolio lists as a sortable table with a pinned header and pull-up paging,
 * driven by PortfolioManagementListViewModel. onCreate reads the list type from the arguments and
 * builds the view model. onViewCreated then wires the views, table, paging and observers in that
 * order, and each onResume cancels pending work and starts a new request. stateLiveData codes 1, 2
 * and 3 end loading, show the no-data page or mark a failure, while listLiveData rebuilds the
 * whole table from ZhglModuleManager's header config. Header taps and row taps turn into new
 * requests or a jump to the detail frame, each reporting CBAS events through MiddlewareProxy.
 */
package com.evtanix.android.component.portfoliomanagement.page

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import androidx.fragment.app.Fragment
import build.hexin.pulltorefresh.library.PullToRefreshBase
import build.hexin.pulltorefresh.library.PullToRefreshScrollView
import com.evtanix.android.base_common_util.ActivityUtil
import com.evtanix.android.component.portfoliomanagement.PortfolioManagementConstants
import com.evtanix.android.component.portfoliomanagement.PortfolioManagementHelper
import com.evtanix.android.component.portfoliomanagement.ZhglModuleManager
import com.evtanix.android.component.portfoliomanagement.model.TableConfigItemModel
import com.evtanix.android.component.portfoliomanagement.viewmodel.PortfolioManagementListViewModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.form.R
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.hexinuilib.component.table.dragabletable.CustomDragableTable
import com.evtanix.hexinuilib.component.table.model.DragableTableModel
import com.evtanix.hexinuilib.component.table.model.DragableTableModel.RowModel
import com.evtanix.hexinuilib.widget.title.TitleBar
import com.evtanix.ifind.dialog.CustomDialog
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.ifind.tool.log.Log
import com.evtanix.middleware.MiddlewareProxy
import com.landevex.HXCommonContext

/**
 * 组合管理
 */
class PortfolioManagementListFragment : Fragment() {

    /**
     * Nullable and set in initView, so every use goes through a safe call.
     */
    private var commonPage: CommonPage? = null
    private lateinit var flHeaderContainer: FrameLayout//吸顶
    private lateinit var rlNoMore: RelativeLayout//没有更多
    private lateinit var pullToRefreshScrollView: PullToRefreshScrollView//上拉加载
    private lateinit var customDraggableTable: CustomDragableTable//自定义table
    private lateinit var viewModel: PortfolioManagementListViewModel//组合列表viewModel
    /**
     * Built on the first call to showRequestFailedDialog and kept for reuse, so the fragment holds
     * one dialog instance.
     */
    private var requestFailedDialog: CustomDialog? = null//弹出框
    private var listType: String? = null//类型
    /**
     * Holds asc, desc or moren as set by sortByColumn, and is appended to both the sort event and
     * the row-click event.
     */
    private var sortState: String? = "moren"//默认排序
    /**
     * Set only by state 3 and read by refreshData to choose the retry dialog over the failed page;
     * nothing shown here sets it back to false.
     */
    private var hasRequestFailed: Boolean = false//是否请求失败

    /**
     * These values are resolved once, when the fragment object is constructed, from SkinManager
     * and HXCommonContext rather than from the fragment's own context.
     */
    private val secondTextColor = SkinManager.getInstance().getColor(R.color.common_second_text_color)//二级文字颜色
    private val textSizeDp14 = HXCommonContext.getInstance().resources.getDimension(com.fennevex.R.dimen.DP_14)//字体大小14dp
    private val textSizeDp16 = HXCommonContext.getInstance().resources.getDimension(com.fennevex.R.dimen.DP_16)//字体大小16dp
    private val contentBgColor = SkinManager.getInstance().getColor(R.color.common_content_bg)//背景颜色
    private val rowHeightDp48 = HXCommonContext.getInstance().resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_48)//每行高度48dp
    private val headerHeightDp52 = HXCommonContext.getInstance().resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_52)//表格头高度52dp
    private val cellPaddingDp13 = HXCommonContext.getInstance().resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_13)//格子内间距13dp
    private val columnSpacingDp11 = HXCommonContext.getInstance().resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_11)//列表左右间距11dp
    private val marginDp16 = HXCommonContext.getInstance().resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_16)//列表左右间距16dp
    private val rowPaddingDp20 = HXCommonContext.getInstance().resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_20)//首列左边距20dp

    companion object {
        /**
         * The empty page's retry (PortfolioListRetryListener): back to the content and request again.
         */
        @JvmStatic
        fun retryRequest(fragment: PortfolioManagementListFragment) {
            // Needs viewModel, so it may only run after onCreate; it leaves the empty page and
            // shows progress before requesting, so the spinner covers the new request.
            fragment.commonPage?.complete()
            MiddlewareProxy.showProgress()
            fragment.viewModel.request()
        }

        //创建各个版块实例
        fun newInstance(index: Int): PortfolioManagementListFragment {
            val fragment = PortfolioManagementListFragment()
            val args = Bundle()
            // index picks one of getTypeKeys() and must lie within its range; the chosen key is
            // read back as listType in onCreate.
            args.putString("type", PortfolioManagementConstants.getTypeKeys()[index])
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with a null root, so the layout's root layout params are not resolved against
        // container.
        return inflater.inflate(com.evtanix.ifind.android.R.layout.portfolio_management_home_list, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The header config must be loaded here because showTable and sortByColumn read
        // guanliTableHeader later; requireContext works because onCreate runs after the fragment
        // is attached.
        initModuleManager()//初始化业务模块管理器加载配置
        listType = arguments?.getString("type")//传入参数
        // The factory receives listType, which is null when no arguments were passed.
        viewModel = PortfolioManagementListViewModel.PortfolioManagementListViewModelFactory(listType).create(PortfolioManagementListViewModel::class.java)//创建vm
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Order matters: initView fills the lateinit views that the later steps use, and initTable
        // also reads viewModel.orderType, which exists since onCreate.
        initView()//视图初始化
        initCommonPage()//缺省页视图初始化
        initTable()//表格初始化
        initPullToRefresh()//上拉加载更多
        initViewModel()//vm监听
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Cancelling first drops any in-flight request, so only the new request is pending after a
        // resume.
        viewModel.cancelRequest()//viewModel取消请求
        updateTitleBar()//更新头部导航
        MiddlewareProxy.showProgress()//显示加载框
        viewModel.request()//viewModel请求数据
    }

    override fun onStop() {
        // Timeout, progress dialog and requests are all stopped, so the spinner and pending work
        // do not outlive the visible page.
        viewModel.cancelTimeout()//viewModel取消超时定时器
        super.onStop()
        MiddlewareProxy.cancelProgressDialog()//关闭加载框
        viewModel.cancelRequest()//viewModel取消所有请求
    }

    /**
     * 视图初始化
     */
    private fun initView() {
        commonPage = requireView().findViewById(com.evtanix.ifind.android.R.id.commonpage)//缺省页
        flHeaderContainer = requireView().findViewById(com.evtanix.ifind.android.R.id.fl_header_container)//吸顶
        rlNoMore = requireView().findViewById(com.evtanix.ifind.android.R.id.rl_no_more)//没有更多
        pullToRefreshScrollView = requireView().findViewById(com.evtanix.ifind.android.R.id.pullToRefreshScrollView)//上拉加载更多
        customDraggableTable = requireView().findViewById(com.evtanix.ifind.android.R.id.customDraggableTable)//自定义table
        flHeaderContainer = requireView().findViewById(com.evtanix.ifind.android.R.id.fl_header_container)//吸顶
    }

    /**
     * 缺失页视图初始化
     */
    private fun initCommonPage() {
        commonPage?.setPageType(20)//设置基础页面类型
        //设置重试监听器
        commonPage?.setRetryListener(PortfolioListRetryListener(this))
    }

    /**
     * 初始化viewModel监听
     */
    private fun initViewModel() {
        //监听状态变化
        viewModel.stateLiveData.observe(viewLifecycleOwner) {
            // Any other state value is ignored. State 3 stops the pull indicator but does not hide
            // the progress dialog.
            when (it) {
                1 -> {
                    refreshData()
                }

                2 -> {
                    commonPage?.nodata()
                }

                3 -> {
                    hasRequestFailed = true//请求失败
                    pullToRefreshScrollView.onRefreshComplete()
                }
            }
        }

        //监听列表数据变化
        viewModel.listLiveData.observe(viewLifecycleOwner) {
            // A null list leaves the current table untouched, while any non-null list, even an
            // empty one, replaces the whole table model.
            if (it != null) {
                showTable(it)//展示表格数据
            }
        }
    }

    /**
     * 上拉加载更多
     */
    private fun initPullToRefresh() {
        //上拉加载，初始化
        pullToRefreshScrollView.mode = PullToRefreshBase.Mode.PULL_FROM_END
        MiddlewareProxy.initPullToRefresh(pullToRefreshScrollView)
        //刷新数据监听器
        pullToRefreshScrollView.setOnRefreshListener(object : PullToRefreshBase.OnRefreshListener2<ScrollView> {
            override fun onPullDownToRefresh(refreshView: PullToRefreshBase<ScrollView>?) {
            }

            override fun onHeaderReturn() {
            }

            override fun onPullUpToRefresh(refreshView: PullToRefreshBase<ScrollView>?) {
                // While a refresh is pending, the pull is ended at once, so a second page request
                // is not stacked on top of it.
                if (viewModel.isRefreshPending) {
                    pullToRefreshScrollView.onRefreshComplete()
                    return
                }

                // 每页20条
                val total = viewModel.pageIndex * 20
                // Pages hold 20 rows, so pageIndex 3 means 60 rows. With total2 at 55, pull-up is
                // disabled; with total2 at 80, pageIndex becomes 4 and the next page is requested.
                if (total >= viewModel.total2) {
                    // Mode stays DISABLED until a re-sort resets the page index and sets it back
                    // to PULL_FROM_END.
                    pullToRefreshScrollView.mode = PullToRefreshBase.Mode.DISABLED
                    return
                }
                // The old timeout is cleared before the page index moves and the next request
                // starts.
                viewModel.cancelTimeout()
                viewModel.incrementPageIndex()
                viewModel.request()
            }

            override fun onPulling() {
            }

        })
    }

    /**
     * 表格初始化
     */
    private fun initTable() {
        // Both widths come from dimension resources as floats and are truncated to whole pixels.
        customDraggableTable.setColumnWidth(resources.getDimension(com.fennevex.R.dimen.DP_148).toInt(), resources.getDimension(com.fennevex.R.dimen.DP_96).toInt())//设置表格列宽度
        customDraggableTable.setShowHeaderRightArrow(true)
        // The header's initial sort marker follows the view model's current orderType.
        customDraggableTable.header.setSortId(viewModel.orderType)//设置排序
        customDraggableTable.setKeepScrollX(true)
        customDraggableTable.listview.setIsCanScrollY(false)
        customDraggableTable.listview.setContinueWhenScrollToEdge(false)

        //item点击监听器
        customDraggableTable.setOnItemClickListener { parent, view, position, id -> openPortfolioDetail(position) }
        //点击列表头排序
        customDraggableTable.header.setOnClickFunctionListener { column, sortId, sortOrder -> sortByColumn(sortId, sortOrder) }

        //如果header不为null，且header的父容器为ViewGroup，则将header从原父容器移到吸顶容器中
        customDraggableTable.header?.let {
            // A View can have only one parent, so the header must be removed from the table's
            // layout before it is added to the pinned container.
            if (it.parent is ViewGroup) {
                val parent = it.parent as ViewGroup
                parent.removeView(it)
                flHeaderContainer.addView(it)
            }
        }
    }

    /**
     * 排序
     */
    private fun sortByColumn(sortId: String, sortOrder: Int) {
        // sortOrder 1 sends a minus sign plus sortId, 0 sends sortId alone, and any other value
        // clears the order. For example, sortId "2" with sortOrder 1 gives orderType "-2" and
        // sortState "asc".
        when (sortOrder) {
            // 升序
            1 -> {
                viewModel.setOrderType("-$sortId")
                sortState = "asc"
            }
            // 降序
            0 -> {
                viewModel.setOrderType(sortId)
                sortState = "desc"
            }
            // 默认
            else -> {
                viewModel.setOrderType("")
                sortState = "moren"
            }
        }

        val headerConfig = ZhglModuleManager.getInstance().guanliTableHeader
        // sortId is parsed as an index into the header config, and "<burryPoint>.<sortState>" is
        // sent only when that index is below the config size. A non-numeric sortId makes toInt
        // throw.
        if (sortId.toInt() < headerConfig.size) {
            val item = headerConfig[sortId.toInt()]
            MiddlewareProxy.sendCbasJump("${item?.burryPoint}.$sortState", -1)
        }

        // A new sort restarts paging from the reset page index and re-enables pull-up, which may
        // have been DISABLED after the last page.
        viewModel.cancelTimeout()
        viewModel.resetPageIndex()
        pullToRefreshScrollView.mode = PullToRefreshBase.Mode.PULL_FROM_END
        MiddlewareProxy.showProgress()
        viewModel.request()
    }

    /**
     * 打开组合详情
     * @param position 索引
     */
    private fun openPortfolioDetail(position: Int) {
        val action = EQGotoFrameAction(1, 11091)//创建跳转动作
        val param = mutableMapOf<String, String?>()//存放参数
        // A missing or empty row returns before any parameter, time check or event.
        val itemDataMap = viewModel.getItem(position)
        //itemDataMap为空不做任何处理
        if (itemDataMap == null || itemDataMap.isEmpty()) return

        param["portfolioId"] = itemDataMap["portfolioId"]
        // The createTime parameter is filled from the "createTime" field, and that value is what
        // the time window check receives.
        param["createTime"] = itemDataMap["createTime"]

        // When the time window check fails, the method returns with no CBAS event and no jump.
        if (!viewModel.checkTimeWindow(viewModel.nowTime, param["createTime"])) {
            return
        }

        param["now"] = viewModel.nowTime.toString()
        param["portfolioName"] = itemDataMap["portfolioName"]
        param["currency"] = itemDataMap["currency"]
        param["performanceBase"] = itemDataMap["performanceBase"]
        param["benchmarkCode"] = itemDataMap["benchmarkCode"]

        // position + 1 makes the reported row number one-based. For example, row 0 with id P after
        // a descending sort reports "P.desc.1". A null portfolioId becomes the text "null" through
        // string concatenation.
        MiddlewareProxy.sendCbasJump((itemDataMap["portfolioId"] + "." + sortState + "." + (position + 1)), 11091)
        // A second, list-level event is sent only for the four types below; any other or null
        // listType sends none.
        listType?.let {
            when (it) {
                "template" -> {
                    MiddlewareProxy.sendCbasJump("mubanzuhe.list", 11091)//模板组合
                }

                "mine" -> {
                    MiddlewareProxy.sendCbasJump("wodezuhe.list", 11091)//我的组合
                }

                "attention" -> {
                    MiddlewareProxy.sendCbasJump("guanzhuzuhe.list", 11091)//关注组合
                }

                "competition" -> {
                    MiddlewareProxy.sendCbasJump("bisaizuhe.list", 11091)//比赛组合
                }
            }
        }

        action.setParam(EQGotoParam(255, param))
        // The activity is resolved from requireContext, so this needs the fragment to be attached.
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(requireContext()), action)
    }

    /**
     * 模块管理器初始化
     */
    private fun initModuleManager() {
        ZhglModuleManager.getInstance().loadGuanliTableConfig()
        ZhglModuleManager.getInstance().init(requireContext())
    }

    /**
     * 组合管理列表页更新头部导航
     */
    private fun updateTitleBar() {
        // A null title bar is tolerated: the struct and title are still built but only applied
        // when the provider returns one.
        val titleBar = AppProvider.getTitleBar(context) as TitleBar?// 获取title对象
        val tbs = TitleBarStruct()// 标题属性对象
        val title = resources.getString(com.evtanix.ifind.android.R.string.ifind_string_zhgl)// 获取标题名称
        titleBar?.setTitleBarStruct(tbs, title)// 设置titlebar的标题和属性
    }

    /**
     * 展示表格数据
     */
    private fun showTable(data: List<Map<String, String>>) {
        val model = DragableTableModel()//创建表格model
        model.setLeftPadding(columnSpacingDp11)
        model.setRightPadding(marginDp16)
        model.setShowRowIndex(false)
        // Without header config nothing is set on the table, so the previous table stays on
        // screen.
        val headerConfig = ZhglModuleManager.getInstance().guanliTableHeader ?: return
        // 开始组装数据
        model.setHeaderRow(createHeaderRow(headerConfig))
        data.forEach {
            // Empty row maps are skipped, so the table can have fewer rows than data has entries.
            if (it.isNotEmpty()) {
                model.addRow(createDataRow(headerConfig, it))
            }
        }
        customDraggableTable.setData(model)
    }

    /**
     * 创建表格头部分
     */
    private fun createHeaderRow(headerConfig: List<TableConfigItemModel>): RowModel {
        // All three arrays are sized from the header config, so column i of every row lines up
        // with headerConfig[i].
        val rowModel = RowModel().apply {
            values = arrayOfNulls(headerConfig.size)//此列表头的name
            colors = IntArray(headerConfig.size)//指定表格中文字颜色 SkinManager
            sortIds = arrayOfNulls(headerConfig.size)//排序字段
        }

        headerConfig.forEachIndexed { index, model ->
            rowModel.values[index] = model.name
            rowModel.colors[index] = secondTextColor//指定表格中文字颜色
            //排序字段
            if (listType != "competition") {
                rowModel.sortIds[index] = model.sortId
            }
        }

        return rowModel.apply {
            rowHeight = headerHeightDp52//行高度
            textHeight = headerHeightDp52//表头高度
            textSize = textSizeDp14//指定表格中文字大小
            fixGravity = Gravity.START or Gravity.CENTER_VERTICAL//指定固定列中文字的gravity
            contentGravity = Gravity.END or Gravity.CENTER_VERTICAL//指定非固定列的gravity
            contentColumnLeftPadding = cellPaddingDp13//内容列数据格子左间距
            rowBackgroundColor = contentBgColor//此行row的背景颜色
            isShowCompleteDivider = true//是否显示完全整行的分割线
            fixColumnLeftPadding = rowPaddingDp20//固定列左边距
        }
    }

    /**
     * 创建数据行
     */
    private fun createDataRow(headerConfig: List<TableConfigItemModel>, rowData: Map<String, String>): RowModel {
        val rowModel = RowModel().apply {
            type = 0//指定表格行的种类
            values = arrayOfNulls(headerConfig.size)//此列表头的数据
            colors = IntArray(headerConfig.size)//指定表格中文字颜色 SkinManager
        }

        headerConfig.forEachIndexed { index, model ->
            rowModel.values[index] = PortfolioManagementHelper.formatValue(rowData[model.key].toString(), model)
            rowModel.colors[index] = PortfolioManagementHelper.getRedGreenColor(rowData[model.key].toString(), model)
        }

        return rowModel.apply {
            rowHeight = rowHeightDp48//每行行高
            textSize = textSizeDp14
            textSize = textSizeDp14//固定列文字大小
            contentTextSize = textSizeDp16//非固定列文字大小
            fixGravity = Gravity.START or Gravity.CENTER_VERTICAL//固定列的对齐方式
            contentGravity = Gravity.END or Gravity.CENTER_VERTICAL//非固定列的对齐方式
            contentColumnLeftPadding = cellPaddingDp13//内容列左间距
            fixTextLines = 1
            rowBackgroundColor = contentBgColor//行背景颜色
            isShowCompleteDivider = true//是否显示完全整行的分割线
            isShowIcon = true
            // Icon type and tag colours come straight from the row map and are null when those
            // keys are absent.
            iconType = rowData["portfolioType"]
            tagLightColor = rowData["tagLightColor"]
            tagDarkColor = rowData["tagDarkColor"]
        }
    }

    /**
     * 刷新结束处理
     */
    private fun refreshData() {
        // Progress, pull indicator and timeout are all cleared first, then hasRequestFailed
        // chooses the dialog over the failed page.
        Log.errorLocal("zhgl_request_log", "portfolio_list", true)
        MiddlewareProxy.cancelProgressDialog()
        pullToRefreshScrollView.onRefreshComplete()
        viewModel.cancelTimeout()

        if (hasRequestFailed) {
            showRequestFailedDialog()
        } else {
            commonPage?.failed()
        }
    }

    /**
     * 显示请求失败的dialog
     */
    private fun showRequestFailedDialog() {
        // let runs only while no dialog exists, so the dialog and its two listeners are built once
        // and then reused.
        requestFailedDialog ?: let {
            requestFailedDialog = CustomDialog.createSimpleDialog(
                    context,
                    null,
                    getString(com.evtanix.ifind.android.R.string.zhgl_request_failed_dialog_content),
                    getString(com.evtanix.ifind.android.R.string.ifind_string_button_confirm),
                    getString(com.fennevex.R.string.cacel),
                    SkinManager.getInstance().getColor(com.evtanix.evmelin.R.color.common_main_text_color),
                    SkinManager.getInstance().getColor(com.evtanix.evmelin.R.color.common_main_text_color),
                    { dialog, _ ->
                        MiddlewareProxy.showProgress()
                        // Confirm shows progress and calls request again on the same view model.
                        viewModel.request()
                    },
                    { dialog, _ ->
                        // 取消刷新
                        MiddlewareProxy.cancelProgressDialog()
                        // Cancel hides the progress, closes the dialog and drops any pending
                        // request.
                        requestFailedDialog?.dismiss()
                        viewModel.cancelRequest()
                    },
                    0
            )
        }

        // Returning when the dialog is already showing keeps repeated failures from calling show
        // on it again.
        if (requestFailedDialog?.isShowing!!) {
            return
        }
        requestFailedDialog?.show()
    }
}
