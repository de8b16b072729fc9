/*
 * Shows a secondary page with two tabs, each backed by a report list page inside a FixedViewPager.
 * Tab clicks, setParam and the adapter's instantiateItem all update selectedIndex and
 * currentComponent. Only the page in currentComponent receives this page's onForeground and
 * onBackground calls. viewsMap caches every created page by position, so pages are reused and all
 * of them receive onRemove. Each list page gets a set of HTTP request models, one per
 * sub-category, built in ContentAdapter.
 */
package com.evtanix.android.component.homepage.view.graphicalfinancialreport

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import build.hexin.pulltorefresh.library.PullToRefreshBase
import com.evtanix.android.component.homepage.view.graphicalfinancialreport.reportlist.CommonGraphicalReportRecyclerView
import com.evtanix.android.component.moretools.FirstpageAppClickProxy
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.widget.custom.FixedViewPager
import com.evtanix.hexinuilib.widget.textview.HXEditText
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.hxcbas.NewCBASUtil
import com.evtanix.ifind.AbstractPage
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.frame.Component
import com.evtanix.ifind.tool.util.CompatibilityMethod
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.request.model.HttpRequestModel
import com.zenvivo.event_capture_api.event.Action
import com.qmuiteam.qmui.widget.QMUITabSegment

/**
 * 首页点击更多打开的二级页
 * 二级页内包含两个tab
 * tab1 -自选财报，按财报类型分类
 * tab2 -最新发布，按市场分类
 */

class HomePageGraphicalFinancialReportMorePage : AbstractPage() {

    /**
     * These are assigned in init, which runs from onContentViewCreated. setParam uses tabSegment,
     * so it must not run before the content view exists.
     */
    private lateinit var tabSegment: QMUITabSegment
    private lateinit var viewPager: FixedViewPager
    private lateinit var adapter: ContentAdapter

    /**
     * Indexed by pager position. A position outside this array gets a blank View and no list
     * setup.
     */
    private val LAYOUT_IDS = intArrayOf(
            R.layout.layout_common_graphical_report_list_view,//全部自选财报
            R.layout.layout_common_graphical_report_list_view//最新发布
    )

    /**
     * Shared by tab clicks, setParam, instantiateItem and the search events. It is kept within 0
     * until TAB_NAMES.size.
     */
    private var selectedIndex = 0//Tab选中index
    /**
     * The one cached page that is treated as visible. Page lifecycle calls are forwarded to it
     * alone.
     */
    private var currentComponent: Component? = null//当前处于前台的页面组件

    /**
     * Position to page view. Entries are never removed, so a page destroyed by the pager is added
     * back later instead of being inflated again.
     */
    private val viewsMap = HashMap<Int, View>()

    /**
     * The first color is for an unselected tab and the second for a selected one.
     */
    private fun createTab(title: String): QMUITabSegment.Tab {
        val tab = QMUITabSegment.Tab(title)
        tab.setTextColor(
                CompatibilityMethod.getColor(context, R.color.common_main_text_color),
                CompatibilityMethod.getColor(context, R.color.common_main)
        )
        tab.setTextSize(
                resources.getDimension(R.dimen.DP_14).toInt()
        )
        return tab
    }

    /**
     * TAB_NAMES and CBAS_TAB_NAMES are parallel arrays indexed by TAB_ALL and TAB_RECENT. An index
     * into REPORT_TYPE_NAMES is sent as "type", and an index into MARKET_NAMES is sent as
     * "stockType".
     */
    companion object {
        const val TAG = "HomePageGraphicalFinancialReportMorePage"
        const val TAB_ALL = 0 //全部自选财报
        const val TAB_RECENT = 1 //最新发布
        //自选-按发布日期
        const val SORT_BY_PUBLISH = 0
        const val SORT_BY_SELF_SELECT = 1 //按自选

        const val REQUEST_ALL_SELF_CODE_REPORT = "allSelfCodeReportRequest"//全部自选财报
        const val REQUEST_RECENT_PUBLISH = "recentPublishRequest" //最近发布
        const val PARAM_PAGE = "page"
        const val PARAM_PAGE_SIZE = "pageSize"
        const val PAGE_SIZE = 10
        const val PARAM_TYPE = "type" //type代表财报类型
        const val TYPE_CODE_RECENT = "2"
        const val PARAM_STOCK_TYPE = "stockType"//0-全部 1-A股 2-港股

        const val PARAM_INDEX = "index" //默认页面为0

        const val SORT_LABEL = "排序"
        const val CBAS_PAGE_ID = "tuJieCaiBao"
        /**
         * The index matches SORT_BY_PUBLISH and SORT_BY_SELF_SELECT.
         */
        val SORT_NAMES = arrayOf("按发布日期", "按自选列表")//自选-排序条件  只有在“全部自选财报”中才有（type==0）。
        val REPORT_TYPE_NAMES = arrayOf("全部", "一季报", "中报", "三季报", "年报")
        val REPORT_TYPE_CODES = mutableListOf("quanbu", "yijibao", "zhongbao", "sanjibao", "nianbao")
        val MARKET_NAMES = arrayOf("全部", "A股", "港股")
        val MARKET_CODES = mutableListOf("quanbu", "hushen", "ganggu")
        val TAB_NAMES = arrayOf("自选财报", "最新发布")
        val CBAS_TAB_NAMES = arrayOf("zixuancaibao", "zuixinfabu")

        val CBAS_SEARCH_ID = "sousuo"//搜索
    }

    /**
     * Sends both analytics events, tagged with the current tab's name, before it navigates.
     */
    private fun gotoSearchPage() {
        CBASUtil.sendCbas(CBAS_SEARCH_ID)
        NewCBASBuilder()
                .addParam("tabName", TAB_NAMES[selectedIndex])
                .send("tuJieCaiBao_topsousuo_click")
        FirstpageAppClickProxy.getInstance().gotoGraphicCaibaoPage(getContext())

    }

    private lateinit var searchContainer: LinearLayout

    private lateinit var editer: HXEditText
    /**
     * The edit box is made unfocusable, so a tap does not start text entry. Both it and its
     * container only open the search page.
     */
    private fun initSearchView() {
        searchContainer.background = HxDrawableUtil.createShapeDrawable(
                SkinManager.getInstance().getColor(R.color.common_content_divide_bg),
                context.resources.getDimensionPixelSize(R.dimen.DP_3), 0, 0)
        editer.isFocusable = false
        searchContainer.setOnClickListener {
            gotoSearchPage()
        }
        editer.setOnClickListener {
            gotoSearchPage()
        }
    }

    /**
     * reset() clears earlier tabs, so running this again does not add duplicates.
     */
    private fun initTabs() {
        tabSegment.reset()
        TAB_NAMES.forEach {
            tabSegment.addTab(createTab(it))
        }
        tabSegment.setOptimizeSelectedTabCenter(true)
        tabSegment.setIndicatorWidthAdjustContent(true)
        tabSegment.setOnTabClickListener {
            // A click on the tab that is already selected, or on an out-of-range index, is
            // ignored.
            if (it != selectedIndex && it >= 0 && it < CBAS_TAB_NAMES.size) {
                selectedIndex = it
                currentComponent?.onBackground()
                val item = viewsMap.get(it)
                // If the clicked page has not been created yet, currentComponent still points to
                // the page that was just backgrounded. instantiateItem replaces it once the page
                // is built.
                if (item is Component) {
                    currentComponent = item
                    currentComponent?.onForeground()
                }
                CBASUtil.sendCbas(CBAS_TAB_NAMES[it])
                NewCBASBuilder()
                        .addParam("tabName", TAB_NAMES[it])
                        .send("tuJieCaiBao_topTab_tabClick")
            }
        }
    }

    /**
     * Pages change through tabSegment, which init links to this pager.
     */
    private fun initViewPager() {
        adapter = ContentAdapter()
        viewPager.setAdapter(adapter)
        viewPager.setSlide(false)
    }

    /**
     * The views must be found before the init helpers use them. setupWithViewPager runs last,
     * after the adapter has been set.
     */
    private fun init(view: View) {
        tabSegment = view.findViewById(R.id.graphical_report_tab)
        viewPager = view.findViewById(R.id.graphical_report_fixedViewPager)
        searchContainer = view.findViewById(R.id.search_container)
        editer = view.findViewById(R.id.search_editview)
        initSearchView()
        initTabs()
        initViewPager()
        tabSegment.setupWithViewPager(viewPager, false)
    }

    /**
     * Only the visible tab's page is backgrounded. Other cached pages were already backgrounded
     * when they were switched away from.
     */
    override fun onBackground(type: Int) {
        super.onBackground(type)
        currentComponent?.onBackground()
    }

    override fun onContentViewCreated(view: View) {
        NewCBASUtil.getInstance()
                .sendEventById(CBAS_PAGE_ID, Action.SHOW)
        init(view)
    }

    override fun onForeground(type: Int) {
        super.onForeground(type)
        currentComponent?.onForeground()
    }

    /**
     * Every cached page that is a Component gets onRemove, not only the visible one.
     */
    override fun onRemove() {
        super.onRemove()
        viewsMap.values.forEach {
            if (it is Component) {
                it.onRemove()
            }
        }
    }

    /**
     * A value that is not a HashMap leaves everything unchanged. The index may be a Double or an
     * Int, and 1.0 becomes 1. Any other type keeps the previous selectedIndex. A value such as 5
     * or -1 resets it to 0. The foreground page is swapped only if the target page is already
     * cached.
     */
    override fun setParam(param: EQParam?) {
        val value = param?.value
        if (value is HashMap<*, *>) {
            val any = value[PARAM_INDEX]
            if (any is Double) {
                selectedIndex = any.toInt()
            } else if (any is Int) {
                selectedIndex = any
            }
            if (selectedIndex < 0 || selectedIndex >= TAB_NAMES.size) {
                selectedIndex = 0
            }
            val item = viewsMap[selectedIndex]
            if (item is Component && item !== currentComponent) {
                currentComponent?.onBackground()
                currentComponent = item
                currentComponent?.onForeground()
            }
            tabSegment.selectTab(selectedIndex)
            tabSegment.notifyDataChanged()
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.home_page_graphical_financial_report_more_page_view
    }

    /**
     * Builds each tab's page lazily and keeps it in viewsMap.
     */
    inner class ContentAdapter : PagerAdapter() {
        /**
         * Adds one bean per sub-category name, and key is that name's index. On TAB_ALL, five
         * requests are built. "中报" is at index 2, so it sends type "2", with page "1", pageSize
         * "10" and sortType "0". On TAB_RECENT, three requests send stockType 0 to 2, each with
         * type "2". Any other position still adds beans, with only the URL, cookie and timeout
         * set.
         */
        private fun loadRequestParams(paramsBeans: MutableList<CommonGraphicalReportRecyclerView.RequestParamsBean>, position: Int) {
            val names = if (position == TAB_RECENT) MARKET_NAMES else REPORT_TYPE_NAMES
            val reportRequestType = if (position == TAB_RECENT) REQUEST_RECENT_PUBLISH else REQUEST_ALL_SELF_CODE_REPORT
            var key = 0
            names.forEach { it ->
                val requestModel = HttpRequestModel()
                requestModel.setUrlStr(MiddlewareProxy.resolveServerUrl(reportRequestType))
                requestModel.setCookie(MiddlewareProxy.getLoginCookie())
                requestModel.setTimeout(8000)
                when (position) {
                    TAB_ALL -> {//全部自选财报
                        requestModel.apply {
                            addPostParam(PARAM_PAGE, "1")
                            addPostParam(PARAM_PAGE_SIZE, PAGE_SIZE.toString())
                            addPostParam(PARAM_TYPE, key.toString()) //type为财报类型的下标
                            addPostParam("sortType", "0")//自选列表中生效，0-按发布日期，1-按自选列表
                        }
                    }
                    TAB_RECENT -> {//最新发布
                        requestModel.apply {//默认type=2
                            addPostParam(PARAM_STOCK_TYPE, key.toString()) //stockType   0-全部 1-A股 2-港股
                            addPostParam(PARAM_TYPE, TYPE_CODE_RECENT) //默认2
                        }
                    }
                }
                // key is incremented after the when block, so the first name gets 0.
                key++
                val params = CommonGraphicalReportRecyclerView.RequestParamsBean(it, reportRequestType, requestModel)
                paramsBeans.add(params)
            }
        }


        /**
         * The request beans are built first and handed over last, after the tab-specific setup.
         */
        private fun setupRecyclerView(
                listViewContainer: CommonGraphicalReportRecyclerView,
                position: Int
        ) {
            var requestParams = ArrayList<CommonGraphicalReportRecyclerView.RequestParamsBean>()
            loadRequestParams(requestParams, position)
            when (position) {
                // Only this tab shows the sort picker and the custom empty view, and only it
                // checks login.
                TAB_ALL -> {//全部自选财报
                    listViewContainer.apply {
                        setBehavior(CBAS_TAB_NAMES[TAB_ALL])
                        setCbasTabName(TAB_NAMES[TAB_ALL])
                        setTabBehavior(REPORT_TYPE_CODES)
                        setCustomEmptyView()
                        setNeedCheckLogin(true)
                        setPickerViewVisible(true, SORT_LABEL, SORT_NAMES)
                    }
                }
                // Only this tab sets a list mode, PULL_FROM_START.
                TAB_RECENT -> {//最新发布
                    listViewContainer.apply {
                        setBehavior(CBAS_TAB_NAMES[TAB_RECENT])
                        setCbasTabName(TAB_NAMES[TAB_RECENT])
                        setTabBehavior(MARKET_CODES)
                        setListMode(PullToRefreshBase.Mode.PULL_FROM_START)
                    }
                }
            }
            listViewContainer.iniViewParams(0, requestParams)
        }


        /**
         * Inflated with no parent, because instantiateItem adds the view to the container itself.
         * Setup runs only if the layout's root is a CommonGraphicalReportRecyclerView.
         */
        private fun createPageView(position: Int): View {

            val view = if (position >= 0 && position < LAYOUT_IDS.size) {
                LayoutInflater.from(context).inflate(LAYOUT_IDS[position], null)
            } else {
                View(context)
            }
            if (view is CommonGraphicalReportRecyclerView) {
                setupRecyclerView(view, position)
            }
            viewsMap[position] = view
            return view
        }

        /**
         * The view is only detached. It stays in viewsMap, so its loaded state survives until
         * instantiateItem adds it back.
         */
        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            if (obj is View) {
                container.removeView(obj)
            }
        }

        override fun getCount(): Int {
            return TAB_NAMES.size
        }

        /**
         * The elvis fallback also covers a key that maps to null.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = if (viewsMap.containsKey(position)) {
                viewsMap[position] ?: createPageView(position)
            } else {
                createPageView(position)
            }
            // The selected page becomes currentComponent and is foregrounded each time it is
            // instantiated. Every other list page is backgrounded.
            if (position == selectedIndex && view is CommonGraphicalReportRecyclerView) {
                currentComponent = view
                currentComponent?.onForeground()
            } else if (position != selectedIndex && view is CommonGraphicalReportRecyclerView) {
                view.onBackground()
            }
            container.addView(view)
            return view
        }

        /**
         * Each page view is its own key object, as instantiateItem returns the view itself.
         */
        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == obj
        }
    }
}
