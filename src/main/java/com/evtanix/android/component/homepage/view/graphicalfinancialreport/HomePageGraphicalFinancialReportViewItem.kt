/*
 * Shows a home-page card with tabs, each backed by an HxViewModel built from the item's JSON sub
 * view models, and lists up to three report cards for the selected tab. Tab clicks and the
 * base-class request hook both go through requestSelectedTab, which either shows the no-login view
 * (first tab while logged out) or asks HXAuthorManager for auth and then fires the tab's request.
 * The response returns in updateUI, is parsed with Gson, cut to MAX_CARD_COUNT, and bound to
 * reused view holders, and its stock codes are registered with NewsStockInfoManager. Quote pushes
 * from that manager refresh the cards on the main thread, and registration is dropped in the
 * background and restored in the foreground.
 */
package com.evtanix.android.component.homepage.view.graphicalfinancialreport

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.google.gson.JsonParseException
import com.evtanix.android.component.homepage.model.GraphicalFinancialReportResponseModel
import com.evtanix.android.component.homepage.view.graphicalfinancialreport.reportlist.GraphicalFinancialReportManager
import com.evtanix.android.ui.frameworkjson.model.BaseDataModel
import com.evtanix.android.ui.frameworkjson.model.HxViewModel
import com.evtanix.android.ui.frameworkjson.model.SimpleHttpDataModel
import com.evtanix.hexinuilib.component.scrollview.CommonStyleQMUITabSegment
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.jgb.authmanager.HXAuthorManager
import com.evtanix.ifind.market.first.item.BaseTitleViewItem
import com.evtanix.ifind.market.manager.NewsStockInfoManager
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel
import com.evtanix.ifind.tool.bean.cbas.CbasModel
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthLoginListener
import com.evtanix.middleware.MiddlewareProxy

/**
 * 首页图文财报
 */
class HomePageGraphicalFinancialReportViewItem : BaseTitleViewItem(), HxViewModel.OnPageDataUpdate {
    /**
     * tab栏
     */
    private lateinit var commonStyleTabSegment: CommonStyleQMUITabSegment

    /**
     * 图文财报列表item容器
     */
    private lateinit var linearLayoutContainer: LinearLayout



    /**
     * 图文财报manager
     */
    private var reportManager: GraphicalFinancialReportManager? = null

    /**
     * 当前被选中的tab
     */
    private var selectedTabIndex = 0

    /**
     * 图文财报数据
     */
    private val reportDataList = mutableListOf<GraphicalFinancialReportResponseModel.Data>()

    /**
     *数据监听器
     */
    private val dataReceivedListener = object : NewsStockInfoManager.DataReceivedListener {
        // Fires when NewsStockInfoManager delivers quotes for the registered codes; refreshCards
        // posts the view work to the main thread.
        override fun onDataReceived() {
            refreshCards()
        }
    }

    /**
     * Root view inflated in initContainerView; addCommonPage attaches the shared state page to it.
     */
    private lateinit var containerView: ViewGroup

    /**
     * 选中的VM
     */
    private var selectedViewModel: HxViewModel? = null

    /**
     * tab标题集合
     */
    private val tabTitles = mutableListOf<String>()

    /**
     * tab对应的id
     */
    private val tabIds = mutableListOf<String>()

    /**
     * tab内容VM list
     */
    private val viewModels = mutableListOf<HxViewModel>()


    /**
     * Goes through requestDataAfterAuth rather than requestSelectedTab, so the login check for the
     * first tab is skipped and the current selectedViewModel is reused.
     */
    override fun retry() {
        showLoadingView()
        requestDataAfterAuth()
    }

    /**
     * The card list is what gets hidden while the loading, error, empty or no-login views are
     * shown.
     */
    override fun getNeedHiddenViewWhenAbnormal(): View {
        return linearLayoutContainer
    }

    /**
     * Responses are matched by id to the selected tab, so a late reply for a tab the user has
     * already left is dropped instead of overwriting the current cards.
     */
    override fun updateUI(vmId: String?, data: BaseDataModel?) {
        if ((vmId == null) || selectedTabIndex < 0 || selectedTabIndex >= tabIds.size) {
            return
        }
        if ( vmId != tabIds[selectedTabIndex]) {
            return
        }
        if ((data != null) && (data is SimpleHttpDataModel) && checkDataIsSuccess(data.result, data.resultCode)) {
            setReportData(parseReportList(data.result))
        } else {
            // A failed refresh keeps the cards already on screen; the retry view appears only when
            // nothing has been shown yet.
            if (reportDataList.isNotEmpty()) {
                //发生错误时，已经有旧数据,不更新
                return
            } else {
                //发生错误时，没有旧数据
                showRetryView()
            }
        }
    }

    /**
     * Takes the unclipped parsed list. When reportDataList is empty, a null bean means parsing
     * failed (retry view), while a non-null bean can only be an empty list, because any non-empty
     * bean fills reportDataList, so it shows the empty view.
     */
    private fun updateStateView(bean: List<GraphicalFinancialReportResponseModel.Data>?) {
        //判断请求到的数据和失败时的旧数据
        //请求失败，旧数据为空，展示错误页面
        if (reportDataList.isEmpty()) {
            if (bean == null) {
                showRetryView()
            } else {
                showNoDataView()
                getCommonPage()?.notifyEmptyThemeChanged()
            }
        } else {
            showContentView()
        }
    }

    /**
     * Sub models that HxViewModel.buildViewModel rejects are skipped before anything is added, so
     * tabTitles, tabIds and viewModels stay the same length and share indexes. A missing title or
     * id becomes an empty string.
     */
    private fun buildViewModels() {
        val subViewModel = mModel?.jsonModel?.subViewModel ?: return
        if (subViewModel.isEmpty()) {
            return
        }
        subViewModel.forEach { viewModel ->
            val hxViewModel = HxViewModel.buildViewModel(viewModel) ?: return@forEach
            hxViewModel.ext = viewModel.ext
            hxViewModel.setPageDataUpdater(this)
            tabTitles.add(viewModel.title ?: "")
            tabIds.add(viewModel.id ?: "")
            viewModels.add(hxViewModel)
        }
    }

    /**
     * Holders only grow and are reused across tabs. Holder i is bound to reportDataList[i] and is
     * appended to linearLayoutContainer in the same order.
     */
    private val viewHolders = mutableListOf<GraphicalFinancialReportViewHolder>()

    /**
     * Creates only the shortfall. For example, 1 existing holder and 3 reports inflate 2 more
     * cards, while 3 holders and 1 report inflate none.
     */
    private fun ensureHolderViews() {
        var containerIndex  = viewHolders.size
        //如果当前数量不够，请创建
        if (containerIndex < reportDataList.size ) {
            do {
                val inflate: View = LayoutInflater.from(mContext).inflate(R.layout.graphical_financial_report_item_card_view, linearLayoutContainer, false)
                val graphicalFinancialReportViewHolder = GraphicalFinancialReportViewHolder(inflate as ViewGroup)
                viewHolders.add(graphicalFinancialReportViewHolder)
                linearLayoutContainer.addView(inflate)
                containerIndex++
            } while (containerIndex < reportDataList.size) // 循环判断，退出循环条件
        }
    }

    /**
     * Out-of-range indexes or an empty tab list make this a no-op, so no loading view is left on
     * screen.
     */
    private fun requestSelectedTab(isShowLoading: Boolean) {
        if (viewModels.isEmpty() || selectedTabIndex >= viewModels.size || selectedTabIndex < 0) {
            return
        }
        if (isShowLoading) {
            showLoadingView()
        }
        val isLoginAlready = MiddlewareProxy.isLoggedIn()
        // The first tab needs a login. Clearing the data and rebinding hides every card before the
        // no-login view is shown.
        if (selectedTabIndex == 0 && !isLoginAlready) {
            reportDataList.clear()
            bindCardData()
            showNoLoginView()
        } else {
            // The tab click handler sets selectedViewModel itself, so this fallback mainly covers
            // the first request, when nothing has been selected yet.
            if (selectedViewModel == null) {
                selectedViewModel = viewModels[selectedTabIndex]
            }
            selectedViewModel?.setPageDataUpdater(this)
            requestDataAfterAuth()
        }

    }

    /**
     * The behaviour prefix is the page's clickStr ext value followed by the tab's, and it is set
     * only when both are strings. Holders beyond the data are hidden rather than removed.
     */
    private fun bindCardData() {
        val prefix =  mModel?.jsonModel?.getExtValue("clickStr")
        val subPrefix =  selectedViewModel?.jsonModel?.getExtValue("clickStr")

        //没有对应数据的卡片隐藏
        viewHolders.forEachIndexed { index, holder ->
            if (index < reportDataList.size) {
                holder.bind(index, reportDataList[index])
                if (prefix is String && subPrefix is String) {
                    holder.setBehaviorPrefix(prefix + subPrefix)
                }
            } else {
                holder.itemView.visibility = View.GONE
            }
        }
    }

    /**
     * Yields the data list of the parsed response, or null when parsing throws JsonParseException
     * or produces no object; callers treat null as failure.
     */
    private fun parseReportList(result: String): MutableList<GraphicalFinancialReportResponseModel.Data>? {
            return try {
                HexinUtils.getGson().fromJson(result, GraphicalFinancialReportResponseModel::class.java)?.data
            } catch (e: JsonParseException) {
                e.printStackTrace()
                null
            }
    }


    /**
     * 刷新item数据
     */
    private fun refreshCards() {
        // Quote callbacks touch holder views, so the refresh is posted through GlobalHandler onto
        // the main thread.
        val runnable = Runnable {
            refreshHolderViews()
        }
        GlobalHandler.runOnMain(runnable)
    }

    private fun setReportData(bean: MutableList<GraphicalFinancialReportResponseModel.Data>?) {
        val dataList = mutableListOf<GraphicalFinancialReportResponseModel.Data>()
        if (!bean.isNullOrEmpty()) {
            //最多显示三只股
            for (i in 0 until MAX_CARD_COUNT.coerceAtMost(bean.size)) {
                dataList.add(bean[i])
            }
        }
        reportDataList.clear()
        reportDataList.addAll(dataList)

        //上面是添加到列表中，这里才是真正的刷新操作
        ensureHolderViews()
        unregisterStockListeners()
        registerStockListeners()
        bindCardData()
        updateStateView(bean)
    }

    /**
     * 注册股票监听
     */
    private fun registerStockListeners() {
        // Codes are sent as "code:market". An entry missing either part gets no quotes; if none
        // qualify, nothing is registered and no listener is added.
        val codeList = mutableListOf<String>()
        reportDataList.forEach {
            val code = it.stockCode
            val market = it.stockMarket
            if (code == null || market == null) {
                return@forEach
            }
            codeList.add("$code:$market")
        }
        if (codeList.isNotEmpty()) {
            NewsStockInfoManager.getInstance().registerStocks(codeList,true)
            NewsStockInfoManager.getInstance().setFrameId(getFrameId())
            NewsStockInfoManager.getInstance().addDataReceivedListener(dataReceivedListener)
        }
    }

    /**
     * The response does not come back here: request() delivers it later through updateUI, since
     * this item was set as the page data updater.
     */
    private fun requestDataAfterAuth() {
        HXAuthorManager.getInstance().getAuth("sessionid", object : AuthLoginListener {
          override fun authRet(bRet: Boolean, ret: Map<String, Any>) {
              selectedViewModel?.request()
          }
        })
    }


    /**
     * 取消注册股票监听
     */
    private fun unregisterStockListeners() {
        // Clears all registered stocks in the shared manager, not only this item's codes.
        NewsStockInfoManager.getInstance().unregisterStocks()
        NewsStockInfoManager.getInstance().removeDataReceivedListener(dataReceivedListener)
    }


    /**
     * Views must be looked up before initTab uses the tab segment, and buildViewModels must fill
     * tabTitles before initTab passes them to the tab bar.
     */
    private fun init(view: View) {
        //tab
        commonStyleTabSegment = view.findViewById(R.id.financial_report_tab)

        //图文财报列表item容器
        linearLayoutContainer = view.findViewById(R.id.financial_report_container)

        reportManager = GraphicalFinancialReportManager()
        buildViewModels()
        initTab()
    }


    private fun initTab() {
         commonStyleTabSegment.run {
           reset()
           initTab(tabTitles)
            //当自适应宽度不满一屏时，是否允许tabCompact（即处理平分）
            setHandleCompact(true)

            //选中的tab始终保留在屏幕中央
            setOptimizeSelectedTabCenter(true)

            //关闭下划线指示器
            setHasIndicator(false)

            selectTab(selectedTabIndex)
            notifyThemeChanged()

             // Switching tabs stops the old request and its quote feed, records the new index for
             // the secondary page and click statistics, then clears the data and requests with a
             // loading view.
             setOnTabClickListener { index ->
                 if (index != selectedTabIndex) {
                     if (index >= 0 && index <= tabTitles.size) {
                         selectedViewModel?.stopRequest()
                         unregisterStockListeners()
                         selectedViewModel = viewModels[index]
                         selectedTabIndex = index
                         setJumpIndex(index)
                         sendCBAS()
                         reportDataList.clear()
                         requestSelectedTab(true)
                         when (selectedTabIndex) {
                             // The first tab loads report content into the shared state page; the
                             // second tab detaches the page's empty view and clears its reference.
                             TAB_INDEX_FIRST -> {
                                 reportManager?.load(mContext, getCommonPage())
                             }
                             TAB_INDEX_SECOND -> {
                                 getCommonPage()?.emptyView?.let {
                                     getCommonPage()?.removeView(it)
                                     getCommonPage()?.emptyView = null
                                 }
                             }
                         }

                         return@setOnTabClickListener
                     }
                 }
            }
         }
    }

    /**
     * 发送CBAS点击
     */
    private fun sendCBAS() {
        // Sends nothing unless both the page-level and tab-level clickStr values are strings,
        // using the same joined prefix as bindCardData.
        if (selectedViewModel == null || mModel == null) {
            return
        }
        val prefix =  mModel?.jsonModel?.getExtValue("clickStr")
        val subPrefix =  selectedViewModel?.jsonModel?.getExtValue("clickStr")
        if (prefix is String && subPrefix is String) {
            val cbasJumpPageModel = CbasJumpPageModel(true)
            val model = CbasModel(1,prefix + subPrefix,cbasJumpPageModel)
            CBASUtil.sendCbasModel(model)
        }
    }

    /**
     * 设置跳转的二级页面，默认选中的Tab index
     */
    private fun setJumpIndex(index: Int) {
        // Writes the selected index into the more-action parameter map under "index", so the
        // secondary page opens on the same tab; non-HashMap values are left unchanged.
        val moreActionParamValue = mModel?.moreAction?.param?.value
        if (moreActionParamValue is HashMap<*, *>) {
            (moreActionParamValue as HashMap<String, Any>)["index"] = index
            mModel?.moreAction?.param?.value = moreActionParamValue
        }
    }

    /**
     * The first tab also gets report content from the manager before the state page is attached to
     * containerView.
     */
    override fun addCommonPage() {
        if (selectedTabIndex == TAB_INDEX_FIRST) {
            reportManager?.load(mContext, getCommonPage())
        }
        getCommonPage()?.setNoLoginText(mContext.resources.getString(R.string.ifind_string_report_no_login_str))
        containerView.addView(getCommonPage())
    }



    /**
     * init must run here because the lateinit views, the manager and the tab list are all set up
     * from this inflated root.
     */
    override fun initContainerView(): View {
        containerView = View.inflate(mContext, R.layout.home_page_graphical_financial_report_item_view, null) as ViewGroup
        init(containerView)
        return containerView
    }

    /**
     * Re-registers the current cards' stocks so quotes resume after returning to the foreground.
     */
    override fun onForeground(isInit: Boolean) {
        super.onForeground(isInit)
        registerStockListeners()
    }

    /**
     * Releases the stock subscriptions and the quote listener while the item is not visible.
     */
    override fun onBackground() {
        super.onBackground()
        unregisterStockListeners()
    }


    override fun notifyThemeChanged() {
        commonStyleTabSegment.notifyThemeChanged()
    }

    /**
     * Starts the selected tab's request without a loading view and always returns true.
     */
    override fun beforeRequest(): Boolean {
        requestSelectedTab(false)
        return true
    }

    /**
     * After a successful login the request is fired straight away, without another auth step;
     * getOrNull avoids a crash if the index falls outside viewModels.
     */
    override fun afterLogin(isLoginSuccess: Boolean, ext: Any?) {
        if (isLoginSuccess) {
            showLoadingView()
            if (selectedViewModel == null) {
                selectedViewModel = viewModels.getOrNull(selectedTabIndex)
            }
            selectedViewModel?.request()
        }
    }



    /**
     * MAX_CARD_COUNT caps the cards in setReportData, and TAB_INDEX_FIRST and TAB_INDEX_SECOND
     * pick the extra steps in the tab click handler and addCommonPage.
     */
    companion object {
        /**
         * 最多展示的卡片数量
         */
        const val MAX_CARD_COUNT = 3
        /**
         * 一季度
         */
        const val TAB_TITLE_1 :String = "一季度"
        /**
         * 半年度
         */
        const val TAB_TITLE_2 :String = "半年度"

        /**
         * 三季度
         */
        const val TAB_TITLE_3 :String = "三季度"

        /**
         * 年度
         */
        const val TAB_TITLE_4 :String = "年度"

        /**
         * 模块tab为"一季度"
         */
        const val TAB_INDEX_FIRST = 0
        /**
         * 模块tab为"半年度"
         */
        const val TAB_INDEX_SECOND = 1
        /**
         * log 标签
         */
        const val TAG = "HomePageGraphicalFinancialReportViewItem"
    }

    /**
     * Only holders that have data are refreshed; spare hidden holders are skipped.
     */
    private fun refreshHolderViews(){
        viewHolders.forEachIndexed { index, holder ->
            if (index < reportDataList.size) {
                holder.refresh()
            }
        }
    }

}
