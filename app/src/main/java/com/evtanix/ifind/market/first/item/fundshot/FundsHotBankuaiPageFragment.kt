/*
 * Shows three BankuaiContainer pages in a ViewPager, with matching tabs and a colour legend, and
 * keeps their data current while the page is in the foreground. bindViews first creates the
 * containers, then wires the adapter, tabs and legend. The adapter hands out those same container
 * instances instead of building views. During service time, as MarketUtil reports it, a task on
 * GlobalHandler reposts itself every 30 seconds; outside service time each container loads its
 * data once. Spinner changes are passed to every container through the SpinnerSync callback, and
 * setParam can preselect a page and a sub-selection.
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
import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.hexinuilib.component.tab.ExpandedTabLayout
import com.evtanix.hexinuilib.component.theme.HxThemeManager
import com.evtanix.ifind.AbstractPageFragment
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.market.MarketUtil
import com.evtanix.ifind.market.R
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.cbas.CbasModel
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.router.annotation.RouterUri

@RouterUri(path = ["ifind.id/11102"])
@FragmentInfo(title = "\u70ed\u70b9\u677f\u5757", cbasId = "zijinliuxinag_relitu")
class FundsHotBankuaiPageFragment : AbstractPageFragment(), BankuaiContainer.SpinnerSync {
    var tabLayout: ExpandedTabLayout? = null
    var viewPager: ViewPager? = null
    var coreContainer: RelativeLayout? = null
    var colorBar: ColorBar? = null
    var tipView: TextView? = null
    /**
     * index picks the page that setParam shows, and subIndex goes to that page's container through
     * applyTypeSelection; both start at 0.
     */
    var index = 0
    var subIndex = 0

    /**
     * Holds one container per page, in the same slot order as the tabs and getTypeKey;
     * createContainers replaces the whole array.
     */
    var containers: Array<BankuaiContainer?> = arrayOfNulls<BankuaiContainer>(3)

    val conceptCode = "gn"
    val industryCode = "hy"
    val regionCode = "dy"


    private val tabTitles = arrayOf("\u6982\u5ff5", "\u884c\u4e1a", "\u5730\u57df")

    var pageChangeListener: ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener {
        // Closes spinners on every page so that a popup from the previous page is gone. The shown
        // page is refreshed only outside service time, because then no polling task runs. A
        // behaviour event is then sent with the page's type code.
        override fun onPageSelected(position: Int) {
            containers.forEach { it?.dismissSpinners() }

            if (!MarketUtil.isServiceTimeNow()) {
                containers[position]?.refresh()
            }

            // log CBAS
            CbasModel().let {
                it.behavior = getTypeKey(position)
                CBASUtil.sendCbasModel(it)
            }
        }

        override fun onPageScrollStateChanged(state: Int) {

        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        }
    }

    override fun getLayoutResId() = R.layout.component_hot_bk_layout


    override fun onContentViewCreated(contentView: View) {
        bindViews(contentView as LinearLayout)
    }

    override fun onForeground(type: Int) {
        super.onForeground(type)

        // Removing the task before posting it keeps a single self-reposting chain; without this,
        // each return to the foreground would start another 30-second loop.
        GlobalHandler.removeCallbacks(refreshTask)

        if (MarketUtil.isServiceTimeNow()) {
            GlobalHandler.post(refreshTask)
        } else {
            containers.forEach { it?.loadData() }
        }
    }

    override fun onBackground(type: Int) {
        super.onBackground(type)
        // Stops polling while hidden; onForeground starts it again.
        GlobalHandler.removeCallbacks(refreshTask)
        containers.forEach { it?.dismissSpinners() }
    }

    override fun onRemove() {
        super.onRemove()

        viewPager?.removeOnPageChangeListener(pageChangeListener)
        GlobalHandler.removeCallbacks(refreshTask)
        // Detaches the listener, stops polling and cancels in-flight requests, so nothing reaches
        // the containers once the page is removed.
        containers.forEach { it?.cancelRequest() }
    }


    private fun bindViews(root: LinearLayout) {
        tabLayout = root.findViewById<View>(R.id.tablayout) as ExpandedTabLayout
        viewPager = root.findViewById<View>(R.id.hot_bk) as ViewPager
        colorBar = root.findViewById<View>(R.id.color_bar) as ColorBar
        tipView = root.findViewById<View>(R.id.tip) as TextView
        coreContainer = root.findViewById<View>(R.id.core_contain) as RelativeLayout
        createContainers()

        // Posting defers the call until after layout. Before measurement coreContainer's
        // measuredHeight is 0, which would make the popup height negative.
        coreContainer!!.post { updateSpinnerPopHeight() }

        // Containers must exist before setupViewPager, because the adapter reads them straight
        // from the array.
        setupViewPager()
        setupTabs()
        setupColorBar()
    }

    fun createContainers(){
        containers = arrayOfNulls<BankuaiContainer>(3)

        // Each container is inflated without a parent, since instantiateItem attaches it. Slot 0
        // gets page id 4036 and "gn", slot 1 gets 4038 and "hy", and slot 2 gets 4037 and "dy".
        // setSync(this) routes its spinner changes to onSpinnerChanged.
        for(i in 0..2){
            val v = LayoutInflater.from(context).inflate(R.layout.component_bankuai_container, null, false)
            val bkContainer = v as BankuaiContainer

            when(i){
               0 ->  bkContainer.setPageId(4036)
               1 ->  bkContainer.setPageId(4038)
               2 ->  bkContainer.setPageId(4037)
           }

            bkContainer.setSync(this)
            bkContainer.setBankuai(getTypeKey(i))

            containers.set(i, bkContainer)
        }

    }

    private fun setupViewPager() {
        viewPager!!.adapter = VpAdapter()
        tabLayout!!.setupWithViewPager(viewPager)
        viewPager!!.addOnPageChangeListener(pageChangeListener)
    }

    private fun setupTabs() {
        val activeRed = SkinManager.getInstance().getColor(R.color.ifind_red_E93030)
        val colorNormal = SkinManager.getInstance().getColor(R.color.ifind_text_dark_color)
        tabLayout!!.setTabTextColors(colorNormal, activeRed)
        tabLayout!!.setSelectedTabIndicatorColor(activeRed)
        // Clears any tabs already present before adding one per title, so there is exactly one tab
        // per entry of tabTitles.
        tabLayout!!.removeAllTabs()
        for (i in tabTitles) {
            tabLayout!!.addTab(tabLayout!!.newTab().setText(i))
        }
    }

    private fun setupColorBar() {
        val items = ArrayList<ColorBar.DataItem>()
        // Both branches use the same seven labels, from -10% to +10%, and the same third
        // arguments. Only the colour order flips: green shades sit on the minus side when
        // isRiseDownRedUp() is false and hot shades sit there when it is true.
        if (!HxThemeManager.isRiseDownRedUp()) {
            items.add(ColorBar.DataItem(context.resources.getColor(R.color.hs_hot_bk_green3), "-10%", 5))
            items.add(ColorBar.DataItem(context.resources.getColor(R.color.hs_hot_bk_green2), "-5%", 3))
            items.add(ColorBar.DataItem(context.resources.getColor(R.color.hs_hot_bk_green1), "-2%", 2))
            items.add(ColorBar.DataItem(context.resources.getColor(R.color.hs_hot_bk_grey), "0%", 1))
            items.add(ColorBar.DataItem(context.resources.getColor(R.color.hs_hot_bk_hot1), "+2%", 2))
            items.add(ColorBar.DataItem(context.resources.getColor(R.color.hs_hot_bk_hot2), "+5%", 3))
            items.add(ColorBar.DataItem(context.resources.getColor(R.color.hs_hot_bk_hot3), "+10%", 5))
        } else {
            items.add(ColorBar.DataItem(context.resources.getColor(R.color.hs_hot_bk_hot3), "-10%", 5))
            items.add(ColorBar.DataItem(context.resources.getColor(R.color.hs_hot_bk_hot2), "-5%", 3))
            items.add(ColorBar.DataItem(context.resources.getColor(R.color.hs_hot_bk_hot1), "-2%", 2))
            items.add(ColorBar.DataItem(context.resources.getColor(R.color.hs_hot_bk_grey), "0%", 1))
            items.add(ColorBar.DataItem(context.resources.getColor(R.color.hs_hot_bk_green1), "+2%", 2))
            items.add(ColorBar.DataItem(context.resources.getColor(R.color.hs_hot_bk_green2), "+5%", 3))
            items.add(ColorBar.DataItem(context.resources.getColor(R.color.hs_hot_bk_green3), "+10%", 5))
        }

        colorBar!!.dataItems = items
    }

    override fun getTitleBarStruct(): TitleBarStruct {
        val result = TitleBarStruct()
        result.title = context.resources.getString(R.string.hs_hot_bk_title)
        val moduleEvent = ModuleEvent(54, context)
        moduleEvent.putExtra("first_in_search_page_tab_index", 1)
        // The right view is whatever the module manager returns for this event, cast to View.
        val rightView = HxModuleManager.getInstance().getResult("ifind", moduleEvent) as View
        result.rightView = rightView
        return result
    }

    /**
     * Maps a page position to the type code given to its container and logged on page change;
     * positions outside 0..2 fall to the else branch.
     */
    private fun getTypeKey(index: Int): String {
        return when {
            index == 0 -> conceptCode
            index == 1 -> industryCode
            index == 2 -> regionCode
            else -> ""
        }

    }



    override fun setParam(param: EQParam?) {
        super.setParam(param)


        if (param != null) {
            // Map values are read only when an entry is a Double, and any other type leaves the
            // field unchanged. For example {index=2.0, subIndex=1.0} selects page 2 and passes 1
            // to that container. An Int is matched against the page ids set in createContainers:
            // 4038 gives page 1, and an unknown id gives page 0 and leaves subIndex as it was.
            when (param.value) {
                is Map<*, *> -> {
                    if ((param.value as Map<String, Any>)["index"] is Double) {
                        index = ((param.value as Map<String, Any>)["index"] as Double).toInt()
                    }

                    if ((param.value as Map<String, Any>)["subIndex"] is Double) {
                        subIndex = ((param.value as Map<String, Any>)["subIndex"] as Double).toInt()
                    }
                }
                is Int -> {
                    index = when (param.value as Int) {
                        4036 -> 0
                        4038 -> 1
                        4037 -> 2
                        else -> 0
                    }
                }
            }

            viewPager!!.currentItem = index
            applyTypeSelection(index, subIndex)

        }

        // Runs even when param is null, so the current page is always refreshed. The size check
        // skips it when a map index is past the last slot.
        if (containers.size > index) {
            containers[index]?.refresh()
        }

    }

    private fun applyTypeSelection(index: Int, subIndex: Int) {
        // Rejects an index outside the array or a negative subIndex, so a bad parameter selects
        // nothing.
        if (index < 0 || index >= containers.size || subIndex < 0) {
            return
        }

        containers[index]?.setSelection(subIndex, 0)
    }

    private val refreshTask = object : Runnable {
        override fun run() {
            // Service time is checked again on every run. While it lasts, every container is
            // marked waiting and the task reposts itself. Once it ends, waiting is cleared, the
            // chain stops and each container loads data once.
            val isTime = MarketUtil.isServiceTimeNow()
            containers.forEach {
                it?.setWaiting(isTime)
            }

            if (isTime) {
                GlobalHandler.postDelayed(this, refreshInterval)
            } else {
                GlobalHandler.removeCallbacks(this)
                containers.forEach {
                    it?.loadData()
                }
            }
        }
    }

    /**
     * 30 000 ms between runs. It is declared after refreshTask but read only inside run(), which
     * executes after construction.
     */
    private val refreshInterval = 30000L

    /////////// adapter
    inner class VpAdapter : PagerAdapter() {

        override fun getPageTitle(position: Int): CharSequence? {
            return tabTitles[position]
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // The same container instance is reused every time. It is removed from its old parent
            // first, because addView rejects a view that already has one. An empty slot falls back
            // to a blank View.
            val childView: View?= containers[position]

            if (childView != null && childView.parent != null) {
                val parent = childView.parent
                (parent as ViewGroup).removeView(childView)
            }
            container.addView(childView)
            return childView?: View(context)
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // Pages are reused, so nothing is removed here
        }

        override fun getCount(): Int {
            return 3
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            // Identity comparison holds because instantiateItem returns the page view itself.
            return view === `object`
        }
    }


    override fun onSpinnerChanged(index: Int, subIndex: Int) {
        // The change goes to every container, including the one that raised it. Note that subIndex
        // is passed first and index second, the order applyTypeSelection also uses with 0 as the
        // second argument.
        containers.forEach {
            it?.setSelection(subIndex, index)
        }
    }

    private fun updateSpinnerPopHeight() {
        containers.forEach {
            // Popup height is the container's measured height minus DP_44. For example, a core
            // height of 900 px and a DP_44 of 132 px give 768 px.
            it?.setSpinnerPopHeight(coreContainer!!.measuredHeight - resources.getDimensionPixelSize(R.dimen.DP_44))
        }
    }
}
