/*
 * Drives the announcement tab of the full-site search. An empty query fills a hot-words section,
 * built by getDefaultModel, and fetches hot words only when none are loaded. A non-empty query,
 * and each later page from requestMore, goes to the request manager, which reports back through
 * onSuccess, onFailed or onDefaultSuccess. onSuccess adds one ad tip item to the results of each
 * new search, with the showAdTool flag shared by the request, background and paging methods.
 * onFinishInflate must run first, because it registers the response listener and creates
 * cachedList, without which no search request is sent.
 */
package com.evtanix.android.component.search.fullsite.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import build.hexin.pulltorefresh.library.PullToRefreshBase

import com.evtanix.android.component.search.fullsite.DefaultViewAdapter
import com.evtanix.android.component.search.fullsite.DefaultViewHolder
import com.evtanix.android.component.search.fullsite.FullSiteSearchManager
import com.evtanix.android.component.search.fullsite.model.DefaultViewModel
import com.evtanix.android.component.search.fullsite.model.HotWordsResponseModel
import com.evtanix.android.component.search.fullsite.model.SearchAnnouncementResponseModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel
import com.evtanix.ifind.tool.bean.cbas.CbasModel
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil
import com.evtanix.middleware.MiddlewareProxy

import java.lang.reflect.Type

class FullSiteSearchAnnouncementPage : FullSiteSearchBasePage {
    /**
     * Its size is passed as the cache count in every announcement request. It stays null until
     * onFinishInflate, and while it is null both requestSearchContent and requestMore send
     * nothing.
     */
    private var cachedList: MutableList<Any>? = null
    /**
     * Whether the next onSuccess should insert the ad tip. It is set to true by a new search or by
     * going to the background, and set to false once the tip is inserted or when more pages are
     * loaded.
     */
    private var showAdTool = true

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Also the prefix of the click tracking positions built below, for example "gonggao.remen.1".
     */
    override fun getType(): String = "gonggao"

    override fun getTabName(): String = "公告"

    override fun getTabBehavior(): String = "gonggao"

    /**
     * The value is dropped, so getTabBehavior always returns the fixed string.
     */
    override fun setTabBehavior(value: String) {}

    override fun onBackground() {
        super.onBackground()
        // Re-arms the ad tip, so the next result that arrives after the page returns gets a tip
        // again.
        showAdTool = true
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        isWencaiInterface = true
        // The !! throws if the base class has no request manager yet, so one must exist by inflate
        // time.
        val requestManager = getRequestManager()!!
        requestManager.setOnResponListener(this)
        cachedList = ArrayList()
    }

    /**
     * Only the "hotSearch" key is configured. Any other key returns an unconfigured
     * DefaultViewModel. The hot search section starts hidden.
     */
    override fun getDefaultModel(defaultKey: String): DefaultViewModel{
        val model = DefaultViewModel()
        if (defaultKey == "hotSearch") {
            model.visible = false
            model.title = context.resources.getString(R.string.hot_search)
            model.viewType = R.layout.default_hot_search_item
            model.itemDataListener = object : DefaultViewAdapter.ItemDataListener {

                override fun onBindItem(viewHolder: DefaultViewHolder, data: Any?, position: Int) {
                    if (data is HotWordsResponseModel.Word) {
                        // Positions 0 to 2, the top three words, get the rise colour and show the
                        // hot image.
                        if (position < 3) {
                            viewHolder.setTextColor2(
                                R.id.id_hot_name,
                                SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_rise_color)
                            )
                            viewHolder.setVisibility(R.id.id_hot_image, View.VISIBLE)
                        }
                        data.word?.also {
                            viewHolder.setText2(R.id.id_hot_name, it)
                        }
                        // A rounded background is built on each bind, with the label background
                        // colour and the DP_3 corner radius.
                        val bg: Drawable = HxDrawableUtil.newBuilder(0)
                            .solidColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_label_bg_color))
                            .cornerRadius(context.resources.getDimension(com.fennevex.R.dimen.DP_3)).build()
                        viewHolder.setBackground(com.evtanix.form.R.id.item_container, bg)
                        viewHolder.setOnItemClickListener(
                            View.OnClickListener {
                                val cbasJumpPageModel = CbasJumpPageModel()
                                cbasJumpPageModel.setmFrameId("-1")
                                // The target id and the search word below are read back from the
                                // bound text view, not from data.word.
                                cbasJumpPageModel.setExtraTargid(viewHolder.getText3(R.id.id_hot_name))
                                // Tracking position is 1-based: the item at position 0 gives
                                // "gonggao.remen.1".
                                val pos =
                                    this@FullSiteSearchAnnouncementPage.type + ".remen." + (position + 1)
                                MiddlewareProxy.sendCbasModel(
                                    CbasModel(
                                        1,
                                        pos, cbasJumpPageModel, null
                                    )
                                )
                                FullSiteSearchManager.postSearchEvent(viewHolder.getText3(R.id.id_hot_name))
                            })
                    }
                }
            }
        }
        return model
    }

    override fun requestSearchContent(content: String, extraMap: HashMap<String, Any>?) {
        super.requestSearchContent(content, extraMap)
        showAdTool = true
        // An empty query hides the result filter and fetches hot words only when none are loaded,
        // so they are not requested again.
        if (content.isEmpty()) {
            setResultFilterView(false)
            if (hotSearchViewDataSize == 0) {
                getRequestManager()?.requestHotWords()
            }
        } else {
            val cacheSize = cachedList?.size
            if (cacheSize != null) {
                // The first request sends currentPage and the adapter's real item count as a
                // string, together with the cache size.
                getRequestManager()?.requestAnnouncementSearch(
                    content, getUrlKey(), getResponseModelType(), isWencaiInterface,
                    currentPage, adapter.realItemCount.toString(), cacheSize
                )
            }
        }
    }

    override fun onDefaultSuccess(defaultKey: String, list: List<Any?>?) {
        // The nullable list is cast to ArrayList before it is handed to refreshData.
        refreshData(defaultKey, list as ArrayList<Any>)
    }

    override fun onFailed(error: String?, canToast: Boolean) {
        requestFailed(error, canToast)
    }

    override fun onSuccess(beans: List<Any?>?, total: Int) {
        // The beans list is cast and changed in place, so the ad tip becomes part of the list the
        // caller passed.
        var list: MutableList<Any>? = beans as MutableList<Any>
        // The ad tip is inserted once per search: after the fifth item for longer lists, else at the end
        if (showAdTool && list != null) {
            val size = list.size
            val adTool = SearchAnnouncementResponseModel.AdTool()
            adTool.description = resources.getString(R.string.full_site_search_no_result_tip3)
            // With 7 items the tip goes to index 5, giving 8 items. With exactly 6 items it is
            // appended at index 6.
            if (size > 6) {
                list.add(5, adTool)
            } else {
                list.add(adTool)
            }
            showAdTool = false
        }
        setSearchResultData(list)
    }

    /**
     * Paging turns the ad tip off, so later pages never get one. The query is taken from
     * currentEditString, not from a parameter.
     */
    override fun requestMore() {
        showAdTool = false
        val cacheSize = cachedList?.size
        if (cacheSize != null) {
            getRequestManager()?.requestAnnouncementSearch(
                currentEditString, getUrlKey(),
                getResponseModelType(), isWencaiInterface, currentPage, adapter.realItemCount.toString(), cacheSize
            )
        }
    }

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int, bean: Any) {}

    override fun clearLoadingView() {
        hideLoadingView()
    }

    override fun selectedResultFilterKey(groupIndex: Int, key: Int) {

    }

    override fun setPullToRefreshMode(mode: PullToRefreshBase.Mode) {
        pullToRefreshRecyclerView.mode = mode
    }

    /**
     * The request manager receives this class as the Type used to parse announcement responses.
     */
    private fun getResponseModelType(): Type {
        return SearchAnnouncementResponseModel::class.java
    }

    /**
     * The URL key sent with every announcement request from this page.
     */
    private fun getUrlKey(): String {
        return "full_search_announcement"
    }


}
