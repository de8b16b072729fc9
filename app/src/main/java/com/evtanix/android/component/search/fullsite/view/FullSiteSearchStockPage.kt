/*
 * Drives the securities tab of the full-site search: with an empty keyword it shows hot-search
 * stocks and local search history, and with a keyword it shows matching special tools above the
 * stock results. onFinishInflate must run first, because initToolsView builds the tool grid, its
 * adapter and the divider container that later calls dereference with !!. requestSearchContent is
 * the main entry: it either loads the hot-search file and the history, or filters tools and starts
 * the request-manager search. The callbacks then pass results through addFilteredStock and into
 * refreshData or setSearchResultData. The hasSpecialToolResult flag, set before each keyword
 * search, decides whether an empty or failed stock search still counts as a result.
 */
package com.evtanix.android.component.search.fullsite.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import build.hexin.pulltorefresh.library.PullToRefreshBase

import com.evtanix.android.component.firstpage.FirstpageItemParam
import com.evtanix.android.component.firstpage.FirstpageModuleMenuItem
import com.evtanix.android.component.moretools.FirstpageAppClickProxy
import com.evtanix.android.component.moretools.SpecialToolConfigManager
import com.evtanix.android.component.moretools.model.SPappModel
import com.evtanix.android.component.search.StockHistoryDataManager
import com.evtanix.android.component.search.fullsite.DefaultViewAdapter
import com.evtanix.android.component.search.fullsite.DefaultViewHolder
import com.evtanix.android.component.search.fullsite.FullSiteSearchManager
import com.evtanix.android.component.search.fullsite.model.DefaultViewModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.android.view.HXGridViewWithWrapHeight
import com.evtanix.form.R
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.biz.common_utils.FileUtil
import com.evtanix.ifind.dialog.CustomDialog
import com.evtanix.ifind.fileupdate.FileUpdateCtrl
import com.evtanix.ifind.market.detail.manager.EQSwitchFrameId
import com.evtanix.ifind.market.detail.template.f9.util.F9HummerConfig
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.util.StockMarketUtils
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil
import com.evtanix.interfacemoudle.proxy.callback.fileupdate.OnFileLoadSucceedListener
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.middleware.StockInfoHttpClient

import java.io.InputStream

import org.json.JSONArray
import org.json.JSONException

/**
 * 全站搜索证券页面
 */
public class FullSiteSearchStockPage : FullSiteSearchBasePage {
    /**
     * NUM_COLUMNS sets the tool grid width and TOOLS_RESULT_LIMIT caps how many tools the config
     * manager returns per keyword.
     */
    companion object {
        private const val LOG_TAG = "FullSiteSearchStockPage"

        /** 工具分栏数量 */
        private const val NUM_COLUMNS = 5

        /** 专属工具搜索返回数据条数限制 */
        private const val TOOLS_RESULT_LIMIT = 10
    }

    private var pendingCount = 0

    /** 工具列表 */
    private var toolsGridView: HXGridViewWithWrapHeight? = null

    /** 工具內容 */
    private var toolsAdapter: SearchToolsAdapter? = null

    /** 工具搜索结果元素（用作数据源） */
    private var toolResults: MutableList<SPappModel>? = null

    /** 是否已移除 */
    private var removed = false

    /**
     * 本地历史记录存储key
     */
    private val historyKey: String
        get() {
            // Each limitSearchType gets its own history store, so the F9 and financing searches
            // keep lists apart from the common one; for example "limitSearchF9" reads and writes
            // "stock_f9_search_history_key", and any unlisted type, including null, falls back to
            // the common key.
            return when (limitSearchType) {
                "limitSearchF9" ->
                    "stock_f9_search_history_key"
                "limitSearchFinancing" ->
                    "stock_financing_history_key"
                else ->
                    "stock_common_search_history_key"
            }
        }


    /**
     * Relative path handed to FileUpdateCtrl.loadFile in loadHotSearchData; the loaded stream is
     * parsed as a JSON array of stock objects.
     */
    private val hotSearchFilePath = "hotsearch/hotsearch.json"

    /** 历史记录管理器 */
    private var historyManager: StockHistoryDataManager? = null

    /** 是否有专属工具搜索结果 */
    private var hasSpecialToolResult = false
    /**
     * Header that holds the two divider lines under the tool grid; it is shown and hidden together
     * with toolsGridView by setSpecialToolsResultVisible.
     */
    private var resultContainer: LinearLayout? = null

    private val notifyListKey = "sql_request_notify_list"

    /**
     * 添加符合条件的标的
     *
     * @param stockInfo       数据
     * @param tempStockList 添加到数据列表中
     */
    private fun addFilteredStock(stockInfo: EQBasicStockInfo, tempStockList: ArrayList<Any>) {
        // Shared filter for history and search results, so both lists obey the same limit: it
        // appends to tempStockList instead of returning, letting callers collect the kept items in
        // one pass.
        when (limitSearchType) {
            "limitSearchF9" -> { //只保留有F9的部分
                if (F9HummerConfig.instance.hasTemplateModel(stockInfo)) {
                    tempStockList.add(stockInfo)
                }
            }
            "limitSearchPositionTracking" -> { //只保留A股的部分
                if (StockMarketUtils.isMarketInList(stockInfo.mMarket, EQSwitchFrameId.MARKET_CODES_A)) {
                    tempStockList.add(stockInfo)
                }
            }
            else -> { //其他场景先直接保留所有标的
                tempStockList.add(stockInfo)
            }
        }
    }

    /**
     * 初始化工具区域
     */
    private fun initToolsView() {
        // The grid is created in code and registered as the first header, so it scrolls with the
        // result list instead of sitting above it.
        toolsGridView = HXGridViewWithWrapHeight(context)
        toolsGridView?.setBackgroundColor(SkinManager.getInstance().getColor(R.color.common_content_bg))

        val lp = AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT)
        toolsGridView?.layoutParams = lp

        toolsGridView?.numColumns = NUM_COLUMNS

        // The adapter copies this list at construction, so later changes go through setItems
        // rather than by mutating toolResults alone.
        toolResults = ArrayList()
        toolsAdapter = SearchToolsAdapter(context, toolResults!!)
        toolsGridView?.adapter = toolsAdapter
        // Clicks read the adapter's own copy and skip any position outside it. The last cell is
        // reported with the ".gongju.gengduo" suffix, and every other cell uses its 1-based index.
        // With four tools, position 3 sends getType()+".gongju.gengduo", while position 1 sends
        // getType()+".gongju.jieguo.2". Either way the tool is then opened through
        // FirstpageAppClickProxy.
        toolsGridView?.onItemClickListener =
            AdapterView.OnItemClickListener { _, _, position, _ ->
                val adapter = toolsAdapter ?: return@OnItemClickListener
                val tools = adapter.getItems()
                if (tools != null && position >= 0 && position < tools.size) {
                    val spAppModel = tools[position]
                    if (position == tools.size - 1) {
                        MiddlewareProxy.sendCbasJump(
                            getType() + ".gongju.gengduo",
                            spAppModel.jump_id
                        )
                    } else {
                        MiddlewareProxy.sendCbasJump(
                            getType() + ".gongju.jieguo." + (position + 1),
                            spAppModel.jump_id
                        )
                    }
                    FirstpageAppClickProxy.getInstance().onClick(context, spAppModel, 50)
                }
            }

        // Order of headers matters: the grid is added before resultContainer so the divider always
        // renders below the tools; searchSpecialTools re-adds them in the same order.
        headerAndFooterWrapper.addHeaderView(toolsGridView)

        // 工具结果下方的分隔线容器
        resultContainer = LinearLayout(context)
        resultContainer?.orientation = LinearLayout.VERTICAL
        // The container wraps its content: a 1dp line plus a 10dp band.
        resultContainer?.layoutParams = AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
            AbsListView.LayoutParams.WRAP_CONTENT)

        // A thin card-colored line of DP_1 height followed by a DP_10 band in the main background
        // color separate tools from stock results.
        val horizontalLine = View(context)
        resultContainer?.addView(horizontalLine)
        horizontalLine.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_1))
        horizontalLine.setBackgroundColor(SkinManager.getInstance().getColor(R.color.common_card_line_color))

        val sepLine = View(context)
        resultContainer?.addView(sepLine)
        sepLine.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_10))
        sepLine.setBackgroundColor(SkinManager.getInstance().getColor(R.color.common_main))


        // Hidden until searchSpecialTools finds at least one tool.
        resultContainer?.visibility = View.GONE
        headerAndFooterWrapper.addHeaderView(resultContainer)
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context,
        attrs,
        defStyleAttr)

    /**
     * 加载搜索历史数据，如果已经不是当前页时，不会刷新界面
     */
    private fun loadSearchHistory() {
        // The history manager is created lazily because historyKey depends on limitSearchType,
        // which may only be known after construction.
        ensureHistoryManager()
        val list = historyManager?.loadHistory()
        // The history is still read from storage after the page is removed; only the refreshData
        // call is skipped, so a removed page never touches its views.
        if (!removed) { // 用户退出了此页面
            val stockInfoList = ArrayList<Any>()
            // History entries go through the same limitSearchType filter as search results; a null
            // or empty history still refreshes with an empty list so stale rows are cleared.
            if (list != null && list.isNotEmpty()) {
                for (stockInfo in list) {
                    addFilteredStock(stockInfo, stockInfoList)
                }
            }
            refreshData("history", stockInfoList)
        }
    }

    /**
     * 显示清空搜索历史Dialog
     */
    private fun showClearHistoryDialog() {
        val builder = CustomDialog.Builder(context)
        builder.setMessageRes(R.string.ifind_string_fullsite_delete_all_history_tips)
        // Only the positive button clears storage; cancel just dismisses, leaving history intact.
        builder.setPositiveButtonRes(com.fennevex.R.string.button_text_delete) { dialog, _ ->
            MiddlewareProxy.reportBehavior("af_ssls_roadshow_clean")
            MiddlewareProxy.sendCbasJump("luyan.qingkong", -1)
            ensureHistoryManager()
            // 清空历史
            historyManager?.clearHistory()
            // The view is refreshed with an empty list directly instead of reloading from the
            // store, which avoids another read right after clearing.
            refreshData("history", ArrayList<Any>())
            dialog.dismiss()
        }
        builder.setNegativeButtonRes(com.fennevex.R.string.button_cancel) { dialog, _ ->
            dialog.dismiss()
        }
        builder.create().show()
    }

    /**
     * 确保历史记录存储器被创建
     */
    private fun ensureHistoryManager() {
        // Creates the manager once; later changes to limitSearchType do not switch the key of an
        // existing manager.
        if (historyManager == null) {
            historyManager = StockHistoryDataManager(context, historyKey)
        }
    }

    /**
     * 显示更多
     */
    override fun requestMore() {}
    /**
     * 获取搜索类型
     *
     * @return
     */
    override fun getType(): String {
        return "zhengquan"
    }

    /**
     * 返回当前类型
     *
     * @return
     */
    override fun getTabName(): String {
        return "证券"
    }

    override fun bindViewHolder(helper: RecyclerView.ViewHolder, position: Int, escSortOption: Any) {}


    /**
     * Both headers share one visibility value so the divider never shows without tools; both
     * fields must already exist, which holds only after initToolsView.
     */
    private fun setSpecialToolsResultVisible(visible: Int) {
        toolsGridView!!.visibility = visible
        resultContainer!!.visibility = visible
    }

    /**
     * initToolsView must precede any search, and the page registers itself as the response
     * listener so onSuccess, onFailed and onDefaultSuccess receive the request manager's results.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initToolsView()
        requestManager!!.setOnResponListener(this)
        requestManager!!.setAssociateMode(isAssociateSearch)
    }

    /**
     * History is reloaded each time the page comes to the foreground, so entries added elsewhere
     * appear without a new search.
     */
    override fun onForeground() {
        super.onForeground()
        loadSearchHistory()
    }

    /**
     * Sets the flag that loadSearchHistory checks before touching the views.
     */
    override fun onRemove() {
        super.onRemove()
        removed = true
    }

    /**
     * 默认数据请求成功
     *
     * @param defaultKey 默认数据标识
     * @param list       数据
     */
    override fun onDefaultSuccess(defaultKey: String, list: List<Any?>?) {
        // The cast requires a non-null ArrayList; any other List type or null throws here instead
        // of reaching refreshData.
        refreshData(defaultKey, list as ArrayList<Any>)
    }

    /**
     * 请求搜索结果成功
     *
     * @param dataList 数据
     * @param num      总条数
     */
    override fun onSuccess(dataList: List<Any?>?, num: Int) {
        // With a limit type set, only EQBasicStockInfo items that pass addFilteredStock are kept,
        // and an all-filtered list shows the no-data view just as an empty response does;
        // non-stock items are dropped.
        if (!TextUtils.isEmpty(limitSearchType)) {
            val tempStockList = ArrayList<Any>()
            if (dataList != null && dataList.isNotEmpty()) {
                for (stockInfoItem in dataList) {
                    if (stockInfoItem is EQBasicStockInfo) {
                        addFilteredStock(stockInfoItem, tempStockList)
                    }
                }
                if (tempStockList.isEmpty()) {
                    setNoDataViewForFirstPage()
                } else {
                    setSearchResultData(tempStockList)
                }
            } else {
                //无数据显示暂无数据
                setNoDataViewForFirstPage()
            }
        } else {
            // Without a limit, an empty stock list still goes to setSearchResultData when tools
            // were found, so the tool header stays visible instead of being replaced by the
            // no-data view.
            if (!hasSpecialToolResult && (dataList == null || dataList.isEmpty())) {
                //无数据显示暂无数据
                setNoDataViewForFirstPage()
            } else {
                setSearchResultData(dataList)
            }
        }
    }


    /**
     * 请求失败，有专属工具搜索结果时不做失败处理
     *
     * @param errorMessage 错误提示
     * @param needNotify   true时需提示user错误信息
     */
    override fun onFailed(errorMessage: String?, needNotify: Boolean) {
        // A failed stock request is silent when tools matched, keeping the tool results on screen.
        if (!hasSpecialToolResult) {
            this.requestFailed(errorMessage, needNotify)
        }
    }

    /**
     * Reads the hot-search file into EQBasicStockInfo entries and refreshes the "hotSearch"
     * default section. A null stream or an unreadable string leaves the section unchanged.
     * Malformed JSON is only logged, so the section keeps its previous data.
     */
    private fun parseHotSearchStream(inputStream: InputStream?) {
        if (inputStream != null) {
            val str = FileUtil.readStreamAsString(inputStream)
            Log.d(LOG_TAG,
                "parse str == $str")
            if (str == null) {
                return
            }
            try {
                // Non-object array entries are skipped, and optString fills missing fields with
                // empty strings, so a partial entry still produces a stock; an empty array
                // refreshes the section with no items.
                val jsonArray = JSONArray(str)
                val length = jsonArray.length()

                val arrayList = ArrayList<Any>()
                if (length > 0) {
                    for (i in 0 until length) {
                        val jsonObject = jsonArray.optJSONObject(i)
                        if (jsonObject != null) {
                            val stockName = jsonObject.optString("name")
                            val hexinCode = jsonObject.optString("hxcode")
                            val stockCode = jsonObject.optString("code")
                            val marketCode = jsonObject.optString("marketid")
                            val bankuai = jsonObject.optString("bankuai")
                            val stockInfo =
                                EQBasicStockInfo(stockName, stockCode, hexinCode, marketCode, bankuai)
                            arrayList.add(stockInfo)
                            Log.d(LOG_TAG,
                                "arrayList.add(stockInfo);")
                        }
                    }
                }
                // 刷新热门搜索数据
                refreshData("hotSearch", arrayList)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Loading is asynchronous; parsing and refreshing happen in the listener whenever the file
     * becomes available.
     */
    private fun loadHotSearchData() {
        FileUpdateCtrl.getInstance().loadFile(hotSearchFilePath, object : OnFileLoadSucceedListener {
            override fun onFileLoaded(inputStream: InputStream?) {
                parseHotSearchStream(inputStream)
            }
        })
    }


    /**
     * An empty keyword switches to the default view: the filter bar is hidden, the hot-search file
     * is loaded only when the section is empty and not hidden, and history is always reloaded.
     */
    override fun requestSearchContent(keyWord: String, params: HashMap<String, Any>?) {
        super.requestSearchContent(keyWord, params)
        if (keyWord.isEmpty()) {
            setResultFilterView(false)
            if (getHotSearchViewDataSize() == 0 && !isHideHotSearch) {
                // 加载热门搜索数据
                loadHotSearchData()
            }
            loadSearchHistory()
        } else { // 模糊搜索
            // The tool search runs before startSearch so hasSpecialToolResult is already set when
            // onSuccess or onFailed arrives; when hot search is hidden the flag keeps its previous
            // value.
            if (!isHideHotSearch) { //过滤工具搜索结果
                hasSpecialToolResult = searchSpecialTools(currentEditString)
            }
            // Pull-to-refresh is turned off for keyword results.
            pullToRefreshRecyclerView.mode = PullToRefreshBase.Mode.DISABLED
            requestManager?.startSearch(keyWord, false)
        }
    }

    /**
     * 搜索工具功能
     *
     * @param keyWord 关键字
     */
    private fun searchSpecialTools(keyWord: String?): Boolean {
        // An empty keyword clears both the backing list and the adapter copy and reports no tools;
        // the headers' visibility is left as it was.
        if (TextUtils.isEmpty(keyWord)) {
            toolResults?.clear()
            toolsAdapter!!.clearItems()
            toolsAdapter!!.notifyDataSetChanged()
            return false
        }
        // The config manager returns at most TOOLS_RESULT_LIMIT matches, which fill the grid in
        // rows of NUM_COLUMNS, so ten tools take two rows of five.
        val list: List<SPappModel> = SpecialToolConfigManager.getInstance()
            .getSpecialToolSearchResult(keyWord, TOOLS_RESULT_LIMIT)
        toolResults?.clear()
        toolResults?.addAll(list)
        // The adapter gets the current edit text for highlighting, which may differ from the
        // keyWord argument passed in.
        toolsAdapter!!.searchKey = currentEditString
        toolsAdapter!!.setItems(toolResults!!)
        toolsAdapter!!.notifyDataSetChanged()
        // Headers are removed and then re-added only when tools exist, so repeated searches never
        // stack duplicate grid headers.
        clearHeaderViews()
        return if (list.isEmpty()) {
            setSpecialToolsResultVisible(View.GONE)
            false
        } else {
            headerAndFooterWrapper.addHeaderView(toolsGridView)
            headerAndFooterWrapper.addHeaderView(resultContainer)
            setSpecialToolsResultVisible(View.VISIBLE)
            true
        }
    }

    /**
     * 构建默认视图（热门搜索、搜索历史）的配置
     */
    override fun getDefaultModel(defaultKey: String): DefaultViewModel {
        val headInfo = DefaultViewModel()
        // Builds the section config the base page renders for each default key; any key other than
        // "history" or "hotSearch" returns an empty DefaultViewModel.
        if (defaultKey == "history") {
            headInfo.visible = true
            headInfo.title = context.resources.getString(R.string.search_history)
            headInfo.subtitle = context.resources.getString(R.string.clear_history)
            // Takes a drawable id although the field is named columnCount; the base page shows
            // it as the title's right icon.
            headInfo.columnCount = R.drawable.search_delet
            headInfo.viewType = com.evtanix.ifind.android.R.layout.full_site_search_result_total_stock_item
            headInfo.clickListener = View.OnClickListener {
                //统计点击历史清除
                MiddlewareProxy.sendCbasJump(
                    getType() + ".qingchu", -1)
                showClearHistoryDialog()
            }
            // Binds one history row: name, shortened code, the F9 or self icon, the market label
            // and a click handler; rows whose data is not EQBasicStockInfo are left unbound.
            headInfo.itemDataListener = object : DefaultViewAdapter.ItemDataListener {
                override fun onBindItem(viewHolder: DefaultViewHolder, data: Any?, position: Int) {
                    if (data is EQBasicStockInfo) {
                        val stockInfo = data
                        val name = stockInfo.mStockName
                        viewHolder.setText2(R.id.stockname, name)

                        // Drops everything from the first dot onward, so "AB12.X" becomes "AB12";
                        // a code starting with a dot, such as ".X", has index 0 and stays
                        // unchanged.
                        var stockCode = stockInfo.mHexinCode
                        if (!TextUtils.isEmpty(stockCode)) {
                            val index = stockCode.indexOf(".")
                            if (index > 0) {
                                stockCode = stockCode.substring(0, index)
                            }
                        }

                        // Bond entities show a fixed issuer label instead of a code and hide both
                        // icons below.
                        if (stockInfo.isBondEntity) {
                            viewHolder.setText2(R.id.stockcode, "发行人")
                        } else {
                            viewHolder.setText2(R.id.stockcode, stockCode)
                        }

                        val selfImg = viewHolder.findView(R.id.is_self_code)
                        val txtF9 = viewHolder.findView(com.evtanix.ifind.android.R.id.img_f9_content)
                        // Icons are set only when both views exist as ImageViews in the row
                        // layout; judgeOnlyF9 picks which one of the two is visible.
                        if (selfImg is ImageView && txtF9 is ImageView) {
                            if (stockInfo.isBondEntity) {
                                selfImg.setVisibility(View.GONE)
                                txtF9.setVisibility(View.GONE)
                            } else {
                                if (judgeOnlyF9(stockInfo)) {
                                    selfImg.setVisibility(View.GONE)
                                    txtF9.setVisibility(View.VISIBLE)
                                } else {
                                    selfImg.setVisibility(View.VISIBLE)
                                    txtF9.setVisibility(View.GONE)
                                    setSelfIcon(selfImg, stockInfo, true)
                                }
                            }
                        }
                        val txt = viewHolder.findView(com.evtanix.ifind.android.R.id.txt_market_type)
                        if (txt is TextView) {
                            FullSiteSearchManager.bindMarketIcon(stockInfo, txt, context)
                        }
                        viewHolder.setOnItemClickListener(View.OnClickListener {
                            val client = StockInfoHttpClient()
                            // The detail request updates history in its callback, while
                            // loadSearchHistory runs right after the request starts rather than
                            // inside that callback.
                            client.requestStockInfoWithCallback(stockInfo) { info -> //更新历史记录
                                updateSearchHistory(info)
                            }
                            loadSearchHistory()
                            //跳转标识
                            val tag = CBASUtil.joinWithDot(getType(), "lishi",
                                (position + 1).toString())
                            doStockClickJump(stockInfo, tag, position, true)
                        })
                    }
                }
            }
        } else if (defaultKey == "hotSearch") {
            // The hot-search section's visible flag is false, unlike history; its title is still
            // set.
            headInfo.visible = false
            headInfo.title = context.resources.getString(com.evtanix.ifind.android.R.string.hot_search_tip)
            // 构建热门搜索板块
            headInfo.viewType = com.evtanix.ifind.android.R.layout.default_hot_search_item
            headInfo.itemDataListener = object : DefaultViewAdapter.ItemDataListener {
                override fun onBindItem(viewHolder: DefaultViewHolder, data: Any?, position: Int) {
                    if (data is EQBasicStockInfo) {
                        val stockInfo = data
                        // The first three rows get the title color and the hot image; positions 3
                        // and later use the main text color and hide it.
                        if (position < 3) {
                            viewHolder.setTextColor2(com.evtanix.ifind.android.R.id.id_hot_name,
                                SkinManager.getInstance().getColor(R.color.common_title_text_color))
                            viewHolder.setVisibility(com.evtanix.ifind.android.R.id.id_hot_image, View.VISIBLE)
                        } else {
                            viewHolder.setTextColor2(com.evtanix.ifind.android.R.id.id_hot_name, SkinManager.getInstance()
                                .getColor(com.evtanix.evmelin.R.color.common_main_text_color))
                            viewHolder.setVisibility(com.evtanix.ifind.android.R.id.id_hot_image, View.GONE)
                        }
                        val name = stockInfo.mStockName
                        viewHolder.setText2(com.evtanix.ifind.android.R.id.id_hot_name, name)

                        // Each chip gets a fresh rounded label background with a DP_3 radius,
                        // built on every bind.
                        val views: Drawable = HxDrawableUtil.newBuilder(0)
                            .solidColor(SkinManager.getInstance().getColor(R.color.common_label_bg_color))
                            .cornerRadius(context.resources.getDimension(com.fennevex.R.dimen.DP_3))
                            .build()
                        viewHolder.setBackground(R.id.item_container, views)

                        // A click sends a CBAS event with the tab and stock name, then opens the
                        // detail page tagged with the 1-based position under "remen".
                        viewHolder.setOnItemClickListener(View.OnClickListener {
                            NewCBASBuilder()
                                .addParam("tabName", getTabName())
                                .addParam("itemName", stockInfo.mStockName)
                                .send("souSuo_hotSearch_content")

                            jumpStockDetailPage(stockInfo, CBASUtil.joinWithDot(getType(), "remen",
                                (position + 1).toString()))
                        })
                    }
                }
            }
        }
        return headInfo
    }

    /**
     * 清除加载框
     */
    override fun clearLoadingView() {
        this.hideLoadingView()
    }

    /**
     * Grid adapter for tool search results; it keeps its own copy of the items, so callers must go
     * through setItems or clearItems and then notify.
     */
    class SearchToolsAdapter(private val context: Context?, appItems: List<SPappModel>) : BaseAdapter() {
        private val inflater: LayoutInflater? = LayoutInflater.from(context)
        private val items: ArrayList<SPappModel> = ArrayList()
        //搜索关键字，用于item里的文字高亮标识
        var searchKey: String? = null

        fun clearItems() {
            items.clear()
        }

        fun getItems(): List<SPappModel>? {
            return items
        }

        fun setItems(appItems: List<SPappModel>) {
            items.clear()
            items.addAll(appItems)
        }

        init {
            this.items.addAll(appItems)
        }

        override fun getCount(): Int {
            return items.size
        }

        override fun getItem(position: Int): Any? {
            // A position at or beyond the size yields null instead of throwing.
            return if (position < items.size) {
                items.get(position)
            } else {
                null
            }
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val appModel = items.get(position)
            // When a tool has no id, its name is used as the identifier.
            val id = if (TextUtils.isEmpty(appModel.id)) appModel.name else appModel.id
            val item = FirstpageItemParam(
                appModel.title,
                id,
                "",
                appModel.icon,
                "",
                appModel.isShowNew(context),
                appModel.iconResId
            )

            // A recycled convertView is reused as is; a new view is inflated from
            // firstpage_new_menu_item, whose root must be a FirstpageModuleMenuItem for the cast
            // to succeed.
            val itemView =
                convertView ?: View.inflate(context, com.evtanix.ifind.android.R.layout.firstpage_new_menu_item,
                    null)

            (itemView as FirstpageModuleMenuItem).setData(item, searchKey)

            return itemView
        }
    }


    /**
     * Persists the clicked stock under the current historyKey after the base class handles it, so
     * the next loadSearchHistory includes it.
     */
    override fun updateSearchHistory(stockInfo: EQBasicStockInfo?) {
        super.updateSearchHistory(stockInfo)
        ensureHistoryManager()
        //历史记录存储
        historyManager?.addHistory(stockInfo)
    }
}
