/*
 * Runs the industry tab of a full-site search. An empty query shows a hot-search list, and a
 * non-empty query goes through the base page's requestManager with the industry URL key and
 * response model type. The hot-search list comes from a separate Gson request that is kept and
 * reused, and its parsed items are pushed into the "realTime" default section. That section's
 * model draws each item with a rank icon and opens a web frame on tap, while its header button
 * fetches the next batch. The requestManager callbacks (onSuccess, onDefaultSuccess, onFailed)
 * pass results on to helpers in the base page.
 */
package com.evtanix.android.component.search.fullsite.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import build.hexin.pulltorefresh.library.PullToRefreshBase
import com.evtanix.android.component.search.fullsite.DefaultViewAdapter
import com.evtanix.android.component.search.fullsite.DefaultViewHolder
import com.evtanix.android.component.search.fullsite.model.DefaultViewModel
import com.evtanix.android.component.search.fullsite.model.HotSearchIndustryResponseModel
import com.evtanix.android.component.search.fullsite.model.SearchIndustryResponseModel
import com.evtanix.android.component.search.fullsite.model.SearchIndustryResultItemModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.form.R
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel
import com.evtanix.ifind.tool.bean.cbas.CbasModel
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.request.BaseRequest
import com.evtanix.request.GsonBaseRequestImp
import com.evtanix.request.ctrl.RequestConfig
import com.evtanix.request.model.HttpRequestModel
import com.evtanix.util.Log
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

class FullSiteSearchIndustryPage : FullSiteSearchBasePage {

    private val TAG = "FullSiteSearchIndustryPage"

    //热搜加载的页数
    private var currentPage2 = 1
    /**
     * Created on the first hot-search request and reused after that. Each later request first
     * stops the one still in flight.
     */
    private var hotSearchRequest: GsonBaseRequestImp? = null
    /**
     * Rank icons picked by item position in the realTime list. There are six entries, so binding
     * covers positions 0 to 5, and batches of HOT_SEARCH_PAGE_SIZE (5) stay inside that range.
     */
    var mNumberArray = arrayOf(
        R.drawable.ifind_drawable_toutiao_1,
        R.drawable.ifind_drawable_toutiao_2,
        R.drawable.ifind_drawable_toutiao_3,
        R.drawable.ifind_drawable_toutiao_4,
        R.drawable.ifind_drawable_toutiao_5,
        R.drawable.ifind_drawable_toutiao_6
    )

    companion object {
        // Sent as pageSize on every hot-search request.
        const val HOT_SEARCH_PAGE_SIZE = 5
    }

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {}

    override fun getType(): String {
        return "chanye"
    }

    override fun getTabName(): String {
        return "产业"
    }

    private fun getResponseModelType(): Type {
        return SearchIndustryResponseModel::class.java
    }

    private fun getUrlKey(): String {
        return "full_site_industry_search"
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The !! requires the base class to have created requestManager by now. Registering here
        // is what routes its results into onSuccess, onDefaultSuccess and onFailed.
        requestManager!!.setOnResponListener(this)
    }

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int, bean: Any) {
    }

    override fun requestSearchContent(content: String, extraMap: HashMap<String, Any>?) {
        super.requestSearchContent(content, extraMap)
        // An empty query hides the result filter. It fetches hot search only when the realTime
        // section is still empty, so going back to an empty box keeps the batch already shown.
        if (content.isNullOrEmpty()) {//热搜
            setResultFilterView(false)
            if (getRealTimeViewDataSize() == 0)
                requestHotSearch()
        } else {
            // Search pages come from the base page's getCurrentPage, and requestMore reuses the
            // same call with the current edit text.
            requestManager?.requestIndustrySearch(content, getUrlKey(), getResponseModelType(), getCurrentPage())
        }
    }

    override fun requestMore() {
        requestManager?.requestIndustrySearch(getCurrentEditString(), getUrlKey(), getResponseModelType(), getCurrentPage())
    }

    override fun setPullToRefreshMode(mode: PullToRefreshBase.Mode) {
        pullToRefreshRecyclerView.mode = mode
    }

    /**
     * Only the "realTime" key is set up here. Any other key gets a DefaultViewModel with its
     * default values.
     */
    override fun getDefaultModel(defaultKey: String): DefaultViewModel {
        val model = DefaultViewModel()
        if (defaultKey == "realTime") {
            model.visible = true
            model.columnCount = com.evtanix.ifind.android.R.drawable.ifind_drawable_change_icon
            model.enabled = true
            model.title = context.resources.getString(com.evtanix.ifind.android.R.string.hot_search)
            model.viewType = com.evtanix.ifind.android.R.layout.item_fullsite_search_industry_result
            model.clickListener = View.OnClickListener {
                onHuanyipiClick(this, it)
            }

            model.itemDataListener = object : DefaultViewAdapter.ItemDataListener {
                override fun onBindItem(viewHolder: DefaultViewHolder, data: Any?, position: Int) {
                    // Items of any other type, or with no item view, are left unbound. A new
                    // IndustryViewHolder wraps the item view on every bind.
                    if (data is SearchIndustryResultItemModel && viewHolder.getItemView() != null) {
                        val holder = IndustryViewHolder(viewHolder.getItemView()!!);
                        setViewHolder(holder, position, data)
                        holder.getIndexIcon().setImageDrawable(
                            SkinManager.getInstance()?.getDrawable(
                                mNumberArray.get(position)
                            )
                        )
                        holder.getIndexIcon().visibility = VISIBLE

                        viewHolder.itemView.setOnClickListener {
                            // The position used for tracking is the one captured at bind time.
                            onItemClick(position, data, this@FullSiteSearchIndustryPage, it)
                        }
                    }
                }
            }
        }
        return model
    }

    private fun onItemClick(position: Int, bean: Any?, page: FullSiteSearchIndustryPage, view: View) {
        val industryBean = bean as SearchIndustryResultItemModel
        Log.info(TAG, "click industry hot-search:" + position + "\t" + industryBean.jumpUrl)
        // An item without a jumpUrl is only logged, with no tracking and no navigation.
        if (!TextUtils.isEmpty(industryBean.jumpUrl)) {
            val jumpPageModel = CbasJumpPageModel()
            jumpPageModel.setmFrameId("5057")
            jumpPageModel.setExtraTargid(industryBean.name)
            // The tracking id adds the 1-based rank to the page type. For example, position 0 on
            // this page gives "chanye.shishi.1".
            val cbasModel = CbasModel(1, page.type + ".shishi." + (position + 1), jumpPageModel, null)
            MiddlewareProxy.sendCbasModel(cbasModel)
            val toFrameParams: MutableMap<String, Any> = HashMap()
            toFrameParams["url"] = industryBean.jumpUrl!!
            toFrameParams["supportHideStatus"] = true
            toFrameParams["supportHideTitle"] = true
            // Opens frame 5057 with the item's url and flags that hide the status bar and title.
            MiddlewareProxy.gotoFrameWithParams(page.context, 5057, toFrameParams)
        }
    }

    private fun onHuanyipiClick(page: FullSiteSearchIndustryPage, view: View) {
        // Records the tap, then requests hot search again. Because currentPage2 already moved
        // forward after the last success, each tap loads the next batch.
        MiddlewareProxy.sendCbasJump(page.type + ".huanyipi", -1)
        page.requestHotSearch()
    }

    override fun onSuccess(list: List<Any?>?, total: Int) {
        setSearchResultData(list)
    }

    override fun onDefaultSuccess(defaultKey: String, list: List<Any?>?) {
        refreshData(defaultKey, list as ArrayList<Any>)
    }

    override fun onFailed(error: String?, canToast: Boolean) {
        requestFailed(error, canToast)
    }

    private fun requestHotSearch() {
        //热搜数据
        if (!MiddlewareProxy.checkNetworkAndToast(context, false)) {
            return
        }
        if (hotSearchRequest == null) {
            hotSearchRequest =
                GsonBaseRequestImp("full_site_industry_hot_search", HotSearchIndustryResponseModel::class.java)
        } else {
            // Stops the earlier request before reusing the object, so a slow older reply does not
            // overwrite a newer batch.
            hotSearchRequest?.stopRequest()
        }
        val model = HttpRequestModel()
        model.urlStr = MiddlewareProxy.resolveServerUrl("full_site_industry_hot_search")
        model.cookie = MiddlewareProxy.getLoginCookie()
        model.postParams = LinkedHashMap()
        // The page number goes in the POST body as a string, together with the fixed page size.
        model.postParams["page"] = currentPage2.toString()
        model.postParams["pageSize"] = HOT_SEARCH_PAGE_SIZE.toString()
        model.timeout = 5000
        val requestConfig = RequestConfig()
        // Uses the request layer's public cache mode for this hot-search request.
        requestConfig.cacheMode = RequestConfig.CacheMode.PUBLIC_CACHE
        hotSearchRequest?.startRequest(
            model,
            object : BaseRequest.IOnParseFinishListener<HotSearchIndustryResponseModel> {
                override fun onParseFinish(entity: HotSearchIndustryResponseModel?) {
                    if (entity != null && entity.requestSuccess() && entity.data != null) {
                        // Example with totalPages 3: successive requests ask for pages 1, 2 and 3,
                        // then for page 1 again. The counter changes before the list is refreshed.
                        currentPage2 = if (currentPage2 >= entity.data!!.totalPages) {
                            1
                        } else {
                            currentPage2 + 1
                        }
                        val listData = ArrayList<Any>()
                        entity.data!!.items?.forEach {
                            listData.add(it)
                        }
                        // Replaces the realTime section with this batch. Unsuccessful or
                        // empty-data responses, and the empty onFailed below, leave the current
                        // list unchanged.
                        this@FullSiteSearchIndustryPage.refreshData(
                            "realTime", listData)
                    }
                }

                override fun onFailed(canToast: Boolean) {
                }
            }, requestConfig
        )
    }

    override fun clearLoadingView() {
        // Clearing the loading state here only hides the loading view.
        hideLoadingView()
    }

}
