/*
 * Drives a paged research-report list: it binds a pull-to-refresh RecyclerView to a
 * CommonReportRecyclerViewAdapter, sends a GSON request, and swaps between the list and the
 * loading, no-data or failed states of an optional CommonPage. A pull or a retry first writes
 * pageIndex into the stored requestModel's post params, then requestList replays the stored key
 * and model through loadReports. loadReports reads the page back from the params, starts the
 * request, and on success replaces the list on page 1 or appends to it, then advances pageIndex.
 * requestList and the pull handlers do nothing useful until loadReports has stored a key and model
 * once.
 */
package com.evtanix.ifind.researchreport.reportlist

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
import com.evtanix.ifind.biz.common_ui.ToastUtil
import com.evtanix.ifind.researchreport.R
import com.evtanix.ifind.researchreport.center.model.ResearchReportStyleModel
import com.evtanix.ifind.researchreport.model.SearchReportResponseModel
import com.evtanix.request.BaseRequest
import com.evtanix.request.GsonBaseRequestImp
import com.evtanix.request.model.HttpRequestModel

/**
 * 通用研报逻辑
 */
class CommonReportListLogic{

    companion object {
        const val PAGE_KEY = "page"

        /** Called by the common page's retry button through ReportListRetryListener. */
        @JvmStatic
        fun retry(logic: CommonReportListLogic) {
            // The page param is written before requesting, so a retry re-sends the current page;
            // pageIndex only grows on a successful response, so a failed page 1 is retried as page
            // 1.
            logic.putPageParam()
            logic.showLoading()
            logic.requestList()
        }
    }

    private var request: GsonBaseRequestImp? = null
    private var requestKey: String? = null
    private var requestModel: HttpRequestModel? = null
    private var refreshView: PullToRefreshRecyclerView? = null
    private var adapter: CommonReportRecyclerViewAdapter? = null
    private var commonPage: CommonPage? = null
    var refreshEnabled: Boolean = false
    private var listCallback: IReportList? = null
    /**
     * Next page to request, starting at 1; it is incremented after every response with code 1,
     * empty ones included, e.g. page 1 loaded gives 2, so a pull-up then sends page=2.
     */
    private var pageIndex = 1
    private var context: Context? = null

    constructor(mContext: Context?, pullToRefreshRecyclerView: PullToRefreshRecyclerView?, commonPage: CommonPage?) {
        this.context = mContext
        this.commonPage = commonPage
        // Only this constructor wires the retry listener; without a CommonPage, the loading,
        // no-data and failed calls are skipped through the null-safe calls.
        commonPage?.setRetryListener(ReportListRetryListener(this))
        setupRecyclerView(pullToRefreshRecyclerView)
    }

    constructor(mContext: Context?, pullToRefreshRecyclerView: PullToRefreshRecyclerView?) {
        this.context = mContext
        setupRecyclerView(pullToRefreshRecyclerView)
    }

    /**
     * The request object is built once and later calls reuse it after stopRequest, so its response
     * type stays SearchReportResponseModel.
     */
    private fun prepareRequest(requestKey: String?, requestModel: HttpRequestModel?) {
        if (request == null) {
            request = GsonBaseRequestImp(requestKey, SearchReportResponseModel::class.java)
        } else {
            request?.stopRequest()
        }
        this.requestKey = requestKey
        this.requestModel = requestModel
    }

    private fun putPageParam() {
        requestModel?.postParams?.put(PAGE_KEY, pageIndex.toString())
    }

    private fun showNoMoreData() {
        refreshView?.mode = PullToRefreshBase.Mode.PULL_FROM_START
        adapter?.setNoMoreData(true)
    }

    /**
     * True means the CommonPage overlays the list, so pull-up is turned off and pull-down is kept
     * only when refreshEnabled is set; false hides the page and allows both directions.
     */
    private fun setLoadingState(shouldLoad: Boolean) {
        commonPage?.visibility = if (shouldLoad) View.VISIBLE else View.GONE
        refreshView?.mode = when {
            shouldLoad && refreshEnabled -> PullToRefreshBase.Mode.PULL_FROM_START
            shouldLoad -> PullToRefreshBase.Mode.DISABLED
            else -> PullToRefreshBase.Mode.AUTO_BOTH
        }
    }

    private fun removeFooter() {
        adapter?.removeFootView()
    }

    private fun setupRecyclerView(pullToRefreshRecyclerView: PullToRefreshRecyclerView?) {
        refreshView = pullToRefreshRecyclerView
        adapter = CommonReportRecyclerViewAdapter(context)
        (refreshView?.refreshableView as RecyclerView?)?.adapter = adapter
        refreshView?.mode = PullToRefreshBase.Mode.AUTO_BOTH
        (refreshView?.refreshableView as RecyclerView?)?.layoutManager = LinearLayoutManager(context)
        pullToRefreshRecyclerView?.setOnRefreshListener(object : PullToRefreshBase.OnRefreshListener2<RecyclerView> {
            override fun onHeaderReturn() {}
            override fun onPulling() {}
            // Pull-down restarts at page 1, while pull-up sends the pageIndex already advanced by
            // the last success.
            override fun onPullDownToRefresh(refreshView: PullToRefreshBase<RecyclerView>?) {
                pageIndex = 1
                putPageParam()
                requestList()
            }

            override fun onPullUpToRefresh(refreshView: PullToRefreshBase<RecyclerView>?) {
                putPageParam()
                requestList()
            }
        })
        refreshView?.run { ModuleProxy.setupPullToRefresh(this) }
    }

    fun setReportStyle(model: ResearchReportStyleModel) {
        adapter?.setReportStyle(model)
    }

    /**
     * Takes pageIndex from the "page" param only when it is all digits: "3" sets 3, while "" or
     * "a" leave pageIndex unchanged. A caller's model carrying its own page therefore decides
     * which page the response is treated as.
     */
    private fun syncPageIndex(requestModel: HttpRequestModel?) {
        requestModel?.let {
            val requestParams = it.postParams
            if (requestParams.containsKey(PAGE_KEY)) {
                val indexStr = requestParams[PAGE_KEY]
                if (!TextUtils.isEmpty(indexStr) && TextUtils.isDigitsOnly(indexStr)) {
                    pageIndex = indexStr!!.toInt()
                }
            }
        }
    }

    fun finishLoading() {
        removeFooter()
        refreshView?.mode = PullToRefreshBase.Mode.AUTO_BOTH
        setLoadingState(false)
    }

    fun showLoading() {
        commonPage?.loading()
        setLoadingState(true)
        refreshView?.onRefreshComplete()
    }

    fun requestList() {
        loadReports(requestKey, requestModel, null)
    }

    /**
     * The cookie is refreshed on every call. When the caller passes its own listener, it gets the
     * parsed result alone: the adapter, the page state and pageIndex are left untouched.
     */
    fun loadReports(requestKey: String?,
                    requestModel: HttpRequestModel?,
                    mOnParseFinishListener: BaseRequest.IOnParseFinishListener<SearchReportResponseModel>?) {
        requestModel?.cookie = AppProvider.getCookie()
        prepareRequest(requestKey, requestModel)
        syncPageIndex(requestModel)
        if (mOnParseFinishListener != null) {
            request?.startRequest(requestModel, mOnParseFinishListener, null, false)
        } else {
            request?.startRequest(requestModel, object : BaseRequest.IOnParseFinishWithStatusCodeListener<SearchReportResponseModel> {
                override fun onParseFinish(data: SearchReportResponseModel?) {
                    commonPage?.complete()
                    refreshView?.onRefreshComplete()
                    // A code of 1 counts as success, and the total is reported even when this page
                    // is empty.
                    if (data != null && 1 == data.code) {
                        listCallback?.onListCount(data.data?.total?:0, false)
                        val list = data.data?.searchData
                        if (list != null && list.isNotEmpty()) {
                            finishLoading()
                            if (pageIndex == 1) {
                                adapter?.setLists(list)
                            } else {
                                adapter?.addLists(list)
                            }
                        } else if (pageIndex == 1) {
                            showNoData()
                        } else {
                            showNoMoreData()
                        }
                        pageIndex++
                    } else {
                        showError(data?.msg)
                    }
                }

                override fun onFailed(isFailedResult: Boolean) {
                    showError(null, isFailedResult)
                }

                override fun onFailed(statusCode: Int) {
                    // This status code fails without a toast, while every other code shows the
                    // default error toast.
                    if (statusCode == "-30001".toInt()) {
                        showError(null, false)
                    } else {
                        showError(null)
                    }
                }
            }, null, false)
        }
    }

    val dataList: List<SearchReportResponseModel.DataBean>?
        get() = adapter?.dataList

    /**
     * Out-of-range positions are ignored; the adapter's own list is changed in place and then the
     * whole adapter is refreshed.
     */
    fun removeItem(position: Int) {
        val dataList = adapter?.dataList
        if (dataList != null && position >= 0 && position < dataList.size) {
            dataList.removeAt(position)
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Only a failure on page 1 clears the list and shows the failed page with its touch
     * interception off. Later pages keep the loaded items, and listeners always get a count of 0
     * flagged as an error.
     */
    fun showError(errorMsg:String?, toast: Boolean = true) {
        refreshView?.onRefreshComplete()
        if (pageIndex == 1) {
            adapter?.clearLists()
            refreshView?.mode = PullToRefreshBase.Mode.DISABLED
            commonPage?.failed()
            val failedView = commonPage?.failedView
            if (failedView is PageReload) {
                failedView.setTouchEventIntercept(false)
            }
            setLoadingState(true)
        }
        listCallback?.onListCount(0, true)
        if(toast) {
            if(!errorMsg.isNullOrEmpty()){
                // The toast shows the server message when there is one and the generic
                // request-error string otherwise, with a duration of 2000.
                ToastUtil.showTextToastOnMain(context, errorMsg, 2000)
            }else{
                val errorStr = context?.resources?.getString(R.string.http_request_error)
                ToastUtil.showTextToastOnMain(context, errorStr, 2000)
            }
        }
    }

    /**
     * Only the field changes; calling requestList straight after this makes syncPageIndex restore
     * the old "page" param, so putPageParam has to run first.
     */
    fun resetPageIndex() {
        pageIndex = 1
    }

    fun showNoData() {
        commonPage?.nodata()
        setLoadingState(true)
        removeFooter()
        adapter?.clearLists()
    }

    /**
     * This sets items without touching pageIndex or the page state.
     */
    fun setDataList(dataList: List<SearchReportResponseModel.DataBean>?) {
        adapter?.setLists(dataList)
    }

    fun setCancelText(cancelText: String?) {
        adapter?.setCancelText(cancelText)
    }

    fun setSelectedItem(iReportItem: IReportItem?, itemClickOutSide: Boolean) {
        adapter?.setReportItem(iReportItem)
        adapter?.setItemClickOutside(itemClickOutSide)
    }

    fun setListCallback(listCallback: IReportList?) {
        this.listCallback = listCallback
    }

    fun setItemType(type: Int) {
        adapter?.setListItemType(type)
    }
}
