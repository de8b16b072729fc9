/*
 * Hosts a two-tab page whose tabs are bound to a view pager that cannot be swiped, with each tab
 * showing one inflated layout and tab 1 selected by default. The adapter inflates each page once
 * and caches it in viewsMap by position, so later instantiations reuse the same view. Choosing a
 * tab moves the foreground state: the old Component goes to the background, the cached view for
 * the new index comes to the foreground, and the tab's CBAS name is sent. setParam can choose the
 * starting tab, and page lifecycle calls are forwarded to the cached Component views. The title
 * bar's info icon opens a web page through a frame action.
 */
package com.evtanix.ifind.market.detail.warrant.morepage

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.webview.CommonBrowserEnity
import com.evtanix.hexinuilib.util.HxViewUtil
import com.evtanix.hexinuilib.widget.custom.FixedViewPager
import com.evtanix.ifind.AbstractPage
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.warrant.morepage.view.GangGuWoLunNXZLieBiaoPage
import com.evtanix.ifind.tool.action.EQAction
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.ifind.tool.frame.Component
import com.evtanix.ifind.tool.util.CompatibilityMethod
import com.qmuiteam.qmui.widget.QMUITabSegment

/**
 * 港股轮证--轮证中心-更多(轮证中心、全部轮证)
 */
class GangGuWoLunMorePage : AbstractPage() {

    /**
     * Layout for each pager position, in the same order as TAB_TITLES; createPage uses a blank
     * View for any position outside this array.
     */
    private val PAGE_LAYOUT_IDS = intArrayOf(R.layout.page_gangmeigu_wlnx_center, R.layout.gangmeigu_wlnxlb_page_layout)
    private lateinit var tabSegment: QMUITabSegment
    private lateinit var viewPager: FixedViewPager
    private var moreInfoView: View? = null
    private lateinit var adapter: ContentAdapter
    /**
     * The selected page when it is a Component; it receives the forwarded foreground and
     * background calls and stays null until such a page is selected or instantiated.
     */
    private var currentComponent: Component? = null
    private var currentIndex = DEFAULT_INDEX
    /**
     * Pages keyed by position, filled by createPage and never cleared, so a page that was
     * destroyed is reused instead of inflated again.
     */
    private val viewsMap = HashMap<Int, View>()

    companion object {
        const val TAG = "GangGuWoLunMorePage"

        private val TAB_TITLES = arrayOf("轮证中心", "全部轮证")
        // CBAS event names in the same order as TAB_TITLES; onTabSelected sends the entry for the
        // chosen tab.
        private val TAB_CBAS_NAMES = arrayOf("lunzhengzhongxin", "quanbulunzheng")

        const val DEFAULT_INDEX = 1  //默认显示全部轮证

        const val INDEX_KEY = "index"

        fun getTabCbasNames() = TAB_CBAS_NAMES

        fun getTabTitles() = TAB_TITLES
    }

    override fun getLayoutResId(): Int {
        return R.layout.ganggu_lun_zheng_more_page_view
    }

    override fun getTitleBarStruct(): TitleBarStruct {
        val titleBarStruct = TitleBarStruct()
        // The icon view is kept so onTabSelected can show or hide it.
        moreInfoView = HxViewUtil.createTitleBarImage(context, R.drawable.ganggu_wlnx_more_info)
        moreInfoView?.setOnClickListener {
            onMoreInfoClick(it)
        }
        titleBarStruct.rightView = moreInfoView
        return titleBarStruct
    }

    /**
     * tab的标题项
     */
    private fun createTab(title: String): QMUITabSegment.Tab {
        return QMUITabSegment.Tab(title).also {
            it.setTextColor(CompatibilityMethod.getColor(context, R.color.common_main_text_color), CompatibilityMethod.getColor(context, R.color.common_main))
            it.setTextSize(resources.getDimension(R.dimen.DP_14).toInt())
        }
    }

    override fun onBackground(type: Int) {
        super.onBackground(type)
        currentComponent?.onBackground()
    }

    override fun onContentViewCreated(view: View) {
        init(view)
    }

    override fun onForeground(type: Int) {
        super.onForeground(type)
        currentComponent?.onForeground()
    }

    override fun onRemove() {
        super.onRemove()
        // Every cached Component page gets onRemove, including pages not currently attached to the
        // pager.
        viewsMap.entries.forEach {
            if (it.value is Component) {
                (it.value as Component).onRemove()
            }
        }
    }

    private fun onMoreInfoClick(view: View) {
        val jumpUrl = AppProvider.getServer("ganggu_wlnx_xinshouzhinan_url")
        val title = resources.getString(R.string.ganggu_wlnx_xinshouzhinan)

        CBASUtil.sendCbasToFrame("list_wlnx.xinshouzhinan", 2804)
        openWebPage(jumpUrl, title)
    }

    /**
     * 初始化tab
     */
    private fun setupTabs() {
        tabSegment.reset()
        // Tabs are added in TAB_TITLES order, so tab i matches pager position i and
        // TAB_CBAS_NAMES[i].
        for (i in TAB_TITLES.indices) {
            tabSegment.addTab(createTab(TAB_TITLES[i]))
        }
        tabSegment.setOptimizeSelectedTabCenter(true)
        tabSegment.setIndicatorWidthAdjustContent(true) //指示下划线 与文字大小保持一直（即文字多长下划线跟着多长）
        tabSegment.setOnTabClickListener {
            onTabSelected(it)
        }
    }

    private fun onTabSelected(index: Int) {
        // Reselecting the current tab or passing an out-of-range index does nothing, so no
        // repeated foreground calls or CBAS events fire.
        if ((index == currentIndex) || (index < 0) || (index >= TAB_CBAS_NAMES.size)) {
            return
        }
        var pageIndex = index
        currentIndex = pageIndex
        // The old page must be sent to the background before currentComponent is replaced below.
        currentComponent?.onBackground()
        // The info icon is shown only on tab 1 (全部轮证).
        if (currentIndex == 1) {
            moreInfoView?.visibility = View.VISIBLE
        } else {
            moreInfoView?.visibility = View.GONE
        }
        // If the target page has not been instantiated yet, currentComponent still points to the
        // old, backgrounded view; instantiateItem brings the new page to the foreground later,
        // because its position then equals currentIndex.
        viewsMap[pageIndex]?.let {
            if (it is Component) {
                currentComponent = it
                currentComponent?.onForeground()
            }
        }
        TAB_CBAS_NAMES[pageIndex].let {
            CBASUtil.sendCbas(it)
        }
    }

    override fun setParam(eqparam: EQParam?) {
        eqparam?.run {
            val indexValue = run {
                // With valueType 171 the index comes from the param's value, otherwise from the
                // "sort_id" extra; a Double, Int or String is converted, e.g. 0.0 selects tab 0
                // and "1" selects tab 1, and any other type leaves currentIndex unchanged.
                if (eqparam.valueType == 171) {
                    this.value
                } else {
                    this.getExtraValue("sort_id")
                }
            }
            when (indexValue) {
                is Double -> {
                    currentIndex = (indexValue as Double).toInt()
                }
                is Int -> {
                    currentIndex = indexValue as Int
                }
                is String -> {
                    currentIndex = (indexValue as String).toInt()
                }
            }

            // An out-of-range index such as 5 or -1 falls back to DEFAULT_INDEX, which is 1.
            if ((currentIndex < 0) || (currentIndex >= TAB_TITLES.size)) {
                currentIndex = DEFAULT_INDEX
            }

            // This uses tabSegment, so it relies on init having run first.
            tabSegment.selectTab(currentIndex)
            tabSegment.notifyDataChanged()
        }
    }

    private fun setupViewPager() {
        adapter = ContentAdapter()
        viewPager.adapter = adapter
        // Swiping is turned off, so pages change only through the tabs.
        viewPager.setSlide(false)
    }

    private fun openWebPage(jumpUrl: String, title: String) {
        val action: EQAction = EQGotoFrameAction(1, 2804)
        val browserEntity = CommonBrowserEnity(title, jumpUrl)
        // The browser entity travels inside an EQParam on the frame action that AppProvider
        // starts.
        action.setParam(EQParam(19, browserEntity))
        AppProvider.startPage(context, action)
    }

    private fun init(rootView: View) {
        tabSegment = rootView.findViewById(R.id.lenzheng_tab)
        viewPager = rootView.findViewById(R.id.lunzheng_fixedViewPager)
        setupTabs() //设置tab标签数据
        setupViewPager()  //viewPager设置
        tabSegment.setupWithViewPager(viewPager, false)   //绑定viewPager
    }

    inner class ContentAdapter : PagerAdapter() {
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // The view is only removed from the container and stays in viewsMap for reuse.
            if (`object` is View) {
                container.removeView(`object`)
            }
        }

        override fun getCount(): Int {
            // The page count follows TAB_TITLES, while the layouts come from PAGE_LAYOUT_IDS.
            return getTabTitles().size
        }

        private fun createPage(position: Int): View {
            val view: View
            view = if ((position >= 0) && (position < PAGE_LAYOUT_IDS.size)) {
                LayoutInflater.from(context).inflate(PAGE_LAYOUT_IDS[position], null)
            } else {
                View(context)
            }
            // Only a page whose inflated root is a GangGuWoLunNXZLieBiaoPage receives this page's
            // param.
            if (view is GangGuWoLunNXZLieBiaoPage) {
                view.parseRuntimeParam(param)
            }
            viewsMap[position] = view
            return view
        }

        /**
         * 决定要为viewPager创建什么视图，Pager中的每一个视图都需要一个相关联的key，视图需要放到ViewPager容器中，这是跟listView不一样的。
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = viewsMap[position] ?: createPage(position)
            // The page at currentIndex becomes currentComponent and is brought to the foreground;
            // any other Component page is sent to the background as the pager creates it.
            if ((position == currentIndex) && (view is Component)) {
                currentComponent = view
                currentComponent?.onForeground()
            } else if ((position != currentIndex) && (view is Component)) {
                view.onBackground()
            }
            container.addView(view)
            // The view itself is the page key, which matches the identity check in
            // isViewFromObject.
            return view
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }
    }
}
