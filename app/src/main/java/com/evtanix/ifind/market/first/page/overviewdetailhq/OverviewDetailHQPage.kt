/*
 * Builds a tabbed page from a JSON tab configuration, read from the cache at the path the subclass
 * returns from getConfigPath. It creates one sub page view for each table or json tab and shows
 * them in a FixedViewPager tied to a tab segment. The configuration and sub pages are built on the
 * first container foreground, and a runtime param received earlier is stored and replayed at that
 * point. Lifecycle, back, lock, notify and title calls go only to the sub page at the pager's
 * current item. Switching tabs backgrounds the old sub page, foregrounds the new one with the
 * stored param, and then flushes market requests.
 */
package com.evtanix.ifind.market.first.page.overviewdetailhq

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
import com.evtanix.android.activity.ThemeManager
import com.evtanix.android.ui.NetWorkClinet
import com.evtanix.android.ui.frameworkjson.model.ModelParser
import com.evtanix.hexinuilib.component.scrollview.CommonStyleQMUITabSegment
import com.evtanix.hexinuilib.component.table.callback.IBackActionListener
import com.evtanix.hexinuilib.component.table.callback.IBackActionListener1
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener
import com.evtanix.hexinuilib.widget.custom.FixedViewPager
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.manager.MarketRequest
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.ifind.tool.frame.Component
import com.evtanix.ifind.tool.frame.ComponentContainer
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.zenvivo.event_capture_api.event.Action

/**
 * Subclasses supply only the config path; the inflated layout must contain views with the ids
 * viewPager and tabSegment, because onFinishInflate looks them up.
 */
abstract class OverviewDetailHQPage : LinearLayout, Component, ComponentContainer, IBackActionListener1, OnThemeChangeListener {
    /**
     * Passed to ModelParser.getTabJsonStringCache in loadConfig to find the tab configuration
     * JSON.
     */
    abstract fun getConfigPath(): String

    /**
     * Assigned in onFinishInflate, so any forwarding call made before inflation would throw on
     * this lateinit property.
     */
    private lateinit var viewPager: FixedViewPager
    private var configModel: OverviewDetailHQConfigModel? = null
    /**
     * Index of the sub page last brought to the foreground by selectPage; it is read only to
     * background that page when another tab is selected.
     */
    private var currentPosition: Int = 0
    /**
     * Filled in config order, but only with tabs whose type is table or json; tabs of any other
     * type get no entry.
     */
    private val subPages = mutableListOf<View>()
    private lateinit var tabSegment: CommonStyleQMUITabSegment
    /**
     * Last param given to parseRuntimeParam; it is replayed after lazy initialization and handed
     * to each sub page that selectPage shows.
     */
    private var runtimeParam: EQParam? = null
    /**
     * Stays false until the first onComponentContainerForeground; applyRuntimeParam does nothing
     * while it is false.
     */
    private var initialized: Boolean = false
    /**
     * Receives onBack and onBackWithTouchJudge only when the current sub page is not an
     * IBackActionListener1.
     */
    private var backListener: IBackActionListener1? = null

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Returns null for any index outside subPages, for example before the config loads. Callers'
     * type checks then fail, so forwarding becomes a no-op.
     */
    private fun getSubPage(currentIndex: Int): View? {
        if (currentIndex in subPages.indices) {
            return subPages[currentIndex]
        }
        return null
    }

    /**
     * Linear search for the first tab whose key matches. Returns 0 both for a match on the first
     * tab and for no match or null tabs, so an unknown key falls back to the first tab.
     */
    private fun getTabIndex(key: String): Int {
        if (configModel?.tabs != null) {
            configModel?.tabs?.forEachIndexed { index, model ->
                if (model.key == key) {
                    return index
                }
            }
        }
        return 0
    }

    private fun getCurrentView(): View? {
        return getSubPage(viewPager.currentItem)
    }

    /**
     * The old page is backgrounded before currentPosition changes. The new page gets the runtime
     * param before its container and component foreground calls and its request, so it starts with
     * that param.
     */
    private fun selectPage(position: Int) {
        val hideView = getSubPage(currentPosition)
        if (hideView is Component) {
            hideView.onBackground()
        }
        if (hideView is ComponentContainer) {
            hideView.onComponentContainerBackground()
        }
        currentPosition = position
        val showView = getSubPage(position)
        if (showView is Component) {
            runtimeParam?.let { showView.parseRuntimeParam(it) }
        }
        if (showView is ComponentContainer) {
            showView.onComponentContainerForeground()
        }
        if (showView is Component) {
            showView.onForeground()
        }
        if (showView is NetWorkClinet) {
            showView.request()
        }
        MarketRequest.flushRequests(true)
    }

    private fun applyRuntimeParam(runtimeParam: EQParam?) {
        if (!initialized) {
            return
        }
        // A map value may select a tab and a sub tab by their keys
        if (runtimeParam?.value is Map<*, *>) {
            val map = runtimeParam?.value as Map<*, *>
            val tabKey = map[KEY_TAB]
            // Stays 0 when no tab key is given, so a map holding only subTabKey "x" calls
            // selectSubTab("x") on subPages[0] if that page is a table sub page.
            var tabIndex = 0
            if (tabKey is String) {
                tabIndex = getTabIndex(tabKey)
                tabSegment.selectTab(tabIndex)
            }
            val subTabKey = map[KEY_SUB_TAB]
            if (subTabKey is String) {
                val subPage = subPages[tabIndex]
                if (subPage is OverviewDetailTableSubPage) {
                    subPage.selectSubTab(subTabKey)
                }
            }
        }
        // Whether or not the value was a map, the whole param is then forwarded to whichever sub
        // page is current.
        val currentView = getCurrentView()
        if (currentView is Component) {
            currentView.parseRuntimeParam(runtimeParam)
        }
    }

    /**
     * If parsing fails, configModel keeps its previous value, which is null on the first load. Sub
     * page creation and tab setup still run and then find no tabs.
     */
    private fun loadConfig() {
        val tabJsonStringCache = ModelParser.getTabJsonStringCache(context, getConfigPath())
        try {
            configModel = GsonUtil.getGson().fromJson<OverviewDetailHQConfigModel>(tabJsonStringCache, OverviewDetailHQConfigModel::class.java)
        } catch (e: JsonParseException) {
            e.printStackTrace()
        }
        createSubPages()
        setupTabSegment()
    }

    private fun setupTabSegment() {
        val tabTitles = mutableListOf<String>()
        // A null title becomes an empty string, so every configured tab still gets a tab title.
        configModel?.tabs?.forEach { tabModel ->
            val title = tabModel.title ?: ""
            tabTitles.add(title)
        }
        tabSegment.reset()
        tabSegment.initTab(tabTitles)
        tabSegment.handleCompact = true
        tabSegment.setHasIndicator(false)
        tabSegment.setOptimizeSelectedTabCenter(true)
        tabSegment.setItemSpaceInScrollMode(resources.getDimensionPixelSize(R.dimen.DP_8))
        // Matches viewPager.currentItem = 0 set in createSubPages, which loadConfig runs before
        // this method so the pager already has its adapter when setupWithViewPager is called.
        tabSegment.selectTab(0)
        tabSegment.notifyDataChanged()
        // For each click, this sends the tab's own cbas if it has one, then a click event with
        // tabName set. For example, a config cbas of "abc" and the title "X" give the event
        // "abc_topTab_tabClick".
        tabSegment.setOnTabClickListener { position ->
            configModel?.tabs?.get(position)?.cbas?.let {
                CBASUtil.sendCbas(it)
            }
            configModel?.tabs?.get(position)?.title?.let {
                val param = NewCBASBuilder().addParam("tabName", it)
                param.send("${configModel?.cbas}_topTab_tabClick", Action.CLICK)
            }
        }
        tabSegment.setupWithViewPager(viewPager, false)
    }

    @SuppressLint("InflateParams")
    private fun createSubPages() {
        // Cleared first so that a repeated load does not append duplicate pages.
        subPages.clear()
        configModel?.tabs?.forEach { tabModel ->
            if (tabModel.type == TYPE_TABLE) {
                val subPage = LayoutInflater.from(context).inflate(R.layout.layout_overview_detail_table_sub_page, null) as OverviewDetailTableSubPage
                subPage.setConfig(tabModel)
                subPages.add(subPage)
            } else if (tabModel.type == TYPE_JSON) {
                val subPage = LayoutInflater.from(context).inflate(R.layout.layout_overview_detail_json_sub_page, null) as OverviewDetailJsonSubPage
                subPage.setJsonFilePath(tabModel.jsonPath)
                subPages.add(subPage)
            }
        }
        viewPager.adapter = Adapter()
        viewPager.currentItem = 0
        viewPager.setSlide(false)
        // Only onPageSelected acts, and it routes every page change through selectPage.
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                selectPage(position)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    /**
     * The URL goes to the current sub page, but this method returns 0 whatever that page returns.
     */
    override fun OnNotifyProcess(url: String?): Int {
        val currentView = getCurrentView()
        if (currentView is Component) {
            currentView.OnNotifyProcess(url)
        }
        return 0
    }

    override fun creatCustomTitleView(bar: ActionBar?) {
        val currentView = getCurrentView()
        if (currentView is ComponentContainer) {
            currentView.creatCustomTitleView(bar)
        }
    }

    /**
     * This page always keeps the bottom bar visible and hides its own title bar.
     */
    override fun getBottomVisiable(): Boolean {
        return true
    }

    override fun getTitleStruct(): TitleBarStruct {
        return TitleBarStruct().apply {
            isTitleBarVisible = false
        }
    }

    override fun lock() {
        val currentView = getCurrentView()
        if (currentView is Component) {
            currentView.lock()
        }
    }

    override fun notifyThemeChanged() {
        tabSegment.notifyThemeChanged()
    }

    override fun onActivity() {
        val currentView = getCurrentView()
        if (currentView is Component) {
            currentView.onActivity()
        }
    }

    /**
     * Returns false whenever the current sub page handles back, because that page's result is not
     * used. Only backListener's result is ever returned.
     */
    override fun onBack(): Boolean {
        val currentView = getCurrentView()
        if (currentView is IBackActionListener1) {
            currentView.onBack()
        } else {
            backListener?.let { return it.onBack() }
        }
        return false
    }

    override fun onBackWithTouchJudge(): Boolean {
        val currentView = getCurrentView()
        if (currentView is IBackActionListener1) {
            currentView.onBackWithTouchJudge()
        } else {
            backListener?.let { return it.onBackWithTouchJudge() }
        }
        return false
    }

    override fun onBackground() {
        val currentView = getCurrentView()
        if (currentView is Component) {
            currentView.onBackground()
        }
    }

    override fun onComponentContainerBackground() {
        val currentView = getCurrentView()
        if (currentView is ComponentContainer) {
            currentView.onComponentContainerBackground()
        }
    }

    override fun onComponentContainerForeground() {
        // Config and sub pages are built lazily on first foreground
        if (!initialized) {
            loadConfig()
            initialized = true
            // The replay comes after initialized is set to true, since applyRuntimeParam returns
            // early while it is false.
            runtimeParam?.let { applyRuntimeParam(it) }
        }
        val currentView = getCurrentView()
        if (currentView is ComponentContainer) {
            currentView.onComponentContainerForeground()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Registered here and removed in onRemove. The pager and tab segment are found in this
        // same method, so they exist before any theme notification reaches tabSegment.
        ThemeManager.addThemeChangeListener(this)

        viewPager = findViewById(R.id.viewPager)
        tabSegment = findViewById(R.id.tabSegment)
    }

    override fun onForeground() {
        val currentView = getCurrentView()
        if (currentView is Component) {
            currentView.onForeground()
        }
    }

    /**
     * Inner back behaves exactly like the touch-judged back.
     */
    override fun onInnerBack(): Boolean {
        return onBackWithTouchJudge()
    }

    /**
     * Backgrounds the current container on any menu selection and never consumes the item.
     */
    override fun onMenuItemSelected(item: MenuItem?): Boolean {
        val currentView = getCurrentView()
        if (currentView is ComponentContainer) {
            currentView.onComponentContainerBackground()
        }
        return false
    }

    override fun onPageFinishInflate() {
        val currentView = getCurrentView()
        if (currentView is Component) {
            currentView.onPageFinishInflate()
        }
    }

    override fun onRemove() {
        val currentView = getCurrentView()
        if (currentView is Component) {
            currentView.onRemove()
        }
        ThemeManager.removeThemeChangeListener(this)
    }

    /**
     * Stored even before initialization, so onComponentContainerForeground can apply it later.
     */
    override fun parseRuntimeParam(eqparam: EQParam?) {
        runtimeParam = eqparam
        applyRuntimeParam(eqparam)
    }

    /**
     * The older listener type is ignored; only IBackActionListener1 is kept.
     */
    override fun setBackActionListener(listener: IBackActionListener?) {
    }

    /**
     * Only the sub page that is current at this moment receives the listener; pages shown later do
     * not get it here.
     */
    override fun setBackActionListener(listener: IBackActionListener1?) {
        backListener = listener
        val currentView = getCurrentView()
        if (currentView is IBackActionListener1) {
            currentView.setBackActionListener(listener)
        }
    }

    override fun unlock() {
        val currentView = getCurrentView()
        if (currentView is Component) {
            currentView.unlock()
        }
    }

    /**
     * Serves the prebuilt views. instantiateItem adds a view and returns that same instance, so
     * isViewFromObject compares by identity. destroyItem removes the view from the container, but
     * it stays in subPages for reuse.
     */
    inner class Adapter : PagerAdapter() {
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(subPages[position])
        }

        override fun getCount(): Int {
            return subPages.size
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            container.addView(subPages[position])
            return subPages[position]
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }
    }

    /**
     * KEY_TAB and KEY_SUB_TAB are read from a map runtime param; TYPE_JSON and TYPE_TABLE are
     * compared with each tab's type in createSubPages.
     */
    companion object {
        private const val KEY_TAB = "tabKey"
        private const val KEY_SUB_TAB = "subTabKey"
        private const val TYPE_JSON = "json"
        private const val TYPE_TABLE = "table"
    }
}
