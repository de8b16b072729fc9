/*
 * Shows a home page card with tabs, where each tab's view model loads a list of concepts and up to
 * three of them are drawn as cards. Each card shows heat, change, a follow toggle, two related
 * stocks and one event. initContainerView builds the tab view models and tabs from mModel, and
 * beforeRequest or a tab click starts requestData on the selected model. Results come back through
 * updateUI, which parses them into subLists, picks content, no-data or retry, and calls
 * updateCards. updateCards binds holders, gathers stock codes and re-subscribes to
 * NewsStockInfoManager, whose callback refreshes the stock views. Tab 1 needs login, and follow
 * toggles are posted to the server and written into the cached tab 0 response.
 */
package com.evtanix.android.component.homepage.view

import android.app.Activity
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.JsonParseException
import com.evtanix.android.base_common_util.ActivityUtil
import com.evtanix.android.component.homepage.model.ConceptFollowResponseModel
import com.evtanix.android.component.homepage.model.ConceptStockSelectResponseModel
import com.evtanix.android.component.newfirstpage.view.AllDayNewsRelatedStockView
import com.evtanix.android.theme.SkinManager
import com.evtanix.android.ui.frameworkjson.model.BaseDataModel
import com.evtanix.android.ui.frameworkjson.model.HxViewModel
import com.evtanix.android.ui.frameworkjson.model.SimpleHttpDataModel
import com.evtanix.form.R
import com.evtanix.hexinuilib.component.scrollview.CommonStyleQMUITabSegment
import com.evtanix.hexinuilib.component.view.NotLoginTipsLayout
import com.evtanix.ifind.biz.common_ui.ToastUtil
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.jgb.authmanager.HXAuthorManager
import com.evtanix.ifind.market.detail.manager.MarketRequest
import com.evtanix.ifind.market.first.item.BaseTitleViewItem
import com.evtanix.ifind.market.manager.NewsStockInfoManager
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.ifind.tool.action.EQAction
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel
import com.evtanix.ifind.tool.bean.cbas.CbasModel
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.ifind.tool.util.LoginDirectPageHelper
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthLoginListener
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.request.BaseRequest
import com.evtanix.request.GsonBaseRequestImp
import com.evtanix.request.ctrl.RequestConfig
import com.evtanix.request.model.HttpRequestModel
import com.evtanix.util.CacheUtils
import org.json.JSONObject

/**
 * Implements OnPageDataUpdate so that every tab view model built here reports its results to
 * updateUI.
 */
class HomePageConceptStockSelectViewItem : BaseTitleViewItem(), HxViewModel.OnPageDataUpdate {
    private val title: String
    /**
     * Index into tabTitles, tabIds and viewModels; index 1 is handled as the login-only followed
     * list.
     */
    private var currentTabIndex: Int = 0
    private lateinit var container: ViewGroup
    private lateinit var tabSegment: CommonStyleQMUITabSegment
    private lateinit var linearLayoutContainer: LinearLayout
    private lateinit var notLoginTipsLayout: NotLoginTipsLayout
    private var noDataView: View? = null
    private var noDataImage: ImageView? = null

    /**
     * View model of the selected tab. requestData sets it when it is null, tab clicks replace it,
     * and retry and login success re-request it.
     */
    private var currentModel: HxViewModel? = null

    /**
     * Items for the current tab. Null means not loaded or failed to parse, which leads to the
     * retry view; empty leads to the no-data view. updateUI cuts it to three items.
     */
    private var subLists: MutableList<ConceptStockSelectResponseModel.SubList>? = null
    /**
     * One request object shared by all holders, so a new follow click stops any follow request
     * still pending.
     */
    private var followRequest: GsonBaseRequestImp<ConceptFollowResponseModel>? = null

    /**
     * Filled together in buildViewModels, so one index names the same tab in titles, ids and view
     * models.
     */
    private var tabTitles: MutableList<String> = ArrayList()
    private val tabIds: MutableList<String> = ArrayList()
    private var viewModels: MutableList<HxViewModel> = ArrayList()

    /**
     * Holders only grow; a holder with no matching item is hidden by bind(null) instead of
     * removed.
     */
    private var holders: MutableList<ConceptViewHolder> = ArrayList()
    /**
     * Entries of the form "hqCode:marketCode", rebuilt on every updateCards and used for quote
     * subscription.
     */
    private var stockCodes: MutableList<String> = ArrayList()

    /**
     * Called by NewsStockInfoManager when quotes arrive; refreshViewHolders moves the work to the
     * main thread.
     */
    private val dataReceivedListener = object : NewsStockInfoManager.DataReceivedListener {
        override fun onDataReceived() {
            refreshViewHolders()
        }
    }

    init {
        title = "概念解析"
    }

    /**
     * Fills the not-logged-in panel's text and sizes from resources. Its button starts a login,
     * and after a successful login the current tab is loaded again.
     */
    private fun initNotLoginTips() {
        val tvTips = notLoginTipsLayout.findViewById<TextView>(R.id.tv_tips)
        val btnNext = notLoginTipsLayout.findViewById<Button>(R.id.btn_next)
        tvTips.text = mContext.resources.getString(com.evtanix.ifind.android.R.string.ifind_string_not_login_notice)
        tvTips.setTextSize(TypedValue.COMPLEX_UNIT_PX,
            mContext.resources.getDimension(com.fennevex.R.dimen.DP_13))

        // 强制按钮大小
        val layoutParams = btnNext.layoutParams
        layoutParams.height = mContext.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_32)
        layoutParams.width = mContext.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_74)
        btnNext.layoutParams = layoutParams
        btnNext.setTextSize(TypedValue.COMPLEX_UNIT_PX,
            mContext.resources.getDimension(com.fennevex.R.dimen.DP_13))

        btnNext.setOnClickListener {
            // The login result callback shows loading and re-requests currentModel only when the
            // login succeeded; a failed login leaves the panel as it is.
            val manager = HxModuleManager.getInstance()
            val intent = ModuleEvent(
                65620,
                object : LoginDirectPageHelper.OnLoginResultListener {
                    override fun onLoginResult(b: Boolean, data: Any?) {
                        if (b) {
                            showLoadingView()
                            this@HomePageConceptStockSelectViewItem.currentModel?.request()
                        }
                    }
                })
            // The same loginRequestType value "2" is set by onClickMore when the followed tab is
            // selected.
            intent.putExtra("loginRequestType", "2")
            manager.dispatch("ifind", intent)
        }
    }

    /**
     * Skips sub models for which buildViewModel returns null, so a title and an id are added only
     * for models actually built and the three lists stay aligned.
     */
    private fun buildViewModels() {
        mModel?.jsonModel?.subViewModel?.let {
            if (it.isNotEmpty()) {
                it.forEach { vm ->
                    HxViewModel.buildViewModel(vm)?.let { innerVm ->
                        innerVm.ext = vm.ext
                        // Registers this item so the tab's results reach updateUI.
                        innerVm.setPageDataUpdater(this)
                        tabTitles.add(vm.title ?: "")
                        tabIds.add(vm.id ?: "")
                        viewModels.add(innerVm)
                    }
                }
            }
        }
    }

    /**
     * Does nothing for an empty model list or an index out of range; only isInit shows the loading
     * view. Example: with two tabs, index 1 and no login, the list is cleared, all cards are
     * hidden and the login panel is shown without any request.
     */
    private fun requestData(isInit: Boolean) {
        if (viewModels.isNotEmpty() && currentTabIndex < viewModels.size
            && currentTabIndex >= 0) {
            if (isInit) {
                showLoadingView()
            }
            var isLogin = MiddlewareProxy.isLoggedIn()
            if (currentTabIndex == 1 && !isLogin) {
                subLists?.clear()
                updateCards()
                showNotLoginView()
            } else {
                // A tab click has already set currentModel, so this only fills it on the first
                // load.
                if (null == currentModel) {
                    currentModel = viewModels[currentTabIndex]
                }
                currentModel?.setPageDataUpdater(this)
                // When logged in and the network check passes, the session id is fetched first.
                // The callback requests whatever bRet is, so the load goes ahead even if auth
                // fails.
                if (isLogin && MiddlewareProxy.checkNetworkAndToast(mContext, false)) {
                    HXAuthorManager.getInstance().getAuth("sessionid",
                        object : AuthLoginListener {
                            override fun authRet(bRet: Boolean,
                                                 ret: Map<String, Any>) {
                                currentModel?.request()
                            }
                        })
                } else {
                    // Not logged in, or the network check failed: the request is issued directly.
                    currentModel?.request()
                }
            }
        }
    }


    private fun updateCards() {
        // 基于subLists 创建 viewholder，创建layout对象，初始化视图数据
        subLists?.let {
            // Example: with three items and one existing holder, two more cards are inflated and
            // added to linearLayoutContainer.
            val size: Int = it.size
            //1 创建缺失的viewHolder
            if (holders.size < size) {
                for (i in holders.size until size) {
                    val cardview = LayoutInflater.from(mContext).inflate(
                        com.evtanix.ifind.android.R.layout.home_page_concept_stock_select_item_card,
                        linearLayoutContainer, false) as ViewGroup
                    val holder = ConceptViewHolder(cardview)
                    holders.add(holder)
                    linearLayoutContainer.addView(cardview)
                }
            }
        }
        // Cleared so that codes from the previous binding are not subscribed again; symbols
        // missing a code or a market are skipped.
        stockCodes.clear()
        //2 viewholder 绑定数据
        holders.forEachIndexed { index, conceptViewHolder ->
            subLists?.let {
                val dataSize: Int = it.size
                if (index < it.size) {
                    val data = it[index]
                    // Every symbol of the item is collected here, although a card shows at most
                    // the first two.
                    data?.symbols?.forEach { symbolData ->
                        val code = symbolData?.hqCode
                        var marketCode = symbolData?.marketCode
                        if (code != null && marketCode != null) {
                            stockCodes.add("${code}:${marketCode}")
                        }
                    }
                    conceptViewHolder.bind(index, data, dataSize)
                } else {
                    // Holders beyond the current item count are hidden.
                    conceptViewHolder.bind(index, null, dataSize)
                }
            } ?: conceptViewHolder.bind(index, null, 0)
        }
        // Dropping the old subscription and listener first keeps one listener in place. If no
        // codes were collected, registerDataReceiver subscribes nothing.
        unregisterDataReceiver()
        registerDataReceiver()
    }

    /**
     * buildViewModels must run before initTab, because the tab titles come from it.
     */
    private fun initViews(v: View) {
        tabSegment = v.findViewById(com.evtanix.ifind.android.R.id.financial_report_tab)
        linearLayoutContainer = v.findViewById(com.evtanix.ifind.android.R.id.concept_container)
        notLoginTipsLayout = v.findViewById(com.evtanix.ifind.android.R.id.no_login)
        buildViewModels()
        initNotLoginTips()
        initTab()
    }

    private fun initTab() {
        // Clears earlier tabs before adding titles and selects currentTabIndex.
        tabSegment.reset()
        tabSegment.initTab(tabTitles)
        tabSegment.setHandleCompact(true)
        tabSegment.setOptimizeSelectedTabCenter(true)
        tabSegment.setHasIndicator(false)
        tabSegment.selectTab(currentTabIndex);
        tabSegment.notifyThemeChanged()
        tabSegment.setOnTabClickListener {
            // A click on the selected tab does nothing. Otherwise the old request and quote
            // subscription are stopped before the new model is installed.
            if (it != currentTabIndex && it >= 0 && it <= tabTitles.size) {
                //stop旧的
                currentModel?.stopRequest()
                unregisterDataReceiver();
                //init 新的
                currentModel = viewModels[it]
                currentTabIndex = it
                // Runs after currentModel changes, so the inner clickStr is read from the newly
                // selected tab.
                sendCBAS()
                // Cleared so a failed first response on the new tab ends in the retry view instead
                // of the old tab's cards.
                subLists = null
                requestData(true)
                // Tab 0 removes the empty view from commonPage, while tab 1 installs the
                // follow-empty view as commonPage's empty view.
                if (currentTabIndex == 0) {
                    commonPage?.emptyView?.let {view ->
                        commonPage?.removeView(view)
                        commonPage?.emptyView = null
                    }
                } else if (currentTabIndex == 1) {
                    showEmptyFollowView()
                }
            }
        }
    }

    /**
     * Refreshes only holders that currently show an item, and posts each refresh to the main
     * thread.
     */
    private fun refreshViewHolders() {
        holders.forEachIndexed { index, conceptViewHolder ->
            subLists?.let { subList ->
                if (index < subList.size) {
                    GlobalHandler.runOnMain { refreshHolder(conceptViewHolder) }
                }
            }
        }
    }

    private fun refreshHolder(holder: ConceptViewHolder) {
        holder.refreshStocks()
    }

    /**
     * Subscribes only when there are codes, and sets the frame id before adding the listener.
     */
    private fun registerDataReceiver() {
        if (stockCodes.isNotEmpty()) {
            NewsStockInfoManager.apply {
                getInstance().subscribeStocks(stockCodes, true)
                getInstance().setFrameId(frameId)
                getInstance().addDataReceivedListener(dataReceivedListener)
            }
        }
    }

    /**
     * The view is inflated once and reused. Its icon is registered with SkinManager under "src",
     * so theme changes redraw it.
     */
    private fun showEmptyFollowView() {
        if (noDataView == null) {
            noDataView = LayoutInflater.from(mContext).inflate(R.layout.layout_common_no_data, null)
            noDataImage = noDataView?.findViewById(R.id.iv_no_data)
            var tvTips = noDataView?.findViewById<TextView>(R.id.tv_tips)
            noDataImage?.setImageDrawable(
                SkinManager.getInstance()
                    .getDrawable(R.drawable.icon_common_hasnot_attention))
            SkinManager.getInstance()
                .registerSkinView(mContext as Activity?,
                    noDataImage,
                    "src",
                    R.drawable.icon_common_hasnot_attention)
            tvTips?.text = mContext.resources.getString(com.evtanix.ifind.android.R.string.ifind_string_follow_empyt)
            (noDataView as ViewGroup).layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        // Detaches the view from any earlier parent, because adding a view that still has a parent
        // throws IllegalStateException.
        noDataView?.parent?.let {
            (it as ViewGroup).removeView(noDataView)
        }
        // Added hidden; it is only set as commonPage's empty view here, not shown.
        noDataView?.visibility = View.GONE
        commonPage?.emptyView = noDataView
        noDataView?.let {
            commonPage?.addView(it)
        }
    }

    /**
     * Hides both commonPage and the card container so that only the login panel is visible.
     */
    private fun showNotLoginView() {
        commonPage?.visibility = View.GONE
        getNeedHiddenViewWhenAbnormal()?.visibility = View.GONE
        notLoginTipsLayout.visibility = View.VISIBLE
    }

    /**
     * Unsubscribes every stock of the manager and removes this item's listener.
     */
    private fun unregisterDataReceiver() {
        NewsStockInfoManager.apply {
            getInstance().unsubscribeStocks()
            getInstance().removeDataReceivedListener(dataReceivedListener)
        }
    }

    /**
     * container must already exist, which initContainerView ensures.
     */
    override fun addCommonPage() {
        container.addView(commonPage)
    }

    /**
     * Issues the item's own request without the loading view.
     */
    override fun beforeRequest(): Boolean {
        requestData(false)
        return true
    }

    /**
     * The card list container.
     */
    override fun getNeedHiddenViewWhenAbnormal(): View? {
        return linearLayoutContainer
    }

    /**
     * Inflates the root view and wires the tabs and the login panel before returning it.
     */
    override fun initContainerView(): View {
        container = View.inflate(mContext, com.evtanix.ifind.android.R.layout.home_page_concept_stock_select_item_view,
            null) as ViewGroup
        initViews(container)
        return container
    }

    override fun notifyThemeChanged() {
        tabSegment.notifyThemeChanged()
    }

    override fun onBackground() {
        super.onBackground()
        // Stops quote updates while in the background; onForeground subscribes again with the same
        // stockCodes.
        unregisterDataReceiver()
    }

    /**
     * When a more action exists, its param is forced to value type 171 with JSON holding the
     * server url. Example: on tab 1 the url ends with "&selectPageIndex=1&isCollect=1".
     */
    override fun onClickMore() {
        var action = mModel?.moreAction
        if (action != null) {
            action.param = action.param ?: EQParam(171, null)
            var param = action.param
            param.valueType = 171
            var json = JSONObject()
            var url = MiddlewareProxy.resolveServerUrl("event_driven_url")
            json.put("url",
                "${url}&selectPageIndex=1&isCollect=${currentTabIndex}")
            param.value = json.toString()
        }
        // The followed tab sets login type "2" on the action and tab 0 clears it; super then
        // performs the action.
        mModel?.jsonModel?.action?.loginRequestType =
            if (currentTabIndex == 1) "2" else null
        super.onClickMore()
    }

    override fun onForeground(isInit: Boolean) {
        super.onForeground(isInit)
        registerDataReceiver();
    }

    /**
     * Shows loading and re-requests the selected tab's model.
     */
    override fun retry() {
        showLoadingView()
        currentModel?.request()
    }

    /**
     * Every show method hides the login panel, so it stays visible only after showNotLoginView.
     */
    override fun showContentView() {
        super.showContentView()
        notLoginTipsLayout.visibility = View.GONE
    }

    override fun showLoadingView() {
        super.showLoadingView()
        notLoginTipsLayout.visibility = View.GONE
    }

    override fun showNoDataView() {
        super.showNoDataView()
        notLoginTipsLayout.visibility = View.GONE
    }

    override fun showRetryView() {
        super.showRetryView()
        notLoginTipsLayout.visibility = View.GONE
    }

    /**
     * Ignores data whose view model id is not the selected tab's id, such as a late response from
     * a tab left earlier.
     */
    override fun updateUI(vmId: String?, data: BaseDataModel?) {
        if (vmId != null && currentTabIndex >= 0
            && currentTabIndex < tabIds.size
            && vmId == tabIds[currentTabIndex]) {
            data?.let {
                // Only a successful SimpleHttpDataModel replaces subLists; anything else keeps the
                // current value, which is null right after a tab switch.
                if (it is SimpleHttpDataModel) {
                    if (checkDataIsSuccess(it.result, it.resultCode)) {
                        parseData(it.result)
                    }
                }
            }
            subLists?.let {
                // Example: five parsed items become the first three; three or fewer are kept as
                // they are.
                if (it.size > 3) {
                    var list = mutableListOf<ConceptStockSelectResponseModel.SubList>()
                    for (index in 0 until 3) {
                        list.add(it[index])
                    }
                    subLists = list
                }
            }
            // Null leads to the retry view, an empty list to no data and anything else to content;
            // the cards are rebound in every case.
            if (subLists == null) {
                showRetryView()
            } else {
                subLists?.let {
                    if (it.isEmpty()) {
                        showNoDataView()
                    } else {
                        showContentView()
                    }
                }
            }
            updateCards()
        }
    }

    /**
     * subLists becomes the parsed dataListBean, or null when the result parses to null or throws
     * JsonParseException.
     */
    private fun parseData(result: String) {
        try {
            subLists = HexinUtils.getGson().fromJson(result,
                ConceptStockSelectResponseModel::class.java)?.let {
                return@let it.dataListBean
            }
        } catch (e: JsonParseException) {
            e.printStackTrace()
            subLists = null
        }
    }

    /**
     * Sends a click event built from the outer and inner clickStr strings, and only when both are
     * strings.
     */
    private fun sendCBAS() {
        currentModel?.let {
            var outterIdUrl = mModel?.jsonModel?.getExtValue("clickStr")
            var innerIdUrl = it.jsonModel?.getExtValue("clickStr")
            if (outterIdUrl is String && innerIdUrl is String) {
                CBASUtil.sendCbasModel(CbasModel(1,
                    outterIdUrl + innerIdUrl, CbasJumpPageModel(true)))
            }
        }
    }

    /**
     * Inner class, so it reads and changes the outer item's state: the current tab, the shared
     * follow request, requestData and the view models.
     */
    inner class ConceptViewHolder(itemView: View) {
        private var hotDegreeLayout: LinearLayout =
            itemView.findViewById(com.evtanix.ifind.android.R.id.concept_stock_hot_degree_ll)
        private var hotDegreeText: TextView = itemView.findViewById(com.evtanix.ifind.android.R.id.concept_stock_hot_degree)
        private var hotStrText: TextView = itemView.findViewById(com.evtanix.ifind.android.R.id.concept_stock_hot_str)
        private var titleText: TextView = itemView.findViewById(com.evtanix.ifind.android.R.id.concept_stock_title)
        private var zdfText: TextView = itemView.findViewById(com.evtanix.ifind.android.R.id.concept_stock_zdf)
        private var collectionIcon: ImageView =
            itemView.findViewById(com.evtanix.ifind.android.R.id.concept_stock_collection)
        private var stockContainer1: AllDayNewsRelatedStockView =
            itemView.findViewById(com.evtanix.ifind.android.R.id.concept_stock_select_stock_container1)
        private var stockContainer2: AllDayNewsRelatedStockView =
            itemView.findViewById(com.evtanix.ifind.android.R.id.concept_stock_select_stock_container2)
        private var eventText: TextView = itemView.findViewById(com.evtanix.ifind.android.R.id.concept_stock_select_event)
        private var divider: View = itemView.findViewById(com.evtanix.ifind.android.R.id.divide_view)

        var itemView: View = itemView

        /**
         * Redraws both related stock views with refreshView(null).
         */
        fun refreshStocks() {
            stockContainer1.refreshView(null)
            stockContainer2.refreshView(null)
        }

        /**
         * A null item hides the card. For a non-null item dataSize decides the divider; with
         * dataSize 3, index 2 gets an invisible divider and indices 0 and 1 a visible one.
         */
        fun bind(index: Int, data: ConceptStockSelectResponseModel.SubList?, dataSize: Int) {
            if (data != null) {
                hotDegreeText.text = data.heat
                hotDegreeLayout.background =
                    SkinManager.getInstance().getDrawable(com.evtanix.ifind.android.R.drawable.concept_hot_red_background)
                titleText.text = data.name
                val chg = data.chg
                bindRise(zdfText, chg)
                // The click event string is fixed at bind time from the collected state, so after
                // a toggle the card must be rebound to send the other string.
                var cbasStr = ""
                if (data.collected) {
                    collectionIcon.setImageDrawable(
                        SkinManager.getInstance().getDrawable(com.evtanix.ifind.android.R.drawable.concept_collected))
                    cbasStr = CANCEL_COLLECT_CBAS
                } else {
                    collectionIcon.setImageDrawable(
                        SkinManager.getInstance().getDrawable(com.evtanix.ifind.android.R.drawable.concept_uncollect))
                    cbasStr = CBAS_COLLECT
                }
                collectionIcon.setOnClickListener { onCollectClick(this, index, cbasStr, data, dataSize, it) }
                bindStocks(index, data)
                var events = data.events
                // Only the first event is shown, and only if its title is not empty.
                if (null != events && events.size > 0) {
                    val event = events[0]
                    var eventTitle = event.title
                    if (!TextUtils.isEmpty(eventTitle)) {
                        eventText.text = eventTitle
                        eventText.setOnClickListener { onEventClick(this, index, event, it) }
                        eventText.visibility = View.VISIBLE
                    } else {
                        eventText.visibility = View.GONE
                    }
                } else {
                    eventText.visibility = View.GONE
                }
                if (index == dataSize - 1) {
                    divider.visibility = View.INVISIBLE
                } else {
                    divider.visibility = View.VISIBLE
                }
                itemView.visibility = View.VISIBLE
                itemView.setOnClickListener { onConceptClick(this, index, data, it) }
            } else {
                itemView.visibility = View.GONE
            }

        }

        /**
         * Sends the click event with target -1 and then a login event. Only a successful login
         * result sends the follow or unfollow request.
         */
        private fun onCollectClick(holder: ConceptViewHolder, index: Int, collectCbas : String, data:ConceptStockSelectResponseModel.SubList?,dataSize :Int ,view: View) {
            holder.sendCbas(index, collectCbas, -1)
            HxModuleManager.getInstance().apply {
                dispatch("ifind",
                    ModuleEvent(65620,
                        object : LoginDirectPageHelper.OnLoginResultListener {
                            override fun onLoginResult(b: Boolean, ext: Any?) {
                                if (b) {
                                    holder.requestFollowOrUnFollow(index, data, dataSize)
                                }
                            }
                        }).apply {
                        putExtra("loginRequestType", "2")
                    })
            }


        }

        /**
         * Sends the event click with target 11075, the same id openEventPage navigates to.
         */
        private fun onEventClick(holder: ConceptViewHolder, index: Int, data:ConceptStockSelectResponseModel.Events,view: View) {
            holder.sendCbas(index, CBAS_EVENT, 11075)
            holder.openEventPage(data)
        }


        /**
         * Sends the concept click with target 5055, the same id openConceptPage navigates to.
         */
        private fun onConceptClick(holder: ConceptViewHolder, index: Int, data:ConceptStockSelectResponseModel.SubList?, view: View) {
            holder.sendCbas(index, CBAS_CONCEPT, 5055)
            holder.openConceptPage(data)
        }

        /**
         * Does nothing without a url. The outer title is used as both page title and share title,
         * and the map is sent as type 171 JSON.
         */
        private fun openConceptPage(data: ConceptStockSelectResponseModel.SubList?) {
            if (null == data || TextUtils.isEmpty(data.url)) return
            val action: EQAction =
                EQGotoFrameAction(1, 5055)
            val map = HashMap<String, Any?>()
            map["url"] = data.url
            map["title"] = title
            map["shareTitle"] = title
            map["supportHideStatus"] = true
            map["supportHideTitle"] = true
            action.param =
                EQParam(171, GsonUtil.getGson().toJson(map))
            MiddlewareProxy.executeAction(ActivityUtil.getActivity(mContext), action)
        }

        /**
         * Wraps the event url in JSON as an EQGotoParam of type 171.
         */
        private fun openEventPage(events: ConceptStockSelectResponseModel.Events) {
            val action: EQAction =
                EQGotoFrameAction(1, 11075)
            val json = JSONObject()
            json.put("url", events.url)
            action.param =
                EQGotoParam(171, json.toString())
            MiddlewareProxy.executeAction(ActivityUtil.getActivity(mContext), action)
        }

        /**
         * Uses at most the first two symbols, and the second is shown only when the first is.
         * Example: an empty first code hides both views even if the second symbol is valid. The
         * isEmpty checks rule out a null code before the !!.
         */
        private fun bindStocks(index: Int, bean: ConceptStockSelectResponseModel.SubList?) {
            var stock1Data: ConceptStockSelectResponseModel.Symbols? = null
            var stock2Data: ConceptStockSelectResponseModel.Symbols? = null
            var symbols = bean?.symbols
            if ((symbols?.size ?: 0) > 0) {
                stock1Data = symbols?.get(0)
            }
            if ((symbols?.size ?: 0) > 1) {
                stock2Data = symbols?.get(1)
            }
            if (null != stock1Data
                && !TextUtils.isEmpty(stock1Data.hqCode)) {
                stockContainer1.visibility = View.VISIBLE
                val stockName: String = stock1Data.name ?: ""
                stockContainer1.initStock(stockName, stock1Data.hqCode!!,
                    null)
                setStockBehavior(index, stockContainer1)
                if (null != stock2Data
                    && !TextUtils.isEmpty(stock2Data.hqCode)
                ) {
                    stockContainer2.visibility = View.VISIBLE
                    val stock2Name: String = stock2Data.name ?: ""
                    stockContainer2.initStock(stock2Name, stock2Data.hqCode!!,
                        null)
                    setStockBehavior(index, stockContainer2)
                } else {
                    stockContainer2.visibility = View.INVISIBLE
                }
            } else {
                stockContainer1.visibility = View.INVISIBLE
                stockContainer2.visibility = View.INVISIBLE
            }
        }

        /**
         * Removes "%" and, if what remains is numeric, shows the signed value from getSignedValue
         * plus "%". The colour follows the sign. Example: "1.5%" gives rise colour, "-2.1" drop
         * colour, and null, "" or text that is not numeric give "--" in the main text colour.
         */
        private fun bindRise(textView: TextView, risePrice: String?) {
            var riseRet = EMPTY_VALUE
            var color = SkinManager.getInstance().getColor(com.evtanix.evmelin.R.color.common_main_text_color)
            var riseVal = DEFAULT_PERCENT
            var testStr: String? = risePrice
            if (testStr != null && testStr.length > 0) {
                testStr = testStr.replace("%", "")
                if (HexinUtils.isNumeric(testStr)) {
                    riseVal = testStr.toDouble()
                    riseRet = "${HexinUtils.getSignedValue(testStr,
                        StringBuffer())}%"
                }
                if (riseVal > 0) {
                    color = SkinManager.getInstance().getColor(R.color.common_rise_color)
                } else if (riseVal < 0) {
                    color = SkinManager.getInstance().getColor(R.color.common_drop_color)
                }
            }
            textView.text = riseRet
            textView.setTextColor(color)
        }

        /**
         * Gives each stock view a click string of outer clickStr, inner clickStr, 1-based index
         * and CBAS_CODE. Example: index 0 yields ".1.daima" after the two ids.
         */
        private fun setStockBehavior(index: Int,
                                    stockContainer: AllDayNewsRelatedStockView) {
            var outterIdUrl = mModel?.jsonModel?.getExtValue("clickStr")
            var innerIdUrl = currentModel?.jsonModel?.getExtValue("clickStr")
            if (outterIdUrl is String && innerIdUrl is String) {
                var cbasSt: String = "$outterIdUrl$innerIdUrl.${index + 1}.$CBAS_CODE"
                stockContainer.setBehavior(cbasSt)
            }

        }

        /**
         * Returns early without a seq. collected is read before the request, so status, toast text
         * and the cache flip all match the action the user took even if data changes meanwhile.
         */
        private fun requestFollowOrUnFollow(index: Int, data: ConceptStockSelectResponseModel.SubList?, dataSize: Int) {
            if (data == null || data.seq == null) {
                return
            }
            val collected = data.collected
            // The request object is created once and reused; a follow request still running is
            // stopped before a new one starts.
            if (followRequest == null) {
                followRequest = GsonBaseRequestImp("conceptFollowOrUnFollow",
                    ConceptFollowResponseModel::class.java)
            } else {
                followRequest?.stopRequest()
            }
            val model = HttpRequestModel()
            model.urlStr = MarketRequest.getMarketValue("conceptFollowOrUnFollow")
            model.cookie = MarketRequest.selfCodeText
            val params = LinkedHashMap<String, String>()
            // Sends status UNFOLLOW_STATUS when the item is already collected and FOLLOW_STATUS
            // otherwise.
            params[SEQ_KEY] = data.seq!!
            if (collected) {
                params[STATUS_KEY] = UNFOLLOW_STATUS
            } else {
                params[STATUS_KEY] = FOLLOW_STATUS
            }
            model.postParams = params
            model.timeout = 8000
            followRequest?.startRequest(model,
                object : BaseRequest.IOnParseFinishListener<ConceptFollowResponseModel?> {
                    override fun onParseFinish(bean: ConceptFollowResponseModel?) {
                        val toastRes: Int
                        // Only code 1 counts as success; a null bean or any other code shows the
                        // failure toast.
                        if (bean != null && 1 == bean.code) {
                            // On tab 0 the item is flipped in memory and only this card is
                            // rebound; on tab 1 the whole list is requested again so an unfollowed
                            // item drops out.
                            if (currentTabIndex == 0) {
                                //当前tab = 全部的时候,更新相应的内存数据，并局部刷新
                                data.collected = !collected
                                this@ConceptViewHolder.bind(index, data, dataSize)
                            } else if (currentTabIndex == 1) {
                                //当前tab = 我的收藏的时候,重新刷新页面
                                requestData(false)
                            }
                            // Updates the cached response of the first tab's request in USER_CACHE
                            // mode, so reopening the page shows the new follow state.
                            if (viewModels.size > 0) {
                                val config = viewModels[0].jsonModel
                                //修改缓存数据
                                var model: HttpRequestModel? = null
                                if (config != null) {
                                    model = config.net?.getRequestModelHttp()
                                }
                                var requestConfig = RequestConfig()
                                requestConfig.setCacheMode(RequestConfig.CacheMode.USER_CACHE)
                                CacheUtils.getInstance()
                                    .updateRequestCache(requestConfig, model,
                                        object : CacheUtils.UpdateRequestCache {
                                            // Parses the cached JSON, flips collected on every
                                            // item with the same seq and returns the changed bean;
                                            // it returns null when the cached list is missing or
                                            // empty.
                                            override fun getCachedValue(cache: String): Any? {
                                                var bean: ConceptStockSelectResponseModel? =
                                                    parseResponse(cache)
                                                var model = bean?.data as ConceptStockSelectResponseModel.Data?
                                                var subList = model?.subList
                                                if (subList != null && subList.isNotEmpty()) {
                                                    for (item in subList) {
                                                        if (data.seq == item?.seq && item != null) {
                                                            item.collected = !collected
                                                        }
                                                    }
                                                    return bean
                                                }
                                                return null
                                            }
                                        })

                            }
                            toastRes = if (collected) {
                                com.evtanix.ifind.android.R.string.ifind_string_unfollow_success
                            } else {
                                com.evtanix.ifind.android.R.string.ifind_string_follow_success
                            }
                        } else {
                            toastRes = if (collected) {
                                com.evtanix.ifind.android.R.string.ifind_string_unfollow_failed
                            } else {
                                com.evtanix.ifind.android.R.string.ifind_string_follow_failed
                            }
                        }
                        // The toast stays for 2000 and is posted to the main thread.
                        ToastUtil.showTextToastOnMain(mContext, mContext.resources.getText(toastRes), 2000)
                    }

                    // On a network failure the toast is shown only when the request layer allows
                    // it.
                    override fun onFailed(canToast: Boolean) {
                        val toastRes: Int
                        toastRes = if (collected) {
                            com.evtanix.ifind.android.R.string.ifind_string_unfollow_failed
                        } else {
                            com.evtanix.ifind.android.R.string.ifind_string_follow_failed
                        }
                        if (canToast) {
                            ToastUtil.showTextToastOnMain(mContext, mContext.resources.getText(toastRes), 2000)
                        }
                    }
                })
        }

        //parse 原始json
        private fun parseResponse(result: String): ConceptStockSelectResponseModel? {
            // Returns null when the cache text throws JsonParseException.
            return try {
                return HexinUtils.getGson().fromJson(result,
                    ConceptStockSelectResponseModel::class.java)
            } catch (e: JsonParseException) {
                e.printStackTrace()
                null
            }
        }


        /**
         * Builds "outer clickStr + inner clickStr + . + 1-based index + . + event string".
         * Example: index 1 with CBAS_EVENT ends in ".2.shijian". The event is sent toward
         * toFrameId.
         */
        private fun sendCbas(index: Int, cbasStr: String, toFrameId: Int) {
            var outterIdUrl = mModel?.jsonModel?.getExtValue("clickStr")
            var innerIdUrl = currentModel?.jsonModel?.getExtValue("clickStr")
            if (outterIdUrl is String && innerIdUrl is String) {
                var cbasSt: String =
                    "$outterIdUrl$innerIdUrl.${index + 1}.$cbasStr"
                CBASUtil.sendCbasToFrame(cbasSt, toFrameId)
            }
        }
    }

    companion object {
        const val TAG = "HomePageGraphicalFinancialReportViewItem"
        const val TAB_ALL = 0;
        const val TAB_FOLLOWED = 1;
        const val MAX_VISIBLE_COUNT = 3;
        const val DEFAULT_PERCENT = 0.0
        const val EMPTY_VALUE = "--"

        /**
         * POST keys and status values used by requestFollowOrUnFollow.
         */
        const val SEQ_KEY = "seq"
        const val STATUS_KEY = "status"
        const val FOLLOW_STATUS = "1"
        const val UNFOLLOW_STATUS = "0"

        /**
         * Event suffixes appended after the 1-based card index in sendCbas and setStockBehavior.
         */
        const val CBAS_CONCEPT = "gainian"
        const val CBAS_CODE = "daima"
        const val CBAS_EVENT = "shijian"
        const val CBAS_COLLECT = "shoucang"
        private val CANCEL_COLLECT_CBAS = "quxiaoshoucang"
    }

}
