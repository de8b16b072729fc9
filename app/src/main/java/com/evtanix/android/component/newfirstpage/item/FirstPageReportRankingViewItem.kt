/*
 * A home-page card that shows a ranked list of research reports, with one tab per period, built
 * from the sub view models of its JSON model. The titles, ids and view models are built in one
 * loop, so the same index refers to the same tab in all three lists. Choosing a tab stops the old
 * request, clears the list, shows the loading page and requests data for the new tab. Results come
 * back through updateUI, which drops callbacks from other tabs, parses the JSON into beans, keeps
 * at most five and hands them to the inner adapter. The adapter binds each row and, on click,
 * records the report, sends a click event and opens the report.
 */
package com.evtanix.android.component.newfirstpage.item

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParseException
import com.evtanix.android.component.search.fullsite.FullSiteSearchManager
import com.evtanix.android.component.search.fullsite.view.FullSiteSearchBasePage
import com.evtanix.android.theme.SkinManager
import com.evtanix.android.ui.frameworkjson.model.BaseDataModel
import com.evtanix.android.ui.frameworkjson.model.HxViewModel
import com.evtanix.android.ui.frameworkjson.model.JsonViewModel
import com.evtanix.android.ui.frameworkjson.model.SimpleHttpDataModel
import com.evtanix.hexinuilib.component.scrollview.CommonStyleQMUITabSegment
import com.evtanix.hexinuilib.component.view.HxAuthDialogManager
import com.evtanix.ifind.android.R
import com.evtanix.ifind.market.first.item.BaseTitleViewItem
import com.evtanix.ifind.researchreport.model.SearchReportResponseModel
import com.evtanix.ifind.researchreport.util.ReportUtil
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel
import com.evtanix.ifind.tool.bean.cbas.CbasModel
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.util.DateUtil
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.middleware.MiddlewareProxy

/**
 * Description：首页研报排行样式
 */
public class FirstPageReportRankingViewItem : BaseTitleViewItem() , HxViewModel.OnPageDataUpdate {
    companion object {
        const val TAG = "FirstPageReportRankingViewItem"
        const val INDEX = "index"
        const val MAX_SHOW_NUM = 5

        /**
         * Static so a retry listener that holds only the item can restart loading; if no view
         * model has been chosen yet, only the loading page is shown.
         */
        @JvmStatic
        fun retryRequest(item: FirstPageReportRankingViewItem) {
            item.showLoadingView()
            item.currentViewModel?.request()
        }

        const val ONE_DAY = 0
        const val ONE_WEEK = 1
        const val ONE_MONTH = 2
        const val THREE_MONTH = 3
    }

    private val vm_One_Day = "first_page_vm_one_day"

    private val vm_One_Week = "first_page_vm_one_week"

    private val vm_One_Month = "first_page_vm_one_month"

    private val vm_Three_Month = "first_page_vm_three_month"

    /**
     * Tab titles, index-aligned with vmIdList and viewModels because all three are appended in the
     * same loop iteration.
     */
    private val titleList = ArrayList<String>()

    /**
     * Ids that updateUI compares with the callback's vmId to decide whether a result belongs to
     * the tab on screen.
     */
    private val vmIdList = ArrayList<String>()

    private lateinit var container: ViewGroup

    private lateinit var tabSegment: CommonStyleQMUITabSegment

    private lateinit var recyclerView: RecyclerView

    var adapter: ReportRankingRecyclerViewAdapter? = null

    /**
     * Set back to null at the start of every updateUI, then filled by parseData and trimmed to
     * MAX_SHOW_NUM.
     */
    private var parseModelsList: List<SearchReportResponseModel.DataBean>? = null

    private var jsonViewModels: List<JsonViewModel> = ArrayList()

    private var viewModels: MutableList<HxViewModel> = ArrayList()

    /**
     * Filled lazily by initRequest from currentTabIndex and replaced on each tab switch.
     */
    private var currentViewModel: HxViewModel? = null

    private var currentTabIndex = 0

    /**
     * Returns true only when the list is empty and the retry page was shown; false tells updateUI
     * to keep the rows already on screen.
     */
    private fun doRetryWithCache(): Boolean {
        //列表中没有已展示的数据时显示重试页
        if ((adapter?.itemCount ?: 0) <= 0) {
            showRetryView()
            return true
        }
        return false
    }

    /**
     * initSubViewItem must run before initTab, because the tab segment is built from titleList,
     * which that method fills.
     */
    private fun init(view: View) {
        tabSegment = view.findViewById(R.id.report_ranking_period_tab)
        recyclerView = view.findViewById(R.id.report_ranking_list)
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        adapter = ReportRankingRecyclerViewAdapter()
        recyclerView.adapter = adapter
        initSubViewItem()
        initTab()
        showLoadingView()
    }

    /**
     * Starts the current tab's request and then defers to the base class for the return value.
     */
    override fun beforeRequest(): Boolean {
        initRequest()
        return super.beforeRequest()
    }

    private fun initRequest() {
        // Does nothing when no sub view model was built or the index is out of range. The updater
        // is registered again on every call, so a model picked after a tab switch also reports
        // back here.
        if (viewModels.isNotEmpty() && (currentTabIndex < viewModels.size)) {
            if (currentViewModel == null) {
                currentViewModel = viewModels[currentTabIndex]
            }
            currentViewModel?.setPageDataUpdater(this)
            currentViewModel?.request()
        }
    }

    private fun initSubViewItem() {
        val subViewModel = mModel?.jsonModel?.subViewModel
        if (subViewModel != null) jsonViewModels = subViewModel
        if (jsonViewModels.isNotEmpty()) {
            for (jsonViewModel in jsonViewModels) {
                // A sub model that cannot be built is skipped before anything is added, which
                // keeps the three lists aligned.
                val viewModel = HxViewModel.buildViewModel(jsonViewModel) ?: continue
                viewModel.ext = jsonViewModel.ext
                viewModel.setPageDataUpdater(this)
                titleList.add(jsonViewModel.title ?: "")
                vmIdList.add(jsonViewModel.id ?: "")
                val moreAction = jsonViewModel.action
                if (moreAction != null) {
                    val eqAction = EQGotoFrameAction(-1, moreAction.frameGo)
                    // A paramType of 0 means the more-action gets no EQParam.
                    if (moreAction.paramType != 0) {
                        eqAction.setParam(EQParam(moreAction.paramType, moreAction.realParamValue))
                    }
                    viewModel.setMoreAction(eqAction)
                }
                viewModels.add(viewModel)
            }
        }
    }

    private fun initTab() {
        tabSegment.reset()
        tabSegment.initTab(titleList)
        tabSegment.handleCompact = true
        tabSegment.setOptimizeSelectedTabCenter(true)
        tabSegment.setHasIndicator(false)
        tabSegment.selectTab(currentTabIndex)
        tabSegment.notifyDataChanged()
        tabSegment.setOnTabClickListener { index ->
            if (index == currentTabIndex || index >= viewModels.size) {
                return@setOnTabClickListener
            }
            // The old request is stopped before the switch. A late callback from it would still be
            // dropped by updateUI, because its vmId no longer matches the current tab.
            currentViewModel?.stopRequest()
            currentViewModel = viewModels[index]
            currentTabIndex = index
            // Writes the tab index into the card's more-action parameter, so the more-action
            // carries the selected period.
            setJumpIndex(index)
            sendCBAS()
            adapter?.clearLists()
            showLoadingView()
            initRequest()
        }
    }

    /**
     * 添加 RelativeLayout.LayoutParams 参数
     */
    override fun addCommonPage() {
        // Puts the loading, retry and no-data page below the tab bar at a fixed height of DP_234,
        // and wires its retry button back to this item.
        val reportRankingListHeight = mContext.resources.getDimensionPixelSize(
                com.fennevex.R.dimen.DP_234)
        val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, reportRankingListHeight)
        layoutParams.addRule(RelativeLayout.BELOW, tabSegment.id)
        getCommonPage()?.layoutParams = layoutParams
        getCommonPage()?.setRetryListener(FirstPageReportRankingRetryListener(this))
        container.addView(getCommonPage())
    }

    override fun refreshView() {
    }

    override fun initContainerView(): View {
        container = View.inflate(mContext, R.layout.page_report_ranking_list_item_view, null) as ViewGroup
        init(container)
        return container
    }


    /**
     * Hidden while the loading, retry or no-data page is showing.
     */
    override fun getNeedHiddenViewWhenAbnormal(): View {
        return recyclerView
    }

    override fun notifyThemeChanged() {
        tabSegment.notifyThemeChanged()
    }

    override fun updateUI(vmId: String?, data: BaseDataModel?) {
        // Only the current tab's result is used. For example, with tab 1 selected, a callback
        // carrying vmIdList[0] returns here.
        if (vmId == null || (currentTabIndex < 0) || currentTabIndex >= vmIdList.size || vmId != vmIdList[currentTabIndex]) {
            return
        }
        var showContent1cached = true
        parseModelsList = null
        if (data != null && data is SimpleHttpDataModel) {
            if (checkDataIsSuccess((data as SimpleHttpDataModel).result, data.resultCode)) {
                parseData(data.result)
                // Decides between the no-data page and the content page from the full parsed list,
                // before it is trimmed.
                refreshListView()
            } else {
                showContent1cached = doRetryWithCache()
            }
        } else {
            showContent1cached = doRetryWithCache()
        }
        // 请求失败但列表中已有数据时保留原列表
        if (!showContent1cached) return

        if (parseModelsList != null) {
            val dataSize = parseModelsList!!.size
            // Keeps only the first MAX_SHOW_NUM beans. For example, 8 parsed beans become indices
            // 0 to 4.
            if (dataSize > MAX_SHOW_NUM) {
                val dataBeans = ArrayList<SearchReportResponseModel.DataBean>()
                var i = 0
                while (i < MAX_SHOW_NUM) {
                    dataBeans.add(parseModelsList!![i])
                    i++
                }
                parseModelsList = dataBeans
            }
        }
        // Replaces the rows, because addLists appends.
        adapter?.clearLists()
        adapter?.addLists(parseModelsList)
    }

    private fun refreshListView() {
        if (parseModelsList != null) {
            if (parseModelsList!!.isEmpty()) {
                showNoDataView()
            } else {
                showContentView()
            }
        } else {
            showNoDataView()
        }
    }

    /**
     * On a JsonParseException, parseModelsList stays null and refreshListView shows the no-data
     * page. A null model or missing data is handled by the safe calls.
     */
    private fun parseData(ret: String) {
        try {
            val searchReportResponseModel = HexinUtils.getGson().fromJson(ret, SearchReportResponseModel::class.java)
            parseModelsList = searchReportResponseModel?.data?.searchData
        }catch (e: JsonParseException) {
            e.printStackTrace()
        }
    }

    /**
     * Needs a network connection and authorization before the base class handles the more-action.
     */
    override fun onClickMore() {
        if (!MiddlewareProxy.checkNetworkAvailable(mContext)) {
            return
        }
        if (!HxAuthDialogManager.getInstance().ensureAuthorized(mContext)) {
            return
        }
        super.onClickMore()
    }

    /**
     * The event name is the card's clickStr followed by the current tab's clickStr. Nothing is
     * sent unless both are Strings.
     */
    private fun sendCBAS() {
        if (currentViewModel == null || mModel == null) return
        val prefix: Any? = mModel?.jsonModel?.getExtValue("clickStr")
        val suffix = currentViewModel!!.jsonModel?.getExtValue("clickStr")
        if (prefix is String && suffix is String){
            CBASUtil.sendCbasModel(CbasModel(1,
                    prefix + suffix,
                    CbasJumpPageModel(true)))
        }
    }

    /**
     * Same name as sendCBAS plus the 1-based row, so the row at position 2 gives a name ending in
     * ".3".
     */
    private fun sendClickViewCBAS(position: Int, bean: SearchReportResponseModel.DataBean) {
        if (currentViewModel == null || mModel == null) return
        val prefix: Any? = mModel?.jsonModel?.getExtValue("clickStr")
        val suffix = currentViewModel!!.jsonModel?.getExtValue("clickStr")
        if (prefix is String && suffix is String){
            CBASUtil.sendCbasModel(CbasModel(1,
                    prefix + suffix + "." + (position + 1),
                    CbasJumpPageModel(true)))
        }
    }

    /**
     * Only acts when the parameter value is a HashMap. The map is changed in place under the
     * "index" key and assigned back.
     */
    private fun setJumpIndex(index: Int) {
        val jumpParam: Any? = mModel?.moreAction?.param?.value
        if (jumpParam != null) {
            val eqParam = mModel!!.moreAction!!.param!!
            if (eqParam.value is HashMap<*, *>) {
                val hashMap = eqParam.value as HashMap<String, Any?>
                hashMap[INDEX] = index
                eqParam.value = hashMap
            }
        }

    }

    /**
     * Holds untyped rows, but setViewHolder only binds rows that are DataBean objects inside a
     * RankingListHolder.
     */
    inner class ReportRankingRecyclerViewAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var dataList: MutableList<Any> = ArrayList()

        override fun getItemCount(): Int {
            return dataList.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // A position outside dataList binds nothing.
            val bean = if (position < 0 || position >= dataList.size) {
                null
            } else dataList[position]
            if (bean != null)
                setViewHolder(holder, position, bean)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(mContext)
                .inflate(R.layout.first_page_report_ranking_item_view, parent, false)
            return RankingListHolder(view)
        }

        private fun setViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int, bean: Any?) {
            if (viewHolder is RankingListHolder && bean is SearchReportResponseModel.DataBean) {
                // The cleaned title is written back into the bean, so later binds and the opened
                // report see the same text.
                bean.title = FullSiteSearchManager.collapseRepeatedDots(bean.title)
                // The same seq and type string go to saveRecordPart on click, and the click
                // rebinds the row, so this colour check runs again right after it.
                if (MiddlewareProxy.isTypeTwo(bean.seq, "研报")) {
                    viewHolder.tvTitle.setTextColor(Color.rgb(151, 151, 151))
                } else {
                    viewHolder.tvTitle.setTextColor(
                            SkinManager.getInstance().getColor(R.color.report_first_text_color))
                }
                // Two spaces are put before the title, and an ImageSpan of DP_28 by DP_14 replaces
                // the first one. The span is only set when wrapWithTags returns a
                // SpannableStringBuilder.
                if (bean.isHighLevel == "1") {
                    val drawable = SkinManager.getInstance().getDrawable(
                            R.drawable.icon_search_shendu)
                    drawable.setBounds(0, 0, mContext.resources.getDimensionPixelOffset(com.fennevex.R.dimen.DP_28), mContext.resources.getDimensionPixelOffset(com.fennevex.R.dimen.DP_14))
                    val span = object : ImageSpan(drawable) {}
                    val builder = FullSiteSearchManager.wrapWithTags("<span class=\"is_red\">", "</span>",
                            "  " + bean.title, SkinManager.getInstance()
                        .getColor(
                            com.evtanix.evmelin.R.color.common_main_text_color
                        ))
                    if (builder is SpannableStringBuilder) {
                        builder.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                    viewHolder.tvTitle.text = builder
                } else {
                    viewHolder.tvTitle.text = FullSiteSearchManager.wrapWithTags("<span class=\"is_red\">",
                            "</span>", bean.title, SkinManager.getInstance().getColor(
                            com.evtanix.evmelin.R.color.common_main_text_color
                    ))
                }
                // The summary line is hidden for every row in this card.
                viewHolder.tvSummary.visibility = View.GONE
                //左下角标签
                val sourceAuthor = ReportUtil.buildSourceAuthor(bean, mContext)
                if (TextUtils.isEmpty(sourceAuthor)) {
                    viewHolder.tvLabelLeft1.visibility = View.GONE
                } else {
                    viewHolder.tvLabelLeft1.visibility = View.VISIBLE
                    viewHolder.tvLabelLeft1.text = sourceAuthor
                }
                //右下角标签
                val releaseTime = DateUtil.getFullSiteFormatTime(bean.ctime)
                if (TextUtils.isEmpty(releaseTime)) {
                    viewHolder.tvLabelRight1.visibility = View.GONE
                } else {
                    viewHolder.tvLabelRight1.visibility = View.VISIBLE
                    viewHolder.tvLabelRight1.text = releaseTime
                }
                // The last row hides its divider. INVISIBLE keeps the row height the same as the
                // others.
                if (position == itemCount - 1) {
                    viewHolder.dividerView.visibility = View.INVISIBLE
                } else {
                    viewHolder.dividerView.visibility = View.VISIBLE
                }
                viewHolder.itemView.setOnClickListener {
                    // The listener keeps the position and bean from bind time. If the list was
                    // cleared or refilled since then, the click is ignored.
                    if (position < 0 || position >= dataList.size || dataList[position] != bean) {
                        return@setOnClickListener
                    }
                    val seq = bean.seq
                    if (seq != null) {
                        // A failure to save the record is caught, so the report still opens.
                        try {
                            MiddlewareProxy.saveRecordPart(seq,
                                "研报", 0L)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    sendClickViewCBAS(position, bean)
                    // A ybSource of "1" opens the native report page; any other value opens the
                    // web view.
                    if (bean.ybSource == "1") {
                        FullSiteSearchBasePage.openResearchReport(bean)
                    } else {
                        FullSiteSearchBasePage.openReportInWebView(bean)
                    }
                    // Rebinds this row so the title colour reflects the record just saved.
                    adapter?.onBindViewHolder(viewHolder, position)
                }
            }
        }


        /**
         * Appends and does nothing for null, so callers clear first to replace the content. The
         * refresh goes through the outer adapter field, which is this instance after init.
         */
        fun addLists(lists: List<Any>?) {
            if (lists != null) {
                dataList.addAll(lists)
                adapter?.notifyDataSetChanged()
            }
        }

        fun clearLists() {
            dataList.clear()
            adapter?.notifyDataSetChanged()
        }

        inner class RankingListHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var tvTitle: TextView
            var tvSummary: TextView
            var tvLabelLeft1: TextView
            var tvLabelLeft2: TextView
            var tvLabelRight1: TextView
            var dividerView: View

            init {
                tvTitle = itemView.findViewById(com.fennevex.R.id.tv_title)
                tvSummary = itemView.findViewById(R.id.tv_summary)
                tvLabelLeft1 = itemView.findViewById(R.id.tv_label_left1)
                tvLabelLeft2 = itemView.findViewById(R.id.tv_label_left2)
                tvLabelRight1 = itemView.findViewById(R.id.tv_label_right1)
                dividerView = itemView.findViewById(com.evtanix.ifind.market.R.id.view_item_divider)
            }
        }
    }
}
