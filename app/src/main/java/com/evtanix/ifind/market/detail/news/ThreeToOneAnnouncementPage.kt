/*
 * Shows the announcements of one security inside an outer scroll view: an optional event-reminder
 * list, a tabbed announcement list loaded page by page, and a link to a financial graphic.
 * refreshPage is the entry point. Its first call binds views and builds the lists, adapter and
 * tabs, and every call then requests page 1 of the current tab, the events for some A-share types,
 * and the graphic. The tab bar lives in fixedHeaderLayout, and a floating copy of it is attached
 * to floatLayout and shown or hidden as the outer view scrolls. Paging is driven by overscroll
 * through pageNumber, hasMore and loading, while loadedFlags decides between a per-section retry
 * view and reporting a whole-page failure. clearUI undoes all of this so that the next refreshPage
 * rebuilds from scratch.
 */
package com.evtanix.ifind.market.detail.news

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.customview.PageReload
import com.evtanix.hexinuilib.component.listctrl.ITTOPageLoadFailed
import com.evtanix.hexinuilib.component.listview.BaseRecyclerViewAdapter
import com.evtanix.hexinuilib.component.scrollview.IMyScrollView
import com.evtanix.hexinuilib.component.scrollview.MyScrollView
import com.evtanix.hexinuilib.proxy.ModuleProxy
import com.evtanix.ifind.announcement.model.AnnouncementListResponseModel
import com.evtanix.ifind.announcement.view.AnnouncementTranslateView
import com.evtanix.ifind.market.MarketUtil
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.financial.graphic.GraphicFinancialModel
import com.evtanix.ifind.market.detail.financial.graphic.GraphicFinancialRequestManager
import com.evtanix.ifind.market.detail.manager.IFloatLayout
import com.evtanix.ifind.market.detail.manager.ITTOThirContentExt
import com.evtanix.ifind.market.detail.manager.StockTypeAnalyse
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.ifind.tool.action.EQAction
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.model.SimpleBrowserParams
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.tto.IStockType
import com.evtanix.ifind.tool.util.ResFinder
import com.evtanix.middleware.MiddlewareNetworkProxy
import com.evtanix.request.BaseRequest
import com.evtanix.request.GsonBaseRequestImp
import com.evtanix.request.ctrl.RequestConfig
import com.evtanix.request.model.HttpRequestModel
import com.qmuiteam.qmui.widget.QMUITabSegment

import kotlin.math.max

/**
 * 公告页面
 */
class ThreeToOneAnnouncementPage @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), ITTOThirContentExt,
    BaseRecyclerViewAdapter.OnItemClickListener, IFloatLayout,
    MyScrollView.OnScrollListener, ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Kept so showContentOrRetry can report a failure once both sections have failed; it is also
     * forwarded to each list that exists when it is set.
     */
    private var pageLoadFailedListener: ITTOPageLoadFailed? = null
    /**
     * Created lazily in loadFinancialGraphic and cancelled in clearUI.
     */
    private var financialRequestManager: GraphicFinancialRequestManager? = null
    /**
     * The three graphic views are bound in bindViews on the first refresh, hidden at the start of
     * each graphic load and shown only when a URL arrives.
     */
    private var visualContainer: LinearLayout? = null
    private var visualContent: TextView? = null
    private var visualLine: View? = null
    /**
     * Moved in and out of noticeEventContainer, where a retry view can replace it.
     */
    var noticeEventRecyclerView: RecyclerView? = null
    /**
     * Holds the same list object as noticeEventModels, so requestNoticeEvents changes that list in
     * place and then notifies.
     */
    var adapter: NoticeEventAdapter? = null

    /**
     * 公告事件解析的对象
     */
    var noticeEventModels: ArrayList<NoticeEventModel>? = null
    var listView: HeaderListViewInScroll? = null
    /**
     * 列表对象集合
     */
    var marketLists: ArrayList<MarketNewsList?>? = null
    /**
     * Holds only the current tab's list view; every swap removes all children first. The non-null
     * assertions on it require onFinishInflate to have run.
     */
    var listContainer: FrameLayout? = null
    /**
     * Clicking it opens the reminder detail; it is hidden together with the event list.
     */
    var noticeEventTitle: LinearLayout? = null

    /**
     * Holds either the event RecyclerView or a retry view.
     */
    var noticeEventContainer: RelativeLayout? = null

    /**
     * This page listens to the scroll view's scroll and overscroll: added in setIMyScrollView and
     * onForeGround, removed in onBackGround and clearUI.
     */
    private var scrollView: IMyScrollView? = null
    /**
     * Parent that receives the floating copy of the tab bar while the page is in the foreground.
     */
    private var floatLayout: LinearLayout? = null
    /**
     * Set in onFinishInflate; any method that touches it before inflation finishes throws.
     */
    private lateinit var fixedHeaderLayout: ThreeToOneAnnouncementFixedHeaderLayout
    /**
     * 当前选中的Tab index
     */
    private var currentTabIndex: Int = 0

    private var stockInfo: EQBasicStockInfo? = null
    private var refreshArg: String? = null
    /**
     * The three request objects are reused, stopped before each restart and stopped again in
     * clearUI.
     */
    private var noticeEventRequest: MarketNoticeEventRequest? = null
    private var noticeRequest: MarketNoticeRequest? = null
    private var announcementRequest: GsonBaseRequestImp? = null
    /**
     * True while the server reports more pages than pageNumber.
     */
    private var hasMore = false
    /**
     * True from the start of a list request until its success or failure, which blocks further
     * overscroll paging.
     */
    private var loading = false
    /**
     * True until the first refreshPage binds the views; clearUI sets it back so the next refresh
     * rebuilds.
     */
    var isFirst = true
    /**
     * 股票tabPosition+noteType字典
     */
    private val stockTabs = buildList {
        // List position equals tab index. Each bean holds the label, the noteType sent to the
        // server, the server key and the analytics suffix.
        add(AnnouncementTabBean(R.string.market_string_all_notice, "all", "tto_stock_announcement_list", "quanbugonggao"))
        add(AnnouncementTabBean(R.string.market_string_regular_notice, "regular", "tto_stock_announcement_list", "dingqigonggao"))
        add(AnnouncementTabBean(R.string.market_string_issues_notice, "major", "tto_stock_announcement_list", "zhongdashixiang"))
    }
    /**
     * 基金tabPosition+noteType字典
     */
    private val fundTabs = buildList {
        add(AnnouncementTabBean(R.string.market_string_all_notice, "all", "tto_fund_announcement_list", "quanbugonggao"))
        add(AnnouncementTabBean(R.string.market_string_regular_notice, "regular", "tto_fund_announcement_list", "dingqigonggao"))
        add(AnnouncementTabBean(R.string.market_string_temporary_notice, "temporary", "tto_fund_announcement_list", "linshigonggao"))
    }
    /**
     * 其他tabPosition+noteType字典
     */
    private val commonTabs = buildList {
        add(AnnouncementTabBean(R.string.market_string_all_notice, "all", "tto_common_announcement_list", "quanbugonggao"))
    }
    /**
     * Replaced in initTabs by stock type; before that it is the single-tab common set.
     */
    private var currentTabs = commonTabs
    /**
     * 页码
     */
    private var pageNumber=1
    /**
     * 公告事件&公告列表是否加载失败标识,初始都是false
     */
    private var loadedFlags: BooleanArray

    /**
     * Forwards the listener to every list currently created, then keeps it for showContentOrRetry.
     */
    override fun setPageLoadFailedListener(pageLoadFailedListener: ITTOPageLoadFailed?) {
        this.marketLists?.forEach {
            it?.setPageLoadFailedListener(pageLoadFailedListener)
        }
        this.pageLoadFailedListener = pageLoadFailedListener
    }

    override fun removePageLoadFailedListener() {
        this.marketLists?.forEach {
            it?.removePageLoadFailedListener()
        }
        this.pageLoadFailedListener = null
    }

    /**
     * 设置为空闲空间
     */
    override fun clearUI() {
        // Stops every running request before the views are reset.
        noticeRequest?.stopRequest()
        announcementRequest?.stopRequest()
        noticeEventRequest?.stopRequest()
        financialRequestManager?.cancelRequest()
        // Puts the RecyclerView back into its container, replacing a retry view if one is showing.
        noticeEventContainer?.removeAllViews()
        // 事件添加和容器
        noticeEventRecyclerView?.let {
            noticeEventContainer?.addView(it)
        }
        // Returns to the first tab without requesting; this does nothing when tab 0 is already
        // current.
        switchTab(0, false)
        marketLists?.forEach {
            it?.clearUI()
        }
        // Detaches the floating header and both listeners, as onBackGround does.
        floatLayout?.removeView(fixedHeaderLayout.getFloatLayout())
        scrollView?.removeOnScrollListener(this)
        fixedHeaderLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this)
        // Detaches the adapter from its model list and redraws it empty. The next refreshPage
        // builds a new adapter because isFirst is set again.
        adapter?.noticeEventModellist = null
        adapter?.notifyDataSetChanged()
        isFirst = true
        fixedHeaderLayout.resetTabBar()
        stockInfo = null
        refreshArg = null
        // Nulls each slot but keeps the list size, so indexes stay valid for the next switchTab.
        for (i in 0 until LIST_COUNT) {
            marketLists?.set(i, null)
        }
        showView?.tag = true
    }


    override fun onActivity() {
        marketLists?.forEach {
            it?.onActivity()
        }
    }

    override fun onBackGround() {
        marketLists?.forEach {
           it?.onBackGround()
        }
        // Removes the floating tab bar and the scroll and layout listeners, so a background page
        // no longer reacts to the shared scroll view.
        floatLayout?.removeView(fixedHeaderLayout.getFloatLayout())
        scrollView?.removeOnScrollListener(this)
        fixedHeaderLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this)
    }

    override fun onForeGround() {
        floatLayout?.let {
            val floatHeaderLayout = this.fixedHeaderLayout.getFloatLayout()
            // The header may still have a parent, and addView throws for a child that already has
            // one.
            if (floatHeaderLayout.parent is ViewGroup) {
                (floatHeaderLayout.parent as ViewGroup).removeView(floatHeaderLayout)
            }
            it.addView(floatHeaderLayout)

            // Syncs the float visibility at once instead of waiting for the next scroll.
            refreshFloatHeaderState()
        }
        scrollView?.addOnScrollListener(this)
        fixedHeaderLayout.getViewTreeObserver().addOnGlobalLayoutListener(this)
    }

    override fun onReload() {
    }

    override fun refreshPage(stockInfo: EQBasicStockInfo?, vararg objs: Any?) {
        this.stockInfo = stockInfo
        if (objs.isNotEmpty()) {
            // Only the first extra argument is kept, as a string.
            this.refreshArg = objs[0].toString()
        }
        pageNumber = 1
        // Runs on the first refresh only. The tabs are chosen here from the stock type at that
        // moment.
        if (isFirst) {
            bindViews()
            // 初始化事件和列表
            initNoticeEventList()
            isFirst = false
        }
        // 请求 tab 对应类型的公告列表
        requestAnnouncementList()
        val stockType = stockInfo?.stockType
        // Events are requested only for these types; all others hide the section. loadedFlags[0]
        // is set only by a failed event request.
        if (stockType == IStockType.TTOFstockType.TTOF_HS || stockType == IStockType.TTOFstockType.TTOF_BJ || stockType == IStockType.TTOFstockType.TTOF_KCB_TYPE
                || stockType == IStockType.TTOFstockType.TTOF_CYB_TYPE|| stockType == IStockType.TTOFstockType.TTOF_SB
        ) {
            setNoticeEventVisible(true)
            requestNoticeEvents() // 加载的公告事件
        } else {
            setNoticeEventVisible(false)// 不支持的股票隐藏事件
        }
        // 数据可视化
        loadFinancialGraphic()

    }

    /**
     * 获取公告数据
     */
    private fun requestAnnouncementList(){
        // With no tabs nothing is requested. An index past the end falls back to 0: for example,
        // index 2 with a one-tab set becomes 0.
        if (currentTabs.isEmpty()) return
        if (currentTabs.size <= currentTabIndex) {
            currentTabIndex = 0
        }
        // The spinner appears only for an empty first page, so paging or refreshing a filled list
        // keeps its content. The translate view stays hidden until data arrives.
        marketLists?.get(currentTabIndex)?.run {
            if (pageNumber == 1 && itemCount == 0) {
                this.showLoading()
                fixedHeaderLayout.setTranslateView(View.GONE)
            }
        }
        val tabBean = currentTabs[currentTabIndex]
        val request = HttpRequestModel()
        val appProvider = AppProvider
        request.urlStr = appProvider.getServer(tabBean.urlKey)
        request.setCookie(appProvider.getCookie())
        // Page size is fixed at 10. thsCode is null when stockInfo is null.
        val params = HashMap<String, String?>().apply {
            put("page", "$pageNumber")
            put("pageSize", "10")
            put("thsCode", stockInfo?.mHexinCode)
            put("noteType", tabBean.noteType)
        }
        // US stocks send noteType "us" whatever the selected tab.
        if (isUsStock()) {
            params["noteType"] = "us"
        }
        request.postParams = params
        request.setTimeout(8000)
        val requestConfig = RequestConfig()
        requestConfig.cacheMode = RequestConfig.CacheMode.PUBLIC_CACHE
        // One request object serves all tabs and pages; a running request is stopped before the
        // new one starts.
        if (this.announcementRequest == null) {
            this.announcementRequest =
                GsonBaseRequestImp(tabBean.urlKey, AnnouncementListResponseModel::class.java)
        } else {
            announcementRequest?.stopRequest()
        }
        this.announcementRequest?.startRequest(
            request,
            object : BaseRequest.IOnParseFinishListener<AnnouncementListResponseModel> {
                override fun onParseFinish(data: AnnouncementListResponseModel?) {
                    com.evtanix.ifind.tool.log.Log.debug(TAG, "data = $data")
                    // A missing or unsuccessful response takes the same path as a transport
                    // failure.
                    if (data?.requestSuccess() != true) {
                        onFailed(false)
                        return
                    }
                    handleListResponse(data)
                }

                override fun onFailed(canToast: Boolean) {
                    com.evtanix.ifind.tool.log.Log.debug(TAG, "onFailed")
                    this@ThreeToOneAnnouncementPage.loading = false
                    // Clears the footer. Only an empty first page gets a retry view or a
                    // whole-page failure report.
                    this@ThreeToOneAnnouncementPage.marketLists?.get(currentTabIndex)?.run {
                        clearFooter()
                        if (pageNumber == 1 && itemCount == 0) {
                            showContentOrRetry(listContainer, false)
                        }
                    }
                    // Rolls the page back so the next overscroll asks for the same page again: a
                    // failed page 3 leaves pageNumber at 2, and the next overscroll raises it to
                    // 3.
                    if (this@ThreeToOneAnnouncementPage.pageNumber > 1) {
                        this@ThreeToOneAnnouncementPage.pageNumber--
                    }
                }
            }, requestConfig, false
        )
        // Set after the start; overscroll paging stays blocked until a callback clears it.
        loading = true
    }

    /**
     * 处理公告数据
     */
    private fun handleListResponse(data: AnnouncementListResponseModel) {
        // A successful list response clears the list failure flag.
        loadedFlags[1] = false
        val totalPage = data.data?.totalPage ?: 0
        // For example, totalPage 5 with pageNumber 4 leaves hasMore true, and with pageNumber 5 it
        // becomes false.
        hasMore = totalPage > pageNumber
        loading = false
        // The translate view appears after a non-empty first page, and only if the header supports
        // translation.
        if (pageNumber == 1) {
            val size = data.getDataList()?.size ?: 0
            if (size > 0) {
                fixedHeaderLayout.setTranslateView(if (fixedHeaderLayout.supportTranslate) View.VISIBLE else View.GONE)
            }
        }
        val item = marketLists?.get(currentTabIndex)
        if (item != null) {
            val showView = item.getShowView() as HeaderListViewInScroll
            // Re-attaches the list view when a retry view or another tab's view has taken its
            // place.
            if (showView.parent != listContainer) {
                listContainer?.removeAllViews()
                listContainer?.addView(showView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
            }
            item.setHasMore(hasMore)
            item.setPageIndex(pageNumber)
            // Hands the page number, the more-pages state and the converted models to the current
            // tab's list.
            item.onDataReceived(buildMarketNewsModels(data), true)
        }
    }


    /**
     * A layout change can move the header without any scroll, so visibility is recomputed here
     * too.
     */
    override fun onGlobalLayout() {
        refreshFloatHeaderState()
    }

    /**
     * 初始悬浮的tab
     */
    private fun initTabs() {
        // A-share is checked before fund; every other type gets the single "all" tab.
        val tabs = when {
            StockTypeAnalyse.isAShareType(this.stockInfo?.stockType) -> stockTabs
            StockTypeAnalyse.isFundType(this.stockInfo?.stockType) -> fundTabs
            else -> commonTabs
        }
        currentTabs = tabs
        currentTabIndex = 0
        fixedHeaderLayout.onTabSelectedListener = object: QMUITabSegment.OnTabSelectedListener{
            override fun onTabSelected(index: Int) {
                // Ignores indexes outside the current tab set.
                if (index < 0 || index >= currentTabs.size) return
                // Sends the analytics key "gonggao." followed by the tab's cbas suffix.
                CBASUtil.sendCbas("gonggao.${currentTabs[index].cbas}")
                switchTab(index, true)
            }

            override fun onTabUnselected(index: Int) {
            }

            override fun onTabReselected(index: Int) {
            }

            override fun onDoubleTap(index: Int) {
            }

        }
        fixedHeaderLayout.initTabBar(currentTabs, currentTabIndex)
        // The translate view is set up according to whether the stock is a US stock.
        fixedHeaderLayout.initTranslateView(isUsStock())
    }


    /**
     * 初始化事件提醒监听
     */
    private fun initNoticeEventList() {
        // Must run before the adapter is created, because it creates the noticeEventModels list
        // that the adapter shares.
        this.initMarketLists()
        noticeEventRecyclerView = findViewById(R.id.notice_event_list)
        noticeEventRecyclerView?.setHasFixedSize(true)
        // Nested scrolling is off so the outer scroll view does all the scrolling.
        noticeEventRecyclerView?.setNestedScrollingEnabled(false)
        adapter = NoticeEventAdapter(context, noticeEventModels)

        adapter?.onItemClickListener = this
        noticeEventRecyclerView?.setLayoutManager(LinearLayoutManager(this.context))
        noticeEventRecyclerView?.setAdapter(adapter)

        /**
         * 初始化公告tab
         */
        initTabs()

        // 事件提醒跳转逻辑
        noticeEventTitle?.setOnClickListener{
            openRemindDetail()
        }

        // The company-announcement link opens the "more announcements" page.
        fixedHeaderLayout.onClickCompanyAnnouncementListener = OnClickListener {
            openMoreAnnouncementPage()
        }
    }

    /**
     * 初始化列表对象，只有当前选中的位置有具体的对象
     */
    private fun initMarketLists(){
        this.noticeEventModels = ArrayList()
        this.marketLists = ArrayList()
        this.listContainer!!.removeAllViews()
        // Slot count is the larger of the stock and fund tab counts, so any tab set fits. Only the
        // current index gets a list; with index 0 the result is [list, null, null], and switchTab
        // fills the rest later.
        val count = max(stockTabs.size, fundTabs.size)
        if (count > 0) {
            for (i in 0 until count) {
                if (i == currentTabIndex) {
                    val marketNewsList = MarketNewsList(context)
                    marketLists!!.add(i, marketNewsList)
                    val showView = marketNewsList.getShowView() as HeaderListViewInScroll
                    this.listContainer!!.addView(showView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                } else {
                    marketLists!!.add(i, null)
                }
            }
        }
    }

    override fun setFloatLayout(floatLayout: LinearLayout?) {
        this.floatLayout = floatLayout
    }

    override fun setIMyScrollView(iMyScrollView: IMyScrollView?) {
        // Starts listening at once, without waiting for onForeGround.
        this.scrollView = iMyScrollView
        iMyScrollView?.addOnScrollListener(this)
    }

    override fun savePageState() {
    }

    override fun setWorking(working: Boolean) {
        marketLists?.forEach {
            it?.setWorking(working)
        }
    }

    override fun isWorking(): Boolean {
        return false
    }

    override fun getShowView(): View? {
        // The page itself is the view that is shown.
        return this
    }

    override fun themeChanged() {
        marketLists?.forEach {
            it?.themeChanged()
        }
    }

    /**
     * Every scroll step recomputes whether the floating tab bar is shown.
     */
    override fun onScrollChanged(scrollView: MyScrollView?, x: Int, y: Int, oldx: Int, oldy: Int) {
        refreshFloatHeaderState()
    }

    override fun onScrollViewOverScrolled(
        scrollX: Int,
        scrollY: Int,
        clampedX: Boolean,
        clampedY: Boolean
    ) {
        // A vertical clamp at a positive scrollY means the bottom edge has been reached. Example:
        // page 1 is loaded with totalPage 3, an overscroll requests page 2, and loading blocks
        // repeats until it answers.
        if (clampedY && scrollY > 0 && !loading && hasMore) {
            pageNumber++
            requestAnnouncementList()
        }
    }

    /**
     * 刷新顶部悬浮在外层滚动容器之上悬浮tab栏显示与隐藏
     */
    private fun refreshFloatHeaderState() {
        // Compares the screen Y of the in-scroll header with that of the floating copy. Header at
        // 600 and float at 200 hides the float; header at 150 and float at 200 shows it.
        val locations = IntArray(2)

        fixedHeaderLayout.getLocationOnScreen(locations)
        val scrollHeaderY = locations[1]

        // The same array is reused; its Y value was already copied out.
        fixedHeaderLayout.getFloatLayout().getLocationOnScreen(locations)
        val floatHeaderY = locations[1]

        Log.i("ThreeToOneAnnouncePage", "refreshFloatHeaderLayoutState()\t" +
                "scrollHeaderY:$scrollHeaderY\tfloatHeaderY:$floatHeaderY")
        fixedHeaderLayout.getFloatLayout().visibility = if (scrollHeaderY > floatHeaderY) View.GONE else View.VISIBLE
    }

    /**
     * 设置公告事件是否可视
     * @param isShow 是否显示
     */
    private fun setNoticeEventVisible(isShow: Boolean) {
        // Only the title and the list are toggled; the container keeps whatever it holds,
        // including a retry view.
        if (isShow) {
            noticeEventTitle?.setVisibility(View.VISIBLE)
            noticeEventRecyclerView?.setVisibility(View.VISIBLE)
        } else {
            noticeEventTitle?.setVisibility(View.GONE)
            noticeEventRecyclerView?.setVisibility(View.GONE)
        }
    }

    /**
     * 获取事件数据
     */
    private fun requestNoticeEvents() {
        val request = HttpRequestModel()
        // Always asks for the first page of 10 events, keyed by the stock code rather than
        // mHexinCode.
        val params = HashMap<String, String?>().apply {
            put("page", "1")
            put("pageSize", "10")
            put("hqcode", stockInfo?.mStockCode)
        }
        request.postParams = params
        // The URL is resolved through the module manager.
        request.setUrlStr(HxModuleManager.getInstance().getResult<String?>("market",
                ModuleEvent(3, "new_threetoone_event_url")) as String?)
        // 超时时间8秒
        request.setTimeout(8000)
        //赋值公共字段cookie
        request.setCookie(ModuleProxy.getCookie())
        // Reuses one request object and stops a running request before starting again.
        if (noticeEventRequest == null) {
            noticeEventRequest = MarketNoticeEventRequest()
        } else {
            noticeEventRequest?.stopRequest()
        }
        val requestConfig = RequestConfig()
        requestConfig.cacheMode = RequestConfig.CacheMode.PUBLIC_CACHE
        noticeEventRequest?.startRequest(request, object : BaseRequest.IOnParseFinishListener<List<NoticeEventModel>> {
            override fun onParseFinish(data: List<NoticeEventModel>?) {
                // Success clears the event failure flag, and an empty result hides the section.
                loadedFlags[0] = false
                if (data.isNullOrEmpty()) {
                    setNoticeEventVisible(false)
                }
                // Filled in place so the adapter, which holds this same list, sees the change.
                noticeEventModels?.clear()
                noticeEventModels?.addAll(filterNoticeEvents(data))
                adapter?.notifyDataSetChanged()
            }

            override fun onFailed(canToast: Boolean) {
                // A retry view appears only when no events are shown yet.
                if (noticeEventModels.isNullOrEmpty()) {
                    showContentOrRetry(noticeEventContainer, true)
                }
            }

        }, requestConfig, false)
    }

    /**
     * 加载出错
     */
    @SuppressLint("InflateParams")
    private fun showContentOrRetry(parentView: ViewGroup?, isEvent: Boolean) {
        // Records which section failed before deciding how to show it.
        if (isEvent) {
            loadedFlags[0] = true
        } else {
            loadedFlags[1] = true
        }
        // Once both sections have failed and a listener exists, no retry view is shown. Both
        // containers get their normal content back and the page reports the failure through the
        // listener, passing itself.
        if (loadedFlags[0] && loadedFlags[1] && this.pageLoadFailedListener != null) {
            noticeEventContainer?.removeAllViews()
            noticeEventRecyclerView?.let {
                noticeEventContainer?.addView(it)
            }

            listContainer!!.removeAllViews()
            val marketNewsList = marketLists?.get(currentTabIndex)
            val showView = marketNewsList?.getShowView() as HeaderListViewInScroll?
            listContainer!!.addView(showView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
            this.pageLoadFailedListener!!.pageLoadFailed(0, this)
            return
        }
        // Otherwise a retry layout replaces the failed section's content. It is inflated without a
        // parent, so layout params are given when it is added.
        val reloadLayout =
            LayoutInflater.from(context).inflate(R.layout.layout_common_retry, null) as PageReload
        reloadLayout.setVisibility(View.VISIBLE)
        // The retry callback reloads only the section that failed.
        reloadLayout.setILoadCallBackListener {
            retryLoad(this, isEvent, parentView, reloadLayout)
        }
        parentView?.removeAllViews()
        val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        reloadLayout.setGravity(Gravity.CENTER)
        parentView?.addView(reloadLayout, params)
    }

    private fun retryLoad(page: ThreeToOneAnnouncementPage, isEvent: Boolean, parentView: ViewGroup?, reloadLayout: PageReload){
        // Without a network the retry does nothing and the retry view stays.
        if (MiddlewareNetworkProxy.isNetworkAvailable(page.context)) {
            if (isEvent) {
                // For events, re-requests and puts the RecyclerView back at once, before the
                // response arrives.
                page.requestNoticeEvents()
                parentView?.removeAllViews()
                if (page.noticeEventRecyclerView != null && parentView != null) {
                    parentView.addView(page.noticeEventRecyclerView)
                }
            } else {
                parentView?.removeView(reloadLayout)
                // Setting the index to -1 makes switchTab see a different index, so it re-attaches
                // the view, resets the page and requests. Example: tab 1 failed, the index is set
                // to -1, and switchTab(1, true) then reloads page 1 of tab 1.
                val currentIndex = page.currentTabIndex
                // 为了再次加载数据而已，所以把currentIndex设置为-1
                page.currentTabIndex = -1
                page.switchTab(currentIndex, true)
            }

        }
    }

    /**
     * 切换tab
     * @param index 对应position
     * @param sendRequest 是否点击后直接请求
     */
    private fun switchTab(index: Int, sendRequest: Boolean) {
        val currentIndex = currentTabIndex
        // Selecting the current index is a no-op.
        if (index != currentIndex) {
            pageNumber = 1
            // Lists for other tabs are created on first selection, with empty stock info.
            if (marketLists?.get(index) == null) {
                val newList = MarketNewsList(context)
                newList.setStockInfo(null, "")
                marketLists!![index] = newList
            }
            listContainer!!.removeAllViews()
            val marketNewsList = marketLists?.get(index)
            // The newly shown list is moved to the foreground before it is attached.
            marketNewsList!!.onForeGround()
            val showView = marketNewsList.getShowView() as HeaderListViewInScroll
            listContainer!!.addView(showView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
            // The index is updated before the request because requestAnnouncementList reads it.
            this.currentTabIndex = index
            if (sendRequest) {
                requestAnnouncementList()
            }
        }
    }

    /**
     * 是否是美股
     */
    private fun isUsStock(): Boolean {
        // Decides both the "us" noteType and the translate view setup.
        return this.stockInfo?.stockType == IStockType.TTOFstockType.TTOF_MG
    }

    /**
     * 打开公告提醒
     */
    private fun openRemindDetail() {
        // The URL is filled with the stock code, and the title with the stock name and code.
        val url = String.format(
            MarketUtil.getResStringByKey("remind_detail_url", R.string.remind_detail_url),
            stockInfo?.mStockCode
        )
        val action = EQGotoFrameAction(1, 11072, false)
        val title = String.format(
            ResFinder.getStringResource(context, R.string.hxmarket_reminddetail_title),
            stockInfo?.mStockName, stockInfo?.mStockCode
        )
        val params = SimpleBrowserParams(url, title)
        action.param = EQParam(101, params)
        // Opens the detail through the module manager's dispatch.
        HxModuleManager.getInstance().dispatch("ifind",
        ModuleEvent(4097, action))
    }

    /**
     * 打开更多公告
     */
    private fun openMoreAnnouncementPage() {
        var nodeId = "901"// 默认为沪深

        // A-share keeps "901". Other types are checked in this order, and a type that matches none
        // also keeps "901".
        if (!StockTypeAnalyse.isAShareType(this.stockInfo?.stockType)) {
            if(this.stockInfo?.stockType == IStockType.TTOFstockType.TTOF_SB){
                nodeId = "902"// 更多公告股转
            }else if(StockTypeAnalyse.isFundType(this.stockInfo?.stockType)){
                nodeId = "906"// 更多公告基金
            }else if(StockTypeAnalyse.isBondType(this.stockInfo?.stockType)){
                nodeId = "903"// 更多公告债券
            }else if(this.stockInfo?.stockType == IStockType.TTOFstockType.TTOF_HK){
                nodeId = "904"// 更多公告港股
            }else if(this.stockInfo?.stockType == IStockType.TTOFstockType.TTOF_MG){
                nodeId = "905"// 更多公告美股
            }else if(this.stockInfo?.stockType == IStockType.TTOFstockType.TTOF_UK){
                nodeId = "908"
            }
        }
        val map = mutableMapOf<String, String>()
        // nodeId标识打开哪个更多公告页面
        map["nodeId"] = nodeId
        map["stockName"] = this.stockInfo?.mStockName ?: ""
        // Falls back from mHexinCode to the stock code, then to an empty string.
        map["thsCode"] = this.stockInfo?.mHexinCode ?: this.stockInfo?.mStockCode ?: ""
        // Analytics is sent before the page opens.
        CBASUtil.sendCbasToFrame("gonggao.gengduo",5325)
        val action: EQAction = EQGotoFrameAction(1, 5325, false)
        val param = EQParam()
        param.valueType = 12
        param.value = map
        action.param = param
        AppProvider.startPage(context, action)
    }

    /**
     * 获取新的advise数据集（最多3条），如果cate已经存在，追加到cate一样的model
     */
    private fun filterNoticeEvents(data: List<NoticeEventModel>?): ArrayList<NoticeEventModel> {
        // Skips null models and models with an empty name, and keeps at most 3 in input order. A
        // later model whose cate is already kept and whose number is above 0 is not kept. Instead,
        // its first expand item is appended to the kept model while that list is shorter than
        // number, and two or more items mark it expandable. Example: cates A, B, A, C, D each with
        // number 2 give [A, B, C]. The second A adds its first item to the first A, and D is
        // dropped.
        val result = ArrayList<NoticeEventModel>()
        if (data == null) return result
        val adviseSet = hashMapOf<String?, NoticeEventModel>()
        for (model in data) {
            val cate = model?.cate
            if (model == null || TextUtils.isEmpty(model.name)) continue
            // 相同cate追加到已有的model
            if (adviseSet[cate] != null && model.number > 0) {
                val hashRes = adviseSet[cate]
                if (hashRes != null &&
                    hashRes.expandListModels != null &&
                    model.expandListModels.isNotEmpty() &&
                    model.expandListModels[0] != null &&
                    hashRes.expandListModels?.size ?: 0 < model.number) {
                    hashRes.expandListModels?.add(model.expandListModels[0]!!)
                }
                if ((hashRes?.expandListModels?.size ?: 0) > 1) {
                    hashRes?.hasExpand = true
                }
                continue
            }
            // item最多放3个
            if (result.size < 3) {
                result.add(model)
                adviseSet[model.cate] = model
            }
        }
        return result
    }

    /**
     * 根据接口协议创建Model
     * @param data 数据源
     * @return MarketNewsModel集合
     */
    private fun buildMarketNewsModels(data: AnnouncementListResponseModel?): List<MarketNewsModel> {
        val list = mutableListOf<MarketNewsModel>()
        if (data == null) return list
        data.getDataList()?.forEach {
            val model = MarketNewsModel()
            // Copies the header's current Chinese-title choice onto each source item before
            // wrapping it.
            it.showChineseTitle = this.fixedHeaderLayout.isShowChineseTitle()
            model.type = 6
            model.setAnnouncementData(it)
            list.add(model)
        }
        return list
    }

    /**
     * 获取并填充可视化数据
     */
    private fun loadFinancialGraphic() {
        // Hidden at the start of every load; a failure or an empty URL leaves it hidden.
        visualContainer?.visibility = View.GONE
        visualLine?.visibility = View.GONE
        if (financialRequestManager == null) {
            financialRequestManager = GraphicFinancialRequestManager()
        }
        financialRequestManager?.let {
            it.requestGraphicFinancial(
                this.stockInfo?.mHexinCode ?: "",
                GraphicFinancialRequestManager.getTypeThree(),
                object: BaseRequest.IOnParseFinishListener<GraphicFinancialModel.GraphicFinancial> {
                    override fun onFailed(canToast: Boolean) {
                    }

                    override fun onParseFinish(data: GraphicFinancialModel.GraphicFinancial?) {
                        if (!data?.url.isNullOrEmpty()) {
                            visualContainer?.visibility = View.VISIBLE
                            visualLine?.visibility = View.VISIBLE
                            visualContent?.text = data?.title
                            visualContainer?.setOnClickListener {
                                GraphicFinancialRequestManager.openCommonBrowser(
                                    data!!.url,
                                    "gonggao.tjcb"
                                )
                            }
                        }
                    }
                }
            )
        }
    }


    override fun onItemClick(v: View?, position: Int) {
        // Every event item opens the same reminder detail, whatever its position.
        openRemindDetail()
    }

    public override fun onFinishInflate() {
        super.onFinishInflate()
        // Views are looked up here, so the non-null assertions and the lateinit header depend on
        // inflation having finished.
        listContainer = this.findViewById(R.id.market_id_list_container)
        noticeEventTitle = this.findViewById(R.id.notice_event)
        noticeEventContainer = this.findViewById(R.id.id_event_container)
        fixedHeaderLayout = this.findViewById(R.id.floatHeaderLayout)
        // Tells the current tab's list whether the translate state equals 1.
        fixedHeaderLayout.onTranslateStateChangedListener = object: AnnouncementTranslateView.OnTranslateStateChangedListener{
            override fun onStateChanged(state: Int) {
                marketLists?.get(currentTabIndex)?.setItemsVisible(state == 1)
            }

        }
    }

    /**
     * 初始化数据可视化展示的View
     */
    private fun bindViews() {
        // Called only from the first refreshPage.
        visualContainer = this.findViewById(R.id.id_visual_container)
        visualContent = this.findViewById(R.id.id_visual_content)
        visualLine = this.findViewById(R.id.id_visual_line)
    }

    companion object {

        private const val TAG = "ThreeToOneAnnouncePage"
        /**
         * Must not exceed the number of slots that initMarketLists creates, currently 3, because
         * clearUI sets each index and ArrayList.set throws past the end.
         */
        const val LIST_COUNT = 3
    }

    /**
     * 公告tab bean
     * @param nameId 字符资源id
     * @param noteType 公告类型
     */
    class AnnouncementTabBean(
        var nameId: Int = 0,
        var noteType: String = "",
        var urlKey: String = "",
        var cbas: String = ""
    )

    init {
        /**
         * Neither section has failed at the start.
         */
        loadedFlags = booleanArrayOf(false, false)
    }
}
