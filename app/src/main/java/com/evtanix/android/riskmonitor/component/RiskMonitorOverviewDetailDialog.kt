/*
 * Shows a bottom-sheet style dialog listing risk monitor detail items with pull-down refresh and
 * pull-up paging. Data is requested in onCreate through AllRiskMonitorViewModel, using parameters
 * from the shared RiskMonitorDetailViewModel and the fragment arguments. Results arrive through
 * two LiveData streams that are observed once the view exists. The data stream drives the
 * CommonPage status view (loading, failed, nodata, complete) and which pull directions are
 * allowed, while the loading stream ends the refresh indicator and removes the footer. Builder
 * fills the argument bundle and shows the dialog, and the companion retry path reloads from the
 * first page.
 */
package com.evtanix.android.riskmonitor.component

import android.graphics.Outline
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import build.hexin.pulltorefresh.ifind.EmptyRecyclerView
import build.hexin.pulltorefresh.library.PullToRefreshBase
import build.hexin.pulltorefresh.library.PullToRefreshRecyclerView
import com.evtanix.android.riskmonitor.model.RiskMonitorListAdapter
import com.evtanix.android.riskmonitor.model.RiskMonitorModel
import com.evtanix.android.riskmonitor.viewmodel.AllRiskMonitorViewModel
import com.evtanix.android.riskmonitor.viewmodel.RiskMonitorDetailViewModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.form.R
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.middleware.MiddlewareProxy

/**
 * 风险监控概览-风险详情弹窗
 */
class RiskMonitorOverviewDetailDialog : DialogFragment() {

    private lateinit var pullToRefreshRecyclerView: PullToRefreshRecyclerView
    private lateinit var adapter: RiskMonitorListAdapter
    private var viewModel: AllRiskMonitorViewModel? = null
    private var commonPage: CommonPage? = null  // CommonPage 状态视图
    /**
     * Held on the fragment rather than the view, so the loading state is shown only on the first
     * view creation of this instance.
     */
    private var isFirstLoad: Boolean = true  // 标记是否第一次加载

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, com.evtanix.ifind.android.R.style.AimeBottomSheetDialogTrans)
        viewModel = ViewModelProvider(this).get(AllRiskMonitorViewModel::class.java)
        viewModel?.url = "my_risk_monitor_detail_list_url"
        // The request starts before any view exists; its result stays in the LiveData and reaches
        // the observers that initViewModel attaches in onViewCreated.
        loadData(isPullDown = true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(com.evtanix.ifind.android.R.layout.layout_risk_monitor_overview_detail_dialog, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are attached before the list and CommonPage are built. This works because
        // LiveData dispatches only once the fragment is started, which is after onViewCreated
        // returns.
        initViewModel()
        // Any click that reaches the root view closes the dialog.
        view.setOnClickListener { onOutsideClick(it) }
        setupRoundedOutline(view)
        // Reads the key written by Builder.setRiskDetailName; a missing name leaves the title
        // blank.
        val riskName = arguments?.getString("riskDetailName")
        val nameView = view.findViewById<TextView>(com.evtanix.ifind.android.R.id.id_risk_detail_name)
        nameView.text = riskName

        val closeView = view.findViewById<ImageView>(com.evtanix.ifind.android.R.id.id_risk_detail_close)
        closeView.setOnClickListener { onCloseClick(it) }

        initRecyclerView(view)

        // 设置 CommonPage 状态视图
        setupCommonPage()
    }

    /**
     * The adapter starts empty and is filled only by the data observer. Pull-down reloads the
     * first page and pull-up requests the next one, both through refreshData.
     */
    private fun initRecyclerView(view: View) {
        val dataList = ArrayList<RiskMonitorModel.Data>()
        adapter = RiskMonitorListAdapter(dataList, requireContext())

        pullToRefreshRecyclerView = view.findViewById(com.evtanix.ifind.android.R.id.id_risk_detail_list)
        pullToRefreshRecyclerView.refreshableView.id = com.evtanix.ifind.android.R.id.id_risk_monitor_detail_dialog_list
        pullToRefreshRecyclerView.refreshableView.layoutManager = LinearLayoutManager(requireContext())
        pullToRefreshRecyclerView.refreshableView.adapter = adapter
        pullToRefreshRecyclerView.refreshableView.overScrollMode = android.view.View.OVER_SCROLL_NEVER
        pullToRefreshRecyclerView.setOnRefreshListener(object : PullToRefreshBase.OnRefreshListener2<RecyclerView> {
            override fun onPullDownToRefresh(refreshView: PullToRefreshBase<RecyclerView>?) {
                // 下拉刷新
                refreshData(true)
            }

            override fun onPullUpToRefresh(refreshView: PullToRefreshBase<RecyclerView>?) {
                // 上拉加载更多
                refreshData(false)
            }

            override fun onPulling() {}
            override fun onHeaderReturn() {}
        })

        MiddlewareProxy.initPullToRefresh(pullToRefreshRecyclerView)
    }

    private fun setupRoundedOutline(view: View) {
        val dialogContainer = view.findViewById<RelativeLayout>(com.evtanix.ifind.android.R.id.id_overview_dialog_container)
        dialogContainer.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(v: View?, outline: Outline?) {
                v ?: return
                // Falls back to 0 when the fragment is detached, which gives square corners.
                val radius = context?.resources?.getDimension(com.fennevex.R.dimen.DP_10) ?: 0f
                // Extending the rectangle by the radius below the view pushes the bottom rounded
                // corners out of sight, so only the top corners clip. With a 10dp radius on a
                // 300dp-high container, the outline spans 310dp and both bottom curves lie below
                // the view.
                outline?.setRoundRect(0, 0, v.width, (v.height + radius).toInt(), radius)
            }
        }
        // Without this flag the outline only shapes the shadow, and children would draw past the
        // rounded corners.
        dialogContainer.clipToOutline = true
    }

    /**
     * 刷新数据
     * @param isPullDown 是否为下拉刷新 (true: 下拉刷新, false: 上拉加载更多)
     */
    private fun refreshData(isPullDown: Boolean) {
        loadData(isPullDown)
    }

    /**
     * Registers CommonPage as the inner list's empty view, which requires refreshableView to be an
     * EmptyRecyclerView. Its retry action goes through OverviewDetailDialogRetryListener to the
     * companion retry.
     */
    private fun setupCommonPage() {
        // 创建 CommonPage 实例
        commonPage = CommonPage(context)

        // 获取并设置背景颜色
        val bgColor = SkinManager.getInstance().getColor(R.color.common_content_bg)
        commonPage?.setBackgroundColor(bgColor)

        // 设置宽高为 MATCH_PARENT
        commonPage?.layoutParams = android.view.ViewGroup.LayoutParams(
            android.view.ViewGroup.LayoutParams.MATCH_PARENT,
            android.view.ViewGroup.LayoutParams.MATCH_PARENT
        )
        
        // 获取 RecyclerView 并设置 CommonPage 为空视图
        val emptyRecyclerView = pullToRefreshRecyclerView.refreshableView as EmptyRecyclerView
        
        // 设置空视图
        emptyRecyclerView.setEmptyView(commonPage)

        // 设置重试回调
        commonPage?.setRetryListener(
            OverviewDetailDialogRetryListener(this)
        )
        // 第一次加载时显示 loading
        if (isFirstLoad) {
            // The flag is cleared before showing loading, so later view creations skip the
            // spinner.
            isFirstLoad = false
            commonPage?.loading()
        }
    }


    private fun initViewModel() {
        // 使用 AllRiskMonitorViewModel 获取数据
        viewModel?.dataLiveData?.observe(this, Observer { list ->
            if (list == null) {
                // 数据加载失败，显示失败状态
                commonPage?.failed()
                // After a failure both pull directions stay off; only the CommonPage retry
                // reloads.
                pullToRefreshRecyclerView.mode = PullToRefreshBase.Mode.DISABLED
                return@Observer
            }
            
            if (list.size == 0) {
                // 无数据，显示空状态
                pullToRefreshRecyclerView.mode = PullToRefreshBase.Mode.DISABLED
                commonPage?.nodata()
            } else {
                // 有数据，显示内容
                commonPage?.complete()
                // A partial page marks the end. With a page size of 20, a list of 45 leaves
                // remainder 5, so no-more-data is set and only pull-down stays. A list of 40 keeps
                // both directions, so one more pull-up is needed to find that nothing follows.
                if (list.size % AllRiskMonitorViewModel.getPageSize() != 0) {
                    markNoMoreData()
                    pullToRefreshRecyclerView.mode = PullToRefreshBase.Mode.PULL_FROM_START
                } else {
                    pullToRefreshRecyclerView.mode = PullToRefreshBase.Mode.AUTO_BOTH
                }
            }
            
            // Runs for empty lists too, clearing old rows. The null branch returns early, so the
            // previous rows stay visible after a failure.
            adapter.setData(list)
            adapter.notifyDataSetChanged()
        })
        
        // 加载状态监听
        viewModel?.loadingLiveData?.observe(this, Observer { loading ->
            if (loading == true) { 
                // While a request runs, the adapter shows no-more-data and pull-up is off, so no
                // page request can start until the data observer sets the mode again.
                markNoMoreData()
                pullToRefreshRecyclerView.mode = PullToRefreshBase.Mode.PULL_FROM_START
            } else {
                removeAdapterFooter()
                // Stops the pull indicator once a request ends, whether it succeeded or failed.
                pullToRefreshRecyclerView.onRefreshComplete()
            }
        })
    }


    /**
     * 移除 adapter 的 footer 视图
     */
    private fun removeAdapterFooter() {
        adapter.removeFootView()
    }

    private fun onOutsideClick(view: View) {
        dismissAllowingStateLoss()
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun markNoMoreData() {
        adapter.setNoMoreData(true)
    }

    /**
     * Routing dismiss through dismissAllowingStateLoss keeps the close button and outside callers
     * from throwing once state has been saved.
     */
    override fun dismiss() {
        dismissAllowingStateLoss()
    }

    private fun loadData(isPullDown: Boolean) {
        val paramsMap = buildRequestParams()
        viewModel?.loadData(paramsMap, isPullDown)
    }

    /**
     * Missing values become empty strings rather than being left out of the map.
     */
    private fun buildRequestParams(): HashMap<String, String> {
        val paramsMap = HashMap<String, String>()
        val detailViewModel = RiskMonitorDetailViewModel.sharedOf(this)
        paramsMap["seq"] = detailViewModel.getSeq() ?: ""
        paramsMap["templateId"] = detailViewModel.getTemplateId() ?: ""
        paramsMap["orgId"] = detailViewModel.getOrgIdOrEmpty()

        paramsMap["startDate"] = detailViewModel.getStartDate() ?: ""
        paramsMap["endDate"] = detailViewModel.getEndDate() ?: ""


        // 以 arguments 中的 searchCode 为键、filterParams 为值加入请求参数
        val searchCode = arguments?.getString("searchCode") ?: ""
        val filterParams = arguments?.getString("filterParams") ?: ""
        // The key itself comes from the arguments (Builder.setSearchCode), with the value from
        // setFilterParams. A searchCode equal to one of the fixed keys above would overwrite that
        // entry.
        paramsMap[searchCode] = filterParams
        return paramsMap
    }

    /**
     * Setters write into the given bundle, which build attaches as the dialog's arguments. The
     * setters must therefore run before build or show.
     */
    class Builder(
        private val dialogFragment: RiskMonitorOverviewDetailDialog,
        private val bundle: Bundle
    ) {
        fun setRiskDetailName(riskName: String?) = apply {
            bundle.putString("riskDetailName", riskName)
        }
        
        fun setFilterParams(filterParams: String) = apply {
            bundle.putString("filterParams", filterParams)
        }


        fun setSearchCode(searchCode: String) = apply {
            bundle.putString("searchCode", searchCode)
        }

        // 构建弹窗对象
        fun build(): RiskMonitorOverviewDetailDialog {
            dialogFragment.arguments = bundle
            return dialogFragment
        }

        fun showWithDefaultManager() {
            // Nothing is shown when MiddlewareProxy reports no current fragment.
            resolveFragmentManager()?.let { show(it) }
        }

        // 显示弹窗
        // 显示 dialog，若未传入 FragmentManager，则尝试从当前容器中获取
        fun show(fragmentManager: FragmentManager? = null) {
            val manager = fragmentManager ?: resolveFragmentManager()
            // Each call runs build again, reattaching the bundle before showing under a fixed tag.
            manager?.let { build().show(it, "RiskMonitorMoreDialog") }
        }

        private fun resolveFragmentManager(): FragmentManager? {
            return MiddlewareProxy.getCurrentFragment()?.childFragmentManager
        }
    }

    companion object {
        fun retry(dialog: RiskMonitorOverviewDetailDialog) {
            onRetry(dialog)
        }

        private fun onRetry(dialog: RiskMonitorOverviewDetailDialog) {
            // The failed state is cleared before the spinner is shown, and the reload restarts
            // from the first page.
            dialog.commonPage?.complete()
            dialog.loadData(isPullDown = true)
            dialog.commonPage?.loading()
        }
    }

}
