/*
 * Shows a list of financial-breakfast news items for a date picked from a calendar strip, with a
 * broadcast player header above the list. onPageFinishInflate builds the pull-to-refresh list,
 * wraps the adapter with a header and footer, sets up the date header logic and player, and then
 * asks for calendar dates; a chosen date comes back through onDateItemClicked, which starts a POST
 * in requestData. The OkHttp callbacks parse the JSON into content models off the main thread,
 * then post them to the main thread. There, dispatchContent sends them either to the list
 * (onListLoaded) or to the player's playlist (appendBroadcastModels). List and player requests use
 * separate tags, so a new request cancels only the earlier one of the same kind, and onRemove
 * cancels both.
 */
package com.evtanix.android.component.zixun.breakfast

import android.content.Context
import android.content.res.Configuration
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import build.hexin.pulltorefresh.ifind.EmptyRecyclerView
import build.hexin.pulltorefresh.library.PullToRefreshBase
import build.hexin.pulltorefresh.library.extras.RefreshLoadingLayoutUtil

import com.evtanix.android.activity.ThemeManager
import com.evtanix.android.component.firstpage.feed.tab.ITabClick
import com.evtanix.android.component.firstpage.feed.tab.TabWidgetControl
import com.evtanix.android.component.newfirstpage.control.AnnouncerLogic
import com.evtanix.android.component.newfirstpage.view.NewFirstPageRecycleView
import com.evtanix.android.component.newfirstpage.view.PlayNewsView
import com.evtanix.android.component.zixun.breakfast.adapter.FinancialBreakfastListAdapter
import com.evtanix.android.component.zixun.breakfast.listener.OnDateItemClickListener
import com.evtanix.android.component.zixun.breakfast.model.FinancialBreakfastContentModel
import com.evtanix.android.component.zixun.breakfast.model.FinancialBreakfastDateModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.common.component.web.core.HXWebViewProxy
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.form.R
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.hexinuilib.component.listview.AutoRefreshHeaderAndFooterWrapper
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener
import com.evtanix.hxcbas.NewCBASUtil
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.istrategymodule.component.global_player.GlobalPlayerManager
import com.evtanix.ifind.istrategymodule.component.global_player.zixun_player.BaseZixunPlayer
import com.evtanix.ifind.istrategymodule.component.global_player.zixun_player.NewsListPlayer
import com.evtanix.ifind.istrategymodule.component.global_player.zixun_player.ZXBroadcastDataModel
import com.evtanix.ifind.tool.bean.cbas.CbasModel
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.date.ServerTimeProvider
import com.evtanix.ifind.tool.frame.Component
import com.evtanix.ifind.tool.web.WebViewPageBean
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.net.okhttp.OkHttpUtils
import com.evtanix.net.okhttp.builder.PostFormBuilder

import java.io.IOException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.Locale

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

import org.json.JSONException
import org.json.JSONObject

class FinancialBreakfastListPage :
    LinearLayout, Component, OnDateItemClickListener, ITabClick,
    FinancialBreakfastListAdapter.OnItemClickListener {

    /**
     * Date strip looked up in onPageFinishInflate; its height is recomputed from a dimension
     * resource on every configuration change.
     */
    private var dateRecycleView: FinancialBreakfastDateRecycleView? = null

    var adapter: FinancialBreakfastListAdapter? = null

    var announcerLogic: AnnouncerLogic? = null

    /**
     * Set in onPageFinishInflate; its last-item listener fetches the next older date so the
     * playlist keeps growing.
     */
    lateinit var breakfastPlayer: NewsListPlayer// 早餐播报播放器

    /**
     * Set by startRefreshFromTop and cleared by refreshList, so a refresh started from a tab click
     * keeps the current items on screen instead of clearing them.
     */
    var isClickToTopRequest = false

    lateinit var dateHeaderLogic: FinancialBreakfastDateHeaderLogic

    private var emptyRecyclerView: EmptyRecyclerView? = null

    /**
     * Stops onForeground from asking for dates again on the first resume, because
     * onPageFinishInflate has already asked for them.
     */
    private var firstResume = true

    var headerAndFooterWrapper: AutoRefreshHeaderAndFooterWrapper<RecyclerView.Adapter<RecyclerView.ViewHolder>>? =
        null

    var refreshView: NewFirstPageRecycleView? = null

    var commonPage: CommonPage? = null

    /**
     * Sent as the "limit" form field with every list and broadcast request.
     */
    var pageSize = 20

    /**
     * Counts list loads for the current date: 1 means the next result is the first page (an empty
     * result shows no data), and onListLoaded adds 1 after each non-empty load.
     */
    var curPage = 1

    /**
     * Last date tapped, stored even when the network check fails, so pull-down refresh and the
     * retry button can request it again.
     */
    var retryRequestModel: FinancialBreakfastDateModel? = null

    /**
     * Width recorded at inflate or last reload, passed to AppProvider.needReload in onForeground
     * to decide whether to re-run onConfigurationChanged.
     */
    private var screenWidthDp = 0

    /**
     * Added to ThemeManager in onPageFinishInflate and removed in onRemove; it re-applies the skin
     * colours through refreshSkin.
     */
    private val themeListener = OnThemeChangeListener { refreshSkin(this) }

    /**
     * Kept in step with the mode that onListLoaded sets on refreshView.
     */
    var mode = PullToRefreshBase.Mode.AUTO_BOTH

    lateinit var viewPlay: PlayNewsView


    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Handles player (broadcast) responses; a failed call is ignored, so the playlist simply does
     * not grow.
     */
    private val broadCallback = object : Callback {
        override fun onFailure(call: Call, e: IOException) {}

        @Throws(IOException::class)
        override fun onResponse(call: Call, response: Response) {
            // A cancelled call still hands over its response, so it is closed here to release the
            // connection before anything is parsed.
            if (call.isCanceled) {
                response.close()
                return
            }
            parseResponse(response, true)
        }

    }

    /**
     * Handles list responses; a failure that is not a cancellation switches the common page to its
     * failed state on the main thread.
     */
    private val listCallback = object : Callback {
        override fun onFailure(call: Call, e: IOException) {
            if (call.isCanceled) return
            GlobalHandler.runOnMain { showLoadFailed() }
        }

        @Throws(IOException::class)
        override fun onResponse(call: Call, response: Response) {
            if (call.isCanceled) {
                response.close()
                return
            }
            parseResponse(response, false)
        }

    }


    override fun OnNotifyProcess(url: String?): Int {
        return 0
    }

    override fun lock() {
    }

    override fun onActivity() {
    }

    override fun onBackground() {
        // Tab clicks are registered only while the page is in the foreground, so onTabClick
        // scrolls this list only while it is visible.
        TabWidgetControl.getInstance().removeTabClick(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        (dateRecycleView?.layoutParams)?.height =
            context.resources.getDimensionPixelOffset(com.fennevex.R.dimen.DP_62)
        dateRecycleView?.adapter?.notifyDataSetChanged()
        headerAndFooterWrapper?.notifyDataSetChanged()
        viewPlay.refreshUI()
    }


    /**
     * item 点击日历
     */
    override fun onDateItemClicked(model: FinancialBreakfastDateModel) {

        NewCBASUtil.getInstance().sendEventById("ziXunZhongXin_caiJingZaoCan_riLiQieHuan")

        // Switching dates restarts paging, so onListLoaded treats the reply as a first page: if it
        // is empty, the page shows no data instead of the no-more-data footer.
        curPage = 1
        commonPage?.loading()
        retryRequestModel = model
        // The date is remembered before this check, so a later retry can request the same date
        // once the network is back.
        if (!MiddlewareProxy.checkNetworkAndToast(context, false)) {
            commonPage?.failed()
            return
        }
        // Clears the previous date's items before the request, so they are not shown while the new
        // date loads.
        adapter?.clearLists()
        headerAndFooterWrapper?.notifyDataSetChanged()
        // With no date, nothing is requested and the loading state stays on.
        if (model.date != null) {
            announcerLogic?.selectedDate = model.date!!
            // Dashes are removed, so a yyyy-MM-dd value becomes yyyyMMdd in the event name.
            val cbasDate = model.date!!.replace("-", "")
            val cbasModel = CbasModel("zixunzhongxin.cjzc.rqqh.$cbasDate")

            cbasModel.isAppendPageCbas = false

            MiddlewareProxy.sendCbasModel(cbasModel)

            requestData(model.date!!, pageSize, false)
        }
    }

    override fun onForeground() {
        val appProvider = AppProvider.instance
        // If AppProvider reports that the stored width needs a reload, the width is updated and
        // the layout is re-applied as if the configuration had changed.
        if (appProvider.needReload(screenWidthDp)) {
            screenWidthDp = appProvider.getParallelWidth()
            onConfigurationChanged(context.resources.configuration)
        }
        dateHeaderLogic.topDateAdapter?.run {
            // An empty date strip after an earlier resume means the first date request produced
            // nothing, so dates are requested again.
            if (itemCount == 0 && !firstResume) {
                commonPage?.loading()
                requestDateData()
            }
        }

        firstResume = false
        TabWidgetControl.getInstance().addTabClick(this)
    }


    /**
     * Builds the web page bean from the tapped item and opens it through HXWebViewProxy.
     */
    override fun onItemClicked(pos: Int, model: FinancialBreakfastContentModel) {
        val proxy = HXWebViewProxy(context)
        val webViewPageBean = getWebViewPageBean(model)
        webViewPageBean.curParamsIndex = 0
        webViewPageBean.isNeedShotViewWhenShare = true
        proxy.loadPage(webViewPageBean, 4)
    }

    override fun onPageFinishInflate() {
        screenWidthDp = context.resources.configuration.screenWidthDp
        // Must run first: it creates refreshView, which the wrapper assignment and the player
        // inflation below depend on.
        initRefreshView()
        adapter = FinancialBreakfastListAdapter(context)
        adapter!!.listener = this
        headerAndFooterWrapper =
            AutoRefreshHeaderAndFooterWrapper(adapter)
        refreshView?.refreshableView?.adapter = headerAndFooterWrapper
        refreshView?.setRefreshBackTop(false)

        // Created here because onForeground and onRemove use this lateinit field without a check.
        dateHeaderLogic = FinancialBreakfastDateHeaderLogic()
        dateRecycleView = findViewById(com.evtanix.ifind.android.R.id.rv_breakfast_top)
        val view: View = findViewById(com.evtanix.ifind.android.R.id.rv_breakfast_line)
        commonPage = findViewById(com.evtanix.ifind.android.R.id.commonpage_breakfast)
        // 初始化时间日历
        dateHeaderLogic.initTopDate(context, dateRecycleView, view, commonPage)
        dateHeaderLogic.dateItemClickListener = this
        commonPage?.setRetryListener(FinancialBreakfastRetryListener(this))
        commonPage?.loading()

        //默认先不显示列表
        dateHeaderLogic.setListVisibility(View.GONE)

        val inflater = LayoutInflater.from(context)
        // This view itself (its id in the page layout is page_zixun_financial_breakfast, which
        // FinacialBreakfastPage looks up).
        val financialBreakfastListPage = this
        // Inflated against the RecyclerView with attachToRoot false, then given explicit
        // RecyclerView params of DP_35 height so it fits as a list header.
        viewPlay = inflater.inflate(
            com.evtanix.ifind.android.R.layout.item_firstpage_play,
            financialBreakfastListPage.refreshView!!.refreshableView,
            false
        ) as PlayNewsView
        val desWidth = context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_35)
        val param = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, desWidth)
        viewPlay.setBackgroundColor(SkinManager.getInstance().getColor(R.color.color_B1_fg))
        viewPlay.layoutParams = param
        headerAndFooterWrapper?.addHeaderView(viewPlay)
        announcerLogic = AnnouncerLogic(context)

        breakfastPlayer = NewsListPlayer()
        // When the player reaches its last item, data for the date before that item is loaded and
        // appended.
        breakfastPlayer.lastOneListener = object : BaseZixunPlayer.BroadLastOneListener {
            override fun whenBroadLastOne() {
                loadBroadcastByLastDate()
            }
        }
        breakfastPlayer.setCbasPrefix("zixunzhongxin.cjzc")
        breakfastPlayer.setAllIcons = com.evtanix.ifind.android.R.drawable.istrategy_global_player_cjzc
        // Connects the header view, the list adapter and the player so the header can drive
        // playback of the list items.
        announcerLogic?.let {
            it.bindGlobalPlayView(viewPlay, adapter!!, breakfastPlayer)
        }
        ThemeManager.addThemeChangeListener(themeListener)

        // Starts the chain: dates first, then the list for the chosen date, then pages for older
        // dates.
        requestDateData()//第一步请求日历数据
    }

    override fun onRemove() {
        ThemeManager.removeThemeChangeListener(themeListener)
        // Cancelling both tags makes any late callback see isCanceled and drop its response, so
        // nothing is posted to a removed page.
        dateHeaderLogic.cancelRequests()
        OkHttpUtils.getInstance().cancelTag(REQUEST_TAG)
        OkHttpUtils.getInstance().cancelTag(BROAD_REQUEST_TAG)
    }


    override fun onTabClick(oldIndex: Int, newIndex: Int) {

        // The first visible position is counted without header views, e.g. first visible 10 with
        // one header gives 9; above 4 the list jumps to 4 first, so the smooth scroll to the top
        // stays short.
        val lm = emptyRecyclerView?.layoutManager as LinearLayoutManager?
        val firstVisiblePosition = lm?.findFirstVisibleItemPosition()?.minus(
            if (headerAndFooterWrapper == null)
                0
            else
                headerAndFooterWrapper!!.headerViewCount
        ) ?: 0
        if (firstVisiblePosition > 4) {
            refreshView?.refreshableView?.scrollToPosition(4)
        }
        refreshView?.refreshableView?.smoothScrollToPosition(0)
        // Posted so the refresh starts after the scroll calls above have been queued.
        GlobalHandler.post { startRefreshFromTop(this@FinancialBreakfastListPage) }
    }


    /**
     * 第一步，请求日历数据
     */
    fun requestDateData() {
        dateHeaderLogic.refresh()
    }

    /**
     * 第二步，日历数据点击时请求当天对应每日早餐数据
     */
    private fun requestData(date: String, limit: Int, isBroad: Boolean) {
        // Separate tags mean a list request never cancels a broadcast request, and the reverse;
        // within one kind only the newest request survives.
        val requestTag = if (isBroad) BROAD_REQUEST_TAG else REQUEST_TAG
        OkHttpUtils.getInstance().cancelTag(requestTag)

        val params = HashMap<String, String>()
        params["edate"] = date
        params["limit"] = limit.toString()
        (OkHttpUtils.post()
            .url(MiddlewareProxy.getUrlByName("zixun_financial_breakfast_list"))
                as PostFormBuilder)
            .params(params)
            .tag(requestTag) // request tag
            .addHeader("Cookie", AppProvider.instance.getCookie(""))
            .build(null)
            .execute(selectCallback(isBroad))
    }

    private fun selectCallback(isBroad: Boolean): Callback {
        return if (isBroad) broadCallback else listCallback
    }

    /**
     * Runs on the OkHttp callback thread. An HTTP error or a non-zero errno posts an empty list;
     * malformed JSON posts the items parsed so far; a failed body read posts nothing, and for the
     * list path it shows the failed state instead.
     */
    private fun parseResponse(response: Response, isBroad: Boolean) {

        val contentModels: MutableList<FinancialBreakfastContentModel> =
            ArrayList()
        if (!response.isSuccessful) {
            response.close()
            postContentModels(isBroad, contentModels)
            return
        }
        val body = response.body()
        var json = ""
        if (body != null) {
            val string = try {
                body.string()
            } catch (e: IOException) {
                e.printStackTrace()
                if (!isBroad) {
                    GlobalHandler.runOnMain { showLoadFailed() }
                }
                return
            }
            if (string != null) {
                json = string
            }
        }

        try {
            val jsonObject = JSONObject(json)
            val errno = jsonObject.optInt("errno")
            val sfDate = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
            val sfTime = SimpleDateFormat("MM.dd", Locale.CHINA)
            // Today is taken from server time and formatted like the items' date field, so a plain
            // string compare sets isToday.
            val todayLong = ServerTimeProvider.getCurrentTimeMillis()
            val todayDate = sfDate.format(Date(todayLong))
            when (errno) {

                0 -> {
                    val array = jsonObject.optJSONArray("data")
                    if (array != null) {
                        var jsonObject: JSONObject?
                        var date: String?
                        var content: String?
                        var seq: String?
                        var title: String?
                        var url: String?
                        var source: String?
                        var publish: String?

                        val length = array.length()
                        for (index in 0 until length) {
                            jsonObject = array.optJSONObject(index)
                            if (jsonObject == null) {
                                continue
                            }
                            date = jsonObject.optString("date")
                            content = jsonObject.optString("abstract")
                            seq = jsonObject.optString("seq")
                            title = jsonObject.optString("title")
                            url = jsonObject.optString("url")
                            source = jsonObject.optString("source")
                            publish = jsonObject.optString("time")
                            val contentModel =
                                FinancialBreakfastContentModel()
                            // If an item's date cannot be parsed, its display time and
                            // timeLongValue keep their defaults, but the item is still added.
                            try {
                                val dateChange = sfDate.parse(date)
                                contentModel.time = sfTime.format(dateChange!!)
                                contentModel.timeLongValue = dateChange.time
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            contentModel.originDateStr = date
                            contentModel.content = content
                            contentModel.seq = seq
                            contentModel.title = title
                            contentModel.url = url
                            contentModel.source = source
                            contentModel.publishTime = publish
                            // The item is marked read only when getNewsFlag returns 2 for its seq
                            // under this news label.
                            contentModel.isReaded = MiddlewareProxy.getNewsFlag(
                                contentModel.seq,
                                "财经早餐"
                            ) == 2

                            if (todayDate == date) {
                                contentModel.isToday = true
                            }

                            contentModels.add(contentModel)
                        }
                    }
                }

                else -> {
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        } catch (e: ParseException) {
            e.printStackTrace()
        }


        postContentModels(isBroad, contentModels)

    }

    private fun postContentModels(
        isBroad: Boolean,
        models: List<FinancialBreakfastContentModel>
    ) {
        GlobalHandler.runOnMain { dispatchContent(isBroad, this, models) }
    }

    /**
     * Finds the date before the last playlist item; an empty list, a null date or no earlier date
     * in the header ends the chain with no request.
     */
    private fun loadBroadcastByLastDate() {
        val lists = breakfastPlayer.getPlayList()//播放器播放列表

        // Returns at once when the playlist is empty, so lists.size - 1 is never negative below.
        if (lists.isEmpty()) return
        val last = lists[lists.size - 1]

        if (last?.date == null) return
        val date = dateHeaderLogic.getPreviousDate(last.date!!)
        if (date != null) {
            requestData(date, pageSize, true)
        }
    }

    private fun appendBroadcastModels(models: List<FinancialBreakfastContentModel>) {
        // The same first-date filter as the list is applied, so the player only gets items that
        // the calendar range allows.
        if (models.isEmpty()) return
        val filtered: List<FinancialBreakfastContentModel> =
            filterByFirstDate(models)

        // 拼装主播放所需数据
        val broadcastModels: List<ZXBroadcastDataModel?> =
            adapter?.getBroadcastModels(filtered)?:return
        // An empty conversion adds nothing and skips the player button update.
        if (broadcastModels.isEmpty()) return

        //真正播放lists
        breakfastPlayer.getPlayList()?.addAll(broadcastModels)
        GlobalPlayerManager.getInstance(MiddlewareProxy.getAppContext())
            .updateZixunButtons(breakfastPlayer)
    }

    /**
     * 主动刷新列表，清空之前列表数据，清除adapter
     */
    private fun refreshList() {
        // Pull-down reloads the remembered date from the first page; without a remembered date no
        // request is made.
        curPage = 1
        // A refresh started from a tab click keeps the current items visible and uses up the flag
        // here; a normal pull-down clears the list and shows loading.
        if (!isClickToTopRequest) {
            commonPage?.loading()
            adapter?.clearLists()
            headerAndFooterWrapper?.notifyDataSetChanged()
        } else {
            isClickToTopRequest = false
        }

        retryRequestModel?.let {
            if (it.date != null) {
                requestData(it.date!!, pageSize, false)
            }
        }
    }

    private fun showLoadFailed() {
        commonPage?.failed()
    }


    /**
     * Keeps only the items whose timeLongValue is at or after that of dateHeaderLogic.dateList[0];
     * when dateList is empty the result is empty, so nothing is shown.
     */
    private fun filterByFirstDate(models: List<FinancialBreakfastContentModel>): List<FinancialBreakfastContentModel> {
        val filtered: MutableList<FinancialBreakfastContentModel> = ArrayList()
        if (dateHeaderLogic.dateList.size > 0) {
            val todelongTime =
                (dateHeaderLogic.dateList[0] as FinancialBreakfastDateModel).timeLongValue
            for (model in models) {
                if (model.timeLongValue >= todelongTime) {
                    filtered.add(model)
                }
            }
        }
        return filtered
    }

    fun showNoMoreDataView() {
        headerAndFooterWrapper?.setNoMoreData(true)
    }

    fun hideNoMoreDataView() {
        headerAndFooterWrapper?.removeFootView()
    }

    /**
     * Builds a single-page web bean: the item url (if non-empty) as the page, the information
     * title, and one parameter map whose keys 4 and 5 hold a type entry and the share title, url
     * and description.
     */
    fun getWebViewPageBean(model: FinancialBreakfastContentModel): WebViewPageBean {
        val webViewPageBean = WebViewPageBean()

        val arrayParams =
            ArrayList<Map<Int, Map<String, Any>>>()
        val urlWeb = ArrayList<String>()
        val rightParam: MutableMap<Int, Map<String, Any>> =
            HashMap()
        val model0 = HashMap<String, Any>()
        if (!TextUtils.isEmpty(model.url)) {
            urlWeb.add(model.url!!)
        }
        model0["shareTitle"] = model.title!!
        model0["shareUrl"] = model.url!!
        model0["shareUrlFrientster"] = ""
        model0["shareDescription"] = ""

        val model1 = HashMap<String, Any>()
        model1["type"] = "1"
        rightParam[4] = model1
        rightParam[5] = model0

        arrayParams.add(rightParam)
        webViewPageBean.url_webs = urlWeb
        webViewPageBean.titleString = resources.getString(com.evtanix.ifind.android.R.string.information)
        webViewPageBean.arrayParams = arrayParams
        return webViewPageBean
    }

    fun initRefreshView() {
        val rlContainer: RelativeLayout = findViewById(com.evtanix.ifind.android.R.id.rl_rv_container)
        refreshView = NewFirstPageRecycleView(context)
        refreshView?.overScrollMode = View.OVER_SCROLL_NEVER
        rlContainer.addView(
            refreshView,
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )
        )

        // The refreshable view is cast to EmptyRecyclerView; onTabClick later reads its layout
        // manager.
        emptyRecyclerView = refreshView?.refreshableView as EmptyRecyclerView
        emptyRecyclerView?.layoutManager = LinearLayoutManager(context)
        emptyRecyclerView?.setBackgroundColor(SkinManager.getInstance().getColor(R.color.common_content_bg))
        refreshView?.setMode(PullToRefreshBase.Mode.AUTO_BOTH)

        refreshView?.setOnRefreshListener(object :
            PullToRefreshBase.OnRefreshListener2<RecyclerView?> {
            override fun onPulling() {}

            override fun onPullDownToRefresh(refreshView: PullToRefreshBase<RecyclerView?>?) {
                refreshList()
            }

            // Pull-up asks for the date before the last listed item's originDateStr; the result is
            // appended because curPage is already above 1, and if there is no earlier date no
            // request is made.
            override fun onPullUpToRefresh(refreshView: PullToRefreshBase<RecyclerView?>?) {
                val models = adapter?.lists

                if (!models.isNullOrEmpty()) {
                    val date = models[models.size - 1]
                    if (date.originDateStr != null) {
                        dateHeaderLogic
                            .getPreviousDate(date.originDateStr!!)
                            ?.let {
                                requestData(it, pageSize, false)
                            }
                    }
                }
            }

            override fun onHeaderReturn() {}

        })
        MiddlewareProxy.initPullToRefresh(refreshView)
    }

    /**
     *  第三步，获取数据、更新列表
     */
    private fun onListLoaded(models: List<FinancialBreakfastContentModel>) {
        // Runs on the main thread: it ends the loading state, then chooses between no data, no
        // more data, or adding the items.
        commonPage?.complete()

        if (models.isNullOrEmpty()) {
            // An empty first page shows no data; an empty later page turns pulling off and shows
            // the no-more-data footer.
            if (curPage == 1) {
                commonPage?.nodata()
            } else {
                refreshView?.setMode(PullToRefreshBase.Mode.DISABLED)
                mode = PullToRefreshBase.Mode.DISABLED
                showNoMoreDataView()
            }
            refreshView?.onRefreshComplete()
            return
        }

        val filtered: List<FinancialBreakfastContentModel> =
            filterByFirstDate(models)

        //如果数据日期与第一个日历一致，则往上拉没有更多了
        val needHideMoreData = isLastSameAsFirstDate(filtered)
        if (needHideMoreData) {
            refreshView?.setMode(PullToRefreshBase.Mode.PULL_FROM_START)
            mode = PullToRefreshBase.Mode.PULL_FROM_START
        } else {
            refreshView?.setMode(PullToRefreshBase.Mode.AUTO_BOTH)
            mode = PullToRefreshBase.Mode.AUTO_BOTH
        }
        // The footer layout is reset only after an append, because the first page has used no
        // footer.
        if (curPage > 1) {
            RefreshLoadingLayoutUtil.resetFooterLayout(refreshView)
        }
        refreshView?.onRefreshCompleteImmediately()

        if (needHideMoreData) {
            showNoMoreDataView()
        } else {
            hideNoMoreDataView()
        }
        adapter?.addLists(filtered)
        adapter?.notifyDataSetChanged()
        // Moves on so that a later empty result is treated as the end of the data, not as no data.
        curPage += 1

    }

    /**
     * Compares the last item's originDateStr with dateList[0].date as strings; it returns false
     * when the list or dateList is empty or when either date is empty.
     */
    private fun isLastSameAsFirstDate(models: List<FinancialBreakfastContentModel>): Boolean {
        if (models.isNotEmpty()) {
            val lastModelDate = models[models.size - 1].originDateStr
            val bigestDate: String?
            if (dateHeaderLogic.dateList.size > 0) {
                bigestDate =
                    (dateHeaderLogic.dateList[0] as FinancialBreakfastDateModel).date
                if (!TextUtils.isEmpty(lastModelDate) && !TextUtils.isEmpty(bigestDate)) {
                    return lastModelDate == bigestDate
                }
            }
        }
        return false
    }

    override fun parseRuntimeParam(paramEQ: EQParam?) {
    }

    override fun unlock() {
    }

    companion object {
        const val TAG = "FinancialListPage"

        const val REQUEST_TAG = "zixun_financial_breakfast_list"
        const val BROAD_REQUEST_TAG = "broad_zixun_financial_breakfast_list"

        /** The common page's retry (FinancialBreakfastRetryListener). */
        @JvmStatic
        fun handleRetry(page: FinancialBreakfastListPage) {
            reloadInternal(page)
        }

        private fun reloadInternal(page: FinancialBreakfastListPage) {

            page.commonPage?.loading()
            if (!page.dateHeaderLogic.hasData) {
                // 加载列表日期
                page.requestDateData()
                return
            }
            if (page.retryRequestModel != null) {
                // 重新加载列表内容
                page.retryRequestModel?.let {
                    page.onDateItemClicked(it)
                }
            }

        }

        /**
         * Re-applies the theme colours to the header view and list background, and redraws the
         * list rows.
         */
        private fun refreshSkin(page: FinancialBreakfastListPage) {

            page.headerAndFooterWrapper?.notifyDataSetChanged()
            page.viewPlay.setBackgroundColor(SkinManager.getInstance().getColor(R.color.color_B1_fg))
            page.emptyRecyclerView?.setBackgroundColor(
                SkinManager.getInstance().getColor(R.color.common_content_bg)
            )
        }

        private fun startRefreshFromTop(page: FinancialBreakfastListPage) {
            // The flag is set before the animation, so that if the pull-down callback runs
            // refreshList it keeps the current items.
            page.isClickToTopRequest = true
            page.refreshView?.startRefreshAnim()
        }

        /**
         * Runs on the main thread after parsing and sends each result to the list or to the
         * player, based on which request produced it.
         */
        private fun dispatchContent(
            isBroad: Boolean,
            page: FinancialBreakfastListPage,
            models: List<FinancialBreakfastContentModel>
        ) {
            if (isBroad) {
                page.appendBroadcastModels(models)
            } else {
                page.onListLoaded(models)
            }
        }
    }
}
