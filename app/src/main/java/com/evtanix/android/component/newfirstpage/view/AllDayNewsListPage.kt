/*
 * Shows a paged live-news list for one channel (nodeId) and importance filter, and keeps it
 * current by polling every 15 seconds for how many items are newer than the highest loaded id. A
 * positive count either shows a badge on the scroll-to-top control or, when that control is
 * hidden, silently reloads page 1. A Handler carries two messages: MSG_UPDATE refreshes
 * related-stock data through NewsRelatedStockLogic, and MSG_UPDATE_COUNT re-polls. A
 * NewsListPlayer is rebuilt for each channel and filter pair; when its broadcast reaches the last
 * item, the next page is fetched and appended to the global player. initView must run first,
 * because it creates mHandler, and nothing loads until tagRequestSuccess is set.
 */
package com.evtanix.android.component.newfirstpage.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import build.hexin.pulltorefresh.library.PullToRefreshBase
import build.hexin.pulltorefresh.library.extras.RefreshLoadingLayoutUtil

import com.google.android.material.appbar.AppBarLayout
import com.evtanix.android.component.newfirstpage.adapter.RefreshAdapter
import com.evtanix.android.component.newfirstpage.control.NewsRelatedStockLogic
import com.evtanix.android.component.newfirstpage.model.AllDayNewsListResponseModel
import com.evtanix.android.component.newfirstpage.model.AllDayNewsUpdateResponseModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.common_ui.ToastUtil
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.istrategymodule.component.global_player.GlobalPlayerManager
import com.evtanix.ifind.istrategymodule.component.global_player.zixun_player.BaseZixunPlayer
import com.evtanix.ifind.istrategymodule.component.global_player.zixun_player.NewsListPlayer
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.request.BaseRequest
import com.evtanix.request.GsonBaseRequestImp
import com.evtanix.request.ctrl.RequestConfig
import com.evtanix.request.model.HttpRequestModel

/**
 * @Description 首页滚动资讯列表
 */
class AllDayNewsListPage : FirstpageListBasePage, BaseRequest.IOnParseFinishListener<AllDayNewsListResponseModel> {

    var adapter: AllDayNewsListAdapter? = null
    /**
     * Request object reused for the broadcaster's next-page fetches; it is kept apart from
     * baseRequestImp so those fetches never stop the main list request.
     */
    var boardLastOneRequestImp: GsonBaseRequestImp? = null
    /**
     * Reused for every update-count poll; each new poll stops the previous one first.
     */
    var updateRequestImp: GsonBaseRequestImp? = null
    /**
     * Set only by initCbas as "xinwenzhibo.<channel>"; while null, ensureNewsListPlayer gives the
     * player no cbas prefix.
     */
    var curCbas: String? = null
    var appBarLayout: AppBarLayout? = null

    /**
     * Holds IS_IMPORT or IS_NOT_IMPORT and is the second value formatted into both request URLs.
     */
    private var isImportant = 0
    /**
     * Starts as an empty string, so initTabAndImport("", 0) on a fresh page returns without
     * loading.
     */
    private var nodeId: String? = ""
    private lateinit var mHandler: Handler
    /**
     * Highest id among loaded items. While it is null, polls only reschedule themselves instead of
     * asking the server.
     */
    private var newestDataId: Int? = null
    private val DELAY_TIME: Long = 15 * 1000
    /**
     * Counts above this are shown as "99+".
     */
    private val UPDATE_COUNT_DISPLAY_MAX = 99
    var newsListPlayer: NewsListPlayer? = null
    /**
     * requestData lets a request go out only when this is true.
     */
    var tagRequestSuccess: Boolean? = null        // 为null时不请求，为false时显示重试

    lateinit var scrollToTopLayout: RelativeLayout
    lateinit var tvUpdateCount: TextView
    lateinit var stockLogic: NewsRelatedStockLogic

    companion object {
        const val TAG = "AllDayNewsListPage"
        const val CBAS_IMPORT = "zhongyao"
        const val CBAS_ALL = "quanbu"
        const val IS_IMPORT = 1
        const val IS_NOT_IMPORT = 0
        const val MSG_UPDATE = 1
        const val MSG_UPDATE_COUNT = 2
        /**
         * A page with fewer than 20 items is treated as the last one.
         */
        private const val PAGE_SIZE = 20
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet): super(context, attributeSet)
    constructor(context: Context, attributeSet: AttributeSet, style: Int): super(context, attributeSet, style)

    /**
     * 当前频道的播报控制
     */
    val curNewsListPlayer: NewsListPlayer? get() = this.newsListPlayer

    /**
     * Builds a new player on every channel or filter change, tagged "nodeId_isImportant". For
     * example, nodeId "12" with isImportant 1 gives "12_1"; the adapter gets the same tag. The
     * local nodeId hides the field here.
     */
    private fun ensureNewsListPlayer(){
        val nodeId = "${this.nodeId}_$isImportant"
        this.newsListPlayer = NewsListPlayer()

        // Called when the broadcast reaches its last item, and starts the next-page fetch.
        this.newsListPlayer?.lastOneListener = (object : BaseZixunPlayer.BroadLastOneListener {
            override fun whenBroadLastOne() {
                this@AllDayNewsListPage.requestNextBoardData()
            }

        })
        this.newsListPlayer?.setAllIcons = R.drawable.istrategy_global_player_allday
        this.newsListPlayer?.setPlayerTag(nodeId)
        // buildListRequest (the next page when the broadcast reaches the last item) formats the
        // list URL from this "nodeId_isImportant" pair, as getAllDayNewsRequestModel does.
        this.newsListPlayer?.requestParam = nodeId
        // The prefix is only set if initCbas ran before this rebuild; a later initCbas does not
        // reach the current player.
        this.curCbas?.let { this.newsListPlayer?.setCbasPrefix("zixun.$curCbas") }
        adapter?.currentTag = nodeId

    }

    /**
     * Resets to page 1 and always skips the cache. isShow false is used by the silent reload from
     * polling, so no loading view covers the list.
     */
    private fun firstRequestWithoutCache(isShow: Boolean) { //从第一页重新请求
        if (isShow) {
            showLoadingView()
        }
        currentPage = 1
        requestData(false)
    }

    override fun initView() {
        behaviorPrefix = "gd"
        scrollToTopLayout = findViewById<RelativeLayout>(R.id.rl_scrolltop)
        tvUpdateCount = findViewById<TextView>(R.id.tv_update_count)
        adapter = AllDayNewsListAdapter(context)
        // Stable ids let the RecyclerView match rows by id across the full notifyDataSetChanged
        // calls.
        adapter?.setHasStableIds(true)
        refreshView?.refreshableView?.adapter = adapter
        stockLogic = NewsRelatedStockLogic()
        // stockLogic reads visible positions from this RecyclerView and rows from the adapter,
        // which the MSG_UPDATE handling depends on.
        stockLogic.bindView(refreshView?.refreshableView, adapter)
        //点击回到顶部：有更新时重新请求，滚动到顶部并展开AppBar
        scrollToTopLayout.setOnClickListener { v ->
            MiddlewareProxy.sendCbasJump(curCbas + ".huidaodingbu", -1)
            // A visible badge means newer items exist, so page 1 is reloaded before scrolling.
            // With the badge hidden, the click only scrolls and expands the AppBar.
            if (tvUpdateCount.visibility == View.VISIBLE) {
                firstRequestWithoutCache(true)
            }
            tvUpdateCount.visibility = View.GONE
            refreshView?.refreshableView?.scrollToPosition(0)
            if (appBarLayout != null) {
                appBarLayout!!.setExpanded(true, true)
            }
        }
        // Rounded badge background in the skin's main color with an 8dp corner radius.
        val drawable: Drawable = HxDrawableUtil.newBuilder(0)
            .solidColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_main)).cornerRadius(
            context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_8).toFloat()).build()
        tvUpdateCount.background = drawable
        // Must come last. Until mHandler exists, onForeground, onParseFinish and
        // requestUpdateCount would hit an uninitialized lateinit.
        initHandler()
    }

    override fun onTabClick(old: Int, new: Int) {
        val firstPosition = firstVisible
        // Far down the list, it first jumps to row 8 so the smooth scroll to 0 animates over at
        // most 8 rows. For example, first visible 50 jumps to 8, then animates to 0.
        if (firstPosition > 8) {
            refreshView?.refreshableView?.scrollToPosition(8)
        }
        refreshView?.refreshableView?.smoothScrollToPosition(0)
        //展开Appbar
        if (appBarLayout != null) {
            appBarLayout!!.setExpanded(true, true)
        }
        // The refresh animation is deferred through GlobalHandler instead of starting inside the
        // scroll and expand calls.
        GlobalHandler.post {
            refreshView?.startRefreshAnim()
        }
    }

    override fun requestData(isCache: Boolean) {
        // null means do nothing, false shows the retry view, and only true continues to the
        // network.
        if (null != tagRequestSuccess) {
            if (!tagRequestSuccess!!) {
                showRetryView()
                return
            }
        } else {
            return
        }

        super.requestData(isCache)
        // One request object serves every page; an in-flight request is stopped before the next
        // starts.
        if (baseRequestImp == null) {
            baseRequestImp = (GsonBaseRequestImp("all_day_news_url", AllDayNewsListResponseModel::class.java))
        } else {
            baseRequestImp?.stopRequest()
        }

        val httpRequestModel: HttpRequestModel = getAllDayNewsRequestModel()
        val config = RequestConfig()
        // A cached load uses PUBLIC_CACHE with the final flag true; a fresh load uses NONE_CACHE
        // with false.
        if (isCache) {
            config.setCacheMode(RequestConfig.CacheMode.PUBLIC_CACHE)
            baseRequestImp?.startRequest(httpRequestModel, this, config, true)
        } else {
            config.setCacheMode(RequestConfig.CacheMode.NONE_CACHE)
            baseRequestImp?.startRequest(httpRequestModel, this, config, false)
        }
    }

    override val refreshAdapter: RefreshAdapter?
        get() = null

    /**
     * On page 1 the list is emptied and the retry view shown. On later pages the loaded rows stay
     * and a toast appears only if canToast.
     */
    override fun onFailed(canToast: Boolean) {
        if (currentPage == 1) {
            refreshView?.onRefreshComplete()
            adapter?.clearLists()
            adapter?.notifyDataSetChanged()
            showRetryView()
        } else {
            if (canToast) {
                ToastUtil.showTextToastOnMain(MiddlewareProxy.getAppContext(),
                    MiddlewareProxy.getAppContext().getString(com.evtanix.form.R.string.http_request_error), 2000)
            }
        }
    }

    override fun hideNoMoreDataView() {
        super.hideNoMoreDataView()
        if (adapter != null) {
            adapter?.removeFootView()
        }
    }

    override fun showNoMoreDataView() {
        super.showNoMoreDataView()
        if (adapter != null) {
            adapter!!.setNoMoreData(true)
        }
    }

    override fun onParseFinish(allDayNewsListResponseModel: AllDayNewsListResponseModel?) {
        hideStatusFrameLayout()
        // Cleared before parsing, so polling pauses unless this response puts data in the list.
        newestDataId = null
        if (null != allDayNewsListResponseModel) {
            if (allDayNewsListResponseModel.code == 1) {
                hideNoMoreDataView()
                val lists = allDayNewsListResponseModel.data

                // Page 1 replaces the list. An empty first page shows the no-data view and returns
                // before any paging mode or stock update.
                if (currentPage == 1) {
                    adapter?.clearLists()
                    if (lists.isNullOrEmpty()) {
                        showNoDataView()
                        refreshView?.onRefreshComplete()
                        adapter?.notifyDataSetChanged()
                        return
                    }
                }
                refreshView?.onRefreshCompleteImmediately()

                // A full page means more may follow. For example, 20 items switch to AUTO_BOTH so
                // the end can load more; 13 items switch to PULL_FROM_START and show the no-more
                // footer.
                val hasMore = lists != null && lists.size >= PAGE_SIZE
                if (hasMore) {
                    refreshView?.mode = PullToRefreshBase.Mode.AUTO_BOTH
                    // The base class's mode is kept equal to the refresh view's.
                    mode = PullToRefreshBase.Mode.AUTO_BOTH
                } else {
                    refreshView?.mode = PullToRefreshBase.Mode.PULL_FROM_START
                    mode = PullToRefreshBase.Mode.PULL_FROM_START
                }
                if (hasMore) {
                    hideNoMoreDataView()
                } else {
                    showNoMoreDataView()
                }
                RefreshLoadingLayoutUtil.updateLoadingLayout(refreshView)

                adapter?.addLists(lists)
                // Computed after appending, so the max covers every loaded page and the next poll
                // counts only newer items.
                newestDataId = getListDataMaxId()
                adapter?.notifyDataSetChanged()

                // Asks stockLogic to refresh for the rows just bound.
                mHandler.sendEmptyMessage(MSG_UPDATE)
            } else {
                // Code other than 1: the no-data view on page 1, otherwise a toast with the
                // server's message.
                if (currentPage == 1) {
                    showNoDataView()
                } else {
                    ToastUtil.showTextToastOnMain(context, allDayNewsListResponseModel.msg,
                        2000)
                }
                refreshView?.onRefreshComplete()
            }
        } else {
            if (currentPage == 1) {
                showNoDataView()
            } else {
                ToastUtil.showTextToastOnMain(MiddlewareProxy.getAppContext(),
                    MiddlewareProxy.getAppContext().getString(R.string.http_data_error), 2000)
            }
            refreshView?.onRefreshComplete()
        }
    }

    /**
     * Sets channel and filter together with a single reload, and skips the reload when both are
     * unchanged.
     */
    fun initTabAndImport(nodeId: String?, isImportant: Int) {
        if (null != this.nodeId && this.nodeId == nodeId && isImportant == this.isImportant) return
        this.nodeId = nodeId
        realChangeImport(isImportant)
    }

    fun changeTab(nodeId: String?, name:String?) {
        // The tab name is updated even when the channel is unchanged and nothing reloads.
        adapter?.tabName = name
        if (null != this.nodeId && this.nodeId == nodeId) return
        this.nodeId = nodeId
        tvUpdateCount.visibility = View.GONE
        ensureNewsListPlayer()
        firstRequestWithoutCache(true)
    }

    fun changeImport(isImportant: Int) {
        if (this.isImportant == isImportant) return
        realChangeImport(isImportant)
    }

    /**
     * Scrolls to the top and hides the badge. It rebuilds the player for the new tag before
     * reloading, so the player and the list share one "nodeId_isImportant" pair.
     */
    private fun realChangeImport(isImportant: Int) {
        this.isImportant = isImportant
        adapter?.isImportTab = (isImportant == IS_IMPORT)
        refreshView?.refreshableView?.scrollToPosition(0)
        tvUpdateCount.visibility = View.GONE
        ensureNewsListPlayer()
        firstRequestWithoutCache(true)
    }


    override fun onForeground() {
        super.onForeground()
        Log.i(TAG, "onForeground")
        // Polling restarts right away instead of waiting 15 seconds, and a stock refresh is
        // queued.
        requestUpdateCount()
        mHandler.sendEmptyMessage(MSG_UPDATE)
        stockLogic.headerSize = 0

    }

    override fun onBackground() {
        super.onBackground()
        Log.i(TAG, "onBackground")
        // Pending messages and in-flight requests are cancelled, so neither polling nor stock
        // updates run in the background.
        mHandler.removeMessages(MSG_UPDATE)
        mHandler.removeMessages(MSG_UPDATE_COUNT)
        updateRequestImp?.stopRequest()
        stockLogic.stopRequest()
    }

    private fun initHandler() {
        // The no-argument Handler constructor binds to the calling thread's Looper, so initView
        // must run on the main thread.
        mHandler = object : Handler() {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    MSG_UPDATE -> {
                        val adapter = this@AllDayNewsListPage.adapter
                        // When both visible positions read 0 while the adapter holds rows, the
                        // message is re-sent straight away instead of updating, so
                        // stockLogic.update runs once the positions move off 0/0. With an empty
                        // adapter it updates at once.
                        if (stockLogic.getFirstVisiblePosition() == 0 && stockLogic.getLastVisiblePosition() == 0 && adapter != null) {
                            if (adapter.getRealItemCount() > 0) {
                                Log.i(TAG, "first and last position is null")
                                mHandler.sendEmptyMessage(MSG_UPDATE)
                                return
                            }
                        }
                        stockLogic.update()
                    }
                    MSG_UPDATE_COUNT -> requestUpdateCount()
                }
            }
        }
    }


    fun requestUpdateCount() {
        // No loaded id to compare against yet, so the poll is only retried after DELAY_TIME.
        if (newestDataId == null) {
            mHandler.sendEmptyMessageDelayed(MSG_UPDATE_COUNT, DELAY_TIME)
            return
        }
        if (updateRequestImp == null) {
            updateRequestImp = GsonBaseRequestImp("request_update_count_url", AllDayNewsUpdateResponseModel::class.java)
        } else {
            updateRequestImp!!.stopRequest()
        }
        val httpRequestModel: HttpRequestModel = getUpdateCountRequestModel()
        updateRequestImp!!.startRequest(httpRequestModel, object : BaseRequest.IOnParseFinishListener<AllDayNewsUpdateResponseModel?> {
            override fun onFailed(canToast: Boolean) {
                // A failed poll is retried after 15 seconds.
                mHandler.sendEmptyMessageDelayed(MSG_UPDATE_COUNT, DELAY_TIME)
            }

            override fun onParseFinish(allDayNewsListResponseModel: AllDayNewsUpdateResponseModel?) {
                if (allDayNewsListResponseModel != null
                    && allDayNewsListResponseModel.data != null
                    && allDayNewsListResponseModel.code == 1
                ) {
                    val countBean: AllDayNewsUpdateResponseModel.UpdateCountBean = allDayNewsListResponseModel.data!!
                    // For example, 5 shows "5", and 150 shows "99+".
                    if (countBean.updateCount > 0) {
                        tvUpdateCount.visibility = View.VISIBLE
                        if (countBean.updateCount > UPDATE_COUNT_DISPLAY_MAX) {
                            tvUpdateCount.text = ("$UPDATE_COUNT_DISPLAY_MAX+")
                        } else {
                            tvUpdateCount.text = (countBean.updateCount.toString())
                        }
                    } else {
                        tvUpdateCount.visibility = View.GONE
                    }
                    // The scroll-to-top control being hidden turns a positive count into a silent
                    // page-1 reload instead of a badge.
                    if (countBean.updateCount > 0 && scrollToTopLayout.visibility != View.VISIBLE) {
                        tvUpdateCount.visibility = View.GONE
                        firstRequestWithoutCache(false)
                    }
                    mHandler.sendEmptyMessageDelayed(MSG_UPDATE_COUNT, DELAY_TIME);
                }
            }
        }, RequestConfig(), false)
    }


    /**
     * Linear scan in which the first item's id seeds the max and null ids are never compared. For
     * example, ids 7, 12, 9 give 12; an empty or absent list gives null.
     */
    private fun getListDataMaxId(): Int? {
        var maxValue: Int? = null
        adapter?.let {
            val lists = it.lists
            if (null != lists) {
                for (data in lists) {
                    if (maxValue == null) {
                        maxValue = data.id
                    }
                    if (maxValue != null && data.id != null && data.id!! > maxValue!!) {
                        maxValue = data.id
                    }
                }
            }
        }
        return maxValue
    }

    private fun getAllDayNewsRequestModel(): HttpRequestModel {
        val httpRequestModel = HttpRequestModel()
        var url: String = MiddlewareProxy.resolveServerUrl("news_live_list_url")
        // The server template is filled in order with channel, filter, page number and page size,
        // for example nodeId, 1, 2, 20 for the second page.
        url = String.format(url, nodeId, isImportant, currentPage, PAGE_SIZE)
        httpRequestModel.urlStr = url
        httpRequestModel.setCookie(MiddlewareProxy.getLoginCookie())
        // Both requests send the login cookie and time out after 8000 ms.
        httpRequestModel.timeout = 8000
        return httpRequestModel
    }

    private fun getUpdateCountRequestModel(): HttpRequestModel {
        val httpRequestModel = HttpRequestModel()
        var url = MiddlewareProxy.resolveServerUrl("news_live_num_url")
        // Without a known newest id, 0 is sent; requestUpdateCount only gets here when
        // newestDataId is set.
        url = String.format(url, nodeId, isImportant, newestDataId?:0)
        httpRequestModel.urlStr = url
        httpRequestModel.setCookie(MiddlewareProxy.getLoginCookie())
        httpRequestModel.timeout = 8000
        return httpRequestModel
    }

    /**
     * 设置cbas前缀
     * CBAS 格式  xinwenzhibo.zhongyao(import)
     */
    fun initCbas(channel: String?) {
        // The adapter gets the same value for its click events; the current player keeps its old
        // prefix until ensureNewsListPlayer runs again.
        curCbas = "xinwenzhibo.$channel"
        adapter?.behvior = curCbas
    }

    /**
     * @param heights 最新资讯内容总高度
     */
    fun updateContentViewHeight(heights: Int) {
        // Only the height is fixed here.
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, heights)
    }

    /**
     * @param heights 列表高度
     */
    fun updateRecyclerViewHeight(heights: Int) {
        // Replaces the refresh view's layout params with RelativeLayout params, always full width
        // and the given height.
        refreshView?.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, heights)
    }

    /**
     * Besides showing the control, this visibility decides whether a positive poll count shows the
     * badge or reloads silently.
     */
    fun updateScrollTopViewStatus(isVisiable: Boolean) {
        if (isVisiable) {
            scrollToTopLayout.visibility = View.VISIBLE
        } else {
            scrollToTopLayout.visibility = View.GONE
        }
    }


    /**
     * 播报到最后一条时请求下一页数据，追加到当前播报器中继续播报
     */
    private fun requestNextBoardData() {
        if(null == boardLastOneRequestImp){
            boardLastOneRequestImp = GsonBaseRequestImp("all_day_news_url", AllDayNewsListResponseModel::class.java)
        }else{
            boardLastOneRequestImp?.stopRequest()
        }

        // The request comes from the global zixun player, not directly from newsListPlayer.
        val player: BaseZixunPlayer? = GlobalPlayerManager.getInstance(MiddlewareProxy.getAppContext()).getZixunPlayer()
        val httpRequestModel: HttpRequestModel? = player?.buildListRequest()

        this.boardLastOneRequestImp?.startRequest(httpRequestModel,object : BaseRequest.IOnParseFinishListener<AllDayNewsListResponseModel> {
            override fun onFailed(canToast: Boolean) {
                // A failed fetch rolls back newsListPlayer's page number.
                newsListPlayer?.decrementPageNo()
            }

            override fun onParseFinish(model: AllDayNewsListResponseModel?) {
                if(null != model && model.code ==1){
                    val allDayNewsList = model.data
                    if(!allDayNewsList.isNullOrEmpty()){
                        // Items are converted to broadcast models by the adapter, appended to the
                        // global player's list, and the player buttons refreshed; nothing changes
                        // on an empty page or error code.
                        val newsList = adapter?.getBroadcastModels(allDayNewsList)
                        if(!newsList.isNullOrEmpty()){
                            player?.broadcastList?.addAll(newsList)
                            GlobalPlayerManager.getInstance(MiddlewareProxy.getAppContext()).updateZixunButtons(player)
                        }
                    }
                }
            }
        }, null)
    }


}
