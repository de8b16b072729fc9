/*
 * Shows a row of second-level pages as tabs over a ViewPager2, with the page list read from a JSON
 * config file. In onCreate the config path from getConfig() is read and parsed into pageModel,
 * then turned into fragmentModels. initViews binds those models to the adapter, tab mediator and
 * tab listener, so onCreate must finish before the views are built. A child-tab request from
 * dealArguments is kept in pendingTabPath and pendingBundle until the pager exists, then applied
 * by applyPendingLocate. Tab selection restyles the tabs and sends tracking events, and theme
 * changes restyle all tabs.
 */
package com.evtanix.ifind.market.first.page

import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediatorCopy
import com.evtanix.android.activity.ThemeManager
import com.evtanix.android.component.aime.pageinfo.CurPageInfoManager
import com.evtanix.android.component.aime.pageinfo.OnPageInfoController
import com.evtanix.android.component.aime.pageinfo.PageInfoModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.android.uiframe.page.IPageId
import com.evtanix.android.uiframe.page.adapter.MultiTabFragmentAdapter
import com.evtanix.android.uiframe.page.getCbasId
import com.evtanix.android.uiframe.page.getCbasSubId
import com.evtanix.android.uiframe.page.getRouterPageId
import com.evtanix.android.uiframe.page.listener.DealArgumentListener
import com.evtanix.android.uiframe.page.model.PageQueueFragmentModel
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.biz.common_utils.FileUtil
import com.evtanix.ifind.fileupdate.FileUpdateCtrl
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.first.model.MultiPageModel
import com.evtanix.ifind.market.first.page.viewmodel.CBASPageViewModel
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel
import com.evtanix.ifind.tool.bean.cbas.CbasModel
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.util.DimensHelper
import com.evtanix.ifind.tool.util.gson.GsonUtil

/**
 * Subclasses supply the config path through getConfig() and can change behaviour by overriding
 * initExtras, setupAdditionalViews, setupTabIndicator, updateTabStyle, matchesTabKey and
 * readConfigFile.
 */
abstract class MultiTabHQPageFragment : HQTitleAbstractPageFragment(), IPageId,
    OnPageInfoController, DealArgumentListener, OnThemeChangeListener {

    lateinit var tabLayout: TabLayout
    lateinit var viewPager: ViewPager2
    lateinit var adapter: MultiTabFragmentAdapter
    /**
     * Set together with pendingBundle by dealArguments; both are cleared by applyPendingLocate
     * whether or not a tab matched.
     */
    var pendingTabPath: String? = null
    var pendingBundle: Bundle? = null
    private lateinit var cbasViewModel: CBASPageViewModel
    /**
     * Stays null when the config is empty or fails to parse, so every page lookup then sees an
     * empty list.
     */
    var pageModel: MultiPageModel? = null

    //二级页tab切换埋点的前缀
    var cbasPrefix: String? = null

    private var tabSelectedListener: TabLayout.OnTabSelectedListener? = null
    private var reportEnabled = true

    /**
     * One model per config page, in config order, so a list index is also the tab and pager
     * position.
     */
    var fragmentModels: MutableList<PageQueueFragmentModel> = mutableListOf()

    private var selectedValue = "-1"

    override fun getLayoutResId(): Int {
        return R.layout.fragment_hq_center_multi_tab_level_2
    }

    override fun getBottomVisible(): Boolean {
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This skips a second initViews when onContentViewCreated has already bound an adapter.
        // Reading viewPager here needs that lateinit to be set already.
        if (viewPager.adapter == null) {
            initViews(view)
        }
        ThemeManager.addThemeChangeListener(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initExtras runs before loadFragmentModels, so anything it sets is in place when
        // getConfig and the config read run.
        cbasViewModel = CBASPageViewModel.get(this)
        initExtras()
        loadFragmentModels()
    }

    override fun onContentViewCreated(view: View) {
        initViews(view)
    }

    private fun initViews(view: View) {
        tabLayout = view.findViewById(R.id.tabLayout)
        viewPager = view.findViewById(R.id.viewPager2)
        adapter = MultiTabFragmentAdapter(this, childFragmentManager)
        viewPager.adapter = adapter
        adapter.setFragmentModels(fragmentModels)

        // The inner RecyclerView is reached by reflection, and a cache of 1000 keeps off-screen
        // page views cached instead of recycled. If the reflection fails, null comes back and the
        // cache stays at its default.
        val view1 = viewPager.findInnerRecyclerView()
        view1?.setItemViewCacheSize(1000)

        setupAdditionalViews()
        setupTabIndicator()

        val strategy =
            TabLayoutMediatorCopy.TabConfigurationStrategy { tab, position ->
                tab.text = fragmentModels[position].url
                updateTabStyle(tab, false)
            }

        val tabLayoutMediatorCopy = TabLayoutMediatorCopy(tabLayout, viewPager, true, false, strategy)
        tabLayoutMediatorCopy.attach()

        tabSelectedListener = object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                updateTabStyle(tab, true)
                reportTabClick()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                updateTabStyle(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        }

        tabLayout.addOnTabSelectedListener(tabSelectedListener)

        // Rebinds the pager after the models, mediator and listener are all in place.
        adapter.notifyDataSetChanged()
    }

    /**
     * The TextView is created once per tab and filled from tab.text at that moment. Later calls
     * only change weight and color (T1 when selected, T2 when not), so a later tab.text change is
     * not copied into it.
     */
    open fun updateTabStyle(tab: TabLayout.Tab?, isSelected: Boolean) {
        if (tab == null) return
        if (tab.customView == null) {
            val tabTextView = TextView(requireContext())
            tabTextView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            tabTextView.text = tab.text
            tabTextView.isSingleLine = true
            tabTextView.gravity = Gravity.CENTER
            tab.customView = tabTextView
        }
        val tabTextView = tab.customView as TextView
        tabTextView.setTypeface(Typeface.defaultFromStyle(if (isSelected) Typeface.BOLD else Typeface.NORMAL))
        tabTextView.setTextColor(
            SkinManager.getInstance().getColor(
                if (isSelected) {
                    R.color.color_T1
                } else {
                    R.color.color_T2
                }
            )
        )
        // The size is the same in both states; only the typeface and color mark the selection.
        tabTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensHelper.getDimensionPixelSize(R.dimen.DP_16).toFloat())
    }

    private fun refreshTabStyles() {
        val tabCount = tabLayout.tabCount
        for (i in 0 until tabCount) {
            // A tab counts as selected when its index equals the pager's current item, not
            // TabLayout's own selection.
            updateTabStyle(tabLayout.getTabAt(i), i == viewPager.currentItem)
        }
    }

    open fun initExtras() {
    }

    private fun loadFragmentModels() {
        var config: String = getConfig()
        loadConfigFile(config)
        fragmentModels.clear()
        // For example, a page {title "A", id null, pageId 5, key "k"} becomes url "A", index 5,
        // count 5 and name "k". An unread or empty config leaves the list empty.
        for (page in getPageList()) {
            val model = PageQueueFragmentModel()
            model.url = page.title
            model.index = page.id ?: page.pageId
            model.count = page.pageId
            model.name = page.key
            fragmentModels.add(model)
        }
    }

    private fun parsePageModel(configs: String) {
        // readConfigFile returns "" when nothing was read, and parsing is skipped then. A parse
        // error is printed and leaves any earlier pageModel in place.
        if (configs == "") {
            return
        }
        try {
            pageModel = GsonUtil.fromJsonClass(configs, MultiPageModel::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun loadConfigFile(filePath: String) {
        parsePageModel(readConfigFile(filePath))
    }

    fun applyPendingLocate() {
        var index = -1
        // The loop does not break, so the last match wins: names ["a","b","a"] with pending "a"
        // give index 2.
        for ((i, model) in fragmentModels.withIndex()) {
            if (matchesTabKey(pendingTabPath, model.name)) {
                index = i
            }
        }
        if (index >= 0) {
            val params = Bundle()
            val pendingBundle = this.pendingBundle
            // params gets a copy of the pending entries now, so clearing the fields below does not
            // affect the posted work.
            params.putAll(pendingBundle)

            // The page is switched first without animation. Only on the next posted run is the
            // bundle handed to the adapter and that item rebound.
            viewPager.post {
                viewPager.setCurrentItem(index, false)
                viewPager.post {
                    adapter.setPendingTab(index, "", params)
                    adapter.notifyItemChanged(index)
                }
            }
        }
        pendingTabPath = null
        pendingBundle = null
    }

    open fun matchesTabKey(targetKey: String?, key: String?): Boolean {
        // Exact equality, so two nulls also match.
        return targetKey == key
    }

    open fun readConfigFile(filePath: String): String {
        var configStr: String? = null
        // configStr is read as soon as loadFile returns, so only a callback that runs before then
        // fills it. A null stream or no callback yields "".
        FileUpdateCtrl.getInstance().loadFile(filePath) { inputStream ->
            configStr = if (inputStream != null) {
                FileUtil.readStreamAsString(inputStream)
            } else {
                null
            }
        }
        return configStr ?: ""
    }

    override fun dealArguments(bundle: Bundle?) {
        if (bundle != null) {
            val path = bundle.getString("childTabPath")
            if (path != null) {
                Log.i(TAG, "locateChild() $path\t")
                pendingTabPath = path
                pendingBundle = bundle
                // The key is removed before the bundle is forwarded below, so the child does not
                // see childTabPath.
                bundle.remove("childTabPath")
                // When the pager or models are not ready yet, the request waits in the pending
                // fields until onResume.
                if (isViewPagerReady() && fragmentModels.size > 0) {
                    applyPendingLocate()
                }
            }
        }
        // Forwarding happens even for a null bundle or one without childTabPath.
        val focusFragment = getFocusFragment(false)
        if (focusFragment is DealArgumentListener) {
            focusFragment.dealArguments(bundle)
        }
    }

    fun ViewPager2.findInnerRecyclerView(): RecyclerView? {
        try {
            // getDeclaredField looks only at the runtime class itself, not its superclasses.
            val field = javaClass.getDeclaredField("mRecyclerView")
            field.isAccessible = true
            return field.get(this) as RecyclerView
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    override fun getFocusFragment(subFragment: Boolean): Fragment? {
        if (subFragment) return super.getFocusFragment(true)
        // Before the views exist, or when no tab is selected (position -1), there is no focus
        // fragment and null is returned.
        if (this::tabLayout.isInitialized) {
            val index = tabLayout.selectedTabPosition
            if (index >= 0 && index < adapter.itemCount) {
                return adapter.findExistingFragment(index)
            }
        }
        return null
    }

    override fun onResume() {
        super.onResume()
        cbasViewModel.updateSubTitle(getCurrentTabTitle())
        refreshTabStyles()
        // This applies a childTabPath that arrived before the pager could take it.
        if (!TextUtils.isEmpty(pendingTabPath)) {
            applyPendingLocate()
        }
    }

    override fun onForeground(funId: Int) {
        reportEnabled = false
        super.onForeground(funId)
        reportEnabled = true
    }

    override fun onBackground(funId: Int) {
        super.onBackground(funId)
    }

    override fun onRemove() {
        super.onRemove()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val position = viewPager.currentItem
        // After 200 ms the page that was showing before the configuration change is selected
        // again, without animation.
        viewPager.postDelayed({ viewPager.setCurrentItem(position, false) }, 200L)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes the registrations made in initViews and onViewCreated. The null adapter also lets
        // the onViewCreated check rebuild the views.
        tabLayout.removeOnTabSelectedListener(tabSelectedListener)
        viewPager.adapter = null
        ThemeManager.removeThemeChangeListener(this)
    }

    open fun setupAdditionalViews() {
    }

    /**
     * Styles the selection indicator before the tabs are attached; the base keeps TabLayout's
     * default line (chip-style pages remove it).
     */
    open fun setupTabIndicator() {
    }

    /**
     * Sets the prefix of the second-level tab-switch report (cbasPrefix); a null or empty value
     * turns that report off.
     */
    fun setCbasParams(cbasParams: String?) {
        cbasPrefix = cbasParams
    }

    /**
     * Up to three events are sent. The secTab event is named from the prefix, for example "hq"
     * gives "hq_secTab_tabSwitch". The early return when no child fragment exists yet also skips
     * the topTab event.
     */
    private fun reportTabClick() {
        //点按二级页tab 产生 跟踪数据
        if (!TextUtils.isEmpty(cbasPrefix)) {
            NewCBASBuilder().addParam("tabName", getCurrentTabTitle())
                .send("${cbasPrefix}_secTab_tabSwitch")
        }

        //获取当前选中的Fragment
        val focusFragment = getFocusFragment(false) ?: return

        reportEnabled = false
        CBASUtil.sendCbasModel(CbasModel(1, focusFragment.getCbasId(),
            CbasJumpPageModel(true)))
        reportEnabled = true

        //记录一级页tab的点击
        if (!TextUtils.isEmpty(this.getCbasSubId())) {
            NewCBASBuilder().addParam("tabName", getCurrentTabTitle())
                .send("${this.getCbasSubId()}_topTab_tabClick")
        }
    }

    private fun getCurrentTabTitle(): String {
        // The title comes from the config page list, not from the tab view. A position of -1 or
        // one beyond the list gives "".
        return if (this::tabLayout.isInitialized) {
            val index = tabLayout.selectedTabPosition
            val pages = getPageList()
            if (index in pages.indices) {
                val title = pages[index].title ?: return  ""
                return title
            } else {
                ""
            }
        } else {
            ""
        }
    }

    override fun getPageId(): Int {
        // Before the pager exists, index 0 is used. When the list is shorter, for example an empty
        // config, the router page id is returned.
        val pageIndex = if (isViewPagerReady()) viewPager.currentItem else 0
        val pages = getPageList()
        return if (pageIndex < pages.size) {
            pages[pageIndex].pageId
        } else {
            this.getRouterPageId()
        }
    }

    private fun getPageList(): List<MultiPageModel.Page> {
        return pageModel?.pages ?: ArrayList()
    }

    fun isViewPagerReady(): Boolean {
        return this::viewPager.isInitialized
    }

    override fun setParam(param: EQParam?) {
        super.setParam(param)
        if (param != null) {
            val value = param.value
            if (value != null && value is String) {
                var index = 0
                // The param value is compared against tab titles. The last match wins, and when
                // nothing matches the pager goes to tab 0. viewPager must already be set here.
                for ((i, model) in fragmentModels.withIndex()) {
                    if ("${model.url}" == value) {
                        selectedValue = value
                        index = i
                    }
                }
                viewPager.currentItem = index
            }
        }
    }

    override fun getPageInfoModel(): PageInfoModel? {
        val pageInfoModel = PageInfoModel()
        // The top-level id comes from the config's pageInfoId, or "" without a config.
        pageInfoModel.pageId = pageModel?.pageInfoId ?: ""
        val fragment = getFocusFragment(false)
        if (fragment != null) {
            val children = ArrayList<PageInfoModel>()
            val pageInfoModelChild = CurPageInfoManager.getInstance().getFragmentPageInfo(fragment)
            if (pageInfoModelChild != null) {
                val pageModel = pageModel
                if (pageModel != null) {
                    val pageList = pageModel.pages
                    if (pageList != null) {
                        val idx = viewPager.currentItem
                        // The child's pageId is replaced by the config page's pageInfoId at the
                        // current pager index, when that page and id exist.
                        val page = if (idx in 0..pageList.lastIndex) pageList[idx] else null
                        if (page != null) {
                            page.pageInfoId?.let { pageInfoModelChild.pageId = it }
                        }
                    }
                }
                children.add(pageInfoModelChild)
            }
            // cards is set only when a focus fragment exists, and it is empty when that fragment
            // has no page info.
            pageInfoModel.cards = children
        }
        return pageInfoModel
    }

    override fun notifyThemeChanged() {
        // The colors are read again from SkinManager, so the tabs follow the new theme.
        refreshTabStyles()
    }

    companion object {
        const val TAG: String = "MultiTabHQPage"
    }
}
