/*
 * Runs the report-center screen: a collapsible app bar header with a search box, back and mine
 * buttons, above a QMUITabSegment bound to a ViewPager whose pages are ResearchReportTabLayout
 * views. Tab configs come from ResearchReportTabConfigManager, and pages are built lazily and
 * cached in tabLayoutMap by position. Navigation params taken in setParam can name a starting tab
 * by nodeId and a stock; setupTabs applies them through bindTabModel. currentTabIndex is shared by
 * the lifecycle callbacks, page selection and the app bar offset listener to reach the active tab
 * page. The required order is onContentViewCreated, then initView (header views, then tabs), then
 * a single offset listener.
 */
package com.evtanix.ifind.researchreport.center

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.evtanix.android.component.aime.pageinfo.PageInfoContent
import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterSelectionItemModel
import com.evtanix.hexinuilib.proxy.ModuleProxy
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.hxcbas.NewCBASUtil
import com.evtanix.ifind.AbstractPage
import com.evtanix.ifind.researchreport.R
import com.evtanix.ifind.researchreport.center.model.ResearchReportTabConfigModel
import com.evtanix.ifind.researchreport.center.view.ResearchReportTabLayout
import com.evtanix.ifind.researchreport.model.SearchReportResponseModel
import com.evtanix.ifind.researchreport.reportlist.IReportItem
import com.evtanix.ifind.researchreport.util.ReportUtil
import com.evtanix.ifind.tool.action.EQBackAction
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.ifind.tool.util.CompatibilityMethod
import com.evtanix.ifind.tool.util.LoginDirectPageHelper
import com.evtanix.ifind.tool.util.ScreenUtils
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil
import com.qmuiteam.qmui.widget.QMUITabSegment
import kotlin.math.abs

/**
 * 研报中台Page
 */
@PageInfoContent(pageInfoId = "ReportCenter")
class ResearchReportCenterPage : AbstractPage(), ResearchReportCenterPageCallback {
    companion object {
        const val STATE_EXPANDED = 1
        const val STATE_MIDDLE = 2
        const val STATE_COLLAPSED = 3

        const val CBAS_PREFIX = "yanBaoCenter_"

        const val REPORT_ID_KEY = "reportId"
    }

    private lateinit var containerView: View

    private lateinit var appBarLayout: AppBarLayout
    private lateinit var topLayout: RelativeLayout
    private lateinit var viewTop: View

    private lateinit var tabSegment: QMUITabSegment
    private lateinit var viewPager: ViewPager

    private lateinit var adapter: TabLayoutAdapter
    private lateinit var researchReportTabList: MutableList<ResearchReportTabConfigModel>
    private val tabLayoutMap = mutableMapOf<Int, ResearchReportTabLayout>() // 记录每个tab页面

    /**
     * Position of the tab page that receives foreground/background calls and pull-to-refresh
     * toggling; setupTabs resets it to 0 before bindTabModel may move it to the navigation target.
     */
    private var currentTabIndex = 0

    /**
     * Written only by the offset listener; canGoBack and pull-to-refresh both read it, so it stays
     * at STATE_EXPANDED until the first offset callback.
     */
    private var appBarState = STATE_EXPANDED

    /**
     * The target is consumed once: bindTabModel clears it, together with stockName and thsCode, as
     * soon as a tab with this nodeId is bound.
     */
    private var targetNodeId = "" // 起始时候跳转指定tab

    private var stockName = "" // 跳转个股相关，股票名称
    private var thsCode = "" // 跳转个股相关，股票代码


    override fun onBackground(type: Int) {
        super.onBackground(type)
        // The native status bar view is shown again only when the app is not pausing; in both
        // cases the current tab page still gets onBackground.
        if (!AppProvider.getInstance().isPausing()) {
            val statusBarView = ModuleProxy.getStatusBarView(context)
            statusBarView?.visibility = View.VISIBLE
        }
        // Only the current page is notified; other cached pages in tabLayoutMap get no lifecycle
        // call here.
        tabLayoutMap[currentTabIndex]?.onBackground()
    }

    override fun onForeground(type: Int) {
        super.onForeground(type)
        // 去除原生沉浸式头图
        val statusBarView = ModuleProxy.getStatusBarView(context)
        statusBarView?.visibility = View.GONE
        // Mirrors onBackground, so the current tab page pairs each foreground call with a
        // background call.
        tabLayoutMap[currentTabIndex]?.onForeground()
    }


    override fun onContentViewCreated(view: View) {
        containerView = view
        initView()
        addAppBarOffsetListener()
    }

    override fun getLayoutResId(): Int {
        return R.layout.page_research_report_center
    }

    /**
     * The tab filters are held by a shared manager; clearing them on removal keeps the next page
     * instance from reusing stale filters.
     */
    override fun onRemove() {
        super.onRemove()
        // 清理缓存的tab配置
        ResearchReportTabConfigManager.instance.filterConfigs = null
        // Every cached page is removed, not only the current one.
        tabLayoutMap.forEach { (_, layout) ->
            layout.onRemove()
        }
    }

    /**
     * setParam calls this after rebuilding from new navigation params, so a refresh always ends
     * with the header collapsed.
     */
    override fun onPageRefresh() {
        // 大头图收起
        appBarLayout.setExpanded(false)
    }

    /**
     * Returns true only in the fully collapsed state; while the header is expanded or partly
     * scrolled it returns false.
     */
    override fun canGoBack(): Boolean {
        return appBarState == STATE_COLLAPSED
    }

    override fun getTitleBarStruct(): TitleBarStruct {
        return TitleBarStruct().apply { setTitleBarVisible(false) }
    }

    private fun initView() {
        appBarLayout = containerView.findViewById(R.id.appBarLayout)
        topLayout = containerView.findViewById(R.id.ll_top)
        viewTop = containerView.findViewById(R.id.view_top)
        tabSegment = containerView.findViewById(R.id.tabSegment)
        viewPager = containerView.findViewById(R.id.viewPager)
        setupHeaderViews()
        // Page change listeners from an earlier setup are dropped before the pager is bound again.
        viewPager.clearOnPageChangeListeners()
        // The segment is bound to the pager without adapter titles before tabs and the adapter are
        // set up, so setupTabs can fill both.
        tabSegment.setupWithViewPager(viewPager, false)
        setupTabs()
    }



    // 初始化顶部搜索栏等头部视图
    private fun setupHeaderViews() {
        containerView.findViewById<TextView>(R.id.tv_search_type).apply { setTextColor(Color.WHITE) }
        containerView.findViewById<ImageView>(R.id.iv_expand).apply {
            setImageDrawable(
                SkinManager.getInstance().getDrawable(
                    R.drawable.ifind_drawable_research_report_search_expand_white
                )
            )
        }
        // The alpha of 112 out of 255 gives a divider of about 44% opaque white.
        containerView.findViewById<View>(R.id.view_divider).apply { setBackgroundColor(Color.argb(112, 255, 255, 255)) }

        containerView.findViewById<ImageView>(R.id.iv_search).apply {
            setImageDrawable(
                SkinManager.getInstance().getDrawable(
                    R.drawable.ifind_drawable_research_report_search_white
                )
            )
        }

        containerView.findViewById<EditText>(R.id.stock_search_editview).apply {
            // Alpha 204 out of 255 makes the hint about 80% opaque white.
            setHintTextColor(Color.argb(204, 255, 255, 255))
            this.setOnClickListener { onSearchEditClick(it) }
            // A non-focusable EditText delivers the first tap as a click, so a tap opens the
            // search page and brings up no keyboard here.
            this.isFocusable = false
        }

        containerView.findViewById<LinearLayout>(R.id.search_box)
            .apply {
                background = HxDrawableUtil.createShapeDrawable(
                    Color.parseColor("#4DFFFFFF"),
                    context!!.resources.getDimensionPixelSize(com.evtanix.hexinuilib.R.dimen.DP_3),
                    0,
                    0
                )
            }
            .setOnClickListener { onSearchBoxClick(it) }

        containerView.findViewById<ImageView>(R.id.iv_back)
            .setOnClickListener { onBackClick(it) }

        containerView.findViewById<ImageView>(R.id.iv_mine)
            .setOnClickListener { onMineClick(it) }

        // The spacer takes the system status bar height because onForeground hides the native
        // status bar view, and the header draws under it.
        containerView.findViewById<View>(R.id.view_top_status_bar).layoutParams.height =
            ScreenUtils.getStatusBarHeightFromSystem(context)
        // 折叠后保留状态栏及顶部栏高度
        containerView.findViewById<View>(R.id.ifind_id_collapsingToolbar).minimumHeight =
            ScreenUtils.getStatusBarHeightFromSystem(context) + context.resources.getDimensionPixelSize(
                R.dimen.DP_44
            )

        // 研报排行榜topMargin修正
        (containerView.findViewById<View>(R.id.researchReportFollowRankingLayout).layoutParams as FrameLayout.LayoutParams?)
            ?.apply {
                // Uses the same status bar plus 44dp sum as the collapsing toolbar's minimum
                // height, so the ranking layout starts below the bar that stays pinned when
                // collapsed.
                topMargin = ScreenUtils.getStatusBarHeightFromSystem(context) + context.resources.getDimensionPixelSize(
                    R.dimen.DP_44
                )
            }
    }


    private fun onSearchEditClick(v: View) {
        openSearch()
    }

    private fun onSearchBoxClick(v: View) {
        openSearch()
    }

    // 打开搜索页
    private fun openSearch() {
        // Both analytics events are sent before the page jump.
        CBASUtil.sendCbas("sousuo")
        NewCBASUtil.getInstance().sendEventById("yanBaoCenter_topFunc_searchBar")
        AppProvider.getInstance().startPage(
            getContext(),
            EQGotoFrameAction(1, 7340).apply { setParam(EQGotoParam(189, 5)) }
        )
    }

    private fun onBackClick(v: View) {
        AppProvider.getInstance().startPage(getContext(), EQBackAction(1))
    }

    private fun onMineClick(v: View) {
        // Navigation and the analytics events happen only when the login result is true; a false
        // result leaves the page unchanged.
        ReportUtil.checkLoginAndGo(
            context,
            "2",
            object : LoginDirectPageHelper.OnLoginResultListener {
                override fun onLoginResult(result: Boolean, ext: Any?) {
                    if (result) {
                        CBASUtil.sendCbas("wode")
                        NewCBASUtil.getInstance()
                            .sendEventById("yanBaoCenter_topFunc_my")
                        AppProvider.getInstance().startPage(
                            getContext(),
                            EQGotoFrameAction(1, 11103)
                        )
                    }
                }
            })
    }

    /**
     * 绑定Tab对应数据
     */
    private fun bindTabModel(tabModel: ResearchReportTabConfigModel, index: Int) {
        // Only the tab whose nodeId equals the pending target is affected; for example a target at
        // index 2 sets currentTabIndex to 2, which setupTabs then selects.
        if (tabModel.nodeId == targetNodeId) {
            currentTabIndex = index
            if (thsCode.isNotEmpty()) {
                // 修改搜索框指定为个股股票名称筛选
                tabModel.selectFilterItems?.forEach { it ->
                    if (it.searchCode == "thsCode") {
                        // Replaces the selection of every filter item whose searchCode is
                        // "thsCode" with a single entry built from the stock code and name,
                        // changing the model object that came from the config manager.
                        it.selectList = listOf(FilterSelectionItemModel(thsCode, stockName, thsCode)).toMutableList()
                    }
                }
            }
            // Clearing the target makes it one-shot, so a later rebuild of the tabs starts at
            // index 0 with no preset stock filter.
            targetNodeId = ""
            thsCode = ""
            stockName = ""
        }
    }

    // 解析页面跳转参数
    private fun readNavigationParams(param: EQParam) {
        (param.value as Map<*, *>).run {
            // Keys whose values are not Strings leave the matching field at its previous value.
            val tempId = this.get("nodeId")
            if (tempId is String) {
                targetNodeId = tempId
            }
            val tempThsCode = this.get("thsCode")
            if (tempThsCode is String) {
                thsCode = tempThsCode
            }

            val tempStockName = this.get("stockName")
            if (tempStockName is String) {
                stockName = tempStockName
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun addAppBarOffsetListener() {
        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, offset: Int ->
            val scrollPercent = abs(offset * 1.0f / appBarLayout.totalScrollRange)
            val alpha = 1 - scrollPercent
            appBarState = if (offset == 0) {
                STATE_EXPANDED
            } else if (abs(offset) == appBarLayout.totalScrollRange) {
                STATE_COLLAPSED
            } else STATE_MIDDLE
            viewTop.alpha = 1f - alpha
            // Pull-to-refresh is enabled only while the header is fully expanded; only the current
            // page is updated, so other cached pages keep their last setting.
            tabLayoutMap[currentTabIndex]?.pullToRefreshRecyclerView?.setSupportPullToRefresh(appBarState == STATE_EXPANDED)
        })
    }

    /**
     * Tab页面滑动适配器
     */
    inner class TabLayoutAdapter : PagerAdapter() {
        override fun getCount(): Int {
            return researchReportTabList.size
        }

        override fun isViewFromObject(view: View, o: Any): Boolean {
            // Each page object returned by instantiateItem is the view itself, so identity
            // comparison is enough.
            return view === o
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // A cached page is reused as is, so it keeps its own state and data across pager
            // recycling.
            val reportTabLayout = tabLayoutMap[position]
            return (reportTabLayout ?: let {
                (View.inflate(
                    context,
                    R.layout.layout_research_report_tab_page,
                    null
                ) as ResearchReportTabLayout).apply {
                    this.pageCallback = this@ResearchReportCenterPage
                    setSupportPullInAbnormal(true)
                    setItemClickListener(object : IReportItem {
                        override fun onItemDelete(
                            view: View,
                            position: Int,
                            dataBean: SearchReportResponseModel.DataBean?
                        ) {

                        }

                        override fun onItemClick(
                            view: View,
                            p: Int,
                            dataBean: SearchReportResponseModel.DataBean?
                        ) {
                            dataBean?.apply {
                                // CBAS
                                CBASUtil.sendCbas("${researchReportTabList[position].androidBuriedPointId}.$seq.${p + 1}")
                                NewCBASBuilder()
                                    .addParam("itemName", title ?: "")
                                    .addParam("itemId", seq ?: "")
                                    .addParam("position", position)
                                    .addParam("tabName", researchReportTabList[position].androidBuriedPointId?:"")
                                    .send("yanBaoCenter_ResearchPorterList_viewDetail")
                            }
                        }

                    }, false)
                    cbas = researchReportTabList[position].androidBuriedPointId ?: ""
                    init(researchReportTabList[position])
                    // The page is cached before it is attached, so destroyItem can drop it from
                    // the container while the cache keeps it.
                    tabLayoutMap[position] = this
                }
            }).apply {
                (this.parent as? ViewGroup)?.removeView(this)
                // Detaching from any previous parent comes first because a view that still has a
                // parent cannot be added to another container, which can happen with a reused
                // cached page.
                container.addView(this)
            }
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            if (`object` is View) {
                // The view is only detached; its tabLayoutMap entry stays, so the next
                // instantiateItem for that position reuses it.
                container.removeView(`object`)
            }
        }
    }

    override fun setParam(param: EQParam?) {
        super.setParam(param)
        param?.apply {
            // Only valueType 171 is handled; a String value switches tabs and a Map value rebuilds
            // the page.
            if (valueType == 171) {
                val any = value
                if (any is String) {
                    // 切换Tab
                    var pos = 0
                    // The last tab with a matching nodeId wins; if none match, pos stays 0 and the
                    // first tab is selected.
                    researchReportTabList.forEachIndexed { index, tabModel ->
                        if (any == tabModel.nodeId) {
                            pos = index
                        }
                    }
                    // researchReportTabList is lateinit, so this branch relies on setupTabs having
                    // run already.
                    tabSegment.selectTab(pos)
                } else if (any is Map<*, *>) {
                    // 刷新页面 初始化相关tab页面信息
                    readNavigationParams(this)
                    // All cached pages are removed and the cache emptied, so the new adapter
                    // inflates fresh pages from the updated tab configs.
                    tabLayoutMap.forEach { (_, layout) ->
                        layout.onRemove()
                    }
                    tabLayoutMap.clear()
                    initView()
                    onPageRefresh()
                }

            }
        }
    }

    // 设置tab
    private fun setupTabs() {
        // Clears tabs from a previous setup so a rebuild does not append duplicates.
        tabSegment.reset()
        currentTabIndex = 0
        // A null config list leads to zero tabs and an adapter with count 0.
        val models = ResearchReportTabConfigManager.instance.getTabModels() ?: listOf()
        // On rebuild the same list instance is cleared and refilled; the first call creates it.
        if (::researchReportTabList.isInitialized) {
            this.researchReportTabList.clear()
        } else {
            this.researchReportTabList = ArrayList<ResearchReportTabConfigModel>()
        }
        // bindTabModel runs before the model is stored, so any stock filter and the target index
        // are set before tabs and pages are created from the list.
        models.forEachIndexed { index, tabModel ->
            bindTabModel(tabModel, index)
            researchReportTabList.add(tabModel)
        }
        researchReportTabList.forEach {
            val tab = QMUITabSegment.Tab(it.name)
            tab.U(
                CompatibilityMethod.getColor(
                    context,
                    R.color.common_assist_text_color
                ),
                SkinManager.getInstance().getColor(R.color.common_main_text_color)
            )
            tab.W(0, 1)
            tab.V(resources.getDimensionPixelSize(R.dimen.DP_15))
            tabSegment.addTab(tab)
        }


        tabSegment.setItemSpaceInScrollMode(resources.getDimensionPixelOffset(R.dimen.DP_20))
        adapter = TabLayoutAdapter()
        viewPager.adapter = adapter

        // A new listener is added on every setup; initView clears the older ones first.
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // 回收注册
                tabLayoutMap[currentTabIndex]?.onBackground()
                // 获取当前的
                currentTabIndex = position
                // CBAS
                CBASUtil.sendCbas(researchReportTabList[position].androidBuriedPointId ?: "")
                NewCBASBuilder()
                    .addParam("itemName", researchReportTabList[position].androidBuriedPointId?:"")
                    .send("yanBaoTab_tabClick")

                tabLayoutMap[currentTabIndex]?.onForeground()
                // Every tab change collapses the header, which also disables pull-to-refresh on
                // the new page through the offset listener.
                appBarLayout.setExpanded(false)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
        // Selects the tab chosen by bindTabModel, or the first tab when there was no navigation
        // target.
        tabSegment.selectTab(currentTabIndex)
        tabSegment.setHasIndicator(false)
        // Called after all tabs and options are set so the segment redraws with them.
        tabSegment.notifyDataChanged()
    }
}
