/*
 * Shows a screen with two lists of financial reports, switched only through a tab bar because
 * swiping is turned off. The fragment builds the tabs and a pager. Its adapter inflates each page
 * once, caches it in viewsMap, fills it with one request per sub-category and records which page
 * is the foreground Component. selectedIndex is shared state: setParam can set it before or after
 * the content view exists, tab clicks change it, and lifecycle calls go to currentComponent.
 * onRemove passes removal to every cached page.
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
import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.hexinuilib.widget.custom.FixedViewPager
import com.evtanix.hexinuilib.widget.textview.HXEditText
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.hxcbas.NewCBASUtil
import com.evtanix.ifind.AbstractPageFragment
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.frame.Component
import com.evtanix.ifind.tool.util.CompatibilityMethod
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.request.model.HttpRequestModel
import com.evtanix.router.annotation.RouterUri
import com.zenvivo.event_capture_api.event.Action
import com.qmuiteam.qmui.widget.QMUITabSegment

@FragmentInfo(title = "图解财报", cbasId = "tujiecaibao")
@RouterUri(path = ["ifind.id/11111"])
class HomePageGraphicalFinancialReportMorePageFragment : AbstractPageFragment() {

    companion object {
        const val TAG = "HomePageGraphicalFinancialReportMorePage"
        // 分组内容选中
        const val TAB_ALL_REPORTS = 0
        /**
         * These values are pager positions and also indexes into tabNames and tabCbasIds, so all
         * three must keep the same order.
         */
        const val TAB_RECENT_PUBLISH = 1

        const val SORT_BY_PUBLISH_DATE = 0
        const val SORT_BY_SELF_SELECT = 1

        /**
         * Each name is resolved to a URL through MiddlewareProxy.getUrlByName and is also stored
         * in every RequestParamsBean built for that tab.
         */
        const val ALL_SELF_CODE_REPORT_REQUEST = "allSelfCodeReportRequest"
        const val RECENT_PUBLISH_REQUEST = "recentPublishRequest"
        const val PAGE_PARAM = "page"
        const val PAGE_SIZE_PARAM = "pageSize"
        /**
         * Only the first tab sends paging: page "1" with pageSize "10".
         */
        const val PAGE_SIZE = 10
        const val TYPE_PARAM = "type"
        /**
         * The recent tab always sends type "2", while the first tab uses type for the
         * report-category index.
         */
        const val TYPE_RECENT_VALUE = "2"
        const val STOCK_TYPE_PARAM = "stockType"

        const val INDEX_PARAM = "index"

        //cbas 的组装
        const val CBAS_PAGE_ID = "tuJieCaiBao"//页面统计id

        /**
         * Arrays are paired by position: tabNames with tabCbasIds, the five reportTypeNames with
         * reportTypeCodes, and the three stockTypeNames with stockTypeCodes; reordering one
         * without the other mislabels requests and analytics.
         */
        val tabNames = arrayOf("自选财报", "最新发布")
        val sortOptions = arrayOf("按发布日期", "按自选列表")
        val reportTypeNames = arrayOf("全部", "一季报", "中报", "三季报", "年报")
        val reportTypeCodes = mutableListOf("quanbu", "yijibao", "zhongbao", "sanjibao", "nianbao")
        val stockTypeNames = arrayOf("全部", "A股", "港股")
        val stockTypeCodes = mutableListOf("quanbu", "hushen", "ganggu")
        val tabCbasIds = arrayOf("zixuancaibao", "zuixinfabu")
        val searchCbasId = "sousuo" //搜索点击cbasid
        const val SORT_LABEL = "排序"
    }

    /**
     * Chosen page index; setParam resets out-of-range values to 0, and onTabSelected ignores
     * negative values and values of tabCbasIds.size or more.
     */
    private var selectedIndex = 0

    /**
     * The page that last received onForeground; fragment lifecycle calls are forwarded to it.
     */
    private var currentComponent: Component? = null

    private lateinit var tabSegment: QMUITabSegment

    private lateinit var viewPager: FixedViewPager

    private lateinit var searchContainer: LinearLayout

    private lateinit var editer: HXEditText

    private lateinit var adapter: ContentAdapter

    /**
     * One layout per pager position, both the same; any position beyond this array gets a blank
     * View.
     */
    private val layoutResIds = intArrayOf(
        R.layout.layout_common_graphical_report_list_view,
        R.layout.layout_common_graphical_report_list_view
    )

    /**
     * Cache of page views by position, never cleared here, so a page keeps its loaded state when
     * the pager destroys and recreates it.
     */
    private var viewsMap = HashMap<Int, View>()

    inner class ContentAdapter : PagerAdapter() {

        override fun getCount(): Int = tabNames.size

        override fun isViewFromObject(view: View, any: Any): Boolean {
            return view == any
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            //提高列表的复用能力
            val view = if (viewsMap.containsKey(position)) {
                // The elvis operator also covers a key present with a null value.
                viewsMap[position] ?: createPageView(position)
            } else {
                createPageView(position)
            }
            when {
                // When the pager creates the selected page, that page becomes current; this is how
                // the first display after setParam's early return gets foregrounded.
                position == selectedIndex && view is CommonGraphicalReportRecyclerView -> {
                    currentComponent = view
                    currentComponent?.onForeground()
                }

                // A neighbour page that is built ahead of time is put straight into the
                // background.
                position != selectedIndex && view is CommonGraphicalReportRecyclerView -> {
                    view.onBackground()
                }

            }
            // Adding works because destroyItem detached the cached view earlier; a view still
            // attached to a parent would make addView throw.
            container.addView(view)
            return view
        }

        //创建具体的page view
        private fun createPageView(position: Int): View {
            // With a null root, the layout_* attributes on the inflated root are ignored until the
            // pager adds the view.
            val view = if (position in layoutResIds.indices) {
                LayoutInflater.from(context).inflate(
                    layoutResIds[position], null
                )
            } else {
                View(context)
            }
            // Only report-list pages are configured; a fallback blank View is cached as it is.
            if (view is CommonGraphicalReportRecyclerView) {
                bindRecyclerView(view, position)
            }

            viewsMap[position] = view
            return view
        }

        // Detaches the view but keeps it in viewsMap for reuse.
        override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
            if (any is View) {
                container.removeView(any)
            }
        }

        private fun bindRecyclerView(
            view: CommonGraphicalReportRecyclerView,
            position: Int
        ) {
            // Builds the requests first. The first tab then adds a login check, a custom empty
            // view and the sort picker; the recent tab only sets pull-from-start refresh.
            val requestPairList = mutableListOf<CommonGraphicalReportRecyclerView.RequestParamsBean>()
            addRequestParams(requestPairList, position)
            when (position) {
                TAB_ALL_REPORTS -> {
                    view.setBehavior(tabCbasIds[0])
                    view.setCbasTabName(tabNames[0])
                    view.setTabBehavior(reportTypeCodes)
                    view.setCustomEmptyView()
                    view.setNeedCheckLogin(true)
                    view.setPickerViewVisible(true, SORT_LABEL, sortOptions)
                }

                TAB_RECENT_PUBLISH -> {
                    view.setBehavior(tabCbasIds[1])
                    view.setCbasTabName(tabNames[1])
                    view.setTabBehavior(stockTypeCodes)
                    view.setListMode(PullToRefreshBase.Mode.PULL_FROM_START)
                }
            }
            view.iniViewParams(0, requestPairList)
        }

        private fun addRequestParams(
            pair: MutableList<CommonGraphicalReportRecyclerView.RequestParamsBean>,
            position: Int
        ) {
            // The position in the names array becomes the category value, for example "中报" sends
            // type=2 on the first tab and "港股" sends stockType=2 on the recent tab.
            var index = 0
            val requestNames: Array<String>
            val requestUrl: String
            // Any position other than the recent tab uses the report-type names, but the when
            // below adds post parameters only for positions 0 and 1.
            if (position == TAB_RECENT_PUBLISH) {
                requestNames = stockTypeNames
                requestUrl = RECENT_PUBLISH_REQUEST
            } else {
                requestNames = reportTypeNames
                requestUrl = ALL_SELF_CODE_REPORT_REQUEST

            }
            for (name in requestNames) {
                val paramModel = HttpRequestModel()
                // URL and login cookie are read once, when the page is first built, because pages
                // are cached afterwards.
                paramModel.urlStr = MiddlewareProxy.getUrlByName(requestUrl)
                paramModel.setCookie(MiddlewareProxy.getLoginCookie())
                paramModel.timeout = 8000
                when (position) {
                    TAB_ALL_REPORTS -> {
                        paramModel.addPostParam(PAGE_PARAM, "1")
                        paramModel.addPostParam(PAGE_SIZE_PARAM, "$PAGE_SIZE")
                        paramModel.addPostParam(TYPE_PARAM, "$index")
                        // The sort type sent is always "0" here, whatever the sort picker shows.
                        paramModel.addPostParam("sortType", "0")
                    }

                    TAB_RECENT_PUBLISH -> {
                        paramModel.addPostParam(STOCK_TYPE_PARAM, "$index")
                        paramModel.addPostParam(TYPE_PARAM, TYPE_RECENT_VALUE)
                    }
                }
                // The increment comes after the parameters are added, so the first name ("全部") is
                // sent as 0.
                index++
                pair.add(
                    CommonGraphicalReportRecyclerView.RequestParamsBean(
                        name,
                        requestUrl,
                        paramModel
                    )
                )
            }
        }
    }

    /**
     * The tab gets separate normal and selected text colours; getDimension returns pixels, which
     * toInt truncates.
     */
    private fun createTab(title: String): QMUITabSegment.Tab {
        val tab = QMUITabSegment.Tab(title)
        tab.setTextColor(
            CompatibilityMethod.getColor(context, com.evtanix.evmelin.R.color.common_main_text_color),
            CompatibilityMethod.getColor(context, com.evtanix.form.R.color.common_main)
        )
        tab.setTextSize(resources.getDimension(com.fennevex.R.dimen.DP_14).toInt())
        return tab
    }

    /**
     * Re-selecting the current tab and negative indexes do nothing. If the target page is not in
     * viewsMap yet, currentComponent is left as it is until instantiateItem assigns it. Two
     * analytics events carry the new tab's name.
     */
    private fun onTabSelected(index: Int) {
        if (index == selectedIndex || index < 0) {
            return
        }
        if (index < tabCbasIds.size) {
            selectedIndex = index
            currentComponent?.onBackground()
            val view = viewsMap[index]
            if (view is Component) {
                currentComponent = view
                currentComponent?.onForeground()
            }
            CBASUtil.sendCbas(tabCbasIds[index])
            NewCBASBuilder()
                .addParam("tabName", tabNames[selectedIndex])
                .send("${CBAS_PAGE_ID}_topTab_tabClick")
        }
    }

    /**
     * Sends both analytics events before navigating, and labels them with the tab that is
     * currently selected.
     */
    private fun onSearchClick(){
        CBASUtil.sendCbas(searchCbasId)
        NewCBASBuilder()
            .addParam("tabName", tabNames[selectedIndex])
            .send("${CBAS_PAGE_ID}_topsousuo_click")
        FirstpageAppClickProxy.getInstance().gotoGraphicCaibaoPage(context)
    }

    private fun initSearchBar() {
        searchContainer.background = HxDrawableUtil.createShapeDrawable(
            SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_content_divide_bg), context.resources.
            getDimensionPixelSize(com.fennevex.R.dimen.DP_3), 0, 0
        )
        // The field cannot take focus, so a tap reaches the click listener and opens the search
        // page instead of the keyboard.
        editer.isFocusable = false
        searchContainer.setOnClickListener {
            onSearchClick()
        }
        editer.setOnClickListener {
            onSearchClick()
        }
    }

    private fun initTabs() {
        tabSegment.apply {
            // Clearing first stops repeated calls from adding duplicate tabs.
            reset()
            for (tabName in tabNames) {
                addTab(createTab(tabName))
            }
            setOptimizeSelectedTabCenter(true)
            setIndicatorWidthAdjustContent(true)
            setOnTabClickListener {
                onTabSelected(it)
            }
        }
    }

    /**
     * Order matters: the views must be found before the init helpers use them, and the tabs must
     * exist before setupWithViewPager; false keeps those tabs rather than taking titles from the
     * adapter, which defines none.
     */
    private fun init(contentView: View) {
        tabSegment = contentView.findViewById(R.id.graphical_report_tab)
        viewPager = contentView.findViewById(R.id.graphical_report_fixedViewPager)
        searchContainer = contentView.findViewById(com.evtanix.evmelin.R.id.search_container)
        editer = contentView.findViewById(com.evtanix.evmelin.R.id.search_editview)

        initSearchBar()
        initTabs()
        adapter = ContentAdapter()
        initViewPager(adapter)
        tabSegment.setupWithViewPager(viewPager, false)
    }

    private fun initViewPager(adapter: ContentAdapter) {
        viewPager.adapter = adapter
        // A tab chosen by setParam before the content view existed is shown from the start.
        viewPager.currentItem = selectedIndex
        //屏蔽左右滑动
        viewPager.setSlide(false)
    }

    override fun onBackground(type: Int) {
        super.onBackground(type)
        // Only the current page is paused; other cached pages were already backgrounded when they
        // stopped being current.
        currentComponent?.onBackground()
    }

    override fun onContentViewCreated(contentView: View) {
        // 上报页面展示
        NewCBASUtil.getInstance().sendEventById(CBAS_PAGE_ID, Action.SHOW)
        init(contentView)
    }

    override fun onForeground(type: Int) {
        super.onForeground(type)
        currentComponent?.onForeground()
    }

    override fun onRemove() {
        super.onRemove()
        // Every cached page that is a Component is told to remove itself, including pages that are
        // not showing.
        for (view in viewsMap.entries) {
            if (view.value is Component) {
                (view.value as Component).onRemove()
            }
        }
    }

    override fun setParam(eqParam: EQParam?) {
        // The index may arrive as a Double, where 1.0 becomes 1, or as an Int; any other type
        // leaves selectedIndex unchanged. A result such as 5 or -1 falls back to 0.
        val paramValue = eqParam?.value
        if ( paramValue is HashMap<*, *>) {
            val index = paramValue[INDEX_PARAM]
            if (index is Double) {
                selectedIndex = index.toInt()
            }
            else if (index is Int) {
                selectedIndex = index
            }
            if (selectedIndex < 0 || selectedIndex >= tabNames.size) {
                //切换为默认的
                selectedIndex = TAB_ALL_REPORTS
            }
            // Before the content view exists, initViewPager shows the selected page and
            // instantiateItem foregrounds it later.
            if (!::tabSegment.isInitialized) {
                // Before the content view exists, only selectedIndex is stored.
                return
            }
            val view = viewsMap[selectedIndex]
            // The pages are swapped only when the target differs, so a repeated call does not
            // background and foreground the same page.
            if (view !== currentComponent) {
                currentComponent?.onBackground()
                if (view is Component) {
                    currentComponent = view
                    currentComponent?.onForeground()
                }
            }
            // Changes the highlighted tab and then redraws the tab bar.
            tabSegment.selectTab(selectedIndex)
            tabSegment.notifyDataChanged()
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.home_page_graphical_financial_report_more_page_view
    }
}
