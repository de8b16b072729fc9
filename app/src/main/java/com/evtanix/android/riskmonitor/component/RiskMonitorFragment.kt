/*
 * Hosts one risk-monitor list tab: it builds a filter bar, a pull-to-refresh list and a view model
 * once, then reloads the list whenever the filters, search or retry ask for it. Filter picks go
 * into queryParams; buildRequestParams adds bizType to them, and loadData passes the map to the
 * view model. The view model's data and loading LiveData drive handleListData and
 * handleRefreshState, which set the empty or failed page, the adapter contents and the allowed
 * pull directions. setTabInfo must be called before onCreateView, because the filter, adapter and
 * request setup read the tab fields there.
 */
package com.evtanix.android.riskmonitor.component

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import build.hexin.pulltorefresh.library.PullToRefreshBase
import build.hexin.pulltorefresh.library.PullToRefreshRecyclerView
import com.evtanix.android.riskmonitor.model.AllMarketRiskConfigManager
import com.evtanix.android.riskmonitor.model.RiskMonitorListAdapter
import com.evtanix.android.riskmonitor.model.RiskMonitorModel
import com.evtanix.android.riskmonitor.model.RiskMonitorSearchModel
import com.evtanix.android.riskmonitor.viewmodel.AllRiskMonitorViewModel
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.hexinuilib.component.conditionfilter.ISelectionControl
import com.evtanix.hexinuilib.component.conditionfilter.model.BaseTabFilterModel
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterConfigModel
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterSelectionItemModel
import com.evtanix.hexinuilib.component.conditionfilter.model.HMFilterDefaultSelectModel
import com.evtanix.hexinuilib.component.conditionfilter.view.FilterView
import com.evtanix.hexinuilib.component.conditionfilter.view.HorizontalMultipleFilterLayout
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.android.R
import com.evtanix.middleware.MiddlewareProxy

/**
 * List fragment for one tab; the tab's filter model, type and event tag come from setTabInfo, not
 * from arguments.
 */
class RiskMonitorFragment : Fragment() {

    /**
     * Cached inflated view, so a second onCreateView returns the same tree without building it
     * again.
     */
    private var rootView: View? = null

    // 筛选布局
    private var filterLayout: HorizontalMultipleFilterLayout? = null
    // 标签筛选model
    private var tabFilterModel: BaseTabFilterModel? = null
    // 标签类型
    private var tabType: String? = null
    // 标签cbas
    private var tabCbas: String? = null
    // 列表刷新
    private var refreshRecyclerView: PullToRefreshRecyclerView? = null
    // adapter
    private var listAdapter: RiskMonitorListAdapter? = null
    // viewModel
    private var viewModel: AllRiskMonitorViewModel? = null
    // 公共缺省页
    private var commonPage: CommonPage? = null
    // 筛选请求参数
    private var queryParams = mutableMapOf<String, String>()
    // 是否需要重新加载数据
    private var shouldLoad = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Everything inside runs only on the first view creation, so listeners, adapter and
        // LiveData observers are attached once.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.layout_all_market_risk_monitor, container, false)

            filterLayout = rootView?.findViewById(com.evtanix.ifind.market.R.id.horizontalMultipleFilterLayout)
            filterLayout?.setCbas(tabCbas ?: "")
            // With no tab filter model, the filter bar gets no listener and no defaults, so
            // queryParams stays empty unless updateQueryParam is called from outside.
            if (tabFilterModel != null) {
                filterLayout?.setOnSelectResultListener(object : FilterView.OnSelectResultListener {

                    override fun onSelectResultChanged(model: FilterConfigModel) {
                        // May reload the list at once; the event below is sent even when the
                        // selection did not change.
                        updateQueryParam(model.id, model.selectedParam)
                        // 点击筛选结果cbas 不用上报bizType
                        val nameBuilder = StringBuilder()
                        // Joins the chosen item names with commas and no trailing comma, e.g.
                        // items A and B give "A,B".
                        model.selectList.forEachIndexed { index, item ->
                            nameBuilder.append(item.name)
                            if (index != model.selectList.size - 1) {
                                nameBuilder.append(",")
                            }

                        }
                        NewCBASBuilder()
                            .addParam("itemName", nameBuilder.toString())
                            .addParam("tabName", model.name)
                            .send("fengXianJianKong_quanShiChangFengXian_shaixuan")
                    }

                    override fun onItemSelected(selectionControl: ISelectionControl?, item: FilterSelectionItemModel) {

                    }
                })
                initFilterDefaults()
            }
            // The list is set up before the view model, because the observers it registers write
            // to the adapter and the refresh view.
            initRecyclerView()
            initViewModel()
            commonPage = rootView?.findViewById(com.evtanix.form.R.id.id_commonpage)
            // The retry listener holds this fragment and leads to the companion retry.
            commonPage?.setRetryListener(RiskMonitorRetryListener(this))
        }

        return rootView
    }

    override fun onPause() {
        super.onPause()
        filterLayout?.onBackground()
    }

    override fun onResume() {
        super.onResume()

        filterLayout?.refresh()

        // Loads only on the first resume, or after resetSearch set the flag again; otherwise,
        // returning to the fragment keeps the current list.
        if (shouldLoad) {
            commonPage?.loading()
            shouldLoad = false
            loadData(true)
        }
    }

    /**
     * 去除底部loading
     */
    private fun removeListFooter() {
        listAdapter?.removeFootView()
    }

    /**
     * Copies the filters into a new map so the bizType entry never gets into queryParams; a null
     * tabType is sent as the text "null".
     */
    private fun buildRequestParams(): HashMap<String, String> {
        val params = HashMap<String, String>()
        params.putAll(queryParams)
        params["bizType"] = tabType.toString()
        return params
    }

    /**
     * 配置筛选数据
     */
    private fun initFilterDefaults() {
        // An optional default selection is read from the arguments and passed as a one-item list
        // with index 0; any other type falls back to the plain init.
        val defaultSelectItem = arguments?.getSerializable("defaultSelectItem")
        if (defaultSelectItem is HMFilterDefaultSelectModel) {
            filterLayout?.init(AllMarketRiskConfigManager.convertToFilterConfigs(tabFilterModel), 0, arrayListOf(defaultSelectItem))
        } else {
            filterLayout?.init(AllMarketRiskConfigManager.convertToFilterConfigs(tabFilterModel))
        }
    }

    /**
     * 初始化list
     */
    private fun initRecyclerView() {
        refreshRecyclerView = rootView?.findViewById(R.id.id_all_risk_monitor_list)
        listAdapter = RiskMonitorListAdapter(requireContext())
        listAdapter?.setTabCbas(tabCbas)
        listAdapter?.setTabFilterModel(tabFilterModel)
        refreshRecyclerView?.refreshableView?.layoutManager = LinearLayoutManager(requireContext())
        refreshRecyclerView?.refreshableView?.adapter = listAdapter
        // Gives the inner RecyclerView a fresh id created at runtime instead of the one from the
        // layout.
        refreshRecyclerView?.refreshableView?.id = ViewCompat.generateViewId()
        // 去除滑到底部阴影
        refreshRecyclerView?.refreshableView?.overScrollMode = View.OVER_SCROLL_NEVER
        // Both pull directions start enabled; handleListData and handleRefreshState narrow this
        // after each result.
        refreshRecyclerView?.mode = PullToRefreshBase.Mode.AUTO_BOTH

        refreshRecyclerView?.setOnRefreshListener(object : PullToRefreshBase.OnRefreshListener2<RecyclerView> {
            override fun onPulling() {
            }

            override fun onPullDownToRefresh(refreshView: PullToRefreshBase<RecyclerView>?) {
                // Pull down asks for the first page again; pull up (false) asks the view model for
                // the next page.
                loadData(true)
            }

            override fun onPullUpToRefresh(refreshView: PullToRefreshBase<RecyclerView>?) {
                loadData(false)
            }

            override fun onHeaderReturn() {
            }

        })
        MiddlewareProxy.initPullToRefresh(refreshRecyclerView)
    }

    private fun showNoMoreData() {
        listAdapter?.setNoMoreData(true)
    }

    private fun initViewModel() {
        viewModel = ViewModelProviders.of(this)[AllRiskMonitorViewModel::class.java]
        viewModel?.url = "all_market_risk_monitor_list_url"
        viewModel?.dataLiveData?.observe(this, Observer {
            handleListData(this, it)
        })

        viewModel?.loadingLiveData?.observe(this, Observer {
            handleRefreshState(this, it)
        })

    }

    /**
     * 设置标签筛选信息
     */
    fun setTabInfo(tabFilterModel: BaseTabFilterModel?, tabType: String?, tabCbas: String?) {
        this.tabFilterModel = tabFilterModel
        this.tabType = tabType
        this.tabCbas = tabCbas
    }

    fun updateQueryParam(id: String?, selectedParam: String?) {
        // Returns without reloading when the value is unchanged, or when an absent key is set to
        // empty, e.g. a filter cleared that was never set.
        if (queryParams[id] == selectedParam || (queryParams[id] == null && TextUtils.isEmpty(selectedParam))) {
            return
        }
        // A null id changes no parameter, but still falls through to a reload.
        if (id != null) {
            if (TextUtils.isEmpty(selectedParam)) {
                queryParams.remove(id)
            } else {
                queryParams[id] = selectedParam!!
            }
        }
        commonPage?.loading()
        loadData(true)
    }

    /**
     * Only stores the search on the view model; nothing is reloaded until a later loadData.
     */
    fun applySearch(data: RiskMonitorSearchModel.Data?) {
        viewModel?.selectedSearch = data
    }

    /**
     * Sets the flag so the next onResume shows loading and reloads with this search.
     */
    fun resetSearch(data: RiskMonitorSearchModel.Data?) {
        shouldLoad = true
        viewModel?.selectedSearch = data
    }

    fun loadData(isPullDown: Boolean) {
        viewModel?.loadData(buildRequestParams(), isPullDown)
    }

    /**
     * Receives the full list from the view model; null means the request failed and empty means no
     * rows.
     */
    private fun handleListData(fragment: RiskMonitorFragment, list: ArrayList<RiskMonitorModel.Data>?) {
        when {
            list == null -> {
                fragment.listAdapter?.clearData()
                fragment.listAdapter?.notifyDataSetChanged()
                fragment.commonPage?.failed()
                fragment.refreshRecyclerView?.mode = PullToRefreshBase.Mode.DISABLED
                // Returns early, so the failed case skips the setData below and leaves the adapter
                // cleared.
                return
            }
            list.size == 0 -> {
                fragment.refreshRecyclerView?.mode = PullToRefreshBase.Mode.DISABLED
                fragment.commonPage?.nodata()
            }
            else -> {
                fragment.commonPage?.complete()
                // A list length that is not a whole number of pages means the last page was short;
                // e.g. if getPageSize() returned 20, 45 rows give 5 and show the end footer with
                // pull-up turned off, while 40 rows give 0 and keep both directions.
                if (list.size % AllRiskMonitorViewModel.getPageSize() != 0) {
                    fragment.showNoMoreData()
                    fragment.refreshRecyclerView?.mode = PullToRefreshBase.Mode.PULL_FROM_START
                } else {
                    fragment.refreshRecyclerView?.mode = PullToRefreshBase.Mode.AUTO_BOTH
                }
            }
        }
        // Reached for empty and non-empty lists, so an empty result still clears the rows shown
        // before.
        fragment.listAdapter?.setData(list)
        fragment.listAdapter?.notifyDataSetChanged()
    }

    private fun handleRefreshState(fragment: RiskMonitorFragment, b: Boolean?) {
        // True shows the end-of-data footer and allows only pull-down; false or null removes the
        // footer and ends the running refresh animation.
        if (b == true) {
            fragment.showNoMoreData()
            fragment.refreshRecyclerView?.mode = PullToRefreshBase.Mode.PULL_FROM_START
        } else {
            fragment.removeListFooter()
            fragment.refreshRecyclerView?.onRefreshComplete()
        }
    }

    companion object {
        @JvmStatic
        fun retry(fragment: RiskMonitorFragment) {
            fragment.commonPage?.complete()
            fragment.loadData(true)
            fragment.commonPage?.loading()
        }
    }

}
