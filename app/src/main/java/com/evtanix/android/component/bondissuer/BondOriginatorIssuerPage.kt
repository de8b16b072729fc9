/*
 * Shows a table of bonds tied to one issuer, built from the stock info passed in the fragment
 * arguments, with filter, de-duplicate and sort controls and paged loading while scrolling.
 * onCreate reads the stock info. Each view creation re-binds the ViewModel observers, while view
 * lookup, table setup, the first load and auth registration run only once because the root view is
 * cached. Filter changes, the de-duplicate toggle, sort clicks, scroll paging, retry and auth
 * success all write parameters into the ViewModel and call loadData. Results come back through
 * LiveData, which fills the adapter, sets the start row and switches between loading, content,
 * empty and error states.
 */
package com.evtanix.android.component.bondissuer

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import com.evtanix.android.component.TitleBarViewBuilder
import com.evtanix.android.component.bondissuer.Header.Header
import com.evtanix.android.component.bondissuer.adapter.BondOriginatorIssuerAdapter
import com.evtanix.android.component.bondissuer.manager.FilterRequestManager
import com.evtanix.android.component.bondissuer.viewmodel.BondOriginatorIssuerViewModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.hexinuilib.component.conditionfilter.ISelectionControl
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterConfigModel
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterSelectionItemModel
import com.evtanix.hexinuilib.component.conditionfilter.view.FilterView
import com.evtanix.hexinuilib.component.conditionfilter.view.HorizontalMultipleFilterLayout
import com.evtanix.hexinuilib.component.table.hxtableview.SupportHXHorizontalTableView
import com.evtanix.hexinuilib.proxy.ModuleProxy
import com.evtanix.hexinuilib.util.ScreenshotUtils
import com.evtanix.hexinuilib.widget.custom.CommonDivider
import com.evtanix.hexinuilib.widget.title.TitleBar
import com.evtanix.ifind.android.CommunicationService
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.common_ui.ToastUtil
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.jgb.authmanager.HXAuthorManager
import com.evtanix.ifind.share.ShareManager
import com.evtanix.ifind.share.ShareUtil
import com.evtanix.ifind.share.model.ShareModel
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.ifind.tool.frame.ComponentCBASDisplay
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.middleware.session.AuthProcessListener
import com.evtanix.middleware.session.AuthProcessListenerManager
import com.evtanix.router.annotation.RouterUri
import com.zenvivo.android.b2c.libandroid.listener.OnTableItemClickListener
import com.zenvivo.android.b2c.libandroid.listener.OnTableScrollWithRangeListener
import com.zenvivo.b2c.android.futures.router_annotation.annotation.SupportPage

import java.util.ArrayList

@RouterUri(path = ["ifind.id/11135"])
@SupportPage(cbasId = "zqfxr", stackLevel = 20, frameId = 11135)
class BondOriginatorIssuerPage : Fragment(R.layout.page_bond_originator_issuer_view), AuthProcessListener,
    ComponentCBASDisplay {
    /**
     * Assigned in initViews; the observers that touch these views only fire after onViewCreated
     * has returned, so they are already set by then.
     */
    private lateinit var filterLayout: HorizontalMultipleFilterLayout
    private lateinit var deduplicationTV: TextView
    private lateinit var hxTableView: SupportHXHorizontalTableView
    private lateinit var commonPage: CommonPage

    /**
     * Null until initTableView runs, and stays null if the fragment has no context at that moment;
     * observers check it before updating the table.
     */
    private var adapter: BondOriginatorIssuerAdapter? = null
    private var divider: CommonDivider? = null
    private var stockInfo: EQBasicStockInfo? = null
    private var viewModel: BondOriginatorIssuerViewModel? = null
    private var isDeduplicate = false
    /**
     * Holds the first category list from the ViewModel; once it is non-null, the filter and
     * de-duplicate views are not built again.
     */
    private var filterItems: ArrayList<FilterSelectionItemModel>? = null

    // 分页相关：当前起始行和每页条数
    private var currentPage = 0
    /**
     * Used here only in the scroll-end check for when to load another page.
     */
    private val pageSize = 20
    private var rootView: View? = null
    /**
     * Cleared after the first initViews call so a reused root view keeps its adapter, listeners
     * and loaded rows.
     */
    private var needsViewSetup = true

    /**
     * Read only when initFilterView runs, so a value set after the filter is built does not reach
     * the filter layout.
     */
    var cbas: String = ""
        set(value) {
            field = value
        }

    companion object {
        const val TAG = "BondOriginatorIssuerPage"

        const val ISSUER_FILTER_NAME = "发行人"
        const val BOND_RANGE_FILTER_NAME = "债券范围"

        /**
         * The retry of the page's common page (BondOriginatorIssuerRetryListener calls it): shows
         * loading and loads the issuer data again, as the inline retry lambda does.
         */
        @JvmStatic
        fun retryLoad(page: BondOriginatorIssuerPage) {
            page.retryLoad()
        }

        /**
         * A table row click (BondOriginatorIssuerClickListener calls it): the adapter opens the
         * clicked row, as the inline item click listener does.
         */
        @JvmStatic
        fun itemClick(page: BondOriginatorIssuerPage, position: Int) {
            page.adapter?.onItemClick(position)
        }
    }

    /**
     * 发行类型：发债主体且非境外债券为0，发债主体且境外债券为1，其余为2
     */
    private fun getIssuerType(): Int {
        // Example: an issuer entity whose bond is foreign gives 1; a null stockInfo falls to the
        // else branch and gives 2. onCreate sets stockInfo before either caller runs.
        return if (stockInfo?.isBondEntityIssuer() == true) {
            if (stockInfo?.isForeignBond() == false) 0 else 1
        } else {
            2
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 从参数获取 EQBasicStockInfo
        val shareData = arguments?.getSerializable("extra:general")
        // If the argument is missing or of another type, stockInfo stays null, every load is
        // skipped, and the title shows "--".
        if (shareData is EQBasicStockInfo) {
            stockInfo = shareData
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // 如果已经保存了rootView，直接返回，避免重复加载布局
        if (rootView == null) {
            rootView = super.onCreateView(inflater, container, savedInstanceState)
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 初始化 ViewModel
        initViewModel()
        
        // 只在第一次执行view初始化
        if (needsViewSetup) {
            needsViewSetup = false
            // 初始化 View
            initViews()
        }
    }

    private fun initViews() {
        // 初始化筛选视图
        filterLayout = requireView().findViewById(R.id.bond_filter_view)

        // 初始化去重视图
        deduplicationTV = requireView().findViewById(R.id.bond_mutil_filter)

        // 初始化表格视图
        hxTableView = requireView().findViewById(R.id.bond_originator_issuer_table)

        commonPage = requireView().findViewById(com.evtanix.form.R.id.id_commonpage)

        initTableView()

        setupRetry()
        stockInfo?.let {
            showLoading()
            viewModel?.loadData(it)
        }
        val service = CommunicationService.getInstance()
        if (service == null) {
            AuthProcessListenerManager.instance.addListener(this)
        } else {
            service.addAuthProcessListener(this)
        }
    }

    private fun initViewModel() {
        // Scoped to this fragment, so a recreated view gets the same ViewModel and its current
        // LiveData values.
        viewModel = ViewModelProviders.of(this).get(BondOriginatorIssuerViewModel::class.java)
        viewModel?.setType(getIssuerType())

        viewModel?.getDataListLiveData()?.observe(viewLifecycleOwner) {
            // Empty lists are ignored here, and the empty case is handled by the state observer.
            // The adapter check also guarantees hxTableView is initialized, since initTableView
            // assigns both.
            if (adapter != null && it.isNotEmpty()) {
                showContent()
                adapter!!.setContentData(it)
                hxTableView.notifyDataChanged()
            }
        }

        viewModel?.totalCount?.observe(viewLifecycleOwner) {
            adapter?.setDataCount(it)
        }

        // 当前起始行监听
        viewModel?.startNum?.observe(viewLifecycleOwner) {
            // Keeps the ViewModel, the adapter and currentPage on the same start row, so scroll
            // paging measures from the page actually loaded.
            viewModel?.setStartRow(it)
            adapter?.setStartRow(it)
            currentPage = it
        }

        // 请求状态
        viewModel?.state?.observe(viewLifecycleOwner) {
            when (it) {
                0 -> {
                    // State 0 shows the full error page only when nothing has been loaded yet;
                    // with rows on screen, a toast is shown instead and the state moves to 3,
                    // which this observer ignores.
                    if (adapter?.dataCount ?: 0 <= 0 && adapter?.getContentData()?.size ?: 0 <= 0) {
                        showError()
                    } else {
                        ToastUtil.showTextToastOnMain(context, resources.getString(com.evtanix.form.R.string.http_request_error), 2000)
                        viewModel?.setState(3)
                    }
                }
                1 -> {
                    // State 1 shows the empty page only if the adapter has neither a count nor
                    // rows; other state values do nothing here.
                    if (adapter?.dataCount ?: 0 <= 0 && adapter?.getContentData()?.size ?: 0 <= 0) {
                        showNoData()
                    }
                }
            }
        }

        viewModel?.categoryList?.observe(viewLifecycleOwner) {
            // Only the first emission builds the filter bar. The "债券类型" selection is handed to
            // FilterRequestManager before the layout is initialized from resetSelections.
            if (filterItems == null) {
                filterItems = it
                initFilterView()
                initDeduplicationView()
                FilterRequestManager.getInstance().updateFilterSelection("债券类型", filterItems)

                filterLayout.init(FilterRequestManager.getInstance().resetSelections())
                updateFilterVisibility()
            }
        }
    }

    /**
     * Every reload scrolls to the top and resets the start row, so the next load starts from the
     * first row under the new parameters. The filter passes (true, true), the de-duplicate toggle
     * uses default loading with clearing, and sort passes (false, false) so the old rows stay
     * visible.
     */
    private fun requestData(isShowLoading: Boolean = true,  isClearData: Boolean = false) {
        hxTableView.recyclerView.scrollToPosition(0)
        if (isClearData){
            adapter?.clearData()
            hxTableView.notifyDataChanged()
        }
        viewModel?.resetStartRow()
        stockInfo?.let {
            if (isShowLoading){
                showLoading()
            }
            viewModel?.loadData(it)
        }
    }

    private fun setupRetry() {
        // Retry from the common page goes through the same path as the first load, showing loading
        // again.
        commonPage.setRetryListener { retryLoad() }
    }

    override fun onResume() {
        super.onResume()
        // 更新 TitleBar
        val titleBar: TitleBar? = MiddlewareProxy.getTitleBar(context)
        val titleStruct = TitleBarStruct()

        val issuerStockName = stockInfo?.mStockName ?: "--"

        val title = resources.getString(R.string.ifind_string_issuer) + issuerStockName
        titleStruct.setTitle(title)
        titleStruct.setTitleBarType(1)
        titleStruct.setMiddleView(TitleBarViewBuilder.buildMarqueeTitleText(context, title))

        //右侧按钮
        titleStruct.setRightImageViewRes(com.evtanix.form.R.drawable.icon_share)
        titleStruct.setRightImageViewClickListener(View.OnClickListener {
            shareScreenshot()
        })

        titleBar?.setTitleBarStruct(titleStruct, title)
    }

    /**
     * 页面截图并分享
     */
    private fun shareScreenshot() {
        val context = MiddlewareProxy.getAppContext()
        // Captures the activity's root view, not only this fragment's view.
        val screenshot = ScreenshotUtils.captureWithMemoryCheck(context, view?.rootView)
        shareBitmap(screenshot)
    }

    /**
     * 分享截图到其他应用
     * @param bitmap 需要分享的图片
     */
    private fun shareBitmap(bitmap: Bitmap?) {
        // If the screenshot produced no bitmap, no share dialog appears.
        if (bitmap == null) return // 参数合法性检查
        // 构建 ShareManager，指定目标平台
        val manager = ShareManager(
            ModuleProxy.getCurrentActivity(),
            arrayOf("share_supercall", "share_wechat", "share_wechat_friend", "share_weibo", "share_qq", "share_save_photo")
        )
        // A top banner is added to the screenshot before it is set on the share model.
        val shareModel = ShareModel().apply {
            mediaType = 3
            setBitmapWithDefault(
                ShareUtil.appendTopBanner(HXCommonContext.getAppContext(), bitmap),
                false
            )
            // 设置本次分享模式
            shareWay = 16
            hideDialog = true
        }
        manager.setShareModel(shareModel)
        manager.showDefaultShareDialog()
    }


    override fun onAuthSuccess(isRefreshPassport: Boolean) {
        stockInfo?.let {
            // Reloads only after the "sessionid" auth call reports success. The start row is not
            // reset and no loading state is shown, so the current page is fetched again with the
            // current parameters.
            HXAuthorManager.getInstance().getAuth("sessionid", object :
                AuthListener() {
                override fun authRet(bRet: Boolean, ret: MutableMap<String, Any>?) {
                    if (bRet) {
                        viewModel?.loadData(it)
                    }
                }
            })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // initViews registers with either the manager or the service, depending on whether the
        // service existed then, so removal is attempted on both.
        AuthProcessListenerManager.instance.removeListener(this)
        CommunicationService.getInstance()?.removeAuthProcessListener(this)
    }

    override fun onPause() {
        super.onPause()
        filterLayout.onBackground()
    }

    override fun getCBASId(): String {
        return "souzhaiquan"
    }

    override fun getSpecialId(): String? {
        return ".xiangtongfaxingren"
    }

    private fun initFilterView() {
        // 境外债券不展示筛选
        if (stockInfo?.isForeignBond() == true) {
            filterLayout.visibility = View.GONE
        } else {
            filterLayout.visibility = View.VISIBLE
            filterLayout.setOnSelectResultListener(object : FilterView.OnSelectResultListener {
                override fun onItemSelected(selectionControl: ISelectionControl?, item: FilterSelectionItemModel) {

                }

                override fun onSelectResultChanged(result: FilterConfigModel) {
                    var index = 0
                    val style = result.name
                    val sb = StringBuilder()
                    // Example: "债券范围" with two items chosen, or none, sends "3". Any other filter
                    // with ids a and b sends "a,b", and one with no selection sends an empty
                    // string.
                    if (BOND_RANGE_FILTER_NAME == style && (result.selectList.isEmpty() || result.selectList.size > 1)) { //债券范围未选或多选时，传3
                        sb.append("3")
                    } else {
                        for (item in result.selectList) {
                            if (index == 0) {
                                sb.append(item.id)
                            } else {
                                sb.append(",").append(item.id)
                            }
                            index++
                        }
                    }
                    val param = result.id
                    // A filter result with a null id adds no parameter, but the table is still
                    // cleared and reloaded.
                    param?.let { viewModel?.putParam(it, sb.toString()) }
                    requestData(true, true)
                }
            })
            filterLayout.setCbas(cbas)

        }
    }

    private fun initDeduplicationView() {
        // 境外债券不展示去重
        if (stockInfo?.isForeignBond() == true) {
            deduplicationTV.visibility = View.GONE
        } else {
            deduplicationTV.visibility = View.VISIBLE
            deduplicationTV.setOnClickListener {
                // 点击后取反
                isDeduplicate = !isDeduplicate
                viewModel?.setDeduplicate(isDeduplicate)
                if(isDeduplicate) {
                    deduplicationTV.background =
                        SkinManager.getInstance().getDrawable(R.drawable.bond_deduplication_background)
                    deduplicationTV.setTextColor(
                        SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_white)
                    )
                }else {
                    deduplicationTV.background =
                        SkinManager.getInstance().getDrawable(R.drawable.bond_not_deduplication_background)
                    deduplicationTV.setTextColor(
                        SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_Level_1_alpha_84_text_color)
                    )
                }

                viewModel?.putParam("deduplicate", if (isDeduplicate) "1" else "0")
                // Uses the defaults for loading and passes isClearData, so rows from before the
                // toggle are removed before the reload.
                requestData(isClearData = true)
            }
        }
    }

    private fun initTableView() {
        hxTableView.setShowCompleteTitleWhenScroll(false)
        hxTableView.showMoreView()

        adapter = context?.let { BondOriginatorIssuerAdapter(it, getIssuerType()) }
        // 在设置标题ids后，同步设置到ViewModel
        viewModel?.setFilterIndex(adapter?.getHeaderIdsString() ?: "")
        adapter?.setSortClickListener(object : BondOriginatorIssuerAdapter.SortClickListener {
            override fun onSortClick(column: Header, sortOrder: Int) {
                viewModel?.putParam("sortField", column.headerId)
                // Sort order 0 maps to DESC and any other value to ASC.
                viewModel?.putParam("sortType", if (sortOrder == 0) "DESC" else "ASC")
                requestData(false, false)
            }
        })

        // 设置列表滚动监听，实现分页加载更多
        val recyclerView = hxTableView.recyclerView
        recyclerView.setOnVerticalScrollListener(object : OnTableScrollWithRangeListener {
            override fun onScrollStart() {
            }

            override fun onScrolled(dScrollValue: Int, scrollValue: Int) {
            }

            override fun onScrollEnd(isDataRangeChanged: Boolean, visibleRanges: List<Int>) {
                val firstVisibleItem =
                    recyclerView.visibleFirstPosition
                val lastVisibleItem =
                    recyclerView.visibleLastPosition
                // 分页判断：首个可见位置与当前起始行不同时，
                // 向上滚动（firstVisibleItem < currentPage），或lastVisibleItem >= currentPage + pageSize，需要重新加载
                val currentTotal = currentPage + pageSize

                // Example with currentPage 0 and pageSize 20: visible rows 15 to 24 trigger a load
                // from row 15, because 24 >= 20. Visible rows 5 to 14 do not trigger a load. With
                // currentPage 40, a first visible row of 30 triggers a load when scrolling up.
                // currentPage itself changes only when startNum emits.
                if (firstVisibleItem != currentPage &&
                    (firstVisibleItem <= currentPage || lastVisibleItem >= currentTotal)
                ) {
                    // 处理分页加载
                    viewModel?.setStartRow(firstVisibleItem)
                    stockInfo?.let {
                        // Paging loads do not show the loading page, so the table stays visible
                        // while more rows arrive.
                        viewModel?.loadData(it)
                    }
                }
            }
        })

        hxTableView.setOnHorizontalScrollListener(object :OnTableScrollWithRangeListener{
            override fun onScrollStart() {
            }

            override fun onScrolled(dScrollValue: Int, scrollValue: Int) {
                // The "more" hint appears only when the table is scrolled fully to the left.
                if ( hxTableView.currentHorizontalScrollX > 0){
                    hxTableView.hideMoreView()
                }else{
                    hxTableView.showMoreView()
                }
            }

            override fun onScrollEnd(isDataRangeChanged: Boolean, visibleRanges: List<Int>) {
            }
        })

        // 设置列表条目点击监听
        hxTableView.setItemOnClickListener(object : OnTableItemClickListener {
            override fun onItemClick(position: Int) {
                adapter?.onItemClick(position)
            }

            override fun onItemClickWithView(col: Int, viewType: Int, view: View) {
            }
        })
        // The adapter may be null here when there was no context; the observers then leave the
        // table untouched.
        hxTableView.setAdapter(adapter)

        hxTableView.setTitleLineViewColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_main_line_color))
        // 分割线
        divider = CommonDivider(
            1,
            SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_main_line_color)
        )
        // initTableView runs once per cached view, so the divider is added only once.
        hxTableView.recyclerView.addItemDecoration(divider!!)
    }


    private fun updateFilterVisibility() {
        // 境外债券不展示筛选和去重
        if (stockInfo?.isForeignBond() == true) {
            // Repeats the visibility rules of initFilterView and initDeduplicationView for both
            // controls after the filter is set up.
            filterLayout.visibility = View.GONE
            deduplicationTV.visibility = View.GONE
        } else {
            filterLayout.visibility = View.VISIBLE
            deduplicationTV.visibility = View.VISIBLE
        }
    }

    /**
     * 加载中
     */
    private fun showLoading() {
        commonPage.loading()
        // Each state helper switches the common page and hides the table, except showContent,
        // which shows it.
        hxTableView.visibility = View.GONE
    }

    /**
     * 展示正文
     */
    private fun showContent() {
        commonPage.complete()
        hxTableView.visibility = View.VISIBLE
    }

    /**
     * 无数据
     */
    private fun showNoData() {
        commonPage.nodata()
        hxTableView.visibility = View.GONE
    }

    /**
     * 请求失败
     */
    private fun showError() {
        commonPage.failed()
        hxTableView.visibility = View.GONE
    }

    /**
     * 重试加载
     */
    private fun retryLoad() {
        // A null stockInfo makes retry do nothing, and the loading state is not shown.
        stockInfo?.let {
            showLoading()
            viewModel?.loadData(it)
        }
    }
}
