/*
 * Shows a bottom-drawer page: a ViewPager of fragments under a TabLayout strip of sub-tabs.
 * setData keeps only the supported sub-tab types, hands them to BottomFragmentAdapter, hides the
 * strip when exactly one tab remains, and restyles every tab's custom TextView. When a tab is
 * selected, the page records the position, sends a tab-switch event and swaps text colour,
 * background and typeface. When the ViewPager page changes, the adapter's background, position and
 * foreground calls are made in that order. onFinishInflate must run before setData, since setData
 * reads the lateinit views; onRemove undoes the theme listener registered there.
 */
package com.evtanix.android.component.homepage.bottomdrawer.fragment

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.evtanix.android.component.homepage.bottomdrawer.adapter.BottomFragmentAdapter
import com.evtanix.android.component.homepage.bottomdrawer.model.BottomTabConfigModel
import com.evtanix.android.component.homepage.bottomdrawer.view.BottomDrawerView
import com.evtanix.android.theme.SkinManager
import com.evtanix.form.R
import com.evtanix.hexinuilib.component.theme.HxThemeManager
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 底部二级抽屉，列表Page
 */
class TabListPage : LinearLayout, com.evtanix.ifind.tool.frame.Component, OnThemeChangeListener,
    BottomDrawerView.OnBottomDrawerStateChangeListener {
    companion object {
        /**
         * Alpha applied to color_P9 for the selected tab's background fill.
         */
        private const val ALPHA_SELECTED_BG = 0.1F
    }

    private lateinit var mViewPager: ViewPager
    private lateinit var mTabLayout: TabLayout
    var mAdapter: BottomFragmentAdapter? = null
    /**
     * Index last reported by onTabSelected and used for restyling; starts at 0 and setData does
     * not reset it.
     */
    private var currentTabPosition: Int = 0
    /**
     * Filtered tabs; the same list goes to the adapter, so indices here line up with adapter
     * positions.
     */
    private var tabConfigs: ArrayList<BottomTabConfigModel.TabConfig> = arrayListOf()

    /**
     * Event-name prefix from the tab config, e.g. "drawer" gives the event "drawer_tabSwitch".
     */
    private var cbasPrefix: String? = ""

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun OnNotifyProcess(url: String?): Int {
        return 0
    }

    override fun lock() {
    }

    override fun onActivity() {
    }

    override fun onPageFinishInflate() {
    }

    override fun parseRuntimeParam(param: EQParam?) {
    }

    override fun unlock() {
    }

    // 按type过滤tab页，只保留支持的类型
    private fun filterTabs(tabs: List<BottomTabConfigModel.TabConfig>) {
        // Builds a fresh list in input order, dropping types missing from validTabTypes; duplicate
        // entries are kept.
        tabConfigs = arrayListOf()
        tabs.forEach { tab ->
            if (BottomDrawerView.Companion.validTabTypes.contains(tab.type)) {
                tabConfigs.add(tab)
            }
        }
    }

    private fun reportTabSwitch() {
        // Guard so a position outside tabConfigs sends an empty tabName instead of throwing
        // IndexOutOfBoundsException.
        val tabName = if (currentTabPosition >= 0 && currentTabPosition < tabConfigs.size) {
            tabConfigs[currentTabPosition].name
        } else {
            ""
        }
        NewCBASBuilder()
            .addParam("tabName", tabName)
            .send(cbasPrefix + "_tabSwitch")
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        mViewPager = findViewById(com.evtanix.ifind.android.R.id.id_view_pager)
        mTabLayout = findViewById(com.evtanix.ifind.android.R.id.id_tab_layout)
        // 隐藏指示条
        mTabLayout.setSelectedTabIndicator(null)
        // Keeps one page on each side of the current one alive.
        mViewPager.offscreenPageLimit = 1
        mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            // The adapter is told to go to background before its position changes and to
            // foreground after, so these calls bracket the switch.
            override fun onPageSelected(position: Int) {
                mAdapter?.dispatchBackground()
                mAdapter?.setCurrentPosition(position)
                mAdapter?.dispatchForeground()
            }
        })

        mAdapter = BottomFragmentAdapter(context)
        mViewPager.adapter = mAdapter
        // Tabs are created from the adapter's pages, so the tab list follows whatever setTabs
        // supplies.
        mTabLayout.setupWithViewPager(mViewPager)
        // Added after setupWithViewPager, so this listener works alongside the one TabLayout
        // installs to sync with the pager.
        mTabLayout.addOnTabSelectedListener(tabSelectedListener)

        HxThemeManager.addThemeChangeListener(this)
    }

    /**
     * Styles tab i as selected or not by comparing it with selectTabPos. For example, with three
     * tabs and selectTabPos 1, tab 1 gets bold P9 text on a 0.1-alpha P9 fill, while tabs 0 and 2
     * get normal T2 text on the neutral fill. The rules match the styling tabSelectedListener
     * applies.
     */
    private fun styleTabItem(selectTabPos: Int, i: Int) {
        val tab = mTabLayout.getTabAt(i)
        // An index past the current tab count is ignored.
        if (tab == null) {
            return
        }
        var tabCustomView: TextView? = null
        if (tab.customView == null) {
            // Inflated with the tab view as layout parent but not attached; the tab's title text
            // is copied into it.
            tabCustomView = LayoutInflater.from(context)
                .inflate(R.layout.common_tab_item, tab.view, false) as TextView
            tabCustomView.text = tab.text
            tab.customView = tabCustomView
        } else {
            tabCustomView = tab.customView as TextView?
        }
        val paddingHorizontal = context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_12)
        val paddingVertical = context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_6)
        tabCustomView?.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical)
        tabCustomView?.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        tabCustomView?.setTypeface(
            if (i == selectTabPos) {
                Typeface.defaultFromStyle(Typeface.BOLD)
            } else {
                Typeface.defaultFromStyle(Typeface.NORMAL)
            }
        )

        tabCustomView?.setTextColor(
            if (selectTabPos == i) {
                com.evtanix.android.theme.SkinManager.getInstance().getColor(R.color.color_P9)
            } else {
                com.evtanix.android.theme.SkinManager.getInstance().getColor(R.color.color_T2)
            }
        )
        // Text size is set in pixels from the dimension, falling back to 0f if context is null.
        tabCustomView?.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            context?.resources?.getDimension(com.fennevex.R.dimen.DP_14) ?: 0f
        )

        tabCustomView?.background = com.evtanix.ifind.tool.util.drawable.HxDrawableUtil
            .newBuilder(0)
            .solidColor(
                if (selectTabPos == i) {
                    SkinManager.getInstance().getColorWithAlpha(R.color.color_P9, ALPHA_SELECTED_BG)
                } else {
                    SkinManager.getInstance().getColor(com.edmodo.cropper.R.color.common_table_out_data_alpha_4_color)
                }
            )
            .cornerRadius(context?.resources?.getDimension(com.fennevex.R.dimen.DP_4) ?: 0f)
            .build()
    }

    private fun updateAdapterTabs() {
        mAdapter?.setTabs(tabConfigs)
    }

    /**
     * A null tabData or empty subTab leaves no tabs and an empty prefix; the strip stays visible
     * because the count is 0, not 1.
     */
    fun setData(tabData: BottomTabConfigModel.TabConfig?) {
        cbasPrefix = tabData?.cbas ?: ""
        tabConfigs.clear()
        val size = tabData?.subTab?.size ?: 0
        if (size > 0) {
            filterTabs(tabData?.subTab ?: arrayListOf())
        }
        // The strip is hidden only when exactly one tab survives filtering.
        if (tabConfigs.size == 1) {
            mTabLayout.visibility = View.GONE
        } else {
            mTabLayout.visibility = View.VISIBLE
        }
        mAdapter?.setTabs(tabConfigs)
        // Moves to the adapter's current position, or 0 when there is no adapter.
        mViewPager.setCurrentItem(mAdapter?.getCurrentPosition() ?: 0)
        updateAdapterTabs()
        // Styling uses currentTabPosition, the index last recorded by the tab listener.
        setCustomView(currentTabPosition)
    }

    private fun setCustomView(selectTabPos: Int) {
        val tabCount = mTabLayout.tabCount
        for (i in 0 until tabCount) {
            styleTabItem(selectTabPos, i)
        }
    }

    /**
     * Applies per-tab style changes on selection, using the same colours and fills as
     * styleTabItem.
     */
    private val tabSelectedListener = object : TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> {
        private fun applyBoldTypeface(view: View) {
            (view as TextView).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        }

        override fun onTabSelected(tab: TabLayout.Tab) {
            val tabView = tab.customView
            // The position is stored before reporting, so the event names the newly selected tab.
            currentTabPosition = tab.position
            reportTabSwitch()
            if (tabView is TextView) {
                tabView.setTextColor(SkinManager.getInstance().getColor(R.color.color_P9))

                tabView.background = HxDrawableUtil
                    .newBuilder(0)
                    .solidColor(SkinManager.getInstance().getColorWithAlpha(R.color.color_P9, ALPHA_SELECTED_BG))
                    .cornerRadius(context?.resources?.getDimension(com.fennevex.R.dimen.DP_4) ?: 0f)
                    .build()
                // Bold is applied later through a posted task, after this callback returns, rather
                // than inline like the other style changes.
                GlobalHandler.post { applyBoldTypeface(tabView) }
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
            val tabView = tab.customView
            if (tabView is TextView) {
                tabView.setTextColor(SkinManager.getInstance().getColor(R.color.color_T2))

                tabView.background = HxDrawableUtil
                    .newBuilder(0)
                    .solidColor(SkinManager.getInstance().getColor(com.edmodo.cropper.R.color.common_table_out_data_alpha_4_color))
                    .cornerRadius(context?.resources?.getDimension(com.fennevex.R.dimen.DP_4) ?: 0f)
                    .build()

                tabView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
            }
        }

        override fun onTabReselected(tab: TabLayout.Tab) {
        }
    }

    /**
     * Restyling all tabs re-reads colours from SkinManager for the new theme.
     */
    override fun notifyThemeChanged() {
        setCustomView(currentTabPosition)
    }

    override fun onBackground() {
        mAdapter?.dispatchBackground()
    }

    override fun onBottomDrawerStateChanged(state: Int) {
        mAdapter?.dispatchDrawerState(state)
    }

    /**
     * Tabs are restyled before the adapter is told to go to foreground.
     */
    override fun onForeground() {
        setCustomView(currentTabPosition)
        mAdapter?.dispatchForeground()
    }

    /**
     * Releases the adapter's views and removes the theme listener added in onFinishInflate.
     */
    override fun onRemove() {
        mAdapter?.releaseViews()
        HxThemeManager.removeThemeChangeListener(this)
    }
}
