/*
 * Shows, for one security, a scrolling page with a notice-event list, an optional
 * graphic-financial entry and a tabbed announcement list that loads ten rows per page as the user
 * scrolls. onFinishInflate binds the views first, since most other methods touch the lateinit
 * fields it fills. parseRuntimeParam then takes the security, rebuilds the per-tab list slots,
 * picks the tab set and decides whether notices are shown. onForeground fires the requests, and
 * onRemove stops them and resets the state. mTabIndex, mPage, mRecyclerViews and mLoadedFlags are
 * shared by the tab switching, paging and retry paths, so changes to one path must keep the others
 * consistent.
 */
package com.evtanix.android.component.fenshitab.component

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evtanix.android.component.aime.AimeRecommendUtils
import com.evtanix.android.component.aime.pageinfo.OnPageInfoController
import com.evtanix.android.component.aime.pageinfo.PageInfoModel
import com.evtanix.android.component.fenshitab.data.FenShiTabUrlParamModel
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.form.R
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener
import com.evtanix.hexinuilib.component.customview.PageReload
import com.evtanix.hexinuilib.component.listctrl.ITTOPageLoadFailed
import com.evtanix.hexinuilib.component.listview.BaseRecyclerViewAdapter
import com.evtanix.hexinuilib.proxy.ModuleProxy
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.announcement.list.CommonAnnouncementViewHolder
import com.evtanix.ifind.announcement.model.AnnouncementListResponseModel
import com.evtanix.ifind.announcement.view.AnnouncementTranslateView
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.market.MarketUtil
import com.evtanix.ifind.market.detail.financial.graphic.GraphicFinancialModel
import com.evtanix.ifind.market.detail.financial.graphic.GraphicFinancialRequestManager
import com.evtanix.ifind.market.detail.news.MarketNewsModel
import com.evtanix.ifind.market.detail.news.MarketNoticeEventRequest
import com.evtanix.ifind.market.detail.news.MarketNoticeRequest
import com.evtanix.ifind.market.detail.news.NoticeEventAdapter
import com.evtanix.ifind.market.detail.news.NoticeEventModel
import com.evtanix.ifind.market.detail.news.ThreeToOneAnnouncementContentView
import com.evtanix.ifind.market.detail.news.ThreeToOneAnnouncementFixedHeaderLayout
import com.evtanix.ifind.market.detail.news.ThreeToOneAnnouncementPage.AnnouncementTabBean
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.ifind.tool.action.EQAction
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.model.SimpleBrowserParams
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.frame.Component
import com.evtanix.ifind.tool.log.Log as HxLog
import com.evtanix.ifind.tool.util.ResFinder
import com.evtanix.ifind.tool.util.StockMarketUtils
import com.evtanix.middleware.MiddlewareNetworkProxy
import com.evtanix.quotes.core.templatemodule.ta.IQuoteTabContent
import com.evtanix.request.BaseRequest
import com.evtanix.request.GsonBaseRequestImp
import com.evtanix.request.ctrl.RequestConfig
import com.evtanix.request.model.HttpRequestModel
import com.zenvivo.android.b2c.libandroid.HXVerticalScrollView
import com.zenvivo.event_capture_api.event.Action
import com.qmuiteam.qmui.widget.QMUITabSegment

import java.util.ArrayList
import java.util.HashMap

/**
 * @description: 新三合一样式 公告栏目
 */
class QuoteThreeToOneAnnouncementPage @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : HXVerticalScrollView(context, attrs, defStyleAttr), Component, IQuoteTabContent, BaseRecyclerViewAdapter.OnItemClickListener, ICommonPageRetryListener, OnPageInfoController {

    /**
     * Tab set that initTabs picks for equity, asset, Kcb and Cyb securities. Its three entries,
     * together with mFundTabs, set how many list slots initRecyclerViews allocates.
     */
    private val mStockTabs = listOf(
            AnnouncementTabBean(com.evtanix.ifind.android.R.string.market_string_all_notice, "all", "tto_stock_announcement_list", "quanbugonggao"),
            AnnouncementTabBean(com.evtanix.ifind.android.R.string.market_string_regular_notice, "regular", "tto_stock_announcement_list", "dingqigonggao"),
            AnnouncementTabBean(com.evtanix.ifind.android.R.string.market_string_issues_notice, "major", "tto_stock_announcement_list", "zhongdashixiang")
    )
    /**
     * Tab set for fund securities that are not FundD.
     */
    private val mFundTabs = listOf(
            AnnouncementTabBean(com.evtanix.ifind.android.R.string.market_string_all_notice, "all", "tto_fund_announcement_list", "quanbugonggao"),
            AnnouncementTabBean(com.evtanix.ifind.android.R.string.market_string_regular_notice, "regular", "tto_fund_announcement_list", "dingqigonggao"),
            AnnouncementTabBean(com.evtanix.ifind.android.R.string.market_string_temporary_notice, "temporary", "tto_fund_announcement_list", "linshigonggao")
    )
    /**
     * Two-tab set for FundD funds; it is the same as mFundTabs without the last tab.
     */
    private val mFundShortTabs = listOf(
            AnnouncementTabBean(com.evtanix.ifind.android.R.string.market_string_all_notice, "all", "tto_fund_announcement_list", "quanbugonggao"),
            AnnouncementTabBean(com.evtanix.ifind.android.R.string.market_string_regular_notice, "regular", "tto_fund_announcement_list", "dingqigonggao")
    )
    /**
     * Single-tab fallback for any security that no other rule in initTabs matches; it is also the
     * value before parseRuntimeParam runs.
     */
    private val mCommonTabs = listOf(
            AnnouncementTabBean(com.evtanix.ifind.android.R.string.market_string_all_notice, "all", "tto_common_announcement_list", "quanbugonggao")
    )

    /**
     * Single-tab set used only for BankfsAny securities.
     */
    private val mSearchTabs = listOf(
            AnnouncementTabBean(com.evtanix.ifind.android.R.string.market_string_all_notice, "all", "search_company_announcement_list", "quanbugonggao")
    )

    /**
     * 当前显示的分类
     */
    private var mCurrentTabs: List<AnnouncementTabBean> = mCommonTabs

    /**
     * 公司公告入口布局
     */
    private lateinit var llCompanyAnnouncement: LinearLayout

    /**
     * 内容组件
     */
    private lateinit var ttoAnnouncementContentView: ThreeToOneAnnouncementContentView

    /**
     * 统一缺省页
     */
    private lateinit var commonPage: CommonPage

    /**
     * 当前公告标签索引
     */
    private var mTabIndex = 0

    /**
     * 当前页码
     */
    private var mPage = 1

    /**
     * 公告列表请求
     */
    private var mAnnouncementRequest: GsonBaseRequestImp? = null

    /**
     * 是否还有更多页
     */
    private var mHasMorePages = false

    /**
     * 当前是否正在请求，防止重复
     */
    private var mIsRequesting = false

    /**
     * 提醒和公告都加载失败时的回调
     */
    private var mRetryListener: ITTOPageLoadFailed? = null

    /**
     * 提醒事件请求
     */
    private var mNoticeEventRequest: MarketNoticeEventRequest? = null

    /**
     * 公告请求
     */
    private var mNoticeRequest: MarketNoticeRequest? = null

    /**
     * 图形财务信息
     */
    private var mFinancialRequestManager: GraphicFinancialRequestManager? = null
    /**
     * The financial layout and its divider stay GONE until requestFinancialGraphic gets a response
     * with a non-empty url.
     */
    private var mFinancialLayout: LinearLayout? = null
    private var mFinancialTitleView: TextView? = null
    private var mFinancialLineView: View? = null

    /**
     * 提醒
     */
    private var mNoticeEventLayout: LinearLayout? = null
    /**
     * Normally holds mNoticeEventRecyclerView. showRetryView may swap in a retry view, and
     * onRemove and the retry paths put the list back.
     */
    var noticeEventContainer: RelativeLayout? = null
    private var mNoticeEventRecyclerView: RecyclerView? = null
    /**
     * Built in bindViews over the same list object as noticeEventModels, so the list is changed in
     * place and then notified, not reassigned.
     */
    var noticeEventAdapter: NoticeEventAdapter? = null

    /**
     * 当前股票
     */
    private var mStockInfo: EQBasicStockInfo? = null

    /**
     * Shared with noticeEventAdapter. requestNoticeEvents clears and refills it, and
     * visibleDataList reads it when building page info.
     */
    var noticeEventModels: ArrayList<NoticeEventModel>? = ArrayList()

    /**
     * Normally holds only the current tab's RecyclerView. showRetryView can replace it with a
     * retry view, and onRemove leaves it empty.
     */
    private var mAnnouncementContainer: RelativeLayout? = null

    /**
     * 各标签对应的列表，未创建时为null
     */
    private val mRecyclerViews = mutableListOf<RecyclerView?>()

    /**
     * 第一次加载
     */
    var isFirst = true

    /**
     * When non-null, onForeground moves the header's float layout into this container.
     */
    private var mFloatHeaderContainer: LinearLayout? = null

    /**
     * 提醒（下标0）和公告（下标1）是否加载失败并显示了重试页
     */
    private val mLoadedFlags = booleanArrayOf(false, false)

    /**
     * Always MATCH_PARENT. It is used both when a list is created and when
     * postUpdateRecyclerHeight resizes the list and its container.
     */
    private fun getRecyclerViewHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    /**
     * 显示重试页；提醒和公告都失败时交由外部回调处理
     */
    @SuppressLint("InflateParams")
    private fun showRetryView(parentView: ViewGroup?, isEvent: Boolean) {
        // Records which side failed. handleAnnouncementResponse and the notice success callback
        // clear these flags again.
        if (isEvent) {
            mLoadedFlags[0] = true
        } else {
            mLoadedFlags[1] = true
        }
        // Once both sides have failed and an outer listener exists, no local retry view is shown.
        // The normal children are restored and the whole failure is handed to the listener.
        if (mLoadedFlags[0] && mLoadedFlags[1] && mRetryListener != null) {
            noticeEventContainer?.run {
                removeAllViews()
                mNoticeEventRecyclerView?.run {
                    noticeEventContainer?.addView(this)
                }
            }
            // Puts the current tab's list back, because an earlier call may have left a retry view
            // in this container.
            mAnnouncementContainer!!.run {
                removeAllViews()
                addView(mRecyclerViews[mTabIndex])
            }
            mRetryListener!!.pageLoadFailed(0, this)
            return
        }
        // Inflated without a parent, so the layout params are supplied at addView below.
        val pageReload = LayoutInflater.from(context).inflate(R.layout.layout_common_retry, null) as PageReload
        pageReload.setVisibility(View.VISIBLE)
        // A tap does nothing while the network is unavailable, and the retry view then stays in
        // place.
        pageReload.setILoadCallBackListener {
            if (MiddlewareNetworkProxy.isNetworkAvailable(context)) {
                if (isEvent) {
                    // The notice list is put back right away, without waiting for the new request
                    // to finish.
                    requestNoticeEvents()
                    parentView?.removeAllViews()
                    mNoticeEventRecyclerView?.run {
                        parentView?.addView(this)
                    }
                } else {
                    parentView?.removeView(pageReload)
                    // Setting -1 first makes switchTab see a different index even for the same
                    // tab. For example, with mTabIndex 1 the index becomes -1, then switchTab(1,
                    // true) resets mPage to 1, re-adds list 1 and requests again.
                    val index = mTabIndex
                    setAnnounceTabIndex(-1)
                    switchTab(index, true)
                }
            }
        }
        // Replaces whatever the parent held, either the list or an older retry view.
        parentView?.removeAllViews()
        val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        pageReload.setGravity(Gravity.CENTER)
        parentView?.addView(pageReload, layoutParams)
    }

    /**
     * The header's "more" entry is enabled unless the security does not support more announcements
     * or is a BankfsAny security.
     */
    private fun updateTitleMoreView() {
        fixedHeaderLayout.changeTitleMoreView(!StockMarketUtils.isAnnouncementMoreUnsupported(mStockInfo) && !StockMarketUtils.isBankfsAnyStock(mStockInfo))
    }

    /**
     * Does nothing when index equals mTabIndex. index must be a valid slot of mRecyclerViews. A
     * list is created the first time its tab is opened and is kept for later switches.
     */
    private fun switchTab(index: Int, request: Boolean) {
        if (index != mTabIndex) {
            mPage = 1
            if (mRecyclerViews[index] == null) {
                mRecyclerViews[index] = createRecyclerView()
            }
            mAnnouncementContainer!!.run {
                removeAllViews()
                addView(mRecyclerViews[index])
            }
            // Runs after the new list is in the container, so the content view's child matches
            // what is shown.
            setAnnounceTabIndex(index)
            // onRemove passes false so that it switches without starting a network call.
            if (request) {
                requestAnnouncementList()
            }
        }
    }

    // 是否展示提醒
    private fun setNoticeVisible(isShow: Boolean) {
        // The layout and the list are toggled together. GONE means they take no space in the
        // scroll view.
        val visibility = if (isShow) View.VISIBLE else View.GONE
        mNoticeEventLayout?.visibility = visibility
        mNoticeEventRecyclerView?.visibility = visibility
    }

    // 将公告接口数据转换为列表条目
    private fun convertToNewsModels(responseModel: AnnouncementListResponseModel?): List<MarketNewsModel> {
        // A null response or a null data list gives an empty list.
        val list = ArrayList<MarketNewsModel>()
        responseModel?.getDataList()?.forEach { bean ->
            val model = MarketNewsModel()
            // Copies the header's current translate state onto each bean, so new rows match the
            // toggle the user already chose.
            bean.showChineseTitle = fixedHeaderLayout.isShowChineseTitle()
            model.type = 6
            model.announcementData = bean
            list.add(model)
        }
        return list
    }

    /**
     * Called from onFinishInflate. It must run before parseRuntimeParam or onForeground, because
     * those use commonPage, fixedHeaderLayout and the other lateinit views set here.
     */
    private fun bindViews() {
        ttoAnnouncementContentView = findViewById(com.evtanix.ifind.android.R.id.id_announcement_content)
        mAnnouncementContainer = findViewById(com.evtanix.ifind.android.R.id.announcement_container)
        // 加载统一CommonPage
        commonPage = findViewById(com.evtanix.ifind.android.R.id.commonPage)
        commonPage.setRetryListener(this)
        mFinancialLayout = findViewById(com.evtanix.ifind.android.R.id.id_visual_container)
        mFinancialTitleView = findViewById(com.evtanix.ifind.android.R.id.id_visual_content)
        mFinancialLineView = findViewById(com.evtanix.ifind.android.R.id.id_visual_line)

        mNoticeEventLayout = findViewById(com.evtanix.ifind.android.R.id.notice_event)
        noticeEventContainer = findViewById(com.evtanix.ifind.android.R.id.id_event_container)
        mNoticeEventRecyclerView = findViewById(com.evtanix.ifind.android.R.id.notice_event_list)
        mNoticeEventRecyclerView?.setHasFixedSize(true)
        // Nested scrolling is off so that this outer scroll view does the scrolling for the notice
        // list.
        mNoticeEventRecyclerView?.isNestedScrollingEnabled = false
        noticeEventAdapter = NoticeEventAdapter(context, noticeEventModels)
        noticeEventAdapter?.onItemClickListener = this
        mNoticeEventRecyclerView?.run {
            layoutManager = LinearLayoutManager(context)
            adapter = noticeEventAdapter
        }
        llCompanyAnnouncement = findViewById(com.evtanix.ifind.android.R.id.company_notice)
        fixedHeaderLayout = findViewById(com.evtanix.ifind.android.R.id.floatHeaderLayout)
        fixedHeaderLayout.onTranslateStateChangedListener = object : AnnouncementTranslateView.OnTranslateStateChangedListener {
            override fun onStateChanged(state: Int) {
                // mTabIndex can briefly be -1 during a retry, so the index is checked before use.
                // Missing slots give no adapter.
                val adapter = if (mTabIndex in 0 until mRecyclerViews.size) mRecyclerViews[mTabIndex]?.adapter else null
                if (adapter is AnnouncementAdapter) {
                    // A state of 1 turns Chinese titles on for every row of the current tab; any
                    // other state turns them off.
                    adapter.setShowChineseTitle2(state == 1)
                }
            }
        }
        // A tap on the notice header and a tap on any notice item both open the same detail page.
        mNoticeEventLayout?.setOnClickListener { openNoticeEventDetail() }
        fixedHeaderLayout.onClickCompanyAnnouncementListener = OnClickListener { openCompanyAnnouncementList() }
    }

    /**
     * Header tab listener. Indices outside the current tab set are ignored. A valid tap sends two
     * tracking events and then switches tab with a request. Tapping the current tab again leads to
     * no request, because switchTab returns early.
     */
    private val mStockTabListener = object : QMUITabSegment.OnTabSelectedListener {
        override fun onTabSelected(index: Int) {
            if (index < 0 || index >= mCurrentTabs.size) return
            CBASUtil.sendCbas("gonggao." + mCurrentTabs[index].cbas)
            NewCBASBuilder().addParam("secCode", mStockInfo?.mHexinCode ?: "")
                .addParam("stock", mStockInfo?.mStockCode ?: "")
                .addParam("marketId", mStockInfo?.mMarket ?: "")
                .addParam("itemName", ResFinder.getStringResource(context, mCurrentTabs[index].nameId))
                .send("fenShiGongGao_tab_tabSwitch", Action.CLICK)
            switchTab(index, true)
        }

        override fun onTabUnselected(index: Int) {
        }

        override fun onTabReselected(index: Int) {
        }

        override fun onDoubleTap(index: Int) {
        }
    }

    @SuppressLint("LongLogTag")
    private fun refreshFloatHeaderState() {
        // Compares the screen Y of the header with that of its float layout. For example, header
        // at 300 and float at 120 makes the float GONE, while header at 100 and float at 120 makes
        // it VISIBLE. This keeps a single tab bar visible as the page scrolls.
        val temp = IntArray(2)
        fixedHeaderLayout.getLocationOnScreen(temp)
        val scrollHeaderY = temp[1]
        fixedHeaderLayout.getFloatLayout().getLocationOnScreen(temp)
        val floatHeaderY = temp[1]
        Log.i(TAG, "refreshFloatHeaderLayoutState()\tscrollHeaderY:$scrollHeaderY\tfloatHeaderY:$floatHeaderY")
        fixedHeaderLayout.getFloatLayout().visibility = if (scrollHeaderY > floatHeaderY) View.GONE else View.VISIBLE
    }

    /**
     * Rules are tried top-down and the first match wins. Equity-like securities are checked before
     * funds, so a security matching both gets mStockTabs.
     */
    private fun initTabs() {
        // 根据股票类型选择标签
        mCurrentTabs = when {
            StockMarketUtils.isEquityMarket(mStockInfo?.marketId) ||
                StockMarketUtils.isAssetMarketStock(mStockInfo) ||
                StockMarketUtils.isKcbStock(mStockInfo) ||
                StockMarketUtils.isCybStock(mStockInfo) -> mStockTabs
            StockMarketUtils.isFundStock(mStockInfo) -> if (StockMarketUtils.isFundDStock(mStockInfo)) mFundShortTabs else mFundTabs
            StockMarketUtils.isBankfsAnyStock(mStockInfo) -> mSearchTabs
            else -> mCommonTabs
        }
        // Keeps the previous mTabIndex. If it is beyond the new tab count, requestAnnouncementList
        // falls back to 0.
        setAnnounceTabIndex(mTabIndex)
        fixedHeaderLayout.onTabSelectedListener = mStockTabListener
        fixedHeaderLayout.initTabBar(mCurrentTabs, mTabIndex)
        fixedHeaderLayout.initTranslateView(StockMarketUtils.isEtfMarket(mStockInfo?.marketId))
    }

    private lateinit var fixedHeaderLayout: ThreeToOneAnnouncementFixedHeaderLayout

    /**
     * Rebuilds the per-tab slots for a new security. Only the slot at mTabIndex gets a real list,
     * and the other slots stay null until switchTab opens them.
     */
    private fun initRecyclerViews() {
        noticeEventModels?.let {
            it.clear()
        }
        mAnnouncementContainer!!.removeAllViews()
        mRecyclerViews.clear()
        // 使用股票和基金标签数目最大值
        val max = maxOf(mStockTabs.size, mFundTabs.size)
        for (index in 0 until max) {
            if (index == mTabIndex) {
                val recyclerView = createRecyclerView()
                mRecyclerViews.add(index, recyclerView)
                mAnnouncementContainer!!.addView(recyclerView)
            } else {
                mRecyclerViews.add(index, null)
            }
        }
    }

    /**
     * The index is stored even when out of range (-1 is used as a marker). The content view's
     * child changes only for a valid slot.
     */
    private fun setAnnounceTabIndex(tabIndex: Int) {
        mTabIndex = tabIndex
        if (tabIndex in 0 until mRecyclerViews.size) {
            ttoAnnouncementContentView.childView = mRecyclerViews[mTabIndex]
        }
    }

    /**
     * 请求列表
     */
    private fun requestAnnouncementList() {
        // A request for the current tab and mPage is made only when a tab set exists.
        if (mCurrentTabs.isEmpty()) {
            return
        }
        // For example, index 2 kept from a three-tab security while the new set has one tab falls
        // back to tab 0.
        if (mCurrentTabs.size <= mTabIndex) {
            setAnnounceTabIndex(0)
        }
        // 只有第一页列表为空时才显示缺省页
        mRecyclerViews[mTabIndex]?.also {
            // The loading page replaces an empty first page only. Refreshing a list that already
            // has rows keeps the rows and hides the translate button only in the empty case.
            if (mPage == 1 && it.adapter?.itemCount == 0) {
                showCommonPageLoading()
                fixedHeaderLayout.setTranslateView(View.GONE)
            }
        }
        val currentTab = mCurrentTabs[mTabIndex]
        val requestModel = HttpRequestModel().apply {
            val appProvider = AppProvider
            // The server address is looked up by the tab's key, so tabs of different sets can hit
            // different endpoints.
            urlStr = appProvider.getServer(currentTab.urlKey)
            cookie = appProvider.getCookie()
            val params = HashMap<String, String?>()
            params["page"] = mPage.toString()
            params["pageSize"] = "10"
            params["thsCode"] = mStockInfo?.mHexinCode
            params["noteType"] = currentTab.noteType
            // ETF securities always send "us" as noteType, whatever the tab holds.
            if (StockMarketUtils.isEtfMarket(mStockInfo?.marketId)) {
                params["noteType"] = "us"
            }
            postParams = params
            timeout = 8000
        }

        // The request object is created once with the key of the tab active at that moment and
        // reused afterwards. Each later call stops the running request before starting the new
        // one.
        if (mAnnouncementRequest == null) {
            mAnnouncementRequest = GsonBaseRequestImp(currentTab.urlKey, AnnouncementListResponseModel::class.java)
        } else {
            mAnnouncementRequest!!.stopRequest()
        }
        mAnnouncementRequest!!.startRequest(requestModel,
            object : BaseRequest.IOnParseFinishListener<AnnouncementListResponseModel> {
                override fun onParseFinish(responseModel: AnnouncementListResponseModel?) {
                    HxLog.d(TAG, "data = $responseModel")
                    // A null or unsuccessful response goes through the same failure path, with no
                    // toast allowed.
                    if (responseModel?.requestSuccess() != true) {
                        onFailed(false)
                        return
                    }
                    handleAnnouncementResponse(responseModel)
                }

                override fun onFailed(canToast: Boolean) {
                    HxLog.d(TAG, "onFailed")
                    // Clearing the flag lets loadMoreIfNeeded try again. A failed later page keeps
                    // the rows already shown, and only an empty first page shows the failure page.
                    mIsRequesting = false
                    // 只有第一页加载失败时，才显示缺省页
                    mRecyclerViews.getOrNull(mTabIndex)?.also {
                        if (mPage == 1 && it.adapter?.itemCount == 0) {
                            showCommonPageFailed()
                        }
                    }
                }
            }, null, false)
        // Set after starting. loadMoreIfNeeded reads it to avoid stacking page requests.
        mIsRequesting = true
    }

    /**
     * Clears the announcement failure flag and sets mHasMorePages from totalPage. For example,
     * totalPage 3 with mPage 1 gives true, and with mPage 3 gives false; a missing total counts as
     * 0, so it gives false.
     */
    private fun handleAnnouncementResponse(responseModel: AnnouncementListResponseModel) {
        mLoadedFlags[1] = false
        mHasMorePages = (responseModel.data?.totalPage ?: 0) > mPage
        mIsRequesting = false
        // 只有第一页才需要判断
        if (mPage == 1) {
            // The translate button is re-shown only when the first page has rows. An empty first
            // page keeps it GONE from the loading step.
            if ((responseModel.getDataList()?.size ?: 0) > 0) {
                // 根据是否支持翻译显示翻译按钮
                fixedHeaderLayout.setTranslateView(if (fixedHeaderLayout.supportTranslate) View.VISIBLE else View.GONE)
            }
        }
        val list = convertToNewsModels(responseModel)
        // Rows go to the list of the tab that is current when the response arrives.
        currentRecyclerView?.also { recyclerView ->
            recyclerView.adapter?.also {
                if (it is AnnouncementAdapter) {
                    if (list.isNotEmpty()) {
                        hideCommonPage()
                        // Page 1 replaces the rows and later pages append. mPage grows only when
                        // rows arrived: 10 rows on page 1 gives mPage 2, so the next scroll asks
                        // for page 2, while an empty page does not advance it.
                        if (mPage == 1) {
                            it.setData(list)
                        } else {
                            it.appendData(list)
                        }
                        mPage++
                    } else if (mPage == 1) {
                        // An empty first page shows the no-data page. An empty later page leaves
                        // the list as it is.
                        showCommonPageNoData()
                    }
                    // With more pages the adapter drops its end row. With none it appends the
                    // end-of-list row.
                    if (mHasMorePages) {
                        it.showLoadingFooter()
                    } else {
                        it.setNoMoreView()
                    }
                }
                // 更新RecyclerView高度
                postUpdateRecyclerHeight()
            }
        }
    }

    // 请求提醒的消息列表
    private fun requestNoticeEvents() {
        // Always asks for page 1 with 10 items, keyed by the plain stock code. Results are
        // public-cached through the config below.
        val requestModel = HttpRequestModel().apply {
            val params = HashMap<String, String?>()
            params["page"] = "1"
            params["pageSize"] = "10"
            params["hqcode"] = mStockInfo?.mStockCode
            postParams = params
            urlStr = HxModuleManager.getInstance().getResult("market", ModuleEvent(3, "new_threetoone_event_url")) as String?
            timeout = 8000
            cookie = ModuleProxy.getCookie()
            // Runs while the model is built: the first call creates the request, and later calls
            // stop the running one before it is restarted below.
            if (mNoticeEventRequest == null) {
                mNoticeEventRequest = MarketNoticeEventRequest()
            } else {
                mNoticeEventRequest!!.stopRequest()
            }
        }
        val requestConfig = RequestConfig().apply {
            cacheMode = RequestConfig.CacheMode.PUBLIC_CACHE
        }
        mNoticeEventRequest!!.startRequest(requestModel, object : BaseRequest.IOnParseFinishListener<List<NoticeEventModel>> {
            override fun onParseFinish(list: List<NoticeEventModel>?) {
                // Success clears the notice failure flag, so onForeground may request again.
                mLoadedFlags[0] = false
                /**
                 * 无数据则不显示提醒相关内容
                 */
                if (list == null || list.isEmpty()) {
                    setNoticeVisible(false)
                }
                // Refills the shared list in place; the filter keeps at most 3 entries.
                noticeEventModels?.let {
                    it.clear()
                    it.addAll(filterNoticeEvents(list))
                }
                noticeEventAdapter?.notifyDataSetChanged()
            }

            override fun onFailed(canToast: Boolean) {
                // True for a null or empty list, so the retry view appears only when nothing is
                // displayed and existing notices are kept.
                if (noticeEventModels?.isEmpty() != false) {
                    showRetryView(noticeEventContainer, true)
                }
            }
        }, requestConfig, false)
    }

    // 请求图形财务信息
    private fun requestFinancialGraphic() {
        // Hidden before each request, so a failure or an empty url leaves the entry hidden.
        mFinancialLayout?.visibility = View.GONE
        mFinancialLineView?.visibility = View.GONE
        if (mFinancialRequestManager == null) {
            mFinancialRequestManager = GraphicFinancialRequestManager()
        }
        mFinancialRequestManager?.requestGraphicFinancial(mStockInfo?.mHexinCode
            ?: "", GraphicFinancialRequestManager.getTypeThree(),
            object : BaseRequest.IOnParseFinishListener<GraphicFinancialModel.GraphicFinancial> {
                override fun onParseFinish(graphicFinancial: GraphicFinancialModel.GraphicFinancial?) {
                    // TextUtils.isEmpty is true for null, so passing this check means the bean and
                    // its url are non-null, which the !! below relies on.
                    if (!TextUtils.isEmpty(graphicFinancial?.url)) {
                        mFinancialLayout?.visibility = View.VISIBLE
                        mFinancialLineView?.visibility = View.VISIBLE
                        mFinancialTitleView?.text = graphicFinancial?.title
                        mFinancialLayout?.setOnClickListener {
                            NewCBASBuilder().addParam("secCode", mStockInfo?.mHexinCode ?: "")
                                .addParam("stock", mStockInfo?.mStockCode ?: "")
                                .addParam("marketId", mStockInfo?.mMarket ?: "")
                                .send("fenShiGongGao_tjcb_click", Action.CLICK)
                            GraphicFinancialRequestManager.openCommonBrowser(graphicFinancial!!.url, "gonggao.tjcb")
                        }
                    }
                }

                override fun onFailed(canToast: Boolean) {}
            })
    }

    /**
     * 滚动后加载更多
     */
    fun loadMoreIfNeeded() {
        // Called from each list's scroll listener. A request is skipped while one is running or
        // after the last page was reached.
        if (!mIsRequesting && mHasMorePages) {
            requestAnnouncementList()
        }
    }

    /**
     * 停止请求并重置页面
     */
    override fun onRemove() {
        // Stops all requests, restores the notice container, returns to tab 0 without a request
        // and leaves the announcement container empty. It also clears notices, the header tabs and
        // the security, and sets isFirst so the next onForeground reloads everything.
        mNoticeRequest?.stopRequest()
        mNoticeEventRequest?.stopRequest()
        mFinancialRequestManager?.cancelRequest()
        noticeEventContainer?.run {
            removeAllViews()
            mNoticeEventRecyclerView?.also {
                noticeEventContainer?.addView(it)
            }
        }
        // If tab 0 is already current, switchTab does nothing; parseRuntimeParam later resets
        // mPage anyway.
        switchTab(0, false)
        mAnnouncementContainer?.run {
            removeAllViews()
        }

        noticeEventAdapter?.run {
            // Clears the shared list and hands the same list object to the adapter again before
            // notifying it.
            noticeEventModels?.clear()
            noticeEventModellist = noticeEventModels
            notifyDataSetChanged()
        }

        isFirst = true
        fixedHeaderLayout.resetTabBar()
        mStockInfo = null
        mAnnouncementRequest?.run {
            stopRequest()
            // The listener is detached so a late response does not reach this page.
            setOnParseFinishListener(null)
        }
        mFinancialRequestManager?.cancelRequest()
    }

    /**
     * Takes the security either directly or from FenShiTabUrlParamModel. Other values leave
     * mStockInfo unchanged. initRecyclerViews runs before initTabs so that setAnnounceTabIndex
     * finds a list in the slot.
     */
    override fun parseRuntimeParam(param: EQParam?) {
        param?.also {
            when (val value = it.value) {
                is EQBasicStockInfo -> mStockInfo = value
                is FenShiTabUrlParamModel -> mStockInfo = value.stockInfo
            }
        }
        mPage = 1
        initRecyclerViews()
        initTabs()
        // Equity-like securities always show notices. Others show them only when the market is
        // convertible.
        if (!StockMarketUtils.isEquityMarket(mStockInfo?.marketId) &&
            !StockMarketUtils.isAssetMarketStock(mStockInfo) &&
            !StockMarketUtils.isKcbStock(mStockInfo) &&
            !StockMarketUtils.isCybStock(mStockInfo)) {
            // 如果是转债则展示
            setNoticeVisible(StockMarketUtils.isConvertibleMarket(mStockInfo?.marketId))
        } else {
            setNoticeVisible(true)
        }
        updateTitleMoreView()
    }

    override fun onForeground() {
        NewCBASBuilder().addParam("secCode", mStockInfo?.mHexinCode ?: "")
            .addParam("stock", mStockInfo?.mStockCode ?: "")
            .addParam("marketId", mStockInfo?.mMarket ?: "")
            .send("fenShiGongGao", Action.SHOW)

        // A view can have only one parent, so the float layout is detached before being added
        // here. Otherwise addView would throw.
        mFloatHeaderContainer?.also {
            var floatLayout = fixedHeaderLayout.getFloatLayout()
            var parent = floatLayout.parent
            if (parent is ViewGroup) {
                parent.removeView(floatLayout)
            }
            it.addView(floatLayout)
            refreshFloatHeaderState()
        }
        // Announcements load on first show, or whenever the announcement side is not flagged as
        // failed.
        if (isFirst || !mLoadedFlags[1]) {
            requestAnnouncementList()
        }
        // 个股相关的公告提醒请求
        if (mNoticeEventLayout?.visibility == View.VISIBLE) {
            if (isFirst || !mLoadedFlags[0]) {
                requestNoticeEvents()
            }
        }
        // The financial entry is requested only on the first show after parseRuntimeParam or
        // onRemove.
        if (isFirst) {
            requestFinancialGraphic()
        }
        // Cleared only after every first-time request above has been started.
        isFirst = false
    }

    override fun onActivity() {
    }

    override fun onBackground() {
    }

    /**
     * Child views exist only after inflation finishes, so binding happens here.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        bindViews()
    }

    /**
     * 提醒条目点击，打开提醒详情
     */
    override fun onItemClick(v: View?, position: Int) {
        // The position is ignored, so every item opens the same notice detail list.
        openNoticeEventDetail()
    }

    /**
     * Returns 0 whatever url is passed.
     */
    override fun OnNotifyProcess(url: String?): Int {
        return 0
    }

    /**
     * Combines the security's data with the notice and announcement rows currently on screen.
     */
    override fun getPageInfoModel(): PageInfoModel {
        val cardData = AimeRecommendUtils.fillStock(mStockInfo)
        AimeRecommendUtils.fillPubnote(visibleDataList, cardData)
        val model = PageInfoModel()
        model.pageId = "Stocks_ThirdScreen_Announcements"
        model.cardData = cardData
        return model
    }

    /**
     * Notice i counts as visible when child view i of the notice list has a visible global rect.
     * Announcement rows come from the first and last visible positions of the current list.
     */
    private val visibleDataList: List<Any?>
        get() {
            val cardDataModels = arrayListOf<Any?>()
            // 遍历并收集可见Item
            noticeEventModels?.forEachIndexed { index, noticeEventModel ->
                if (mNoticeEventRecyclerView?.getChildAt(index)?.getGlobalVisibleRect(Rect()) == true) {
                    cardDataModels.add(noticeEventModel)
                }
            }
            currentRecyclerView?.run {
                // Only a LinearLayoutManager is read; createRecyclerView always installs one.
                if (this.layoutManager is LinearLayoutManager) {
                    val layoutManager = this.layoutManager as LinearLayoutManager
                    val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                    val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                    val adapter = adapter
                    if (adapter is AnnouncementAdapter) {
                        cardDataModels.addAll(adapter.getVisibleItems(firstVisibleItemPosition, lastVisibleItemPosition))
                    }
                }
            }
            return cardDataModels
        }

    override fun lock() {
    }

    override fun onPageFinishInflate() {
    }

    override fun unlock() {
    }

    /**
     * Returns this view itself as the scrollable child.
     */
    override fun getScrollChild(): View? {
        return this
    }

    /**
     * Each tab gets its own list and adapter, so rows and footer state are kept per tab.
     */
    private fun createRecyclerView(): RecyclerView {
        return RecyclerView(context).apply {
            layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, getRecyclerViewHeight())
            val layoutManager = LinearLayoutManager(context)
            this.layoutManager = layoutManager
            adapter = AnnouncementAdapter()
            // 滚动到底部时加载更多
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Fires when the last item is on screen. For example, with 10 items and the
                    // last visible position at 9, loadMoreIfNeeded runs, and its own checks
                    // prevent duplicate calls.
                    if (layoutManager.findLastVisibleItemPosition() >= layoutManager.itemCount - 1) {
                        loadMoreIfNeeded()
                    }
                }
            })
        }
    }

    /**
     * Null while mTabIndex is -1 or out of range, or while the slot has not been created.
     */
    private val currentRecyclerView: RecyclerView?
        get() = if (mTabIndex in 0 until mRecyclerViews.size) mRecyclerViews[mTabIndex] else null

    /**
     * 公告列表适配器：设置数据、loading及noMoreData提示
     */
    inner class AnnouncementAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * mItemType1 means no extra row, so the count equals the data size. mItemType2 adds one
         * end-of-list row after the data. Both values differ from the 0 that data rows get from
         * the base class.
         */
        private val mItemType1 = 100000
        private val mItemType2 = 100001
        private var mItemType = mItemType1
        private val mData = arrayListOf<MarketNewsModel>()

        private fun createFooterView(): View {
            val noDataView = LayoutInflater.from(this@QuoteThreeToOneAnnouncementPage.context).inflate(R.layout.view_bottom_at_the_end, null)
            noDataView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            return noDataView
        }

        override fun getItemViewType(position: Int): Int {
            // Data rows get the base class's 0. Only the last row in mItemType2 mode gets the
            // footer type.
            return if (isFooterEnable(position)) mItemType else super.getItemViewType(position)
        }

        private fun isFooterEnable(pos: Int): Boolean {
            return if (mItemType == mItemType1) {
                false
            } else pos == itemCount - 1
        }

        override fun getItemCount(): Int {
            // For example, 10 rows with the end row enabled give a count of 11.
            return if (mItemType == mItemType2) {
                mData.size + 1
            } else {
                mData.size
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            var announcementDataBean: AnnouncementListResponseModel.DataBean? = null
            // The end row's position is outside mData, so nothing is bound for it.
            if (position in 0 until mData.size) {
                announcementDataBean = mData[position].announcementData
            }
            if (holder is CommonAnnouncementViewHolder && announcementDataBean is AnnouncementListResponseModel.DataBean) {
                holder.bindData(announcementDataBean, position, false)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Only the footer type gets the end-of-list view; every other type gets an
            // announcement holder.
            return if (viewType == mItemType2) {
                NoDataViewHolder(createFooterView())
            } else {
                val view = LayoutInflater.from(this@QuoteThreeToOneAnnouncementPage.context)
                    .inflate(com.evtanix.ifind.market.R.layout.item_common_announcement, parent, false)
                val holder = CommonAnnouncementViewHolder(view)
                // Tracking id used when a row opens its detail.
                holder.cbasPageId = "fenShiGongGao_pubnotelist_viewDetail"
                holder
            }
        }

        fun setData(data: List<MarketNewsModel>) {
            mData.clear()
            mData.addAll(data)
            notifyDataSetChanged()
        }

        fun appendData(data: List<MarketNewsModel>) {
            mData.addAll(data)
            notifyDataSetChanged()
        }

        /**
         * 返回可见范围内的条目
         */
        fun getVisibleItems(firstVisibleItemPosition: Int, lastVisibleItemPosition: Int): List<MarketNewsModel> {
            val visibleItems = arrayListOf<MarketNewsModel>()
            for (i in firstVisibleItemPosition..lastVisibleItemPosition) {
                mData.getOrNull(i)?.run {
                    visibleItems.add(this)
                }
            }
            return visibleItems
        }

        /**
         * After switching modes, itemCount includes the end row, so itemCount - 1 is that row's
         * position. For example, 10 rows give position 10.
         */
        fun setNoMoreView() {
            mItemType = mItemType2
            notifyItemChanged(itemCount - 1)
        }

        fun clearData() {
            mData.clear()
            notifyDataSetChanged()
        }

        /**
         * Switching to mItemType1 removes the extra end row, so the count drops back to the data
         * size and the whole list rebinds.
         */
        fun showLoadingFooter() {
            mItemType = mItemType1
            notifyDataSetChanged()
        }

        /**
         * Changes the flag on every loaded row's bean and then rebinds all rows.
         */
        fun setShowChineseTitle2(isChecked: Boolean) {
            mData.forEach {
                it.announcementData.showChineseTitle = isChecked
            }
            notifyDataSetChanged()
        }
    }

    /**
     * Holder for the end-of-list row; onBindViewHolder binds nothing to it.
     */
    inner class NoDataViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Called by commonPage's retry control. The -1 step forces switchTab to reload the same tab
     * from page 1.
     */
    override fun retry() {
        val index = mTabIndex
        setAnnounceTabIndex(-1)
        switchTab(index, true)
    }

    /**
     * 打开个股公告全量列表
     */
    private fun openCompanyAnnouncementList() {
        NewCBASBuilder().addParam("secCode", mStockInfo?.mHexinCode ?: "")
            .addParam("stock", mStockInfo?.mStockCode ?: "")
            .addParam("marketId", mStockInfo?.mMarket ?: "")
            .send("fenShiGongGao_viewMore_click", Action.CLICK)
        // Rules are tried top-down and the first match wins. ExtCodeG is checked before the equity
        // rules. FundD funds skip the fund branch and reach the later warrant/FundD branch unless
        // an earlier rule matches.
        val panelId = when {
            StockMarketUtils.isExtCodeG(mStockInfo) -> "913"
            StockMarketUtils.isEquityMarket(mStockInfo?.marketId) ||
                StockMarketUtils.isAssetMarketStock(mStockInfo) ||
                StockMarketUtils.isKcbStock(mStockInfo) ||
                StockMarketUtils.isCybStock(mStockInfo) -> "901"
            StockMarketUtils.isConvertibleMarket(mStockInfo?.marketId) -> "902"
            !StockMarketUtils.isFundDStock(mStockInfo) && StockMarketUtils.isFundStock(mStockInfo) -> "906"
            StockMarketUtils.isBondFamily(mStockInfo) -> "903"
            StockMarketUtils.isBondSubMarket(mStockInfo?.marketId) -> "904"
            StockMarketUtils.isEtfMarket(mStockInfo?.marketId) -> "905"
            StockMarketUtils.isWarrantIssueMarket(mStockInfo?.marketId) || StockMarketUtils.isFundDStock(mStockInfo) -> "908"
            else -> "901"
        }
        val arguments = mutableMapOf<String, Any?>()
        arguments["nodeId"] = panelId
        arguments["stockName"] = mStockInfo?.mStockName ?: ""
        // Uses the Hexin code, then the plain stock code, then an empty string.
        arguments["thsCode"] = mStockInfo?.mHexinCode ?: mStockInfo?.mStockCode ?: ""
        CBASUtil.sendCbasToFrame("gonggao.gengduo", 5325)
        val eqAction: EQAction = EQGotoFrameAction(1, 5325, false)
        val params = EQParam().apply {
            valueType = 12
            value = arguments
        }
        eqAction.param = params
        AppProvider.startPage(context, eqAction)
    }

    // 打开提醒列表
    private fun openNoticeEventDetail() {
        NewCBASBuilder().addParam("secCode", mStockInfo?.mHexinCode ?: "")
            .addParam("stock", mStockInfo?.mStockCode ?: "")
            .addParam("marketId", mStockInfo?.mMarket ?: "")
            .send("fenShiGongGao_noticeEventMore_click", Action.CLICK)
        // The url template is read from a resource and filled with the stock code. The title is
        // filled with the stock name and code.
        val originEventDetailUrl = MarketUtil.getResStringByKey("remind_detail_url", com.evtanix.ifind.android.R.string.remind_detail_url)
        val url = String.format(originEventDetailUrl, mStockInfo?.mStockCode)
        val eqGotoFrameAction: EQAction = EQGotoFrameAction(1, 11072, false)
        val eventDetailTitle = ResFinder.getStringResource(context, com.evtanix.ifind.android.R.string.hxmarket_reminddetail_title)
        val title = String.format(eventDetailTitle, mStockInfo?.mStockName, mStockInfo?.mStockCode)
        val info = SimpleBrowserParams(url, title)
        val paramItem = EQParam(101, info)
        eqGotoFrameAction.setParam(paramItem)
        HxModuleManager.getInstance().dispatch("ifind", ModuleEvent(4097, eqGotoFrameAction))
    }

    /**
     * Keeps at most 3 entries with a non-empty name. A later event with an existing cate and a
     * number above 0 adds its first expand item to the earlier entry while that entry holds fewer
     * items than the number. For example, three cate-x events with number 2 and items a1, b1 and
     * c1 leave the first entry with [a1, b1] and hasExpand true, and c1 is dropped. A cate seen
     * again with a number of 0 or less is kept as a new entry if there is room.
     */
    private fun filterNoticeEvents(list: List<NoticeEventModel?>?): ArrayList<NoticeEventModel> {
        val models = ArrayList<NoticeEventModel>()
        if (list == null) return models
        val filterMap = HashMap<String?, NoticeEventModel>()
        for (model in list) {
            if (model == null || TextUtils.isEmpty(model.name)) continue
            val key = model.cate
            val preModel = filterMap[key]
            if (preModel != null && model.number > 0) { //该提醒类型已存在且数量大于0
                if (preModel.expandListModels != null &&
                    model.expandListModels.size > 0 &&
                    model.expandListModels[0] != null &&
                    preModel.expandListModels.size < model.number
                ) { //未超过数量上限时追加第一条展开数据
                    preModel.expandListModels.add(model.expandListModels[0])
                }
                if (preModel.expandListModels != null && preModel.expandListModels.size > 1) {
                    preModel.hasExpand = true
                }
            } else {
                // Once 3 entries exist, events of new cates are dropped and not put in the map.
                if (models.size < 3) {
                    models.add(model)
                    filterMap[model.cate] = model
                }
            }
        }
        return models
    }

    // 更新RecyclerView高度
    private fun postUpdateRecyclerHeight() {
        // Skips the update while the index is -1 or out of range.
        if (mTabIndex !in 0 until mRecyclerViews.size) return
        // The current list is captured before posting, so the posted code resizes that list even
        // if the tab changes first.
        val recyclerLayoutParams = mRecyclerViews[mTabIndex]
        // Runs later through the shared handler rather than during the adapter update.
        GlobalHandler.post {
            recyclerLayoutParams?.layoutParams?.height = getRecyclerViewHeight()
            // 同步更新公告容器高度
            mAnnouncementContainer?.layoutParams?.height = getRecyclerViewHeight()
        }
    }

    /**
     * 隐藏通用缺省页
     */
    private fun hideCommonPage() {
        commonPage.visibility = GONE
    }

    /**
     * 显示通用失败缺省页
     */
    private fun showCommonPageFailed() {
        commonPage.failed()
        commonPage.visibility = View.VISIBLE
    }

    /**
     * 显示通用缺省页的loading缺省页
     */
    private fun showCommonPageLoading() {
        commonPage.loading()
        commonPage.visibility = VISIBLE
    }

    /**
     * 显示通用缺省页的无数据缺省页
     */
    private fun showCommonPageNoData() {
        commonPage.nodata()
        commonPage.visibility = VISIBLE
    }

    /**
     * true shows the company announcement entry and makes it clickable. false leaves the entry's
     * visibility and click listener unchanged; either value is passed on to the header.
     */
    fun setIsInRealInfo(isInRealInfo: Boolean) {
        if (isInRealInfo) {
            llCompanyAnnouncement.visibility = VISIBLE
            llCompanyAnnouncement.setOnClickListener {
                openCompanyAnnouncementList()
            }
        }
        fixedHeaderLayout.setInRealInfo(isInRealInfo)
    }

    companion object {
        /**
         * Tag used by both the platform log and HxLog in this class.
         */
        private const val TAG = "QuoteThreeToOneAnnouncementPage"
    }
}
