/*
 * Builds a pull-to-refresh news page from four sources: important news, paged focus news, a
 * morning financial breakfast entry and a 7x24 live news flipper. requestData starts one async job
 * per source; each request method wraps a callback request in suspendCoroutine and resumes with a
 * model, null, or a Boolean or Int marker. On the Main dispatcher all four results are awaited and
 * passed through the deal methods, which update shared fields such as lists, importantNewsBean,
 * cjzcNewsBean, newsLivingBean, offset and currentPage. notifyRefreshList then reads those fields
 * to assemble the adapter list, so it must run last. onRemove cancels both coroutine scopes and
 * stops the requests, and onFlipperLast refreshes only the live news.
 */
package com.evtanix.android.component.newfirstpage.view

import android.content.Context
import android.content.res.Configuration
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import build.hexin.pulltorefresh.library.PullToRefreshBase
import build.hexin.pulltorefresh.library.extras.RefreshLoadingLayoutUtil
import com.evtanix.android.activity.ThemeManager
import com.evtanix.android.component.newfirstpage.adapter.FocusNewsAdapter
import com.evtanix.android.component.newfirstpage.adapter.RefreshAdapter
import com.evtanix.android.component.newfirstpage.item.FirstPageTodayFocusNewsViewItem
import com.evtanix.android.component.newfirstpage.model.AllDayNewsListResponseModel
import com.evtanix.android.component.newfirstpage.model.FocusNewsImportantModel
import com.evtanix.android.component.newfirstpage.model.FocusNewsNormalModel
import com.evtanix.android.component.newfirstpage.model.NewFirstPageFocusNewsModel
import com.evtanix.android.component.zixun.breakfast.model.FinancialBreakfastContentModel
import com.evtanix.android.component.zixun.breakfast.request.FinancialBreakfastListRequestImpl
import com.evtanix.common.component.web.core.HXWebViewProxy
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.biz.common_ui.ToastUtil
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.tool.date.ServerTimeProvider
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.request.BaseRequest
import com.evtanix.request.GsonBaseRequestImp
import com.evtanix.request.ctrl.RequestConfig
import com.evtanix.request.model.HttpRequestModel
import com.zenvivo.event_capture_api.event.Action
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Acts as the FocusNewsAdapter listener so the adapter can call back, for example onFlipperLast,
 * and as a theme listener that rebinds items on theme change.
 */
class FocusNewsListPage : FirstpageListBasePage, FocusNewsAdapter.OnAdapterListener, OnThemeChangeListener {

    /**
     * Created lazily on the first important-news request and then reused; each later request stops
     * the running one before starting again.
     */
    var importRequestImp: GsonBaseRequestImp? = null
    /**
     * Created lazily for the breakfast list request, reused across refreshes, and stopped in
     * onRemove.
     */
    var listRequestImp: BaseRequest<List<FinancialBreakfastContentModel?>?>? = null
    /**
     * Holds only the latest page of focus news set by dealNewsData; notifyRefreshList inserts the
     * header items in front of it before passing it to the adapter.
     */
    var lists: MutableList<Any> = mutableListOf()
        set(value) {
            field = value
        }
    /**
     * Becomes true once page 1 has returned results; after that an empty page 1 no longer shows
     * the no-data view, and notifyRefreshList leaves the adapter content as it is.
     */
    var hasDataWhenLastRequest = false
    /**
     * Replaced only when a non-empty important-news list arrives, so an empty or failed response
     * keeps the previous items on screen.
     */
    var importantNewsBean: MutableList<FocusNewsImportantModel.ResultBean> = mutableListOf()
        set(value) {
            field = value
        }
    var adapter: FocusNewsAdapter? = null

    //财经早餐
    val dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
    /**
     * yyyy-MM-dd date of the cached breakfast entry, compared with today's date to decide whether
     * the cached entry is still valid.
     */
    var cjzcNewsBeanDateStr: String? = null
    /**
     * Breakfast entry kept across refreshes and inserted by notifyRefreshList when
     * needAppendCjzcToNewsList is true.
     */
    var cjzcNewsBean: FocusNewsNormalModel.ResultBean? = null
    /**
     * Set once the focus news result has been handled by dealNewsData.
     */
    var requestFocusFinish = false
    /**
     * Set once the breakfast step finishes on any path: skipped, cached, handled or failed.
     */
    var requestCjzcFinish = false
    /**
     * Reset to true at the start of each breakfast request and set to false when the noon check
     * says no breakfast is needed, which hides even a cached entry.
     */
    var needAppendCjzcToNewsList = false

    // 7*24 直播
    var newsLivingBean: FocusNewsNormalModel.ResultBean? = null
    /**
     * Live news request, reused and stopped before each new start, and stopped in onRemove.
     */
    var newsLivingRequest: GsonBaseRequestImp? = null

    /**
     * Scope with its own Job and no dispatcher, so launched work runs on Dispatchers.Default until
     * withContext(Main); onRemove cancels its children.
     */
    private val scope = CoroutineScope(Job())

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    )

    /**
     * Creates the adapter, sets this page as its listener and attaches it to the RecyclerView
     * inside refreshView; the theme listener registered here is removed in onRemove.
     */
    override fun initView() {
        behaviorPrefix = "yw"
        adapter = FocusNewsAdapter(context)
        adapter?.setOnAdapterListener(this)
        (refreshView?.refreshableView as RecyclerView?)?.adapter = adapter
        ThemeManager.addThemeChangeListener(this)
    }

    /**
     * Returns null because this page sets its FocusNewsAdapter on the RecyclerView directly in
     * initView.
     */
    override val refreshAdapter: RefreshAdapter?
        get() = null

    /**
     * Suspends until the listener resumes with a FocusNewsImportantModel, with null, or with true
     * as a failure marker; the request reads from the public cache.
     */
    internal suspend fun requestImportantNewsData() = suspendCoroutine<Any?> { continuation ->
        //显示重要消息模块
        if (importRequestImp == null) {
            importRequestImp = GsonBaseRequestImp(
                "focus_important_news_url",
                FocusNewsImportantModel::class.java
            )
        } else {
            importRequestImp?.stopRequest()
        }
        val requestModel = HttpRequestModel().also {
            it.urlStr = MiddlewareProxy.resolveServerUrl("focus_important_news_url")
            it.cookie = MiddlewareProxy.getLoginCookie()
            // Timeout is 8000 ms, the same value the other three requests use.
            it.timeout = 8000
        }
        val middleware = RequestConfig().also { it.cacheMode = RequestConfig.CacheMode.PUBLIC_CACHE }
        var data: Any? = null
        importRequestImp?.startRequest(
            requestModel,
            object : AbsRequestListener<FocusNewsImportantModel?>() {
                override fun async(result: FocusNewsImportantModel?, fetchBy: Int) {
                    // 异步返回被保存的数据
                    if (data == null) {
                        continuation.resume(result)
                    }
                }

                override fun success(
                    data: FocusNewsImportantModel?,
                    fetchBy: Int,
                    immediate: Boolean
                ) {
                    // A null result from the cache resumes with true, so dealImporttantNewsData
                    // skips it and keeps the old items; a null network result resumes with null
                    // only when immediate.
                    if (data == null) {
                        when (fetchBy) {
                            AbsRequestListener.FETCH_BY_PUBLIC_CACHE -> {
                                continuation.resume(true)
                            }
                            AbsRequestListener.FETCH_BY_NETWORKING -> {
                                if (immediate) {
                                    continuation.resume(data)
                                }
                            }
                        }
                        return
                    }
                    if (data === data) {
                        continuation.resume(data)
                    }
                }

                // Errors resume with true; every deal method treats a Boolean as "no usable data".
                override fun onError(error: Exception?, fetchBy: Int, msg: String?) {
                    continuation.resume(true)
                }

                override fun interceptData(data: FocusNewsImportantModel?): Boolean {
                    return false
                }

            },
            middleware,
            false
        )
    }

    /**
     * Fetches one page of focus news; isCache chooses PUBLIC_CACHE or NONE_CACHE, and the result
     * is a FocusNewsNormalModel, null, or true on error.
     */
    internal suspend fun requestNewsData(isCache: Boolean) = suspendCoroutine<Any?> { continuation ->
        if (baseRequestImp == null) {
            baseRequestImp = GsonBaseRequestImp(
                "focus_news_url",
                FocusNewsNormalModel::class.java
            )
        } else {
            baseRequestImp?.stopRequest()
        }
        val model = HttpRequestModel().also {
            // Sends page, pageSize (PAGE_SIZE, 20) and, when non-empty, offset, which is the
            // sortScore of the last item of the previous page as set in dealNewsData.
            it.addPostParam(PAGE, "$currentPage")
            it.addPostParam(PAGE_SIZE_STR, "$PAGE_SIZE")
            if (!TextUtils.isEmpty(offset)) {
                it.addPostParam(OFFSET_STR, offset)
            }
            // The resolved URL is used as a format template with currentPage; a null URL becomes
            // an empty string.
            it.urlStr =
                String.format(MiddlewareProxy.resolveServerUrl("focus_news_url") ?: "", currentPage)
            it.cookie = MiddlewareProxy.getLoginCookie()
            it.timeout = 8000
        }
        val middleware = RequestConfig().also {
            it.cacheMode = if (isCache) {
                RequestConfig.CacheMode.PUBLIC_CACHE
            } else {
                RequestConfig.CacheMode.NONE_CACHE
            }
        }
        var data: Any? = null
        baseRequestImp?.startRequest(
            model,
            object : AbsRequestListener<FocusNewsNormalModel?>() {
                // 异步返回被保存的数据
                override fun async(result: FocusNewsNormalModel?, fetchBy: Int) {
                    if (data == null) {
                        continuation.resume(result)
                    }
                }

                override fun success(
                    data: FocusNewsNormalModel?,
                    fetchBy: Int,
                    immediate: Boolean
                ) {
                    // An immediate result from the cache or the network resumes at once and
                    // returns, so the later resume is not reached for that call.
                    if (fetchBy == FETCH_BY_PUBLIC_CACHE || fetchBy == FETCH_BY_NETWORKING) {
                        if (immediate) {
                            //立即执行，如果是不需要刷新UI的数据可不立即执行。
                            continuation.resume(data)
                            return
                        }
                    }
                    if (data === data) {
                        continuation.resume(data)
                    }
                }

                override fun onError(error: Exception?, fetchBy: Int, msg: String?) {
                    continuation.resume(true)
                }

                override fun interceptData(data: FocusNewsNormalModel?): Boolean {
                    return false
                }

            }, middleware, false
        )
    }

    /**
     * Only null or a FocusNewsImportantModel reaches the handler; Boolean failure markers fall
     * through, leaving importantNewsBean unchanged.
     */
    private fun dealImporttantNewsData(importantNewsObject: Any?) {
        if (importantNewsObject == null || importantNewsObject is FocusNewsImportantModel) {
            handleImporttantNewsData(importantNewsObject as FocusNewsImportantModel?)
        }
    }

    /**
     * 处理新闻数据请求结果
     */
    private fun dealNewsData(data: Any?) {
        // The model branch: a null result also enters here and takes the run block below, and then
        // it also enters the failure branch further down.
        if (data == null || data is FocusNewsNormalModel) {
            handleRefreshViewStatus(true)
            (data as FocusNewsNormalModel?)?.takeIf { it.data != null }?.let { model ->
                val code = model.code
                val results = model.data
                // lists is cleared and refilled with this page only; earlier pages stay in the
                // adapter because notifyRefreshList clears the adapter only on page 1.
                lists.clear()
                if (results != null) {
                    lists.addAll(results)
                }

                // Code 1 is the success path; any other code shows the no-data view on page 1 or a
                // toast with model.msg on later pages.
                if (code == 1) {
                    hideNoMoreDataView()
                    //首次刷新时无数据需要显示空白页
                    if (currentPage == 1) {
                        if (null == results || results.isEmpty()) {
                            if (!hasDataWhenLastRequest) {
                                showNoDataView()
                            }
                            refreshView?.onRefreshComplete()
                            return
                        }
                        hasDataWhenLastRequest = true
                    }
                    if (null != results && results.isNotEmpty()) {
                        // The last item's sortScore becomes the next offset and is kept unchanged
                        // when null, so the next page request continues after this page.
                        val lastBean: Any = results[results.size - 1]
                        val resultBean = lastBean as FocusNewsNormalModel.ResultBean
                        offset = resultBean.sortScore ?: offset
                    }
                    // Fewer than PAGE_SIZE results means the end was reached: 20 results keep
                    // AUTO_BOTH so load-more stays on, while 7 results switch to PULL_FROM_START
                    // and show the no-more footer.
                    val hasNoMore = (results?.size ?: 0) < PAGE_SIZE
                    refreshView?.onRefreshCompleteImmediately()
                    if (hasNoMore) {
                        refreshView?.mode = PullToRefreshBase.Mode.PULL_FROM_START
                        mode = PullToRefreshBase.Mode.PULL_FROM_START
                    } else {
                        refreshView?.mode = PullToRefreshBase.Mode.AUTO_BOTH
                        mode = PullToRefreshBase.Mode.AUTO_BOTH
                    }
                    if (hasNoMore) {
                        showNoMoreDataView()
                    } else {
                        hideNoMoreDataView()
                    }
                    RefreshLoadingLayoutUtil.updateLoadingLayout(refreshView)
                } else {
                    if (currentPage == 1) {
                        showNoDataView()
                    } else {
                        ToastUtil.showToast(context, model.msg, 2000)
                    }
                    refreshView?.onRefreshComplete()
                }
            } ?: run {
                if (currentPage == 1) {
                    showNoDataView()
                } else {
                    ToastUtil.showToast(
                        MiddlewareProxy.getAppContext(),
                        MiddlewareProxy.getAppContext().getString(com.evtanix.ifind.android.R.string.http_data_error),
                        2000
                    )
                }
                refreshView?.onRefreshComplete()
            }
            requestFocusFinish = true
        }
        // Failure branch for null or a Boolean marker. On page 1 the retry view appears only when
        // lists is empty, which clears the adapter; on later pages currentPage goes back by one,
        // for example from 3 to 2.
        if (data == null || data is Boolean) {
            if (currentPage == 1) {
                refreshView?.onRefreshComplete()
                if (lists.isEmpty()) {
                    adapter?.clearLists()
                    adapter?.notifyDataSetChanged()
                    showRetryView()
                }
            } else {
                currentPage--
                refreshView?.onRefreshComplete()
                // A null result also reaches this check when currentPage is above 1, and shows
                // no toast.
                if (data == true) {
                    ToastUtil.showToast(
                        MiddlewareProxy.getAppContext(),
                        MiddlewareProxy.getAppContext().getString(com.evtanix.form.R.string.http_request_error),
                        2000
                    )
                }
            }
        }
    }

    /**
     * Cancels both scopes before stopping the requests, so no awaiting coroutine reaches the Main
     * dispatcher after removal; it also unregisters the theme listener added in initView.
     */
    override fun onRemove() {
        super.onRemove()
        scope.coroutineContext.cancelChildren()
        scopeNews.coroutineContext.cancelChildren()
        importRequestImp?.stopRequest()
        listRequestImp?.stopRequest()
        newsLivingRequest?.stopRequest()
        adapter?.clearFlipper()
        ThemeManager.removeThemeChangeListener(this)
    }

    /**
     * Flipping needs more than one live item: two or more start it, while one or none stop it.
     */
    override fun onForeground() {
        super.onForeground()
        Log.i(TAG, "onForeground")
        val dataSize: Int = newsLivingBean?.newsLivingData?.size ?: 0
        if (dataSize > 1) {
            adapter?.startFlipping()
        } else {
            adapter?.stopFlipping()
        }
    }

    /**
     * Stops the flipper while the page is in the background; onForeground decides again when the
     * page returns.
     */
    override fun onBackground() {
        super.onBackground()
        adapter?.stopFlipping()
        Log.i(TAG, "onBackground")
    }

    /**
     * Null or Boolean focus news ends here, so the header parts are rebuilt only with fresh news
     * data.
     */
    private fun notifyRefreshList(data: Any?) {
        if (data == null) {
            return
        }
        if (data is Boolean) {
            return
        }
        if (currentPage == 1) {
            // On page 1, if earlier data exists and this response left lists empty, the adapter
            // keeps its current content.
            if (hasDataWhenLastRequest && lists.isEmpty()) {
                return
            }
            // Page 1 replaces the adapter content, while later pages are appended by addLists
            // below.
            adapter?.clearLists()
            if (lists.isNotEmpty()) {
                setEmptyViewVisibility(GONE)
            }
        }
        // Removes a breakfast entry left at the head of lists so it is not inserted twice.
        if (lists.size > 0 && lists[0] is FocusNewsNormalModel.ResultBean && (lists[0] as FocusNewsNormalModel.ResultBean).isCjzc) {
            lists.removeAt(0)
        }
        // Each header insertion goes to index 0, so the final order is important news, divider,
        // live bean, breakfast bean, then news. The live and breakfast beans need at least one
        // news item, and the divider needs important news.
        if (currentPage == 1 && cjzcNewsBean != null && lists.size > 0 && needAppendCjzcToNewsList) {
            cjzcNewsBean?.let { lists.add(0, it) }
        }
        if (currentPage == 1 && newsLivingBean != null && lists.size > 0) {
            newsLivingBean?.let { lists.add(0, it) }
        }
        if (currentPage == 1) {
            if (importantNewsBean.isNotEmpty()) {
                lists.add(0, STR_DIVIDE)
            }
            lists.addAll(0, importantNewsBean)
        }
        // filterListData drops news beans whose id is already in the adapter, which guards against
        // overlap between pages.
        adapter?.addLists(filterListData(lists))
        adapter?.notifyDataSetChanged()
    }

    /**
     * 过滤重复数据
     *
     * @param dataLists 数据全量
     * @return 列表数据
     */
    private fun filterListData(dataLists: List<Any>?): List<Any> {
        // Compares each incoming item with every adapter item; items that are not ResultBean, such
        // as the divider string and important-news beans, and beans with an empty id are always
        // kept.
        val filterDataList: MutableList<Any> = mutableListOf()
        val newsList = adapter?.lists
        dataLists?.forEach { result ->
            var hasResultInList = false
            if (result is FocusNewsNormalModel.ResultBean) {
                newsList?.forEach { listBean ->
                    if (listBean is FocusNewsNormalModel.ResultBean) {
                        if (!TextUtils.isEmpty(result.id) && result.id == listBean.id) {
                            hasResultInList = true
                        }
                    }
                }
            }
            if (!hasResultInList) {
                filterDataList.add(result)
            }
        }

        return filterDataList
    }

    /**
     * Also sets noMoreData on the adapter so it can show its own end-of-list state.
     */
    override fun showNoMoreDataView() {
        super.showNoMoreDataView()
        adapter?.noMoreData = true
    }

    /**
     * Also removes the adapter's footer view.
     */
    override fun hideNoMoreDataView() {
        super.hideNoMoreDataView()
        adapter?.removeFootView()
    }

    /**
     * Clears the adapter's noMoreData flag so a reload can page again.
     */
    override fun reload() {
        super.reload()
        adapter?.noMoreData = false
    }

    override fun requestData(isCache: Boolean) {
        super.requestData(isCache)
        // All four requests run concurrently; on pages after 1, only the focus news request does
        // work and the others return null at once.
        scope.launch {
            lateinit var importantNewsDeferred: Deferred<Any?>
            lateinit var newsDeferred: Deferred<Any?>
            lateinit var finacialBreakfastDeferred: Deferred<Any?>
            lateinit var newsLivingDeferred: Deferred<Any?>
            importantNewsDeferred = async {
                //重要新闻
                if (currentPage == 1) {
                    requestImportantNewsData()
                } else {
                    null
                }
            }


            newsDeferred = async {
                // 聚焦新闻
                requestNewsData(isCache)
            }

            finacialBreakfastDeferred = async {
                //财经早餐
                if (currentPage == 1) {
                    requestFinacialBreakfastData()
                } else {
                    null
                }
            }

            newsLivingDeferred = async {
                //7*24直播
                if (currentPage == 1) {
                    requestNewsLivingData()
                } else {
                    null
                }
            }

            // Results are awaited in a fixed order and applied together, so the UI updates only
            // after the slowest request finishes or times out.
            withContext(Dispatchers.Main) {
                val importantNewsObject = importantNewsDeferred.await()
                val newsObject = newsDeferred.await()
                val finacialBreakFastObject = finacialBreakfastDeferred.await()
                val newLivingObject = newsLivingDeferred.await()
                dealRequestData(importantNewsObject, newsObject, finacialBreakFastObject, newLivingObject)
            }
        }
    }

    /**
     * 处理所有请求结果
     */
    internal suspend fun dealRequestData(
        importantNewsObject: Any?,
        newsObject: Any?,
        finacialBreakFastObject: Any?,
        newLivingObject: Any?
    ) {

        // Order matters: the first four calls set importantNewsBean, lists, cjzcNewsBean and
        // newsLivingBean, which notifyRefreshList then reads to build the list.
        dealImporttantNewsData(importantNewsObject) //重要新闻

        dealNewsData(newsObject)  //聚焦新闻

        dealFinacialBreakFastData(finacialBreakFastObject) //财经早餐

        dealNewsLivingObjectData(newLivingObject) //要闻直播

        notifyRefreshList(newsObject)

    }

    /**
     * Passes the live bean to the flipper again so it can rebuild for the new configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        adapter?.refreshViewFlipper(newsLivingBean)
    }

    /**
     * Resumes with 1 when no breakfast is needed, 2 when today's entry is cached, 3 from the async
     * callback, the list on success, or true on error; dealFinacialBreakFastData ignores the Int
     * codes.
     */
    internal suspend fun requestFinacialBreakfastData() = suspendCoroutine<Any?> { continuation ->
        needAppendCjzcToNewsList = true
        if (!isNeedRequestFinacialBreakfast()) {
            needAppendCjzcToNewsList = false
            requestCjzcFinish = true
            continuation.resume(1)
        } else if (hasLocalFinacialBreakfastModel()) {
            requestCjzcFinish = true
            continuation.resume(2)
        } else {
            // Uses today's device date as both sdate and edate, so only today's breakfast is asked
            // for.
            val now = dateFormat.format(Date())
            if (listRequestImp == null) {
                listRequestImp =
                    FinancialBreakfastListRequestImpl() as BaseRequest<List<FinancialBreakfastContentModel?>?>
            } else {
                listRequestImp?.stopRequest()
            }
            val requestModel = HttpRequestModel()
            val params = mutableMapOf<String?, String?>()
            params["edate"] = now
            params["sdate"] = now
            requestModel.urlStr = MiddlewareProxy.resolveServerUrl("zixun_financial_breakfast_list")
            requestModel.cookie = MiddlewareProxy.getLoginCookie()
            requestModel.timeout = 8000
            requestModel.postParams = params
            var data: Any? = null
            listRequestImp?.startRequest(
                requestModel,
                object : AbsRequestListener<List<FinancialBreakfastContentModel?>?>() {
                    override fun async(
                        result: List<FinancialBreakfastContentModel?>?,
                        fetchBy: Int
                    ) {
                        if (data == null) {
                            // An async callback resumes with the marker 3 instead of the list, so
                            // no list is applied from that path.
                            continuation.resume(3)
                        }
                    }

                    override fun success(
                        data: List<FinancialBreakfastContentModel?>?,
                        fetchBy: Int,
                        immediate: Boolean
                    ) {
                        if (fetchBy == FETCH_BY_PUBLIC_CACHE
                            || fetchBy == FETCH_BY_NETWORKING
                        ) {
                            if (immediate) {
                                //立即执行，如果是不需要刷新UI的数据可不立即执行。
                                continuation.resume(data)
                                return
                            }
                        }
                        if (data === data) {
                            continuation.resume(data)
                        }
                    }

                    override fun onError(error: Exception?, fetchBy: Int, msg: String?) {
                        continuation.resume(true)
                    }

                    override fun interceptData(data: List<FinancialBreakfastContentModel?>?): Boolean {
                        return false
                    }
                },
                null,
                false
            )

        }
    }

    /**
     * 处理财经早餐请求结果
     */
    private fun dealFinacialBreakFastData(finacialBreakFastObject: Any?) {
        // Null or a list goes to the handler; true only marks the step finished; the Int codes 1,
        // 2 and 3 change nothing, which keeps any cached entry.
        if (finacialBreakFastObject == null || finacialBreakFastObject is List<*>) {
            handleFinacialBreakfastData(finacialBreakFastObject as List<FinancialBreakfastContentModel>?)
        }
        if (finacialBreakFastObject is Boolean) {
            requestCjzcFinish = true
        }
    }

    /**
     * 处理重要新闻请求结果
     */
    private fun handleImporttantNewsData(data: FocusNewsImportantModel?) {
        // An empty or null list keeps the previous important news.
        val newsList = data?.data
        if (newsList != null && newsList.isNotEmpty()) {
            importantNewsBean.clear()
            importantNewsBean.addAll(newsList)
        }
    }

    /**
     * 请求7*24直播数据（onlyNewsLiving=1）
     */
    internal suspend fun requestNewsLivingData() = suspendCoroutine<Any?> { continuation ->
        if (newsLivingRequest == null) {
            newsLivingRequest =
                GsonBaseRequestImp(
                    "first_page_focus_news",
                    NewFirstPageFocusNewsModel::class.java
                )
        } else {
            newsLivingRequest?.stopRequest()
        }
        val requestModel = HttpRequestModel()
        val params = mutableMapOf<String?, String?>()
        params["onlyNewsLiving"] = "1"
        requestModel.urlStr = MiddlewareProxy.resolveServerUrl("first_page_focus_news")
        requestModel.cookie = MiddlewareProxy.getLoginCookie()
        requestModel.timeout = 8000
        requestModel.postParams = params
        var data: Any? = null
        newsLivingRequest?.let {
            it.startRequest(
                requestModel,
                object : AbsRequestListener<NewFirstPageFocusNewsModel?>() {
                    override fun async(result: NewFirstPageFocusNewsModel?, fetchBy: Int) {
                        if (data == null) {
                            continuation.resume(result)
                        }
                    }

                    override fun success(
                        data: NewFirstPageFocusNewsModel?,
                        fetchBy: Int,
                        immediate: Boolean
                    ) {
                        if (fetchBy == FETCH_BY_PUBLIC_CACHE
                            || fetchBy == FETCH_BY_NETWORKING
                        ) {
                            if (immediate) {
                                //立即执行，如果是不需要刷新UI的数据可不立即执行。
                                continuation.resume(data)
                                return
                            }
                        }
                        if (data === data) {
                            continuation.resume(data)
                        }
                    }

                    override fun onError(error: Exception?, fetchBy: Int, msg: String?) {
                        continuation.resume(true)
                    }

                    override fun interceptData(data: NewFirstPageFocusNewsModel?): Boolean {
                        return false
                    }
                }, null, false
            )
        }
    }

    /**
     * 处理7*24直播请求结果
     */
    internal fun dealNewsLivingObjectData(newLivingObject: Any?) {
        // Boolean failure markers are skipped, so the current live bean and flipper stay as they
        // are.
        if (newLivingObject == null || newLivingObject is NewFirstPageFocusNewsModel) {
            handleNewsLivingData(newLivingObject as NewFirstPageFocusNewsModel?)
        }
    }


    /**
     * 处理7*24直播数据
     * @param data
     */
    private fun handleNewsLivingData(data: NewFirstPageFocusNewsModel?) {
        // Rebuilds the bean only when isNeedUpdateNewsLivingData returns true for the new and
        // current lists. It keeps at most five entries: 12 incoming give 5, and 3 give 3.
        data?.data?.let {
            val sourceLivingNews = it.livingNews
            sourceLivingNews?.let { livingNews ->
                if (livingNews.isNotEmpty()) {
                    if (FirstPageTodayFocusNewsViewItem.isNeedUpdateNewsLivingData(
                            livingNews,
                            newsLivingBean?.newsLivingData
                        )
                    ) {
                        val newsLivingData: MutableList<AllDayNewsListResponseModel.NewsBean> =
                            mutableListOf()

                        // 首页只展示前5条
                        val size = minOf(5, livingNews.size)
                        for (index in 0 until size) {
                            newsLivingData.add(livingNews[index])
                        }
                        // A new bean replaces the old one rather than being changed in place, and
                        // the flipper is refreshed with it.
                        newsLivingBean = FocusNewsNormalModel.ResultBean().also { result ->
                            result.isNewsLiving = true
                            result.newsLivingData = newsLivingData
                        }
                        adapter?.refreshViewFlipper(newsLivingBean)
                    }
                }
            }
        }
    }

    /**
     * @return 是否需要更新财经早餐
     */
    private fun isNeedRequestFinacialBreakfast(): Boolean {
        // Breakfast is needed only on page 1 before noon. The device calendar sets today's
        // 12:00:00.000, and server time is compared with it: 11:30 gives true and 12:05 gives
        // false.
        var result = false
        val compareTime = Calendar.getInstance().also {
            it.set(Calendar.HOUR_OF_DAY, 12)
            it[Calendar.MINUTE] = 0
            it[Calendar.SECOND] = 0
            it[Calendar.MILLISECOND] = 0
        }
        val serverTime = ServerTimeProvider.getCurrentTimeMillis()
        val isAfterNoon = serverTime > compareTime.timeInMillis
        if (currentPage == 1 && !isAfterNoon) {
            // 首页且中午十二点前
            result = true
        }
        return result
    }


    /**
     * @return 本地是否存在有效的财经早餐数据
     */
    private fun hasLocalFinacialBreakfastModel(): Boolean {
        // A cached entry dated today returns true; one dated another day is cleared together with
        // its date and returns false, so a new request is made.
        val nowDateStr = dateFormat.format(Date())
        if (cjzcNewsBean != null) {
            return if (nowDateStr == cjzcNewsBeanDateStr) {
                // 存在且为今天的的数据 则不再去请求
                true
            } else {
                // 删除之前存在的昨日数据 重新请求今日数据
                cjzcNewsBean = null
                cjzcNewsBeanDateStr = null
                false
            }
        }
        return false
    }

    /**
     * 处理财经早餐并设置到列表数据中
     */
    private fun handleFinacialBreakfastData(data: List<FinancialBreakfastContentModel>?) {
        // An empty list keeps the previous entry; only the first entry becomes the bean, and the
        // step is marked finished in every case.
        data?.let {
            if (it.size > 0) {
                // Only the first entry is shown. The bean is tagged with isCjzc = true so
                // notifyRefreshList can find and replace it.
                val cfBean: FinancialBreakfastContentModel = it[0]
                cjzcNewsBean = FocusNewsNormalModel.ResultBean().apply {
                    title = cfBean.title
                    url = cfBean.url
                    isCjzc = true
                    id = cfBean.seq
                    ctime = cfBean.publishTime
                }
                cjzcNewsBeanDateStr = cfBean.originDateStr
            }
        }
        requestCjzcFinish = true
    }


    override fun onTabClick(oldPositon: Int, newPosition: Int) {
        // 距离顶部较远时先跳到第8项，再平滑滚动到顶部
        if (firstVisible > 8) {
            (refreshView?.refreshableView as RecyclerView?)?.scrollToPosition(8)
        }
        (refreshView?.refreshableView as RecyclerView?)?.smoothScrollToPosition(0)
        // Posted through GlobalHandler, so the refresh animation starts on a later message after
        // the scroll calls.
        GlobalHandler.post {
            refreshView?.startRefreshAnim()
        }
    }

    /**
     * Rebinds every visible item so they redraw with the new theme.
     */
    override fun notifyThemeChanged() {
        adapter?.notifyDataSetChanged()
    }

    /**
     * When the flipper reaches its last item, only live news is requested again, in scopeNews, and
     * the news list is not touched.
     */
    override fun onFlipperLast() {
        scopeNews.launch {
            val newsLivingDeferred = async {
                //7*24直播
                requestNewsLivingData()
            }

            withContext(Dispatchers.Main) {
                dealNewsLivingObjectData(newsLivingDeferred.await())
            }
        }
    }

    /**
     * Separate scope for flipper-driven live news refreshes; onRemove cancels its children
     * together with scope.
     */
    private val scopeNews = CoroutineScope(Job())

    companion object {

        const val TAG = "FocusNewsListPage"
        const val OFFSET_STR = "offset"
        const val PAGE_SIZE_STR = "pageSize"
        const val PAGE = "page"
        // Plain string placed in the list as the divider between important news and the rest.
        const val STR_DIVIDE = "divide"
        public const val NEWS_LIVING_POSITION = "2"

        // Page size sent to the server and used as the threshold for no more data.
        const val PAGE_SIZE = 20

        // Reports the click only for an index inside the list and ignores any exception there; the
        // web page is opened in every case, with index as the current parameter index.
        fun onNewsLivingItemClick(context: Context, index: Int, newsLivingData: List<AllDayNewsListResponseModel.NewsBean>?) {
            try {
                if (!newsLivingData.isNullOrEmpty() && index >= 0 && index < newsLivingData.size) {
                    val newsBean = newsLivingData[index]
                    sendItemClickCbas(newsBean.title, newsBean.seq)
                }
            } catch (ignored: Exception) {
            }
            val proxy = HXWebViewProxy(context)
            val webViewPageBean = AllDayNewsListAdapter.getWebViewPageBean(newsLivingData)
            webViewPageBean.curParamsIndex = index
            proxy.loadPage(webViewPageBean, 4)
        }

        private fun sendItemClickCbas(title: String?, seq: String?) {
            // Nothing is sent when the title or seq is null or empty.
            if (title.isNullOrEmpty() || seq.isNullOrEmpty()) {
                return
            }
            NewCBASBuilder().apply {
                addParam("itemName", title)
                addParam("itemId", seq)
            }.send("ziXunZhongXin_yaoWenLieBiao_viewDetail", Action.CLICK)
        }
    }
}
