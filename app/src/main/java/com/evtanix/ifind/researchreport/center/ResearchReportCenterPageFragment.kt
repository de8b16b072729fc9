/*
 * Shows a research report page with a collapsing header (search box, back and "mine" buttons)
 * above swipeable tabs built from the tab configs of ResearchReportTabConfigManager.
 * onContentViewCreated calls initView, which finds the views, styles the top bar and runs
 * setupTabs, and then attaches the app bar offset listener. Each tab page is a
 * ResearchReportTabLayout that the adapter creates on demand and caches by position in
 * tabLayoutMap. The fragment passes its foreground, background and remove events on to the
 * selected page or to every cached page. setParam either switches to the tab with a given node id
 * or stores nodeId, thsCode and stockName and rebuilds the tabs, so applyTabFilter can select that
 * tab and preset its stock filter.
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
import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterSelectionItemModel
import com.evtanix.hexinuilib.proxy.ModuleProxy
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.hxcbas.NewCBASUtil
import com.evtanix.ifind.AbstractPageFragment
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
import com.evtanix.router.annotation.RouterUri
import com.qmuiteam.qmui.widget.QMUITabSegment
import kotlin.math.abs

@PageInfoContent(pageInfoId = "ReportCenter")
@FragmentInfo(cbasId = "yanbaozhongxin\$yanBaoCenter", title = "研报中心")
@RouterUri(path = ["ifind.id/2807"])
class ResearchReportCenterPageFragment :
    AbstractPageFragment(),
    ResearchReportCenterPageCallback
{
    // Root view passed to onContentViewCreated; every findViewById in initView and initTopBar
    // searches it, so it must be set before either runs.
    private lateinit var containerView: View
    private lateinit var appBarLayout: AppBarLayout
    private lateinit var llTop: RelativeLayout
    private lateinit var viewTop: View
    private lateinit var tabSegment: QMUITabSegment
    private lateinit var viewPager: ViewPager
    private lateinit var adapter: TabLayoutAdapter
    private lateinit var researchReportTabList: MutableList<ResearchReportTabConfigModel>
    // Position of the tab treated as current; lifecycle events and the pull-to-refresh toggle go
    // to the page cached under this index.
    private var selectedTabIndex = 0
    // Tab pages are cached by position and reused by the adapter. The entries are removed only
    // when the tabs are rebuilt, so a page keeps its state after the pager destroys its view.
    private val tabLayoutMap = mutableMapOf<Int, ResearchReportTabLayout>()
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null
    // One of the STATE_* constants, updated by the offset listener; it drives canGoBack and
    // whether pull-to-refresh is allowed.
    private var appBarState: Int = STATE_EXPANDED

    // 在更新Tab时使用的参数
    private var nodeId: String = ""
    // applyTabFilter reads these three values for one tab and clears them after the first tab
    // whose nodeId matches.
    private var stockName: String = ""
    private var thsCode: String = ""

    @SuppressLint("ClickableViewAccessibility")
    fun addAppBarOffsetListener() {
        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val prc = 1 - abs(verticalOffset * 1F / appBarLayout.totalScrollRange)
            appBarState = when {
                verticalOffset == 0 -> STATE_EXPANDED
                abs(verticalOffset) == appBarLayout.totalScrollRange -> STATE_COLLAPSED
                else -> STATE_MIDDLE
            }
            viewTop.alpha = 1 - prc
            val pullToRefreshRecyclerView =
                tabLayoutMap[selectedTabIndex]?.pullToRefreshRecyclerView
            // Pull-to-refresh on the current page works only while the header is fully expanded,
            // so the pull gesture does not compete with the header's own scrolling.
            pullToRefreshRecyclerView?.setSupportPullToRefresh(appBarState == STATE_EXPANDED)
        })
    }

    private fun initView() {
        appBarLayout = containerView.findViewById(R.id.appBarLayout)
        llTop = containerView.findViewById(R.id.ll_top)
        viewTop = containerView.findViewById(R.id.view_top)
        tabSegment = containerView.findViewById(R.id.tabSegment)
        viewPager = containerView.findViewById(R.id.viewPager)

        // 初始化顶部区域
        initTopBar()
        // 初始化Tab区域
        tabSegment.setupWithViewPager(viewPager, false)
        // This also runs again when setParam receives a map, so it has to rebuild everything
        // cleanly rather than add to existing tabs.
        setupTabs()
    }

    private fun initTopBar() {
        // 搜索区域
        containerView.findViewById<TextView>(R.id.tv_search_type).setTextColor(Color.WHITE)
        containerView.findViewById<ImageView>(R.id.iv_expand).setImageDrawable(
            SkinManager.getInstance().getDrawable(R.drawable.ifind_drawable_research_report_search_expand_white)
        )
        containerView.findViewById<View>(R.id.view_divider)
            .setBackgroundColor(Color.argb(112, 255, 255, 255))
        containerView.findViewById<ImageView>(R.id.iv_search).setImageDrawable(
            SkinManager.getInstance().getDrawable(R.drawable.ifind_drawable_research_report_search_white)
        )

        val editText = containerView.findViewById<EditText>(R.id.stock_search_editview)
        editText.setHintTextColor(Color.argb(204, 255, 255, 255))
        editText.setOnClickListener {
            onSearchClick()
        }
        // The edit text is made non-focusable, so a tap does not bring up a keyboard and only the
        // click listener runs, opening the search page.
        editText.setFocusable(false)

        val layout = containerView.findViewById<LinearLayout>(R.id.search_box)
        layout.background = HxDrawableUtil.createShapeDrawable(
            Color.parseColor("#4DFFFFFF"),
            layout.context.resources.getDimensionPixelSize(
                com.evtanix.hexinuilib.R.dimen.DP_3
            ),
            0,
            0
        )
        layout.setOnClickListener {
            onSearchClick()
        }
        // 返回按钮
        containerView.findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            AppProvider.getInstance().startPage(getContext(), EQBackAction(1))
        }
        // 我的按钮
        containerView.findViewById<ImageView>(R.id.iv_mine).setOnClickListener {
            // The "mine" page opens only after a successful login; if the result is false, no
            // event is sent and nothing opens.
            ReportUtil.checkLoginAndGo(context, "2", object : LoginDirectPageHelper.OnLoginResultListener {
                override fun onLoginResult(result: Boolean, ext: Any?) {
                    if (result) {
                        CBASUtil.sendCbas("wode")
                        NewCBASUtil.getInstance().sendEventById("yanBaoCenter_topFunc_my")
                        AppProvider.getInstance().startPage(getContext(), EQGotoFrameAction(1, 11103))
                    }
                }
            })
        }

        // 顶部状态栏适配
        containerView.findViewById<View>(R.id.view_top_status_bar).layoutParams.height =
            ScreenUtils.getStatusBarHeightFromSystem(context)
        // The toolbar's minimum height is the status bar plus 44dp, so the collapsed header still
        // shows a bar of that height below the status bar.
        containerView.findViewById<View>(R.id.ifind_id_collapsingToolbar).minimumHeight =
                ScreenUtils.getStatusBarHeightFromSystem(context) + context.resources.getDimensionPixelSize(
            R.dimen.DP_44
        )
        (containerView.findViewById<View>(R.id.researchReportFollowRankingLayout).layoutParams as FrameLayout.LayoutParams?)?.apply {
            // The ranking layout is pushed down by the same status bar + 44dp height, so it starts
            // below the collapsed bar.
            topMargin = ScreenUtils.getStatusBarHeightFromSystem(context) +
                    context.resources.getDimensionPixelSize(R.dimen.DP_44)
        }
    }

    private fun setupTabs() {
        tabSegment.reset()
        // The selection is reset to the first tab; applyTabFilter may then move it to the tab
        // whose nodeId was passed in.
        selectedTabIndex = 0

        // If the manager returns null there are no tabs, and the adapter reports a count of zero.
        val tabConfigs = ResearchReportTabConfigManager.instance.getTabModels() ?: mutableListOf()

        // On the first call the list is created; on later rebuilds the same list instance is
        // cleared and refilled.
        if (::researchReportTabList.isInitialized) {
            researchReportTabList.clear()
        } else {
            researchReportTabList = mutableListOf()
        }
        tabConfigs.forEachIndexed { index, model ->
            applyTabFilter(model, index)
            researchReportTabList.add(model)
        }

        researchReportTabList.forEach {
            val tab = QMUITabSegment.Tab(it.name)
            tab.U(
                CompatibilityMethod.getColor(context, R.color.common_assist_text_color),
                SkinManager.getInstance().getColor(R.color.common_main_text_color)
            )
            // Each tab takes its text from the config's name; the calls below use resource colors
            // and dimensions as arguments.
            tab.W(0, 1)
            tab.V(resources.getDimensionPixelSize(R.dimen.DP_15))
            tabSegment.addTab(tab)
        }

        // Gap between tabs when the tab bar scrolls.
        tabSegment.setItemSpaceInScrollMode(resources.getDimensionPixelOffset(R.dimen.DP_20))

        // Cached pages built for the old configs are released and dropped, so the new adapter
        // inflates fresh pages for the current list.
        tabLayoutMap.values.forEach { it.onRemove() }
        tabLayoutMap.clear()
        adapter = TabLayoutAdapter()
        // A new adapter instance makes the pager ask for every page again instead of keeping views
        // from the old tab set.
        viewPager.adapter = adapter
        // The previous listener is removed before a new one is added each time the tabs are set
        // up, so only one listener reports each selection.
        pageChangeListener?.let { viewPager.removeOnPageChangeListener(it) }
        pageChangeListener = object : ViewPager.OnPageChangeListener{
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageSelected(position: Int) {
                // The old page is told it is in the background before the index changes, and the
                // new page is told it is in the foreground after, so at most one page is active at
                // a time.
                tabLayoutMap[selectedTabIndex]?.onBackground()
                selectedTabIndex = position
                // A config without a buried-point id sends an empty name in both events.
                CBASUtil.sendCbas(researchReportTabList[position].androidBuriedPointId?:"")
                NewCBASBuilder().addParam("itemName",researchReportTabList[position].androidBuriedPointId?:"")
                    .send("yanBaoTab_tabClick")
                tabLayoutMap[selectedTabIndex]?.onForeground()
                // Selecting a tab collapses the header, so the new page's list gets the full
                // height.
                appBarLayout.setExpanded(false)
            }
        }
        // The listener is stored so the next setupTabs can remove exactly this instance.
        viewPager.addOnPageChangeListener(pageChangeListener!!)

        // selectedTabIndex may have been set by applyTabFilter while the configs were copied;
        // otherwise it is 0.
        tabSegment.selectTab(selectedTabIndex)
        tabSegment.setHasIndicator(false)
        tabSegment.notifyDataChanged()
    }

    private fun applyTabFilter(tabModel: ResearchReportTabConfigModel, index: Int) {
        // Only the first matching tab gets this treatment, because nodeId is cleared inside the
        // branch. A later tab with the same nodeId does not change the selection.
        if (tabModel.nodeId == nodeId) {
            selectedTabIndex = index
            if (thsCode.isNotEmpty()) {
                tabModel.selectFilterItems?.forEach {
                    // Any existing selection in the "thsCode" filter is replaced by a single item
                    // built from the stored code and stock name, so the tab opens filtered to that
                    // stock.
                    if (it.searchCode == "thsCode") {
                        it.selectList = ArrayList<FilterSelectionItemModel>()
                        it.selectList!!.add(FilterSelectionItemModel(thsCode, stockName, thsCode))
                    }
                }
            }
            // Clearing the values means a later rebuild will not select this tab or preset its
            // filter again.
            nodeId = ""
            thsCode = ""
            stockName = ""
        }
    }

    // Sends both click events, then opens the search page with a goto parameter.
    private fun onSearchClick() {
        CBASUtil.sendCbas("sousuo")
        NewCBASUtil.getInstance().sendEventById("yanBaoCenter_topFunc_searchBar")
        AppProvider.getInstance().startPage(
            getContext(),
            EQGotoFrameAction(1, 7340).apply {
                this.setParam(EQGotoParam(189, 5))
            }
        )
    }

    private fun readParamMap(param: EQParam) {
        (param.value as Map<*, *>).run {
            this["nodeId"].run {
                if (this is String) {
                    nodeId = this
                }
            }

            this["thsCode"].run {
                if (this is String) {
                    thsCode = this
                }
            }

            this["stockName"].run {
                if (this is String) {
                    stockName = this
                }
            }
        }
    }

    // Returns true only when the header is fully collapsed; expanded and partly scrolled states
    // both give false.
    override fun canGoBack() = appBarState == STATE_COLLAPSED

    override fun getTitleBarStruct(): TitleBarStruct {
        return TitleBarStruct().apply { this.setTitleBarVisible(false) }
    }

    override fun getLayoutResId() = R.layout.page_research_report_center

    override fun onContentViewCreated(view: View) {
        containerView = view
        initView()
        addAppBarOffsetListener()
    }

    // Collapses the header; the map branch of setParam calls this after rebuilding the tabs.
    override fun onPageRefresh() {
        appBarLayout.setExpanded(false)
    }

    override fun onBackground(type: Int) {
        super.onBackground(type)
        // The status bar view is shown again when the page goes to the background, unless the
        // whole app is pausing; onForeground hides it.
        if (!AppProvider.getInstance().isPausing()) {
            ModuleProxy.getStatusBarView(context)?.visibility = View.VISIBLE
        }
        tabLayoutMap[selectedTabIndex]?.onBackground()
    }

    override fun onForeground(type: Int) {
        super.onForeground(type)
        ModuleProxy.getStatusBarView(context)?.visibility = View.GONE
        tabLayoutMap[selectedTabIndex]?.onForeground()
    }

    override fun onRemove() {
        super.onRemove()
        // The shared filter configs on the singleton manager are cleared when this page is
        // removed, and every cached tab page, not just the selected one, gets its own onRemove.
        ResearchReportTabConfigManager.instance.filterConfigs = null
        tabLayoutMap.entries.forEach { entrySet ->
            entrySet.value.onRemove()
        }
    }

    override fun setParam(param: EQParam?) {
        super.setParam(param)
        param?.run {
            // Only this value type is handled; other parameters go to the superclass alone.
            if (this.valueType == 171) {
                if (this.value is String) {
                    this.value?.let {
                        var index = 0
                        // The loop keeps the last matching position. If no tab has that nodeId,
                        // index stays 0 and the first tab is selected.
                        researchReportTabList.forEachIndexed { i, tabModel ->
                            if (it == tabModel.nodeId) {
                                index = i
                            }
                        }
                        tabSegment.selectTab(index)
                    }
                } else if (this.value is Map<*,*>) {
                    readParamMap(this)
                    // initView is run again so setupTabs rebuilds the tabs and applyTabFilter can
                    // use the values just read.
                    initView()
                    onPageRefresh()
                }
            }
        }
    }

    /**
     * ViewPager Adapter
     */
    inner class TabLayoutAdapter: PagerAdapter() {
        override fun getCount() = researchReportTabList.size
        /**
         * instantiateItem returns the page view itself, so a page matches its key only when they
         * are the same object.
         */
        override fun isViewFromObject(view: View, o: Any) = view === o

        /**
         * The view is detached but stays in tabLayoutMap, so instantiateItem can reattach it later
         * with its state kept.
         */
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            if (`object` is View) {
                container.removeView(`object`)
            }
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Pages are created once for each position and reused whenever the pager asks for that
            // position again.
            var layout = tabLayoutMap[position]
            if (layout == null) {
                layout = View.inflate(
                    context,
                    R.layout.layout_research_report_tab_page,
                    null
                ) as ResearchReportTabLayout
                // Each page gets this fragment as its callback, and its buried-point id and config
                // come from the tab at the same position.
                layout.pageCallback = this@ResearchReportCenterPageFragment
                layout.setSupportPullInAbnormal(true)

                layout.setItemClickListener(object : IReportItem{
                    override fun onItemClick(
                        view: View,
                        pos: Int,
                        dataBean: SearchReportResponseModel.DataBean?
                    ) {
                        // Here position is the tab index captured from instantiateItem, while pos
                        // is the item's position in the list. The first event name uses pos + 1,
                        // so the first item is reported as 1.
                        dataBean?.let {
                            CBASUtil.sendCbas(
                                "${researchReportTabList[position].androidBuriedPointId}." +
                                        "${dataBean.seq}.${pos + 1}"
                            )
                            NewCBASBuilder().addParam("itemName",dataBean.title?:"")
                                .addParam("itemId",dataBean.seq?:"")
                                .addParam("position",position)
                                .addParam("tabName",researchReportTabList[position]
                                    .androidBuriedPointId?:"")
                                .send("yanBaoCenter_ResearchPorterList_viewDetail")
                        }
                    }

                    // This parameter named position shadows the tab position; nothing happens on
                    // delete.
                    override fun onItemDelete(
                        view: View,
                        position: Int,
                        dataBean: SearchReportResponseModel.DataBean?) {
                    }

                },false)
                layout.cbas = researchReportTabList[position].androidBuriedPointId?:""
                layout.init(researchReportTabList[position])
                tabLayoutMap[position] = layout
            } else {
                // A cached view may still have a parent. A View can have only one parent, and
                // addView throws if it already has one, so it is detached first.
                val parent = layout.parent
                if (parent != null) {
                    (parent as ViewGroup).removeView(layout)
                }
            }

            container.addView(layout)
            return layout
        }
    }

    companion object {
        /**
         * The three STATE_* values are the only ones appBarState takes; the offset listener picks
         * one from the current offset.
         */
        const val cbasPrefix = "yanBaoCenter_"
        const val STATE_EXPANDED = 1    // AppBarLayout的滑动状态为扩展状态
        const val STATE_MIDDLE = 2      // AppBarLayout的滑动状态为扩展&收起过程状态
        const val STATE_COLLAPSED = 3   // AppBarLayout的滑动状态为收起状态
        const val REPORT_ID_KEY = "reportId"
    }
}
