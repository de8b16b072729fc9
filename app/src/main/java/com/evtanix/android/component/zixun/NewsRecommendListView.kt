/*
 * Shows a pull-to-refresh list of recommended news inside a LinearLayout, loads pages by JSON POST
 * and caches the last full refresh in a file. startRequest checks the network, records the request
 * time and waits for an auth callback. doStartRequest then cancels earlier calls by tag, posts the
 * body from buildRequestJson and hands the result to onRequestSuccess or onRequestFailed on the
 * main thread. Shared state is the items list, pageIndex, loadingMore and pendingRefresh. The view
 * and adapter are built in onFinishInflate, so setters that touch them must be called after
 * inflation.
 */
package com.evtanix.android.component.zixun

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import build.hexin.pulltorefresh.library.PullToRefreshBase
import build.hexin.pulltorefresh.library.extras.RefreshLoadingLayoutUtil
import com.google.gson.JsonObject
import com.evtanix.android.HXNetworkManager
import com.evtanix.android.biz_frame.startup.HexinApplication
import com.evtanix.android.component.newfirstpage.view.NewFirstPageRecycleView
import com.evtanix.android.component.switchserver.HttpOrHttpsSwitch
import com.evtanix.android.component.zixun.adapter.NewsRecommendAdapter
import com.evtanix.android.component.zixun.model.NewsRecommendDislikeItemModel
import com.evtanix.android.component.zixun.model.NewsRecommendItemModel
import com.evtanix.android.component.zixun.model.NewsRecommendResponseModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.app.URLParse
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.hxutils.GlobalHandler
import com.evtanix.hxutils.HexinThreadPool
import com.evtanix.ifind.biz.common_utils.FileUtils
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.common_ui.ToastUtil
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.jgb.authmanager.HXAuthorManager
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener
import com.evtanix.middleware.HxURLIntentInstance
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.middleware.session.AuthProcessListenerManager
import com.evtanix.net.okhttp.OkHttpUtils
import com.evtanix.net.okhttp.callback.OkCallback
import com.evtanix.uicomponents.common.CommonDivider
import com.evtanix.util.HexinUtils
import com.evtanix.util.UrlUtil
import com.evtanix.util.gson.GsonUtil
import java.io.File
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.Response

/**
 * The list widget is created in code and appended after the inflated children, while commonPage
 * must already exist in the inflated layout under the id commonPage.
 */
class NewsRecommendListView : LinearLayout {

    companion object {
        /**
         * These values are sent as reqType. INIT_REQUEST also seeds pageIndex. Types 1, 2 and 4
         * always request page 1 in buildRequestJson.
         */
        const val INIT_REQUEST = 1
        const val PULL_DOWN_REFRESH = 2
        const val PULL_UP_REFRESH = 3
        const val RETRY_REQUEST = 4

        /**
         * Shows the loading page and sets pendingRefresh, so a successful reload also reports
         * visible items. The request is a refresh, so it replaces the list.
         */
        @JvmStatic
        fun retry(view: NewsRecommendListView) {
            view.commonPage.loading()
            view.pendingRefresh = true
            view.startRequest(true, RETRY_REQUEST)
        }

        /**
         * Runs on a pool thread because it does file I/O. A missing or empty file leaves
         * cacheResult null, and the UI decision is posted back to the main thread.
         */
        private fun readCacheAsync(view: NewsRecommendListView, noMoreData: Boolean?) {
            val cacheContent = FileUtils.readString(File(view.cacheFile))
            var cacheResult: NewsRecommendResponseModel? = null
            if (!cacheContent.isNullOrEmpty()) {
                cacheResult = GsonUtil.fromJson(cacheContent, NewsRecommendResponseModel::class.java)
            }
            GlobalHandler.runOnMain {
                showCachedOrEmpty(cacheResult, view, noMoreData)
            }
        }

        /**
         * A cache hit goes through onRequestSuccess as a refresh, which sets pageIndex to 2 and
         * writes the same JSON back. Resetting pageIndex to 1 afterwards makes the first load-more
         * ask the server for page 1, since the shown data came from cache.
         */
        private fun showCachedOrEmpty(
            cacheResult: NewsRecommendResponseModel?,
            view: NewsRecommendListView,
            noMoreData: Boolean?
        ) {
            if (cacheResult != null) {
                view.onRequestSuccess(true, cacheResult)
                view.pageIndex = 1
            } else {
                view.refreshRecycleView.visibility = View.GONE
                view.commonPage.visibility = View.VISIBLE
                // noMoreData is true only when the server answered with an empty data list. Null
                // or false means a network or parse failure, so the failed page offers retry.
                if (noMoreData == true) {
                    view.commonPage.nodata()
                } else {
                    view.commonPage.failed()
                }
            }
        }

        /**
         * Called only from saveCache's pool task, so disk writes stay off the main thread.
         */
        private fun writeCacheFile(view: NewsRecommendListView, cacheJson: String) {
            FileUtils.writeString(File(view.cacheFile), cacheJson)
        }

        private fun startRefreshAnimation(view: NewsRecommendListView) {
            view.refreshRecycleView.startRefreshAnim()
        }

        /**
         * The auth result flag is not checked; the request is built in every callback. The
         * response is accepted only when code is 1 and data is non-empty; anything else counts as
         * failure.
         */
        private fun doStartRequest(view: NewsRecommendListView, dataType: Int, isRefresh: Boolean) {
            val manager = HXAuthorManager.getInstance()
            manager.getAuth("sessionid", object : AuthListener() {
                override fun authRet(bRet: Boolean, ret: Map<String, Any>) {
                    // Cancelling by tag first means only the newest request for this view can
                    // deliver a result. This is why onFailure ignores cancelled calls.
                    OkHttpUtils.getInstance().cancelTag(view.requestTag)
                    val params: MutableMap<String, String> = HashMap()
                    params["reqType"] = dataType.toString()
                    // requestUrl stays empty until setRequestUrl succeeds, so an unset URL fails
                    // here as a plain network failure.
                    if (!UrlUtil.isHttpUrl(view.requestUrl)) {
                        view.onRequestFailed(false)
                        return
                    }
                    OkHttpUtils.postString()
                        .url(view.requestUrl)
                        .mediaType(MediaType.parse("application/json"))
                        .tag(view.requestTag)
                        .addHeader("cookie", AppProvider.getCookie())
                        .addHeader("User-Agent", HexinUtils.getUserAgent(HexinApplication.getApplication()))
                        .content(view.buildRequestJson(dataType))
                        .build()
                        .connTimeOut(8000)
                        .readTimeOut(8000)
                        .execute(object : OkCallback<NewsRecommendResponseModel>(NewsRecommendResponseModel::class.java) {
                            // Example: a load-more with pageIndex 2 sends page 2 and, on success,
                            // pageIndex becomes 3. For a refresh, onRequestSuccess overwrites the
                            // increment with 2.
                            override fun onSuccess(obj: Call?, result: NewsRecommendResponseModel?) {
                                GlobalHandler.runOnMain {
                                    if (result?.code == 1 && !result.data.isNullOrEmpty()) {
                                        view.pageIndex += 1
                                        view.onRequestSuccess(isRefresh, result)
                                        // Exposure is reported only after user-triggered reloads
                                        // (retry, scrollToTopAndRefresh). The flag is cleared on
                                        // every outcome, so it never carries into a later request.
                                        if (view.pendingRefresh) {
                                            view.dealItemShowCBAS()
                                        }
                                        view.pendingRefresh = false
                                    } else {
                                        // Evaluates to true for an empty data list, which gives
                                        // the "no more data" message. It is null when result or
                                        // data is null, and false for a non-success code with
                                        // data. Both null and false are shown as a network
                                        // failure.
                                        view.onRequestFailed(result?.data?.isEmpty())
                                        view.pendingRefresh = false
                                    }
                                }
                            }

                            // A cancelled call comes from a newer request on the same tag.
                            // Resetting the UI here would break that newer request's loading
                            // state.
                            override fun onFailure(call: Call, e: IOException) {
                                if (call.isCanceled()) {
                                    return
                                }
                                GlobalHandler.runOnMain {
                                    view.onRequestFailed(false)
                                }
                            }

                            // An unparseable body is handled exactly like a network failure.
                            override fun onParseError(e: Exception?) {
                                GlobalHandler.runOnMain {
                                    view.onRequestFailed(false)
                                }
                            }
                        })
                }
            })
        }
    }

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private lateinit var adapter: NewsRecommendAdapter
    /**
     * The single list backing the adapter, changed in place by refresh, load-more, maxSize
     * truncation and dislike removal.
     */
    private val items: ArrayList<NewsRecommendItemModel> = ArrayList()
    /**
     * Path relative to the app cache dir. Null or empty disables both writing and reading the
     * cache.
     */
    private var cacheFilePath: String? = null
    private lateinit var commonPage: CommonPage
    private var cbasPrefix = ""
    private var itemDivider: CommonDivider? = null
    /**
     * Makes sure scroll-triggered load-more starts only one request at a time. Both success and
     * failure clear it.
     */
    private var loadingMore = false
    /**
     * -1 means no limit. A positive value caps the list and stops further loading once reached.
     */
    private var maxSize = -1
    /**
     * Page number sent by the next load-more when requestNeedPageIndex is set.
     */
    private var pageIndex = INIT_REQUEST
    private var pendingRefresh = false
    /**
     * Mode the list returns to after every request, because truncation and scrollToTopAndRefresh
     * change the widget's mode temporarily.
     */
    private var refreshMode = PullToRefreshBase.Mode.BOTH
    private lateinit var refreshRecycleView: NewFirstPageRecycleView
    private var requestNeedPageIndex = false
    private var requestPostParam: HashMap<String, String>? = null
    /**
     * Used as the OkHttp cancel tag and the key for the last-request time. The value "recommend"
     * also switches the adapter into recommend mode.
     */
    private var requestTag: String? = ""
    private var requestUrl = ""

    /**
     * Example: a cacheFilePath of "rec.json" resolves to the app cache dir, a separator, then
     * "rec.json".
     */
    private val cacheFile: String
        get() = (HXCommonContext.getAppContext().cacheDir.absolutePath
                + File.separator
                + cacheFilePath)


    //para:isRefresh是否是刷新操作
    private fun onRequestSuccess(isRefresh: Boolean, result: NewsRecommendResponseModel) {
        // Both success paths first undo the loading state: they stop the refresh indicator, clear
        // loadingMore, drop the footer and restore refreshMode.
        refreshRecycleView.onRefreshComplete()
        loadingMore = false
        adapter.removeFootView()
        refreshRecycleView.mode = refreshMode
        updateRefreshTime(refreshRecycleView)
        val size = items.size
        // A refresh caches the raw response, replaces the list and sets the next page to 2. It
        // also re-enables loading more, which clears the stop set by an earlier failure or cap.
        if (isRefresh) {
            val cache = GsonUtil.toJson(result)
            saveCache(cache)
            items.clear()
            items.addAll(result.data ?: emptyList())
            pageIndex = 2
            adapter.setNoMoreData(false) //设置为有更多
            setRefreshMode(refreshMode)
        } else {
            // On load-more, incoming items whose non-null itemId matches an item already shown are
            // dropped. Example: shown ids A and B, incoming B and C, so only C is appended. The
            // removal changes result.data in place and needs it to be a mutable list at runtime.
            val toRemove = ArrayList<NewsRecommendItemModel>()
            for (current in items) {
                val res = result.data ?: continue
                for (recommendItemModel in res) {
                    if (recommendItemModel.info?.itemId == null) {
                        continue
                    }
                    if (recommendItemModel.info?.itemId == current.info?.itemId) {
                        toRemove.add(recommendItemModel)
                    }
                }
            }
            if (!toRemove.isEmpty()) {
                (result.data as? MutableList<NewsRecommendItemModel>)?.removeAll(toRemove)
            }
            items.addAll(result.data ?: emptyList())
        }
        // An empty result shows the no-data page instead of an empty list.
        if (items.isEmpty()) {
            commonPage.visibility = View.VISIBLE
            commonPage.nodata()
            refreshRecycleView.visibility = View.GONE
        } else {
            commonPage.complete()
            refreshRecycleView.visibility = View.VISIBLE
            // Example: maxSize 20 and 25 items. The first 20 are kept, the list can then only be
            // pulled down (or not at all, if pull-down was not allowed), and noMoreData stops
            // scroll loading.
            if (maxSize > 0 && items.size >= maxSize) {
                //item count >= maxSize
                val result1 = ArrayList<NewsRecommendItemModel>()
                result1.addAll(items.subList(0, maxSize))
                items.clear()
                items.addAll(result1)
                if (items.size == maxSize) {
                    if (refreshMode == PullToRefreshBase.Mode.BOTH) {
                        refreshRecycleView.mode = PullToRefreshBase.Mode.PULL_FROM_START
                    } else {
                        refreshRecycleView.mode = PullToRefreshBase.Mode.DISABLED
                    }
                    adapter.setNoMoreData(true)
                }
            }
            adapter.setData(items) //设置数据
        }
    }

    private fun updateRefreshTime(view: NewFirstPageRecycleView) {
        MiddlewareProxy.updateRefreshTime(view)
    }

    /**
     * Resets the same loading state as success and also clears pendingRefresh. If nothing is shown
     * yet and a cache is set, it tries the cache off the main thread. Otherwise it keeps the
     * current items, blocks scroll loading until the next successful refresh, and shows a toast.
     */
    private fun onRequestFailed(noMoreData: Boolean? = false) {
        refreshRecycleView.onRefreshComplete()
        loadingMore = false
        adapter.removeFootView()
        refreshRecycleView.mode = refreshMode
        pendingRefresh = false
        if (items.isEmpty() && !cacheFilePath.isNullOrEmpty()) {
            HexinThreadPool.execute3 {
                readCacheAsync(this, noMoreData)
            }
        } else {
            adapter.setNoMoreData(true)
            if (noMoreData == true) {
                ToastUtil.showTextToastOnMain(
                    context,
                    context.resources.getString(R.string.news_recommend_no_more_data_tip),
                    2000
                )
            } else {
                ToastUtil.showTextToastOnMain(
                    context,
                    context.resources.getString(com.fennevex.R.string.network_not_avaliable),
                    2000
                )
            }
        }
    }

    /**
     * Builds the pull-to-refresh RecyclerView in code, wires the adapter, the pull and scroll
     * listeners and the retry action, then looks up commonPage from the inflated layout.
     */
    private fun initView(view: View) {
        refreshRecycleView = NewFirstPageRecycleView(context)
        refreshRecycleView.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        refreshRecycleView.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS)
        refreshRecycleView.setOverScrollMode(View.OVER_SCROLL_NEVER)
        refreshRecycleView.mode = PullToRefreshBase.Mode.BOTH
        refreshRecycleView.setRefreshBackTop(false)
        refreshRecycleView.useNewLoadingStyle = true
        (refreshRecycleView.refreshableView as RecyclerView).layoutManager = LinearLayoutManager(context)
        addItemDivider()
        // Listener positions index directly into items, which is the list handed to the adapter.
        adapter = NewsRecommendAdapter(context, object : NewsRecommendDislikeDialog.OnRecommendDislikeListener {
            // Reports that the feedback dialog opened, as "<prefix>_feedback" with the item's id,
            // type and title.
            override fun onShow(position: Int) {
                NewCBASBuilder()
                    .addParam("itemId", items[position].info?.itemId)
                    .addParam("type", items[position].info?.itemType)
                    .addParam("itemName", items[position].info?.title)
                    .send("${cbasPrefix}_feedback")
            }

            // Reports that the dialog was cancelled, as "<prefix>_qxtj".
            override fun onCancel(position: Int) {
                NewCBASBuilder()
                    .addParam("itemId", items[position].info?.itemId)
                    .addParam("type", items[position].info?.itemType)
                    .addParam("itemName", items[position].info?.title)
                    .send("${cbasPrefix}_qxtj")
            }

            // A DISLIKE choice reports the reason as "dislikeType#dataType#dataVal", calls the
            // optional feedback URL, shows a toast and removes the item locally. A JUMP choice
            // only opens androidJump.
            override fun onReasonSelected(position: Int, dislikeItemModel: NewsRecommendDislikeItemModel?) {
                if (dislikeItemModel?.type == NewsRecommendDislikeItemModel.DislikeType.DISLIKE) {
                    if (position < 0 || position >= items.size) return
                    NewCBASBuilder()
                        .addParam("itemId", items[position].info?.itemId)
                        .addParam("type", items[position].info?.itemType)
                        .addParam("itemName", items[position].info?.title)
                        .addParam(
                            "content",
                            "${dislikeItemModel.dislikeType}#${dislikeItemModel.dataType}#${dislikeItemModel.dataVal}"
                        )
                        .send("${cbasPrefix}_fbSubmit")
                    val dislikeUrl = dislikeItemModel.url
                    if (!dislikeUrl.isNullOrEmpty()) {
                        requestDislikeUrl(dislikeUrl)
                    }
                    ToastUtil.showTextToastOnMain(
                        context,
                        context.resources.getString(R.string.news_recommend_dislike_tip),
                        2000
                    )
                    items.removeAt(position)
                    // Removing the last item triggers a fresh first-page request instead of
                    // showing an empty list.
                    if (items.isEmpty()) {
                        startRequest(true, INIT_REQUEST)
                    } else {
                        adapter.setData(items)
                    }

                } else if (dislikeItemModel?.type == NewsRecommendDislikeItemModel.DislikeType.JUMP) {
                    HxURLIntentInstance.getInstance()
                        .openClientUrl(dislikeItemModel.androidJump)
                }
            }
        })
        (refreshRecycleView.refreshableView as RecyclerView).adapter = adapter
        // Pulling down refreshes and replaces the list. Pulling up loads more and appends to it.
        refreshRecycleView.setOnRefreshListener(object : PullToRefreshBase.OnRefreshListener2<RecyclerView> {
            override fun onPullDownToRefresh(refreshView: PullToRefreshBase<RecyclerView>?) {
                startRequest(true, PULL_DOWN_REFRESH)
            }

            override fun onPullUpToRefresh(refreshView: PullToRefreshBase<RecyclerView>?) {
                startRequest(false, PULL_UP_REFRESH)
            }

            override fun onPulling() {
            }

            override fun onHeaderReturn() {
            }

        })
        (refreshRecycleView.refreshableView as RecyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Exposure is computed once scrolling settles, not on every frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    dealItemShowCBAS()
                }
            }

            // Example: itemCount 11 and the last fully visible position 10 start a load-more if
            // none is running and more data is allowed. While one is running, reaching the end
            // again stops the scroll.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val totalItemCount = recyclerView.layoutManager!!.itemCount
                val lastCompletelyVisibleItemPosition = (recyclerView.layoutManager as LinearLayoutManager)
                    .findLastCompletelyVisibleItemPosition()
                val noMoreData = adapter.isNoMoreData()
                if (!loadingMore && lastCompletelyVisibleItemPosition == totalItemCount - 1 && !noMoreData) {
                    loadingMore = true
                    adapter.setLoadingView()
                    startRequest(false, PULL_UP_REFRESH)
                } else if (loadingMore && lastCompletelyVisibleItemPosition == totalItemCount - 1) {
                    //上拉加载中不让滑动
                    refreshRecycleView.refreshableView.stopScroll()
                }
            }
        })


        // The loading layout is set up before the list is added as a child of this layout.
        RefreshLoadingLayoutUtil.initLoadingLayout(refreshRecycleView)
        addView(refreshRecycleView)
        commonPage = view.findViewById<CommonPage>(R.id.commonPage)
        commonPage.setRetryListener { retry(this) }
    }

    /**
     * The old divider is removed before the new one is added, so repeated theme changes do not
     * stack decorations.
     */
    private fun addItemDivider() {
        val divider = CommonDivider(
            1,
            resources.getDimensionPixelSize(R.dimen.line_height_1px),
            SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_main_line_color),
            context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_16)
        )
        divider.setNeedLast(false)
        itemDivider?.let { (refreshRecycleView.refreshableView as RecyclerView).removeItemDecoration(it) }
        itemDivider = divider
        (refreshRecycleView.refreshableView as RecyclerView).addItemDecoration(divider)
    }

    /**
     * A relative URL gets the scheme from the HTTPS switch plus the selected server. The request
     * is fire-and-forget: failures are ignored and nothing in the list depends on the response.
     */
    private fun requestDislikeUrl(dislikeUrl: String) {
        var tempUrl = dislikeUrl
        if (!(tempUrl.startsWith("https://") || tempUrl.startsWith("http://"))) {
            tempUrl =
                (if (HttpOrHttpsSwitch.getUseHttpsDns()) "https://" else "http://") +
                        URLParse.getInstance().getSelectedServerUrl(MiddlewareProxy.getAppContext()) + tempUrl
        }
        if (!UrlUtil.isHttpUrl(tempUrl)) {
            return
        }
        OkHttpUtils.get()
            .url(tempUrl)
            .addHeader("cookie", AppProvider.getCookie())
            .addHeader("User-Agent", HexinUtils.getUserAgent(HexinApplication.getApplication()))
            .build()
            .connTimeOut(5000)
            .readTimeOut(5000)
            .execute(object : Callback {
                override fun onFailure(call: Call, e: IOException) {

                }

                override fun onResponse(call: Call, response: Response) {
                    // Closing the response releases the connection, since the body is never read.
                    response.close()
                }
            })
    }

    /**
     * Without a cache path nothing is written. The JSON is written on a pool thread.
     */
    private fun saveCache(cacheJson: String) {
        if (cacheFilePath.isNullOrEmpty()) {
            return
        }
        HexinThreadPool.execute3 {
            writeCacheFile(this, cacheJson)
        }
    }

    /**
     * Passes the first and last visible positions, partly visible ones included, to the adapter's
     * exposure tracking. It does nothing when no layout manager is attached.
     */
    fun dealItemShowCBAS() {
        val layoutManager = (refreshRecycleView.refreshableView as RecyclerView?)?.layoutManager
                as LinearLayoutManager?
        if (layoutManager == null) {
            return
        }
        val mFirstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        val mLastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
        adapter.trackVisibleItems(mFirstVisibleItemPosition, mLastVisibleItemPosition)
    }

    //切肤触发
    fun notifyThemeChanged() {
        // The divider is replaced with one in the current skin colour.
        addItemDivider()
        // Rebinding all rows lets visible rows pick up the new skin colours.
        adapter.notifyDataSetChanged()
    }

    //底部抽屉触发
    fun onBottomDrawerStateChanged(newState: Int) {
        // Exposure is recomputed only for state value 3. Other drawer states are ignored.
        if (newState == 3) {
            dealItemShowCBAS()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Creating the views here is why setters that use adapter or refreshRecycleView fail if
        // called before inflation finishes.
        initView(this)
    }

    fun onForeground() {
        // Rebinds all rows when the page returns to the foreground.
        adapter.notifyDataSetChanged()
    }

    /**
     * From far down the list it first jumps to position 8, so the smooth scroll to the top stays
     * short. Only pull-down is allowed while the refresh animation runs; the animation is posted
     * so it starts after the scroll is queued. pendingRefresh makes the reload report exposure.
     */
    fun scrollToTopAndRefresh() {
        pendingRefresh = true
        val firstVisiblePos: Int = firstVisible
        if (firstVisiblePos > 8) {
            (refreshRecycleView.refreshableView as RecyclerView).scrollToPosition(8)
        }
        (refreshRecycleView.refreshableView as RecyclerView).smoothScrollToPosition(0)
        refreshRecycleView.mode = PullToRefreshBase.Mode.PULL_FROM_START
        GlobalHandler.postToMain {
            startRefreshAnimation(this)
        }
    }

    //获取当前第一个可见item的位置
    private val firstVisible: Int
        get() = (refreshRecycleView.refreshableView as RecyclerView)
            .layoutManager?.let {
                (it as LinearLayoutManager).findFirstVisibleItemPosition()
            } ?: 0


    fun setCacheFilePath(cacheFilePath: String?) {
        this.cacheFilePath = cacheFilePath
    }

    /**
     * Null is ignored. The prefix is used for both this view's events and the adapter's.
     */
    fun setCbasPrefix(cbasPrefix: String?) {
        if (cbasPrefix != null) {
            this.cbasPrefix = cbasPrefix
            adapter.setCbasPrefix(this.cbasPrefix)
        }
    }

    /**
     * Null keeps the current limit. Zero or negative values leave the list uncapped.
     */
    fun setMaxSize(maxSize: Int?) {
        if (maxSize == null) {
            return
        }
        this.maxSize = maxSize
    }

    /**
     * Sets both the mode to restore after each request and the widget's current mode.
     */
    fun setRefreshMode(refreshMode: PullToRefreshBase.Mode) {
        this.refreshMode = refreshMode
        refreshRecycleView.mode = this.refreshMode
    }

    fun setRequestNeedPageIndex(requestNeedPageIndex: Boolean) {
        this.requestNeedPageIndex = requestNeedPageIndex
    }

    fun setRequestPostParam(requestPostParam: HashMap<String, String>?) {
        this.requestPostParam = requestPostParam
    }

    /**
     * Null keeps the current tag. Only the exact value "recommend" changes adapter behaviour, and
     * a later different tag does not undo it.
     */
    fun setRequestTag(requestTag: String?) {
        if (requestTag == null) {
            return
        }
        this.requestTag = requestTag
        if (requestTag == "recommend") {
            adapter.setRecommend(true)
        }
    }

    /**
     * Null or empty keeps the current URL. Example: "/api/list" becomes the scheme, then the
     * selected server, then "/api/list". Scheme and server are read only here, so later switches
     * do not change a stored URL.
     */
    fun setRequestUrl(requestUrl: String?) {
        if (requestUrl.isNullOrEmpty()) {
            return
        }
        this.requestUrl = if (requestUrl.startsWith("https://")
            || requestUrl.startsWith("http://")
        ) {
            requestUrl
        } else {
            (if (HttpOrHttpsSwitch.getUseHttpsDns()) "https://" else "http://") +
                    URLParse.getInstance().getSelectedServerUrl(MiddlewareProxy.getAppContext()) + requestUrl
        }
    }

    /**
     * Offline requests fail at once: either the cache is loaded or a network toast is shown. The
     * actual call waits for the quote-auth callback.
     */
    fun startRequest(isRefresh: Boolean, dataType: Int) {
        if (!HXNetworkManager.isNetworkAvailable()) {
            onRequestFailed(false)
            return
        }
        SecondScreenRefreshUtils.getInstance().markLastRequestTime(requestTag)
        AuthProcessListenerManager.instance.runWithHQAuthCallBack {
            NewsRecommendListView.doStartRequest(this, dataType, isRefresh)
        }

    }

    /**
     * Example: requestNeedPageIndex set, PULL_UP_REFRESH and pageIndex 3 give reqType 3 and page
     * 3. Extra post params are added last, so a key named reqType or page replaces the computed
     * value.
     */
    private fun buildRequestJson(dataType: Int): String {
        val json = JsonObject()
        json.addProperty("reqType", dataType)
        if (requestNeedPageIndex) {
            json.addProperty("page", if (dataType == INIT_REQUEST || dataType == RETRY_REQUEST || dataType == PULL_DOWN_REFRESH) INIT_REQUEST else pageIndex)
        }
        requestPostParam?.forEach {
            json.addProperty(it.key, it.value)
        }
        return json.toString()
    }
}
