/*
 * Shows a tabbed, sortable list of hot-topic entries with their rate of change, loading data one
 * of two ways depending on the selected tab. Tab titles and type parameters come from a cached
 * JSON file. Selecting a tab, pulling down, tapping the rank header or retrying all lead to
 * reloadData, which clears the shared dataList. It then either dispatches a TCP table request
 * (first tab, whose table replies receive parses via parseTableData) or an HTTP list request
 * (other tabs). For the first tab a second HTTP call fills infoMap, which row binding reads for
 * each entry's introduction. The inner adapter renders dataList, colours rates by sign and routes
 * taps to the stock or detail page through the companion helpers.
 */
package com.evtanix.ifind.market.first.page.fund

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import build.hexin.pulltorefresh.library.PullToRefreshBase
import build.hexin.pulltorefresh.library.PullToRefreshRecyclerView
import com.evtanix.android.theme.SkinManager
import com.evtanix.android.ui.NetWorkClinet
import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.exception.QueueFullException
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.hexinuilib.component.rank.RankView
import com.evtanix.hexinuilib.component.theme.HxThemeManager
import com.evtanix.hexinuilib.component.view.ShadowDrawable
import com.evtanix.hexinuilib.proxy.ModuleProxy
import com.evtanix.ifind.AbstractPageFragment
import com.evtanix.ifind.biz.common_utils.FileUtil
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.fileupdate.FileUpdateCtrl
import com.evtanix.ifind.market.MarketUtil
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.manager.MarketRequest
import com.evtanix.ifind.market.first.item.HotTopicViewItem
import com.evtanix.ifind.market.first.page.fund.model.HotTopicDataModel
import com.evtanix.ifind.market.first.page.fund.model.HotTopicIntroduceModel
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.ifind.tool.FontManager
import com.evtanix.ifind.tool.action.EQAction
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel
import com.evtanix.ifind.tool.bean.cbas.CbasModel
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.param.EQRunTimeParam
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.ifind.tool.util.StringUtils
import com.evtanix.middleware.QueueManagement
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.data.mobile.StuffTableStruct
import com.evtanix.netmodule.util.ModuleManager
import com.evtanix.request.BaseRequest
import com.evtanix.request.GsonBaseRequestImp
import com.evtanix.request.ctrl.RequestConfig
import com.evtanix.request.model.HttpRequestModel
import com.evtanix.request.model.TCPRequestModel
import com.evtanix.router.annotation.RouterUri
import com.qmuiteam.qmui.widget.QMUITabSegment
import org.json.JSONObject

/**
 * Registered under the router path shown and acts as the tab listener and network client for its
 * own requests, so tab events and TCP replies come straight back into this instance.
 */
@RouterUri(path = ["ifind.id/11086"])
@FragmentInfo(cbasId = "jijinzhuti", title = "热门主题")
class HotTopicPageFragment : AbstractPageFragment(), QMUITabSegment.OnTabSelectedListener, NetWorkClinet {

    private var tabSegment: QMUITabSegment? = null

    private var request: GsonBaseRequestImp? = null
    /**
     * Rank header index, passed both to getSortParam (0 gives "desc", 1 gives "asc") and raw into
     * the TCP sort body; starts at 0.
     */
    private var sortIndex = 0

    private var introduceRequest: GsonBaseRequestImp? = null

    private var rankView: RankView? = null

    private var commonPage: CommonPage? = null
    private var pullToRefreshView: PullToRefreshRecyclerView? = null
    private var recyclerView: RecyclerView? = null
    private var adapter: HotTopicRecyclerViewAdapter? = null
    private val tabModels = mutableListOf<TabModel>()

    /**
     * Stays NO_TAB_INDEX (-1) until setParam, onForeground or a tab selection sets it; receive,
     * reloadData and row binding all branch on whether it equals TAB_INDEX_FIRST.
     */
    private var tabIndex = NO_TAB_INDEX
    private val cbasPrefix = "jijin"

    /**
     * Backing list for the adapter, shared by the fragment and HotTopicRecyclerViewAdapter;
     * reloadData, receive and the HTTP callback all clear and refill it.
     */
    private val dataList = mutableListOf<Any>()
    /**
     * Sent as the page and pageSize post parameters; neither is reassigned in this class, so every
     * HTTP request asks for page 1 with 20 rows.
     */
    private var pageNumber = 1
    private var pageSize = 20

    /**
     * Lets onForeground pick a default tab only on its first call, so later returns to the page
     * keep the user's tab.
     */
    private var firstForegroundPending = true

    /**
     * Maps an entry's indexThscode to its introduction text; filled once by requestIntroduce and
     * read only when binding first-tab rows.
     */
    private var infoMap: Map<String, String> = mapOf()

    companion object {
        /** 重试（HotTopicPageFragmentRetryListener）：显示加载并重新取数 */
        @JvmStatic
        fun retry(fragment: HotTopicPageFragment) {
            fragment.showLoading()
            fragment.reloadData()
        }

        const val NO_TAB_INDEX = -1
        const val DEFAULT_TAB_INDEX = 0
        const val HOT_TOPIC_FILE_PATH = "fund/hot_topic_page.json"
        const val TAB_INDEX_FIRST = 0
        const val TAB_INDEX_SECOND = 1
        const val TAB_INDEX_THIRD = 2

        val PERIOD_KEY = "period"
        val REQUEST_PARAM_KEY = "requestParam"
        const val TYPE_KEY = "type"
        const val SORT_KEY = "sort"
        const val PAGE_KEY = "page"
        const val PAGE_SIZE_KEY = "pageSize"
        const val ALL_KEY = "all"
        const val HOT_TOPIC_REQUEST_KEY = "hotTopicRequest"
        const val INTRODUCE_REQUEST_KEY = "hotTopicIntroduceRequest"
        const val THS_CODES_KEY = "thsCodes"
        const val INFO_KEY = "info"
        // Analytics names indexed by tabIndex, so they must stay in the same order as the tabs;
        // onTabSelected ignores indexes past these three.
        val PERIOD_NAMES = arrayOf("shishi", "jinyizhou", "jinyiyue")

        // ORDER_NONE doubles as the zero index and lower bound in loops, and ORDER_DESC (1) is the
        // code value a parsed response must carry to be treated as successful.
        const val ORDER_ASC = 1
        const val ORDER_NONE = 0
        const val ORDER_DEFAULT = 0
        const val ORDER_DESC = 1

        const val RATE_TITLE = "涨跌幅"
        const val RATE_EPSILON = 0.01
        const val ZERO_RATE = 0.0
        const val EMPTY_VALUE_TEXT = "--"

        // Opens the stock page for the row's fund fields (name, code, thsCode, market id,
        // templates), replacing the current frame rather than stacking a new one.
        fun openStockPage(bean: HotTopicDataModel.Data) {
            val action = EQGotoFrameAction(1, 5233, false)
            val info = EQBasicStockInfo(bean.fundName, bean.fundCode, bean.fundThscode, bean.fundMarkId)
            info.template = bean.fundTemplate
            info.templateExt = bean.fundTemplateExt
            val param: EQRunTimeParam = EQGotoParam(1, info)
            param.resetDefaults()
            action.setReplaceOld(true)
            action.setParam(param)
            AppProvider.getInstance().jumpUnKnowPage(action)
        }

        // Opens the detail frame with the row's index fields, its introduction text and the tab
        // index as a string, so the detail page receives the same period the list was showing.
        fun openFundDetail(context: Context, bean: HotTopicDataModel.Data, index: Int) {
            val action: EQAction = EQGotoFrameAction(1, 11087)
            val map = HashMap<String, String?>()
            map[INFO_KEY] = bean.info
            map["stockCode"] = bean.indexCode
            map["thsCode"] = bean.indexThscode
            map["marketId"] = bean.indexMarketId
            map["name"] = bean.indexName
            map["index"] = index.toString()
            action.setParam(EQParam(265, map))
            ModuleProxy.executeAction(AppProvider.getInstance().findActivityFrom(context), action)
        }
    }

    /**
     * One tab: its display title and the type value posted to the HTTP list request; either may be
     * null when the cached JSON arrays are short.
     */
    inner class TabModel {
        var title: String? = null
        var param: String? = null
    }

    /**
     * Index 0 (bottom arrow) pairs with sortParams[0] "desc" and index 1 (top arrow) with "asc",
     * matching the rank index RankView reports.
     */
    private val sortDrawables = arrayOf(
        SkinManager.getInstance().getDrawable(com.evtanix.hexinuilib.R.drawable.sortbottom),
        SkinManager.getInstance().getDrawable(com.evtanix.hexinuilib.R.drawable.sorttop)
    )

    private val sortParams = arrayOf(
        "desc",
        "asc"
    )

    /**
     * Returns false for a non-positive row count or when any passed array is null or has a
     * different length, so callers can index each array from 0 until row.
     */
    private fun isRowCountConsistent(row: Int, vararg datas: Array<String>?): Boolean {
        if (row <= ORDER_NONE) {
            return false
        }
        datas.forEach { data ->
            if (data == null || data.size != row) {
                return false
            }
        }
        return true
    }

    /**
     * Builds one HotTopicDataModel.Data per table row from the columns read below; the fund code
     * and market id columns are optional and only their absence (null) is tolerated.
     */
    private fun parseTableData(stockStruct: StuffTableStruct): List<Any> {
        val dataModels = mutableListOf<Any>()
        val row = stockStruct.row
        val fundNameArray = stockStruct.getData(55)
        val rateArray = stockStruct.getData(34818)
        val thsCodeArray = stockStruct.getData(36018)
        val fundCodeArray = stockStruct.getData(4)
        val markIdArray = stockStruct.getData(36103)
        // Only the name, rate and thsCode columns are checked; on a mismatch an empty list is
        // returned and receive shows an empty list.
        if (!isRowCountConsistent(row, fundNameArray, rateArray, thsCodeArray)) {
            return dataModels
        }
        if (row > ORDER_NONE) {
            for (i in ORDER_NONE until row) {
                val dataModel = HotTopicDataModel.Data()
                dataModel.indexThscode = thsCodeArray?.get(i)
                dataModel.indexRate = rateArray?.get(i)
                dataModel.indexName = fundNameArray?.get(i)
                dataModel.indexCode = fundCodeArray?.get(i)
                dataModel.indexMarketId = markIdArray?.get(i)
                dataModels.add(dataModel)
            }
        }
        return dataModels
    }

    /**
     * Reads the JSON file cache and turns the parallel "period" and "requestParam" arrays into
     * TabModels, appending to tabModels; no cached file or empty text leaves the list empty.
     */
    private fun loadTabsFromCache() {
        val file = FileUpdateCtrl.getInstance().getFileCache(HOT_TOPIC_FILE_PATH)
        file?.let {
            val json = FileUtil.readStreamAsString(it)
            if (!TextUtils.isEmpty(json)) {
                val jsonObject = JSONObject(json)
                val periods = jsonObject.optJSONArray(PERIOD_KEY)
                val params = jsonObject.optJSONArray(REQUEST_PARAM_KEY)
                val size = periods.length()
                if (size > ORDER_NONE) {
                    for (index in ORDER_NONE until size) {
                        // The tab count follows the periods array; a shorter params array leaves
                        // later tabs with a null param, e.g. periods of three titles and params of
                        // two gives the third tab a null param, which getTypeParam turns into "".
                        val title = if (index in ORDER_NONE until periods!!.length()) periods.optString(index) else null
                        val param = if (index in ORDER_NONE until params!!.length()) params.optString(index) else null
                        val model = TabModel().apply {
                            this.title = title
                            this.param = param
                        }
                        tabModels.add(model)
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the tab strip from tabModels after a reset, styled with assist and main text
     * colours, then registers this fragment as the selection listener.
     */
    private fun initTabSegment() {
        tabSegment?.let { segment ->
            segment.reset()
            if (tabModels.isNotEmpty()) {
                for (tabModel in tabModels) {
                    val tab = QMUITabSegment.Tab(tabModel.title)
                    tab.setTextColor(SkinManager.getInstance().getColor(R.color.common_assist_text_color), SkinManager.getInstance().getColor(R.color.common_main_text_color))
                    tab.setTextSize(context.resources.getDimensionPixelSize(R.dimen.DP_14))
                    tab.setGravity(Gravity.CENTER)
                    segment.addTab(tab)
                }
            }
            segment.setHasIndicator(false)
            segment.addOnTabSelectedListener(this)
        }
    }

    /**
     * Called from onContentViewCreated: binds views, wires the rank header, retry and list, loads
     * tabs from cache before building the tab strip, and starts in the loading state.
     */
    private fun init(view: View) {
        tabSegment = view.findViewById(R.id.time_select_qmuitabsegment)
        rankView = view.findViewById(R.id.hot_topic_rank_view)
        rankView?.apply {
            setRankText(RATE_TITLE)
            setRankTextType(FontManager.getInstance().moneyTypeface)
            setDrawableArray(sortDrawables)
            // A rank click stores the new sort index and reloads, so both the HTTP sort parameter
            // and the TCP sort body pick it up.
            onRankViewClickListener = (object : RankView.OnRankViewClickListener {
                override fun onRankClick(rankIndex: Int) {
                    sortIndex = rankIndex
                    showLoading()
                    reloadData()
                }
            })
        }
        pullToRefreshView = view.findViewById(R.id.hot_topic_list)
        pullToRefreshView?.mode = PullToRefreshBase.Mode.PULL_FROM_START
        commonPage = view.findViewById(R.id.hot_topic_commonpage)
        commonPage?.setRetryListener(HotTopicPageFragmentRetryListener(this))
        // Tabs must be loaded before initTabSegment, which builds one tab per TabModel.
        loadTabsFromCache()
        initTabSegment()
        initRecyclerView()
        showLoading()
    }

    /**
     * Uses the pull-to-refresh view's inner RecyclerView; only pull-down is enabled and it
     * triggers a full reload, while pull-up and the other callbacks do nothing.
     */
    private fun initRecyclerView() {
        recyclerView = pullToRefreshView?.refreshableView
        recyclerView?.layoutManager = LinearLayoutManager(context)
        adapter = HotTopicRecyclerViewAdapter()
        recyclerView?.adapter = adapter
        pullToRefreshView?.mode = PullToRefreshBase.Mode.PULL_FROM_START
        ModuleProxy.setupPullToRefresh(pullToRefreshView)
        pullToRefreshView?.setOnRefreshListener(object : PullToRefreshBase.OnRefreshListener2<RecyclerView> {
            override fun onPullDownToRefresh(refreshView: PullToRefreshBase<RecyclerView>?) {
                reloadData()
            }

            override fun onHeaderReturn() {
            }

            override fun onPullUpToRefresh(refreshView: PullToRefreshBase<RecyclerView>?) {
            }

            override fun onPulling() {
            }
        })
    }

    /**
     * Returns the tab's type parameter, or "" for an out-of-range index such as the initial -1 or
     * a null param.
     */
    private fun getTypeParam(tab: Int): String {
        if (tab in 0 until tabModels.size) {
            return tabModels[tab].param ?: ""
        }
        return ""
    }

    /**
     * Maps the rank index to the sort string: 0 gives "desc", 1 gives "asc", anything else "".
     */
    private fun getSortParam(type: Int): String {
        if (type in 0 until sortParams.size) {
            return sortParams[type]
        }
        return ""
    }

    /**
     * TCP request body with sortIndex and the same column id the rate column is read from in
     * parseTableData; with sortIndex 1 it reads "sortorder=1\r\nsortid=34818".
     */
    private fun getSortBody(): String = "sortorder=${sortIndex}\r\nsortid=34818"

    /**
     * Posts the tab type, sort order, all=1 and paging values; the request object is created once
     * and reused, stopping any in-flight call before the next start.
     */
    private fun requestHotTopicList() {
        if (request == null) {
            request = GsonBaseRequestImp(HOT_TOPIC_REQUEST_KEY, HotTopicDataModel::class.java)
        } else {
            request?.stopRequest()
        }
        val model = HttpRequestModel().apply {
            urlStr = MarketUtil.getUrlByKey(HOT_TOPIC_REQUEST_KEY)
            cookie = HxModuleManager.getInstance().getResult("ifind", ModuleEvent(17)) as String?
            val data = mutableMapOf<String, String?>().apply {
                this[TYPE_KEY] = getTypeParam(tabIndex)
                this[SORT_KEY] = getSortParam(sortIndex)
                this[ALL_KEY] = "1"
                this[PAGE_SIZE_KEY] = pageSize.toString()
                this[PAGE_KEY] = pageNumber.toString()
            }
            postParams = data
            timeout = 5000
        }
        request?.startRequest(model, object : BaseRequest.IOnParseFinishListener<HotTopicDataModel> {
            override fun onParseFinish(model: HotTopicDataModel?) {
                // A null model or a code other than 1 shows the failure page; a non-empty list
                // shows content, an empty list shows the no-data page, and a null list leaves the
                // current state as it is.
                if (model == null || model.code != ORDER_DESC) {
                    showFailed()
                } else {
                    val dataList = model.getDataList()
                    if (dataList != null && dataList.isNotEmpty()) {
                        showContent()
                        replaceAdapterData(dataList)
                    } else if (dataList != null && dataList.isEmpty()) {
                        showEmpty()
                        replaceAdapterData(dataList)
                    }
                }
            }

            override fun onFailed(canToast: Boolean) {
                showFailed()
            }
        }, null, false)
    }

    /**
     * Replaces rather than appends, so repeated callbacks never stack rows.
     */
    private fun replaceAdapterData(dataList: List<Any>?) {
        adapter?.clearLists()
        adapter?.addLists(dataList)
    }

    /**
     * Each show* method sets the common page state, the progress dialog and list visibility, and
     * always ends any pull-to-refresh animation; only showContent makes the list visible.
     */
    private fun showContent() {
        commonPage?.complete()
        ModuleProxy.cancelProgressDialog()
        pullToRefreshView?.visibility = View.VISIBLE
        pullToRefreshView?.onRefreshComplete()
    }

    private fun showFailed() {
        commonPage?.failed()
        ModuleProxy.cancelProgressDialog()
        pullToRefreshView?.visibility = View.GONE
        pullToRefreshView?.onRefreshComplete()
    }

    private fun showLoading() {
        commonPage?.complete()
        ModuleProxy.showProgressDialog()
        pullToRefreshView?.visibility = View.GONE
        pullToRefreshView?.onRefreshComplete()
    }

    private fun showEmpty() {
        commonPage?.nodata()
        ModuleProxy.cancelProgressDialog()
        pullToRefreshView?.visibility = View.GONE
        pullToRefreshView?.onRefreshComplete()
    }

    /**
     * Single entry point for all reloads: stops the HTTP list request, sends a frame request with
     * this instance's queue id, scrolls back to the top if rows exist, and clears the list before
     * choosing the data path.
     */
    private fun reloadData() {
        request?.stopRequest()
        MarketRequest.sendFrameRequest(11086, 1725, getQueueId())
        if (dataList.size > ORDER_NONE) {
            recyclerView?.smoothScrollToPosition(ORDER_NONE)
        }
        adapter?.clearLists()
        // The first tab is served by the TCP table request plus, only while no introductions are
        // loaded yet, the introduction request; every other index, including -1, goes through the
        // HTTP list request.
        when (tabIndex) {
            TAB_INDEX_FIRST -> {
                sendTcpRequest()
                if (infoMap.isEmpty()) {
                    requestIntroduce()
                }
            }
            else -> {
                requestHotTopicList()
            }
        }
    }

    /**
     * Fetches the thsCode-to-introduction map with a public cache mode; errors only produce a
     * toast and leave the list as it is.
     */
    private fun requestIntroduce() {
        if (introduceRequest == null) {
            introduceRequest = GsonBaseRequestImp(INTRODUCE_REQUEST_KEY, HotTopicIntroduceModel::class.java)
        } else {
            introduceRequest?.stopRequest()
        }
        val model = HttpRequestModel().apply {
            urlStr = MarketUtil.getUrlByKey(INTRODUCE_REQUEST_KEY)
            cookie = HxModuleManager.getInstance().getResult("ifind", ModuleEvent(17)) as String?
            val data = mutableMapOf<String, String?>().apply {
                // thsCodes is sent as null rather than a list of codes.
                this[THS_CODES_KEY] = null
            }
            postParams = data
            timeout = 5000
        }
        val configModel = RequestConfig()
        configModel.cacheMode = RequestConfig.CacheMode.PUBLIC_CACHE
        introduceRequest?.startRequest(model, object : BaseRequest.IOnParseFinishListener<HotTopicIntroduceModel> {
            override fun onParseFinish(model: HotTopicIntroduceModel?) {
                if (model == null || model.code != ORDER_DESC) {
                    ModuleManager.showToast(model?.msg, 0)
                } else {
                    // Only a non-empty map replaces infoMap; the adapter refresh then lets already
                    // bound first-tab rows show their introductions.
                    val infoMap = model.data
                    if (infoMap != null && infoMap.isNotEmpty()) {
                        this@HotTopicPageFragment.infoMap = infoMap
                        adapter?.notifyDataSetChanged()
                    }
                }
            }

            override fun onFailed(canToast: Boolean) {
                if (canToast) {
                    ModuleManager.showToast(context.getString(R.string.http_request_error), 0)
                }
            }
        }, configModel, true)
    }

    /**
     * Instance id registered for this fragment in QueueManagement; if the queue is full the
     * exception is printed and 0 is used instead.
     */
    private fun getQueueId(): Int =
        try {
            QueueManagement.getInstanceId(this)
        } catch (e: QueueFullException) {
            e.printStackTrace()
            ORDER_NONE
        }

    /**
     * Builds a TCP request with the sort body and this fragment's instance id, buffered and
     * flushed, and hands it to the "ifind" module as event 4113.
     */
    private fun sendTcpRequest() {
        val queueId = getQueueId()
        val model = TCPRequestModel().apply {
            reqStr = getSortBody()
            frameId = 5309
            pageId = 1725
            instanceId = queueId
            isAddRequestToBuffer = true
            setShouldFlush(true)
        }
        HxModuleManager.getInstance().dispatch("ifind", ModuleEvent(4113, model))
    }

    /**
     * Table replies are only used while the first tab is selected, so a late reply after switching
     * tabs is dropped.
     */
    override fun receive(struct: StuffBaseStruct?) {
        if (tabIndex != TAB_INDEX_FIRST) {
            return
        }
        // A struct that is not a table leaves dataModels null; the adapter is then cleared and
        // addLists ignores the null, showing an empty list.
        var dataModels: List<Any>? = null
        if (struct is StuffTableStruct) {
            dataModels = parseTableData(struct)
        }
        // UI changes are posted to the main thread because this callback is not guaranteed to run
        // on it.
        GlobalHandler.runOnMain {
            showContent()
            adapter?.clearLists()
            adapter?.addLists(dataModels)
        }
    }

    override fun request() {
    }

    override fun getLayoutResId(): Int = R.layout.page_hq_fund_hot_topic

    /**
     * The right side of the title bar is a search view obtained from the "ifind" module, built
     * with this fragment's context.
     */
    override fun getTitleBarStruct(): TitleBarStruct {
        val titleBarStruct = TitleBarStruct()
        titleBarStruct.title = resources.getString(R.string.hot_topic_title)
        val event = ModuleEvent(7, "search_view")
        event.putExtra("get_view_context", context)
        titleBarStruct.rightView = HxModuleManager.getInstance().getResult("ifind", event) as View?
        return titleBarStruct
    }

    override fun onContentViewCreated(view: View) {
        init(view)
    }

    /**
     * On the first foreground, if no tab came from setParam and there is more than one tab, the
     * second tab is selected; selectTab then fires onTabSelected, which loads data.
     */
    override fun onForeground(type: Int) {
        super.onForeground(type)
        if (firstForegroundPending) {
            if (tabIndex < 0 && tabModels.size > 1) {
                tabIndex = TAB_INDEX_SECOND
                tabSegment?.selectTab(TAB_INDEX_SECOND)
                tabSegment?.notifyDataChanged()
            }
            firstForegroundPending = false
        }
    }

    override fun onTabUnselected(index: Int) {
    }

    /**
     * Indexes beyond the three period names are ignored; a valid selection logs the period name
     * and reloads with the loading state shown.
     */
    override fun onTabSelected(index: Int) {
        if (index in 0 until PERIOD_NAMES.size) {
            tabIndex = index
            CBASUtil.sendCbasModel(CbasModel(1, PERIOD_NAMES[index], CbasJumpPageModel(true)))
            showLoading()
            reloadData()
        }
    }

    override fun onTabReselected(index: Int) {
    }

    override fun onDoubleTap(index: Int) {
    }

    /**
     * Binds the fragment's dataList; both list methods call notifyDataSetChanged through the
     * fragment's adapter field after changing it.
     */
    inner class HotTopicRecyclerViewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * A null list is ignored, so nothing is added and no refresh happens.
         */
        fun addLists(lists: List<Any>?) {
            lists?.let {
                dataList.addAll(lists)
                adapter?.notifyDataSetChanged()
            }
        }

        fun clearLists() {
            dataList.clear()
            adapter?.notifyDataSetChanged()
        }

        override fun getItemCount() = dataList.size

        /**
         * Positions outside dataList or items of other types are left unbound.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val itemData = if (position in ORDER_NONE until dataList.size) dataList[position] else null
            if (itemData != null && itemData is HotTopicDataModel.Data) {
                setViewHolder(holder, position, itemData)
            }
        }

        /**
         * Every item gets a 4dp shadow background in the skin's line and content colours.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.page_hq_fund_hot_topic_item, parent, false)
            val dimension = context.resources.getDimensionPixelSize(R.dimen.DP_4)
            val innerRadius = context.resources.getDimensionPixelSize(R.dimen.DP_4)
            val shadowDrawable = ShadowDrawable(dimension, innerRadius)
            shadowDrawable.enableCustomColors()
            shadowDrawable.setShadowAndInnerColorWithAlpha(SkinManager.getInstance().getColor(R.color.common_main_line_color), SkinManager.getInstance().getColor(R.color.common_content_bg), true)
            view.setBackground(shadowDrawable)
            return HotTopicHolder(view)
        }

        inner class HotTopicHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var nameView: TextView = itemView.findViewById(R.id.hot_topic_name)
            var changeRateView: TextView = itemView.findViewById(R.id.hot_topic_zhangfu)
            var introductionView: TextView = itemView.findViewById(R.id.hot_topic_introduction)
            var topRiseIcon: ImageView = itemView.findViewById(R.id.top_rise_fund_icon)
            var companyNameView: TextView = itemView.findViewById(R.id.rise_company_name)
            var backImage: ImageView = itemView.findViewById(R.id.back_image)
            var dividerView: TextView = itemView.findViewById(R.id.divider)
            var topFundLayout: LinearLayout = itemView.findViewById(R.id.hot_topic_top_fund_ll)
        }

        /**
         * Formats the rate, chooses colours and the arrow background by sign, resolves the
         * introduction text and wires the three click targets for one row.
         */
        private fun setViewHolder(holder: RecyclerView.ViewHolder?, position: Int, itemData: Any) {
            if (itemData !is HotTopicDataModel.Data || holder !is HotTopicHolder) {
                return
            }
            holder.nameView.text = itemData.indexName
            val indexRate = itemData.indexRate
            var rateValueDouble = ZERO_RATE
            var formattedRate = EMPTY_VALUE_TEXT
            if (!TextUtils.isEmpty(indexRate)) {
                // A percent sign is stripped before the numeric check; a missing or non-numeric
                // rate such as "abc" keeps "--" and 0.0, which gives the neutral text colour and
                // hides the back image.
                val rateValue = indexRate?.replace("%", "")
                if (HexinUtils.isNumeric(rateValue)) {
                    val formatSb = StringBuffer()
                    val normalizedRate = HotTopicViewItem.formatRiseValue(rateValue)
                    rateValueDouble = normalizedRate?.toDouble() ?: ZERO_RATE
                    formattedRate = StringUtils.formatWithSign(normalizedRate, formatSb)
                    // The sign formatter's output gets a trailing percent sign unless it already
                    // has one.
                    if (!formattedRate.contains("%")) {
                        formattedRate += "%"
                    }
                }
            }
            if (TextUtils.isEmpty(formattedRate)) {
                holder.changeRateView.text = EMPTY_VALUE_TEXT
            } else {
                holder.changeRateView.text = formattedRate
            }
            holder.changeRateView.typeface = FontManager.getInstance().moneyTypeface
            // Positive rates use the red resource, negative the green one and exactly zero the
            // main text colour.
            if (rateValueDouble > ZERO_RATE) {
                holder.changeRateView.setTextColor(SkinManager.getInstance().getColor(R.color.color_hangqing_red))
            } else if (rateValueDouble < ZERO_RATE) {
                holder.changeRateView.setTextColor(SkinManager.getInstance().getColor(R.color.color_hangqing_green))
            } else {
                holder.changeRateView.setTextColor(SkinManager.getInstance().getColor(R.color.common_main_text_color))
            }
            // On the first tab the introduction is looked up in infoMap by thsCode and stored on
            // the item so openFundDetail later passes it on; other tabs use the info already in
            // the HTTP model.
            var info: String? = null
            if (tabIndex == 0) {
                val code = itemData.indexThscode
                if (!TextUtils.isEmpty(code)) {
                    info = infoMap[code]
                    itemData.info = info
                }
            } else {
                info = itemData.info
            }
            if (!TextUtils.isEmpty(info)) {
                holder.introductionView.text = info
                holder.introductionView.visibility = View.VISIBLE
            } else {
                holder.introductionView.visibility = View.GONE
            }
            holder.companyNameView.text = itemData.fundName
            // The top-fund row and the back image are hidden on the first tab, which has no fund
            // fields from parseTableData.
            if (tabIndex == 0) {
                holder.topFundLayout.visibility = View.GONE
            } else {
                holder.topFundLayout.visibility = View.VISIBLE
            }
            if (TextUtils.isEmpty(formattedRate) || EMPTY_VALUE_TEXT == formattedRate) {
                holder.backImage.visibility = View.GONE
            } else {
                holder.backImage.visibility = if (tabIndex == 0) View.GONE else View.VISIBLE
            }
            // The background follows the rate sign and the theme's colour convention; a zero rate
            // falls into the down branch.
            if (rateValueDouble > ZERO_RATE) {
                if (HxThemeManager.isRiseDownRedUp()) {
                    holder.backImage.background = SkinManager.getInstance().getDrawable(R.drawable.hot_topic_item_back_up_green)
                } else {
                    holder.backImage.background = SkinManager.getInstance().getDrawable(R.drawable.hot_topic_item_back_up)
                }
            } else {
                if (HxThemeManager.isRiseDownRedUp()) {
                    holder.backImage.background = SkinManager.getInstance().getDrawable(R.drawable.hot_topic_item_back_down_red)
                } else {
                    holder.backImage.background = SkinManager.getInstance().getDrawable(R.drawable.hot_topic_item_back_down)
                }
            }
            // Listeners are reset on every bind, so each captures the current position and item.
            holder.companyNameView.setOnClickListener { onNameClick(position, itemData, it) }
            holder.topRiseIcon.setOnClickListener { onIconClick(position, itemData, it) }
            holder.itemView.setOnClickListener { onItemClick(position, itemData, it) }
        }

        /**
         * Logs "<period>.jijin.<position>" when tabIndex is valid, e.g. tab 1 and position 3 give
         * "jinyizhou.jijin.3", then opens the stock page for the fund.
         */
        private fun onNameClick(position: Int, itemData: Any, view: View) {
            if (tabIndex >= 0 && tabIndex < PERIOD_NAMES.size) {
                CBASUtil.sendCbasModel(CbasModel(1, PERIOD_NAMES[tabIndex] + "." + cbasPrefix + "." + position, CbasJumpPageModel(true)))
            }
            openStockPage(itemData as HotTopicDataModel.Data)
        }

        private fun onIconClick(position: Int, itemData: Any, view: View) {
            if (tabIndex >= 0 && tabIndex < PERIOD_NAMES.size) {
                CBASUtil.sendCbasModel(CbasModel(1, PERIOD_NAMES[tabIndex] + "." + cbasPrefix + "." + position, CbasJumpPageModel(true)))
            }
            openStockPage(itemData as HotTopicDataModel.Data)
        }

        /**
         * Logs "<period>.<position>" and opens the detail page with the current tab index.
         */
        private fun onItemClick(position: Int, itemData: Any, view: View) {
            CBASUtil.sendCbasModel(CbasModel(1, PERIOD_NAMES[tabIndex] + "." + position, CbasJumpPageModel(true)))
            openFundDetail(getContext(), itemData as HotTopicDataModel.Data, tabIndex)
        }
    }

    /**
     * Reads an optional "index" entry (Double or Int) from a map parameter to choose the starting
     * tab.
     */
    override fun setParam(param: EQParam?) {
        super.setParam(param)

        param?.value?.let {
            if (it is HashMap<*, *>) {
                val indexObj = (it as HashMap<String, Any>)["index"]
                if (indexObj is Double) {
                    tabIndex = indexObj.toInt()
                } else if (indexObj is Int) {
                    tabIndex = indexObj
                }
                // An index below 0 or not less than the tab count falls back to the second tab,
                // e.g. 5 with three tabs becomes 1.
                if (tabIndex < TAB_INDEX_FIRST || tabIndex >= tabModels.size) {
                    tabIndex = TAB_INDEX_SECOND
                }
                // Expects tabSegment to be bound by init already; selecting the tab triggers
                // onTabSelected and so the first load.
                tabSegment!!.selectTab(tabIndex)
                tabSegment!!.notifyDataChanged()
            }
        }
    }
}
