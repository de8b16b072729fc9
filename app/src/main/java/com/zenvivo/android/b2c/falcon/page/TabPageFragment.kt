/*
 * Hosts a row of tabs over a swipeable pager, one page per configured tab that has a page.
 * newInstance stores a TabConfig in the arguments, and onAttach reads it back. onCreateView then
 * inflates the layout once, builds one SinglePageFragment per paged tab and styles each tab's
 * custom view. Pager position, tab index and the index in pagedTabModels() all refer to the same
 * tab. App events go to every child fragment, while status and navigation bar calls go only to the
 * page currently shown.
 */
package com.zenvivo.android.b2c.falcon.page

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.google.android.material.tabs.TabLayout
import com.zenvivo.android.b2c.falcon.api.navigationbar.NavigationBar
import com.zenvivo.android.b2c.falcon.config.TabConfig
import com.zenvivo.android.b2c.falcon.config.TabModel
import com.zenvivo.android.b2c.falcon.core.R
import com.zenvivo.android.b2c.falcon.util.ColorUtil
import com.zenvivo.android.b2c.falcon.util.FalconLog
import java.util.ArrayList
import java.util.Objects

/**
 * Tab页面容器
 */
class TabPageFragment : Fragment(), AppEventListener, IUpdateNavigationBar, IUpdateStatusBar {

    /**
     * Looks up the pager and tab row once per inflated layout, so later code does not search the
     * view tree again.
     */
    private class ViewHolder(view: View) {
        var viewPager: CustomViewPager
        var tabLayout: TabLayout

        init {
            viewPager = view.findViewById(R.id.viewpager)
            tabLayout = view.findViewById(R.id.tab_layout)
        }
    }

    companion object {
        private const val TAG = "TabPageFragment"
        private const val KEY_TAB_CONFIG = "tabConfig"
        /**
         * The config travels in the arguments Bundle, so onAttach can read it again when the
         * system recreates the fragment.
         */
        fun newInstance(tabConfig: TabConfig): TabPageFragment {
            val fragment = TabPageFragment()
            val args = Bundle()
            args.putParcelable(KEY_TAB_CONFIG, tabConfig)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Stay null until onAttach has run, so anything that reads them must run after attachment.
     */
    private var tabConfig: TabConfig? = null
    private var tabModels: List<TabModel>? = null
    /**
     * Kept after onDestroyView, so a later onCreateView returns the same view, adapter and page
     * fragments.
     */
    private var container: LinearLayout? = null
    private var viewHolder: ViewHolder? = null
    private var pagerAdapter: TabFragmentPagerAdapter? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        tabConfig = arguments?.getParcelable(KEY_TAB_CONFIG)
        tabModels = tabConfig?.tabs
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FalconLog.getPageLogger().i(TAG, "fragment onCreate,this={}", this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Only the first call inflates and wires the pager; later calls return the cached layout
        // unchanged.
        if (this.container == null) {
            this.container =
                inflater.inflate(R.layout.falcon_tab_page_container, container, false) as LinearLayout
            viewHolder = ViewHolder(this.container!!)
            setupViewPager()
        }
        return this.container
    }

    /**
     * The single source of tab order: page fragments, tab views and name lookup all index into
     * this filtered list, so their positions match. It is empty when no config was attached.
     */
    private fun pagedTabModels() = tabModels?.filter { it.page != null }.orEmpty()

    private fun createPageFragments(): MutableList<Fragment> {
        val fragments: MutableList<Fragment> = ArrayList()
        // Fragments are added in the order of pagedTabModels(), so fragment i belongs to tab i.
        pagedTabModels().forEach {
            fragments.add(
                SinglePageFragment.newInstanceWithTab(
                    it.page,
                    isRoot = false,
                    isTab = true
                )
            )
        }
        return fragments
    }

    /**
     * Resolves the page at the pager's current item through the adapter. It returns null before
     * the view exists, or when that item is not a SinglePageFragment.
     */
    private fun getCurrentPageFragment(): SinglePageFragment? {
        viewHolder ?: return null
        pagerAdapter ?: return null
        val position = viewHolder?.viewPager?.currentItem ?: 0
        val fragment = pagerAdapter?.getItem(position)
        if (fragment is SinglePageFragment) {
            return fragment
        }
        return null
    }

    private fun setupViewPager() {
        // Throws if called before the ViewHolder is built, since every later step needs its views.
        Objects.requireNonNull(viewHolder)
        // An existing adapter is reused, so the page fragments are created only once per instance.
        pagerAdapter = pagerAdapter ?: TabFragmentPagerAdapter(
            childFragmentManager,
            FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,
            createPageFragments()
        )
        viewHolder?.viewPager?.adapter = pagerAdapter
        // Creates one tab per adapter item. This must run before setTabLayout, whose getTabAt
        // calls rely on those tabs existing.
        viewHolder?.tabLayout?.setupWithViewPager(viewHolder?.viewPager)
        setTabLayout()
    }

    private fun setTabLayout() {
        // The colours are parsed once here and captured by the selection listener below.
        val selectTextColor: Int = ColorUtil.parseColor(tabConfig?.textSelectedColor)
        val textColor: Int = ColorUtil.parseColor(tabConfig?.textColor)
        viewHolder?.tabLayout?.setBackgroundColor(ColorUtil.parseColor(tabConfig?.backgroundColor))
        // 设置宽度
        val windowWidth = resources.displayMetrics.widthPixels
        // Each tab with a page gets an equal share of the screen width, e.g. 1080 px over 4 tabs
        // gives 270 px each; with no such tab the divisor falls back to 1.
        val pagedTabs = pagedTabModels()
        val tabWidth = windowWidth / pagedTabs.size.coerceAtLeast(1)
        pagedTabs.forEachIndexed { index, tabModel ->
            val tab: TabLayout.Tab? = viewHolder?.tabLayout?.getTabAt(index)
            if (tab != null) {
                val tabItemView = TabItemView(this.requireContext(), tabModel)
                // 设置宽度
                tabItemView.layoutParams = LinearLayout.LayoutParams(tabWidth, ViewGroup.LayoutParams.MATCH_PARENT)
                // The pager starts at position 0, so the first tab is drawn in the selected colour
                // and icon and the others in the normal ones.
                if (index == 0) {
                    tabItemView.setChildViews(selectTextColor, tabModel.selectedIconPath)
                } else {
                    tabItemView.setChildViews(textColor, tabModel.iconPath)
                }
                tab.customView = tabItemView
            }
        }
        // Swaps colours as the selection moves. Because setTabLayout runs only along with the
        // first inflation, a single listener is added.
        viewHolder?.tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

            override fun onTabSelected(tab: TabLayout.Tab) {
                val tabItemView: TabItemView? = tab.customView as TabItemView?
                tabItemView?.setChildViews(selectTextColor, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val tabItemView: TabItemView? = tab.customView as TabItemView?
                tabItemView?.setChildViews(textColor, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })
    }

    /**
     * Sends the event to every child fragment the manager holds that listens for app events, not
     * only to the visible page; the handlers below do the same.
     */
    override fun onPageShown() {
        childFragmentManager.fragments.forEach {
            if (it is AppEventListener) {
                it.onPageShown()
            }
        }
    }

    override fun onPageHidden() {
        childFragmentManager.fragments.forEach {
            if (it is AppEventListener) {
                it.onPageHidden()
            }
        }
    }

    override fun onDarkModeChanged(isDark: Boolean) {
        childFragmentManager.fragments.forEach {
            if (it is AppEventListener) {
                it.onDarkModeChanged(isDark)
            }
        }
    }

    override fun onNetworkChanged(isConnected: Boolean, networkType: String) {
        childFragmentManager.fragments.forEach {
            if (it is AppEventListener) {
                it.onNetworkChanged(isConnected, networkType)
            }
        }
    }

    override fun onPageReloaded() {
        childFragmentManager.fragments.forEach {
            if (it is AppEventListener) {
                it.onPageReloaded()
            }
        }
    }

    /**
     * Unlike the broadcasts above, a size change reaches only the current page.
     */
    override fun onWindowSizeChanged(windowWidth: Int, windowHeight: Int) {
        viewHolder ?: return
        pagerAdapter ?: return
        val position = viewHolder?.viewPager?.currentItem ?: 0
        val fragment = pagerAdapter?.getItem(position)
        if (fragment is SinglePageFragment) {
            fragment.onWindowSizeChanged(windowWidth, windowHeight)
        }
    }

    fun refreshCurrentPage() {
        getCurrentPageFragment()?.showMenu()
    }

    /**
     * 通过页面名称选中Tab
     */
    fun selectPageByName(pageName: String?): Boolean {
        pagedTabModels().forEachIndexed { index, tabModel ->
            val pageModel = tabModel.page
            if (TextUtils.equals(pageModel.name, pageName)) {
                viewHolder?.viewPager?.currentItem = index
                return true
            }
        }
        return false
    }

    /**
     * The status bar and navigation calls below act only on the current page and do nothing when
     * there is none.
     */
    override fun updateStatusBar() {
        getCurrentPageFragment()?.updateStatusBar()
    }

    override fun setNavigationTitle(title: String?) {
        getCurrentPageFragment()?.setNavigationTitle(title)
    }

    override fun setNavigationStyle(style: String?) {
        getCurrentPageFragment()?.setNavigationStyle(style)
    }

    override fun setNavigationColors(frontColor: String?, backgroundColor: String?) {
        getCurrentPageFragment()?.setNavigationColors(frontColor, backgroundColor)
    }

    override fun setNavigationButtons(buttons: List<NavigationBar.Companion.NavigationBarButton>?) {
        getCurrentPageFragment()?.setNavigationButtons(buttons)
    }

    override fun onResume() {
        super.onResume()
        FalconLog.getPageLogger().i(TAG, "fragment onResume,this={}", this)
        reportLifeCycle("onAppear")
    }

    override fun onPause() {
        super.onPause()
        FalconLog.getPageLogger().i(TAG, "fragment onPause,this={}", this)
        reportLifeCycle("onDisappear")
    }

    /**
     * The view-created callback is reported as "onCreate", while onResume and onPause report
     * "onAppear" and "onDisappear".
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FalconLog.getPageLogger().i(TAG, "fragment onViewCreated,this={}", this)
        reportLifeCycle("onCreate")
    }

    override fun onStop() {
        super.onStop()
        FalconLog.getPageLogger().i(TAG, "fragment onStop,this={}", this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        FalconLog.getPageLogger().i(TAG, "fragment onDestroyView,this={}", this)
    }

    override fun onDestroy() {
        super.onDestroy()
        FalconLog.getPageLogger().i(TAG, "fragment onDestroy,this={}", this)
        reportLifeCycle("onDestroy")
    }

    private fun reportLifeCycle(@LifeCycle lifeCycle: String) {
    }
}
