/*
 * Shows a paged table of up to four columns inside a pull-to-refresh list, with a header row that
 * appears only after the list scrolls. The refresh listeners set currentPage, and reRequest writes
 * it into configModel.requestParams as "page" before handing off to the base class. The success
 * callback in request picks the pull mode from totalPage and currentPage, then passes each
 * configured item's data to notifyRequestData. On page 1 that method fills the header and restarts
 * the row list; later pages are appended. The inner adapter picks a title or normal holder per row
 * and reads each cell by the keys in titleArray.
 */
package com.evtanix.ifind.market.detail.template.f9.cellcontrol

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import build.hexin.pulltorefresh.library.PullToRefreshBase
import build.hexin.pulltorefresh.library.PullToRefreshRecyclerView
import build.hexin.pulltorefresh.library.extras.RefreshLoadingLayoutUtil
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.proxy.ModuleProxy
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.template.f9.callback.F9SinglePageRequestCallBack
import com.evtanix.ifind.market.detail.template.f9.module.F9RequestDataModule
import com.evtanix.ifind.market.detail.template.f9.module.F9SecondLevelDataModule
import com.evtanix.ifind.market.detail.template.f9.request.F9RequestManager
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.middleware.MiddlewareNetworkProxy

/**
 * 四列表格
 */
class F9MoreColumnFormPageCtrl(context: Context, configModel: F9SecondLevelDataModule) : F9TabPageAbstractCtrl(context, configModel) {
    /**
     * Rows gathered across pages; cleared only when page-1 content arrives, and on page 1 its
     * first entry may be the contentTitleValues map, which the adapter then styles as a header at
     * position 0.
     */
    private var dataList = ArrayList<Any>()
    /**
     * Ordered column keys taken from headFormTitle.contentTitles; header and row cells are both
     * read through titleArray[index], so its order sets the column order.
     */
    private var titleArray = ArrayList<Any>()
    /**
     * Maps each column key in titleArray to the header text shown in the floating header view.
     */
    private var titleMap = HashMap<Any, Any>()
    private var pullToRefreshRecyclerView: PullToRefreshRecyclerView? = null
    private var recyclerView: RecyclerView? = null
    private var headTitleView: LinearLayout? = null
    private var adapter: F9MoreColumnAdapter? = null
    /**
     * Page number that starts at 1. Pull-down, an empty response and any failure set it back to 1,
     * and pull-up raises it by one before requesting.
     */
    private var currentPage = 1

    override fun getLayoutId(): Int {
        return R.layout.layout_f9_four_column_form_cell
    }

    /**
     * The snapshot covers the recycler view only, not the floating header above it.
     */
    override fun getShareShot(): Bitmap? {
        return shotView(recyclerView)
    }

    override fun init() {
        // Found by a tag taken from a string resource; the cast is nullable, but the listener
        // setup below uses !!, so the layout must contain this view.
        pullToRefreshRecyclerView = mContentView.findViewWithTag<View>(context.getString(R.string.four_column_refresh_view_tag)) as PullToRefreshRecyclerView?
        recyclerView = pullToRefreshRecyclerView?.refreshableView
        recyclerView?.layoutManager = LinearLayoutManager(context)
        adapter = F9MoreColumnAdapter(context)
        recyclerView?.adapter = adapter
        // Both directions are allowed before the first response; the success callback narrows this
        // once the page counts are known.
        pullToRefreshRecyclerView?.mode = PullToRefreshBase.Mode.BOTH
        ModuleProxy.setupPullToRefresh(pullToRefreshRecyclerView)

        pullToRefreshRecyclerView!!.setOnRefreshListener(object : PullToRefreshBase.OnRefreshListener2<RecyclerView> {
            override fun onPullDownToRefresh(refreshView: PullToRefreshBase<RecyclerView>?) {
                // When offline, the refresh indicator is only closed, so currentPage and the shown
                // rows stay as they are.
                if (MiddlewareNetworkProxy.isNetworkAvailable(context)) {
                    currentPage = 1
                    reRequest()
                } else {
                    pullToRefreshRecyclerView?.onRefreshComplete()
                }
            }

            override fun onPullUpToRefresh(refreshView: PullToRefreshBase<RecyclerView>?) {
                if (MiddlewareNetworkProxy.isNetworkAvailable(context)) {
                    // Advances the page before the request; if it then fails or comes back empty,
                    // the callbacks reset it to 1, so the next pull-up asks for page 2.
                    currentPage++
                    reRequest()
                } else {
                    pullToRefreshRecyclerView?.onRefreshComplete()
                }
            }

            override fun onHeaderReturn() {

            }

            override fun onPulling() {

            }
        })

        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // While the first item is visible, the page-1 title row in the list already shows
                // the column names, so the floating header is hidden and only shown once that row
                // scrolls away.
                if (pullToRefreshRecyclerView?.isFirstItemVisible!!) {
                    headTitleView?.visibility = View.GONE
                } else {
                    headTitleView?.visibility = View.VISIBLE
                }
            }

        })

        // The header gets DP_8 vertical padding, the same as the adapter gives the row at position
        // 0, so both title rows have the same height.
        headTitleView = mContentView.findViewById<View>(R.id.f9_title_header) as LinearLayout?
        headTitleView?.let {
            val columnLinearLayout: LinearLayout?= it.findViewById<View>(R.id.column_ll) as LinearLayout?
            columnLinearLayout?.setPadding(0, context.resources.getDimension(R.dimen.DP_8).toInt(), 0, context.resources.getDimension(R.dimen.DP_8).toInt())
        }

        // The loading state stays until a request callback switches to content, no-data or retry.
        showLoadingView()
    }

    override fun onForeground() {
        super.onForeground()
        // Requests again on return to the foreground only when the status frame reports type 1 and
        // the network check passes; the "page" parameter is left unchanged.
        if (statusFrameLayout.currentType == 1) {
            if (MiddlewareNetworkProxy.checkNetwork(context, false)) {
                request()
            }
        }
    }

    override fun reRequest() {
        // The page is written into the shared requestParams and stays there for later requests;
        // for example, after two pull-ups it holds "3" until the next reRequest overwrites it.
        val pageMap =  HashMap<String , String>()
        pageMap.put("page", currentPage.toString())
        configModel.requestParams.putAll(pageMap)
        super.reRequest()
    }

    override fun request() {
        F9RequestManager.getInstance().requestSinglePageData(mStockInfo, configModel, object : F9SinglePageRequestCallBack {
            override fun requestEmptyCallBack() {
                // An empty response ends the refresh, resets paging and shows the no-data view.
                pullToRefreshRecyclerView?.onRefreshComplete()
                currentPage = 1
                showNoDataView()
            }

            override fun requestSuccessCallBack(obj: F9RequestDataModule) {
                showContentView()
                // The paging checks run again for every configured item, using the same totalPage
                // and currentPage each time.
                configModel.items?.forEach { module ->
                    //更多翻页
                    if (obj.totalPage != null && obj.currentPage != null) {
                        // For example, totalPage 5 with currentPage 2 keeps both pull directions;
                        // totalPage 2 with currentPage 2 leaves only pull-down.
                        if (obj.totalPage!! > obj.currentPage!!) {
                            pullToRefreshRecyclerView?.mode = PullToRefreshBase.Mode.BOTH
                        } else {
                            pullToRefreshRecyclerView?.mode = PullToRefreshBase.Mode.PULL_FROM_START
                            // forEach is inline, so this return leaves the whole success callback
                            // and no later item is processed.
                            if (currentPage == 1 && obj.totalPage == 0) {
                                pullToRefreshRecyclerView?.onRefreshComplete()
                                showNoDataView()
                                return
                            }
                        }
                    }
                    // Only items whose dataKey is present with a non-null value reach the list.
                    if (obj.data.containsKey(module.dataKey) && obj.data[module.dataKey!!] != null) {
                        var isScrolledToBottom = false
                        if (pullToRefreshRecyclerView != null) {
                            // Checked before the data is applied, because once rows are appended
                            // the last item is no longer the one that was visible.
                            isScrolledToBottom = pullToRefreshRecyclerView!!.isLastItemVisible
                        }
                        notifyRequestData(obj.data[module.dataKey!!]!!)
                        if (isScrolledToBottom) {
                            // After a load-more, the list scrolls by DP_50 so the first new rows
                            // come into view.
                            pullToRefreshRecyclerView?.refreshableView?.scrollBy(0, context.resources.getDimension(R.dimen.DP_50).toInt())
                        }
                    }
                }
            }

            override fun requestFailCallBack(failTip: String, errCode: String) {
                pullToRefreshRecyclerView?.onRefreshComplete()
                // Any failure resets paging to 1, even when the user had loaded further pages.
                currentPage = 1
                showRetryView()
            }

            override fun requestFailCallBack() {
                pullToRefreshRecyclerView?.onRefreshComplete()
                currentPage = 1
                showRetryView()
            }

        })
    }

    private fun notifyRequestData(data: Any) {
        // The refresh indicator is closed first, whatever shape the data has.
        pullToRefreshRecyclerView?.onRefreshComplete()
        if (data is HashMap<*, *>) {
            // The floating header is rebuilt only from a page-1 response; later pages keep the
            // titles already parsed.
            if (data["headFormTitle"] != null && data["headFormTitle"] is HashMap<*, *> && currentPage == 1) {
                val headTitle = data["headFormTitle"] as HashMap<*, *>
                parseShowHeadTitle(headTitle)
            }
            if (data["content"] != null && data["content"] is ArrayList<*>) {
                val contentList = data["content"] as ArrayList<Any>
                if (currentPage == 1) {
                    // Page 1 replaces the rows; any later page is appended to the ones already
                    // held.
                    dataList.clear()
                }
                // On page 1, the contentTitleValues map is put in as row 0, so a title row scrolls
                // with the list ahead of the content rows.
                if (currentPage == 1 && data["headFormTitle"] != null && data["headFormTitle"] is HashMap<*, *>) {
                    val headTitleAttribute = (data["headFormTitle"] as HashMap<String, Any>)
                    if (headTitleAttribute["contentTitleValues"] != null && headTitleAttribute["contentTitleValues"] is HashMap<*, *>) {
                        val contentTitleValues = (data["headFormTitle"] as HashMap<String, Any>)["contentTitleValues"] as HashMap<*, *>
                        dataList.add(contentTitleValues)
                    }
                }
                dataList.addAll(contentList)
                // The adapter copies the entries into its own list, so later changes to dataList
                // take effect only after another setDataList call.
                adapter?.setDataList(dataList)
                // Passes the pull-to-refresh view to RefreshLoadingLayoutUtil.updateLoadingLayout
                // after the new rows are handed to the adapter.
                RefreshLoadingLayoutUtil.updateLoadingLayout(pullToRefreshRecyclerView)
            }
        }
    }

    /**
     * If a key is missing or has the wrong type, titleArray or titleMap keeps the value from an
     * earlier response.
     */
    private fun parseShowHeadTitle(headTitle: HashMap<*, *>) {
        if (null != headTitle["contentTitles"] && headTitle["contentTitles"] is ArrayList<*>) {
            titleArray = headTitle["contentTitles"] as ArrayList<Any>
        }
        if (null != headTitle["contentTitleValues"] && headTitle["contentTitleValues"] is HashMap<*, *>) {
            titleMap = headTitle["contentTitleValues"] as HashMap<Any, Any>
        }
        headTitleView?.let {
            val cellHolder = F9MoreColumnNormalViewHolder(it)
            // The header needs a title for each of its four cells; for example, with three titles
            // it returns and leaves the header as it was.
            if (cellHolder.columnContentArray.size > titleArray.size) {
                return
            }
            for (index in 0..(cellHolder.columnContentArray.size - 1)) {
                // A key missing from titleMap makes toString give the text "null" in that cell.
                cellHolder.columnContentArray[index].text = titleMap[titleArray[index]].toString()
                cellHolder.columnContentArray[index].setTextColor(SkinManager.getInstance().getColor(R.color.common_second_text_color))
                cellHolder.columnContentArray[index].setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
            }
        }
    }

    inner class F9MoreColumnAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Title rows use their own layout and holder; every other row uses the four-cell normal
         * holder.
         */
        private val TITLE_TYPE: Int = 1
        private var NORMAL_TYPE: Int = 0
        private var mDataList: java.util.ArrayList<Any> = java.util.ArrayList()

        override fun getItemCount(): Int {
            return mDataList.size
        }

        override fun getItemViewType(position: Int): Int {
            // A row is a title only if it is a map whose linkType is the String "5"; any other
            // value, or a row that is not a map, is normal.
            if (mDataList[position] is HashMap<*, *>) {
                //linkType 为5 的item 为主要标题
                if (((mDataList[position] as HashMap<*, *>)["linkType"]) != null && ((mDataList[position] as HashMap<*, *>)["linkType"] is String) && (((mDataList[position] as HashMap<*, *>)["linkType"] as String) == "5")) {
                    return TITLE_TYPE
                }
                return NORMAL_TYPE
            }
            return NORMAL_TYPE
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is F9MoreColumnNormalViewHolder) {
                if (mDataList.size > 0 && position in 0..mDataList.size && mDataList[position] is HashMap<*, *>) {
                    val columnData = mDataList[position] as HashMap<*, *>
                    // Follows the header rule: when there are fewer titles than cells, the row is
                    // left unbound.
                    if (holder.columnContentArray.size > this@F9MoreColumnFormPageCtrl.titleArray.size) {
                        return
                    }

                    for (index in 0..(holder.columnContentArray.size - 1)) {
                        // The value is looked up by column key; a missing key is shown as the text
                        // "null".
                        holder.columnContentArray[index].text = columnData[titleArray[index]].toString()
                        //设置字体风格
                        holder.columnContentArray[index].setTextColor(SkinManager.getInstance().getColor(R.color.common_main_text_color))
                        // Position 0 is styled as a header, with DP_8 padding and the secondary
                        // text color; other rows get DP_15 padding.
                        if (position == 0) {
                            holder.columnLinearLayout.setPadding(0, context.resources.getDimension(R.dimen
                                    .DP_8).toInt(), 0, context.resources.getDimension(R.dimen.DP_8).toInt())
                            holder.columnContentArray[index].setTextColor(SkinManager.getInstance().getColor(R.color.common_second_text_color))
                            holder.columnContentArray[index].setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                        } else {
                            holder.columnLinearLayout.setPadding(0, context.resources.getDimension(R.dimen
                                    .DP_15).toInt(), 0, context.resources.getDimension(R.dimen.DP_15).toInt())
                        }
                        // In content rows the first column is greyed out when the row has no
                        // linkUrl.
                        if (position != 0 && index == 0) {
                            //主要字段置灰处理
                            if (TextUtils.isEmpty(columnData["linkUrl"]?.toString())) {
                                holder.columnContentArray[index].setTextColor(SkinManager.getInstance().getColor(R.color
                                        .common_assist_text_color))
                            }
                        }
                        //增、减、新 颜色处理
                        if (columnData[titleArray[index] as String] == "增") {
                            holder.columnContentArray[index].setTextColor(SkinManager.getInstance().getColor(R.color.common_rise_color))
                        } else if (columnData[titleArray[index] as String] == "减") {
                            holder.columnContentArray[index].setTextColor(SkinManager.getInstance().getColor(R.color.common_drop_color))
                        } else if (columnData[titleArray[index] as String] == "新") {
                            holder.columnContentArray[index].setTextColor(SkinManager.getInstance().getColor(R.color.color_P2))
                        }

                    }
                    //点击操作
                    if (!TextUtils.isEmpty(columnData["linkUrl"]?.toString())) {
                        // A row with a linkUrl dispatches ModuleEvent 65635 with that URL and the
                        // view context to the "ifind" module when tapped.
                        holder.columnLinearLayout.setOnClickListener {
                            val event = ModuleEvent(65635, columnData["linkUrl"] as String)
                            event.putExtra("get_view_context", context)
                            HxModuleManager.getInstance().dispatch("ifind", event)
                        }
                    } else {
                        // Holders are reused, so the listener is cleared here; otherwise a row
                        // without a link would keep the previous row's click action.
                        holder.columnLinearLayout.setOnClickListener(null)
                    }
                }
            } else if (holder is F9MoreColumnTitleViewHolder && mDataList.size > 0 && position in 0..mDataList.size && mDataList[position] is HashMap<*, *>) {
                val columnData = mDataList[position] as HashMap<*, *>
                // A title row shows its linkUrl string as the heading text and makes the heading
                // container visible.
                if (columnData["linkUrl"] is String) {
                    if (holder.mainTitleLinearLayout != null) {
                        holder.mainTitleLinearLayout!!.visibility = View.VISIBLE
                    }
                    if (holder.titleTextView != null) {
                        holder.titleTextView!!.text = columnData["linkUrl"] as String
                    }
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view: RecyclerView.ViewHolder
            // Title rows inflate layout_f9_four_column_form_cell_item; normal rows inflate
            // layout_f9_four_column_form_item_add_view.
            if (viewType == TITLE_TYPE) {
                view = F9MoreColumnTitleViewHolder(LayoutInflater.from(context).inflate(R.layout
                        .layout_f9_four_column_form_cell_item, parent, false) as LinearLayout)
            } else {
                view = F9MoreColumnNormalViewHolder(LayoutInflater.from(context).inflate(R.layout
                        .layout_f9_four_column_form_item_add_view, parent, false) as LinearLayout)
            }
            return view
        }

        fun setDataList(data: ArrayList<Any>) {
            // Copies the entries instead of keeping the caller's list, then redraws every row.
            mDataList.clear()
            mDataList.addAll(data)
            notifyDataSetChanged()
        }

        /**
         * Both views are looked up as nullable, and binding skips any that the inflated layout
         * lacks.
         */
        inner class F9MoreColumnTitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var titleTextView: TextView? = null
            var mainTitleLinearLayout: RelativeLayout? = null

            init {
                titleTextView = itemView.findViewById<View>(R.id.tv_f9_main_title) as TextView?
                mainTitleLinearLayout = itemView.findViewById<View>(R.id.rl_f9_main_title) as RelativeLayout?
            }
        }

    }

    /**
     * Also wraps the floating header view, so that layout must have the same four cell ids and
     * column_ll.
     */
    class F9MoreColumnNormalViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var columnLinearLayout: LinearLayout
        var columnContent1: TextView
        var columnContent2: TextView
        var columnContent3: TextView
        var columnContent4: TextView
        val columnContentArray: Array<TextView>

        init {
            columnLinearLayout = itemView.findViewById<View>(R.id.column_ll) as LinearLayout
            columnContent1 = itemView.findViewById<View>(R.id.stock_holder_name) as TextView
            columnContent2 = itemView.findViewById<View>(R.id.stock_holder_number) as TextView
            columnContent3 = itemView.findViewById<View>(R.id.stock_holder_ratio) as TextView
            columnContent4 = itemView.findViewById<View>(R.id.direction) as TextView
            // The array order (name, number, ratio, direction) is the column index that matches
            // each cell to titleArray[index].
            columnContentArray = arrayOf(columnContent1, columnContent2, columnContent3, columnContent4)
        }

    }
}
