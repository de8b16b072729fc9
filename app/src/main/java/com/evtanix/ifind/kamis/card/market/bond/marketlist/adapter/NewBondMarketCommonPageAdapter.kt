/*
 * Supplies the pages of a ViewPager, one list page per tab in configModel, built lazily and cached
 * by position in pages so that a page the pager destroys is re-added rather than rebuilt. The
 * owner sets pageNames, configModel, currentPosition and foreground before the pager asks for
 * items. pageNames decides the page count, while configModel.tabs decides which positions get a
 * real list page. Later filter, theme and config changes go to every cached page, while subscribe,
 * foreground and background calls go only to the page at currentPosition.
 */
package com.evtanix.ifind.kamis.card.market.bond.marketlist.adapter

import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.evtanix.ifind.android.R
import com.evtanix.ifind.kamis.card.market.bond.marketlist.page.NewBondMarketCommonListPage
import com.evtanix.ifind.market.bond.model.BondMarketListConfigModel

class NewBondMarketCommonPageAdapter(
    private val context: Context,
) : PagerAdapter() {

    /**
     * Its size is the page count; null gives zero pages even if configModel has tabs.
     */
    var pageNames: ArrayList<String>? = null
    var configModel: BondMarketListConfigModel? = null
    /**
     * Index of the visible page, which is the only page that is subscribed or moved to foreground
     * or background.
     */
    var currentPosition = 0
    /**
     * A page created at currentPosition while this is true is told to request at once.
     */
    var foreground = false

    // 外部设置的额外请求参数，所有 Page 共享同一份
    var filterParams: HashMap<String, List<String>>? = null

    /**
     * Pages stay here after destroyItem and no code removes them, so each position in the tab
     * range is built at most once.
     */
    private val pages = SparseArray<NewBondMarketCommonListPage>()

    /**
     * Items are the page views themselves, so identity comparison is enough.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun getCount(): Int = pageNames?.size ?: 0

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = getOrCreatePage(position)
        (view.parent as? ViewGroup)?.removeView(view)
        container.addView(view)
        return view
    }

    /**
     * Only detaches the view; the cached page stays in pages for reuse.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        if (obj is View) {
            container.removeView(obj)
        }
    }

    private fun getOrCreatePage(position: Int): View {
        var view = pages[position]
        if (view == null) {
            val tabCount = configModel?.tabs?.size ?: 0
            // Positions past the tab list get no list page: with 4 page names and 3 tabs, position
            // 3 falls through to the empty View returned below, which is not cached.
            if (position < tabCount) {
                val inflater = LayoutInflater.from(context)
                val v = inflater.inflate(R.layout.new_bond_market_common_page_layout, null) as NewBondMarketCommonListPage
                view = v
                v.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                // Only the visible page built while in the foreground passes true, so neighbours
                // the pager builds off screen do not request yet.
                if (currentPosition == position && foreground) {
                    v.setTabModel(
                        configModel,
                        configModel?.tabs?.get(position),
                        filterParams,
                        true
                    )
                } else {
                    v.setTabModel(
                        configModel,
                        configModel?.tabs?.get(position),
                        filterParams,
                        false
                    )
                }
                pages.put(position, v)
            }
        }
        return view ?: View(context)
    }

    /**
     * Stores the params for pages built later, pushes them to every cached page, then subscribes
     * only the current page; if the current page is not built yet, cached pages are left
     * unchanged.
     */
    fun applyFilterParamsAndSubscribe(extRequestParams: HashMap<String, List<String>>?) {
        filterParams = extRequestParams
        if (pages.indexOfKey(currentPosition) >= 0) {
            var i = 0
            val size = pages.size()
            while (i < size) {
                val page = pages.valueAt(i)
                page.updateFilterParams(extRequestParams)
                i += 1
            }
            pages[currentPosition]?.sendSubscribeData()
        }
    }

    /**
     * Marks the adapter as backgrounded so a current page created later does not request, then
     * tells only the current page.
     */
    fun onBackground() {
        foreground = false
        if (pages.indexOfKey(currentPosition) >= 0) {
            pages[currentPosition]?.onBackground()
        }
    }

    fun onForeground() {
        foreground = true
        if (pages.indexOfKey(currentPosition) >= 0) {
            pages[currentPosition]?.onForeground()
        }
    }

    /** 通知所有 page 主题变化 */
    fun notifyThemeChanged() {
        var i = 0
        val size = pages.size()
        while (i < size) {
            pages.valueAt(i).notifyThemeChange()
            i += 1
        }
    }

    /** 所有 page 重新采集请求参数 */
    fun refreshAllRequestParams() {
        var i = 0
        val size = pages.size()
        while (i < size) {
            pages.valueAt(i).refreshRequestParams()
            i += 1
        }
    }

    /**
     * Reapplies configModel tabs to each cached page whose position is still inside the tab list,
     * passing null filter params; pages past the end are left as they are.
     */
    fun refreshTabModels(request: Boolean) {
        var i = 0
        val size = pages.size()
        while (i < size) {
            val position = pages.keyAt(i)
            val page = pages.valueAt(i)
            val tabCount = configModel?.tabs?.size ?: 0
            if (position < tabCount) {
                page.setTabModel(
                    configModel,
                    configModel?.tabs?.get(position),
                    null,
                    request,
                )
            }
            i += 1
        }
    }

    /**
     * Same as applyFilterParamsAndSubscribe but without subscribing the current page.
     */
    fun applyFilterParams(extRequestParams: HashMap<String, List<String>>?) {
        filterParams = extRequestParams
        if (pages.indexOfKey(currentPosition) >= 0) {
            var i = 0
            val size = pages.size()
            while (i < size) {
                val page = pages.valueAt(i)
                page.updateFilterParams(extRequestParams)
                i += 1
            }
        }
    }
}
