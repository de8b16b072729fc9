/*
 * Builds the bottom drawer's ViewPager pages from a list of TabConfig, choosing the page type from
 * each tab's type: "1" gives a recommend page, "2" gives a tab-list page or a recommend page
 * depending on sub-tabs, "3" and "4" give a web page, and any other type gives an empty View. Each
 * built page is cached by position in viewCache and reused whenever the pager asks for that
 * position again. setTabs releases the cache only when the new list differs. Lifecycle calls go
 * only to the page at currentPosition, while drawer state goes to every cached page. Callers must
 * keep currentPosition in step with the pager through setCurrentPosition.
 */
package com.evtanix.android.component.homepage.bottomdrawer.adapter

import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.evtanix.android.component.homepage.bottomdrawer.fragment.BottomWebPage
import com.evtanix.android.component.homepage.bottomdrawer.fragment.TabListPage
import com.evtanix.android.component.homepage.bottomdrawer.model.BottomTabConfigModel.TabConfig
import com.evtanix.android.component.homepage.bottomdrawer.view.BottomDrawerView
import com.evtanix.android.component.zixun.CommonRecommendPage
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.frame.Component

/**
 * 底部抽屉Tab页面Adapter，用于ViewPager
 */
class BottomFragmentAdapter(private val context: Context) : PagerAdapter() {
    private var tabList = mutableListOf<TabConfig>()
    /**
     * Pages are built once per position and reused; keys are positions, so setTabs releases them
     * when the tab list changes.
     */
    private var viewCache = SparseArray<View>()
    private var currentPosition = 0
    /**
     * Last state passed to dispatchDrawerState, starting at 4. Recommend pages built later are
     * created with this value, so they match pages built earlier.
     */
    private var drawerState: Int = 4

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = createPageView(position)

        // 检查view是否已经有父布局，如果有则移除
        val parent = view.parent
        // A cached view may still be attached to the container it was first added to.
        // ViewGroup.addView throws IllegalStateException for a child that already has a parent, so
        // the view is detached first.
        if (parent is ViewGroup) {
            parent.removeView(view)
        }

        container.addView(view)

        return view
    }

    override fun getCount(): Int {
        return tabList.size
    }

    override fun getItemPosition(obj: Any): Int {
        // POSITION_NONE makes ViewPager destroy and re-instantiate every item after
        // notifyDataSetChanged. Pages are therefore re-added after setTabs, reusing viewCache when
        // the list was equal.
        return POSITION_NONE
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // Only detaches the view. It stays in viewCache for reuse and is released only by
        // releaseViews.
        if (obj is View) {
            container.removeView(obj)
        }
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // Falls back to "" for an out-of-range position or a tab with a null name.
        var title = ""
        if (position in 0 until tabList.size) {
            val tab = tabList[position]
            val name = tab.name
            if (name != null) {
                title = name
            }
        }
        return title
    }

    /**
     * 设置Tab数据
     */
    fun setTabs(tabs: List<TabConfig>?) {
        val tabList = tabs ?: emptyList()
        // List inequality compares element by element with TabConfig.equals. An equal list keeps
        // the cached pages, while a different one removes them before the new tabs take their
        // positions.
        if (tabList != this.tabList) releaseViews()
        this.tabList.clear()
        // Copies the element references into the adapter's own list, so later changes to the
        // caller's list do not alter getCount.
        this.tabList.addAll(tabList)
        notifyDataSetChanged()
    }


    /**
     * 创建页面View
     */
    private fun createPageView(position: Int): View {
        // Returns the cached view built for the current tabList.
        val cachedView = viewCache[position]
        if (cachedView != null) return cachedView

        var view: View? = null

        if (position in 0 until tabList.size) {
            val tab = tabList[position]

            // For example, a type "2" tab with three subTab entries becomes a TabListPage with
            // cacheFilePath "home_bottom/<key>.json". A type "2" tab whose subTab is null or empty
            // becomes a CommonRecommendPage with the same path.
            view = when (tab.type) {
                "1" -> {// 推荐tab
                    (LayoutInflater.from(context).inflate(R.layout.news_recommend_page, null, false) as CommonRecommendPage)
                        .apply {
                            // These fields are written into the shared TabConfig before setData,
                            // so the page receives them together with the tab.
                            tab.cacheFilePath = "news_recommend/cache.json"
                            tab.showCbas = "ziXunTuiJian"
                            setData(tab)
                            setCurrentBottomDrawerState(drawerState)
                        }
                }

                "2" -> {
                    if ((tab.subTab?.size ?: 0) > 0) {
                        // 有子tab
                        (LayoutInflater.from(context).inflate(R.layout.bottom_drawer_tab_list_fragment_view, null, false) as TabListPage).apply {
                            tab.cacheFilePath = "home_bottom/${tab.key }.json"
                            setData(tab)
                        }
                    }else{
                        // 无子tab
                        (LayoutInflater.from(context).inflate(R.layout.news_recommend_page, null, false) as CommonRecommendPage).apply {
                            tab.cacheFilePath = "home_bottom/${tab.key }.json"
                            setData(tab)
                            setCurrentBottomDrawerState(drawerState)
                        }
                    }
                }

                "3", "4" -> {
                    // 网页
                    (LayoutInflater.from(context).inflate(R.layout.bottom_web_fragment_view, null, false) as BottomWebPage)
                        .apply {
                            setData(tab)
                        }
                }

                else -> {
                    // Unknown types are never cached, so each instantiateItem for them creates a
                    // new empty View.
                    null
                }
            }

            if (view != null) {
                viewCache.put(position, view)
            }
        }


        return view ?: View(context) // 如果view为null，返回一个空的View
    }


    fun dispatchBackground() {
        // Reaches only a page that is already cached at currentPosition and implements Component.
        // Otherwise nothing happens.
        val page = viewCache[currentPosition]
        if (page != null && page is Component) {
            page.onBackground()
        }
    }

    fun dispatchForeground() {
        val page = viewCache[currentPosition]
        if (page != null && page is Component) {
            page.onForeground()
        }
    }

    fun releaseViews() {
        // Calls onRemove on every cached Component and then empties the cache, so the next
        // createPageView for any position builds a new page.
        for (i in 0 until viewCache.size()) {
            viewCache.keyAt(i)
            val component = viewCache.valueAt(i)
            if (component is Component) {
                component.onRemove()
            }
        }
        viewCache.clear()
    }


    /**
     * 页面监听底部抽屉状态变化
     */
    fun dispatchDrawerState(newState: Int) {
        // Stored first, so pages created after this call start in the new state.
        drawerState = newState
        for (i in 0 until viewCache.size()) {
            viewCache.keyAt(i)
            val component = viewCache.valueAt(i)
            // Recommend pages take the state directly, and tab-list pages forward it to their
            // inner adapter when one exists.
            if (component is CommonRecommendPage) {
                component.setCurrentBottomDrawerState(drawerState)
            } else if (component is TabListPage) {
                component.mAdapter?.dispatchDrawerState(newState)
            }
        }
        (viewCache[currentPosition] as? BottomDrawerView.OnBottomDrawerStateChangeListener)?.onBottomDrawerStateChanged(newState)
    }

    fun getCurrentPosition(): Int {
        return currentPosition
    }

    fun setCurrentPosition(position: Int) {
        // Not derived from the pager. It must be updated whenever the selected page changes, or
        // lifecycle dispatch reaches the wrong page.
        this.currentPosition = position
    }
}
