/*
 * Shows the combined search tab. With an empty query it loads hot-search keywords. With a query it
 * runs either a full search or a suggestion (associate) search through requestManager, and the
 * results come back in onSuccess and onFailed. Full searches also fill a header area above the
 * results with matching special tools and, when Aime chat is enabled, an Aime entry header. Each
 * result group is cut to a few rows, given a leading tab item and usually a trailing marker before
 * it goes to setZongheResultData. remainingRequests is reset on every new search and counted down
 * by empty or failed callbacks, and at zero the no-data view is shown.
 */
package com.evtanix.android.component.search.fullsite.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import build.hexin.pulltorefresh.library.PullToRefreshBase

import com.tordabex.ActionsHelper
import com.tordabex.chat.AimeVoiceAssistantDialog
import com.tordabex.chat.VoiceAssistantScene
import com.evtanix.android.component.edb.model.EDBListResponseModel
import com.evtanix.android.component.moretools.FirstpageAppClickProxy
import com.evtanix.android.component.moretools.SpecialToolConfigManager
import com.evtanix.android.component.moretools.model.SPappModel
import com.evtanix.android.component.search.fullsite.DefaultViewAdapter
import com.evtanix.android.component.search.fullsite.DefaultViewHolder
import com.evtanix.android.component.search.fullsite.FullSiteSearchManager
import com.evtanix.android.component.search.fullsite.FullSiteSearchResultData
import com.evtanix.android.component.search.fullsite.model.ComprehensiveHotSearchModel
import com.evtanix.android.component.search.fullsite.model.DefaultViewModel
import com.evtanix.android.component.search.fullsite.model.MoreViewItemModel
import com.evtanix.android.component.search.fullsite.model.SearchAnnouncementResponseModel
import com.evtanix.android.component.search.fullsite.model.SearchEnterpriseResponseModel
import com.evtanix.android.component.search.fullsite.model.SearchIndustryResultItemModel
import com.evtanix.android.component.search.fullsite.model.SearchNewsResponseModel
import com.evtanix.android.component.search.fullsite.model.SearchStockCardResponseModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.android.view.HXGridViewWithWrapHeight
import com.evtanix.form.R
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.market.detail.financial.graphic.GraphicFinancialModel
import com.evtanix.ifind.researchreport.model.SearchReportResponseModel
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel
import com.evtanix.ifind.tool.bean.cbas.CbasModel
import com.evtanix.ifind.tool.bean.event.EventResult
import com.evtanix.ifind.tool.log.Log
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil
import com.evtanix.middleware.MiddlewareProxy

import de.greenrobot.event.EventBus

import kotlin.math.min

class FullSiteSearchComprehensivePage : FullSiteSearchBasePage {
    /**
     * Last query passed to requestSearchContent. It becomes the display name of the synthetic
     * stock entries built in onSuccess and addAssociateStock.
     */
    private var searchKeyword: String? = null
    /**
     * Countdown of empty or failed callbacks left before the page shows its no-data view. Each
     * search resets it to MAX_ITEMS, or to MAX_ITEMS - 1 when Aime chat is off.
     */
    private var remainingRequests = MAX_ITEMS

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * This type also prefixes the analytics ids built below, such as "zonghe.remen.1", and is both
     * key and value in the synthetic stock entries' parameters.
     */
    override fun getType(): String = "zonghe"
    override fun getTabName(): String = "综合"
    /**
     * Grid of matching special tools, COLUMN_COUNT wide, added as a list header only when the tool
     * lookup finds something.
     */
    private var toolsGridView: HXGridViewWithWrapHeight? = null
    private var toolsAdapter: FullSiteSearchStockPage.SearchToolsAdapter? = null
    /**
     * Backing list handed to toolsAdapter in initViews. refreshSpecialTools clears and refills
     * this same object and then passes it to setItems again.
     */
    private var toolModels: MutableList<SPappModel>? = null
    /**
     * Divider block placed right below the tool grid. Its visibility follows the grid's through
     * setSpecialToolsResultVisible.
     */
    private var footerLayout: LinearLayout? = null
    private var aimeHeaderLayout: LinearLayout? = null


    /**
     * 减少 remainingRequests 计数并检查是否为空
     */
    private fun decrementAndCheckEmpty() {
        // The count is decremented first and then compared with exactly zero, so the no-data view
        // is set once per search. For example, starting at 9 with Aime off, the ninth empty or
        // failed callback triggers it, and later ones push the count negative without repeating
        // it.
        if (--remainingRequests == 0) {
            setNoDataViewForFirstPage()
        }
    }

    override fun setPullToRefreshMode(mode: PullToRefreshBase.Mode) {
        pullToRefreshRecyclerView.mode = mode
    }

    override fun clearLoadingView() {
        // 重写父方法，直接调用隐藏加载视图逻辑
        hideLoadingView()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Paired with the unregister in onRemove. Between the two calls, onEventMainThread
        // receives EventResult posts.
        EventBus.getDefault().register(this)
        // Pull-to-refresh stays disabled on this page, and requestMore does nothing here.
        setPullToRefreshMode(PullToRefreshBase.Mode.DISABLED)
        // These views must exist before any search, because refreshSpecialTools and
        // clearToolResults dereference toolsAdapter, toolsGridView and footerLayout with !!.
        initViews()
        initAimeHeader()
        // requestManager must already be set at this point. The call registers this page as the
        // listener for its responses.
        requestManager!!.setOnResponListener(this)
        setHistoryViewItemClickListener { view ->
            val tv = view.findViewById<TextView>(R.id.text_item_content)
            // Tapping a history row re-runs its text as a search. The isHistory flag makes
            // requestSearchContent take the full-search branch instead of the suggestion branch.
            val extraMap = HashMap<String, Any>()
            extraMap["isHistory"] = true
            FullSiteSearchManager.postSearchEventWithExtra(tv.text.toString(), extraMap)
        }
    }

    override fun getDefaultModel(defaultKey: String): DefaultViewModel {
        val defaultModel = DefaultViewModel()
        // Only the hotSearch key gets a configured model. Any other key returns a fresh
        // DefaultViewModel left at its defaults.
        if (defaultKey == "hotSearch") {
            defaultModel.visible = false
            defaultModel.title = context.resources.getString(com.evtanix.ifind.android.R.string.hot_search)
            defaultModel.viewType = com.evtanix.ifind.android.R.layout.default_hot_search_item
            defaultModel.itemDataListener = object : DefaultViewAdapter.ItemDataListener {
                override fun onBindItem(viewHolder: DefaultViewHolder, data: Any?, position: Int) {
                    if (data is ComprehensiveHotSearchModel.HotSearchModel) {
                        // A highLight of "1" draws the keyword in the title colour and shows the
                        // hot icon. Any other value, null included, uses the main text colour and
                        // hides the icon. Both branches set both properties, which keeps reused
                        // holders consistent.
                        if (data.highLight == "1") {
                            viewHolder.setTextColor2(
                                com.evtanix.ifind.android.R.id.id_hot_name,
                                SkinManager.getInstance().getColor(R.color.common_title_text_color)
                            )
                            viewHolder.setVisibility(com.evtanix.ifind.android.R.id.id_hot_image, View.VISIBLE)
                        } else {
                            viewHolder.setTextColor2(
                                com.evtanix.ifind.android.R.id.id_hot_name,
                                SkinManager.getInstance()
                                    .getColor(com.evtanix.evmelin.R.color.common_main_text_color)
                            )
                            viewHolder.setVisibility(com.evtanix.ifind.android.R.id.id_hot_image, View.GONE)
                        }

                        // A null keyword leaves whatever text the holder already had.
                        data.keyword?.let {
                            viewHolder.setText2(com.evtanix.ifind.android.R.id.id_hot_name, it)
                        }

                        val bgDrawable: Drawable = HxDrawableUtil.newBuilder(GradientDrawable.RECTANGLE)
                            .solidColor(SkinManager.getInstance().getColor(R.color.common_label_bg_color))
                            .cornerRadius(context.resources.getDimension(com.fennevex.R.dimen.DP_3))
                            .build()
                        viewHolder.setBackground(R.id.item_container, bgDrawable)

                        viewHolder.setOnItemClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                val model = CbasJumpPageModel()
                                model.setmFrameId("-1")
                                model.setExtraTargid(viewHolder.getText3(com.evtanix.ifind.android.R.id.id_hot_name))
                                // The analytics id is one-based, so the item at position 0 on this
                                // tab is reported as "zonghe.remen.1".
                                MiddlewareProxy.sendCbasModel(
                                    CbasModel(
                                        1,
                                        "$type.remen.${position + 1}",
                                        model,
                                        null
                                    )
                                )
                                NewCBASBuilder().addParam("tabName", tabName)
                                        .addParam(
                                            "itemName",
                                            viewHolder.getText3(com.evtanix.ifind.android.R.id.id_hot_name)
                                        )
                                    .send("souSuo_hotSearch_content")
                                // isHotSearch routes the follow-up search through the full-search
                                // branch of requestSearchContent.
                                val extraMap = HashMap<String, Any>()
                                extraMap["isHotSearch"] = true
                                FullSiteSearchManager.postSearchEventWithExtra(
                                    viewHolder.getText3(
                                        com.evtanix.ifind.android.R.id.id_hot_name
                                    ), extraMap
                                )
                            }

                        })
                    }
                }
            }
        }
        return defaultModel
    }

    override fun onDefaultSuccess(defaultKey: String, list: List<Any?>?) {
        // The list is cast to ArrayList, so the default loader must deliver one.
        refreshData(defaultKey, list as ArrayList<Any>)
    }

    /**
     * Returns true only when the tool lookup finds at least one tool. Both callers treat false as
     * one empty result and decrement remainingRequests.
     */
    private fun refreshSpecialTools(keyword: String?): Boolean {
        // An empty keyword only empties the tool list. Headers and grid visibility are left as
        // they were.
        if (TextUtils.isEmpty(keyword)) {
            toolModels?.clear()
            toolsAdapter!!.clearItems()
            toolsAdapter!!.notifyDataSetChanged()
            return false
        }
        // Asks for at most NUMS_TOOLS_RESULT tools.
        val intentToolList: List<SPappModel> =
            SpecialToolConfigManager.getInstance().getSpecialToolSearchResult(keyword, NUMS_TOOLS_RESULT)
        var hasData = true // 是否有数据
        toolModels?.clear()
        toolModels?.addAll(intentToolList)
        toolsAdapter!!.apply {
            // searchKey comes from currentEditString, which is also what both callers pass as
            // keyword.
            searchKey = currentEditString
            setItems(toolModels!!)
            notifyDataSetChanged()
        }

        // Headers are rebuilt on every call, so the order of the adds below sets the order on
        // screen: Aime header, then tool grid, then divider footer.
        clearHeaderViews()

        // 添加 Aime 头部
        if (ActionsHelper.isAimeChatEnabled()) {
            aimeHeaderLayout?.findViewById<TextView>(com.evtanix.ifind.android.R.id.id_aime_search_key)?.text = keyword
            headerAndFooterWrapper.addHeaderView(aimeHeaderLayout)
        }

        // 添加工具头部和尾部
        if (intentToolList.isEmpty()) {
            setSpecialToolsResultVisible(View.GONE)
            hasData = false
        } else {
            headerAndFooterWrapper.addHeaderView(toolsGridView)
            headerAndFooterWrapper.addHeaderView(footerLayout)
            setSpecialToolsResultVisible(View.VISIBLE)
        }
        return hasData
    }

    /**
     * Turns one result group into a short section: a tab item at index 0, at most two or three
     * items, and a trailing Int 1, all handed to setZongheResultData. Null or empty lists are
     * ignored. For example, five news beans become [zixun tab expanded, n1, n2, n3, 1].
     */
    private fun buildTabbedResults(list: List<Any?>?) {
        if (list.isNullOrEmpty()) {
            return
        }
        var isAimeStockCard = false
        val size = list.size
        // 截取后的子列表仍指向传入的列表
        var temp = list as MutableList<Any>
        // Because temp may be a subList view, adding to it also inserts into the caller's list, so
        // the incoming list must be mutable.
        if (list[0] is FullSiteSearchResultData) { //全局意图
            // Global intent results keep two items, and the tab is expanded only when there are at
            // least three. Size 3 gives [luyan expanded, r1, r2, 1], while size 2 gives [luyan
            // collapsed, r1, r2, 1].
            if (size >= 3) {
                temp = temp.subList(0, 2)
                temp.add(0, createTabItem("路演", "luyan", true))
            } else {
                temp.add(0, createTabItem("路演", "luyan", false))
            }
        } else {
            // Other groups keep up to three items and mark the tab expanded only when a fourth
            // item exists beyond them. A type not matched below gets no tab but is still cut to
            // three.
            temp = temp.subList(0, min(size, 3))
            val isExpanded = size >= 4
            when (list[0]) {
                is SearchAnnouncementResponseModel.DataBean -> temp.add(
                    0,
                    createTabItem("公告", "gonggao", isExpanded)
                )

                is SearchNewsResponseModel.DataBean -> temp.add(0, createTabItem("资讯", "zixun", isExpanded))
                is SearchReportResponseModel.DataBean -> temp.add(
                    0,
                    createTabItem("研报", "yanbao", isExpanded)
                )

                is EQBasicStockInfo -> {
                    // A missing isAssociate defaults to "true", so a securities tab is added only
                    // when the stock explicitly carries "false".
                    val isAssociate = (list[0] as EQBasicStockInfo).getMoreParamValue(
                        "isAssociate",
                        "true"
                    )
                    val associateType = (list[0] as EQBasicStockInfo).getMoreParamValue(
                        ASSOCIATE_TYPE,
                        ASSOCIATE_TYPE_NORMAL
                    )
                    if (isAssociate == "false") {
                        temp.add(0, createTabItem("证券", "zhengquan", isExpanded))
                    }
                    // "2" equals ASSOCIATE_TYPE_AIME, the value addAssociateStock writes.
                    if (associateType == "2") {//是否是意图股票卡片
                        isAimeStockCard = true
                    }
                }

                is SearchStockCardResponseModel.Data -> temp.add(
                    0,
                    createTabItem("证券", "zhengquan", false)
                )

                is SearchEnterpriseResponseModel.DataBean -> temp.add(
                    0,
                    createTabItem("企业", "qiye", isExpanded)
                )

                is SearchIndustryResultItemModel -> temp.add(
                    0,
                    createTabItem("产业", "chanye", isExpanded)
                )

                is EDBListResponseModel.EDBBean -> temp.add(
                    0,
                    createTabItem("EDB", "EDB", isExpanded)
                )
            }
        }
        // temp always has items here because list was non-empty. The trailing Int 1 is skipped
        // only for the Aime stock card.
        if (!temp.isEmpty() && !isAimeStockCard) { //意图股票卡片不追加末尾项
            temp.add(temp.size, 1)
        }
        setZongheResultData(temp)
    }

    override fun requestSearchContent(content: String, extraMap: java.util.HashMap<String, Any>?) {
        // The countdown is reset before any request goes out, so callbacks from this search count
        // against a fresh budget.
        remainingRequests = MAX_ITEMS
        if (!ActionsHelper.isAimeChatEnabled()) {
            remainingRequests -= 1 // 未开启 Aime 时少计一次
        }
        searchKeyword = content
        super.requestSearchContent(content, extraMap)
        // This runs after super.requestSearchContent and also removes the previous query's tool
        // headers.
        clearAllData()
        if (content.isEmpty()) { //获取热词
            setAssociateSearch(false)
            // Hot keywords are fetched once and kept. An already filled hot-search list is reused.
            if (getHotSearchViewDataSize() == 0) {
                requestManager?.requestComprehensiveHotSearch()
            }
        } else {
            // Any of these flags sends the query down the full-search branch. Input without them
            // falls through to the suggestion branch.
            if (extraMap != null && (extraMap.containsKey("isChangeTab") || extraMap.containsKey("isHotSearch")
                        || extraMap.containsKey("isHistory") || extraMap.containsKey("clickAssociate")
                        || extraMap.containsKey("forword_search_now")) //切换页签、热搜、历史等触发的搜索
            ) {
                // An empty tool lookup counts as one empty result.
                if (!refreshSpecialTools(currentEditString)) {
                    decrementAndCheckEmpty()
                }
                // Both extras are cast directly, so callers must put a Boolean under isAssociate
                // and an EQBasicStockInfo under stockInfo.
                val isAssociate =
                    if (extraMap.containsKey("isAssociate")) extraMap["isAssociate"] as Boolean else false
                var stockInfo: EQBasicStockInfo? =
                    if (extraMap.containsKey("stockInfo")) extraMap["stockInfo"] as EQBasicStockInfo else null
                setAssociateSearch(false)
                // The full search uses currentEditString, not content.
                requestManager?.search(context, currentEditString, isAssociate, stockInfo)
            } else { //关联搜索
                setAssociateSearch(true)
                // Earlier requests are cancelled before the suggestion search for content starts.
                requestManager?.cancelAllRequests()
                requestManager?.startSearch(content, false)
            }
        }
    }

    /**
     * When Aime chat is enabled, this puts a synthetic stock entry named after searchKeyword at
     * index 0 of tempList, tagged with associateType "2". buildTabbedResults reads that tag as the
     * Aime stock card. Otherwise it does nothing.
     */
    private fun addAssociateStock(tempList: ArrayList<Any>) {
        if (!ActionsHelper.isAimeChatEnabled()) {
            return
        }
        val stockInfo = EQBasicStockInfo()
        val moreParams = HashMap<String, String>().apply {
            // The page type is written as both key and value.
            this[type] = type
            this["associateType"] = "2"
        }
        stockInfo.mStockName = searchKeyword
        stockInfo.mMoreParams = moreParams
        tempList.add(0, stockInfo)
    }

    /**
     * Only empty results consume the countdown. A non-empty list never decrements it.
     */
    override fun onSuccess(list: List<Any?>?, total: Int) {
        if (list.isNullOrEmpty()) {
            decrementAndCheckEmpty()
            // In suggestion mode an empty answer still shows a fallback entry carrying the query
            // text and the isZongheDefaultAssociateResult flag. With Aime on the list becomes
            // [Aime card, fallback], otherwise just [fallback].
            if (isAssociateSearch) {
                clearAllData()
                val stockInfo = EQBasicStockInfo()
                val moreParams = HashMap<String, String>().apply {
                    this[type] = type
                    this["isZongheDefaultAssociateResult"] = "true"
                }
                stockInfo.mStockName = searchKeyword
                stockInfo.mMoreParams = moreParams
                val tempList = ArrayList<Any>()
                tempList.add(stockInfo)
                addAssociateStock(tempList)
                setSearchResultData(tempList)
            }
            return
        }
        // A financial graph result skips the tabbed layout and goes to its own setter, using only
        // the first element.
        if (list[0] is GraphicFinancialModel.GraphicFinancial) {
            Log.i(TAG, "onSuccess SearchGraphFinancialReport setGraphFinancialData start")
            setGraphFinancialData(list[0] as GraphicFinancialModel.GraphicFinancial)
            return
        }
        // requestManager is assumed non-null here. Zonghe mode or stock card data always goes to
        // the tabbed layout. Otherwise the associate flag chooses between the plain suggestion
        // list and tabs.
        if (requestManager?.isZongheMode()!! || list[0] is SearchStockCardResponseModel.Data) {
            buildTabbedResults(list)
        } else {
            if (isAssociateSearch) {
                // The received list itself is modified, so it must be an ArrayList.
                addAssociateStock(list as ArrayList<Any>)
                setSearchResultData(list)
            } else {
                buildTabbedResults(list)
            }
        }
    }

    /**
     * Failures are passed to requestFailed only in suggestion mode, but they always count toward
     * the no-data countdown.
     */
    override fun onFailed(error: String?, canToast: Boolean) {
        if (isAssociateSearch) {
            requestFailed(error, canToast)
        }
        decrementAndCheckEmpty()
    }

    /**
     * Runs a full, non-suggestion search for content with no stock hint. It resets the countdown
     * the same way requestSearchContent does.
     */
    override fun requestKeyBoard(content: String) {
        clearAllData()
        remainingRequests = MAX_ITEMS
        if (!ActionsHelper.isAimeChatEnabled()) {
            remainingRequests -= 1
        }
        if (!refreshSpecialTools(currentEditString)) {
            decrementAndCheckEmpty()
        }
        setAssociateSearch(false)
        requestManager?.search(context, content, false, null)
    }

    /**
     * Resets the tool area to empty and hidden, and clears the list headers that
     * refreshSpecialTools added.
     */
    private fun clearToolResults() {
        toolModels?.clear()
        toolsAdapter!!.clearItems()
        toolsAdapter!!.notifyDataSetChanged()
        setSpecialToolsResultVisible(View.GONE)
        clearHeaderViews()
    }

    /**
     * Clears both the base page's result data and the tool header area.
     */
    private fun clearAllData() {
        clearData()
        clearToolResults()
    }

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int, bean: Any) {
    }

    override fun requestMore() {
    }

    private fun initAimeHeader() {
        // The layout is inflated without a parent, so its layout params are set by hand below.
        aimeHeaderLayout =
            LayoutInflater.from(context)
                .inflate(com.evtanix.ifind.android.R.layout.full_site_search_result_aime_view, null)
                    as LinearLayout
        aimeHeaderLayout?.layoutParams =
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        // 设置 aime 布局的点击事件
        aimeHeaderLayout?.setOnClickListener {
            // Tapping the header posts the current input text.
            FullSiteSearchManager.postEditString(currentEditString)
        }
    }

    private fun initViews() {
        val ctx = context
        toolsGridView = HXGridViewWithWrapHeight(ctx)
        toolsGridView!!.setBackgroundColor(SkinManager.getInstance().getColor(R.color.common_content_bg))
        val lp = AbsListView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        toolsGridView!!.layoutParams = lp
        toolsGridView!!.setPadding(
            0, ctx.resources.getDimensionPixelOffset(com.fennevex.R.dimen.DP_15), 0,
            ctx.resources.getDimensionPixelOffset(com.fennevex.R.dimen.DP_15)
        )
        toolsGridView!!.numColumns = COLUMN_COUNT
        toolModels = ArrayList()
        // The adapter receives the same list object as toolModels.
        toolsAdapter = FullSiteSearchStockPage.SearchToolsAdapter(context, toolModels as ArrayList<SPappModel>)
        toolsGridView!!.adapter = toolsAdapter
        toolsGridView!!.setOnItemClickListener { parent: AdapterView<*>?, view: View?, position: Int, id: Long ->
            toolsAdapter?.getItems()?.let { items ->
                if (position >= 0 && position < items.size) {
                    val tempModel = items[position]
                    val jumpModel = CbasJumpPageModel()
                    jumpModel.setmFrameId(tempModel.jump_id.toString())
                    jumpModel.setExtraTargid(tempModel.title)
                    // 根据是否为最后一项设置再次跳转cbas
                    val cbasId = if (position == items.size - 1) {
                        "$type.gongju.gengduo"
                    } else {
                        "$type.gongju.jieguo.${position + 1}"
                    }
                    // For example, with six tools, position 2 reports "zonghe.gongju.jieguo.3",
                    // and position 5, the last, reports "zonghe.gongju.gengduo".
                    MiddlewareProxy.sendCbasModel(
                        CbasModel(
                            1,
                            cbasId,
                            jumpModel,
                            null
                        )
                    )
                    FirstpageAppClickProxy.getInstance()
                        .onClick(context, tempModel, 50)
                }
            }
        }

        // The footer's DP_11 height is the sum of its two children: a DP_1 divider line and a
        // DP_10 block in the main colour.
        footerLayout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, // 宽度
                context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_11) // 高度
            )

            // 添加第一条分隔线
            addView(View(context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_1)
                )
                setBackgroundColor(
                    SkinManager.getInstance().getColor(com.evtanix.ifind.android.R.color.ifind_color_202022_eeeeee)
                )
            })

            // 添加第二条分隔线
            addView(View(context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_10)
                )
                setBackgroundColor(SkinManager.getInstance().getColor(R.color.common_main))
            })
        }
        // 初始隐藏 footerLayout
        footerLayout?.visibility = View.GONE
    }

    /**
     * Grid and footer are always shown or hidden together.
     */
    private fun setSpecialToolsResultVisible(visibility: Int) {
        toolsGridView!!.visibility = visibility
        footerLayout!!.visibility = visibility
    }

    /**
     * title goes into linkUrl, tabType into label and canClick into expanded.
     */
    private fun createTabItem(
        title: String,
        tabType: String,
        canClick: Boolean
    ): MoreViewItemModel {
        return MoreViewItemModel().apply {
            this.linkUrl = title
            this.label = tabType
            this.expanded = canClick
        }
    }

    /**
     * EventBus calls this on the main thread by method name. Only resultType 137 with a String
     * payload opens the voice assistant dialog, using that text as the question.
     */
    fun onEventMainThread(event: EventResult) {
        if (event.resultType == 137) {
            val inputText = event.resultObj
            if (inputText is String) {
                AimeVoiceAssistantDialog.newBuilder()
                    .setQuestion(inputText)
                    .setScene(VoiceAssistantScene.GLOBAL_SEARCH)
                    .show()
            }
        }
    }

    override fun onRemove() {
        super.onRemove()
        // Matches the register in onFinishInflate.
        EventBus.getDefault().unregister(this)
        clearAllData()
        toolModels?.clear()
    }

    companion object {
        private const val MAX_ITEMS = 10
        private const val NUMS_TOOLS_RESULT = 10
        private const val COLUMN_COUNT = 5

        /**
         * Parameter key read in buildTabbedResults. When the key is absent, ASSOCIATE_TYPE_NORMAL
         * is used.
         */
        const val ASSOCIATE_TYPE = "associateType"
        const val ASSOCIATE_TYPE_NORMAL = "0" //普通股票卡片
        const val ASSOCIATE_TYPE_DEFAULT = "1" //普通股票卡片， 关联搜索默认
        /**
         * Same value as the literal "2" that addAssociateStock writes and buildTabbedResults
         * tests.
         */
        const val ASSOCIATE_TYPE_AIME = "2" //意图股票卡片
        private const val TAG = "FullSiteSearchComprehensivePage"
    }
}
