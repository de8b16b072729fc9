/*
 * Shows finished road shows as a row of tabs over a swipeable pager, one list page per tab, using
 * the tab list held by RoadShowLabelRequestManager. After inflation, onFinishInflate links the tab
 * segment to the pager, builds the tabs, and installs an adapter. That adapter creates
 * RoadShowOverPageView pages on demand and keeps them in pageViews. Each page change backgrounds
 * the previous page, sends analytics, and foregrounds the new one. Component lifecycle calls are
 * forwarded only to the current page.
 */
package com.evtanix.android.component.firstpage.roadshow

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.evtanix.android.theme.SkinManager
import com.evtanix.form.R
import com.evtanix.hexinuilib.widget.custom.FixedViewPager
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.researchreport.center.model.ResearchReportTabConfigModel
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.frame.Component
import com.evtanix.ifind.tool.util.CompatibilityMethod
import com.qmuiteam.qmui.widget.QMUITabSegment
import java.util.LinkedHashMap

/**
 * 已结束直播路演
 */

class RoadShowOverPage : LinearLayout, Component {
    private lateinit var tabSegment: QMUITabSegment
    private lateinit var viewPager: FixedViewPager
    private lateinit var adapter: TabLayoutAdapter
    private lateinit var roadShowTabList: List<ResearchReportTabConfigModel>
    private var currentPosition = 0 // 当前 tab 位置
    private val title = "路演回顾"
    /**
     * Keyed by tab position and filled lazily by the adapter; entries survive destroyItem, so a
     * page keeps its view and state when swiped away and back.
     */
    private val pageViews: MutableMap<Int, RoadShowOverPageView> = LinkedHashMap()

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onFinishInflate() {
        super.onFinishInflate()
        tabSegment = findViewById(com.evtanix.ifind.android.R.id.tabSegment)
        viewPager = findViewById(com.evtanix.ifind.android.R.id.viewPager)
        tabSegment.setupWithViewPager(viewPager, false)
        // 这里从静态变量中读取
        roadShowTabList = RoadShowLabelRequestManager.instance.tabList ?: ArrayList()
        // 设置二级界面列表顶部的 tab
        setupTabs()
        // 初始化列表
        adapter = TabLayoutAdapter()
        viewPager.adapter = adapter
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            // Order matters: the old page is backgrounded before currentPosition moves, or both
            // calls would reach the new page. Example: swiping from 0 to 2 backgrounds
            // pageViews[0] and foregrounds pageViews[2]; either call is skipped if that page was
            // never instantiated.
            override fun onPageSelected(position: Int) {
                // 离开上一个子列表界面
                pageViews[currentPosition]?.apply {
                    onBackground()
                }
                currentPosition = position
                // A tab with no buried point id sends an empty string.
                CBASUtil.sendCbas(roadShowTabList[position].androidBuriedPointId ?: "")
                NewCBASBuilder().apply {
                    addParam("tabName", title)
                    addParam("subTab", roadShowTabList[position].name)
                    send("iFinDLuYan_secTab_tabClick")
                }
                // 进入当前的子列表界面
                pageViews[currentPosition]?.apply {
                    onForeground()
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    /**
     * Only the current page gets lifecycle events; other cached pages are left as they are.
     */
    override fun onForeground() {
        pageViews[currentPosition]?.onForeground()
    }

    override fun onBackground() {
        pageViews[currentPosition]?.onBackground()
    }

    override fun lock() {}
    override fun unlock() {}
    override fun parseRuntimeParam(eqParam: EQParam?) {}
    override fun onActivity() {}
    override fun onRemove() {}
    override fun onPageFinishInflate() {}
    override fun OnNotifyProcess(s: String?): Int {
        return 0
    }

    /**
     * 设置 tab。
     */
    private fun setupTabs() {
        // Clears old tabs so repeated calls do not duplicate them; one tab is added per config
        // entry, the first is selected, and the changes appear only after notifyDataChanged below.
        tabSegment.reset()
        for (t in roadShowTabList) {
            val tab = QMUITabSegment.Tab(t.name)
            tab.U(CompatibilityMethod.getColor(context, R.color.common_second_text_color), SkinManager.getInstance().getColor(R.color.common_main))
            tab.W(0, 1)
            tab.P(resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_17))
            tab.V(resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_14))
            tabSegment.addTab(tab)
        }
        tabSegment.setItemSpaceInScrollMode(
            resources.getDimensionPixelOffset(com.fennevex.R.dimen.DP_32))
        tabSegment.selectTab(0)
        tabSegment.setHasIndicator(false)
        // 此处才最终更新适配器内容
        tabSegment.notifyDataChanged()
    }

    inner class TabLayoutAdapter : PagerAdapter() {
        override fun getCount(): Int {
            return roadShowTabList.size
        }

        override fun isViewFromObject(view: View, o: Any): Boolean {
            return view === o
        }

        /**
         * Reuses a cached page when one exists; otherwise it inflates a new view, gives it the
         * tab's analytics id and config, and stores it under its position.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view: View = pageViews[position].let {
                if (it == null) {
                    (View.inflate(context, com.evtanix.ifind.android.R.layout.layout_roadshow_over_view, null) as RoadShowOverPageView).apply {
                        setCbas(roadShowTabList[position].androidBuriedPointId ?: "")
                        init(roadShowTabList[position])
                        pageViews[position] = this
                    }
                } else {
                    // A View can have only one parent, so a cached page still attached elsewhere
                    // is detached before the addView below.
                    it.parent?.run {
                        (this as ViewGroup).removeView(it)
                    }
                    it
                }
            }
            container.addView(view)
            return view
        }

        /**
         * Only detaches the view; the instance stays in pageViews for reuse by instantiateItem.
         */
        override fun destroyItem(container: ViewGroup, position: Int, o: Any) {
            if (o is View) {
                container.removeView(o as View)
            }
        }
    }
}
