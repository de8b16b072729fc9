/*
 * Shows a ranked list of hot topic rows under tabs loaded from a cached JSON file, with a sort
 * toggle, pull-to-refresh and tap-through to fund and index pages. Every reload goes through
 * requestData, which stops the pending list request, clears the rows and then branches on
 * tabIndex. Tab 0 sends a TCP table request whose reply is parsed in receive(), and it fetches
 * introduction texts once into introduceMap. Other tabs post a paged HTTP request parsed by Gson.
 * The adapter reads and changes the page's own dataList, and tabIndex decides where each row's
 * introduction comes from and whether the fund block shows.
 */
package com.evtanix.ifind.market.first.page.fund

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import build.hexin.pulltorefresh.library.PullToRefreshBase
import build.hexin.pulltorefresh.library.PullToRefreshRecyclerView
import com.evtanix.android.theme.SkinManager
import com.evtanix.android.ui.NetWorkClinet
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.exception.QueueFullException
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.hexinuilib.component.rank.RankView
import com.evtanix.hexinuilib.component.theme.HxThemeManager
import com.evtanix.hexinuilib.component.view.ShadowDrawable
import com.evtanix.hexinuilib.proxy.ModuleProxy
import com.evtanix.ifind.AbstractPage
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
import com.qmuiteam.qmui.widget.QMUITabSegment
import org.json.JSONObject
import java.util.HashMap

/**
 * Lifecycle order matters here: onContentViewCreated runs init, which sets tabSegment and builds
 * the tabs, and setParam dereferences tabSegment with !! when given a map. On the first
 * onForeground, if no tab was chosen yet, tab 1 is selected.
 */
class HotTopicPage : AbstractPage(), QMUITabSegment.OnTabSelectedListener, NetWorkClinet {

    private var tabSegment: QMUITabSegment? = null
    private var listRequest: GsonBaseRequestImp? = null
    /**
     * Index into sortOrders and the RankView click index: 0 maps to "desc" and 1 to "asc" for the
     * HTTP list, while the TCP request formats the raw integer into its sortorder line.
     */
    private var sortType: Int = 0
    /**
     * Created on first use and reused; each new introduction request stops the previous one first.
     */
    private var introduceRequest: GsonBaseRequestImp? = null
    private var commonPage: CommonPage? = null
    private var rankView: RankView? = null
    private var pullRefreshView: PullToRefreshRecyclerView? = null

    private var recyclerView: RecyclerView? = null
    private var adapter: HotTopicRecyclerViewAdapter? = null
    /**
     * Filled once by loadTabsFromCache during init; list position N is tab N in tabSegment, so
     * tabIndex indexes both.
     */
    private var tabModels: MutableList<TabModel> = mutableListOf<TabModel>()
    /**
     * Starts at -1 (noTabIndex), meaning no tab chosen; 0 selects the TCP branch, and any other
     * value selects the HTTP list.
     */
    private var tabIndex: Int = noTabIndex
    private val fundType = "jijin"
    /**
     * Backing list shared by the page and the adapter; clearLists and addLists change it, and it
     * holds HotTopicDataModel.Data rows from either data source.
     */
    private var dataList: MutableList<Any> = mutableListOf<Any>()

    override fun onTabReselected(index: Int) {}
    override fun onTabUnselected(index: Int) {}
    override fun onDoubleTap(index: Int) {}

    /**
     * No method of this class changes pageIndex or pageSize, so every list request asks for page 1
     * with 20 rows.
     */
    private var pageIndex: Int = defaultPageIndex
    private var pageSize: Int = 20

    /**
     * One-shot flag so the default tab is picked only on the first onForeground.
     */
    private var firstForeground = true

    /**
     * One tab parsed from the cache file: period is the tab label, requestParam is posted as the
     * "type" value of the HTTP list.
     */
    internal inner class TabModel {
        var period: String? = null
        var requestParam: String? = null
    }

    /**
     * Maps an index thsCode to its introduction text; filled only while empty and only on tab 0,
     * and read while binding tab 0 rows.
     */
    private var introduceMap: MutableMap<String, String> = mutableMapOf()

    /**
     * Index 0 is the descending icon and index 1 the ascending one, the same order as sortOrders,
     * so a RankView index picks a matching icon and order string.
     */
    private var sortIcons: Array<Drawable>? = arrayOf<Drawable>(
        SkinManager.getInstance().getDrawable(com.evtanix.hexinuilib.R.drawable.sortbottom),  //降序图标
        SkinManager.getInstance().getDrawable(com.evtanix.hexinuilib.R.drawable.sorttop)
    ) //升序图标

    private var sortOrders: Array<String> = arrayOf("desc", "asc")

    /**
     * Left empty; loading starts from onTabSelected, the rank click, pull-down, retry and setParam
     * paths, all of which reach requestData.
     */
    override fun request() {}

    /**
     * 数据请求
     */
    private fun requestData() {
        // Stops the in-flight list request before choosing a branch, so a reply for the previous
        // tab or sort does not land on the new, cleared list.
        listRequest?.stopRequest()

        // Sent on every reload whichever tab is active, with this page's queue instance id.
        MarketRequest.sendFrameRequest(11086, 1725, getQueueInstanceId())

        // Scrolls back to the top only when rows exist, so the next result set starts at position
        // 0.
        if (dataList.isNotEmpty()) {
            recyclerView?.smoothScrollToPosition(0)
        }
        // Clears rows before dispatching so the old tab's rows are not shown while the new request
        // loads.
        adapter?.clearLists()

        // Tab 0 uses the TCP table plus the introduction texts, which are fetched only while
        // introduceMap is still empty; any other index, including -1, uses the HTTP list.
        if (tabIndex == 0){
            requestTcpData()
            if (introduceMap.isEmpty()) {
                requestIntroduce()
            }
        }else{
            requestHotTopicList()
        }
    }

    /**
     * Returns 0 when QueueManagement throws QueueFullException, after printing the stack trace;
     * callers send their requests with that 0.
     */
    private fun getQueueInstanceId(): Int {
        var qid = 0
        try {
            qid = QueueManagement.getInstanceId(this)
        } catch (e: QueueFullException) {
            e.printStackTrace()
        }
        return qid
    }

    /**
     * Returns "" when tabIndex is outside tabModels or the tab has no requestParam; for example
     * tabIndex -1 gives "".
     */
    private fun getTabType(tabIndex: Int): String {
        var tabType = ""
        if (tabIndex >= 0 && tabIndex < tabModels.size) {
            val tabModel: TabModel = tabModels[tabIndex]
            if (tabModel.requestParam != null) {
                tabType = tabModel.requestParam!!
            }
        }
        return tabType
    }

    /**
     * Maps 0 to "desc" and 1 to "asc"; any other index gives "".
     */
    private fun getSortOrder(sortIndex: Int): String {
        return if (sortIndex >= 0 && sortIndex < sortOrders.size) {
            sortOrders[sortIndex]
        } else ""
    }

    /**
     * Two CRLF-separated lines; with sortType 1 the result is "sortorder=1\r\nsortid=34818", and
     * 34818 is also the column read as indexRate in parseStuffTable.
     */
    private fun buildRequestParam(): String {
        val template = ("sortorder=%s\r\n"
                + "sortid=34818")
        return String.format(template, sortType)
    }

    /**
     * Must run after pullRefreshView is found in init; only pull-down is enabled, and it reloads
     * through requestData.
     */
    private fun initRecyclerView() {
        recyclerView = pullRefreshView?.refreshableView

        recyclerView?.layoutManager = LinearLayoutManager(context)
        adapter = HotTopicRecyclerViewAdapter()
        recyclerView?.adapter = adapter
        pullRefreshView?.mode = PullToRefreshBase.Mode.PULL_FROM_START
        // Applies the shared pull-to-refresh setup from ModuleProxy before the refresh listener is
        // attached.
        ModuleProxy.setupPullToRefresh(pullRefreshView)

        pullRefreshView?.setOnRefreshListener(object : PullToRefreshBase.OnRefreshListener2<RecyclerView?> {
            override fun onPullDownToRefresh(refreshView: PullToRefreshBase<RecyclerView?>?) {
                requestData()
            }

            override fun onHeaderReturn() {}
            override fun onPullUpToRefresh(refreshView: PullToRefreshBase<RecyclerView?>?) {}
            override fun onPulling() {}
        })
    }

    /**
     * reset clears any earlier tabs; then one centred tab is added per TabModel, labelled with its
     * period, with no indicator, and this page is registered as the listener.
     */
    private fun initTabSegment() {
        tabSegment?.let { tabSegment ->
            tabSegment.reset()
            if (tabModels.isNotEmpty()) {
                for (tabModel in tabModels) {
                    val tab = QMUITabSegment.Tab(tabModel.period)
                    tab.setTextColor(
                        SkinManager.getInstance().getColor(R.color.common_assist_text_color),
                        SkinManager.getInstance().getColor(R.color.common_main_text_color)
                    )
                    tab.setTextSize(context.resources.getDimensionPixelSize(R.dimen.DP_14))
                    tab.setGravity(Gravity.CENTER)
                    tabSegment.addTab(tab)
                }
            }

            tabSegment.setHasIndicator(false)
            tabSegment.addOnTabSelectedListener(this)
        }
    }

    /**
     * The index is checked against periodCodes (three entries), not tabModels, so a tab at index 3
     * or higher is ignored. For index 1 the event carries "jinyizhou"; the loading state is shown
     * before requestData runs.
     */
    override fun onTabSelected(index: Int) {
        if (index in 0 until periodCodes.size) {
            tabIndex = index
            val properties = CbasJumpPageModel(true)
            CBASUtil.sendCbasModel(CbasModel(1, periodCodes[index], properties))
            hideLoadingState()
            requestData()
        }
    }

    /**
     * Returns true only when row is positive and every array is non-null with exactly row entries;
     * for example row 3 with array lengths 3, 3 and 2 gives false.
     */
    private fun checkRowLength(row: Int, vararg datas: Array<String?>?): Boolean {
        if (row <= 0) {
            return false
        }
        for (columnArray in datas) {
            if (columnArray == null) {
                return false
            }
            if (columnArray.size != row) {
                return false
            }
        }
        return true
    }

    /**
     * Reads the cached JSON and builds one TabModel per entry of the period array; the
     * requestParam array is read in parallel, and a missing entry leaves requestParam null, which
     * getTabType turns into "". Models are appended to tabModels, so this runs once, from init.
     */
    private fun loadTabsFromCache() {
        val fileCacheStruct = FileUpdateCtrl.getInstance().getFileCache(dataFilePath)
        if (fileCacheStruct != null) {
            val json: String? = FileUtil.readStreamAsString(fileCacheStruct)
            if (!TextUtils.isEmpty(json)) {
                // JSONObject throws on malformed text, and nothing in this method catches it.
                val contentJson = JSONObject(json)
                val preiodJson = contentJson.optJSONArray(periodKey)
                val requestParamJson = contentJson.optJSONArray(requestParamKey)
                val tabLength = preiodJson.length()
                if (tabLength > 0) {
                    for (i in 0 until tabLength) {
                        var period: String? = null
                        var requestParam: String? = null
                        if (i >= 0 && i < preiodJson.length()) {
                            period = preiodJson.optString(i)
                        }
                        if (i >= 0 && i < requestParamJson.length()) {
                            requestParam = requestParamJson.optString(i)
                        }
                        val tabModel = TabModel()
                        tabModel.period = period
                        tabModel.requestParam = requestParam
                        tabModels.add(tabModel)
                    }
                }
            }
        }
    }

    /**
     * Builds rows from column arrays keyed by numeric ids: 55 gives indexName, 34818 indexRate,
     * 36018 indexThscode, 4 indexCode and 36103 indexMarketId. The local dataList shadows the page
     * field, so the page list is untouched until receive hands the result to the adapter.
     */
    private fun parseStuffTable(stockStruct: StuffTableStruct): List<Any>? {
        val dataList = mutableListOf<Any>()

        val row = stockStruct.row
        val numberOfGainian = stockStruct.getData(55)
        val indexRateList = stockStruct.getData(34818)
        val indexThsCodeList = stockStruct.getData(36018)
        val indexCodeList = stockStruct.getData(4)
        val indexMarketIdList = stockStruct.getData(36103)

        // Only the name, rate and thsCode columns must match row; if any of them fails, an empty
        // list is returned.
        if (!checkRowLength(row, numberOfGainian, indexRateList, indexThsCodeList)) {
            return dataList
        }

        if (row > 0) {
            for (i in 0 until row) {
                val rowData = HotTopicDataModel.Data()
                rowData.indexThscode = indexThsCodeList?.get(i)
                rowData.indexRate = indexRateList?.get(i)
                rowData.indexName = numberOfGainian?.get(i)
                rowData.indexCode = indexCodeList?.get(i)
                rowData.indexMarketId = indexMarketIdList?.get(i)
                dataList.add(rowData)
            }
        }

        return dataList
    }

    /**
     * Creates the Gson request once and reuses it. It posts type from the current tab, sort from
     * sortType, all=1, pageSize and page, with the cookie returned for ModuleEvent(17) and a 5000
     * ms timeout.
     */
    private fun requestHotTopicList() {
        if (listRequest == null) {
            listRequest = GsonBaseRequestImp(hotTopicRequestName, HotTopicDataModel::class.java)
        } else {
            listRequest?.stopRequest()
        }
        val hrm: HttpRequestModel = HttpRequestModel()
        hrm.setUrlStr(MarketUtil.getUrlByKey(hotTopicRequestName))
        hrm.setCookie(HxModuleManager.getInstance().getResult("ifind", ModuleEvent(17)) as String?)
        val parm: MutableMap<String, String> = mutableMapOf()
        parm.put(typeKey, getTabType(tabIndex))
        parm.put(sortKey, getSortOrder(sortType))
        parm.put(allKey, "1")
        parm.put(pageSizeKey, pageSize.toString())
        parm.put(pageKey, pageIndex.toString())

        hrm.setPostParams(parm)
        hrm.setTimeout(5000)

        listRequest?.startRequest(hrm, object : BaseRequest.IOnParseFinishListener<HotTopicDataModel?> {
            override fun onParseFinish(hotTopicDataModel: HotTopicDataModel?) {
                // code 1 means success: a non-empty list shows the rows, an empty list shows the
                // no-data view, and a null list changes neither state nor rows. Any other code, or
                // a null model, shows the error view.
                if (hotTopicDataModel != null && hotTopicDataModel.code == 1) {
                    val dataList = hotTopicDataModel.getDataList()
                    if (!dataList.isNullOrEmpty()) {
                        showLoadedState()
                        setListDataInternal(dataList)
                    } else if (dataList != null && dataList.isEmpty()) {
                        showNoDataState()
                        setListDataInternal(dataList)
                    }
                } else {
                    showErrorState()
                }
            }

            override fun onFailed(canToast: Boolean) {
                showErrorState()
            }
        }, null, false)
    }

    /**
     * Views are found first; loadTabsFromCache must run before initTabSegment, which builds tabs
     * from tabModels, and the loading state is shown last.
     */
    private fun init(view: View) {
        tabSegment = view.findViewById(R.id.time_select_qmuitabsegment)

        rankView = view.findViewById(R.id.hot_topic_rank_view)
        rankView?.setRankText(changeRateLabel)
        rankView?.let {
            val numberType: Typeface = FontManager.getInstance().moneyTypeface
            rankView?.setRankTextType(numberType)
        }
        rankView?.setDrawableArray(sortIcons)
        rankView?.onRankViewClickListener = (object : RankView.OnRankViewClickListener {
            // Stores the clicked index as sortType, so the next request uses the matching order,
            // then reloads.
            override fun onRankClick(rankIndex: Int) {
                sortType = rankIndex
                hideLoadingState()
                requestData()
            }
        })

        pullRefreshView = view.findViewById(R.id.hot_topic_list)
        pullRefreshView?.mode = PullToRefreshBase.Mode.PULL_FROM_START
        commonPage = view.findViewById(R.id.hot_topic_commonpage)
        // A retry from CommonPage reaches the companion retry, which shows the loading state and
        // calls requestData.
        commonPage?.setRetryListener(HotTopicPageRetryListener(this))

        loadTabsFromCache()
        initTabSegment()
        initRecyclerView()

        // 启动加载动画
        hideLoadingState()
    }

    // 请求指数介绍
    private fun requestIntroduce() {
        // Reuses one request object; a new call stops the previous one.
        if (introduceRequest == null) {
            introduceRequest = GsonBaseRequestImp(hotTopicIntroduceRequestName, HotTopicIntroduceModel::class.java)
        } else {
            introduceRequest?.stopRequest()
        }

        val hrm = HttpRequestModel()
        hrm.urlStr = MarketUtil.getUrlByKey(hotTopicIntroduceRequestName)
        hrm.cookie = HxModuleManager.getInstance().getResult("ifind", ModuleEvent(17)) as String?

        val params = mutableMapOf<String, String?>()
        // Posts thsCodes with a null value, so the request is not tied to the rows on screen.
        params[thsCodesKey] = null
        hrm.postParams = params
        hrm.timeout = 5000

        // 指数介绍设置缓存
        val requestConfig = RequestConfig()
        // Passed to startRequest together with the true flag; this request uses the PUBLIC_CACHE
        // mode, while the list request passes no config.
        requestConfig.cacheMode = RequestConfig.CacheMode.PUBLIC_CACHE

        introduceRequest?.startRequest(hrm, object : BaseRequest.IOnParseFinishListener<HotTopicIntroduceModel> {
            override fun onParseFinish(hotTopicIntroduceModel: HotTopicIntroduceModel?) {
                if (hotTopicIntroduceModel != null && hotTopicIntroduceModel.code == 1) {
                    val data = hotTopicIntroduceModel.data
                    if (data != null && data.isNotEmpty()) {
                        // Replaces the whole map, then rebinds every row so tab 0 rows read their
                        // introduction from the new map.
                        introduceMap = data.toMutableMap()
                        adapter?.notifyDataSetChanged()
                    }
                } else {
                    // On a non-success code, or a null model, the server message is shown as a
                    // toast; msg is null when the model is null.
                    val msg = hotTopicIntroduceModel?.msg
                    ModuleManager.showToast(msg, Toast.LENGTH_SHORT)
                }
            }

            override fun onFailed(canToast: Boolean) {
                // Shows the generic HTTP error toast only when the request layer allows it.
                if (canToast) {
                    ModuleManager.showToast(context.getString(R.string.http_request_error), Toast.LENGTH_SHORT)
                }
            }
        }, requestConfig, true)
    }

    /**
     * The page registers as a NetWorkClinet through its queue instance id; the table reply is
     * handled in receive(), which acts on it only while tabIndex is 0.
     */
    private fun requestTcpData() {
        val qid = getQueueInstanceId()

        val requestModel = TCPRequestModel()
        requestModel.setReqStr(buildRequestParam())
        requestModel.setFrameId(5309)
        requestModel.setPageId(1725)
        requestModel.setInstanceId(qid)
        // The request is added to the buffer and flushed, and it is dispatched as
        // ModuleEvent(4113) carrying the model.
        requestModel.setAddRequestToBuffer(true)
        requestModel.setShouldFlush(true)

        HxModuleManager.getInstance().dispatch("ifind", ModuleEvent(4113, requestModel))
    }


    /**
     * The loading state: the CommonPage overlay is completed, the progress dialog is shown and the
     * list is hidden until one of the other three state methods runs.
     */
    private fun hideLoadingState() {
        commonPage?.complete()
        ModuleProxy.showProgressDialog()
        pullRefreshView?.visibility = View.GONE
        pullRefreshView?.onRefreshComplete()
    }

    /**
     * All four state methods end the pull-to-refresh animation; they differ only in the CommonPage
     * call, the dialog and the list visibility.
     */
    private fun showLoadedState() {
        commonPage?.complete()
        ModuleProxy.cancelProgressDialog()
        pullRefreshView?.visibility = View.VISIBLE
        pullRefreshView?.onRefreshComplete()
    }

    /**
     * Error view: CommonPage.failed offers retry, and the list stays hidden.
     */
    private fun showErrorState() {
        commonPage?.failed()
        ModuleProxy.cancelProgressDialog()
        pullRefreshView?.visibility = View.GONE
        pullRefreshView?.onRefreshComplete()
    }

    private fun showNoDataState() {
        commonPage?.nodata()
        ModuleProxy.cancelProgressDialog()
        pullRefreshView?.visibility = View.GONE
        pullRefreshView?.onRefreshComplete()
    }

    /**
     * Replaces the rows with the given list; each adapter call triggers notifyDataSetChanged.
     */
    private fun setListDataInternal(dataList: List<Any>) {
        adapter?.clearLists()
        adapter?.addLists(dataList)
    }

    /**
     * An inner class, so it reads and changes the page's dataList and tabIndex directly; a tab
     * switch therefore changes how existing rows bind on the next rebind.
     */
    inner class HotTopicRecyclerViewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * A null list is ignored, which leaves the list as it was.
         */
        fun addLists(lists: List<Any>?) {
            if (lists != null) {
                dataList.addAll(lists)
                this@HotTopicPage.adapter?.notifyDataSetChanged()
            }
        }

        fun clearLists() {
            dataList.clear()
            this@HotTopicPage.adapter?.notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            return dataList.size
        }

        /**
         * Positions outside dataList and rows that are not HotTopicDataModel.Data are left
         * unbound.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            var bean: Any? = null
            if (position >= 0 && position < dataList.size) {
                bean = dataList[position]
            }
            if (bean != null && bean is HotTopicDataModel.Data) {
                setViewHolder(holder, position, bean)
            }
        }

        private fun setViewHolder(
            viewHolder: RecyclerView.ViewHolder,
            position: Int,
            bean: Any
        ) {
            // Binding needs both a Data bean and a HotTopicHolder, which onCreateViewHolder always
            // produces.
            if (bean is HotTopicDataModel.Data && viewHolder is HotTopicHolder) {
                val hotTopicDataModel = bean
                viewHolder.indexNameView.setText(hotTopicDataModel.indexName)
                var rateValue = 0.0

                var rateString: String? = ""
                val oldRateString = hotTopicDataModel.indexRate
                // Example: "1.234%" becomes "1.234"; if that is numeric it goes through
                // formatRiseValue, then formatWithSign, and a "%" is appended when missing. Empty
                // or non-numeric rates leave rateString "" and rateValue 0.0.
                if (!TextUtils.isEmpty(oldRateString)) {
                    // 先去掉涨跌幅中的百分号
                    val cleanRate = oldRateString?.replace("%", "")
                    if (HexinUtils.isNumeric(cleanRate)) {
                        val sb = StringBuffer()
                        val formattedRate = HotTopicViewItem.formatRiseValue(cleanRate)
                        rateValue = formattedRate?.toDouble() ?: 0.0

                        rateString = StringUtils.formatWithSign(formattedRate, sb)
                        if (!rateString.contains("%")) {
                            rateString = "$rateString%"
                        }
                    }
                }

                // An empty rate is shown as "--".
                if (TextUtils.isEmpty(rateString)) {
                    viewHolder.rateView.setText(emptyPlaceholder)
                } else {
                    viewHolder.rateView.setText(rateString)
                }
                viewHolder.rateView.setTypeface(FontManager.getInstance().moneyTypeface)

                // A positive rate is drawn red, a negative one green, and zero or unparsable rates
                // in the main text color.
                if (rateValue > zeroRate) {
                    viewHolder.rateView.setTextColor(SkinManager.getInstance().getColor(R.color.color_hangqing_red))
                } else if (rateValue < zeroRate) {
                    viewHolder.rateView.setTextColor(SkinManager.getInstance().getColor(R.color.color_hangqing_green))
                } else {
                    viewHolder.rateView.setTextColor(SkinManager.getInstance().getColor(R.color.common_main_text_color))
                }

                // 指数介绍
                var info: String? = ""
                // On tab 0 the introduction comes from introduceMap by thsCode and is stored into
                // bean.info, so openFundByIndex later passes the same text; other tabs use the
                // info sent by the server.
                if (tabIndex == 0) {
                    val thsCode = hotTopicDataModel.indexThscode
                    if (!TextUtils.isEmpty(thsCode)) {
                        val temp = introduceMap[thsCode]
                        hotTopicDataModel.info = temp
                        info = temp
                    }
                } else {
                    info = hotTopicDataModel.info
                }

                if (!TextUtils.isEmpty(info)) {
                    viewHolder.introView.setText(info)
                    viewHolder.introView.setVisibility(View.VISIBLE)
                } else {
                    viewHolder.introView.setVisibility(View.GONE)
                }

                viewHolder.companyNameView.setText(hotTopicDataModel.fundName)
                // The top-fund block is hidden on tab 0 and shown on every other tab.
                viewHolder.topFundLayout.visibility = if (tabIndex == 0) View.GONE else View.VISIBLE
                // The background image is hidden when the rate is empty or "--"; otherwise it
                // follows the same tab rule as the fund block.
                if (TextUtils.isEmpty(rateString) || "--" == rateString) {
                    viewHolder.backImageView.visibility = View.GONE
                } else {
                    viewHolder.backImageView.visibility = if (tabIndex == 0) View.GONE else View.VISIBLE
                }

                // The drawable is picked by the sign of the rate and
                // HxThemeManager.isRiseDownRedUp(); a rate of exactly zero takes the down branch.
                if (rateValue > zeroRate) {
                    if (HxThemeManager.isRiseDownRedUp()) {
                        viewHolder.backImageView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.hot_topic_item_back_up_green))
                    } else {
                        viewHolder.backImageView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.hot_topic_item_back_up))
                    }
                } else {
                    if (HxThemeManager.isRiseDownRedUp()) {
                        viewHolder.backImageView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.hot_topic_item_back_down_red))
                    } else {
                        viewHolder.backImageView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.hot_topic_item_back_down))
                    }
                }

                // The analytics id joins the period code, "jijin" and the row position; for
                // example tab 1, row 4 gives "jinyizhou.jijin.4". The event is sent only for tab
                // indexes 0 to 2, but the fund page opens in every case.
                viewHolder.companyNameView.setOnClickListener({ v ->
                    if (tabIndex >= 0 && tabIndex < periodCodes.size) {
                        val jumpPageModel = CbasJumpPageModel(true)
                        CBASUtil.sendCbasModel(
                            CbasModel(
                                1,
                                periodCodes[tabIndex] + "." + fundType + "." + position,
                                jumpPageModel
                            )
                        )
                    }

                    openFundDetail(hotTopicDataModel)

                })


                // Same analytics id and fund page as the company name click.
                viewHolder.iconView.setOnClickListener({ v ->
                    if (tabIndex >= 0 && tabIndex < periodCodes.size) {
                        val jumpPageModel = CbasJumpPageModel(true)
                        CBASUtil.sendCbasModel(
                            CbasModel(
                                1,
                                periodCodes[tabIndex] + "." + fundType + "." + position,
                                jumpPageModel
                            )
                        )
                    }

                    openFundDetail(hotTopicDataModel)
                })


                // Row taps send "period.position", for example "shishi.2", without a bounds check
                // on tabIndex, then open the index chart for this row's tab.
                viewHolder.itemView.setOnClickListener({ v ->
                    val jumpPageModel = CbasJumpPageModel(true)
                    CBASUtil.sendCbasModel(
                        CbasModel(
                            1,
                            periodCodes[tabIndex] + "." + position,
                            jumpPageModel
                        )
                    )
                    openFundByIndex(context, hotTopicDataModel, tabIndex)
                })
            }
        }

        /**
         * Each item gets its own ShadowDrawable built from 4dp radius and offset, using the line
         * color for the shadow and the content background for the inside.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val item = LayoutInflater.from(context).inflate(R.layout.page_hq_fund_hot_topic_item, parent, false)
            val shadowRadius = context.resources.getDimensionPixelSize(R.dimen.DP_4)
            val shadowOffset = context.resources.getDimensionPixelSize(R.dimen.DP_4)
            val shadowDrawable = ShadowDrawable(shadowRadius, shadowOffset)
            shadowDrawable.enableCustomColors()
            shadowDrawable.setShadowAndInnerColorWithAlpha(
                SkinManager.getInstance().getColor(R.color.common_main_line_color),
                SkinManager.getInstance().getColor(R.color.common_content_bg),
                true
            )
            item.setBackground(shadowDrawable)
            return HotTopicHolder(item)
        }

        /**
         * Looks up all views once per holder, so setViewHolder only sets values and listeners.
         */
        inner class HotTopicHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var indexNameView: TextView
            var rateView: TextView
            var introView: TextView
            var iconView: ImageView
            var companyNameView: TextView
            var backImageView: ImageView
            var dividerView: TextView
            var topFundLayout: LinearLayout

            init {
                indexNameView = itemView.findViewById(R.id.hot_topic_name)
                rateView = itemView.findViewById(R.id.hot_topic_zhangfu)
                introView = itemView.findViewById(R.id.hot_topic_introduction)
                iconView = itemView.findViewById(R.id.top_rise_fund_icon)
                companyNameView = itemView.findViewById(R.id.rise_company_name)
                backImageView = itemView.findViewById(R.id.back_image)
                dividerView = itemView.findViewById(R.id.divider)
                topFundLayout = itemView.findViewById(R.id.hot_topic_top_fund_ll)
            }
        }
    }

    // 接收指数列表数据
    override fun receive(stuffBaseStruct: StuffBaseStruct?) {
        // Acts only while tab 0 is active, so a late TCP reply cannot replace HTTP rows. Parsing
        // runs on the calling thread and the UI update is posted to the main thread; a non-table
        // struct yields null, which addLists ignores, leaving an empty list in the loaded state.
        if (tabIndex != 0) return

        var result: List<Any>? = null
        if (stuffBaseStruct != null && stuffBaseStruct is StuffTableStruct) {
            result = parseStuffTable(stuffBaseStruct)
        }
        val finalResult = result
        GlobalHandler.runOnMain{
            showLoadedState()
            adapter?.clearLists()
            adapter?.addLists(finalResult)
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.page_hq_fund_hot_topic
    }

    /**
     * The right-hand search view is requested through ModuleEvent(7, "search_view") with this
     * page's context; a null result leaves no right view.
     */
    override fun getTitleBarStruct(): TitleBarStruct {
        val titleBarStruct = TitleBarStruct()
        titleBarStruct.setTitle(resources.getString(R.string.hot_topic_title))
        // 右侧搜索
        val event = ModuleEvent(7, "search_view")
        event.putExtra("get_view_context", context)
        val searchView: View? = HxModuleManager.getInstance().getResult("ifind", event) as View?
        titleBarStruct.setRightView(searchView)
        return titleBarStruct
    }

    override fun onContentViewCreated(view: View) {
        init(view)
    }

    /**
     * On the first call only, when no tab is chosen yet and more than one tab exists, tab
     * DEFAULT_RANK_TYPE + tabTypeFirst, which is 1, is selected.
     */
    override fun onForeground(type: Int) {
        super.onForeground(type)
        if (firstForeground) {
            if (tabIndex < 0 && tabModels.size > 1) {
                tabIndex = DEFAULT_RANK_TYPE + tabTypeFirst
                tabSegment?.selectTab(tabIndex)
                tabSegment?.notifyDataChanged()
            }
            firstForeground = false
        }
    }

    override fun setParam(param: EQParam?) {
        super.setParam(param)
        // The "index" entry may arrive as a Double, for example 2.0 becomes 2, or as an Int. If it
        // is missing, the current tabIndex is kept. Any value outside tabModels, including -1,
        // falls back to tab 1. tabSegment must already be set by init.
        if (param?.`value` != null) {
            if (param.`value` is HashMap<*, *>) {
                val value = param.`value` as HashMap<String, Any>
                val indexObj = value["index"]
                if (indexObj is Double) {
                    val index: Double = indexObj
                    tabIndex = index.toInt()
                } else if (indexObj is Int) {
                    tabIndex = indexObj
                }
                if (tabIndex < 0 || tabIndex >= tabModels.size) {
                    tabIndex = DEFAULT_RANK_TYPE + tabTypeFirst
                }
                tabSegment!!.selectTab(tabIndex)
                tabSegment!!.notifyDataChanged()
            }
        }
    }

    companion object {
        /** 重试（HotTopicPageRetryListener）：收起加载态并重新请求 */
        @JvmStatic
        fun retry(page: HotTopicPage) {
            page.hideLoadingState()
            page.requestData()
        }

        const val infoKey = "info"

        // 文件更新路径
        const val dataFilePath = "fund/hot_topic_page.json"

        // 热点列表网络请求key
        const val hotTopicRequestName = "hotTopicRequest"

        // 指数详情介绍网络请求key
        const val hotTopicIntroduceRequestName = "hotTopicIntroduceRequest"

        const val noTabIndex = -1
        const val typeKey = "type"
        const val sortKey = "sort"

        val requestParamKey = "requestParam"

        val periodKey = "period"

        /**
         * Analytics prefixes by tab position; their count is also the bound that onTabSelected
         * checks.
         */
        val periodCodes = arrayOf("shishi", "jinyizhou", "jinyiyue")
        const val pageKey = "page"
        const val pageSizeKey = "pageSize"
        const val allKey = "all"

        const val thsCodesKey = "thsCodes"

        /**
         * DEFAULT_RANK_TYPE + tabTypeFirst is the fallback tab used by onForeground and setParam:
         * 0 + 1 = 1.
         */
        const val DEFAULT_RANK_TYPE: Int = 0
        const val tabTypeAll: Int = 0
        const val tabTypeFirst: Int = 1
        const val tabTypeSecond: Int = 2
        const val sortDescValue: Int = 1
        const val sortNoneValue: Int = 0
        const val defaultSortValue: Int = sortNoneValue
        const val defaultPageIndex: Int = 1
        const val changeRateLabel = "涨跌幅"

        const val minRateStep = 0.01
        const val zeroRate = 0.0
        const val emptyPlaceholder = "--"

        /**
         * Builds stock info from the row's fund fields and template values, then jumps to frame
         * 5233, replacing the current page.
         */
        fun openFundDetail(bean: HotTopicDataModel.Data) {
            val action = EQGotoFrameAction(1, 5233, false)
            val stockInfo =
                EQBasicStockInfo(bean.fundName, bean.fundCode, bean.fundThscode, bean.fundMarkId)
            stockInfo.template = bean.fundTemplate
            stockInfo.templateExt = bean.fundTemplateExt


            val param: EQRunTimeParam = EQGotoParam(1, stockInfo)
            param.resetDefaults()
            action.setReplaceOld(true)

            action.setParam(param)
            AppProvider.getInstance().jumpUnKnowPage(action)
        }

        /**
         * Passes the index row's fields in a map under fixed keys, with the tab index as a string,
         * for example "1", and runs the action from the activity that owns the given context.
         */
        fun openFundByIndex(context: Context, bean: HotTopicDataModel.Data, index: Int) {
            val openChartAction: EQAction =
                EQGotoFrameAction(1, 11087)
            val param: MutableMap<String, Any?> = HashMap()
            param["info"] = bean.info
            param["stockCode"] = bean.indexCode
            param["thsCode"] = bean.indexThscode
            param["marketId"] = bean.indexMarketId
            param["name"] = bean.indexName
            param["index"] = index.toString()
            val eqParams = EQParam(
                265,
                param
            )
            openChartAction.setParam(eqParams)
            ModuleProxy.executeAction(AppProvider.getInstance().findActivityFrom(context), openChartAction)
        }
    }
}
