/*
 * Provides the enterprise tab of the full-site search, switching between a rotating hot-company
 * list for an empty query and a company search list for typed text. onFinishInflate must run
 * first: it builds the header, registers this page on requestManager and creates searchResults,
 * which the search calls need. Typed queries go through requestManager.requestCompanyLibrary, and
 * their results come back to onSuccess or onFailed. The hot list is fetched by this page's own
 * RequestCtrl, answered in onRequestFinish, parsed by parseJson and shown through
 * refreshData("realTime"), with rows bound by the listener built in getDefaultModel.
 */
package com.evtanix.android.component.search.fullsite.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import build.hexin.pulltorefresh.library.PullToRefreshBase

import com.evtanix.android.component.enterpriselibary.EnterpriseLibraryHotModel
import com.evtanix.android.component.enterpriselibary.EnterpriseLibraryJumpCmd
import com.evtanix.android.component.search.fullsite.DefaultViewAdapter
import com.evtanix.android.component.search.fullsite.DefaultViewHolder
import com.evtanix.android.component.search.fullsite.model.DefaultViewModel
import com.evtanix.android.component.search.fullsite.model.SearchEnterpriseResponseModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.form.R
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel
import com.evtanix.ifind.tool.bean.cbas.CbasModel
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.request.ctrl.RequestConfig
import com.evtanix.request.ctrl.RequestCtrl
import com.evtanix.request.inter.OnRequestFinishListener
import com.evtanix.request.model.HttpRequestModel

import java.lang.reflect.Type

import org.json.JSONException
import org.json.JSONObject

/**
 * description: 企业模块
 */
class FullSiteSearchEnterprisePage : FullSiteSearchBasePage, OnRequestFinishListener, View.OnClickListener {
    
    /**
     * Only its size is used, as the last argument of requestCompanyLibrary; while it is still
     * null, before onFinishInflate, both search paths return without sending a request.
     */
    private var searchResults: List<Any>? = null
    /**
     * Hot-list page to request next; parseJson sets it from the response and wraps it back to 1
     * after the last page.
     */
    private var pageNo: Int = 1
    /**
     * Buffer reused for every hot-list response; parseJson clears it before filling it and hands
     * it to refreshData.
     */
    private var resultList: ArrayList<Any> = ArrayList()
    /**
     * Six rows per hot-list page, the same count as mNumberArray, whose entries onBindItem picks
     * by row position.
     */
    private val pageSize: Int = 6
    /**
     * Assigned only in onFinishInflate, so updateHeaderVisibility and onClick must not run before
     * inflation.
     */
    lateinit var llHeaderView: LinearLayout
    private var requestCtrl: RequestCtrl? = null
    lateinit var rlClickQDCView: RelativeLayout

    /**
     * Rank badge drawables, indexed by row position in the hot list; a position of 6 or more is
     * out of range.
     */
    var mNumberArray = arrayOf(
        R.drawable.ifind_drawable_toutiao_1,
        R.drawable.ifind_drawable_toutiao_2,
        R.drawable.ifind_drawable_toutiao_3,
        R.drawable.ifind_drawable_toutiao_4,
        R.drawable.ifind_drawable_toutiao_5,
        R.drawable.ifind_drawable_toutiao_6
    )

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * The header is inserted at child index 0 so it sits above the other children, and it stays
     * hidden until a search shows it; requestManager must be non-null here, because the !! throws
     * otherwise.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        llHeaderView =
            LayoutInflater.from(context).inflate(com.evtanix.ifind.android.R.layout.full_site_search_enterprise_head_view, null) as LinearLayout
        rlClickQDCView = (llHeaderView.findViewById<View>(com.evtanix.ifind.android.R.id.rl_click_qdc)) as RelativeLayout
        rlClickQDCView.setOnClickListener(this)
        llHeaderView.visibility = View.GONE
        addView(llHeaderView, 0)
        requestManager!!.setOnResponListener(this)
        searchResults = ArrayList()
    }

    /**
     * The header is visible when either flag is true; nothing else here tells the two flags apart,
     * so success, failure and no-data all show it, and only an empty query hides it.
     */
    private fun updateHeaderVisibility(guideShow: Boolean, resultCountShow: Boolean) {
        llHeaderView.visibility = if (guideShow || resultCountShow) View.VISIBLE else View.GONE
    }

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int, bean: Any) {

    }

    /**
     * Also prefixes the event ids sent through MiddlewareProxy, for example "qiye.huanyipi".
     */
    override fun getType() = "qiye"

    override fun getTabName() = "企业"

    override fun clearLoadingView() {
        hideLoadingView()
    }

    /**
     * An empty query hides the filter and header and fetches the hot list only when the real-time
     * view is empty, so existing hot data is not fetched again.
     */
    override fun requestSearchContent(content: String, extraMap: HashMap<String, Any>?) {
        super.requestSearchContent(content, extraMap)
        if (content.isEmpty()) {
            setResultFilterView(false)
            updateHeaderVisibility(false, false)
            if (getRealTimeViewDataSize() == 0) {
                requestHotData()
            }
        } else {
            //请求企业搜索列表
            val size: Int = searchResults?.size ?: return
            if (requestManager != null)
                requestManager?.requestCompanyLibrary(
                    content,
                    urlKey,
                    responseModelType,
                    currentPage,
                    size
                )
        }
    }

    override fun setPullToRefreshMode(mode: PullToRefreshBase.Mode) {
        //这里需要设置搜索下拉列表的模式
        pullToRefreshRecyclerView.mode = mode
    }

    /**
     * Stamps the total onto every DataBean as text (a total of 42 becomes "42"); items of other
     * types pass through unchanged.
     */
    override fun onSuccess(list: List<Any?>?, total: Int) {
        list?.forEach { item ->
            if (item is SearchEnterpriseResponseModel.DataBean) {
                item.total = total.toString()
            }
        }
        setSearchResultData(list)
        updateHeaderVisibility(true, true)
    }

    override fun onFailed(error: String?, canToast: Boolean) {
        requestFailed(error, canToast)
        updateHeaderVisibility(true, false)
    }

    override fun setNoDataViewForFirstPage() {
        super.setNoDataViewForFirstPage()
        updateHeaderVisibility(true, false)
    }

    /**
     * Sends the same request as a typed search but takes the query from currentEditString;
     * currentPage comes from the base class.
     */
    override fun requestMore() {
        //分页加载
        val size = searchResults?.size ?: return
        if (requestManager != null) {
            requestManager!!.requestCompanyLibrary(
                currentEditString,
                urlKey,
                responseModelType,
                currentPage,
                size
            )
        }
    }


    /**
     * Only the "realTime" key is configured; any other key returns a DefaultViewModel with nothing
     * set.
     */
    override fun getDefaultModel(defaultKey: String): DefaultViewModel {
        val model = DefaultViewModel()
        if ("realTime" == defaultKey) {
            model.visible = true
            model.columnCount = com.evtanix.ifind.android.R.drawable.ifind_drawable_change_icon
            model.enabled = true
            model.title = context.resources.getString(com.evtanix.ifind.android.R.string.real_time_hot)
            model.viewType = com.evtanix.ifind.android.R.layout.feed_tou_toutiao_item_layout
            model.offset = context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_16)
            model.paddingTop = context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_16)
            // The change-batch button logs an event and fetches the hot list again; parseJson has
            // already advanced pageNo, so the next page arrives.
            model.clickListener =
                View.OnClickListener { v ->
                    MiddlewareProxy.sendCbasJump(
                        "${getType()}.huanyipi",
                        -1
                    )
                    requestHotData()
                }
            model.itemDataListener = object : DefaultViewAdapter.ItemDataListener {
                override fun onBindItem(
                    viewHolder: DefaultViewHolder,
                    data: Any?,
                    position: Int
                ) {
                    if (data is EnterpriseLibraryHotModel) {
                        // By parseJson's mapping, url holds the company name, name holds the orgid
                        // and code holds the jump command.
                        val title = (data as EnterpriseLibraryHotModel?)!!.url
                        if (title != null) {
                            viewHolder.setText2(com.evtanix.ifind.android.R.id.toutiao_content, title)
                        }
                        viewHolder.setTextSize2(
                            com.evtanix.ifind.android.R.id.toutiao_content,
                            context.resources.getDimension(com.fennevex.R.dimen.DP_14)
                        )
                        val imageView: ImageView =
                            viewHolder.findView(com.evtanix.ifind.android.R.id.toutiao_num) as ImageView
                        imageView.setImageDrawable(SkinManager.getInstance()
                            .getDrawable(mNumberArray[position]))

                        // Acts only when code is non-null: it logs frame "2804" with the shown
                        // text and the event id "qiye.shishi.N", where N is position + 1 (so
                        // position 0 gives "qiye.shishi.1"), then runs the jump command with code
                        // and orgid.
                        viewHolder.setOnItemClickListener {
                            if (null != (data as EnterpriseLibraryHotModel).code) {
                                val cbasJumpPageModel = CbasJumpPageModel()
                                cbasJumpPageModel.setmFrameId("2804")
                                val title =
                                    viewHolder.getText3(com.evtanix.ifind.android.R.id.toutiao_content)
                                cbasJumpPageModel.setExtraTargid(title)
                                val cbasModel = CbasModel(
                                    1,
                                    "${getType()}.shishi.${position + 1}",
                                    cbasJumpPageModel,
                                    null
                                )
                                MiddlewareProxy.sendCbasModel(cbasModel)

                                EnterpriseLibraryJumpCmd.handleCommand(
                                    (data as EnterpriseLibraryHotModel).code!!,
                                    context,
                                    (data as EnterpriseLibraryHotModel).name
                                )
                            }
                        }
                    }
                }
            }
        }
        return model
    }


    override fun onDefaultSuccess(defaultKey: String, list: List<Any?>?) {
        // The list must be a non-null ArrayList, otherwise the cast throws.
        refreshData(defaultKey, list as ArrayList<Any>)
    }

    /**
     * Exits silently when there is no network. A single RequestCtrl is reused and any request in
     * flight is stopped, so only the latest hot request reports back. The URL template is filled
     * with pageNo first, then pageSize, and responses may come from the public cache.
     */
    private fun requestHotData() {
        if (!MiddlewareProxy.checkNetworkAndToast(context, false)) {
            return
        }
        if (null == requestCtrl) {
            requestCtrl = RequestCtrl()
        } else {
            requestCtrl!!.stopRequest()
        }
        val httpModel = HttpRequestModel()

        val url = MiddlewareProxy.resolveServerUrl("full_search_enterprice_hot_search")
        val requestUrl = String.format(url, pageNo, pageSize)
        httpModel.urlStr = requestUrl
        httpModel.setTimeout(8000)
        httpModel.cookie = MiddlewareProxy.getLoginCookie()
        val newConfig = RequestConfig()
        newConfig.cacheMode = RequestConfig.CacheMode.PUBLIC_CACHE
        requestCtrl!!.startRequest(
            "hotRequest",
            httpModel,
            this,
            newConfig
        )
    }

    companion object {
        private const val TAG = "FullSiteSearchEnterprisePage"
    }

    /**
     * Only the "hotRequest" tag is handled, and only a status of 200 with a non-empty String
     * result reaches parseJson.
     */
    override fun onRequestFinish(request: String, result: Any?, statusCode: Int) {
        if ("hotRequest" == request) {
            if (statusCode == 200 && result != null && result is String) {
                val response = result
                if (!TextUtils.isEmpty(response)) {
                    parseJson(result)
                }
            }
        }
    }

    /**
     * When code is not 1, the cleared empty list is still shown. Page rotation works like this:
     * page 3 of totalPages 3 sets pageNo to 1, and page 1 of 3 sets it to 2. A JSONException skips
     * refreshData, so the view keeps its previous rows. A null entry in items still adds a model
     * whose fields are all null.
     */
    fun parseJson(result: String) {
        resultList.clear()
        try {
            val jsonObject = JSONObject(result)
            val code = jsonObject.optInt("code")
            if (code == 1) {
                val data = jsonObject.optJSONObject("data")
                pageNo = data.optInt("page")
                val totalPages = data.optInt("totalPages")
                // 下次请求下一页，最后一页之后从第一页重新开始
                if (pageNo >= totalPages) {
                    pageNo = 1
                } else {
                    pageNo++
                }
                val items = data.optJSONArray("items")
                if (items != null) {
                    val length = items.length()
                    if (length > 0) {
                        for (i in 0 until length) {
                            val optJSONObject = items.optJSONObject(i)
                            val name = optJSONObject?.optString("company_name")
                            val orgId = optJSONObject?.optString("orgid")
                            val cmd = optJSONObject?.optString("jump_cmd")
                            val hotModel = EnterpriseLibraryHotModel()
                            hotModel.url = name
                            hotModel.name = orgId
                            hotModel.code = cmd
                            resultList.add(hotModel)
                        }
                    }
                }
            }
            refreshData("realTime", resultList)
        } catch (e: JSONException) {
        }
    }

    /**
     * Opens the QDC search only for the header's QDC row and only when the current query text is
     * non-empty.
     */
    override fun onClick(v: View?) {
        if (v == rlClickQDCView && !TextUtils.isEmpty(currentEditString)) {
            EnterpriseLibraryJumpCmd.jumpToQDCSearchPage(currentEditString, context)
        }
    }

    /**
     * 企业搜索接口的 url key
     * */
    private val urlKey: String
        get() = "companylibary_search2"

    /**
     * Passed to requestCompanyLibrary with every company search request.
     */
    private val responseModelType: Type
        get() = SearchEnterpriseResponseModel::class.java
}
