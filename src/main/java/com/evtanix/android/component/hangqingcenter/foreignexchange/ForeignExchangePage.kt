/*
 * Shows a tabbed screen of foreign-exchange pages, with a tab strip on top of a pager whose pages
 * are built from a JSON config and filtered by the user's permissions. On first foreground it
 * reads the current permission map, parses the config, drops or swaps tabs by permission, rewrites
 * each tab's embedded JSON, then inflates one page view per tab and binds the tabs to the pager.
 * When a later permission result differs from the stored one, the whole set of pages is rebuilt
 * and page 0 is selected again. Lifecycle, back, menu and runtime-parameter calls are forwarded to
 * whichever page is current.
 */
package com.evtanix.android.component.hangqingcenter.foreignexchange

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
import com.evtanix.android.component.aime.pageinfo.OnPageInfoController
import com.evtanix.android.component.aime.pageinfo.PageInfoModel
import com.evtanix.android.component.base.ElkLogUploadManager
import com.evtanix.android.theme.SkinManager
import com.evtanix.android.ui.NetWorkClinet
import com.evtanix.android.ui.frameworkjson.model.ModelParser
import com.evtanix.form.R
import com.evtanix.hexinuilib.component.scrollview.CompactQMUITabSegment
import com.evtanix.hexinuilib.component.table.callback.IBackActionListener
import com.evtanix.hexinuilib.component.table.callback.IBackActionListener1
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener
import com.evtanix.hexinuilib.widget.custom.FixedViewPager
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.jgb.authmanager.HXAuthorManager
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.ifind.tool.frame.Component
import com.evtanix.ifind.tool.frame.ComponentContainer
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.util.HexinUtils
import com.zenvivo.event_capture_api.event.Action
import com.qmuiteam.qmui.widget.QMUITabSegment
import org.json.JSONObject

class ForeignExchangePage : LinearLayout, Component, ComponentContainer,
    IBackActionListener1, OnThemeChangeListener, OnPageInfoController {
    /**
     * Outer back handler; onBack and onBackWithTouchJudge fall back to it when the current page
     * does not handle back itself.
     */
    private var backActionListener: IBackActionListener1? = null
    private lateinit var viewPager: FixedViewPager
    private lateinit var topTabSegment: CompactQMUITabSegment
    private var configModel: ForeignExchangeConfigModel? = null
    /**
     * Index of the page that selectPage last brought to the foreground; -1 means none, so the next
     * selectPage has nothing to send to the background.
     */
    private var selectedIndex = 0
    /**
     * Last permission map applied; applyAuthResult compares new results against it to decide
     * whether to rebuild.
     */
    private var authResult: Map<String, Any>? = null
    /**
     * Set once the first build in onComponentContainerForeground finishes; applyRuntimeParam does
     * nothing until then.
     */
    var inited = false
    /**
     * Most recent parameter from parseRuntimeParam, kept so it can be replayed after the first
     * build and handed to each newly selected page.
     */
    private var runtimeParam: EQParam? = null
    /**
     * Page views in tab order; the adapter reads from this list, so it must be filled before a new
     * adapter is set.
     */
    private var pageViews = mutableListOf<View>()
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(
        context,
        attrs
    )

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Receives permission results that arrive after getPermission, and logs each one.
     */
    private val authListener = object : AuthListener {
        override fun authRet(bRet: Boolean, ret: Map<String, Any>?) {
            ElkLogUploadManager.uploadLog(
                TAG,
                "${::authRet.name}()\t$bRet\t$ret"
            )
            // Posted through GlobalHandler so the view rebuild runs later on that handler instead
            // of inside the callback.
            GlobalHandler.post {
                applyAuthResult(ret)
            }
        }
    }

    /**
     * Rebuilds tabs and pages only when the permission map has changed; the same map content
     * arriving again is a no-op.
     */
    private fun applyAuthResult(ret: Map<String, Any>?) {
        // Maps count as equal if they compare equal, or have the same size and every entry of ret
        // matches authResult; two null maps compare equal here, while a null and an empty map give
        // false.
        val same = (ret == authResult || (ret?.size == authResult?.size && ret?.all {
            it.value == authResult?.get(it.key)
        } == true))
        ElkLogUploadManager.uploadLog(
            TAG,
            "chargePermission()\t" + "same:" + same
        )
        // The old current page is sent to the background before loadConfigModel replaces
        // pageViews, since afterwards it can no longer be reached by index.
        if (!same) {
            authResult = ret
            topTabSegment.selectTab(0)
            (getPageView(selectedIndex) as? Component)?.onBackground()
            (getPageView(selectedIndex) as? ComponentContainer)?.onComponentContainerBackground()
            // Set to -1 so selectPage(0) finds no previous page and does not background the page a
            // second time.
            selectedIndex = -1
            loadConfigModel()
            selectPage(0)
        }
    }

    /**
     * Builds one tab with skin colors and pixel sizes; a null title becomes an empty label.
     */
    private fun createTab(title: String?): QMUITabSegment.Tab =
        QMUITabSegment.Tab(title ?: "").apply {
            U(
                SkinManager.getInstance().getColor(R.color.color_T2),
                SkinManager.getInstance().getColor(R.color.color_T1)
            )
            Q(1)
            V(context?.resources?.getDimensionPixelSize(com.fennevex.R.dimen.DP_16) ?: 0)
            R(true)
            K(resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_12))
            O(resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_12))
        }

    /**
     * Returns null for any index outside pageViews, including -1 and any index once the list is
     * empty.
     */
    private fun getPageView(currentIndex: Int): View? {
        return if (currentIndex >= 0 && currentIndex < pageViews.size) {
            pageViews[currentIndex]
        } else {
            null
        }
    }

    /**
     * Returns the index of the first tab whose key equals the given key, and 0 when nothing
     * matches or there are no tabs.
     */
    private fun findTabIndex(key: String?): Int {
        configModel?.tabs?.forEachIndexed { index, tab ->
            if (tab.key == key) {
                return index
            }
        }
        return 0
    }

    /**
     * Loads a tab's cached JSON and applies permissions to it, returning the rewritten JSON text.
     */
    private fun filterJsonByAuth(jsonPath: String): String {
        var temp = ""
        try {
            // If reading the cache throws, the result stays empty; if parsing fails after this
            // point, the unmodified cached string is returned.
            val jsonString: String = ModelParser.getTabJsonStringCache(context, jsonPath)
            temp = jsonString
            val jsonObject = JSONObject(jsonString)
            val netArray = jsonObject.getJSONArray(NETS_KEY)
            var index = 0
            while (index < netArray.length()) {
                // Each net entry may carry an auth map from permission key to a replacement
                // request object.
                val obj = netArray.optJSONObject(index).optJSONObject(AUTH_REQUEST_MAP_KEY)
                if (obj != null) {
                    val iterator = obj.keys()
                    while (iterator.hasNext()) {
                        val authKey = iterator.next()
                        if (authResult?.get(authKey) == AUTH_ALLOWED_VALUE) {
                            // Every permitted key overwrites the entry at this index, so when
                            // several keys are permitted the last one the iterator yields wins.
                            netArray.put(index, obj.optJSONObject(authKey))
                        }
                    }
                }
                index++
            }
            val viewboard = jsonObject.getJSONArray(VIEW_MODEL_KEY)
            // Walks backward so removing an entry does not shift the indexes still to be visited.
            index = viewboard.length() - 1
            while (index >= 0) {
                val authKey = viewboard.optJSONObject(index).optString(AUTH_VISIBLE_CONTROL_KEY)
                // Entries without a visibility key always stay; entries with one are removed
                // unless that permission equals "1".
                if (!authKey.isNullOrEmpty()) {
                    if (authResult?.get(authKey) != AUTH_ALLOWED_VALUE) {
                        viewboard.remove(index)
                    }
                }
                index--
            }
            temp = jsonObject.toString()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return temp
    }

    /**
     * Replaces configModel's tab list with the tabs the current permissions allow, possibly
     * swapped for their replacements.
     */
    private fun filterTabs() {
        ElkLogUploadManager.uploadLog(TAG, "handleConfigModel" + ", authResult = " + authResult)
        val filteredTabs = mutableListOf<ForeignExchangeConfigModel.ForeignExchangeTab?>()
        configModel?.tabs?.forEach { tab ->
            addTabIfAuthorized(tab, filteredTabs)
        }
        configModel?.tabs = filteredTabs
    }

    /**
     * With no auth map the tab is kept. If the permission is "1", the replacement is added, or the
     * tab itself when there is none. If it is not "1", the tab is kept only when a replacement
     * exists. Otherwise it is dropped.
     */
    private fun addTabIfAuthorized(
        tab: ForeignExchangeConfigModel.ForeignExchangeTab,
        filteredTabs: MutableList<ForeignExchangeConfigModel.ForeignExchangeTab?>
    ) {
        if (tab.authMap != null) {
            val authResultValue: Any? = authResult?.get(tab.authMap?.authKey)
            if (authResultValue == AUTH_ALLOWED_VALUE) {
                tab.authMap?.authReplace?.let { replacement ->
                    filteredTabs.add(replacement)
                } ?: filteredTabs.add(tab)
            } else {
                tab.authMap?.authReplace?.let {
                    filteredTabs.add(tab)
                }
            }
        } else {
            filteredTabs.add(tab)
        }

        // Runs for every input tab, whether or not it was added, and writes the filtered JSON into
        // the tab's jsonData.
        if (!tab.jsonPath.isNullOrEmpty()) {
            tab.jsonData = filterJsonByAuth(tab.jsonPath!!)
        }
    }

    private fun getCurrentView(): View? = getPageView(viewPager.currentItem)

    /**
     * Returns the currently known permission map for this feature and passes authListener, whose
     * results go to applyAuthResult.
     */
    private fun getPermission(): Map<String, Any>? {
        return HXAuthorManager.getInstance().getAuth("foreign_exchange_permission", authListener)
    }

    /**
     * Moves foreground state from the previous page to the page at position and triggers that
     * page's network request.
     */
    private fun selectPage(position: Int) {
        (getPageView(selectedIndex) as? Component)?.onBackground()
        (getPageView(selectedIndex) as? ComponentContainer)?.onComponentContainerBackground()
        // Stored before the new page is notified, so the next call knows which page to send to the
        // background.
        selectedIndex = position
        (getPageView(position) as? Component)?.run {
            runtimeParam?.let {
                parseRuntimeParam(it)
            }
        }
        (getPageView(position) as? ComponentContainer)?.onComponentContainerForeground()
        (getPageView(position) as? Component)?.onForeground()
        (getPageView(position) as? NetWorkClinet)?.request()
        // Tells the middleware that the visible page changed.
        MiddlewareProxy.setPageChanged(true)
    }

    /**
     * Example: a map with topTabKey "k" matching tab 2 selects tab 2, and then subTabKey goes to
     * page 2 if it is a list page; without topTabKey the sub tab goes to page 0.
     */
    private fun applyRuntimeParam(param: EQParam?) {
        // Before the first build there are no tabs or pages to address; the parameter stays in
        // runtimeParam and is replayed after init.
        if (!inited) return
        var targetPageIndex = 0
        (param?.value as? Map<String, Any?>)?.let { paramMap ->
            val topTab = paramMap[TOP_TAB_KEY]
            if (topTab is String) {
                targetPageIndex = findTabIndex(topTab)
                topTabSegment.selectTab(targetPageIndex)
            }
            val subTab = paramMap[SUB_TAB_KEY]
            if (subTab is String) {
                pageViews[targetPageIndex].let {
                    if (it is ForeignExchangeListView) {
                        it.selectSubTab(subTab)
                    }
                }
            }
        }
        (getCurrentView() as? Component)?.parseRuntimeParam(param)
    }

    /**
     * If Gson fails, configModel keeps its previous value and filtering is skipped, but pages and
     * tabs are still rebuilt from whatever it holds.
     */
    private fun loadConfigModel() {
        val jsonString = ModelParser.getTabJsonStringCache(context, MARKET_JSON_PATH)
        try {
            configModel = HexinUtils.getGson().fromJson(
                jsonString,
                ForeignExchangeConfigModel::class.java
            )
            filterTabs()
        } catch (e: JsonParseException) {
            e.printStackTrace()
        }

        // Pages must exist before the tabs are bound to the pager in setupTopTabs.
        setupPages()
        setupTopTabs()
    }

    private fun setupTopTabs() {
        val tabTitles = mutableListOf<String>()
        configModel?.tabs?.forEach { tabs ->
            tabTitles.add(tabs.title ?: "")
        }
        // Cleared first so a rebuild does not add tabs on top of the old ones.
        topTabSegment.reset()
        tabTitles.forEach { title ->
            topTabSegment.addTab(createTab(title))
        }
        topTabSegment.setIndicatorDrawable(
            SkinManager.getInstance()
                .getDrawable(R.drawable.drawable_tablayout_indicator)
        )
        topTabSegment.setIndicatorWidth(
            context?.resources?.getDimensionPixelSize(com.fennevex.R.dimen.DP_12) ?: 0
        )
        topTabSegment.setHandleCompact(true)
        topTabSegment.setOptimizeSelectedTabCenter(true)
        topTabSegment.setItemSpaceInScrollMode(resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_8))
        topTabSegment.selectTab(0)
        topTabSegment.notifyDataChanged()
        // Each top-tab click reports the tab's own CBAS data, if any, and a click event carrying
        // the tab title.
        topTabSegment.setOnTabClickListener(object : QMUITabSegment.OnTabClickListener {
            override fun onTabClick(index: Int) {
                configModel?.tabs?.get(index)?.cbas?.let {
                    CBASUtil.sendCbas(it)
                }
                configModel?.tabs?.get(index)?.title?.let {
                    NewCBASBuilder().addParam("tabName", it)
                        .send("marketWaiHui_topTab_tabClick", Action.CLICK)
                }
            }
        })
        topTabSegment.let { tabLayout ->
            viewPager.let {
                // Links the tab strip to the pager, so selecting a tab and swiping pages stay in
                // step.
                tabLayout.setupWithViewPager(it, false)

            }
        }
    }

    /**
     * Only "list" and "overview" tabs produce a page; tabs of any other type get no view.
     */
    private fun setupPages() {
        pageViews.clear()
        configModel?.tabs?.forEach { tab ->
            tab.type.let {
                if (it == "list") {
                    val view = LayoutInflater.from(context)
                        .inflate(
                            com.evtanix.ifind.android.R.layout.page_foreign_exchange_list_view,
                            null
                        ) as ForeignExchangeListView
                    view.setConfig(tab)
                    pageViews.add(view)
                } else if (it == "overview") {
                    val view = LayoutInflater.from(context)
                        .inflate(
                            com.evtanix.ifind.android.R.layout.foreign_exchange_over_view,
                            null
                        ) as ForeignExchangeOverViewPage

                    view.setJsonData(tab.jsonData ?: "")

                    pageViews.add(view)
                }
            }
        }
        // A fresh adapter is set on each rebuild, so the pager reads the new pageViews.
        viewPager.adapter = ForeignExchangeAdapter()
        viewPager.currentItem = 0
        viewPager.setSlide(true)
        // The previous listener is removed first, so the pager keeps a single listener across
        // rebuilds.
        pageChangeListener?.let { viewPager.removeOnPageChangeListener(it) }
        val listener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) { }

            // Each page change, by swipe or tab, goes through selectPage for lifecycle and request
            // handling.
            override fun onPageSelected(position: Int) {
                selectPage(position)
            }

            override fun onPageScrollStateChanged(state: Int) { }
        }
        pageChangeListener = listener
        viewPager.addOnPageChangeListener(listener)
    }

    companion object {
        private const val TAG = "ForeignExchangePageNew"
        private const val MARKET_JSON_PATH = "json/market_foreignExchange.json"
        /**
         * Permissions are checked with equals against this string, so a value of any other type,
         * such as the number 1, does not count as granted.
         */
        private const val AUTH_ALLOWED_VALUE = "1"
        private const val NETS_KEY = "nets"
        private const val AUTH_REQUEST_MAP_KEY = "authRequestMap"
        private const val VIEW_MODEL_KEY = "viewModel"
        private const val AUTH_VISIBLE_CONTROL_KEY = "authVisibleControl"
        private const val TOP_TAB_KEY = "topTabKey"
        private const val SUB_TAB_KEY = "subTabKey"
    }

    /**
     * Fetches the current permission map and rebuilds only if it differs from the stored one.
     */
    private fun reapplyPermission() {
        applyAuthResult(getPermission())
    }

    /**
     * Forwards to the current page and returns 0 whatever the page does.
     */
    override fun OnNotifyProcess(url: String?): Int {
        (getCurrentView() as? Component)?.OnNotifyProcess(url)
        return 0
    }

    override fun creatCustomTitleView(actionBar: ActionBar?) {
        (getCurrentView() as? ComponentContainer)?.creatCustomTitleView(actionBar)
    }

    override fun getPageInfoModel(): PageInfoModel? {
        return (getCurrentView() as? OnPageInfoController)?.getPageInfoModel()
    }

    /**
     * Asks the host not to show a title bar for this page.
     */
    override fun getTitleStruct(): TitleBarStruct = TitleBarStruct().apply {
        titleBarVisible = false
    }

    override fun lock() {
        (getCurrentView() as? Component)?.lock()
    }

    /**
     * Reapplies skin colors to every tab after a theme change.
     */
    override fun notifyThemeChanged() {
        for (i in 0 until topTabSegment.tabCount) {
            refreshTabTheme(topTabSegment.getTab(i))
        }
        topTabSegment.adapter.k()
    }

    override fun onActivity() {
        (getCurrentView() as? Component)?.onActivity()
    }

    // 当前页面自行处理返回时，结果不向外传递
    override fun onBack(): Boolean {
        val currentView = getCurrentView()
        if (currentView is IBackActionListener1) {
            currentView.onBack()
            return false
        }
        // Otherwise the outer listener decides, and false is returned when none is set.
        return backActionListener?.onBack() ?: false
    }

    override fun onBackWithTouchJudge(): Boolean {
        val currentView = getCurrentView()
        if (currentView is IBackActionListener1) {
            currentView.onBackWithTouchJudge()
            return false
        }
        return backActionListener?.onBackWithTouchJudge() ?: false
    }

    override fun onBackground() {
        (getCurrentView() as? Component)?.onBackground()
    }

    override fun onComponentContainerBackground() {
        (getCurrentView() as? ComponentContainer)?.onComponentContainerBackground()
    }

    /**
     * First call: loads permissions and builds everything, then replays any stored runtime
     * parameter; inited must be true before that replay or applyRuntimeParam would return early.
     */
    override fun onComponentContainerForeground() {
        if (!inited) {
            authResult = getPermission()
            loadConfigModel()
            inited = true
            runtimeParam?.run {
                applyRuntimeParam(this)
            }
        } else {
            // Later calls recheck permissions, which can rebuild all pages if the map changed.
            reapplyPermission()
        }
        (getCurrentView() as? ComponentContainer)?.onComponentContainerForeground()
    }

    /**
     * Finds the pager and tab strip once inflated; every build path depends on these lateinit
     * fields, so no build may run before this.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        ThemeManager.addThemeChangeListener(this)
        viewPager = this.findViewById(com.fennevex.R.id.viewpager)
        topTabSegment = this.findViewById(com.evtanix.ifind.android.R.id.tabSegment_top)
    }

    override fun onForeground() {
        (getCurrentView() as? Component)?.onForeground()
    }

    override fun onInnerBack(): Boolean {
        return onBackWithTouchJudge()
    }

    /**
     * Sends the current page's container to the background and returns false.
     */
    override fun onMenuItemSelected(item: MenuItem?): Boolean {
        (getCurrentView() as? ComponentContainer)?.onComponentContainerBackground()
        return false
    }

    override fun onPageFinishInflate() {
        (getCurrentView() as? Component)?.onPageFinishInflate()
    }

    /**
     * Also stops theme callbacks registered in onFinishInflate.
     */
    override fun onRemove() {
        (getCurrentView() as? Component)?.onRemove()
        ThemeManager.removeThemeChangeListener(this)
    }

    /**
     * Kept for replay even when applied now, because selectPage later passes it to each newly
     * selected page.
     */
    override fun parseRuntimeParam(param: EQParam?) {
        runtimeParam = param
        applyRuntimeParam(param)
    }

    /**
     * 刷新tab
     */
    fun refreshTabTheme(tab: QMUITabSegment.Tab?) {
        tab?.run {
            U(
                SkinManager.getInstance().getColor(R.color.color_T2),
                SkinManager.getInstance().getColor(R.color.color_T1)
            )
        }
    }

    override fun setBackActionListener(backActionListener: IBackActionListener1?) {
        this.backActionListener = backActionListener
        (getCurrentView() as? IBackActionListener1)?.setBackActionListener(backActionListener)
    }

    override fun setBackActionListener(backActionListener: IBackActionListener?) {
    }

    override fun unlock() {
        (getCurrentView() as? Component)?.unlock()
    }

    /**
     * 显示底部菜单栏
     * @return true
     */
    override fun getBottomVisiable(): Boolean {
        return true
    }

    /**
     * Pages are held in pageViews for the life of a build, so destroyItem only detaches a view and
     * instantiateItem reattaches the same instance.
     */
    inner class ForeignExchangeAdapter : PagerAdapter() {
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

        override fun getCount(): Int {
            return pageViews.size
        }

        /**
         * Adds the stored view at position, which must be within pageViews.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            container.addView(pageViews[position])
            return pageViews[position] ?: View(context)
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }

    }
}
