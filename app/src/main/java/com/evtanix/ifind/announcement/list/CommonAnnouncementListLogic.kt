/*
 * Drives a paged announcement list in a pull-to-refresh RecyclerView and switches a CommonPage
 * between loading, empty, failed and hidden states. Every load goes through request(), which sets
 * the cookie, reuses one GsonBaseRequestImp, reads the page number back from the model's "page"
 * post param, and lets the default callback fill or extend the adapter before advancing pageIndex.
 * Pull gestures and retries only write the counter into the stored model and resend the key and
 * model kept by the last request() call, so request() must run first. An optional translate view
 * switches every row between original and Chinese titles.
 */
package com.evtanix.ifind.announcement.list

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import build.hexin.pulltorefresh.library.PullToRefreshBase
import build.hexin.pulltorefresh.library.PullToRefreshRecyclerView
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.hexinuilib.component.customview.PageReload
import com.evtanix.hexinuilib.proxy.ModuleProxy
import com.evtanix.ifind.announcement.R
import com.evtanix.ifind.announcement.model.AnnouncementListResponseModel
import com.evtanix.ifind.announcement.view.AnnouncementTranslateView
import com.evtanix.ifind.biz.common_ui.ToastUtil
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.request.BaseRequest
import com.evtanix.request.GsonBaseRequestImp
import com.evtanix.request.model.HttpRequestModel

/**
 * commonPage and view may be null; the state methods then only touch the list and its gestures.
 */
class CommonAnnouncementListLogic(
    mContext: Context?,
    pullToRefreshRecyclerView: PullToRefreshRecyclerView?,
    commonPage: CommonPage?,
    view: AnnouncementTranslateView? = null,
) {

    private var refreshView: PullToRefreshRecyclerView? = null

    private var adapter: CommonAnnouncementRecyclerViewAdapter? = null

    private var context: Context? = null

    private var commonPage: CommonPage? = null

    private var request: GsonBaseRequestImp? = null

    private var requestKey: String? = null

    private var requestModel: HttpRequestModel? = null

    /**
     * One-based number of the next page to fetch. It is advanced only after a response with code
     * 1, including an empty one, so after a failure a retry asks for the same page.
     */
    private var pageIndex = 1

    var requestCallback: IRequest? = null

    private var listItem: IListItem? = null

    /**
     * 是否需要下拉刷新
     */
    var headerPullEnabled: Boolean = false

    /**
     * 是否需要翻译
     */
    var translateEnabled: Boolean = false

    /**
     * The listener sends a CBAS event and re-renders every row, where state 1 means Chinese titles
     * are shown.
     */
    var translateView: AnnouncementTranslateView? = null
        set(value) {
            field = value
            value?.onTranslateStateChangedListener = object :
                AnnouncementTranslateView.OnTranslateStateChangedListener {
                override fun onStateChanged(state: Int) {
                    CBASUtil.sendCbas("meigu.fanyi")
                    adapter?.updateAllShowChineseTitle(state == 1)
                }
            }
        }

    /**
     * Builds a list with no common page and no translate view.
     */
    constructor(
        mContext: Context?,
        pullToRefreshRecyclerView: PullToRefreshRecyclerView?,
    ) : this(mContext, pullToRefreshRecyclerView, null)

    fun getDataList(): MutableList<AnnouncementListResponseModel.DataBean>? {
        return adapter?.dataList
    }

    /**
     * Assigning translateView here runs the setter before the adapter exists; this works because
     * the listener looks up adapter only when a state change fires.
     */
    init {
        this.context = mContext
        this.commonPage = commonPage
        this.translateView = view
        if (commonPage != null)
            commonPage.setRetryListener(CommonAnnouncementListRetryListener(this))
        setupRecyclerView(pullToRefreshRecyclerView)
    }

    private fun prepareRequest(
        requestKey: String?,
        requestModel: HttpRequestModel?,
    ) {
        // Only the first call creates the request object. A later call keeps it and stops whatever
        // it is running before the next start.
        if (request == null)
            request = GsonBaseRequestImp(
                requestKey,
                AnnouncementListResponseModel::class.java
            )
        else
            request?.stopRequest()
        this.requestKey = requestKey
        this.requestModel = requestModel
    }

    companion object {
        const val PAGE_KEY = "page"
        const val PAGE_SIZE_KEY = "pageSize"

        const val DEFAULT_PAGE_SIZE = 20

        /**
         * Called by the common page's retry button through CommonAnnouncementListRetryListener:
         * when loading failed, a tap reloads. A retry resends the current counter, which is still
         * the failed page because failures never advance it.
         */
        @JvmStatic
        fun retryLoadEntry(logic: CommonAnnouncementListLogic) {
            // 当加载失败时点击刷新时
            logic.putPageParam()
            // Same steps as showLoading, then the stored request is sent again.
            logic.commonPage?.loading()
            logic.updateViewState(true)
            logic.refreshView?.onRefreshComplete()
            logic.reloadRequest()
        }
    }

    /**
     * Does nothing when there is no model or no post params. For example, after page 1 succeeds
     * pageIndex is 2, so a pull-up sends page=2.
     */
    private fun putPageParam() {
        requestModel?.run {
            postParams?.apply {
                put(PAGE_KEY, pageIndex.toString())
            }
        }
    }

    @SuppressLint("InflateParams")
    private fun showNoMoreData() {
        // Leaving only pull-down stops further pull-up loads while the footer reports that there
        // is no more data.
        refreshView?.mode = PullToRefreshBase.Mode.PULL_FROM_START
        adapter?.setNoMoreData(true)
    }


    /**
     * show=true means the common page overlay is visible. The translate view is then hidden, and
     * it appears only over content when translateEnabled is set. The overlay allows pull-down only
     * if headerPullEnabled is set; content allows both directions.
     */
    private fun updateViewState(show: Boolean) {
        translateView?.visibility =
            if (show || !translateEnabled) View.GONE else View.VISIBLE
        commonPage?.visibility =
            if (show) View.VISIBLE else View.GONE
        refreshView?.mode = when {
            show && headerPullEnabled -> PullToRefreshBase.Mode.PULL_FROM_START
            show -> PullToRefreshBase.Mode.DISABLED
            else -> PullToRefreshBase.Mode.AUTO_BOTH
        }
    }

    private fun removeFootView() {
        adapter?.removeFootView()
    }

    private fun setupRecyclerView(pullToRefreshRecyclerView: PullToRefreshRecyclerView?) {
        refreshView = pullToRefreshRecyclerView
        adapter = CommonAnnouncementRecyclerViewAdapter(context)
        refreshView?.refreshableView?.adapter = adapter
        refreshView?.mode = PullToRefreshBase.Mode.AUTO_BOTH
        refreshView?.refreshableView?.layoutManager = LinearLayoutManager(context)
        pullToRefreshRecyclerView?.setOnRefreshListener(object :
            PullToRefreshBase.OnRefreshListener2<RecyclerView> {
            override fun onHeaderReturn() {
            }

            override fun onPulling() {
            }

            // Resets to page 1 and clears the footer; request() then reads page=1 back from the
            // params.
            override fun onPullDownToRefresh(refreshView: PullToRefreshBase<RecyclerView>?) {
                pageIndex = 1
                adapter?.removeFootView()
                putPageParam()
                reloadRequest()
            }

            // Sends the current counter, which already points at the next unread page.
            override fun onPullUpToRefresh(refreshView: PullToRefreshBase<RecyclerView>?) {
                putPageParam()
                reloadRequest()
            }
        })
        refreshView?.also {
            ModuleProxy.setupPullToRefresh(it)
        }
    }

    /**
     * 检查下当前的页码
     */
    private fun syncPageIndex(model: HttpRequestModel?) {
        // Lets a caller pick the page by putting it in the params: "3" sets pageIndex to 3, while
        // a missing, empty, "-1" or "abc" value leaves it unchanged.
        model?.apply {
            val params = postParams
            if (!params.containsKey(PAGE_KEY))
                return@apply
            val pageValue = params[PAGE_KEY]
            if (pageValue.isNullOrEmpty() || !TextUtils.isDigitsOnly(pageValue))
                return@apply
            pageIndex = pageValue.toInt()
        }
    }

    /**
     * Called before rows are set so the overlay hides and both pull directions work again.
     */
    fun showContent() {
        removeFootView()
        refreshView?.mode = PullToRefreshBase.Mode.AUTO_BOTH
        updateViewState(false)
    }

    fun showLoading() {
        commonPage?.loading()
        updateViewState(true)
        refreshView?.onRefreshComplete()
    }

    /**
     * A null listener selects the built-in callback that updates the views and the counter.
     */
    fun reloadRequest() {
        request(requestKey, requestModel, null)
    }

    fun request(
        key: String?,
        model: HttpRequestModel?,
        listener: BaseRequest.IOnParseFinishListener<AnnouncementListResponseModel>?,
    ) {
        model?.apply {
            cookie = AppProvider.instance.getCookie()
        }
        prepareRequest(key, model)
        syncPageIndex(model)
        // The page is synced before this hook runs, so a page value the hook writes into the model
        // does not change pageIndex.
        requestCallback?.beforeRequest(model)

        // With a caller's listener, none of the view updates below run and pageIndex does not
        // advance.
        listener?.apply {
            request?.startRequest(model, this, null, false)
        } ?: request?.startRequest(model, object :
            BaseRequest.IOnParseFinishWithStatusCodeListener<AnnouncementListResponseModel> {
            override fun onParseFinish(data: AnnouncementListResponseModel?) {
                commonPage?.complete()
                refreshView?.onRefreshComplete()
                // Only code 1 counts as success; any other code, or a null body, goes to showError
                // with the server message.
                if (data != null && 1 == data.code) {
                    val currentList = data.getDataList()
                    currentList?.forEach {
                        // New rows follow the toggle's current state, so appended pages match rows
                        // already shown.
                        it.showChineseTitle =
                            translateView != null && translateView!!.currentState == 1
                    }
                    if (currentList != null && currentList.isNotEmpty()) {
                        showContent()
                        // Page 1 replaces the list; any later page appends to it.
                        if (pageIndex == 1) {
                            adapter?.setLists(currentList)
                        } else {
                            adapter?.addLists(currentList)
                        }
                    } else {
                        if (pageIndex == 1) {
                            showNoData()
                        } else {
                            showNoMoreData()
                        }
                    }
                    // Runs even for an empty page. For example, an empty page 2 shows no-more-data
                    // and leaves pageIndex at 3.
                    pageIndex++
                } else {
                    showError(data?.msg)
                }
            }

            override fun onFailed(canToast: Boolean) {
                showError(null, canToast)
            }

            override fun onFailed(statusCode: Int) {
                // This status code shows the error state without a toast.
                if (statusCode == "-30001".toInt()) {
                    showError(null, false)
                } else {
                    showError(null)
                }
            }
        }, null, false)
    }

    /**
     * A failure on page 1 clears the list, disables gestures and shows the failed view with its
     * retry. A failure on a later page keeps the rows and toasts the message, or the default
     * request-error string, for 2000 ms when toast is true.
     */
    fun showError(error: String?, toast: Boolean = true) {
        refreshView?.onRefreshComplete()
        if (pageIndex == 1) {
            adapter?.clearLists()
            refreshView?.mode = PullToRefreshBase.Mode.DISABLED
            commonPage?.failed()
            (commonPage?.failedView as? PageReload)?.setTouchEventIntercept(false)
            updateViewState(true)
        } else {
            if (toast) {
                if (!error.isNullOrEmpty()) {
                    ToastUtil.showTextToastOnMain(this.context, error, 2000)
                } else {
                    ToastUtil.showTextToastOnMain(
                        this.context,
                        this.context?.resources?.getString(R.string.http_request_error),
                        2000
                    )
                }
            }
        }
    }

    /**
     * 重置到第一页
     */
    fun resetToFirstPage() {
        // Only the counter and the scroll position change. A "page" value left in the request
        // params overrides this on the next request() through syncPageIndex.
        pageIndex = 1
        refreshView?.refreshableView?.scrollToPosition(0)
    }


    /**
     * Replaces the rows directly and leaves pageIndex unchanged.
     */
    fun setData(dataList: List<AnnouncementListResponseModel.DataBean>?) {
        adapter?.setLists(dataList)
    }

    fun setItemClickListener(
        iListItem: IListItem?,
        itemClickOutSide: Boolean,
    ) {
        this.adapter?.listItem = iListItem
        this.adapter?.itemClickOutSide = itemClickOutSide
    }

    /**
     * Out-of-range positions are ignored. The row is removed from the adapter's own list, followed
     * by a full refresh.
     */
    fun removeItem(position: Int) {
        val list = getDataList()
        if (list != null && position >= 0 && position < list.size) {
            list.removeAt(position)
            this@CommonAnnouncementListLogic.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Shows the empty overlay and drops any footer and rows.
     */
    fun showNoData() {
        commonPage?.nodata()
        updateViewState(true)
        removeFootView()
        adapter?.clearLists()
    }
}
