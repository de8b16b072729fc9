/*
 * Runs the research-report tab of the full-site search. With an empty query it shows hot-search
 * terms and a short real-time list; otherwise it passes the query to a ResearchReportTabLayout and
 * to paged list requests. getDefaultModel builds the models whose bind callbacks draw those
 * default lists and report taps through MiddlewareProxy, and onDefaultSuccess fills them.
 * onFinishInflate must run before any search, since it binds the tab layout, registers this page
 * with the request manager and creates resultList. selectedResultFilterKey sets sortType and
 * requestKey, which requestMore reuses for later pages, while needNoResultTip makes onSuccess
 * insert one tip item per fresh search.
 */
package com.evtanix.android.component.search.fullsite.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import build.hexin.pulltorefresh.library.PullToRefreshBase

import com.evtanix.android.component.search.fullsite.DefaultViewAdapter
import com.evtanix.android.component.search.fullsite.DefaultViewHolder
import com.evtanix.android.component.search.fullsite.FullSiteSearchContainer
import com.evtanix.android.component.search.fullsite.FullSiteSearchManager
import com.evtanix.android.component.search.fullsite.model.DefaultViewModel
import com.evtanix.android.component.search.fullsite.model.ReportHotSearchModel
import com.evtanix.android.component.search.fullsite.model.SearchAnnouncementResponseModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.form.R
import com.evtanix.ifind.researchreport.center.ResearchReportTabConfigManager
import com.evtanix.ifind.researchreport.center.view.ResearchReportTabLayout
import com.evtanix.ifind.researchreport.model.SearchReportResponseModel
import com.evtanix.ifind.researchreport.reportlist.IReportItem
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel
import com.evtanix.ifind.tool.bean.cbas.CbasModel
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil
import com.evtanix.middleware.MiddlewareProxy

/**
 * Implements OnSearchContentChangeListener so that a change of query resets the filter selectors
 * through resetSelector.
 */
class FullSiteSearchReportPage : FullSiteSearchBasePage,
    FullSiteSearchManager.OnSearchContentChangeListener {

    companion object {

        const val FIRST_INDEX = 0
        const val SECOND_INDEX = 1
        const val CORRELATION_INDEX = 0//关联性
        const val PUB_TIME_INDEX = 1//发布时间

        const val TITLE = "title"
        const val CONTENT = "content"

        const val FIRST_SELECTOR = 0//关联性
        const val SECOND_SELECTOR = 1//发布时间


        const val SOURCE_FROM_RESEARCH_INSTITUTION = "0"//研究机构
        const val SOURCE_FROM_PUBLIC_ACCOUNT = "1"//公众号
    }

    /**
     * Created empty in onFinishInflate. requestMore only checks that it is non-null before asking
     * for another page, so it gates paging rather than holding the rows on screen.
     */
    private var resultList: MutableList<*>? = null
    /**
     * Stays true until onSuccess has inserted its tip item once. A new search, a filter change or
     * onBackground sets it back to true, and requestMore clears it so later pages get no second
     * tip.
     */
    private var needNoResultTip: Boolean = true
    /**
     * getRequestKeyList returns this array as it is, so callers read and change these same two
     * slots.
     */
    private var requestKeyArray = IntArray(2)
    /**
     * Sort value sent with each report-list request. It is 1 by default and after resetRequestKey,
     * and becomes 0 only when sort option 1 is chosen.
     */
    var sortType = 1

    /**
     * Rank badges for the real-time list, looked up by item position, so position 2 shows the
     * third badge. onDefaultSuccess passes at most three items to that list.
     */
    private var numberArray = arrayOf(
        R.drawable.ifind_drawable_toutiao_1,
        R.drawable.ifind_drawable_toutiao_2,
        R.drawable.ifind_drawable_toutiao_3,
        R.drawable.ifind_drawable_toutiao_4,
        R.drawable.ifind_drawable_toutiao_5,
        R.drawable.ifind_drawable_toutiao_6
    )
    private lateinit var researchReportTabLayout: ResearchReportTabLayout

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )


    /**
     * Inflates the shared no-data layout without a parent and fills its icon and text from the
     * current skin and resources. It then gives the view to the tab layout as its empty view, so
     * it must run after researchReportTabLayout is found in onFinishInflate.
     */
    private fun initEmptyView() {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_common_no_data, null)
        val icon =
            view.findViewById<ImageView>(R.id.iv_no_data)
        val tips =
            view.findViewById<TextView>(R.id.tv_tips)
        icon.setImageDrawable(
            SkinManager.getInstance().getDrawable(
                R.drawable.icon_common_hasnot_search
            )
        )
        tips.text = context.resources.getString(R.string.commonpage_empty_search)
        researchReportTabLayout.setCustomEmptyView(view)
    }

    /**
     * 初始化筛选列表
     */
    private fun initFilterData() {
        val filterList = ArrayList<Array<String>>()
        val orderbys = DATE_SORT_OPTIONS
        filterList.add(orderbys)
        val scopes = SEARCH_SCOPE_OPTIONS
        filterList.add(scopes)
        initResultFilterData(filterList)
    }

    override fun clearLoadingView() {
        hideLoadingView()
    }

    /**
     * Builds the display model for one default list by key. hotSearch and realTime each get a
     * title, an item layout and a bind callback, and both start hidden; any other key returns a
     * bare DefaultViewModel.
     */
    override fun getDefaultModel(defaultKey: String): DefaultViewModel {
        val model = DefaultViewModel()
        if (defaultKey == "hotSearch") {
            model.visible = false
            model.title = context.resources.getString(com.evtanix.ifind.android.R.string.hot_search)

            model.viewType = com.evtanix.ifind.android.R.layout.default_hot_search_item

            model.itemDataListener = object : DefaultViewAdapter.ItemDataListener {
                override fun onBindItem(
                    viewHolder: DefaultViewHolder,
                    data: Any?,
                    position: Int
                ) {
                    if (data !is ReportHotSearchModel.Data) {
                        return
                    }
                    // Highlighted terms (highLight equal to "1") get the rise colour and the hot
                    // icon. Every other item sets both back explicitly, which matters because view
                    // holders are reused.
                    if (data.highLight == "1") {
                        viewHolder.setTextColor2(
                            com.evtanix.ifind.android.R.id.id_hot_name,
                            SkinManager.getInstance().getColor(R.color.common_rise_color)
                        )
                        viewHolder.setVisibility(com.evtanix.ifind.android.R.id.id_hot_image, View.VISIBLE)
                    } else {
                        viewHolder.setTextColor2(
                            com.evtanix.ifind.android.R.id.id_hot_name,
                            SkinManager.getInstance().getColor(
                                com.evtanix.evmelin.R.color.common_main_text_color
                            )
                        )
                        viewHolder.setVisibility(com.evtanix.ifind.android.R.id.id_hot_image, View.GONE)
                    }

                    val name = data.display
                    name?.let {
                        viewHolder.setText2(com.evtanix.ifind.android.R.id.id_hot_name, name)
                    }

                    // A new rounded background is built on each bind, using the skin colour read
                    // at that moment.
                    val drawable = HxDrawableUtil.newBuilder(0)
                        .solidColor(SkinManager.getInstance().getColor(R.color.common_label_bg_color))
                        .cornerRadius(context.resources.getDimension(com.fennevex.R.dimen.DP_3)).build()
                    viewHolder.setBackground(R.id.item_container, drawable)

                    viewHolder.setOnItemClickListener(object : OnClickListener {
                        override fun onClick(v: View?) {
                            // The tracked target id is the text shown in the name view. The same
                            // text is posted as a new search, so tapping a term searches for it.
                            val cbasJumpPageModel = CbasJumpPageModel().apply {
                                setmFrameId("-1")
                                extraTargid = viewHolder.getText3(com.evtanix.ifind.android.R.id.id_hot_name)
                            }

                            // Tracking path is type plus ".remen." plus the one-based rank, so
                            // position 0 gives "yanbao.remen.1".
                            MiddlewareProxy.sendCbasModel(
                                CbasModel(
                                    1,
                                    "${type}.remen." + (position + 1),
                                    cbasJumpPageModel,
                                    null
                                )
                            )
                            FullSiteSearchManager.postSearchEvent(
                                viewHolder.getText3(com.evtanix.ifind.android.R.id.id_hot_name)
                            )

                        }
                    })

                }
            }
        } else if (defaultKey == "realTime") {
            model.visible = false
            model.title = context.resources.getString(com.evtanix.ifind.android.R.string.all_day_hot)
            model.viewType = com.evtanix.ifind.android.R.layout.feed_tou_toutiao_item_layout

            model.offset = context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_16)
            model.paddingTop = context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_16)

            model.itemDataListener = object : DefaultViewAdapter.ItemDataListener {
                override fun onBindItem(viewHolder: DefaultViewHolder, data: Any?, position: Int) {
                    if (data !is SearchReportResponseModel.DataBean) {
                        return
                    }
                    // The title is cleaned with collapseRepeatedDots and written back to the bean,
                    // so the bean keeps the cleaned text after its first bind.
                    data.title =
                        FullSiteSearchManager.collapseRepeatedDots(data.title)
                    data.title?.let {
                        viewHolder.setText2(
                            com.evtanix.ifind.android.R.id.toutiao_content,
                            it
                        )
                    }
                    viewHolder.setTextSize2(
                        com.evtanix.ifind.android.R.id.toutiao_content,
                        context.resources.getDimension(com.fennevex.R.dimen.DP_14)
                    )
                    val hotImage = viewHolder.findView(com.evtanix.ifind.android.R.id.toutiao_num) as ImageView
                    hotImage.setImageDrawable(SkinManager.getInstance().getDrawable(mNumberArray[position]))

                    viewHolder.setOnItemClickListener(object : OnClickListener {
                        override fun onClick(v: View?) {
                            val cbasJumpPageModel = CbasJumpPageModel().apply {
                                setmFrameId("-1")
                                extraTargid = data.seq
                            }
                            // Tracked as type plus ".24hrebang." plus the one-based position with
                            // the report's seq; the report then opens in a web view.
                            MiddlewareProxy.sendCbasModel(
                                CbasModel(
                                    1,
                                    "${type}.24hrebang." +
                                            (position + 1).toString(),
                                    cbasJumpPageModel,
                                    null
                                )
                            )
                            openReportInWebView(data)

                        }
                    })
                }

            }
        }
        return model
    }

    /**
     * Public access to numberArray. Replacing it changes the real-time badges from the next bind
     * on, and it needs an entry for every position that list shows.
     */
    public var mNumberArray: Array<Int>
        get() {
            return numberArray
        }
        set(value) {
            numberArray = value
        }

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int, bean: Any) {

    }

    override fun getRequestKeyList(): IntArray = requestKeyArray

    /**
     * Going to the background re-arms the tip, so the next result set shown gets it again.
     */
    override fun onBackground() {
        super.onBackground()
        needNoResultTip = true
    }

    /**
     * Only ArrayList data is kept; anything else, null included, is dropped. The realTime list is
     * cut to its first three items, so a list of 10 shows 3, while hotSearch lists pass through
     * whole.
     */
    override fun onDefaultSuccess(defaultKey: String, list: List<Any?>?) {
        if (list !is ArrayList<*>) {
            return
        }
        var list2: ArrayList<*> = list
        if (defaultKey == "realTime") {
            if (list.size > 3) {
                list2 = ArrayList(list.subList(0, 3))
            }
        }
        refreshData(defaultKey, list2)
    }

    override fun onFailed(error: String?, canToast: Boolean) {
        requestFailed(error, canToast)
    }

    /**
     * Wires up the page once its children exist. The base result filter bar is turned off here,
     * and the tab layout gets its click handler, tracking prefix and request hook before init is
     * called with the default tab.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        isNeedResultFilterView(false)
        researchReportTabLayout = findViewById(com.evtanix.ifind.android.R.id.research_tab)
        researchReportTabLayout.setItemClickListener(object : IReportItem {
            override fun onItemClick(
                view: View,
                position: Int,
                dataBean: SearchReportResponseModel.DataBean?
            ) {
                // Null beans are ignored. Otherwise the tap is tracked under tabBehavior plus
                // ".jieguo." plus the one-based position, with the report's seq, url and frame
                // "5014", and then passed to itemClick.
                if (dataBean != null) {
                    var cbasJumpPageModel = CbasJumpPageModel().apply {
                        extraTargid = dataBean.seq
                        setmWebResourceId(dataBean.url)
                        setmFrameId("5014")
                    }

                    MiddlewareProxy.sendCbasModel(
                        CbasModel(
                            1,
                            tabBehavior + ".jieguo." + (position + 1),
                            cbasJumpPageModel,
                            null
                        )
                    )
                    itemClick(position, dataBean)
                }
            }

            override fun onItemDelete(
                view: View,
                position: Int,
                dataBean: SearchReportResponseModel.DataBean?
            ) {
            }

        }, false)
        researchReportTabLayout.cbas = tabBehavior
        researchReportTabLayout.requestListener = object : ResearchReportTabLayout.RequestListener {
            override fun onRequest(params: Map<String, String>) {
                // params is cast to a mutable map and changed in place, so the tab layout's
                // request carries the query under only one of title or content. searchType 0
                // searches titles and 1 searches content; any other value leaves params as given.
                val requestParam = params as MutableMap<String, String>
                when (FullSiteSearchContainer.searchType) {
                    0 -> {
                        if (requestParam.containsKey("content")) {
                            requestParam.remove("content")
                        }
                        requestParam["title"] = currentEditString
                    }
                    1 -> {
                        if (requestParam.containsKey("title")) {
                            requestParam.remove("title")
                        }
                        requestParam["content"] = currentEditString
                    }
                }
            }
        }
        researchReportTabLayout.reuseFilterConfigModel = true
        // init is called only when a default tab config exists; otherwise the tab layout is left
        // without one.
        val model = ResearchReportTabConfigManager.instance.getDefaultTab();
        model?.let {
            researchReportTabLayout.init(model)
        }
        initEmptyView()
        // Registers this page as requestManager's response listener; the !! throws if
        // requestManager is still null here.
        requestManager!!.setOnResponListener(this)
        resultList = ArrayList<SearchAnnouncementResponseModel.Data>()
    }

    override fun onSearchContentChange(searchContent: String?) {
        resetSelector(searchContent)
    }

    /**
     * Null lists, and lists not seen as MutableList, are dropped, because the tip is inserted into
     * the list itself. On the first result set after a reset, one AdTool tip is added: at index 5
     * when more than five rows arrive (10 rows put it sixth), otherwise at the end. The
     * total-count label, rows and filter bar are then updated.
     */
    override fun onSuccess(list: List<Any?>?, total: Int) {
        if (list !is MutableList<Any?>) {
            return
        }

        if (needNoResultTip && list != null) {
            var size = list.size
            val tool = SearchAnnouncementResponseModel.AdTool().apply {
                description = resources.getString(com.evtanix.ifind.android.R.string.full_site_search_no_result_tip2)
            }

            if (size > 5) {
                list.add(5, tool)
            } else {
                list.add(tool)
            }
            needNoResultTip = false
        }


        selectView.setRightTopText(
            String.format(
                context.resources.getString(
                    com.evtanix.ifind.android.R.string.full_site_search_result_num,
                    total
                )
            )
        )

        setSearchResultData(list)
        setResultFilterView(true)
    }

    /**
     * Requests a page of 10 with the current query, requestKey and sortType. currentPage is sent
     * as it stands, since this method does not change it, and nothing is sent while resultList is
     * null.
     */
    override fun requestMore() {
        needNoResultTip = false
        val listSize = resultList?.size
        listSize?.let {
            requestManager?.requestReportList(
                null, false, currentPage, 10, currentEditString, requestKey.toString()
                , sortType.toString()
            )
        }

    }

    /**
     * Hides the result list and spinner and re-arms the tip before branching on the query. An
     * empty query hides the tab layout and filter bar and fetches hot-search and real-time data
     * only if those lists are still empty, so data already loaded is reused. A non-empty query
     * shows the tab layout and lets it send the search through requestListener.
     */
    override fun requestSearchContent(content: String, extraMap: HashMap<String, Any>?) {
        super.requestSearchContent(content, extraMap)
        pullToRefreshRecyclerView.visibility = View.GONE
        progress.setProgressVisibility(false)
        needNoResultTip = true
        if (content.isEmpty()) {
            researchReportTabLayout.visibility = View.GONE
            setResultFilterView(false)
            if (getHotSearchViewDataSize() == 0) {
                requestManager?.requestReportHotSearch()
            }
            if (getRealTimeViewDataSize() == 0) {
                requestManager?.requestReport()
            }
        } else {
            researchReportTabLayout.visibility = View.VISIBLE
            researchReportTabLayout.request()
        }

    }

    /**
     * Restores the defaults of sortType 1 and request key 0, which match sort option 0 and scope
     * option 0 in selectedResultFilterKey.
     */
    override fun resetRequestKey() {
        super.resetRequestKey()
        sortType = 1
        setRequestKey(0)
    }

    /**
     * Handles a choice in group 0 (sort) or group 1 (scope); any other group returns at once. It
     * restarts at page 1 with cleared data and a re-armed tip, stores the key, builds a tracking
     * path and requests the first page of 10.
     */
    override fun selectedResultFilterKey(groupIndex: Int, key: Int) {

        if (!(groupIndex == 0 || groupIndex == 1)) {
            return
        }
        currentPage = 1

        clearData()
        adapter.notifyDataSetChanged()
        needNoResultTip = true
        requestKeyList[groupIndex] = key
        var mTabCbas = when (groupIndex) {
            FIRST_INDEX -> {
                "${type}.jieguo.paixu".run {
                    // A key out of range leaves sortType alone and yields the bare path
                    // "yanbao.jieguo.paixu". Otherwise key 0 sets sortType 1 and key 1 sets 0, and
                    // the option label is appended, so key 1 gives "yanbao.jieguo.paixu." plus
                    // DATE_SORT_OPTIONS[1].
                    if (key < 0 || key >= DATE_SORT_OPTIONS.size) {
                        return@run this
                    } else {
                        //排序选项与请求的排序类型取值相反
                        when (key) {
                            0 -> {
                                sortType = 1
                            }
                            1 -> {
                                sortType = 0
                            }
                        }

                    }
                    this.plus(".").plus(DATE_SORT_OPTIONS[key])
                }
            }
            1 -> {
                "${type}.jieguo.fanwei".run {
                    // A scope key inside SEARCH_SCOPE_OPTIONS becomes requestKey. Any other key
                    // leaves requestKey as it was and gives the bare "yanbao.jieguo.fanwei" path.
                    if (key < 0 || key >= SEARCH_SCOPE_OPTIONS.size) {
                        return@run this
                    } else {
                        requestKey = key
                    }
                    this.plus(".").plus(SEARCH_SCOPE_OPTIONS[key])
                }
            }
            else -> {
                ""
            }
        }


        // Sends and flushes the tracking event, hides the no-data view and shows the list before
        // the page-1 request goes out.
        MiddlewareProxy.sendCbasJump(mTabCbas, -1)
        MiddlewareProxy.flushCbas()
        hideNoDataView()
        pullToRefreshRecyclerView.visibility = View.VISIBLE
        requestManager?.requestReportList(
            null, false, currentPage, 10, currentEditString, requestKey.toString()
            , sortType.toString()
        )
    }

    override fun setPullToRefreshMode(mode: PullToRefreshBase.Mode) {
        pullToRefreshRecyclerView.mode = mode
    }


    /**
     * getType and getTabBehavior both return "yanbao", so the type-based and tabBehavior-based
     * tracking paths share one prefix.
     */
    override fun getType(): String {
        return "yanbao"
    }

    override fun getTabName(): String {
        return "研报"
    }

    override fun getTabBehavior(): String {
        return "yanbao"
    }

    override fun setTabBehavior(value: String) {
    }
}
