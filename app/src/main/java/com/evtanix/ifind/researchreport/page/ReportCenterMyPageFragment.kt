/*
 * Shows a three-page pager under a tab strip, with swiping turned off so pages change through the
 * tabs. tabTitles, cbasIds and layoutIds are parallel arrays read by the same index.
 * ContentAdapter inflates each page on first use and keeps it in viewsMap. The fragment forwards
 * its background, foreground and remove callbacks to any cached page that implements Component.
 * onContentViewCreated runs init, which builds the tabs, then the pager, then links them, so the
 * adapter exists before any lifecycle forwarding.
 */
package com.evtanix.ifind.researchreport.page

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.hexinuilib.widget.custom.FixedViewPager
import com.evtanix.ifind.AbstractPageFragment
import com.evtanix.ifind.researchreport.R
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.frame.Component
import com.evtanix.ifind.tool.util.CompatibilityMethod
import com.evtanix.router.annotation.RouterUri
import com.qmuiteam.qmui.widget.QMUITabSegment

@RouterUri(path = ["ifind.id/11103"])
@FragmentInfo(cbasId = "yanbaozhongxin_wode", title = "我的")
class ReportCenterMyPageFragment : AbstractPageFragment() {
    private lateinit var tabSegment: QMUITabSegment
    private lateinit var viewPager: FixedViewPager
    /**
     * Its size sets the page count in getCount, so it must stay the same length as cbasIds and
     * layoutIds.
     */
    val tabTitles = arrayOf("我的收藏", "我的订阅", "本地报告")
    /**
     * The tracking id sent when the page at the same index is selected.
     */
    val cbasIds = arrayOf("wodeshoucang", "wodedingyue", "bendibaogao")
    private lateinit var adapter: ContentAdapter

    /**
     * Pages are inflated in this order, so index 1 is the subscription view that the second tab
     * shows.
     */
    private val layoutIds = intArrayOf(
        R.layout.new_report_center_my_collection_view,
        R.layout.new_report_center_my_subscription_view,
        R.layout.new_report_center_local_report_view
    )


    private fun createTab(title: String): QMUITabSegment.Tab {
        val tab = QMUITabSegment.Tab(title)
        // The first color is for the unselected state and the second for the selected state.
        tab.setTextColor(CompatibilityMethod.getColor(context, R.color.common_main_text_color), CompatibilityMethod.getColor(context, R.color.common_main))
        tab.setTextSize(resources.getDimension(R.dimen.DP_14).toInt())
        return tab
    }

    private fun setupTabs() {
        // The tab list is cleared before adding, so calling this again does not duplicate tabs.
        tabSegment.reset()
        tabTitles.forEach {
            tabSegment.addTab(createTab(it))
        }
        tabSegment.setOptimizeSelectedTabCenter(true)
        tabSegment.setIndicatorWidthAdjustContent(true)
        tabSegment.selectTab(0)
        tabSegment.notifyDataChanged()
    }

    private fun setupViewPager() {
        adapter = ContentAdapter()
        viewPager.adapter = adapter
        // Pages cannot be swiped, so selection only comes through the linked tab strip.
        viewPager.setSlide(false)
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // position is 0 to 2 here because getCount returns tabTitles.size, which matches
                // cbasIds.
                CBASUtil.sendCbas(cbasIds[position])
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    private fun init(view: View) {
        tabSegment = view.findViewById(R.id.report_center_tab)
        viewPager = view.findViewById(R.id.report_center_fixedViewPager)
        setupTabs()
        setupViewPager()
        // This runs after setupTabs and setupViewPager, so the tabs and the adapter both exist
        // when they are linked.
        tabSegment.setupWithViewPager(viewPager, false)
    }


    override fun getLayoutResId(): Int {
        return R.layout.new_report_center_my_page_view
    }

    override fun onBackground(type: Int) {
        super.onBackground(type)
        // Relies on adapter having been set in init; only pages already created are in viewsMap.
        adapter.viewsMap.forEach { map ->
            (map.value as? Component)?.onBackground()
        }
    }

    override fun onContentViewCreated(view: View) {
        init(view)
    }

    override fun onForeground(type: Int) {
        super.onForeground(type)
        adapter.viewsMap.forEach { map ->
            (map.value as? Component)?.onForeground()
        }
    }

    override fun onRemove() {
        super.onRemove()
        adapter.viewsMap.forEach { map ->
            (map.value as? Component)?.onRemove()
        }
    }

    inner class ContentAdapter : PagerAdapter() {
        /**
         * Keeps each page after destroyItem, so a page that is shown again is the same instance
         * with its state intact.
         */
        var viewsMap = HashMap<Int, View>()

        override fun destroyItem(container: ViewGroup, position: Int, o: Any) {
            if (o is View) {
                container.removeView(o)
            }
        }

        override fun getCount(): Int {
            return tabTitles.size
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Reuses a cached view if there is one; otherwise it creates the view and caches it.
            val view = viewsMap[position] ?: createView(position)
            container.addView(view)
            return view
        }

        override fun isViewFromObject(view: View, o: Any): Boolean {
            // Identity with the view works because instantiateItem returns the view itself as the
            // page object.
            return view == o
        }

        private fun createView(position: Int): View {
            // The plain View fallback only applies if getCount ever exceeds layoutIds.size; with
            // three titles and three layouts, every page is inflated.
            val view = if (position in 0 until layoutIds.size) {
                LayoutInflater.from(context).inflate(layoutIds[position], null)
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
