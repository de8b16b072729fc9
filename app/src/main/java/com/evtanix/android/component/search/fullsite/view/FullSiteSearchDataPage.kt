/*
 * Runs the "EDB" data tab of full-site search: an empty query loads a server-supplied hot-search
 * word list, and a non-empty query passes a permission check and then requests paged data results
 * filtered by one category. Results come back through onSuccess, onFailed and onDefaultSuccess on
 * this page, which onFinishInflate registers with requestManager. resultList collects the received
 * items, and its size is the offset for the next page. A new query or a filter change clears
 * resultList so paging restarts at zero, and tapping a hot word posts a search event for that
 * word.
 */
package com.evtanix.android.component.search.fullsite.view

import android.content.Context
import android.content.DialogInterface
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import build.hexin.pulltorefresh.library.PullToRefreshBase
import com.evtanix.android.component.edb.model.EDBListResponseModel
import com.evtanix.android.component.search.fullsite.DefaultViewAdapter
import com.evtanix.android.component.search.fullsite.DefaultViewHolder
import com.evtanix.android.component.search.fullsite.FullSiteSearchManager
import com.evtanix.android.component.search.fullsite.model.DefaultViewModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.ifind.android.R
import com.evtanix.ifind.dialog.CustomDialog
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel
import com.evtanix.ifind.tool.bean.cbas.CbasModel
import com.evtanix.ifind.tool.callback.MethodCallback
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil
import com.evtanix.ifind.tool.util.KeyBackUtil
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.request.BaseRequest
import com.evtanix.request.GsonBaseRequestImp
import com.evtanix.request.model.HttpRequestModel
import com.evtanix.request.model.NewBaseResponseModel
import com.squareup.moshi.Types
import java.lang.reflect.Type

class FullSiteSearchDataPage : FullSiteSearchBasePage, FullSiteSearchManager.OnSearchContentChangeListener {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Reused across fetches; it is cleared and refilled only when a non-empty list arrives, so a
     * failed or empty response leaves the previous words in place.
     */
    private val hotSearchList = arrayListOf<Any>()
    /**
     * The size is the offset sent with the next request (20 items received means the next request
     * asks from offset 20); while it is null, requestMore and the permission callback send no
     * request.
     */
    private var resultList: List<Any>? = null
    /**
     * Set by initFilterGroups during onFinishInflate, so it must not be read before the view is
     * inflated.
     */
    private lateinit var category: String
    // 热搜
    private var hotListRequest: GsonBaseRequestImp? = null

    /**
     * Returned as requestKeyList; selectedResultFilterKey writes the chosen filter index into slot
     * 0.
     */
    private val filterKeys = IntArray(2)

    override fun getRequestKeyList(): IntArray = filterKeys

    override fun onFinishInflate() {
        super.onFinishInflate()
        isNeedResultFilterView(true)
        // Must run before any search, because it gives category its first value.
        initFilterGroups()
        // Registers this page to receive onSuccess, onFailed and onDefaultSuccess from the request
        // manager.
        requestManager!!.setOnResponListener(this)
        // Starts empty rather than null so the first search passes dataSize 0.
        resultList = mutableListOf()
    }

    override fun getTabName(): String = "EDB"

    override fun getType(): String = "EDB"

    /**
     * Class passed to requestDataSearch to parse each page of results.
     */
    private val responseModelType: Type
        get() = EDBListResponseModel::class.java

    private val urlKey: String
        get() = "full_site_data_search"

    /**
     * Always true, so authWithCallbacks is always asked to run the permission check.
     */
    override fun isCheckIFinDPermission(content: String): Boolean = true

    /**
     * @details
     * 初始化第一点：数据类型结果二级筛选
     */
    private fun initFilterGroups() {
        // One filter group holding the whole secondaryOptions list, so its group index is 0, which
        // is the only group selectedResultFilterKey handles; the first option becomes the default
        // category.
        val dataTypeGroup = mutableListOf<Any>()
        dataTypeGroup.add(secondaryOptions)
        initResultFilterData(dataTypeGroup)
        category = secondaryOptions[0]
    }

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int, bean: Any) {

    }

    override fun requestSearchContent(content: String, extraMap: HashMap<String, Any>?) {
        super.requestSearchContent(content, extraMap)
        // Cleared before branching so the first request of a new query uses offset 0.
        resultList = mutableListOf()
        // Empty query: prompt for login if needed, hide the filter bar, blank the count and show
        // hot searches instead of results.
        if (content.isEmpty()) {
            if (!MiddlewareProxy.isLoggedIn()) {
                showLoginDialog()
            }
            setResultFilterView(false)
            selectView.setRightTopText("")
            requestHotSearchList()
        } else {
            searchWithPermission(content)
        }
    }

    /**
     * total 9999 shows "9999", while 12345 reaches the 10000 threshold and shows "12345+".
     */
    override fun onSuccess(list: List<Any?>?, total: Int) {
        // 先组装返回listVieew顶部结果条数
        val sTotal = total.toString()
        // 如果大于 1w 显示1w+
        val finalTotal =
            if (total >= 1 * 10000) {
                "${sTotal}+"
            } else {
                sTotal
            }
        selectView.setRightTopText(String.format(context.resources.getString(R.string.full_site_search_result_num_str,
            finalTotal)))
        setSearchResultData(list)
        // Appends only non-null items; two pages of 20 make the next offset 40.
        resultList = resultList.orEmpty() + list.orEmpty().filterNotNull()
        // The result filter bar stays hidden for logged-out users.
        setResultFilterView(MiddlewareProxy.isLoggedIn())
    }

    override fun onDefaultSuccess(defaultKey: String, data: List<Any?>?) {
        // Hands the list to refreshData under defaultKey; getDefaultModel decides how that key is
        // rendered.
        refreshData(defaultKey, data as ArrayList<Any>)
    }

    override fun onFailed(error: String?, isShow: Boolean) {
        // A "403" error shows a non-cancelable no-permission dialog and then passes null and false
        // to requestFailed instead of the error text.
        if ("403" == error) {
            CustomDialog.Builder(context)
                .setTitleText(context.resources.getString(com.fennevex.R.string.tip_title))
                .setMessage(context.resources.getString(R.string.ifind_string_edb_no_permission))
                .setCancelable(false)
                .setOutsideCancelable(false)
                .setPositiveButton(context.resources.getString(com.fennevex.R.string.know_tip),
                    fun (di: DialogInterface?, i: Int) {
                        di?.dismiss()
                    }
                )
                .create()
                .show()
            requestFailed(null, false)
        } else {
            requestFailed(error, isShow)
        }
    }

    override fun requestMore() {
        // Next page starts at the number of items already collected.
        resultList?.let {
            val nextNum = it.size
            requestManager?.requestDataSearch(getCurrentEditString(),
                urlKey, responseModelType, currentPage, nextNum, category)
        }
    }

    override fun onSearchContentChange(searchContent: String?) {
        resetSelector(searchContent)
    }

    /**
     * @param content 搜索内容
     * @details
     * 搜索逻辑，加入个人权限
     */
    private fun searchWithPermission(content: String) {
        // 个人鉴权，加入个人权限
        MiddlewareProxy.authWithCallbacks(context,
            isCheckIFinDPermission(content),
            object : MethodCallback {
                override fun onResult(result: Any?) {
                    setResultFilterView(MiddlewareProxy.isLoggedIn())
                    // 搜索结果
                    if (resultList != null) {
                        // Runs only if permission is granted; the offset is resultList's size,
                        // which is 0 right after requestSearchContent resets it.
                        requestManager?.requestDataSearch(content,
                            urlKey,
                            responseModelType,
                            currentPage,
                            resultList!!.size,
                            category)
                    }
                }
            }, object : MethodCallback {
                // If permission is refused, the page falls back to showing hot searches.
                override fun onResult(result: Any?) {
                    // 被拒绝时加载热搜数据
                    requestHotSearchList()
                }
            }, true)
    }

    override fun selectedResultFilterKey(groupIndex: Int, filterIndex: Int) {
        // Only group 0 (data type) is handled; other indexes do nothing.
        when (groupIndex) {
            // 数据类型
            0 -> {
                // 只要结果二级筛选有操作，就搂一下第一页
                currentPage = 1
                // Any filter change drops the shown results and restarts at page 1 with an empty
                // resultList, so the offsets stay consistent.
                clearData()
                resultList = mutableListOf()
                adapter?.notifyDataSetChanged()
                requestKeyList[groupIndex] = filterIndex
                // Builds the tracking id: with category "X" chosen the id is
                // "EDB.jieguo.fenlei.X". A negative index keeps the old category and sends the
                // base id only.
                var extraType = "$type.jieguo.fenlei"
                if (0 > filterIndex) {
                } else if (filterIndex < secondaryOptions.size) {
                    category = secondaryOptions[filterIndex]
                    extraType = "${extraType}.${category}"
                }
                MiddlewareProxy.sendCbasJump(extraType, -1)

                KeyBackUtil.dispatchKeyBack()
                pullToRefreshRecyclerView?.visibility = View.VISIBLE
                // Offset 0 because the results were just cleared.
                requestManager?.requestDataSearch(
                    getCurrentEditString(),
                    urlKey,
                    responseModelType,
                    currentPage,
                    0,
                    category)
            }
            else -> {
            }
        }
    }

    /**
     * @details
     * 重置requestKeyList[groupIndex] 值，同时置category默认值
     */
    override fun resetRequestKey() {
        super.resetRequestKey()
        // Resetting filters also returns the category to the first option.
        category = secondaryOptions[0]
    }

    override fun setPullToRefreshMode(mode: PullToRefreshBase.Mode) {
        // Logged-out users get pull-to-refresh disabled whatever mode is requested.
        if (MiddlewareProxy.isLoggedIn()) {
            pullToRefreshRecyclerView?.mode = mode
        } else {
            pullToRefreshRecyclerView?.mode = PullToRefreshBase.Mode.DISABLED
        }
    }

    /**
     * @details
     * 请求热词数据
     */
    private fun requestHotSearchList() {
        // With no network, the method returns without any request or message.
        if (!MiddlewareProxy.checkNetworkAvailable(context)) {
            return
        }
        // Creates the request once; on later calls it stops any request still running so repeated
        // "change batch" taps do not overlap.
        if (hotListRequest == null) {
            // Moshi's Types builds the generic type NewBaseResponseModel<List<String>> for parsing
            // the hot-word response.
            val rType = Types.newParameterizedType(NewBaseResponseModel::class.java,
                Types.newParameterizedType(List::class.java, String::class.java))
            hotListRequest = GsonBaseRequestImp("full_search_data_hot_list", rType)
        } else {
            hotListRequest?.stopRequest()
        }

        val model = HttpRequestModel()
        model.urlStr = MiddlewareProxy.getServerUrlCompat("full_search_data_hot_list")
        model.timeout = 5000
        model.cookie = MiddlewareProxy.getLoginCookie()
        hotListRequest?.startRequest(model, object :
            BaseRequest.IOnParseFinishListener<NewBaseResponseModel<List<String>>> {
            override fun onParseFinish(data: NewBaseResponseModel<List<String>>?) {
                // Only a successful response with a non-empty list replaces the shown words.
                if (data != null && data.requestSuccess()) {
                    val list = data!!.data
                    // 重置list; 处理数据
                    if (list != null && !list.isEmpty()) {
                        hotSearchList.clear()
                        hotSearchList.addAll(list)
                        refreshData("hotSearch", hotSearchList)
                    }
                }
            }

            // Failures are ignored, so the previous hot words remain.
            override fun onFailed(isShow: Boolean) {

            }
        }, null)
    }

    override fun getDefaultModel(defaultKey: String): DefaultViewModel {
        val model = DefaultViewModel()
        if ("hotSearch" == defaultKey) {
            model.visible = true
            model.columnCount = R.drawable.ifind_drawable_change_icon
            model.enabled = true
            model.title=context.resources.getString(R.string.hot_search)
            model.viewType = R.layout.default_hot_search_item
            // Header action: logs "EDB.huanyipi" and fetches a fresh batch of hot words.
            model.clickListener = View.OnClickListener {
                    MiddlewareProxy.sendCbasJump("${type}.huanyipi", -1)
                    requestHotSearchList()
                }
            model.itemDataListener = object : DefaultViewAdapter.ItemDataListener {
                override fun onBindItem(viewHolder: DefaultViewHolder, data: Any?, position: Int) {
                    // Only String items are bound; other data leaves the holder unchanged.
                    if (data is String) {
                        viewHolder.setText2(R.id.id_hot_name, data)
                        // Builds a rounded label background from the current skin colour on every
                        // bind.
                        val background = HxDrawableUtil.newBuilder(0)
                            .solidColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_label_bg_color))
                            .cornerRadius(context.resources.getDimension(com.fennevex.R.dimen.DP_3))
                            .build()
                        viewHolder.setBackground(com.evtanix.form.R.id.item_container, background)
                        viewHolder.setOnItemClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                val pageModel = CbasJumpPageModel()
                                pageModel.setmFrameId("-1")
                                pageModel.setExtraTargid(viewHolder.getText3(R.id.id_hot_name))
                                // Logs the 1-based position, so the first word records
                                // "EDB.tuijian.1".
                                MiddlewareProxy.sendCbasModel(
                                    CbasModel(1, "${type}.tuijian.${position + 1}", pageModel, null))
                                // Posting the word as a search event is what starts a search for
                                // it.
                                FullSiteSearchManager.postSearchEvent(viewHolder.getText3(R.id.id_hot_name))
                            }
                        })
                    }
                }

            }
        }
        return model
    }

    override fun clearLoadingView() {
        hideLoadingView()
    }

    override fun itemClick(index: Int, bean: Any) {
        super.itemClick(index, bean)
    }

    companion object {
        private const val TAG = "FullSiteSearchDataPage"
        const val COMPREHENSIVE_SEARCH = "1"
        const val CORRELATION = "0"
    }
}
