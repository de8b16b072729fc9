/*
 * A RelativeLayout page that wires a RecyclerView, a ZixunRadioListAdapter and a CommonPage status
 * view once it is inflated, then fetches its list over HTTP and refills the adapter. request posts
 * the page's type, so type and typeName must be set before the first call. The outcome arrives
 * through the onParseFinish and onFailed callbacks. The loaded flag links those callbacks to
 * notifyTabChange, which fetches again only while no list has been delivered. The scroll helpers
 * and getRadioPageInfoCardData read the same RecyclerView and adapter list.
 */
package com.evtanix.android.component.zixun.radio

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.request.BaseRequest
import com.evtanix.request.model.HttpRequestModel

import org.json.JSONArray
import org.json.JSONObject

/**
 * 资讯电台一个栏目的列表页：ZixunRadioListView 为 ZixunRadioManager 的每个标题放一页。
 *
 * The page loads its channel's list (post param contentType = the channel key: the answer's items
 * carry the same contentType, which ZixunRadioManager matches against its keyList) on request/refresh, keeps it in
 * ZixunRadioManager.contentMap under that key (the play queue and header read it there) and shows
 * it through ZixunRadioListAdapter, whose rows start playback.
 */
class ZixunRadioListPageView : RelativeLayout, BaseRequest.IOnParseFinishListener<List<ZixunRadioListModel>> {

    /** 栏目 key（ZixunRadioManager.keyList） */
    var type: String = ""
    /** 栏目名称（ZixunRadioManager.titleList） */
    var typeName: String = ""

    private var recyclerView: RecyclerView? = null
    private var commonPage: CommonPage? = null
    private var adapter: ZixunRadioListAdapter? = null
    /**
     * Created on the first request and reused. Each later request stops the running one on this
     * object before starting again.
     */
    private var listRequest: ZixunRadioListRequestImpl? = null
    /**
     * Set true when a parse delivers a non-null list. onFailed resets it, so the next
     * notifyTabChange requests again.
     */
    private var loaded = false

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Before inflation the adapter, list and status view are null, so the calls made on them in
     * the other methods are skipped.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        recyclerView = findViewById(com.evtanix.ifind.android.R.id.recycler_view)
        recyclerView?.layoutManager = LinearLayoutManager(context)
        adapter = ZixunRadioListAdapter(context)
        recyclerView?.adapter = adapter
        commonPage = findViewById(com.evtanix.ifind.android.R.id.commonpage_radio_list)
        commonPage?.setRetryListener(ZixunRadioRetryListener(this))
    }

    /** 请求本栏目的列表 */
    fun request() {
        adapter?.channelId = type
        adapter?.subTabName = typeName
        if (listRequest == null) {
            listRequest = ZixunRadioListRequestImpl()
        } else {
            listRequest?.stopRequest()
        }
        // The loading state is shown only when no rows are displayed, so a refresh over an
        // existing list leaves the rows in place.
        if (adapter?.lists.isNullOrEmpty()) {
            commonPage?.loading()
        }
        val requestModel = HttpRequestModel()
        requestModel.urlStr = MiddlewareProxy.resolveServerUrl(LIST_URL_KEY)
        requestModel.addPostParam(PARAM_TYPE, type)
        requestModel.cookie = MiddlewareProxy.getLoginCookie()
        requestModel.timeout = 8000
        listRequest?.startRequest(requestModel, this, null, false)
    }

    override fun onParseFinish(result: List<ZixunRadioListModel>?) {
        loaded = true
        // A null result is treated as a failure: onFailed(false) runs and undoes the loaded flag
        // set just above.
        val list = result ?: return onFailed(false)
        if (list.isEmpty()) commonPage?.nodata() else commonPage?.complete()
        // An empty answer still replaces the stored list. toMutableList gives the map its own
        // copy.
        ZixunRadioManager.contentMap[type] = list.toMutableList()
        adapter?.clearLists()
        adapter?.addLists(list)
        // The playing state is refreshed before notifyDataSetChanged so the redrawn rows mark the
        // current item.
        adapter?.refreshPlayingState()
        adapter?.notifyDataSetChanged()
    }

    override fun onFailed(isShowtoast: Boolean) {
        loaded = false
        // A failed refresh keeps the old rows visible and shows the failed state only on an empty
        // page.
        if (adapter?.lists.isNullOrEmpty()) {
            commonPage?.failed()
        }
    }

    /** 切到本页：未加载过就请求，否则刷新正在播放的条目 */
    fun notifyTabChange() {
        // After a failure loaded is false, so switching back to this tab retries the load.
        if (!loaded) {
            request()
        } else {
            adapter?.refreshPlayingState()
            adapter?.notifyDataSetChanged()
        }
    }

    fun refresh() {
        request()
    }

    /**
     * canScrollVertically(-1) is false when the list cannot move up, that is, at the top. A null
     * list also gives true.
     */
    fun isOnTop(): Boolean = recyclerView?.canScrollVertically(-1) != true

    fun moveToTop() {
        recyclerView?.scrollToPosition(0)
    }

    fun scrollToTop(smooth: Boolean) {
        val list = recyclerView ?: return
        if (!smooth) {
            list.scrollToPosition(0)
            return
        }
        // Far down the list, jump close to the top first so the smooth scroll stays short.
        val first = (list.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: 0
        // A layout manager that is not a LinearLayoutManager gives 0 here, so the smooth scroll
        // starts from where the list is.
        if (first > ZixunRadioListView.SMOOTH_SCROLL_ITEM_SIZE) {
            list.scrollToPosition(ZixunRadioListView.SMOOTH_SCROLL_ITEM_SIZE)
        }
        list.smoothScrollToPosition(0)
    }

    /**
     * 页面信息：{"news": [{"seq", "title", "time", "source"}]}，可见的条目
     */
    fun getRadioPageInfoCardData(): JSONObject? {
        val items = adapter?.lists ?: return null
        val layoutManager = recyclerView?.layoutManager as? LinearLayoutManager ?: return null
        // Both positions are -1 when nothing is visible, which fails the start check and yields an
        // empty "news" array. A null adapter list or a layout manager that is not linear returns
        // null.
        val start = layoutManager.findFirstVisibleItemPosition()
        val end = layoutManager.findLastVisibleItemPosition()
        val news = JSONArray()
        if (start >= 0 && end < items.size) {
            for (i in start..end) {
                val item = items[i]
                news.put(JSONObject().apply {
                    put("seq", item.seq)
                    put("title", item.title)
                    put("time", item.time)
                    put("source", item.source)
                })
            }
        }
        return JSONObject().put("news", news)
    }

    companion object {
        /** 状态页点击重试：重新请求本栏目 */
        @JvmStatic
        fun handleRetry(page: ZixunRadioListPageView) {
            // @JvmStatic makes this callable as a plain static method from Java.
            page.request()
        }

        private const val LIST_URL_KEY = "zixun_radio_list"
        private const val PARAM_TYPE = "contentType"
    }
}
