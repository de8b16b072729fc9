/*
 * Hosts a two-tab pager whose pages are inflated from pageLayouts and cached in viewsMap, with a
 * QMUITabSegment bound to the FixedViewPager. Tab clicks go through onTabSelected, which moves the
 * foreground and background calls from the previous page to the new one through currentComponent
 * and toggles the title-bar image created in getTitleBarStruct. The fragment's own foreground,
 * background and remove callbacks are passed on to the cached pages. setParam chooses the starting
 * tab from a runtime parameter and falls back to defaultTab when the value is out of range.
 */
package com.evtanix.ifind.market.detail.warrant.morepage

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.webview.CommonBrowserEnity
import com.evtanix.hexinuilib.util.HxViewUtil
import com.evtanix.hexinuilib.widget.custom.FixedViewPager
import com.evtanix.ifind.AbstractPageFragment
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.warrant.morepage.view.GangGuWoLunNXZLieBiaoPage
import com.evtanix.ifind.tool.action.EQAction
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.ifind.tool.frame.Component
import com.evtanix.ifind.tool.util.CompatibilityMethod
import com.evtanix.router.annotation.RouterUri
import com.qmuiteam.qmui.widget.QMUITabSegment

@RouterUri(path = ["ifind.id/11127"])
@FragmentInfo(cbasId = "hangqing_ganggu_warrant", title = "港股轮证中心")
class GangGuWoLunMorePageFragment : AbstractPageFragment() {


    /**
     * tabTitles and tabKeys are parallel by index; getCount uses tabTitles while onTabSelected
     * bounds-checks against tabKeys, so both arrays and pageLayouts need the same length.
     */
    companion object {
        const val pageName = "GangGuWoLunMorePage"
        const val indexKey = "index"
        val tabTitles = arrayOf("轮证中心", "全部轮证")
        val tabKeys = arrayOf("lunzhengzhongxin", "quanbulunzheng")
        const val defaultTab = 1
    }

    private lateinit var tabSegment: QMUITabSegment

    private lateinit var viewPager: FixedViewPager

    private var rightViewImage:View? = null

    private lateinit var adapter: ContentAdapter

    /**
     * Index of the page in the foreground; it starts at defaultTab and is changed only by
     * onTabSelected and setParam.
     */
    private var currentIndex = defaultTab

    /**
     * Page most recently brought to the foreground; only views implementing Component are stored
     * here.
     */
    private var currentComponent: Component? = null

    /**
     * Unselected tabs use the common text color and the selected tab uses the main color; the text
     * size is DP_14 converted to an int.
     */
    private fun createTab(text: String): QMUITabSegment.Tab {
        val tab = QMUITabSegment.Tab(text)
        val textColor = CompatibilityMethod.getColor(context, R.color.common_main_text_color)
        val selectColor = CompatibilityMethod.getColor(context, R.color.common_main)
        tab.setTextColor(textColor, selectColor)
        tab.setTextSize(resources.getDimension(R.dimen.DP_14).toInt())
        return tab
    }

    override fun getLayoutResId(): Int {
        return R.layout.ganggu_lun_zheng_more_page_view
    }

    override fun onContentViewCreated(view: View) {
        init(view)
    }

    /**
     * Cache of created pages keyed by position; entries survive destroyItem, so a page that leaves
     * the pager is added back rather than inflated again.
     */
    private var viewsMap: HashMap<Int, View> = HashMap()

    private val pageLayouts = intArrayOf(
        R.layout.page_gangmeigu_wlnx_center,
        R.layout.gangmeigu_wlnxlb_page_layout)

    inner class ContentAdapter : PagerAdapter() {


        override fun getCount(): Int {
            return tabTitles.size
        }

        override fun isViewFromObject(view: View, o: Any): Boolean {
            return view == o
        }


        // Reuses the cached page or inflates a new one. The page at currentIndex becomes
        // currentComponent and is foregrounded, and any other Component page is backgrounded, so
        // pages the pager builds off-screen are not treated as visible.
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view: View
            if (viewsMap.containsKey(position)) {
                view = viewsMap[position] ?: createPage(position)
            } else {
                view = createPage(position)
            }
            if (position == currentIndex && view is Component) {
                currentComponent = view
                currentComponent?.onForeground()
            } else if (position != currentIndex && view is Component) {
                view.onBackground()
            }
            container.addView(view)
            return view
        }

        // Only detaches the view; viewsMap keeps it for reuse and its lifecycle state is left
        // unchanged.
        override fun destroyItem(container: ViewGroup, position: Int, o: Any) {
            if (o is View) {
                container.removeView(o)
            }
        }

        // Positions outside pageLayouts get an empty View; layouts are inflated without a parent,
        // and a list page receives the fragment's runtime param before it is cached.
        private fun createPage(position: Int): View {
            val view: View
            if (position in 0 until pageLayouts.size) {
                view = LayoutInflater.from(context).inflate(pageLayouts[position], null)
            } else {
                view = View(context)
            }
            if (view is GangGuWoLunNXZLieBiaoPage) {
                view.parseRuntimeParam(param)
            }
            viewsMap[position] = view
            return view
        }
    }

    /**
     * Reselecting the current tab or passing an out-of-range index does nothing, so no CBAS event
     * is sent. Example: with tab 1 current, tapping 0 backgrounds the list page, hides the
     * title-bar image, foregrounds page 0 if it is a Component and sends "lunzhengzhongxin".
     */
    private fun onTabSelected(index: Int) {
        if (index == currentIndex || index < 0 || index >= tabKeys.size) {
            return
        }
        currentIndex = index
        currentComponent?.onBackground()
        // rightViewImage stays null until getTitleBarStruct runs, and the safe calls skip it until
        // then.
        if (currentIndex == 1) {
            rightViewImage?.visibility = View.VISIBLE
        } else {
            rightViewImage?.visibility = View.GONE
        }
        // A page the pager has not instantiated is absent from viewsMap, so currentComponent keeps
        // pointing at the old page, which is now backgrounded.
        val component = viewsMap[index]
        if (component is Component) {
            currentComponent = component
            component.onForeground()
        }
        CBASUtil.sendCbas(tabKeys[index])
    }


    /**
     * Builds the CBAS id by concatenation and reports it with frame 2804, then opens the
     * server-configured URL in a browser page titled from resources.
     */
    private fun onMoreInfoClick(view: View) {
        val url = AppProvider.getServer("ganggu_wlnx_xinshouzhinan_url")
        val title = resources.getString(R.string.ganggu_wlnx_xinshouzhinan)
        val cbasId = "list" + "_" + "wlnx" + "." + "xinshouzhinan"
        CBASUtil.sendCbasToFrame(cbasId, 2804)
        openBrowser(url, title)
    }

    private fun initTabs() {
        tabSegment.reset()
        for (title in tabTitles) {
            tabSegment.addTab(createTab(title))
        }
        tabSegment.setOptimizeSelectedTabCenter(true)
        tabSegment.setIndicatorWidthAdjustContent(true)
        tabSegment.setOnTabClickListener {
            onTabSelected(it)
        }
    }

    private fun initViewPager() {
        adapter = ContentAdapter()
        viewPager.setAdapter(adapter)
        viewPager.setSlide(false)
    }

    /**
     * Wraps the title and URL in a CommonBrowserEnity, attaches it as the action's parameter and
     * starts the page through AppProvider.
     */
    private fun openBrowser(jumpUrl: String, title: String) {
        val action: EQAction = EQGotoFrameAction(1, 2804)
        val browseEntity = CommonBrowserEnity(title, jumpUrl) //jumpUrl为链接地址
        action.setParam(EQParam(19, browseEntity))
        AppProvider.startPage(context, action)
    }

    /**
     * The views must be found before initTabs and initViewPager run, and setupWithViewPager comes
     * last so the segment binds to a pager that already has its adapter.
     */
    private fun init(view: View) {
        tabSegment = view.findViewById(R.id.lenzheng_tab)
        viewPager = view.findViewById(R.id.lunzheng_fixedViewPager)
        initTabs()
        initViewPager()
        tabSegment.setupWithViewPager(viewPager, false)
    }

    override fun getTitleBarStruct(): TitleBarStruct {
         val titleBarStruct = TitleBarStruct()
        val backgroundDrawbale= R.drawable.ganggu_wlnx_more_info
        rightViewImage = HxViewUtil.createTitleBarImage(context, backgroundDrawbale)
        rightViewImage?.setOnClickListener { onMoreInfoClick(it) }
         titleBarStruct.setRightView(rightViewImage)
        return   titleBarStruct
    }

    /**
     * Only the foreground page is notified; other cached pages keep the state that instantiateItem
     * or onTabSelected gave them.
     */
    override fun onForeground(type: Int) {
        super.onForeground(type)
        currentComponent?.onForeground()
    }

    override fun onBackground(type: Int) {
        super.onBackground(type)
        currentComponent?.onBackground()
    }

    /**
     * Every cached Component page gets onRemove, including pages currently detached from the
     * pager.
     */
    override fun onRemove() {
        super.onRemove()
        for (item in viewsMap) {
            val component = item.value
            if (component is Component) {
                component.onRemove()
            }
        }
    }

    override fun setParam(param: EQParam?) {
        if (param != null) {
            val sortId: Any?
            // value type 171 carries the tab index as the value itself
            if (param.valueType == 171) {
                sortId = param.value
            } else {
                sortId = param.getExtraValue("sort_id")
            }
            // Double, Int and String values are accepted, so 1.0 becomes 1. Any other type,
            // including null, leaves currentIndex unchanged, and a String that is not an integer
            // makes toInt throw NumberFormatException.
            when (sortId) {
                is Double -> currentIndex = sortId.toInt()
                is Int -> currentIndex = sortId
                is String -> currentIndex = sortId.toString().toInt()
            }

            // Out-of-range values fall back to defaultTab, so 5 becomes 1.
            if (currentIndex < 0 || currentIndex >= tabTitles.size) {
                currentIndex = defaultTab
            }
            // tabSegment is lateinit, so this needs init to have run first.
            tabSegment.selectTab(currentIndex)
            tabSegment.notifyDataChanged()
        }
    }

}
