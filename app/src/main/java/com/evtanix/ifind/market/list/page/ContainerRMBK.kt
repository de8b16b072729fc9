/*
 * A LinearLayout component that shows a row of tabs above a pager that cannot be swiped, with one
 * ContainerDPZSNew page per tab, all set up from a cached JSON tab config. parseRuntimeParam
 * drives the setup: it reads the config key and start index, parses the model, rebuilds the pages
 * and title, then fills the tab segment and wires the pager. bindViews, called from
 * onPageFinishInflate, must run before that, because the lateinit views and adapter it sets are
 * used by every setup step. The field index is shared state: tab selection, request, onForeground
 * and the page-change listener all act on the page at index.
 */
package com.evtanix.ifind.market.list.page

import android.annotation.SuppressLint
import android.app.ActionBar
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.google.gson.JsonParseException
import com.evtanix.android.ui.NetWorkClinet
import com.evtanix.android.ui.frameworkjson.model.HQCommonListConfigModel2
import com.evtanix.android.ui.frameworkjson.model.ModelParser
import com.evtanix.hexinuilib.widget.custom.FixedViewPager
import com.evtanix.hexinuilib.widget.title.TitleBar
import com.evtanix.ifind.market.R
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.ifind.tool.frame.Component
import com.evtanix.ifind.tool.frame.ComponentContainer
import com.evtanix.ifind.tool.util.CompatibilityMethod
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.middleware.data.StuffBaseStruct
import com.qmuiteam.qmui.widget.QMUITabSegment

class ContainerRMBK @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = -1) :
    LinearLayout(context, attrs, defStyleAttr), Component, ComponentContainer, NetWorkClinet {
    private lateinit var tabSegment: QMUITabSegment

    private lateinit var viewPager: FixedViewPager

    private lateinit var adapter: ContentAdapter

    /**
     * Current tab position, set from the runtime param or by page selection; a value from the
     * param is not range-checked before applyModel and setupViewPager index tabs and pages with
     * it.
     */
    private var index: Int = 0

    /**
     * Stays null until applyModel finds a parsed model; null makes setupTabSegment and
     * onPageSelected stop early.
     */
    private var tabs: List<HQCommonListConfigModel2.HQCommonListTab2>? = null

    /**
     * Only replaced on a successful parse, so a failed parse leaves the previous model in place.
     */
    private var model: HQCommonListConfigModel2? = null

    /**
     * Derived in applyModel and read later by getTitleStruct and the posted updateTitleBar.
     */
    private var title: String = ""

    /**
     * Key for the cached config lookup in loadModel; it keeps its previous value when the param
     * carries no "config" string.
     */
    private var configKey: String = ""

    /**
     * Rebuilt on each applyModel call, so a second parseRuntimeParam replaces the previous set of
     * pages.
     */
    private val pages: MutableList<ContainerDPZSNew> = ArrayList()

    /**
     * Each tab gets two colours from resources, then two dimensions truncated to whole pixels by
     * toInt.
     */
    private fun createTab(name: String): QMUITabSegment.Tab {
        val tab = QMUITabSegment.Tab(name)
        tab.U(
            CompatibilityMethod.getColor(context, R.color.tab_text_default_color),
            CompatibilityMethod.getColor(context, R.color.text_dark_select_color)
        )
        tab.V(resources.getDimension(R.dimen.DP_16).toInt())
        tab.H(resources.getDimension(R.dimen.DP_150).toInt())
        return tab
    }

    /**
     * Inflates one fresh page per tab, so page i pairs with tabs[i]; for example, three tabs give
     * pages 0 to 2, and a size of zero leaves the list empty.
     */
    private fun createPageViews(size: Int) {
        // The replaced pages leave the request queue, as a page left in onPageSelected does.
        pages.forEach { it.stopRequest() }
        pages.clear()
        if (size > 0) {
            for (i in 1..size) {
                val view = LayoutInflater.from(context).inflate(R.layout.page_shenwan, null, false) as ContainerDPZSNew
                pages.add(view)
            }
        }
    }

    /**
     * Copies four fields of one tab into an insertion-ordered map; a null tab gives null, which
     * callers treat as a reason to stop.
     */
    private fun buildTabParams(model: HQCommonListConfigModel2.HQCommonListTab2?): Map<String, Any?>? {
        model ?: return null
        val param: MutableMap<String, Any?> = LinkedHashMap()
        param["IDS"] = model.IDS
        param["HEADS"] = model.HEADS
        param["title"] = model.title
        param["REQPARAM"] = model.REQPARAM
        return param
    }

    private fun bindViews() {
        tabSegment = findViewById(R.id.qmui_tab)
        viewPager = findViewById(R.id.fixedViewPager)
        adapter = ContentAdapter()
    }

    /**
     * If no model is available, this returns before pages are rebuilt, so any earlier pages stay
     * as they were.
     */
    private fun applyModel() {
        loadModel()
        val model = this.model ?: return
        this.tabs = model.tabs
        val tabs = this.tabs ?: return
        createPageViews(tabs.size)
        // A switchable title follows the selected tab (index 1 takes tabs[1].title); otherwise the
        // model's title is used, and a missing title becomes an empty string.
        title = if (this.model!!.isTitleSwitchable) {
            this.tabs!![index].title ?: ""
        } else {
            this.model!!.title ?: ""
        }
    }

    private fun setupTabSegment() {
        val tabs = this.tabs ?: return
        // Reset and clearing the listeners keep a repeated parseRuntimeParam from stacking tabs on
        // top of the old ones.
        tabSegment.reset()
        tabSegment.setOptimizeSelectedTabCenter(true)
        tabSegment.clearOnTabSelectedListeners()
        for (i in 0..tabs.size - 1) {
            val tabItem = this.tabs!![i].title ?: ""
            tabSegment.addTab(createTab(tabItem))
        }
        tabSegment.setMode(
            if (this.model!!.isTabScrollable) QMUITabSegment.MODE_SCROLLABLE else QMUITabSegment.MODE_FIXED
        )
        // Only scrollable mode gets the DP_16 start and end content margins.
        if (this.model!!.isTabScrollable) {
            val padding = resources.getDimensionPixelSize(com.evtanix.hexinuilib.R.dimen.DP_16)
            tabSegment.setContentMargin(
                padding,
                0,
                resources.getDimensionPixelSize(com.evtanix.hexinuilib.R.dimen.DP_16),
                0
            )
        }
        tabSegment.setIndicatorWidthAdjustContent(this.model!!.isTabIndicatorAdjust)
        tabSegment.notifyDataChanged()
    }

    private fun setupViewPager() {
        tabSegment.setupWithViewPager(viewPager, false)
        // The pages must be handed over before the adapter is attached, so getCount sees the
        // rebuilt list.
        adapter.pages = pages
        viewPager.adapter = adapter
        viewPager.setSlide(false)
        tabSegment.selectTab(index)
        // Only the starting page gets its params here; the other pages get theirs when they are
        // first selected in onPageSelected.
        val param = buildTabParams(tabs!![index]) ?: return
        pages[index].parseRuntimeParam(EQParam(40, param))
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // The old page is stopped before index changes, since afterwards index points at the
            // new page; then the bounds check, param feed, foreground call and module event run in
            // that order.
            override fun onPageSelected(position: Int) {
                if (this@ContainerRMBK.index != position) {
                    if (this@ContainerRMBK.index < pages.size) {
                        pages[this@ContainerRMBK.index].stopRequest()
                    }
                    this@ContainerRMBK.index = position
                    if (this@ContainerRMBK.index >= pages.size || this@ContainerRMBK.tabs == null || this@ContainerRMBK.index >= this@ContainerRMBK.tabs!!.size) {
                        return
                    }
                    val param =
                        buildTabParams(tabs!![this@ContainerRMBK.index]) ?: return
                    pages[this@ContainerRMBK.index].parseRuntimeParam(EQParam(40, param))
                    pages[this@ContainerRMBK.index].onComponentContainerForeground()
                    HxModuleManager.getInstance()
                        .dispatch("ifind", ModuleEvent(4105, true))
                }
            }
        })
    }

    /**
     * A parse failure is only printed, so model keeps its prior value.
     */
    private fun loadModel() {
        val data = ModelParser.getTabJsonStringCache(context, configKey)
        try {
            model = HexinUtils.getGson().fromJson(data, HQCommonListConfigModel2::class.java)
        } catch (ex: JsonParseException) {
            ex.printStackTrace()
        }
    }

    override fun lock() {
    }

    override fun unlock() {
    }

    override fun onMenuItemSelected(item: MenuItem?): Boolean {
        return false
    }

    /**
     * The right view comes from the module manager and is cast to View; the title bar stays
     * invisible until the posted updateTitleBar runs, which reads title at that moment rather than
     * now.
     */
    override fun getTitleStruct(): TitleBarStruct {
        val struct = TitleBarStruct()
        val event = ModuleEvent(7, "search_view")
        event.putExtra("get_view_context", context)
        val rightView =
            HxModuleManager.getInstance().getResult<Any>("ifind", event)
                ?.let {
                    it as View
                }
        struct.rightView = rightView
        val titleBar = TitleBar(context)
        titleBar.removeOnBackActionOnTopListener()
        if (title != null) {
            titleBar.visibility = View.INVISIBLE
            post { updateTitleBar(titleBar, this@ContainerRMBK) }
        }
        struct.title = title
        titleBar.title = title
        return struct
    }

    override fun getBottomVisiable(): Boolean {
        return false
    }

    /**
     * Only the current page is foregrounded, and only when index is within both pages and tabs.
     */
    override fun onForeground() {
        if (index < pages.size && tabs != null && index < tabs!!.size) {
            pages[index].onComponentContainerForeground()
        }
    }

    override fun onBackground() {
    }

    override fun onActivity() {
    }

    override fun onInnerBack(): Boolean {
        return false
    }

    override fun onRemove() {
    }

    override fun OnNotifyProcess(url: String?): Int {
        return 0
    }

    override fun creatCustomTitleView(actionBar: ActionBar?) {
    }

    override fun onComponentContainerForeground() {
    }

    override fun onComponentContainerBackground() {
    }

    /**
     * Must run before parseRuntimeParam, which relies on the views this binds.
     */
    override fun onPageFinishInflate() {
        bindViews()
    }

    /**
     * Only a HashMap value is used; for example, {"config": "k", "index": 2} sets both fields,
     * while a non-Int index is ignored and the old index is kept.
     */
    override fun parseRuntimeParam(param: EQParam) {
        val value = param.getValue()
        if (value != null && value is HashMap<*, *>) {
            val params = value as HashMap<String, Any>
            if (params["config"] is String) {
                configKey = params["config"] as String
            }
            if (params["index"] is Int) {
                index = params["index"] as Int
            }
            applyModel()
            setupTabSegment()
            setupViewPager()
        }
    }

    /**
     * Forwards only to the currently selected page.
     */
    override fun request() {
        if (index < pages.size) {
            pages[index].request()
        }
    }

    override fun receive(struct: StuffBaseStruct?) {
    }

    /**
     * Pages are long-lived views: instantiateItem adds the stored view itself, and destroyItem
     * only detaches it, so reselecting the same tab reuses that view; the identity check in
     * isViewFromObject relies on this.
     */
    inner class ContentAdapter() : PagerAdapter() {
        var pages: List<ContainerDPZSNew> = ArrayList()
            set(value) {
                field = value
            }

        override fun isViewFromObject(view: View, o: Any): Boolean {
            return view === o
        }

        override fun getCount(): Int {
            return pages.size
        }

        @SuppressLint("InflateParams")
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            container.addView(pages[position])
            return pages[position]
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            if (`object` is View) {
                container.removeView(`object`)
            }
        }
    }

    companion object {
        /**
         * Makes the title bar visible again and applies the container's current title.
         */
        private fun updateTitleBar(titleBar: TitleBar, container: ContainerRMBK) {
            titleBar.visibility = View.VISIBLE
            titleBar.title = container.title
        }
    }
}
