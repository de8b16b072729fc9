/*
 * Shows one of four script-driven list kinds in a RecyclerView with pull-to-refresh, stacked with
 * a CommonPage that covers the empty and failed states. The script passes JSON to setData.
 * parseData picks a model class from style.listStyle.listType and stores the model, pageInfo and
 * listStyle. setListData then fills TwoItemAdapter through the HeaderAndFooterWrapper, and
 * setPullListModel sets the pull mode. Events go back through the JSCallback set by registerEvent:
 * pull gestures, item clicks and the measured content height after layout. The lateinit views are
 * created only in onFinishInflate, so setData must not be called before that has run.
 */
package com.evtanix.ifind.market.detail.template.f9.listview

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import build.hexin.pulltorefresh.library.PullToRefreshBase
import build.hexin.pulltorefresh.library.PullToRefreshRecyclerView

import com.didi.hummer.core.engine.JSCallback
import com.didi.hummer.render.utility.DPUtil
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.hexinuilib.component.listview.HeaderAndFooterWrapper
import com.evtanix.hexinuilib.proxy.ModuleProxy
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.template.f9.listview.model.BaseListViewModel
import com.evtanix.ifind.market.detail.template.f9.listview.model.BusinessChangeListViewModel
import com.evtanix.ifind.market.detail.template.f9.listview.model.IntervalTwoColumnListViewModel
import com.evtanix.ifind.market.detail.template.f9.listview.model.QuestionAnswerListViewModel
import com.evtanix.ifind.market.detail.template.f9.listview.model.TwoColumnListViewModel
import com.evtanix.ifind.market.detail.template.f9.listview.viewholder.BusinessViewHolder
import com.evtanix.ifind.market.detail.template.f9.listview.viewholder.IntervalTwoColumnViewHolder
import com.evtanix.ifind.market.detail.template.f9.listview.viewholder.ItemClickViewHolder
import com.evtanix.ifind.market.detail.template.f9.listview.viewholder.TwoColumnViewHolder
import com.evtanix.ifind.market.detail.template.f9.listview.viewholder.TwoItemViewHolder
import com.evtanix.ifind.tool.util.gson.GsonUtil

import java.util.LinkedHashMap

import org.json.JSONObject

class HXTwoItemListView : LinearLayout, HXHMTwoItemListProtocol<String> {

    companion object {
        /** 重试（TwoItemListViewRetryListener）：按下拉刷新通知脚本 */
        @JvmStatic
        fun invokeDownPullRefresh(view: HXTwoItemListView) {
            // Sends the same event as a pull-down, with no arguments, so the script gets the same
            // event for a retry as for a pull-down. Before registerEvent has set callback, nothing
            // is sent.
            view.callback?.call(CALLBACK_KEY_DOWN_PULL_REFRESH)
        }

        const val PAGE_INFO = "pageInfo"
        /**
         * These four values serve both as the listType read from the JSON style and as the
         * adapter's view types. A new list kind needs a value here and a branch in parseData,
         * setListData, getItemViewType, onCreateViewHolder and onBindViewHolder.
         */
        const val LIST_TYPE_QA = 1
        const val LIST_TYPE_BUSINESS_CHANGE = 2
        const val LIST_TYPE_TWO_COLUMN = 3
        const val SECTION_LIST_TYPE_TWO_COLUMN = 4
        const val INDEX = "index"
        const val SECTION = "section"
        const val IS_FOLDED = "isFolded"
        const val CONTENT_HEIGHT = "contentHeight"
        const val LIST_CONTENT_HEIGHT_CHANGE = "contentHeightChange"
        /**
         * Shared click event key whose payload differs by row kind: business rows send index;
         * two-column rows send index and isFolded; interval rows send index and section.
         */
        const val CALLBACK_KEY_BUSINESS_CHANGE_CLICK_INDEX = "didClickItem"
        const val CALLBACK_KEY_DOWN_PULL_REFRESH = "downPullRefresh"
        const val CALLBACK_KEY_UP_PULL_REFRESH = "upPullRefresh"
        /**
         * Compared with listStyle.downRefresh and pullRefresh; any other value, null included,
         * counts as neither supported nor unsupported.
         */
        const val REFRESH_SUPPORT = "1"
        const val REFRESH_UNSUPPORT = "0"
        /**
         * Passed as the section argument for plain two-column rows, which belong to no section.
         */
        const val INVALID_SECTION_INDEX = -1
        const val DEFAULT_TEXT_SIZE = 14
    }

    private lateinit var pullToRefreshRecyclerView: PullToRefreshRecyclerView
    private lateinit var adapter: TwoItemAdapter
    private lateinit var commonPage: CommonPage

    /**
     * The wrapper, not the inner adapter, is set on the RecyclerView. Data changes are notified on
     * the wrapper so that the footer positions after the rows stay in step.
     */
    private var headerAndFooterWrapper: HeaderAndFooterWrapper<RecyclerView.Adapter<RecyclerView.ViewHolder>>? = null
    private var callback: JSCallback? = null

    /**
     * Holds whichever of the four model types the last parsed listType chose. A listType outside
     * the four leaves this, pageInfo and listStyle as they were.
     */
    private var listViewModel: Any? = null
    private var pageInfo: BaseListViewModel.PageInfo? = null
    private var listStyle: BaseListViewModel.ListStyle? = null

    /**
     * 显示时增加脚布局
     */
    private fun showNoData() {
        // Footers are cleared first, so repeated calls leave at most one no-data footer.
        headerAndFooterWrapper?.clearFooterViews()
        val nodataView = LayoutInflater.from(context).inflate(R.layout.layout_common_list_no_data, null)
        nodataView.setBackgroundColor(Color.TRANSPARENT)
        headerAndFooterWrapper?.addFooterView(nodataView)
        headerAndFooterWrapper?.notifyDataSetChanged()
    }

    /**
     * Drops any no-data footer. setListData calls this on a first page, so a footer left over from
     * an earlier last page does not sit under the new rows.
     */
    private fun refreshAdapter() {
        headerAndFooterWrapper?.clearFooterViews()
        headerAndFooterWrapper?.notifyDataSetChanged()
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private fun setupRetryListener() {
        commonPage.setRetryListener(TwoItemListViewRetryListener(this))
    }

    private fun setupRefreshView() {
        // Starting mode until the first successful response, when setPullListModel replaces it
        // based on listStyle and isLastPage.
        pullToRefreshRecyclerView.mode = PullToRefreshBase.Mode.PULL_FROM_START
        pullToRefreshRecyclerView.setNeedHandleTouchEvent(true)
        adapter = TwoItemAdapter()
        headerAndFooterWrapper = HeaderAndFooterWrapper<RecyclerView.Adapter<RecyclerView.ViewHolder>>(adapter)
        pullToRefreshRecyclerView.refreshableView?.layoutManager = LinearLayoutManager(context)
        pullToRefreshRecyclerView.refreshableView?.adapter = headerAndFooterWrapper
        pullToRefreshRecyclerView.setOnRefreshListener(object : PullToRefreshBase.OnRefreshListener2<RecyclerView> {
            override fun onPullUpToRefresh(refreshView: PullToRefreshBase<RecyclerView>?) {
                // The current model's raw pageInfo map is sent back unchanged so the script side
                // can work out which page to load next.
                val pageInfo: Map<String, Any?>? = when (listViewModel) {
                    is QuestionAnswerListViewModel -> {
                        (listViewModel as QuestionAnswerListViewModel).data?.pageInfo
                    }
                    is BusinessChangeListViewModel -> {
                        (listViewModel as BusinessChangeListViewModel).data?.pageInfo
                    }
                    is TwoColumnListViewModel -> {
                        (listViewModel as TwoColumnListViewModel).data?.pageInfo
                    }
                    is IntervalTwoColumnListViewModel -> {
                        (listViewModel as IntervalTwoColumnListViewModel).data?.pageInfo
                    }

                    else -> {
                        null
                    }
                }
                // PAGE_INFO is always present in the payload, but its value is null when no model
                // has been parsed or the model has no data.
                val map = LinkedHashMap<String, Any?>()
                map[PAGE_INFO] = pageInfo
                if (callback != null) {
                    callback?.call(CALLBACK_KEY_UP_PULL_REFRESH, map)
                }
            }

            override fun onPulling() {
            }

            // Pull-down sends no page info, unlike pull-up.
            override fun onPullDownToRefresh(refreshView: PullToRefreshBase<RecyclerView>?) {
                if (callback != null) {
                    callback?.call(CALLBACK_KEY_DOWN_PULL_REFRESH)
                }
            }

            override fun onHeaderReturn() {
            }

        })
        ModuleProxy.setupPullToRefresh(pullToRefreshRecyclerView)
    }

    private fun initViews() {
        pullToRefreshRecyclerView = PullToRefreshRecyclerView(context!!)
        val refreshLayoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        pullToRefreshRecyclerView.layoutParams = refreshLayoutParams

        commonPage = CommonPage(context)
        commonPage.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

        // Drops any children declared in XML before the two built here are added. For empty and
        // failed states the recycler is set GONE, which leaves the CommonPage to show.
        removeAllViews()
        addView(pullToRefreshRecyclerView)
        addView(commonPage)

        // setupRefreshView creates the adapter that parseData and setListData read, so initViews
        // must run before any data arrives.
        setupRefreshView()
        setupRetryListener()
    }

    /**
     * Maps the two style flags to a mode: downRefresh is pull from the start and pullRefresh is
     * pull from the end. For example, "1" and "0" give PULL_FROM_START, and a null or unknown flag
     * on either side gives DISABLED.
     */
    private fun getOriginalModel(): PullToRefreshBase.Mode {
        val downRefresh = listStyle?.downRefresh
        val pullRefresh = listStyle?.pullRefresh
        return when {
            REFRESH_SUPPORT == downRefresh && REFRESH_SUPPORT == pullRefresh -> PullToRefreshBase.Mode.BOTH
            REFRESH_SUPPORT == downRefresh && REFRESH_UNSUPPORT == pullRefresh -> PullToRefreshBase.Mode.PULL_FROM_START
            REFRESH_UNSUPPORT == downRefresh && REFRESH_SUPPORT == pullRefresh -> PullToRefreshBase.Mode.PULL_FROM_END
            REFRESH_UNSUPPORT == downRefresh && REFRESH_UNSUPPORT == pullRefresh -> PullToRefreshBase.Mode.DISABLED
            else -> PullToRefreshBase.Mode.DISABLED
        }

    }

    /**
     * Interval lists (listType as the string "4") never report a height. The other kinds report
     * after the next layout pass.
     */
    private fun updateContentHeight(isEmpty: Boolean) {
        if ("4" == listStyle?.listType) {
            return
        }
        // Waits for the next global layout so that child heights are measured. The listener
        // removes itself on first call, so each call reports once; calls made before a layout pass
        // each add their own listener and each report.
        pullToRefreshRecyclerView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                pullToRefreshRecyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                var heightPx = 0
                val map = LinkedHashMap<String, Any>()
                if (isEmpty) {
                    // Empty and failed states report a fixed DP_190 height instead of measuring.
                    heightPx = context.resources.getDimension(R.dimen.DP_190).toInt()
                } else {
                    // childCount covers only the views the RecyclerView has laid out, which can
                    // include the wrapper's footer, so rows off screen are not added in.
                    if (pullToRefreshRecyclerView.refreshableView.childCount > 0) {
                        pullToRefreshRecyclerView.refreshableView.run {
                            for (i in 0 until childCount) {
                                val itemView = getChildAt(i)
                                var itemViewHeight = itemView.measuredHeight
                                // Expandable rows give their height through callBackMaxLinesHeight
                                // instead of the measured height.
                                if (itemView is OnExpandTextViewHeightCallBack) {
                                    itemViewHeight = (itemView as OnExpandTextViewHeightCallBack).callBackMaxLinesHeight()
                                }
                                // Vertical margins count toward the total: rows of 120px and 80px,
                                // each with a 10px top margin, sum to 220px.
                                val itemDividerHeight = (itemView.layoutParams as RecyclerView.LayoutParams).let {
                                    it.topMargin + it.bottomMargin
                                }
                                heightPx = heightPx + itemViewHeight + itemDividerHeight
                            }
                        }
                    }

                }
                // The pixel total is passed through DPUtil.c before it is sent under
                // CONTENT_HEIGHT.
                map[CONTENT_HEIGHT] = DPUtil.c(context, heightPx)
                callback?.call(LIST_CONTENT_HEIGHT_CHANGE, map)
            }
        })
    }

    private fun parseData(jsonData: String) {
        try {
            val jsonStyle = JSONObject(jsonData).optJSONObject("style")
            // A missing listStyle gives null, and optInt gives 0 for a missing listType; neither
            // matches a branch.
            val listType = jsonStyle?.optJSONObject("listStyle")?.optInt("listType")
            when (listType) {
                LIST_TYPE_QA -> {
                    listViewModel = GsonUtil.fromJsonClass(jsonData, QuestionAnswerListViewModel::class.java)
                    pageInfo = (listViewModel as QuestionAnswerListViewModel?)?.data?.getPageInfoModel()
                    listStyle = (listViewModel as QuestionAnswerListViewModel?)?.style?.listStyle
                }
                LIST_TYPE_BUSINESS_CHANGE -> {
                    listViewModel = GsonUtil.fromJsonClass(jsonData, BusinessChangeListViewModel::class.java)
                    pageInfo = (listViewModel as BusinessChangeListViewModel?)?.data?.getPageInfoModel()
                    listStyle = (listViewModel as BusinessChangeListViewModel?)?.style?.listStyle
                }
                LIST_TYPE_TWO_COLUMN -> {
                    listViewModel = GsonUtil.fromJsonClass(jsonData, TwoColumnListViewModel::class.java)
                    pageInfo = (listViewModel as TwoColumnListViewModel?)?.data?.getPageInfoModel()
                    listStyle = (listViewModel as TwoColumnListViewModel?)?.style?.listStyle
                }
                SECTION_LIST_TYPE_TWO_COLUMN -> {
                    listViewModel = GsonUtil.fromJsonClass(jsonData, IntervalTwoColumnListViewModel::class.java)
                    pageInfo = (listViewModel as IntervalTwoColumnListViewModel?)?.data?.getPageInfoModel()
                    listStyle = (listViewModel as IntervalTwoColumnListViewModel?)?.style?.listStyle
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        // With no pageInfo nothing changes on screen. requestSuccess and isFirstPage are compared
        // with true, so null counts as false.
        pageInfo?.let {
            if (it.requestSuccess == true) {
                // The pull mode is set after the rows are added, because it may add the no-data
                // footer that follows the last row.
                setListData(it)
                setPullListModel(it)
            } else if (it.isFirstPage == true) {
                // The inner adapter's count leaves out footer views.
                if (adapter.getItemCount() <= 0) {
                    showFailed()
                }
            }
        }
    }

    /**
     * Shows the list and reports its measured height, using the rows bound by the notify just
     * before.
     */
    private fun showContent() {
        pullToRefreshRecyclerView.visibility = View.VISIBLE
        commonPage.complete()
        updateContentHeight(false)

    }

    /**
     * Empty and failed states both hide the list and report the fixed height.
     */
    private fun showEmpty() {
        pullToRefreshRecyclerView.visibility = View.GONE
        commonPage.nodata()
        updateContentHeight(true)
    }

    private fun showFailed() {
        pullToRefreshRecyclerView.visibility = View.GONE
        commonPage.failed()
        updateContentHeight(true)
    }

    /**
     * A first page replaces the rows and a later page appends to them. The rows come from the
     * model that parseData just stored, not from the pageInfo argument.
     */
    private fun setListData(pageInfo: BaseListViewModel.PageInfo) {
        if (pageInfo.isFirstPage == true) {
            // Scroll back to the top only if rows were showing, before they are cleared.
            if (adapter.getItemCount() > 0) {
                pullToRefreshRecyclerView.refreshableView?.scrollToPosition(0)
            }
            adapter.clearLists()
            refreshAdapter()
        }
        when (listViewModel) {
            is QuestionAnswerListViewModel -> {
                adapter.addLists((listViewModel as QuestionAnswerListViewModel).data?.list)
            }
            is BusinessChangeListViewModel -> {
                adapter.addLists((listViewModel as BusinessChangeListViewModel).data?.list)
            }
            is TwoColumnListViewModel -> {
                adapter.addLists((listViewModel as TwoColumnListViewModel).data?.list)
            }
            is IntervalTwoColumnListViewModel -> {
                adapter.addLists((listViewModel as IntervalTwoColumnListViewModel).data?.list)
            }
        }
        headerAndFooterWrapper?.notifyDataSetChanged()
        // The empty state is chosen only for a first page with no rows. A later page always shows
        // content, even if it added nothing.
        if (pageInfo.isFirstPage == true) {
            if (adapter.getItemCount() <= 0) {
                showEmpty()
            } else {
                showContent()
            }
        } else {
            showContent()
        }

    }

    /**
     * Narrows the style's mode by isLastPage. For example, BOTH on the last page becomes
     * PULL_FROM_START plus the no-data footer, which turns off pull-up, and PULL_FROM_END on the
     * last page becomes DISABLED. PULL_FROM_START and DISABLED ignore isLastPage and add no
     * footer.
     */
    private fun setPullListModel(pageInfo: BaseListViewModel.PageInfo) {
        when (getOriginalModel()) {
            PullToRefreshBase.Mode.BOTH -> {
                if (pageInfo.isLastPage == true) {
                    pullToRefreshRecyclerView.mode = PullToRefreshBase.Mode.PULL_FROM_START
                    showNoData()
                } else {
                    pullToRefreshRecyclerView.mode = PullToRefreshBase.Mode.BOTH
                }
            }

            PullToRefreshBase.Mode.PULL_FROM_START -> {
                pullToRefreshRecyclerView.mode = PullToRefreshBase.Mode.PULL_FROM_START
            }

            PullToRefreshBase.Mode.PULL_FROM_END -> {
                if (pageInfo.isLastPage == true) {
                    pullToRefreshRecyclerView.mode = PullToRefreshBase.Mode.DISABLED
                    showNoData()
                } else {
                    pullToRefreshRecyclerView.mode = PullToRefreshBase.Mode.PULL_FROM_END
                }
            }
            PullToRefreshBase.Mode.DISABLED -> {
                pullToRefreshRecyclerView.mode = PullToRefreshBase.Mode.DISABLED
            }
            else -> {
            }
        }
    }

    /**
     * Runs when the view is inflated from XML; this is the only place initViews is called.
     */
    public override fun onFinishInflate() {
        super.onFinishInflate()
        initViews()
    }

    override fun registerEvent(jsCallback: JSCallback?) {
        callback = jsCallback
    }

    override fun setData(jsonData: String) {
        // Ends any refresh in progress first, so the indicator stops even when the input is empty
        // or fails to parse.
        pullToRefreshRecyclerView.onRefreshComplete()
        if (TextUtils.isEmpty(jsonData)) {
            return
        }

        parseData(jsonData)
    }

    override fun clearData() {

    }

    /**
     * Inner class, so it reads the outer listViewModel, callback and context directly. Each row is
     * bound with the style of whatever model is current at bind time.
     */
    inner class TwoItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val items = mutableListOf<Any?>()

        /**
         * A null list adds nothing; null rows inside a list are kept.
         */
        fun addLists(lists: List<Any?>?) {
            lists?.let {
                items.addAll(lists)
            }

        }

        fun clearLists() {
            items.clear()
        }

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * Picks the view type from the row's class. Rows of any other class, null included, fall
         * back to the question-answer type.
         */
        override fun getItemViewType(position: Int): Int {
            var viewType = LIST_TYPE_QA
            when (items[position]) {
                is QuestionAnswerListViewModel.TextData -> {
                    viewType = LIST_TYPE_QA
                }
                is BusinessChangeListViewModel.BusinessListData -> {
                    viewType = LIST_TYPE_BUSINESS_CHANGE
                }
                is TwoColumnListViewModel.TwoColumnListData -> {
                    viewType = LIST_TYPE_TWO_COLUMN
                }
                is IntervalTwoColumnListViewModel.IntervalTwoColumnListData -> {
                    viewType = SECTION_LIST_TYPE_TWO_COLUMN
                }
            }
            return viewType
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                LIST_TYPE_QA -> {
                    TwoItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_question_answer, parent, false))
                }
                LIST_TYPE_BUSINESS_CHANGE -> {
                    BusinessViewHolder(LayoutInflater.from(context).inflate(R.layout.item_business_laout, parent, false)).apply {
                        // Business rows send only the clicked index; the fold flags and section
                        // are not used.
                        updateListener(object : ItemClickViewHolder.OnItemClickVHListener {
                            override fun onClickItem(index: Int, sectionIndex: Int, isViewMaxLineAndFolded: Boolean, needNotify: Boolean) {
                                val map = LinkedHashMap<String, Any>()
                                map[INDEX] = index
                                callback?.call(CALLBACK_KEY_BUSINESS_CHANGE_CLICK_INDEX, map)
                            }

                        })
                    }
                }
                LIST_TYPE_TWO_COLUMN -> {
                    TwoColumnViewHolder(LayoutInflater.from(context).inflate(R.layout.item_two_column_layout, parent, false)).apply {
                        updateListener(object : ItemClickViewHolder.OnItemClickVHListener {
                            override fun onClickItem(index: Int, sectionIndex: Int, isViewMaxLineAndFolded: Boolean, needNotify: Boolean) {
                                // Two-column clicks go through notifyItemClick, which either
                                // notifies the script or re-measures the height.
                                notifyItemClick(needNotify, index, isViewMaxLineAndFolded)
                            }
                        })
                    }
                }
                SECTION_LIST_TYPE_TWO_COLUMN -> {
                    IntervalTwoColumnViewHolder(LayoutInflater.from(context).inflate(R.layout.interval_two_column_container_layout, parent, false)).apply {
                        updateListener(object : ItemClickViewHolder.OnItemClickVHListener {
                            override fun onClickItem(index: Int, sectionIndex: Int, isViewMaxLineAndFolded: Boolean, needNotify: Boolean) {
                                // Interval rows notify only when both flags are true; otherwise
                                // nothing happens, and there is no height update either, since
                                // updateContentHeight skips this list type.
                                if (needNotify && isViewMaxLineAndFolded) {
                                    val map = LinkedHashMap<String, Any>()
                                    map[INDEX] = index
                                    map[SECTION] = sectionIndex
                                    callback?.call(CALLBACK_KEY_BUSINESS_CHANGE_CLICK_INDEX, map)
                                }
                            }

                        })
                    }
                }
                else -> {
                    TwoItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_question_answer, parent, false))
                }
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Null rows return without binding.
            val data = items[position] ?: return
            when {
                // Each branch needs the holder, the row and the current model to be of matching
                // kinds. If any of them differ, nothing is bound.
                holder is TwoItemViewHolder && data is QuestionAnswerListViewModel.TextData && listViewModel is QuestionAnswerListViewModel -> {
                    holder.bind(context, data, (listViewModel as QuestionAnswerListViewModel).style)
                }
                holder is BusinessViewHolder && data is BusinessChangeListViewModel.BusinessListData && listViewModel is BusinessChangeListViewModel -> {
                    holder.bind(context, position, data, (listViewModel as BusinessChangeListViewModel).style)
                }
                holder is TwoColumnViewHolder && data is TwoColumnListViewModel.TwoColumnListData && listViewModel is TwoColumnListViewModel -> {
                    holder.refreshViewHolder(context, INVALID_SECTION_INDEX, position, data, (listViewModel as TwoColumnListViewModel).style)
                }
                holder is IntervalTwoColumnViewHolder && data is IntervalTwoColumnListViewModel.IntervalTwoColumnListData && listViewModel is IntervalTwoColumnListViewModel -> {
                    // Passes whether this is the last row, judged by the inner count, so the
                    // footer views are not counted.
                    holder.bind(context, position, position == itemCount - 1, data, (listViewModel as IntervalTwoColumnListViewModel).style)
                }
            }
        }

        /**
         * When needNotify is set, the script gets the index and the fold state. Otherwise the
         * height is measured and reported again on the next layout, so a row that changed height
         * locally is reflected.
         */
        private fun notifyItemClick(needNotify: Boolean, index: Int, isViewMaxLineAndFolded: Boolean) {
            if (needNotify) {
                val map = LinkedHashMap<String, Any>()
                map[INDEX] = index
                map[IS_FOLDED] = isViewMaxLineAndFolded
                callback?.call(CALLBACK_KEY_BUSINESS_CHANGE_CLICK_INDEX, map)
            } else {
                updateContentHeight(false)
            }
        }

    }

}
