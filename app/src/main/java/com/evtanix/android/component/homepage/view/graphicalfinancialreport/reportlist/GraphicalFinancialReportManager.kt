/*
 * Drives one paged list of graphical financial reports by wiring a pull-to-refresh RecyclerView, a
 * tab strip, a sort picker and a CommonPage status view to one reusable JSON request. A tab pick
 * or a sort change resets to page 1 and calls startRequest. startRequest prepares the shared
 * request, reads the page number back from the model, and hands the parsed reply to onDataLoaded
 * or showError. pageIndex is the shared cursor: applyPageParam writes it into the current model
 * before each pull, and onDataLoaded advances it after every reply, which decides whether rows
 * replace or append. setLoadingState keeps the status page and the pull mode in step, and an
 * optional Handler loop tells the stock manager which rows are visible after a load.
 */
package com.evtanix.android.component.homepage.view.graphicalfinancialreport.reportlist

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import build.hexin.pulltorefresh.library.PullToRefreshBase
import build.hexin.pulltorefresh.library.PullToRefreshRecyclerView
import com.evtanix.android.base_common_util.ActivityUtil
import com.evtanix.android.component.homepage.model.GraphicalFinancialReportResponseModel
import com.evtanix.android.component.homepage.view.graphicalfinancialreport.HomePageGraphicalFinancialReportMorePage
import com.evtanix.android.theme.SkinManager
import com.evtanix.form.R
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.hexinuilib.component.listview.HeaderAndFooterWrapper
import com.evtanix.hexinuilib.component.picker.ExpandPopupPickerView
import com.evtanix.hexinuilib.component.scrollview.CommonStyleQMUITabSegment
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.biz.common_ui.ToastUtil
import com.evtanix.ifind.researchreport.model.SearchReportResponseModel
import com.evtanix.ifind.tool.action.EQAction
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.request.BaseRequest
import com.evtanix.request.GsonBaseRequestImp
import com.evtanix.request.model.HttpRequestModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.qmuiteam.qmui.widget.QMUITabSegment

/**
 * Each method first calls PatchProxy.proxy with its own arguments and a fixed number. When the
 * answer isSupported, the method returns at once, or returns the proxied result, and skips its own
 * body.
 */
class GraphicalFinancialReportManager() {
    companion object {
        /**
         * Handed to every PatchProxy.proxy guard in this class and in its anonymous listeners.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        const val stateNone = 0

        const val stateLoading = 1

        const val stateError = 2

        const val stateNoLogin = 3

        const val stateContent = 4

        const val tabFirst = 0

        const val typeLoadMore = 1

        /** The common page's retry (GraphicalReportRetryListener): resends the last request. */
        @JvmStatic
        fun refresh(manager: GraphicalFinancialReportManager) {
            manager.refreshData()
        }

        /**
         * The message what value for the visible-row refresh loop. sendRefreshMessage posts it,
         * and cancelPending removes queued ones by this value.
         */
        const val typeRefresh = 1

        /**
         * Post parameter that carries the 1-based page number. applyPageParam writes it and
         * syncPageFromRequest reads it back.
         */
        const val pageKey = "page"

        const val allLabel = "全部"

        const val allCode = "quanbu"

        /**
         * Values written under sortKey. onSortChanged writes sortAscCode only for the first
         * SORT_NAMES entry and sortDescCode for any other name.
         */
        const val sortAscCode = "0"

        const val sortDescCode = "1"

        const val sortKey = "sortType"

        /**
         * Prefix of the sort-change analytics event name.
         */
        const val cbasEventPrefix = "tuJieCaiBao"
    }

    private var context: Context? = null
    /**
     * Prefix of the tab-click event key, joined with a dot to the selected entry of tabNames.
     */
    var cbasPage: String? = null
    var tabName: String? = null
    /**
     * Used only to build the tab-click event key. reportTabClick sends nothing when this is null
     * or when the selection falls outside it.
     */
    var tabNames: List<String>? = null
    /**
     * Holds one request key and model per tab, in tab order. selectedIndex indexes into it, and
     * onSortChanged edits every model in it.
     */
    var paramsList: List<CommonGraphicalReportRecyclerView.RequestParamsBean>? = null
    var wrapper: HeaderAndFooterWrapper<RecyclerView.Adapter<RecyclerView.ViewHolder>>? = null
    /**
     * When true, each non-empty load posts a typeRefresh message so the stock manager re-reads the
     * visible rows.
     */
    var isAutoLoad: Boolean = false
    /**
     * Set to true when the add-stock button on the empty view is tapped.
     */
    public var isRefreshing: Boolean = false
    /**
     * Checked by interceptByLogin. When no one is logged in, the request is blocked and the
     * no-login page is shown instead.
     */
    var isLoginRequired: Boolean = false
    /**
     * Stays -1 until a tab is picked. Every use is range-checked against paramsList or tabNames.
     */
    private var selectedIndex = -1
    /**
     * The 1-based page to request next. It is reset to 1 on a tab change or pull-down and
     * overwritten from the model's page parameter in startRequest. onDataLoaded increments it
     * after every reply, e.g. from 1 to 2 once the first page arrives.
     */
    private var pageIndex = 1
    private var commonPage: CommonPage? = null
    /**
     * Created in initListView, so only managers built through a context constructor have it.
     * cancelPending and sendRefreshMessage use it directly.
     */
    private lateinit var handler: Handler
    private var refreshView: PullToRefreshRecyclerView? = null
    private var stockManager: GraphicalFinancialStockManager? = null
    private var adapter: CommonGraphicalReportRecyclerViewAdapter? = null
    /**
     * Key and model of the most recent startRequest. requestData and refreshData resend these.
     */
    private var requestKey: String? = null
    private var requestModel: HttpRequestModel? = null
    /**
     * Built once, from the first request key, and reused. Later requests call stopRequest on it
     * before it starts again.
     */
    private var baseRequest: GsonBaseRequestImp? = null
    private var tabSegment: CommonStyleQMUITabSegment? = null
    private var popupPicker: ExpandPopupPickerView? = null
    /**
     * The mode chosen through setMode. While it is null, BOTH is restored whenever the list leaves
     * a loading, error or no-login state.
     */
    private var refreshMode: PullToRefreshBase.Mode? = null
    var emptyView: View? = null


    /**
     * Full constructor: registers a retry listener on the status page before building the list.
     */
    constructor(mContext: Context?, segmentTab: CommonStyleQMUITabSegment?,
                pullToRefreshRecyclerView: PullToRefreshRecyclerView?,
                commonPage: CommonPage?, expandPopupPickerView: ExpandPopupPickerView?) : this() {
        this.context = mContext
        this.commonPage = commonPage
        this.tabSegment = segmentTab
        this.popupPicker = expandPopupPickerView
        commonPage?.setRetryListener(GraphicalReportRetryListener(this))
        initListView(pullToRefreshRecyclerView)
    }

    /**
     * Also builds the tab strip from paramsList. This runs after initListView, so the adapter and
     * the handler already exist when the tabs are set up.
     */
    constructor(mContext: Context?, segmentTab: CommonStyleQMUITabSegment?,
                pullToRefreshRecyclerView: PullToRefreshRecyclerView?,
                commonPage: CommonPage?, expandPopupPickerView: ExpandPopupPickerView?,
                currentTabIndex: Int, paramsList: List<CommonGraphicalReportRecyclerView.RequestParamsBean>?) :
            this(mContext, segmentTab, pullToRefreshRecyclerView, commonPage, expandPopupPickerView) {
        initTabs(currentTabIndex, paramsList)
    }

    /**
     * Variant without a status page or sort picker. Every commonPage and popupPicker call in the
     * class then does nothing, because of the safe calls.
     */
    constructor(mContext: Context?, segmentTab: CommonStyleQMUITabSegment?,
                pullToRefreshRecyclerView: PullToRefreshRecyclerView?) : this() {
        this.context = mContext
        this.tabSegment = segmentTab
        initListView(pullToRefreshRecyclerView)
    }

    private fun initSegmentTab(selectTabIndex: Int,
                               paramsList: List<CommonGraphicalReportRecyclerView.RequestParamsBean>,
                               tabNameList: List<String>) {
        if (PatchProxy.proxy(arrayOf<Any?>(selectTabIndex, paramsList, tabNameList), this, changeQuickRedirect, false, 25815, arrayOf(Integer.TYPE, List::class.java, List::class.java), Void.TYPE).isSupported) {
            return
        }
        // Tabs are built only when names and params are non-empty and the same size, so a tab
        // index is always a valid params index. In any other case the strip is left as it was.
        if (!tabNameList.isEmpty() && !paramsList.isEmpty() && tabNameList.size == paramsList.size) {
            this.paramsList = paramsList
            this.tabSegment?.reset()
            this.tabSegment?.initTab(tabNameList.toMutableList())
            this.tabSegment?.handleCompact = true
            this.tabSegment?.setOptimizeSelectedTabCenter(true)
            this.tabSegment?.setHasIndicator(false)
            this.tabSegment?.addOnTabSelectedListener(object : QMUITabSegment.OnTabSelectedListener {
                override fun onTabSelected(index: Int) {
                    if (PatchProxy.proxy(arrayOf<Any?>(index), this, changeQuickRedirect, false, 25849, arrayOf(Integer.TYPE), Void.TYPE).isSupported) {
                        return
                    }
                    // Rejects indices outside the params list captured by this listener.
                    if (index < 0 || index >= paramsList.size) {
                        return
                    }
                    // The order matters: the event is sent and the adapter keys are set before the
                    // new request starts.
                    selectedIndex = index
                    reportTabClick()
                    requestSelectedTab()
                }

                override fun onTabUnselected(index: Int) {
                }

                override fun onTabReselected(index: Int) {
                }

                override fun onDoubleTap(index: Int) {
                }
            })
            // An out-of-range start index falls back to the first tab, e.g. 5 with three tabs
            // selects 0.
            val defaultIndex = if (selectTabIndex >= 0 && selectTabIndex < tabNameList.size) selectTabIndex else 0
            this.tabSegment?.selectTab(defaultIndex)
            this.tabSegment?.notifyDataChanged()
        }
    }

    private fun openSelfCodeGroup(context: Context) {
        if (PatchProxy.proxy(arrayOf<Any?>(context), this, changeQuickRedirect, false, 25820, arrayOf(Context::class.java), Void.TYPE).isSupported) {
            return
        }
        // Opens another screen through the middleware. The group extras carry the same values as
        // allLabel and allCode, and the numeric arguments are passed as they stand.
        val eQAction: EQAction = EQGotoFrameAction(1, 2289, false)
        val eQParam = EQParam(190, null)
        eQParam.putExtraKeyValue("selfcode_group_name", "全部")
        eQParam.putExtraKeyValue("selfcode_group_id", "quanbu")
        eQParam.putExtraKeyValue("group_history_search_code_order", false)
        eQParam.putExtraKeyValue("selfcode_group_is_custom", false)
        eQParam.putExtraKeyValue("group_item_click_history", false)
        eQAction.setParam(eQParam)
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(context), eQAction)
    }

    private fun requestSelectedTab() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 25816, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        // Does nothing when there are no params or no valid tab is selected.
        val params = paramsList ?: return
        if (selectedIndex < 0 || selectedIndex >= params.size) {
            return
        }
        val paramBean = params[selectedIndex]
        // A tab change always restarts at page 1. applyPageParam writes that value into
        // requestModel, which at this point still holds the model of the previous request.
        pageIndex = 1
        applyPageParam()
        // Closes the sort picker before the new load starts.
        popupPicker?.retractContent()
        // When no one is logged in, the no-login page stays up, and no loading state or request
        // follows.
        if (interceptByLogin(paramBean)) {
            return
        }
        showLoading()
        // Jumps back to the top only when rows are already shown.
        scrollToPosition(0)

        startRequest(paramBean.requestKey, paramBean.requestModel, null)
    }

    /**
     * Only a first-page failure clears the rows, disables pulling and shows the failed status
     * page. A failure on a later page keeps the loaded rows and just ends the pull. The toast
     * shows the server message when there is one, else the generic request-error string, with 2000
     * as its duration. It is skipped when canToast is false.
     */
    fun showError(error: String?, canToast: Boolean = true) {
        if (PatchProxy.proxy(arrayOf<Any?>(error, canToast), this, changeQuickRedirect, false, 25837, arrayOf(String::class.java, Boolean::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        refreshView?.onRefreshComplete()
        if (pageIndex == 1) {
            adapter?.clearLists()
            refreshView?.setMode(PullToRefreshBase.Mode.DISABLED)
            commonPage?.failed()
            setLoadingState(true)
        }
        if (canToast) {
            if (error != null && error.isNotEmpty()) {
                ToastUtil.showTextToastOnMain(this.context, error, 2000)
            } else {
                ToastUtil.showTextToastOnMain(this.context, this.context?.resources?.getString(R.string.http_request_error), 2000)
            }
        }
    }

    private fun reportTabClick() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 25817, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        val names = tabNames ?: return
        if (selectedIndex < 0 || selectedIndex >= names.size) {
            return
        }
        // Example: cbasPage "A" and the selected name "B" give the key "A.B", which is also stored
        // on the adapter below.
        val eventKey = "$cbasPage" + "." + names[selectedIndex]
        CBASUtil.sendCbas(eventKey)
        NewCBASBuilder()
            .addParam("tabName", tabName)
            .addParam("itemName", paramsList?.get(selectedIndex)?.tabName)
            .send("tuJieCaiBao_secTab_tabClick")
        adapter?.tabKeyValue = eventKey
        adapter?.sortKeyValue = tabName
    }

    private fun syncPageFromRequest(requestModel: HttpRequestModel?) {
        if (PatchProxy.proxy(arrayOf<Any?>(requestModel), this, changeQuickRedirect, false, 25831, arrayOf(HttpRequestModel::class.java), Void.TYPE).isSupported) {
            return
        }
        if (requestModel != null) {
            val postParams = requestModel.getPostParams()
            // Only an all-digit page value replaces pageIndex, e.g. "3" sets it to 3. A missing,
            // empty or non-digit value leaves pageIndex unchanged.
            if (postParams.containsKey(pageKey)) {
                val pageParam = postParams[pageKey]
                if (!TextUtils.isEmpty(pageParam) && TextUtils.isDigitsOnly(pageParam)) {
                    pageIndex = Integer.parseInt(pageParam!!)
                }
            }
        }
    }

    /**
     * Handles an empty reply for the first page: shows the no-data status page, drops any footer
     * and clears the rows.
     */
    private fun showNoData() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 25835, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        commonPage?.nodata()
        setLoadingState(true)
        clearAdapterData()
        adapter?.clearLists()
    }

    private fun prepareRequest(requestKey: String?, requestModel: HttpRequestModel?) {
        if (PatchProxy.proxy(arrayOf<Any?>(requestKey, requestModel), this, changeQuickRedirect, false, 25827, arrayOf(String::class.java, HttpRequestModel::class.java), Void.TYPE).isSupported) {
            return
        }
        // The first call fixes the request's key. Every later call only stops the existing request
        // and keeps the new key in the field.
        if (baseRequest == null) {
            baseRequest = GsonBaseRequestImp(requestKey, GraphicalFinancialReportResponseModel::class.java)
        } else {
            baseRequest?.stopRequest()
        }
        // The current login cookie is set on the model before every send.
        requestModel?.setCookie(MiddlewareProxy.getLoginCookie())
        this@GraphicalFinancialReportManager.requestKey = requestKey
        this@GraphicalFinancialReportManager.requestModel = requestModel
    }

    /**
     * Retry path: rewrites the current page into the last model, shows loading and resends the
     * last key and model. pageIndex is not reset, and a failed reply never advances it, so a retry
     * repeats the page that failed.
     */
    private fun refreshData() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 25843, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        applyPageParam()
        commonPage?.loading()
        setLoadingState(true)
        refreshView?.onRefreshComplete()
        requestData()
    }

    private fun applyPageParam() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 25826, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        // Does nothing until a request model has been prepared.
        requestModel?.postParams?.put(pageKey, pageIndex.toString())
    }

    fun showContent() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 25832, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        // Removes any end-of-list footer left from a previous empty page before rows are shown
        // again.
        clearAdapterData()
        refreshView?.setMode(refreshMode ?: PullToRefreshBase.Mode.BOTH)
        setLoadingState(false)
    }

    fun showLoading() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 25839, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        // Loading keeps the status page visible and pulling disabled until a reply arrives.
        commonPage?.loading()
        setLoadingState(true)
        refreshView?.onRefreshComplete()
    }

    fun showNoLogin() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 25838, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        commonPage?.noLogin()
        setLoadingState(true)
        refreshView?.onRefreshComplete()
    }

    fun scrollToPosition(position: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(position), this, changeQuickRedirect, false, 25821, arrayOf(Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        // Scrolling is skipped while the adapter holds no reports.
        val count = adapter?.reports?.size ?: 0
        if (count > 0) {
            refreshView?.refreshableView?.smoothScrollToPosition(position)
        }
    }

    fun requestData() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 25829, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        // Resends the key and model of the last startRequest, using the default listener.
        startRequest(requestKey, requestModel, null)
    }

    /**
     * A sort choice is written into every tab's request model, so switching tabs keeps the same
     * order. The name equal to the first SORT_NAMES entry maps to "0"; any other name maps to
     * "1". A null item skips the update but still re-requests the selected tab.
     */
    fun onSortChanged(item: ExpandPopupPickerView.Item?) {
        if (PatchProxy.proxy(arrayOf<Any?>(item), this, changeQuickRedirect, false, 25828, arrayOf(ExpandPopupPickerView.Item::class.java), Void.TYPE).isSupported) {
            return
        }
        val sortName = item?.name
        if (sortName != null) {
            paramsList?.let {
                for (param in it) {
                    val model = param.requestModel ?: continue
                    val paramName = HomePageGraphicalFinancialReportMorePage.SORT_NAMES[0]
                    val sortValue = if (sortName == paramName) sortAscCode else sortDescCode
                    model.addPostParam(sortKey, sortValue)
                }
            }
            NewCBASBuilder()
                .addParam("tabName", tabName)
                .addParam("itemName", sortName)
                .send(cbasEventPrefix + "_caibaoList_shaixuan")
        }
        requestSelectedTab()
    }

    public fun startRequest(
        requestKey: String?,
        requestModel: HttpRequestModel?,
        listener: BaseRequest.IOnParseFinishListener<SearchReportResponseModel>?
    ) {
        if (PatchProxy.proxy(arrayOf<Any?>(requestKey, requestModel, listener), this, changeQuickRedirect, false, 25830, arrayOf(String::class.java, HttpRequestModel::class.java, BaseRequest.IOnParseFinishListener::class.java), Void.TYPE).isSupported) {
            return
        }
        // prepareRequest must run first, because it replaces requestModel. syncPageFromRequest
        // then reads that model's page.
        prepareRequest(requestKey, requestModel)
        syncPageFromRequest(requestModel)
        // With a caller's listener, the reply goes only to that listener. None of the status, page
        // or adapter handling below runs.
        if (listener != null) {
            baseRequest?.startRequest(requestModel, listener, null, false)
        } else {
            baseRequest?.startRequest(
                requestModel,
                object : BaseRequest.IOnParseFinishListener<GraphicalFinancialReportResponseModel> {
                    override fun onParseFinish(result: GraphicalFinancialReportResponseModel?) {
                        if (PatchProxy.proxy(arrayOf<Any?>(result), this, changeQuickRedirect, false, 25850, arrayOf(GraphicalFinancialReportResponseModel::class.java), Void.TYPE).isSupported) {
                            return
                        }
                        // The status page and the pull indicator are finished before either
                        // branch.
                        commonPage?.complete()
                        refreshView?.onRefreshComplete()
                        // Only code 1 counts as success. Any other code, or a null result, goes to
                        // showError with the server message.
                        if (result != null && result.code == 1) {
                            onDataLoaded(result.data as List<GraphicalFinancialReportResponseModel.Data>?)
                        } else {
                            showError(result?.msg)
                        }
                    }

                    override fun onFailed(canToast: Boolean) {
                        if (PatchProxy.proxy(arrayOf<Any?>(canToast), this, changeQuickRedirect, false, 25851, arrayOf(Boolean::class.javaPrimitiveType), Void.TYPE).isSupported) {
                            return
                        }
                        showError(null, canToast)
                    }
                },
                null,
                false
            )
        }
    }

    fun interceptByLogin(paramBean: CommonGraphicalReportRecyclerView.RequestParamsBean): Boolean {
        val shouldLogin = PatchProxy.proxy(arrayOf<Any?>(paramBean), this, changeQuickRedirect, false, 25822, arrayOf(CommonGraphicalReportRecyclerView.RequestParamsBean::class.java), Boolean::class.javaPrimitiveType)
        if (shouldLogin.isSupported) {
            return shouldLogin.result as Boolean
        }
        // Blocks the request only when login is required and no one is logged in. In that case it
        // returns true, so callers skip their loading and request steps.
        if (isLoginRequired && !MiddlewareProxy.isLoggedIn()) {
            // If the no-login page later reports isShow as true, this tab's request is sent
            // directly, without showLoading.
            commonPage?.setPageNoLoginListener { isShow, _ ->
                if (isShow) {
                    startRequest(paramBean.requestKey, paramBean.requestModel, null)
                }
            }
            commonPage?.setNoLoginText(this@GraphicalFinancialReportManager.context?.resources?.getString(com.evtanix.ifind.android.R.string.ifind_string_report_no_login_str))
            showNoLogin()
            return true
        }
        return false
    }

    fun cancelPending() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 25841, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        // Drops typeRefresh messages that are still queued and unsubscribes the stock manager.
        handler.removeMessages(typeRefresh)
        stockManager?.unsubscribe()
    }

    public fun getDataList(): List<GraphicalFinancialReportResponseModel.Data>? {
        val lookupData = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 25825, arrayOf(), List::class.java)
        if (lookupData.isSupported) {
            return lookupData.result as List<GraphicalFinancialReportResponseModel.Data>?
        }
        // The rows the adapter currently holds, or null before the list is built.
        return adapter?.reports
    }

    private fun clearAdapterData() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 25833, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        // Removes only footers and leaves the rows. Callers that need the rows gone also call
        // clearLists.
        wrapper?.clearFooterViews()
        wrapper?.notifyDataSetChanged()
    }

    private fun initHandler() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 25824, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        // Handler() without a Looper argument binds to the looper of the thread that builds the
        // manager.
        handler = object : Handler() {
            override fun handleMessage(message: Message) {
                if (PatchProxy.proxy(arrayOf<Any?>(message), this, changeQuickRedirect, false, 25846, arrayOf(Message::class.java), Void.TYPE).isSupported) {
                    return
                }
                if (message.what == typeRefresh) {
                    val visibleFirst = stockManager?.getFirstVisiblePosition()
                    val visibleLast = stockManager?.getLastVisiblePosition()
                    val listAdapter = adapter
                    // The list has items but no visible range yet, so try again on the next message
                    if (visibleFirst == -1 && visibleLast == -1 && listAdapter != null) {
                        if (listAdapter.getItemCount() > 0) {
                            handler.sendEmptyMessage(typeRefresh)
                            return
                        }
                    }
                    // Passes the wrapper's header count as the offset before asking for a
                    // visibility update.
                    stockManager?.setOffset(wrapper?.getHeaderViewsCount() ?: 0)
                    stockManager?.updateVisibleState()
                }
            }
        }
    }

    /**
     * true shows the status page and disables pulling. false hides it and restores refreshMode, or
     * BOTH when no mode was set.
     */
    private fun setLoadingState(visible: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>(visible), this, changeQuickRedirect, false, 25840, arrayOf(Boolean::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        commonPage?.visibility = if (visible) View.VISIBLE else View.GONE
        refreshView?.setMode(if (visible) PullToRefreshBase.Mode.DISABLED else (refreshMode ?: PullToRefreshBase.Mode.BOTH))
    }

    private fun initListView(pullToRefreshRecyclerView: PullToRefreshRecyclerView?) {
        if (PatchProxy.proxy(arrayOf<Any?>(pullToRefreshRecyclerView), this, changeQuickRedirect, false, 25823, arrayOf(PullToRefreshRecyclerView::class.java), Void.TYPE).isSupported) {
            return
        }
        // The handler is created first, so any later code can post to it.
        initHandler()
        refreshView = pullToRefreshRecyclerView
        adapter = CommonGraphicalReportRecyclerViewAdapter(context)
        // Rows are shown through the wrapper, so footers can be added and removed without touching
        // the report adapter.
        wrapper = HeaderAndFooterWrapper(adapter!!)
        refreshView?.refreshableView?.setAdapter(wrapper)
        refreshView?.setMode(PullToRefreshBase.Mode.BOTH)
        refreshView?.refreshableView?.setLayoutManager(LinearLayoutManager(context))
        stockManager = GraphicalFinancialStockManager()
        // The stock manager watches this RecyclerView and adapter. The handler loop queries its
        // visible range.
        stockManager?.bind(refreshView?.refreshableView, adapter)
        pullToRefreshRecyclerView?.setOnRefreshListener(object : PullToRefreshBase.OnRefreshListener2<RecyclerView> {
            override fun onPullDownToRefresh(refreshView: PullToRefreshBase<RecyclerView>?) {
                if (PatchProxy.proxy(arrayOf<Any?>(refreshView), this, changeQuickRedirect, false, 25847, arrayOf(PullToRefreshBase::class.java), Void.TYPE).isSupported) {
                    return
                }
                // Pull-down restarts at page 1, so the reply replaces the rows.
                pageIndex = 1
                applyPageParam()
                requestData()
            }

            override fun onPullUpToRefresh(refreshView: PullToRefreshBase<RecyclerView>?) {
                if (PatchProxy.proxy(arrayOf<Any?>(refreshView), this, changeQuickRedirect, false, 25848, arrayOf(PullToRefreshBase::class.java), Void.TYPE).isSupported) {
                    return
                }
                // Pull-up sends the current pageIndex, which the last reply already advanced, so
                // the reply is appended. For example, after page 2 loads, a pull-up requests page
                // 3.
                applyPageParam()
                requestData()
            }

            override fun onPulling() {
            }

            override fun onHeaderReturn() {
            }
        })
        if (refreshView != null) {
            // Handed to the middleware for its pull-to-refresh setup.
            MiddlewareProxy.initPullToRefresh(refreshView!!)
        }
    }

    fun showNoDateView(mContext: Context?, commonPage: CommonPage?) {
        if (PatchProxy.proxy(arrayOf<Any?>(mContext, commonPage), this, changeQuickRedirect, false, 25819, arrayOf(Context::class.java, CommonPage::class.java), Void.TYPE).isSupported) {
            return
        }
        // Uses the no-data tip text with the same cached view as the no-login case.
        val tipText = mContext?.resources?.getString(com.evtanix.ifind.android.R.string.ifind_string_report_no_date_str)
        showNoLoginView(mContext, commonPage, tipText)
    }

    fun showNoLoginView(mContext: Context?, commonPage: CommonPage?, tipText: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(mContext, commonPage, tipText), this, changeQuickRedirect, false, 25818, arrayOf(Context::class.java, CommonPage::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
        // The empty view is inflated and styled once, then cached. Later calls reuse it, so the
        // tip text and button set here come from the first call.
        if (emptyView == null) {
            val inflater = LayoutInflater.from(mContext)
            emptyView = inflater.inflate(R.layout.layout_not_login_tips, null)
            val imgView = emptyView?.findViewById<ImageView>(R.id.iv_no_data)
            val textView = emptyView?.findViewById<TextView>(R.id.tv_tips)
            val btnView = emptyView?.findViewById<Button>(R.id.btn_next)
            imgView?.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.icon_common_hasnot_attention))
            val activity = mContext as Activity?
            SkinManager.getInstance().registerSkinAttribute(activity, imgView, "src", R.drawable.icon_common_hasnot_attention)
            activity?.resources?.getDimension(com.fennevex.R.dimen.DP_13)?.let { textView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
            textView?.text = tipText
            val layoutParams = btnView?.layoutParams
            // Button height and width are set in pixels from dimension resources.
            layoutParams?.height = mContext?.resources!!.getDimensionPixelSize(com.fennevex.R.dimen.DP_32)
            layoutParams?.width = mContext?.resources!!.getDimensionPixelSize(com.fennevex.R.dimen.DP_74)
            btnView?.layoutParams = layoutParams
            btnView?.text = activity?.resources?.getString(com.evtanix.ifind.android.R.string.ifind_string_report_add_stock)
            activity?.resources?.getDimension(com.fennevex.R.dimen.DP_13)?.let { btnView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
            // A tap sets isRefreshing and opens the group screen from the button's own context.
            btnView?.setOnClickListener { view ->
                isRefreshing = true
                openSelfCodeGroup(view.context)
            }
        }
        // Android allows one parent per view, so the cached view is detached before it is added to
        // this commonPage.
        if (emptyView?.parent != null) {
            (emptyView?.parent as ViewGroup).removeView(emptyView)
        }
        // The view is added hidden and registered as commonPage's empty view. The skin background
        // colour is applied again on every call.
        emptyView?.visibility = View.GONE
        if (commonPage != null) {
            commonPage.emptyView = emptyView
        }
        emptyView?.let {
            it.setBackgroundColor(SkinManager.getInstance().getColor(R.color.color_B1_fg))
            commonPage?.addView(it)
        }
    }

    /**
     * Stores the mode so the restores in setLoadingState and showContent use it instead of BOTH.
     */
    public fun setMode(mode: PullToRefreshBase.Mode) {
        if (PatchProxy.proxy(arrayOf<Any?>(mode), this, changeQuickRedirect, false, 25814, arrayOf(PullToRefreshBase.Mode::class.java), Void.TYPE).isSupported) {
            return
        }
        refreshMode = mode
        refreshView?.setMode(mode)
    }

    public fun initTabs(currentTabIndex: Int, paramsList: List<CommonGraphicalReportRecyclerView.RequestParamsBean>?) {
        // A null or empty list leaves the tabs unchanged.
        if (PatchProxy.proxy(arrayOf<Any?>(currentTabIndex, paramsList), this, changeQuickRedirect, false, 25813, arrayOf(Integer.TYPE, List::class.java), Void.TYPE).isSupported || paramsList == null || paramsList.isEmpty()) {
            return
        }
        val tabNameList = ArrayList<String>()
        // Names follow the order of the params, so tab i always sends params[i].
        for (param in paramsList) {
            tabNameList.add(param.tabName)
        }
        initSegmentTab(currentTabIndex, paramsList, tabNameList)
    }

    private fun showEmptyView() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 25834, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        // A later page came back empty. Only pull-down stays enabled, and one no-data footer marks
        // the end of the list.
        refreshView?.setMode(PullToRefreshBase.Mode.PULL_FROM_START)
        val footerView = LayoutInflater.from(this@GraphicalFinancialReportManager.context).inflate(R.layout.layout_common_list_no_data, null)
        footerView.setBackgroundColor(Color.TRANSPARENT)
        // Footers are cleared first, so repeated empty pages never stack footers.
        wrapper?.clearFooterViews()
        wrapper?.addFooterView(footerView)
        wrapper?.notifyDataSetChanged()
    }

    /**
     * A non-empty reply shows content, then replaces the rows on page 1 and appends them on any
     * later page. An empty reply shows the no-data page on page 1 and the end-of-list footer on
     * later pages.
     */
    public fun onDataLoaded(dataList: List<GraphicalFinancialReportResponseModel.Data>?) {
        if (PatchProxy.proxy(arrayOf<Any?>(dataList), this, changeQuickRedirect, false, 25836, arrayOf(List::class.java), Void.TYPE).isSupported) {
            return
        }
        if (dataList != null && !dataList.isEmpty()) {
            showContent()
            if (pageIndex == 1) {
                adapter?.setLists(dataList)
                scrollToPosition(0)
            } else {
                adapter?.addLists(dataList)
            }
            if (isAutoLoad) {
                sendRefreshMessage()
            }
        } else if (pageIndex == 1) {
            showNoData()
        } else {
            showEmptyView()
        }
        // Incremented after every reply, empty or not. For example, an empty page 3 still moves
        // pageIndex to 4.
        pageIndex++
    }

    fun sendRefreshMessage() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 25842, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        // Needs the handler from initListView, so this must not be called on a manager built
        // without it.
        handler.sendEmptyMessage(typeRefresh)
    }
}
