/*
 * Shows a paged news list for one stock inside a quote tab, and opens the shared news detail page
 * when an item is tapped. parseRuntimeParam stores the stock, and onForeground decides whether to
 * request page 1. requestNewsList sends the request with this view as listener, and
 * onRequestFinish parses the JSON and hands the models to appendNewsData, which replaces or
 * appends them in NewsAdapter and sets the footer. Scrolling to the last fully visible row calls
 * loadNextPage, which requests again only when no request is in flight and the last parsed
 * response named a next page. pageNo, isRequesting and the kept jsonParser are the state shared
 * along this path; a failed response resets paging, so a retry from the common page starts at page
 * 1 again.
 */
package com.evtanix.android.component.fenshitab.component

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.collection.ArrayMap
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evtanix.android.component.aime.AimeRecommendUtils
import com.evtanix.android.component.aime.pageinfo.OnPageInfoController
import com.evtanix.android.component.aime.pageinfo.PageInfoModel
import com.evtanix.android.component.fenshitab.data.FenShiTabUrlParamModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.hexinuilib.component.webview.CommonBrowserUtil
import com.evtanix.hexinuilib.util.HxViewUtil
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.android.R
import com.evtanix.ifind.market.detail.news.MarketNewsJsonParser
import com.evtanix.ifind.market.detail.news.MarketNewsModel
import com.evtanix.ifind.market.detail.request.MarketNewsRequest
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.ifind.tool.action.EQAction
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.frame.Component
import com.evtanix.ifind.tool.log.config.CodeSwitch
import com.evtanix.ifind.tool.util.DateUtil
import com.evtanix.ifind.tool.web.WebViewPageBean
import com.evtanix.quotes.core.templatemodule.ta.IQuoteTabContent
import com.evtanix.request.ctrl.RequestCtrl
import com.evtanix.request.inter.OnRequestFinishListener
import com.evtanix.util.Log
import com.evtanix.util.UrlUtil
import com.zenvivo.event_capture_api.event.Action

/**
 * Acts both as the container view and as the request listener, so request results come back to
 * onRequestFinish on this same object.
 */
class QuoteMarketNewsList @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(context, attrs, defStyleAttr), Component, IQuoteTabContent, OnRequestFinishListener, OnPageInfoController {

    private var requestCtrl: RequestCtrl? = null
    private var newsRequest: MarketNewsRequest? = null
    private var isRequesting = false // 请求控制在同一时间内只允许一个请求在进行。
    /**
     * Recomputed from the parser's nextPage before each use; it stays false until a response has
     * been parsed, because jsonParser is still null and TextUtils.isEmpty(null) is true.
     */
    private var hasNextPage = false
    private var recyclerView: RecyclerView? = null
    private var adapter: NewsAdapter? = null
    /**
     * Created on the first successful response and kept afterwards, so the nextPage of the latest
     * parsed page is what loadNextPage checks.
     */
    private var jsonParser: MarketNewsJsonParser? = null
    private var commonPage: CommonPage? = null
    private var stockInfo: EQBasicStockInfo? = null
    private val logTag = "MarketNewsList"

    /**
     * Page number sent in the next request; starts at 1, rises by one after each non-empty page
     * and returns to 1 on reset or failure.
     */
    private var pageNo = 1
    private var stockCode = ""
    /**
     * Stock code seen at the last onForeground; comparing it with stockCode tells whether the list
     * belongs to another stock and must be reloaded.
     */
    private var lastStockCode = ""

    /**
     * Called from onFinishInflate, after the child views exist, so findViewById can find the list.
     */
    private fun initView() {
        recyclerView = findViewById(R.id.news_list)
        val linearLayoutManager = LinearLayoutManager(context)
        recyclerView?.layoutManager = linearLayoutManager
        adapter = NewsAdapter()
        // Both callbacks run the same bottom check; loadNextPage is guarded by isRequesting, so
        // reaching the bottom through both in one gesture starts only one request.
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //获取最后一个完全显示的ItemPosition
                    val lastVisibleItem = linearLayoutManager.findLastCompletelyVisibleItemPosition()
                    // Example: 20 news and no footer give itemCount 20, so the list counts as at
                    // the bottom once position 19 is fully visible.
                    val totalItemCount = linearLayoutManager.itemCount

                    // 判断是否滚动到底部
                    if (lastVisibleItem == totalItemCount - 1) {
                        loadNextPage()
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only downward scrolls (dy > 0) are checked here, so scrolling back up never
                // triggers paging.
                if (dy > 0) {
                    //获取最后一个完全显示的ItemPosition
                    val lastVisibleItem = linearLayoutManager.findLastCompletelyVisibleItemPosition()
                    val totalItemCount = linearLayoutManager.itemCount

                    // 判断是否滚动到底部
                    if (lastVisibleItem == totalItemCount - 1) {
                        loadNextPage()
                    }
                }
            }
        })
        recyclerView?.adapter = adapter
    }

    private fun refreshAdapter() {
        adapter?.notifyDataSetChanged()
    }


    private fun showRequestFailed() {
        // Paging goes back to page 1 and the in-flight flag is cleared, so a retry through
        // reloadList asks for the first page again.
        resetPaging()
        adapter?.resetFooterState()
        commonPage?.failed()
        commonPage?.visibility = View.VISIBLE
    }

    /**
     * Page 1 replaces the adapter's list and later pages append to it; pageNo only advances when
     * the page brought data, so an empty page leaves it unchanged, and an empty first page shows
     * the no-data state of the common page.
     */
    private fun appendNewsData(data: List<MarketNewsModel>?) {
        hasNextPage = !TextUtils.isEmpty(jsonParser?.nextPage)
        if (data != null && data.isNotEmpty()) {
            if (pageNo == 1) {
                adapter?.replaceNews(data)
            } else {
                adapter?.appendNews(data)
            }
            pageNo++
        } else if (pageNo == 1) {
            commonPage?.nodata()
        }
        if (hasNextPage) {
            // 如果有下一页，adapter设置普通样式。
            adapter?.resetFooterState()
        } else if (pageNo != 1 || (data != null && data.size > 0)) {
            // Reached only when no next page exists and at least one page has loaded; e.g. page 1
            // with 20 items and an empty nextPage leaves pageNo at 2 and shows the end footer,
            // while an empty first page keeps the normal footer.
            adapter?.setNoMoreView()
        } else {
            adapter?.resetFooterState()
        }
        // Needed after replaceNews and appendNews, which change the list without notifying the
        // adapter themselves.
        refreshAdapter()
    }

    private fun resetPaging() {
        pageNo = 1
        isRequesting = false
    }

    private fun loadNextPage() {
        // Reads nextPage from the latest parsed response; before any response it is false, so
        // scrolling cannot start the first request, only onForeground or a retry can.
        hasNextPage = !TextUtils.isEmpty(jsonParser?.nextPage)
        if (!isRequesting && hasNextPage) {
            requestNewsList()
        }
    }

    private fun requestNewsList() {
        // Shows the loading footer first, which adds one row to itemCount while the request runs.
        adapter?.setLoadingView()

        if (requestCtrl == null) {
            requestCtrl = RequestCtrl()
        }
        // One RequestCtrl is reused, and stopRequest is called on it before each new request, in
        // line with the one-request rule noted at isRequesting.
        requestCtrl?.stopRequest()
        isRequesting = true
        val extraMap: MutableMap<String, Any?> = ArrayMap()
        // The page number is read when the request is built, so pageNo must already point to the
        // wanted page; appendNewsData advances it only after a response.
        extraMap["page"] = pageNo
        //新闻tab第三屏
        extraMap["third_tab_content"] = "\u65b0\u95fb"

        // A new MarketNewsRequest is built for each call, and its request model is created from
        // stockInfo, which onForeground checks is non-null before calling here.
        newsRequest = MarketNewsRequest(extraMap)
        requestCtrl?.startRequest(
            "requestNewsList",
            newsRequest?.createRequestModel(stockInfo),
            this
        )
    }

    /**
     * Holds the loaded news plus at most one footer row; the footer state is used directly as the
     * footer's view type, while news rows get the default type 0 from super, so the two never mix
     * in onCreateViewHolder.
     */
    internal inner class NewsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Three footer states: stateNormal means no footer row, and the other two each add one row
         * at the end.
         */
        private val stateNormal = 100000;
        private val stateNoMore = 100001;
        private val stateLoading = 100002;
        private var footerState = stateNormal
        /** 当前可浏览的新闻数据  */
        private val newsModelList: MutableList<MarketNewsModel> = ArrayList()

        /**
         * Both footer types use NoDataViewHolder, which binds nothing; every other type gets a
         * NewsViewHolder.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == stateNoMore) {
                val inflate = createFooterView()
                NoDataViewHolder(inflate)
            } else if (viewType == stateLoading) {
                val inflate = createLoadingView()
                NoDataViewHolder(inflate)
            } else {
                val inflate = LayoutInflater.from(context).inflate(R.layout.market_layout_item_news_third, null, false)
                NewsViewHolder(inflate)
            }
        }

        private fun createFooterView(): View {
            // Inflated without a parent, so layout params are set by hand to make the footer span
            // the full width.
            val inflate = LayoutInflater.from(context).inflate(com.evtanix.form.R.layout.view_bottom_at_the_end, null)
            val linearLayoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            inflate.layoutParams = linearLayoutParams
            return inflate
        }

        private fun createLoadingView(): View {
            val inflate = View.inflate(context, com.evtanix.form.R.layout.view_loading_wait_rotation, null)
            val linearLayoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            inflate.layoutParams = linearLayoutParams
            return inflate
        }

        private fun isFooterEnable(pos: Int): Boolean {
            // True only at the last position and only while a footer is shown; e.g. 20 news with
            // the loading footer give itemCount 21, so position 20 is the footer.
            return !(footerState == stateNormal || pos != itemCount - 1)
        }

        fun resetFooterState() {
            // Uses a full refresh because removing the footer row changes itemCount.
            footerState = stateNormal
            notifyDataSetChanged()
        }

        fun setNoMoreView() {
            footerState = stateNoMore
            // itemCount is read after the state change, so it already counts the footer row and
            // the index points at it.
            notifyItemChanged(itemCount - 1)
        }

        fun setLoadingView() {
            footerState = stateLoading
            notifyItemChanged(itemCount - 1)
        }

        override fun getItemViewType(position: Int): Int {
            return if (isFooterEnable(position)) {
                footerState
            } else super.getItemViewType(position)
        }

        /**
         * 获取开始位置到结束位置之间的新闻
         * @param firstPosition 开始
         * @param lastPosition 结束
         */
        fun getNewsInRange(firstPosition: Int, lastPosition: Int): List<MarketNewsModel> {
            val sendModels: MutableList<MarketNewsModel> = ArrayList()

            // getOrNull skips indexes outside the news list, such as the footer row or -1 from an
            // empty layout, so a range like -1..-1 returns an empty list.
            for (i in firstPosition..lastPosition) {
                newsModelList.getOrNull(i)?.let { sendModels.add(it) }
            }
            return sendModels
        }

        fun replaceNews(data: List<MarketNewsModel>) {
            newsModelList.clear()
            newsModelList.addAll(data)
        }

        fun appendNews(data: List<MarketNewsModel>) {
            newsModelList.addAll(data)
        }

        /**
         * 构造多个新闻url
         * @param modelList 分析数据结果
         * @return WebViewPageBean实体类
         */
        private fun buildWebViewPageBean(modelList: List<MarketNewsModel>): WebViewPageBean {
            // Builds two lists in the same order as modelList, one URL and one area map per news,
            // so curParamsIndex set to the tapped position selects the matching entry in both.
            val bean = WebViewPageBean()
            val areaList = ArrayList<Map<Int, Map<String, Any?>>>()
            val value_url_web_list = ArrayList<String>()

            modelList.forEach { model ->
                //拼url
                value_url_web_list.add(model.url)
                //转换为详情参数
                val area: MutableMap<Int, Map<String, Any?>> = HashMap()
                //titlebar
                val paramStr = HashMap<String, Any?>()
                // Area keys are fixed integers read by the detail page; key 2 gets an empty map
                // here and is assigned the same map again below.
                area[2] = paramStr
                //share
                val shareMap = HashMap<String, Any?>()
                shareMap["title"] = model.title
                // Date and time are both formatted from the same timeTmp value.
                shareMap["date"] = DateUtil.formatMonthDaySeconds(model.timeTmp)
                shareMap["time"] = DateUtil.formatHourMinute(model.timeTmp)
                shareMap["source"] = model.source
                //subShare
                val subShareMap = HashMap<String, Any?>()
                subShareMap["shareTitle"] = model.title
                subShareMap["shareUrl"] = model.url
                subShareMap["shareUrlFrientster"] = null
                subShareMap["shareDescription"] = ""
                //collect title
                val collectTitleMap = HashMap<String, Any?>()
                collectTitleMap["type"] = "1"
                //collect picture
                val collectPicMap = HashMap<String, Any?>()
                // Without isWhiteListVisible the collect-picture map stays empty but is still
                // stored under key 6.
                if (model.isWhiteListVisible) {
                    collectPicMap["shareTitle"] = model.title
                    collectPicMap["shareUrl"] = model.url
                }
                area[6] = collectPicMap
                area[2] = paramStr
                area[7] = shareMap
                area[5] = subShareMap
                area[4] = collectTitleMap
                areaList.add(area)
            }
            bean.url_webs = value_url_web_list
            bean.titleString = context.resources.getString(R.string.information)
            bean.arrayParams = areaList
            return bean
        }


        /** 根据url截取详情页id */
        private fun extractDetailId(url: String): String? {
            // Returns what UrlUtil finds for the detail= segment between & separators; the result
            // may be null and is logged at verbose level before being sent with the click event.
            val seq = UrlUtil.extractSegmentValue(url, "&", "detail=")
            Log.verbose(logTag, "seq:$seq url:$url")
            return seq
        }

        override fun onBindViewHolder(viewHolderT: RecyclerView.ViewHolder, position: Int) {
            // Footer holders are left as inflated; only news rows are bound and get a click
            // handler.
            if (viewHolderT is NewsViewHolder) {
                val model = newsModelList[position]
                viewHolderT.bind(model)
                viewHolderT.itemView.setOnClickListener { view ->                // 点击事件
                    //记录新闻已读
                    AppProvider.instance
                        .insertNewsReaded(model.uid, "part_three_to_one_news", 0L)

                    // Greys the date and title at once to mark the item as read, with the same
                    // grey that bind uses for read news when the row is rebound.
                    val tvColomn1 = view.findViewById<TextView>(R.id.ViewColomn1)
                    val tvColomn2 = view.findViewById<TextView>(R.id.ViewColomn2)
                    tvColomn1.setTextColor(Color.rgb(151, 151, 151))
                    tvColomn2.setTextColor(Color.rgb(151, 151, 151))

                    // The bean carries every loaded news, with curParamsIndex marking the tapped
                    // one.
                    val webPageBean = buildWebViewPageBean(newsModelList)
                    webPageBean.webViewFrameId = 5014
                    webPageBean.curParamsIndex = position
                    val webPageType = model.displayCount
                    webPageBean.isWebCanGoback = true
                    webPageBean.isBottomVisible = model.isWhiteListPassed
                    //版权信息配置
                    if (CodeSwitch.getSwitchFlagWithDefault("zixun_copyright_parse_switch", false)) {
                        if (model.isSpecialCopyRight) {
                            webPageBean.isCopyRight = true
                        }
                    }

                    val detailId = extractDetailId(model.url)
                    // The click event carries the title (empty if null), the detail id taken from
                    // the URL and the list position.
                    val param = NewCBASBuilder()
                    val stringParam = model.title
                    param.addParam("itemName", stringParam ?: "")
                        .addParam("id", detailId)
                        .addParam("position", position)
                        .send("fenShiXinWen_xinwenliebiao_newsdetail", Action.CLICK)

                    // 跳转到共用资讯详情页面
                    val moduleEvent = ModuleEvent(4130, context)
                    // 跳转到共用详情页参数,参数类型是 WebViewPageBean
                    moduleEvent.putExtra("execute_webPageBean", webPageBean)
                    moduleEvent.putExtra("execute_webPage_type", webPageType)
                    // The bean and page type travel inside the module event, so the detail page
                    // receives them through HxModuleManager rather than through a direct call.
                    HxModuleManager.getInstance().dispatch("ifind", moduleEvent)
                }
            }
        }

        override fun getItemCount(): Int {
            // Footer states add one row after the news and stateNormal adds none; e.g. 20 news
            // with stateNoMore give 21.
            return if (footerState == stateNoMore || footerState == stateLoading) {
                newsModelList.size + 1
            } else {
                newsModelList.size
            }
        }
    }

    internal inner class NoDataViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Binds one news row; its views are looked up once in init, and every bind resets the colors
     * so a recycled row does not keep an earlier item's read style.
     */
    internal inner class NewsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val dateView: TextView
        val titleTextView: TextView
        val moreView: TextView

        val natureView: TextView //事件性质
        val pointView: TextView //事件性质前面的圆点
        val sourceView: TextView //新闻来源
        private fun openDetailPage(title: String, url: String) {
            // Opens the URL in a browser page through a goto-frame action sent as a module event,
            // a different route from the row click, which uses the shared detail page.
            val action: EQAction = EQGotoFrameAction(
                1,
                2804
            )
            val couBrowser =
                CommonBrowserUtil.createWithTitle(null, url)
            val param: EQParam = EQGotoParam(
                19,
                couBrowser
            )
            action.setParam(param)
            val event = ModuleEvent(4097, action)
            HxModuleManager.getInstance().dispatch("ifind", event)
        }

        fun bind(newsModel: MarketNewsModel?) {
            if (newsModel == null) {
                return
            }
            //重要性
            val grade = newsModel.grade
            val title = newsModel.title
            // A grade matching one of the three market strings gets its color; any other non-empty
            // grade hides the marker views, though its text is still set.
            if (!TextUtils.isEmpty(grade)) {
                HxViewUtil.setViewVisible(natureView, true)
                HxViewUtil.setViewVisible(pointView, true)
                if (grade == context.resources.getString(R.string.market_string_good)) {
                    natureView.setTextColor(SkinManager.getInstance()
                            .getColor(R.color.market_color_E93938))
                } else if (grade == context.resources.getString(R.string.market_string_bad)) {
                    natureView.setTextColor(SkinManager.getInstance()
                            .getColor(R.color.market_color_0B9E0A))
                } else if (grade == context.resources.getString(R.string.market_string_mid)) {
                    natureView.setTextColor(SkinManager.getInstance()
                            .getColor(com.evtanix.form.R.color.color_707070))
                } else {
                    HxViewUtil.setViewVisible(natureView, false)
                    HxViewUtil.setViewVisible(pointView, false)
                }
                HxViewUtil.setTextString(natureView, grade)
            } else {
                HxViewUtil.setViewVisible(natureView, false)
                HxViewUtil.setViewVisible(pointView, false)
            }
            // 新闻标题
            HxViewUtil.setTextString(titleTextView, title)
            //新闻来源
            HxViewUtil.setTextString(sourceView, newsModel.source)
            // 新闻时间
            dateView.text = DateUtil.formatTimestampSeconds(newsModel.timeTmp.toString())
            // Default colors are applied first and then overridden for read news, since holders
            // are reused between items.
            HxViewUtil.setTextColorRes(dateView, SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_T3))
            HxViewUtil.setTextColorRes(titleTextView,
                SkinManager.getInstance().getColor(R.color.market_color_D2D2D3_323232))
            val uid = newsModel.uid
            // Read state is looked up under the same key that the click handler records, so a
            // tapped item stays grey when rebound.
            if (AppProvider.instance.isNewsRead(uid, "part_three_to_one_news")) {
                HxViewUtil.setTextColorRes(dateView, SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_T3))
                HxViewUtil.setTextColorRes(titleTextView, Color.rgb(151, 151, 151))
            }
            // 异动点评
            val visualTitle = newsModel.visualTitle
            // With a visual title, the extra link shows that title followed by > and opens
            // visualUrl on tap; otherwise it is hidden.
            if (!TextUtils.isEmpty(visualTitle)) {
                HxViewUtil.setTextString(moreView, "$visualTitle>")
                val visualUrl = newsModel.visualUrl
                moreView.setOnClickListener { openDetailPage(visualTitle, visualUrl) }
            } else {
                HxViewUtil.setViewVisible(moreView, false)
            }
        }

        init {
            dateView = itemView.findViewById(R.id.ViewColomn1)
            titleTextView = itemView.findViewById(R.id.ViewColomn2)
            moreView = itemView.findViewById(R.id.ViewColomn3)
            natureView = itemView.findViewById(R.id.tv_nature)
            pointView = itemView.findViewById(R.id.tv_point)
            sourceView = itemView.findViewById(R.id.tv_source)
        }
    }


    /** 重载数据  */
    private fun reloadList() {
        // Starting again from page 1 makes appendNewsData replace the list instead of appending to
        // it.
        resetPaging()
        requestNewsList()
    }

    companion object {
        /**
         * The retry of the list's common page (QuoteMarketNewsRetryListener calls it): reloads the list.
         */
        @JvmStatic
        fun reloadListStatic(list: QuoteMarketNewsList) {
            list.reloadList()
        }
    }


    override fun onPageFinishInflate() {

    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Child views only exist after inflation, so setup runs here, and the retry listener is
        // given this view.
        initView()
        commonPage = findViewById(com.evtanix.form.R.id.id_commonpage)
        commonPage?.setRetryListener(QuoteMarketNewsRetryListener(this))

    }


    override fun onForeground() {
        //埋点
        if (stockInfo != null) {
            // The show event is sent on every foreground while a stock is set, whether or not data
            // is reloaded.
            NewCBASBuilder()
                .addParam("secCode", stockInfo!!.mHexinCode)
                .addParam("stock", stockInfo!!.mStockCode)
                .addParam("marketId", stockInfo!!.mMarket)
                .send("fenShiXinWen", Action.SHOW)
        }
        //页面可见时，首次或股票有变化才请求数据
        if (stockCode == lastStockCode && (adapter == null || adapter!!.itemCount > 0)) {
            // Same stock with a non-empty adapter only redraws and returns; a changed stock or an
            // empty list falls through to a fresh page-1 request, so a second foreground for the
            // same stock with news loaded skips the request.
            refreshAdapter()
            return
        }
        resetPaging()
        lastStockCode = stockCode
        // Without stockInfo, paging is still reset and the code recorded, but no request is sent.
        if (stockInfo != null) {
            requestNewsList()
        }
    }

    override fun getPageInfoModel(): PageInfoModel? {
        // Card data combines the stock with the news currently on screen from getVisibleDataList.
        val cardsDataModel = AimeRecommendUtils.fillStock(stockInfo)
        AimeRecommendUtils.fillNews(getVisibleDataList(), cardsDataModel)
        return PageInfoModel().apply {
            pageId = "Stocks_ThirdScreen_News"
            cardData = cardsDataModel
        }
    }

    override fun getScrollChild(): View? {
        return recyclerView
    }


    /**
     * 获取可视范围内的新闻相关的数据
     */
    private fun getVisibleDataList(): List<MarketNewsModel> {
        val linearLayoutManager = recyclerView?.layoutManager as LinearLayoutManager?
        if (linearLayoutManager != null) {
            // The visible positions may include the footer row; getNewsInRange drops indexes past
            // the news list.
            val firstPosition = linearLayoutManager.findFirstVisibleItemPosition()
            val lastPosition = linearLayoutManager.findLastVisibleItemPosition()
            adapter?.let {
                return it.getNewsInRange(firstPosition, lastPosition)
            }
        }
        return ArrayList()
    }


    override fun parseRuntimeParam(eqParam: EQParam?) {
        if (eqParam != null) {
            // The stock comes either directly or inside a FenShiTabUrlParamModel; other value
            // types keep the previous stockInfo, and stockCode follows whatever stockInfo is then,
            // empty when there is none.
            val value = eqParam.value
            if (value is EQBasicStockInfo) {
                stockInfo = value
            } else if (value is FenShiTabUrlParamModel) {
                stockInfo = value.stockInfo
            }
            stockCode = stockInfo?.mStockCode ?: ""

        }
    }

    override fun onBackground() {
    }

    override fun onRemove() {

    }

    override fun lock() {
    }

    override fun unlock() {
    }

    override fun onActivity() {
    }

    override fun onRequestFinish(rqid: String?, result: Any?, stuffResId: Int) {
        commonPage?.complete()
        // The flag is cleared before parsing, so loadNextPage may start another request as soon as
        // this response has been handled.
        isRequesting = false

        // Only status 200 with a String body is parsed; any other status or result type goes to
        // the failure path, which also resets paging.
        if (stuffResId == 200 && result is String) {
            if (jsonParser == null) {
                jsonParser = MarketNewsJsonParser()
            }
            val json = result.toString()
            val modelList = jsonParser!!.parse(json)
            appendNewsData(modelList)
        } else {
            showRequestFailed()
        }

    }

    /**
     * 通知响应
     * @param flag 请求的内容
     * @return 标识
     */
    override fun OnNotifyProcess(flag: String?): Int {
        // Always returns 0; flag is not read.
        return 0
    }
}
