/*
 * Drives a paged, pull-to-refresh list of law and regulation items. It wires a
 * PullToRefreshRecyclerView to a LawRegRecyclerViewAdapter, sends page requests through one reused
 * GsonBaseRequestImp, and switches an optional CommonPage between loading, empty, failed and
 * hidden. The caller first passes a key and an HttpRequestModel to startRequest; refresh,
 * load-more and retry then resend that stored model through requestData, after updatePageParam
 * writes pageIndex into its "page" post parameter. handleResponse replaces the rows on page 1,
 * appends them on later pages, then advances pageIndex, so after a success it names the next page
 * to fetch. Errors and empty results on page 1 take over the screen, while on later pages they
 * only toast or mark the end of the list.
 */
package com.evtanix.android.component.lawsregulations.list

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import build.hexin.pulltorefresh.library.PullToRefreshBase
import build.hexin.pulltorefresh.library.PullToRefreshRecyclerView
import com.evtanix.android.component.lawsregulations.model.LawRegListResponseModel
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.form.R
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener
import com.evtanix.hexinuilib.component.customview.PageReload
import com.evtanix.hexinuilib.proxy.ModuleProxy
import com.evtanix.ifind.biz.common_ui.ToastUtil
import com.evtanix.request.BaseRequest
import com.evtanix.request.GsonBaseRequestImp
import com.evtanix.request.model.HttpRequestModel

/**
 * 法规列表页逻辑封装类，包含分页、刷新功能
 */
class LawRegListLogic constructor(context: Context?, pullToRefreshRecyclerView: PullToRefreshRecyclerView?,
                    commonPage: CommonPage? = null) {
    private var commonPage: CommonPage?
    private var context: Context?
    private var pullToRefreshView: PullToRefreshRecyclerView? = null
    private var adapter: LawRegRecyclerViewAdapter? = null
    private var pullFromStartEnabled = false
    private var requestModel: HttpRequestModel? = null
    private var request: GsonBaseRequestImp? = null
    /**
     * Key and model from the latest startRequest call, kept so that requestData can resend them
     * with only the page number changed.
     */
    private var lastRequestKey: String? = null
    /**
     * Page number of the next request. A value of 1 means results replace the rows rather than
     * append, and errors fill the whole page.
     */
    private var pageIndex = 1;

    companion object {
        /**
         * Post-parameter name for pageIndex, written by updatePageParam and read back in
         * startRequest.
         */
        const val pageKey = "page"

        /**
         * What LawRegListRetryListener's retry does: re-sends the last key and model with the
         * current page number, showing the loading page meanwhile.
         */
        @JvmStatic
        fun refresh(logic: LawRegListLogic) {
            logic.showLoading()
            logic.updatePageParam()
            logic.requestData()
        }
    }

    /**
     * true shows the CommonPage overlay and limits pulling to pull-down refresh, or to none when
     * pullFromStartEnabled is false; false hides the overlay and allows both directions.
     */
    private fun setLoadingState(isShowing: Boolean) {
        if (commonPage != null) {
            commonPage!!.visibility = if (isShowing) View.VISIBLE else View.GONE
        }
        if (pullToRefreshView != null) {
            pullToRefreshView!!.mode =
                    if (isShowing) {
                        if (pullFromStartEnabled) PullToRefreshBase.Mode.PULL_FROM_START // 只刷新
                        else PullToRefreshBase.Mode.DISABLED // 不可刷新
                    } else {
                        PullToRefreshBase.Mode.AUTO_BOTH // 上下刷新
                    }
        }
    }

    /**
     * 处理请求成功响应
     */
    private fun handleResponse(model: LawRegListResponseModel?) {
        // Both indicators are finished before the checks below, so they stop spinning on success
        // and on every error path.
        if (commonPage != null) {
            commonPage!!.complete()
        }
        if (pullToRefreshView != null) {
            pullToRefreshView!!.onRefreshComplete()
        }
        // A null model or any code other than 1 counts as failure. Returning before pageIndex++
        // keeps the same page number for the next retry or load-more.
        if (model == null || model.code != 1) {
            showError(
                model?.msg
            ) // 显示服务器返回的错误信息
            return
        }

        // 正确访问数据
        val dataList = model.getDataList()
        if (dataList == null || dataList.isEmpty()) {
            // An empty result on page 1 means there is no data at all; on a later page it only
            // marks the end. For example, a pull-up for page 3 that returns nothing keeps pages 1
            // and 2 shown.
            if (pageIndex == 1) {
                showEmpty()
            } else {
                showNoMoreData()
            }
        } else {
            showContent()
            // Page 1 replaces the adapter's rows so a pull-down refresh drops the old ones; later
            // pages append.
            if (pageIndex == 1) {
                adapter!!.setLists(dataList)
            } else adapter!!.addLists(dataList)
        }
        // Runs for both empty and non-empty data, so after page 1 succeeds the next pull-up asks
        // for page 2.
        pageIndex++
    }

    /**
     * 移除底部加载更多
     */
    private fun removeFootView() {
        if (adapter != null) {
            adapter!!.removeFootView()
        }
    }

    /**
     * 内部构造函数
     */
    init {
        this.context = context
        this.commonPage = commonPage
        if (commonPage != null) {
            // Same steps as the companion refresh: show loading, write the current page into the
            // model, resend.
            commonPage.setRetryListener(object : ICommonPageRetryListener {
                override fun retry() {
                    showLoading()
                    updatePageParam()
                    requestData()
                }
            })
        }
        setupRecyclerView(pullToRefreshRecyclerView)
    }

    /**
     * 初始化RecyclerView
     */
    private fun setupRecyclerView(pullToRefreshRecyclerView: PullToRefreshRecyclerView?) {
        this.pullToRefreshView = pullToRefreshRecyclerView
        adapter = LawRegRecyclerViewAdapter(context)
        (pullToRefreshView?.refreshableView as RecyclerView?)?.setAdapter(adapter)
        // Both directions stay on until setLoadingState, showContent or showNoMoreData narrows
        // them.
        pullToRefreshView?.mode = PullToRefreshBase.Mode.AUTO_BOTH
        (pullToRefreshView?.refreshableView as RecyclerView?)?.layoutManager =
            LinearLayoutManager(context)
        pullToRefreshRecyclerView?.setOnRefreshListener(object :
            PullToRefreshBase.OnRefreshListener2<RecyclerView?> {
            override fun onPullDownToRefresh(refreshView: PullToRefreshBase<RecyclerView?>?) {
                // The page is reset to 1 before it is written into the model, so handleResponse
                // replaces the rows instead of appending.
                pageIndex = 1
                adapter!!.removeFootView()
                updatePageParam()
                requestData()
            }

            // Uses the pageIndex left by the last successful response, e.g. 3 after pages 1 and 2
            // loaded.
            override fun onPullUpToRefresh(refreshView: PullToRefreshBase<RecyclerView?>?) {
                updatePageParam()
                requestData()
            }

            override fun onHeaderReturn() {}
            override fun onPulling() {}
        })
        if (pullToRefreshView != null) {
            ModuleProxy.setupPullToRefresh(pullToRefreshView)
        }
    }

    fun getPullFromStartEnabled(): Boolean {
        return pullFromStartEnabled
    }

    fun setPullFromStartEnabled(flag: Boolean) {
        pullFromStartEnabled = flag
    }

    fun showEmpty() {
        if (commonPage != null) {
            commonPage!!.nodata()
        }
        setLoadingState(true)
        removeFootView()
        adapter!!.clearLists()
    }

    @SuppressLint("InflateParams")
    private fun showNoMoreData() {
        // Only pull-down stays allowed, so no further page is requested until a refresh resets the
        // page to 1.
        pullToRefreshView?.mode = PullToRefreshBase.Mode.PULL_FROM_START
        adapter!!.setNoMoreData(true)
    }

    fun showError(errorMsg: String?, needToastHint: Boolean = true) {
        if (pullToRefreshView != null) {
            pullToRefreshView!!.onRefreshComplete()
        }
        // On page 1 the list is emptied and the CommonPage failure view is shown. The following
        // setLoadingState(true) sets the mode again from pullFromStartEnabled, replacing DISABLED
        // when that flag is true. On later pages the loaded rows stay and at most a toast appears.
        if (pageIndex == 1) {
            adapter!!.clearLists()
            pullToRefreshView?.mode = PullToRefreshBase.Mode.DISABLED
            commonPage?.failed()
            if (commonPage?.failedView is PageReload) {
                val pageReload: PageReload = commonPage!!.failedView as PageReload
                pageReload.setTouchEventIntercept(false)
            }
            setLoadingState(true)
        } else if (needToastHint) {
            val showMessage: String?
            showMessage = if (!errorMsg.isNullOrEmpty()) {
                errorMsg
            } else if (context != null && context!!.resources != null) context!!.resources.getString(
                R.string.http_request_error
            ) else null
            ToastUtil.showTextToastOnMain(
                context, showMessage, 2000
            )
        }
    }

    fun showContent() {
        removeFootView()
        pullToRefreshView?.mode = PullToRefreshBase.Mode.AUTO_BOTH
        setLoadingState(false)
    }


    fun showLoading() {
        if (commonPage != null) {
            commonPage!!.loading()
        }
        setLoadingState(true)
        if (pullToRefreshView != null) {
            pullToRefreshView!!.onRefreshComplete()
        }
    }

    fun requestData() {
        startRequest(lastRequestKey, requestModel, null)
    }

    fun startRequest(
        requestKey: String?, requestModel: HttpRequestModel?,
        listener: BaseRequest.IOnParseFinishListener<LawRegListResponseModel?>?
    ) {
        // The AppProvider cookie is set on every call, including resends from requestData.
        if (requestModel != null) {
            requestModel.setCookie(AppProvider.getCookie())
        }

        // 初始化请求
        if (request == null) {
            request = GsonBaseRequestImp(requestKey, LawRegListResponseModel::class.java)
        } else {
            request!!.stopRequest()
        }
        lastRequestKey = requestKey
        this.requestModel = requestModel

        // 同步页码（若请求参数中已携带页码，则优先使用）
        if (requestModel != null && requestModel.getPostParams().containsKey(pageKey)) {
            val pageStr = requestModel.getPostParams()[pageKey]
            if (!pageStr.isNullOrEmpty() && TextUtils.isDigitsOnly(pageStr)) pageIndex = pageStr.toInt()
        }
        // With a caller-supplied listener, handleResponse is skipped, so this request changes
        // neither the rows nor pageIndex.
        if (listener != null) {
            request!!.startRequest(requestModel, listener, null, false)
        } else {
            request!!.startRequest(requestModel, object : BaseRequest.IOnParseFinishWithStatusCodeListener<LawRegListResponseModel?> {
                override fun onParseFinish(model: LawRegListResponseModel?) {
                    handleResponse(model)
                }

                override fun onFailed(situationCode: Int) {
                    // Situation code -30001 shows the error state without a toast; any other code
                    // keeps the default toast on later pages.
                    if (situationCode == -30001) {
                        showError(null, false)
                    } else {
                        showError(null)
                    }
                }

                override fun onFailed(canToast: Boolean) {
                    showError(null, canToast)
                }
            }, null, false)
        }
    }

    /**
     * Does nothing until startRequest has stored a model.
     */
    private fun updatePageParam() {
        if (requestModel != null && requestModel?.getPostParams() != null) {
            requestModel?.getPostParams()?.put(pageKey, pageIndex.toString())
        }
    }

    fun setListItem(listItem: IListItem?) {
        if (adapter != null) {
            adapter!!.setListItem(listItem)
        }
    }

    /**
     * Only resets the counter; the adapter keeps its rows until the next page-1 response replaces
     * them.
     */
    fun resetPageIndex() {
        pageIndex = 1
    }
}
