/*
 * Shows a risk-monitor screen: a header of monitoring templates, a filter bar and a paged list of
 * items for the selected template. onCreate registers LiveData observers on two view models and
 * restores saved filter selections. onViewCreated builds the views. onResume sets up the title bar
 * and requests the template list. When the template list arrives, one template is chosen as the
 * detail data. A detail with org ids triggers a first-page list load. Filter changes are saved to
 * preferences, written into allViewModel.stringParams and reload the list. The app bar offset is
 * kept in pageState, which decides whether pull-to-refresh is active and how a filter tap opens.
 */
package com.evtanix.android.riskmonitor.page

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import build.hexin.pulltorefresh.ifind.EmptyRecyclerView
import build.hexin.pulltorefresh.library.PullToRefreshBase
import build.hexin.pulltorefresh.library.PullToRefreshRecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.evtanix.android.base_common_util.ActivityUtil
import com.evtanix.android.base_theme.theme.ThemeManager
import com.evtanix.android.riskmonitor.RiskMonitorUtils
import com.evtanix.android.riskmonitor.manager.RiskMonitorSectionSelectManager
import com.evtanix.android.riskmonitor.model.RiskMonitorDetailConfigManager
import com.evtanix.android.riskmonitor.model.RiskMonitorDetailModel
import com.evtanix.android.riskmonitor.model.RiskMonitorListAdapter
import com.evtanix.android.riskmonitor.model.RiskMonitorModel
import com.evtanix.android.riskmonitor.viewmodel.AllRiskMonitorViewModel
import com.evtanix.android.riskmonitor.viewmodel.RiskMonitorDetailViewModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.hexinuilib.component.conditionfilter.ISelectionControl
import com.evtanix.hexinuilib.component.conditionfilter.model.BaseTabFilterModel
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterConfigModel
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterSelectionItemModel
import com.evtanix.hexinuilib.component.conditionfilter.model.HMFilterDefaultSelectModel
import com.evtanix.hexinuilib.component.conditionfilter.view.FilterView
import com.evtanix.hexinuilib.component.conditionfilter.view.HorizontalMultipleFilterLayout
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener
import com.evtanix.hexinuilib.widget.title.TitleBar
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.SPConfig
import com.evtanix.ifind.tool.action.EQAction
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.router.annotation.RouterUri
import com.zenvivo.b2c.android.futures.router_annotation.annotation.SupportPage

/**
 * Routed page that also acts as the section-select dialog's listener: picking a template,
 * confirming or dismissing comes back through the three overrides near the end.
 */
@RouterUri(path = ["ifind.id/11138"])
@SupportPage(cbasId = "fengxianjiankong", frameId = 11138)
class RiskMonitorDetailPage : Fragment(), OnThemeChangeListener,
    RiskMonitorSectionSelectManager.OnMonitorSectionDialogClickListener {

    /**
     * Created lazily in initTitleView. The null check keeps the same manager when the view is
     * recreated, because the fragment instance survives.
     */
    private var sectionSelectManager: RiskMonitorSectionSelectManager? = null

    /**
     * Status page for the list only. It is set as the recycler's empty view, so it shows while the
     * list has no rows.
     */
    private var listStatusPage: CommonPage? = null
    private var appBarLayout: AppBarLayout? = null

    /**
     * Lateinit views assigned in initView. The LiveData observers that touch them rely on
     * observers firing only once the view exists.
     */
    private lateinit var multipleFilterLayout: HorizontalMultipleFilterLayout
    private lateinit var pullToRefreshRecyclerView: PullToRefreshRecyclerView
    /**
     * Whole-page status that covers the template request; it is separate from listStatusPage,
     * which covers the list request.
     */
    private var allCommonPage: CommonPage? = null
    private var topFilterContainer: ViewGroup? = null
    private var detailContainer: ViewGroup? = null

    /**
     * Starting list handed to the adapter; later results replace the adapter data through setData
     * rather than through this list.
     */
    private val items = ArrayList<RiskMonitorModel.Data>()

    private lateinit var mAdapter: RiskMonitorListAdapter
    private lateinit var riskInfoContainer: LinearLayout
    private lateinit var reviewContainer: LinearLayout

    private var allViewModel: AllRiskMonitorViewModel? = null
    private var detailViewModel: RiskMonitorDetailViewModel? = null

    /**
     * Derived from the app bar offset in initAppBar; read by the filter click handler.
     */
    private var pageState: Int = STATE_EXPANDED
    private var titleTextView: TextView? = null
    private var titleContainer: ViewGroup? = null
    /**
     * True only for the first view creation. When the view is rebuilt, the list status is restored
     * from the cached LiveData value instead of showing loading.
     */
    private var firstLoad = true

    /**
     * Wires the paged list view model. A null value means the request failed. A non-empty value
     * whose size is not a multiple of the page size is the last page. For example, with a page
     * size of 20, 45 rows gives 45 % 20 = 5, so "no more data" is shown and only pull-down stays
     * on. 40 rows gives 0, so pulling up for more stays enabled.
     */
    private fun initViewModel() {
        allViewModel = ViewModelProviders.of(this).get(AllRiskMonitorViewModel::class.java)
        // Set before any loadData call, since every load goes through this view model.
        allViewModel?.url = "my_risk_monitor_detail_list_url"
        allViewModel?.dataLiveData?.observe(this, Observer {
            // On failure the adapter keeps whatever rows it had; only the status page and pull
            // mode change.
            if (it == null) {
                listStatusPage?.failed()
                pullToRefreshRecyclerView.mode = PullToRefreshBase.Mode.DISABLED
            } else {
                if (it.size == 0) {
                    pullToRefreshRecyclerView.mode = PullToRefreshBase.Mode.DISABLED
                    listStatusPage?.nodata()
                } else {
                    listStatusPage?.complete()
                    // 如果已到最后一页
                    if (it.size % AllRiskMonitorViewModel.getPageSize() != 0) {
                        showNoMoreData()
                        pullToRefreshRecyclerView.mode = PullToRefreshBase.Mode.PULL_FROM_START
                    } else {
                        pullToRefreshRecyclerView.mode = PullToRefreshBase.Mode.AUTO_BOTH
                    }
                }
                // Reached for both empty and non-empty results, so an empty result also clears old
                // rows.
                mAdapter.setData(it)
                mAdapter.notifyDataSetChanged()
            }
        })
        // true marks the end of paging. Any other value (false or null) drops the footer and stops
        // the refresh spinner.
        allViewModel?.loadingLiveData?.observe(this, Observer {
            val noMoreData = it == true
            if (noMoreData) {
                showNoMoreData()
                pullToRefreshRecyclerView.mode = PullToRefreshBase.Mode.PULL_FROM_START
            } else {
                removeFooter()
                pullToRefreshRecyclerView.onRefreshComplete()
            }
        })
    }

    private fun removeFooter() {
        mAdapter.removeFootView()
    }

    private fun showNoMoreData() {
        mAdapter.setNoMoreData(true)
    }

    /**
     * Observes template-level data. The template list picks the current template, the detail
     * drives list visibility, and org id or filter changes reload the first page.
     */
    private fun observeViewModel() {
        detailViewModel = RiskMonitorDetailViewModel.of(this)
        detailViewModel?.dataListLiveData?.observe(this, Observer { result ->
            if (result != null) {
                // Once templates exist, the title gets the arrow icon and becomes clickable to
                // open the template selector.
                titleTextView?.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    SkinManager.getInstance().getDrawable(R.drawable.icon_risk_monitor_title_unexpand),
                    null
                )
                titleContainer?.setOnClickListener {
                    titleTextView?.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        SkinManager.getInstance().getDrawable(R.drawable.icon_risk_monitor_title_expand),
                        null
                    )
                    collapseSectionSelect()
                }

                // Template choice order is: the view model's current template id, then the jump id
                // from the arguments, then the first entry. For example, ids [A, B, C] with no
                // current id and jump id "B" select index 1. If several entries match, each is
                // applied in turn and the last one wins, because forEachIndexed does not stop
                // early.
                var currentTemplateId = detailViewModel?.getTemplateId()

                if (currentTemplateId == null) {
                    currentTemplateId = getJumpId()
                }
                var foundIndex = -1
                if (result.size > 0) {
                    result.forEachIndexed { index, it ->
                        if (currentTemplateId == it?.templateId) {
                            detailViewModel?.setDetailData(it)
                            foundIndex = index
                        }
                    }
                    // 如果未匹配上 templateId 则取第一个
                }
                // Nothing matched (including an empty jump id), so the first template becomes the
                // detail.
                if (foundIndex == -1 && result.size > 0) {
                    detailViewModel?.setDetailData(result[0])
                }
                if (result.size > 0) {
                    showContent()
                } else {
                    showEmpty()
                }
                // Read after setDetailData so the title reflects the template just chosen.
                titleTextView?.text = detailViewModel?.getTemplateName()
                // Hands the selector a copy of the list plus the current seq, which the selector
                // can use to mark the chosen entry.
                sectionSelectManager?.updateData(ArrayList<RiskMonitorDetailModel.Data?>(result), detailViewModel?.getSeq())
            } else {
                showError()
            }
        })

        // A missing detail or one without org ids hides the list entirely instead of showing its
        // empty view.
        detailViewModel?.getDetailLiveData()?.observe(this, Observer {
            titleTextView?.text = it?.templateName
            val hasData = it != null && !it.orgIds.isNullOrEmpty()
            if (hasData) {
                pullToRefreshRecyclerView.visibility = View.VISIBLE
                showList(it)
            } else {
                pullToRefreshRecyclerView.visibility = View.GONE
            }
        })

        // Any org id change restarts from the first page with the current params.
        detailViewModel?.getOrgIdLiveData()?.observe(this, Observer {
            loadList(true)
        })

        detailViewModel?.filterLiveData?.observe(this, Observer {
            loadList(true)
        })
    }

    /**
     * The argument is unused. The app bar is expanded and the list set to loading before the
     * first-page request.
     */
    private fun showList(it: RiskMonitorDetailModel.Data?) {
        appBarLayout?.setExpanded(true)
        listStatusPage?.loading()
        loadList(true)
    }

    /**
     * The four helpers below switch the whole-page status. Only the content state shows the filter
     * bar and detail area; empty, error and loading hide both.
     */
    private fun showContent() {
        allCommonPage?.complete()
        topFilterContainer?.visibility = View.VISIBLE
        detailContainer?.visibility = View.VISIBLE
    }

    private fun showEmpty() {
        allCommonPage?.nodata()
        topFilterContainer?.visibility = View.GONE
        detailContainer?.visibility = View.GONE
    }

    private fun showError() {
        allCommonPage?.failed()
        topFilterContainer?.visibility = View.GONE
        detailContainer?.visibility = View.GONE
    }

    private fun showLoading() {
        allCommonPage?.loading()
        topFilterContainer?.visibility = View.GONE
        detailContainer?.visibility = View.GONE
    }

    /**
     * Offset 0 means expanded, an absolute offset equal to totalScrollRange means collapsed, and
     * anything else is partial. For example, with a range of 300, an offset of -120 is partial and
     * -300 is collapsed. Pull-to-refresh is allowed only while expanded.
     */
    private fun initAppBar() {
        appBarLayout = requireView().findViewById(R.id.appBarLayout)
        appBarLayout?.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { layout, verticalOffset ->
            pageState = when {
                verticalOffset == 0 -> STATE_EXPANDED
                Math.abs(verticalOffset) != layout.totalScrollRange -> STATE_PARTIAL
                else -> STATE_COLLAPSED
            }
            pullToRefreshRecyclerView.setSupportPullToRefresh(pageState == STATE_EXPANDED)
        })
    }

    /**
     * Must run after initListView, since it casts the recycler's refreshable view to
     * EmptyRecyclerView. Each status page gets a retry listener built with this page.
     */
    private fun initEmptyPages() {
        listStatusPage = CommonPage(context).apply {
            setBackgroundColor(
                SkinManager.getInstance()
                    .getColor(com.evtanix.form.R.color.common_content_bg)
            )
        }
        // Match-parent params so the empty view fills the list area.
        listStatusPage?.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        (pullToRefreshRecyclerView.refreshableView as EmptyRecyclerView).setEmptyView(listStatusPage)
        listStatusPage?.setRetryListener(DetailPageRefreshListener(this))
        allCommonPage?.setRetryListener(DetailPageReloadListener(this))
    }

    /**
     * Inflated without a parent; onResume installs it as the title bar's middle view.
     */
    private fun initTitleView() {
        titleContainer =
            LayoutInflater.from(requireContext()).inflate(
                R.layout.view_risk_monitor_detail_title,
                null
            ) as ViewGroup
        titleTextView = titleContainer?.findViewById(R.id.title)
        if (sectionSelectManager == null) {
            sectionSelectManager = RiskMonitorSectionSelectManager(requireContext(), this)
        }
    }

    /**
     * Order matters here. Theme backgrounds need the two containers first. The filter layout is
     * initialised from filterModels, which onCreate has already filled. initListView must precede
     * initAppBar and initEmptyPages, which use the recycler.
     */
    private fun initView() {
        reviewContainer = requireView().findViewById(R.id.monitor_review_container)
        riskInfoContainer = requireView().findViewById(R.id.risk_info_container)
        ThemeManager.addThemeChangeListener(this)
        notifyThemeChanged()
        multipleFilterLayout =
            requireView().findViewById(com.evtanix.ifind.market.R.id.horizontalMultipleFilterLayout)
        // The list is found by tag, not by id. initListView then assigns the inner recycler an id.
        pullToRefreshRecyclerView =
            requireView().findViewWithTag(requireContext().getString(R.string.id_risk_monitor_list_tag))
        multipleFilterLayout.setCbas("wodejiankong")
        multipleFilterLayout.setNeedCalculateLocationY(true)
        allCommonPage = requireView().findViewById(R.id.page_all_common_page)
        topFilterContainer = requireView().findViewById(R.id.top_filter_container)
        detailContainer = requireView().findViewById(R.id.id_risk_monitor_detail)

        // Only the first configured tab is used. With no tabs, getOrNull(0) passes null to
        // buildFilterConfigs.
        val filterTabList: List<BaseTabFilterModel> =
            RiskMonitorDetailConfigManager.instance.filterTabs ?: ArrayList()
        multipleFilterLayout.setOnSelectResultListener(object :
            FilterView.OnSelectResultListener {
            override fun onItemSelected(
                selectionControl: ISelectionControl?,
                item: FilterSelectionItemModel
            ) {
            }

            // Records the selection in filterModels under the filter's id, so a rebuilt view
            // restores it. setFilterParam then applies the query value. A null id skips the record
            // but still calls setFilterParam.
            override fun onSelectResultChanged(model: FilterConfigModel) {
                var searchCode = ""

                val dataList = allViewModel?.filterModels


                if (model.id != null) {
                    searchCode = model.id ?: ""
                    val select = HMFilterDefaultSelectModel().apply {
                        this.selectList = model.selectList.toMutableList()
                        this.searchCode = searchCode
                    }

                    dataList?.put(searchCode, select)
                }
                setFilterParam(model.id, model.selectedParam)
            }
        })
        multipleFilterLayout.setOnActionListener(object :
            HorizontalMultipleFilterLayout.OnActionListener {
            override fun onSelectionAdded(iSelectionControl: ISelectionControl) {
            }

            // When the bar is already collapsed the filter opens with 0L. Otherwise the app bar is
            // asked to collapse and 300L is passed instead.
            override fun onFilterInitialized(view: FilterView) {
                view.setOnClickListener {
                    if (pageState == STATE_COLLAPSED) {
                        view.handleOnClick(0L)
                    } else {
                        appBarLayout?.setExpanded(false)
                        view.handleOnClick(300L)
                    }
                }
            }

            override fun onBeforeSelect(view: FilterView): Boolean {
                return true
            }

            override fun onReset() {

            }
        })
        multipleFilterLayout.init(
            RiskMonitorDetailConfigManager.buildFilterConfigs(filterTabList.getOrNull(0)), -1, getFilterSelectList()
        )

        initListView()
        initAppBar()
        initTitleView()
        initEmptyPages()

        // After the first creation, an empty cached list shows "no data". A null or non-empty
        // value shows the completed state.
        if (firstLoad) {
            firstLoad = false
            listStatusPage?.loading()
        } else {
            val isEmptyData =
                allViewModel?.dataLiveData?.value?.let { it.isEmpty() }
                    ?: false
            if (isEmptyData) {
                listStatusPage?.nodata()
            } else {
                listStatusPage?.complete()
            }
        }
    }

    /**
     * The inner return exits the function directly with a copy of the saved selections. Without a
     * view model the result is an empty list.
     */
    private fun getFilterSelectList(): ArrayList<HMFilterDefaultSelectModel> {
        return allViewModel?.let {
            return ArrayList<HMFilterDefaultSelectModel>(it.filterModels.values)
        } ?: ArrayList<HMFilterDefaultSelectModel>()
    }

    /**
     * Reads the saved query for one filter from the shared-preferences file and turns it into a
     * default selection in filterModels. A missing or empty value leaves filterModels untouched
     * for that key.
     */
    private fun loadSavedFilter(searchCode: String) {
        val savedParam = SPConfig.readString(
            requireContext(),
            "sp_name_risk_monitor",
            searchCode
        )
        if (TextUtils.isEmpty(savedParam)) {
            return
        }
        val dataList = allViewModel?.filterModels
        val filterHMModel = HMFilterDefaultSelectModel().apply {
            this.searchCode = searchCode
            this.selectList = ArrayList(
                RiskMonitorUtils.parseFilterConfig(
                    searchCode,
                    savedParam
                ).selectList
            )
        }
        dataList?.put(searchCode, filterHMModel)
    }

    /**
     * Filter params are copied first, then five fixed keys overwrite any same-named entry.
     * Kotlin's toString on a null receiver yields the text "null", so absent values are sent as
     * that text.
     */
    private fun buildRequestParams(): HashMap<String, String> {
        val map = HashMap<String, String>()
        allViewModel?.stringParams?.let {
            map.putAll(it)
        }
        map["seq"] = detailViewModel?.getSeq().toString()
        map["templateId"] = detailViewModel?.getTemplateId().toString()
        map["orgId"] = detailViewModel?.getOrgIdOrEmpty().toString()
        map["startDate"] = detailViewModel?.getStartDate().toString()
        map["endDate"] = detailViewModel?.getEndDate().toString()
        return map
    }

    /**
     * Pull-down and pull-up both call loadList; only the isPullDown flag differs.
     */
    private fun initListView() {
        mAdapter = RiskMonitorListAdapter(items, requireContext())
        mAdapter.setTabCbas("wodejiankong")
        pullToRefreshRecyclerView.refreshableView.id = R.id.id_risk_monitor_detail_list
        pullToRefreshRecyclerView.refreshableView.layoutManager =
            LinearLayoutManager(requireContext())
        pullToRefreshRecyclerView.refreshableView.adapter = mAdapter
        pullToRefreshRecyclerView.refreshableView.overScrollMode = View.OVER_SCROLL_NEVER
        // Starts with both directions enabled; the list observer narrows this once results arrive.
        pullToRefreshRecyclerView.mode = PullToRefreshBase.Mode.AUTO_BOTH
        pullToRefreshRecyclerView.setOnRefreshListener(object :
            PullToRefreshBase.OnRefreshListener2<RecyclerView> {
            override fun onPullDownToRefresh(refreshView: PullToRefreshBase<RecyclerView>?) {
                loadList(true)
            }

            override fun onPullUpToRefresh(refreshView: PullToRefreshBase<RecyclerView>?) {
                loadList(false)
            }

            override fun onPulling() {
            }

            override fun onHeaderReturn() {
            }
        })
        MiddlewareProxy.initPullToRefresh(pullToRefreshRecyclerView)
    }

    /**
     * Params are rebuilt on every call, so the latest filters and template ids are always sent;
     * the flag is passed straight to loadData.
     */
    private fun loadList(isPullDown: Boolean) {
        allViewModel?.loadData(buildRequestParams(), isPullDown)
    }

    /**
     * Passes the current seq and templateId to the target frame through a Bundle wrapped in
     * EQParam; the action runs against the activity found from the context.
     */
    private fun openDetailFrame() {
        val bundle = Bundle()
        bundle.putString("seq", detailViewModel?.getSeq())
        bundle.putString(
            "templateId",
            detailViewModel?.getTemplateId()
        )
        val param = EQParam(
            7500,
            bundle
        )
        val action: EQAction = EQGotoFrameAction(1, 11159)
        action.param = param
        MiddlewareProxy.executeAction(
            ActivityUtil.getActivity(requireContext()),
            action
        )
    }

    /**
     * Called on every theme change and once from initView, so colours come from the current skin.
     * The two containers get complementary radius arrays: one zeroes the first four values and the
     * other zeroes the last four.
     */
    override fun notifyThemeChanged() {
        val cornerSize = requireContext().resources.getDimension(com.fennevex.R.dimen.DP_6)
        reviewContainer.background =
            HxDrawableUtil.newBuilder(0)
                .solidColor(
                    SkinManager.getInstance()
                        .getColor(com.evtanix.form.R.color.common_new_content_bg)
                )
                .cornerRadii(
                    floatArrayOf(
                        0f,
                        0f,
                        0f,
                        0f,
                        cornerSize,
                        cornerSize,
                        cornerSize,
                        cornerSize
                    )
                )
                .build()
        riskInfoContainer.background =
            HxDrawableUtil.newBuilder(0)
                .solidColor(
                    SkinManager.getInstance()
                        .getColor(com.evtanix.form.R.color.common_new_content_bg)
                )
                .cornerRadii(
                    floatArrayOf(
                        cornerSize,
                        cornerSize,
                        cornerSize,
                        cornerSize,
                        0f,
                        0f,
                        0f,
                        0f
                    )
                )
                .build()

    }

    /**
     * observeViewModel and initViewModel run before restoreFilters because restoreFilters writes
     * into allViewModel.filterModels. With no view model, the saved selections would be dropped.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeViewModel()
        initViewModel()
        restoreFilters()
    }

    /**
     * These four search codes are the preference keys that saveParam writes through
     * setFilterParam.
     */
    private fun restoreFilters() {
        loadSavedFilter("riskId")
        loadSavedFilter("eventType")
        loadSavedFilter("punishType")
        loadSavedFilter("judicialType")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.page_risk_monitor_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * Pairs with the addThemeChangeListener call in initView, which runs on each view creation.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        ThemeManager.removeThemeChangeListener(this)
    }

    /**
     * Setting the detail fires the detail observer, which shows the list and reloads it.
     */
    override fun onItemSelected(data: RiskMonitorDetailModel.Data?) {
        detailViewModel?.setDetailData(data)
    }

    override fun onConfirm() {
        openDetailFrame()
    }

    /**
     * Restores the collapsed arrow that the title click swapped out.
     */
    override fun onDismiss() {
        titleTextView?.setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            SkinManager.getInstance().getDrawable(R.drawable.icon_risk_monitor_title_unexpand),
            null
        )
    }

    /**
     * The title bar is rebuilt on each resume. Whole-page loading is shown only when no template
     * is selected yet, so returning to the page keeps its content while the request refreshes it.
     */
    override fun onResume() {
        super.onResume()
        val titleStruct = TitleBarStruct()
        titleStruct.isTitleBarVisible = true
        titleStruct.titleBarType = 1
        titleStruct.setRightImageViewRes(R.drawable.icon_msg_order)
        titleStruct.setRightImageViewClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                MiddlewareProxy.sendCbasJump(
                    "wodejiankong.zuheshezhi",
                    11159
                )
                openDetailFrame()
            }
        })

        // Until a template is chosen, the title falls back to the string resource.
        titleTextView?.text =
            detailViewModel?.getTemplateName() ?: requireContext().getString(R.string.ifind_risk_monitor)

        // The selector arrow and title click are only offered when templates were loaded;
        // otherwise both are cleared.
        val hasDetailData = detailViewModel?.getDataList()?.isNotEmpty() ?: false
        if (hasDetailData) {
            titleTextView?.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                SkinManager.getInstance().getDrawable(R.drawable.icon_risk_monitor_title_unexpand),
                null
            )
            titleContainer?.setOnClickListener {
                titleTextView?.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    SkinManager.getInstance().getDrawable(R.drawable.icon_risk_monitor_title_expand),
                    null
                )
                collapseSectionSelect()
            }
        } else {
            titleTextView?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            titleContainer?.setOnClickListener(null)
        }

        titleStruct.middleView = titleContainer
        val titleBar = AppProvider.getInstance().getTitleBar(context) as TitleBar?
        titleBar?.setTitleBarStruct(titleStruct, "")
        multipleFilterLayout.onBackground()
        if (detailViewModel?.getDetailData() == null) {
            showLoading()
        }
        detailViewModel?.request()
    }

    /**
     * Title clicks swap in the expand icon and then call this to refresh the selector.
     */
    private fun collapseSectionSelect() {
        sectionSelectManager?.refresh()
    }

    /**
     * Reads function_jump_id from the "extra:general" argument when that argument is a Map. A
     * missing argument, a non-map value or a missing key all give "".
     */
    private fun getJumpId(): String {
        val jumpId = arguments?.getSerializable("extra:general").let {
            if (it is Map<*, *>) {
                val param = it["function_jump_id"]
                param?.toString()
            } else {
                ""
            }
        }
        return jumpId ?: ""
    }

    /**
     * Applies one filter's query value. If it equals the current value, or there is no current
     * value and the new one is empty, nothing happens. For example, current "a" and new "" saves
     * "", removes the key and reloads. The value is saved before the params change. The list
     * reloads even when stringParams is null.
     */
    fun setFilterParam(searchCode: String?, searchParamResult: String?) {
        val requestParams = allViewModel?.stringParams
        val currentValue: String? = if (requestParams != null && searchCode != null) {
            requestParams[searchCode]
        } else {
            null
        }
        // 如果参数相同 则不做处理
        if (currentValue == searchParamResult
            || (currentValue == null && TextUtils.isEmpty(searchParamResult))
        ) return
        // 持久化搜索参数
        saveParam(searchCode, searchParamResult)

        // 没选任何参数 则去掉此参数
        if (searchCode != null) {
            if (TextUtils.isEmpty(searchParamResult)) {
                requestParams?.remove(searchCode)
            } else {
                requestParams?.put(searchCode, searchParamResult!!)
            }
        }

        listStatusPage?.loading()
        loadList(true)
    }

    /**
     * Writes into the same preferences file that loadSavedFilter reads, keyed by search code.
     */
    private fun saveParam(key: String?, param: String?) {
        SPConfig.writeString(
            requireContext(),
            "sp_name_risk_monitor",
            key,
            param
        )
    }

    /**
     * Values for pageState.
     */
    companion object {
        const val STATE_EXPANDED = 1
        const val STATE_PARTIAL = 2
        const val STATE_COLLAPSED = 3
        /**
         * Restarts the whole page: loading state, then a fresh template request.
         */
        @JvmStatic
        fun reloadDetail(pageProxy: RiskMonitorDetailPage) {
            pageProxy.showLoading()
            pageProxy.detailViewModel?.request()
        }

        /**
         * Completes the list status, starts a first-page load, then marks the list as loading,
         * which is the state left showing.
         */
        @JvmStatic
        fun reloadList(pageProxy: RiskMonitorDetailPage) {
            pageProxy.listStatusPage?.complete()
            pageProxy.loadList(true)
            pageProxy.listStatusPage?.loading()
        }
    }

}
