/*
 * Shows sector heat data on three pager pages (concept, industry, region), each page being a
 * BankuaiContainer that the page builds once in bindViews and the adapter reuses. A repeating
 * refreshRunnable on GlobalHandler runs every 30 seconds while MarketUtil.isServiceTimeNow() is
 * true, putting the containers into a waiting state; once that turns false it stops and has each
 * container load data. onForeground starts this loop, while onBackground and onRemove cancel it. A
 * spinner change in any container is pushed back through SpinnerSync to all three, so their
 * selections stay in step.
 */
package com.evtanix.ifind.market.first.item.fundshot

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.component.tab.ExpandedTabLayout
import com.evtanix.hexinuilib.component.theme.HxThemeManager
import com.evtanix.ifind.AbstractPage
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.market.MarketUtil
import com.evtanix.ifind.market.R
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.cbas.CbasModel
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct

/**
 * 板块热点页面，按概念、行业、地域分页展示
 */
class FundsHotBankuaiPage : AbstractPage(), BankuaiContainer.SpinnerSync {

    private val conceptType = "gn"//概念
    val industryType = "hy"//行业
    private val regionType = "dy"//地域
    private val tabTitles = arrayOf("概念", "行业", "地域")

    /**
     * Thirty seconds in milliseconds, the delay between runs of refreshRunnable.
     */
    private val refreshInterval = 30 * 1000L

    //tab layout
    var tabLayout: ExpandedTabLayout? = null
    var viewPager: ViewPager? = null
    var coreContainer: RelativeLayout? = null
    var colorBar: ColorBar? = null
    var tipView: TextView? = null

    /**
     * Slot order matches the tab and pager positions and the indexes used by getBankuaiKey.
     */
    var containers = arrayOfNulls<BankuaiContainer>(3)

    var selectedIndex = 0

    /**
     * Passed as the type index to setSelection for the page chosen by setParam.
     */
    var subIndex = 0

    var pageChangeListener: ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        }

        // Closes open spinners on every page, reloads the newly shown page only outside service
        // time, and reports the page's sector key through CBAS.
        override fun onPageSelected(position: Int) {
            containers.forEach {
                it?.dismissSpinners()
            }
            if (!MarketUtil.isServiceTimeNow()) {
                val container = containers[position]
                container?.refresh()
            }

            val cbasModel = CbasModel()
            cbasModel.behavior = getBankuaiKey(position)
            CBASUtil.sendCbasModel(cbasModel)
        }

        override fun onPageScrollStateChanged(state: Int) {

        }

    }

    /**
     * Reposts itself while service time lasts; the first run outside it cancels any pending post
     * and loads every container once.
     */
    private val refreshRunnable = object : Runnable {
        override fun run() {
            val serviceTimeNow = MarketUtil.isServiceTimeNow()
            containers.forEach {
                it?.setWaiting(serviceTimeNow)
            }
            if (serviceTimeNow) {
                GlobalHandler.postDelayed(this, refreshInterval)
            } else {
                GlobalHandler.removeCallbacks(this)
                containers.forEach {
                    it?.loadData()
                }
            }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.component_hot_bk_layout
    }

    override fun getTitleBarStruct(): TitleBarStruct {
        val struct = TitleBarStruct()
        struct.title = context.resources.getString(R.string.hs_hot_bk_title)
        val moduleEvent = ModuleEvent(54, context)
        moduleEvent.putExtra("first_in_search_page_tab_index", 1)
        // The cast to View? lets the right view be null when the module returns nothing.
        val component = (HxModuleManager.getInstance().getResult("ifind", moduleEvent)) as View?
        struct.rightView = component
        return struct
    }

    override fun onContentViewCreated(view: View) {
        bindViews(view as LinearLayout)
    }

    /**
     * Detaches the listener, stops the refresh loop and cancels each container's request so
     * nothing fires after removal.
     */
    override fun onRemove() {
        super.onRemove()
        viewPager?.removeOnPageChangeListener(pageChangeListener)
        GlobalHandler.removeCallbacks(refreshRunnable)
        for (i in 0..containers.size - 1) {
            containers[i]?.cancelRequest()
        }
    }

    override fun onBackground(type: Int) {
        super.onBackground(type)
        GlobalHandler.removeCallbacks(refreshRunnable)
        containers.forEach {
            it?.dismissSpinners()
        }
    }

    override fun onForeground(type: Int) {
        super.onForeground(type)
        // Clearing pending posts first stops a second foreground call from starting a second
        // parallel refresh loop.
        GlobalHandler.removeCallbacks(refreshRunnable)
        if (MarketUtil.isServiceTimeNow()) {
            GlobalHandler.post(refreshRunnable)
        } else {
            containers.forEach {
                it?.loadData()
            }
        }
    }

    /**
     * A Map value gives the page through "index" and the sub-selection through "subIndex", both
     * read only when they are Doubles (2.0 becomes 2). An Int value is a page id: 4038 selects tab
     * 1 and 4037 selects tab 2, matching the ids createContainers assigns, and any other number
     * selects tab 0. viewPager!! needs bindViews to have run.
     */
    override fun setParam(param: EQParam?) {
        super.setParam(param)
        param?.let { eqParam ->
            val value = eqParam.value
            if (value != null) {
                if (value is Map<*, *>) {
                    if (value["index"] is Double) {
                        selectedIndex = (value["index"] as Double).toInt()
                    }

                    if (value["subIndex"] is Double) {
                        subIndex = (value["subIndex"] as Double).toInt()
                    }
                } else if (value is Int) {
                    selectedIndex = when (value) {
                        4037 -> 2//地域
                        4038 -> 1//行业
                        else -> 0
                    }
                }
            }

            viewPager!!.currentItem = selectedIndex
            selectItemInContainer(selectedIndex, subIndex)
        }
        // The selected container is refreshed even when param is null.
        if (containers.size > selectedIndex) {
            containers[selectedIndex]?.refresh()
        }
    }

    /**
     * Any index outside 0..2 yields an empty key.
     */
    private fun getBankuaiKey(index: Int): String {
        when (index) {
            0 -> return conceptType
            1 -> return industryType
            2 -> return regionType
        }
        return ""
    }

    fun getConceptTypeValue() = conceptType

    fun getRegionTypeValue() = regionType

    /**
     * Builds a seven-step legend from -10% to +10% with weights 5, 3, 2, 1, 2, 3, 5 (21 in total).
     * When isRiseDownRedUp() is false the green shades sit on the negative side; otherwise the
     * same shades are mirrored.
     */
    private fun initColorBar() {
        val dataList = ArrayList<ColorBar.DataItem>()
        if (!HxThemeManager.isRiseDownRedUp()) {
            dataList.add(ColorBar.DataItem(context.resources.getColor(R.color.hs_hot_bk_green3), "-10%", 5))

            dataList.add(ColorBar.DataItem(context.resources.getColor(R.color.hs_hot_bk_green2), "-5%", 3))

            dataList.add(ColorBar.DataItem(context.resources.getColor(R.color.hs_hot_bk_green1), "-2%", 2))

            dataList.add(ColorBar.DataItem(context.resources.getColor(R.color.hs_hot_bk_grey), "0%", 1))

            dataList.add(ColorBar.DataItem(context.resources.getColor(R.color.hs_hot_bk_hot1), "+2%", 2))

            dataList.add(ColorBar.DataItem(context.resources.getColor(R.color.hs_hot_bk_hot2), "+5%", 3))

            dataList.add(ColorBar.DataItem(context.resources.getColor(R.color.hs_hot_bk_hot3), "+10%", 5))
        } else {
            dataList.add(ColorBar.DataItem(context.resources.getColor(R.color.hs_hot_bk_hot3), "-10%", 5))

            dataList.add(ColorBar.DataItem(context.resources.getColor(R.color.hs_hot_bk_hot2), "-5%", 3))

            dataList.add(ColorBar.DataItem(context.resources.getColor(R.color.hs_hot_bk_hot1), "-2%", 2))

            dataList.add(ColorBar.DataItem(context.resources.getColor(R.color.hs_hot_bk_grey), "0%", 1))

            dataList.add(ColorBar.DataItem(context.resources.getColor(R.color.hs_hot_bk_green1), "+2%", 2))

            dataList.add(ColorBar.DataItem(context.resources.getColor(R.color.hs_hot_bk_green2), "+5%", 3))

            dataList.add(ColorBar.DataItem(context.resources.getColor(R.color.hs_hot_bk_green3), "+10%", 5))
        }

        colorBar!!.setDataItems(dataList)
    }

    /**
     * The selected tab uses the red color for text and indicator, and unselected tabs use the dark
     * color. Clearing first leaves exactly the three titles from tabTitles.
     */
    private fun initTabs() {
        val defaultTextColor = SkinManager.getInstance().getColor(R.color.ifind_red_E93030)
        val darkTextColor = SkinManager.getInstance().getColor(R.color.ifind_text_dark_color)
        tabLayout!!.setTabTextColors(darkTextColor, defaultTextColor)
        tabLayout!!.setSelectedTabIndicatorColor(defaultTextColor)
        tabLayout!!.removeAllTabs()
        for (s in tabTitles) {
            tabLayout!!.addTab(tabLayout!!.newTab()
                    .setText(s))
        }
    }

    /**
     * Containers must exist before setupViewPager, because the adapter reads them. The spinner
     * height is posted so it is computed after coreContainer has been measured.
     */
    private fun bindViews(viewGroup: LinearLayout) {
        tabLayout = viewGroup.findViewById(R.id.tablayout) as ExpandedTabLayout
        viewPager = viewGroup.findViewById(R.id.hot_bk) as ViewPager
        colorBar = viewGroup.findViewById(R.id.color_bar) as ColorBar
        tipView = viewGroup.findViewById(R.id.tip) as TextView
        coreContainer = viewGroup.findViewById(R.id.core_contain) as RelativeLayout

        createContainers()
        coreContainer!!.post {
            updateSpinnerPopHeight()
        }
        setupViewPager()

        initTabs()
        initColorBar()
    }

    private fun setupViewPager() {
        viewPager!!.adapter = VpAdapter()
        tabLayout!!.setupWithViewPager(viewPager)
        viewPager!!.addOnPageChangeListener(pageChangeListener)
    }

    /**
     * Ignores a page index outside the array or a negative type index. The data index is reset to
     * 0.
     */
    private fun selectItemInContainer(index: Int, typeIndex: Int) {
        if (index >= 0 && index < containers.size && typeIndex >= 0) {
            containers[index]?.setSelection(typeIndex, 0)
        }
    }

    /**
     * The loop runs for i = 0, 1 and 2, giving each container its page id, this page as its sync
     * target and the sector key for its position. Each container is inflated with no parent, so
     * the pager adapter attaches it later.
     */
    fun createContainers() {
        containers = arrayOfNulls<BankuaiContainer>(3)
        var i = 0
        while (true) {
            var pageId = 4036
            val container = LayoutInflater.from(context).inflate(R.layout.component_bankuai_container, null, false) as BankuaiContainer
            when(i){
                0-> pageId=4036//概念
                1-> pageId=4038//行业
                2-> pageId=4037//地域
            }
            container.pageId = pageId
            container.sync = this
            container.bankuai = getBankuaiKey(i)
            containers[i] = container
            if (++i > containers.size - 1){
                break
            }
        }
    }

    /**
     * Fans out the selection to all containers, including the one that reported it.
     */
    override fun onSpinnerChanged(dataIndex: Int, typeIndex: Int) {
        containers.forEach { it?.setSelection(typeIndex, dataIndex) }
    }

    /**
     * Popup height is the measured height of coreContainer minus DP_44. For example, 800 px with
     * DP_44 at 132 px gives 668 px.
     */
    private fun updateSpinnerPopHeight() {
        containers.forEach {
            if (it != null) {
                it.setSpinnerPopHeight(coreContainer!!.measuredHeight - resources.getDimensionPixelSize(R.dimen.DP_44))
            }
        }
    }

    inner class VpAdapter : PagerAdapter() {


        override fun getPageTitle(position: Int): CharSequence? {
            return tabTitles[position]
        }

        /**
         * A container still attached elsewhere is detached first, because a view can have only one
         * parent. Since destroyItem removes nothing, the same three views are reused.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            var view: View? = containers[position]
            if (view != null && view.parent != null) {
                (view.parent as ViewGroup).removeView(view)
            }
            container.addView(view)
            if (view == null) {
                view = View(context)
            }
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        }

        /**
         * Fixed at three pages, matching tabTitles and containers.
         */
        override fun getCount(): Int {
            return 3
        }

        /**
         * Pages are matched by identity, since instantiateItem returns the view itself.
         */
        override fun isViewFromObject(view: View, o: Any): Boolean {
            return view === o
        }
    }

}
