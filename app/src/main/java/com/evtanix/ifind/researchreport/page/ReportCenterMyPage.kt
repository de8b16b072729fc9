/*
 * Builds a page whose three-entry tab bar sits over a pager, and inflates each pager page from a
 * layout when it is first needed. When the content view exists, init fills the tabs, attaches the
 * adapter, then links the tab bar to the pager. The adapter caches page views in its map by
 * position. The page's foreground, background and remove callbacks are passed on to every cached
 * view that is a Component. Selecting a page sends that page's key through CBASUtil.
 */
package com.evtanix.ifind.researchreport.page

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.evtanix.hexinuilib.widget.custom.FixedViewPager
import com.evtanix.ifind.AbstractPage
import com.evtanix.ifind.researchreport.R
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.frame.Component
import com.evtanix.ifind.tool.util.CompatibilityMethod
import com.qmuiteam.qmui.widget.QMUITabSegment

class ReportCenterMyPage : AbstractPage() {

    private lateinit var tabSegment: QMUITabSegment
    private lateinit var viewPager: FixedViewPager

    private lateinit var adapter: ContentAdapter

    /**
     * Matches titles and pageKeys by index. The page count comes from titles, so a position with
     * no entry here gets an empty View.
     */
    private val layoutResIds = intArrayOf(
        R.layout.new_report_center_my_collection_view,
        R.layout.new_report_center_my_subscription_view,
        R.layout.new_report_center_local_report_view
    )

    val titles = arrayOf(
        "我的收藏",
        "我的订阅",
        "本地报告"
    )

    /**
     * onPageSelected reads this array with the pager position, so it needs at least as many
     * entries as titles.
     */
    val pageKeys = arrayOf(
        "wodeshoucang",
        "wodedingyue",
        "bendibaogao"
    )

    override fun getLayoutResId(): Int {
        return R.layout.new_report_center_my_page_view
    }

    override fun onContentViewCreated(view: View) {
        init(view)
    }

    private fun init(v: View) {
        tabSegment = v.findViewById(R.id.report_center_tab)
        viewPager = v.findViewById(R.id.report_center_fixedViewPager)
        setupTabs()
        setupViewPager()
        // Runs last because the tabs and the adapter must both exist before the two are linked.
        tabSegment.setupWithViewPager(viewPager, false)
    }

    private fun createTab(name: String): QMUITabSegment.Tab {
        val tab = QMUITabSegment.Tab(name)
        tab.setTextColor(CompatibilityMethod.getColor(context, R.color.common_main_text_color), CompatibilityMethod.getColor(context, R.color.common_main))
        tab.setTextSize(resources.getDimension(R.dimen.DP_14).toInt())
        return tab
    }

    private fun setupTabs() {
        tabSegment.reset()
        // Tabs are added in the order of titles, so tab i lines up with pager page i.
        for (s in titles) {
            val tab = createTab(s)
            tabSegment.addTab(tab)
        }
        // 设置指示器宽度
        tabSegment.setOptimizeSelectedTabCenter(true)
        tabSegment.setIndicatorWidthAdjustContent(true)
        // 设置默认选中的key
        tabSegment.selectTab(0)
        tabSegment.notifyDataChanged()

    }

    private fun setupViewPager() {
        adapter = ContentAdapter()
        viewPager.adapter = adapter
        viewPager.setSlide(false)
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                CBASUtil.sendCbas(pageKeys[position])
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })

    }

    /**
     * The adapter must already be set up, so onContentViewCreated has to run first. Only pages
     * that have been instantiated are in viewsMap, so a page that was never shown gets no
     * callback.
     */
    override fun onForeground(type: Int) {
        super.onForeground(type)
        adapter.viewsMap.forEach { (_, view) ->
            if (view is Component) {
                view.onForeground()
            }
        }
    }

    override fun onBackground(type: Int) {
        super.onBackground(type)
        adapter.viewsMap.forEach { (_, view) ->
            if (view is Component) {
                view.onBackground()
            }
        }
    }

    override fun onRemove() {
        super.onRemove()
        adapter.viewsMap.forEach { (_, view) ->
            if (view is Component) {
                view.onRemove()
            }
        }
    }

    inner class ContentAdapter : PagerAdapter() {

        /**
         * Holds each created view by position. Entries are never removed, so a view outlives
         * destroyItem and keeps its state.
         */
        var viewsMap = hashMapOf<Int, View>()

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }

        override fun getCount(): Int {
            return titles.size
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            if (`object` is View) {
                // Only takes the view out of the container; the cached copy in viewsMap stays for
                // reuse.
                container.removeView(`object`)
            }
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Reuses the cached view when there is one. For example, page 2 is inflated once,
            // leaves the container on destroyItem, and the same object is added back when the page
            // is shown again.
            val view = if (viewsMap.containsKey(position)) {
                viewsMap[position] ?: createView(position)
            } else {
                createView(position)
            }
            container.addView(view)
            return view
        }

        private fun createView(position: Int): View {
            val view = if (position in layoutResIds.indices) {
                // Inflated with no parent; instantiateItem adds it to the pager container
                // afterwards.
                LayoutInflater.from(context).inflate(layoutResIds[position], null)
            } else {
                View(context)
            }
            viewsMap[position] = view
            return view
        }
    }

    companion object {
        const val TAG = "ReportCenterMyPage"
        const val DEFAULT_INDEX = 0
    }
}
