/*
 * Shows a paged, sortable economic calendar table that is loaded from a server endpoint. setParam
 * reads the date, title, request key and default sort key, then calls request, which posts date,
 * page, pageSize, sort and order. onParseFinish either replaces or extends the shared data, sets
 * pull-up paging and the "no more" footer, and calls refreshView to rebuild the whole
 * DragableTableModel. Sort clicks reset page to 1, a pull-up increments it, and failures roll it
 * back. init (through onContentViewCreated) must run before setParam or any response, because
 * those touch the lateinit views.
 */
package com.evtanix.android.component.economiccalendar

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import build.hexin.pulltorefresh.library.PullToRefreshBase
import build.hexin.pulltorefresh.library.PullToRefreshScrollView

import com.evtanix.android.component.economiccalendar.model.ECTableResponseModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.android.ui.ScreenFoldConfigure
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.table.dragabletable.CustomDragableTable
import com.evtanix.hexinuilib.component.table.dragabletable.DragableListViewItem
import com.evtanix.hexinuilib.component.table.model.DragableTableModel
import com.evtanix.ifind.AbstractPage
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.common_ui.ToastUtil
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.ifind.tool.util.DimensUtils
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.request.BaseRequest
import com.evtanix.request.GsonBaseRequestImp
import com.evtanix.request.ctrl.RequestConfig
import com.evtanix.request.model.HttpRequestModel
import com.evtanix.util.Log

/**
 * 经济日历列表
 */
class EconomicCalendarTablePage : AbstractPage(), BaseRequest.IOnParseFinishListener<ECTableResponseModel>,
    DragableListViewItem.OnClickFunctionListener,
    PullToRefreshBase.OnRefreshListener2<ScrollView> {

    /**
     * Log tag used when a sort tab is clicked.
     */
    companion object {
        val TAG: String = "EconomicCalendarTablePage"
    }

    /**
     * Bound in init; reading any of these lateinit views before init has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var pulltoRefreshScrollView: PullToRefreshScrollView
    private lateinit var customDragableTable: CustomDragableTable
    private lateinit var rlNoMore: RelativeLayout
    private lateinit var flHeaderContainer: FrameLayout
    private var title: String? = null
    private var requestKey: String? = null
    /**
     * Last date sent; reused unchanged by sort clicks and pull-up paging.
     */
    private var date: String = ""
    /**
     * 1-based page sent to the server: incremented on pull-up, reset to 1 on sort, decremented
     * again when a later page fails.
     */
    private var page: Int = 1
    /**
     * Accumulated table content: a page-1 response replaces it, and later pages append their body
     * rows to it.
     */
    private var data: ECTableResponseModel.Data = ECTableResponseModel.Data() // 接口返回的数据
    /**
     * A later page returning fewer than this many rows is treated as the last page.
     */
    private var pageSize: Int = 20
    /**
     * Sent as "sort"; empty until setParam supplies key 250 or a header sort tab is clicked.
     */
    private var sortId: String = ""
    /**
     * Sent as "order"; onClickSortTab only ever sets "desc" or "asc".
     */
    private var sortOrder: String = "desc"

    // 默认排序的sortId
    private var defaultSortId = ""

    /**
     * Created on the first request with the requestKey current at that moment, then reused; each
     * new request first stops the previous one.
     */
    var baseRequestImp: GsonBaseRequestImp? = null

    override fun getLayoutResId(): Int {
        return R.layout.page_economic_calendar_table
    }

    override fun getTitleBarStruct(): TitleBarStruct {
        val struct = TitleBarStruct()
        struct.title = title
        return struct
    }

    /**
     * Views must be bound here before setParam calls header.setSortId or a response calls
     * onRefreshComplete.
     */
    override fun onContentViewCreated(view: View) {
        init(view)
    }

    override fun onHeaderReturn() {}

    fun init(view: View) {
        pulltoRefreshScrollView = view.findViewById(R.id.pullToRefreshScrollView)
        // Only pull-up (load next page) is enabled; onPullDownToRefresh is empty.
        pulltoRefreshScrollView.mode = PullToRefreshBase.Mode.PULL_FROM_END
        MiddlewareProxy.initPullToRefresh(pulltoRefreshScrollView)
        customDragableTable = view.findViewById(R.id.customDragableTable)
        // Header sort-tab clicks are routed to onClickSortTab.
        customDragableTable.header.setOnClickFunctionListener(this)
        customDragableTable.header.setSortId(sortId)
        customDragableTable.setKeepScrollX(true)
        pulltoRefreshScrollView.setOnRefreshListener(this)
        rlNoMore = view.findViewById(R.id.rl_no_more)
        flHeaderContainer = view.findViewById(R.id.fl_header_container)
        // Re-parents the table header into fl_header_container; it must be removed from its old
        // parent first, because Android throws IllegalStateException when adding a View that
        // already has a parent.
        if (customDragableTable.header != null && customDragableTable.header.parent is ViewGroup) {
            val parent = customDragableTable.header.parent as ViewGroup
            parent.removeView(customDragableTable.header)
            flHeaderContainer.addView(customDragableTable.header)
        }
    }

    /**
     * sortOrder code 2 restores the default key in descending order, 0 means descending, and any
     * other value means ascending. Example: code 1 on column "x" sends sort=x, order=asc. page is
     * reset to 1 so the response replaces the data instead of being appended.
     */
    override fun onClickSortTab(ctrlId: Int, sortId: String, sortOrder: Int) {
        Log.info(TAG, ctrlId.toString() + "\t" + sortId + "\t" + sortOrder)
        if (sortOrder == 2) { // 默认排序
            this.sortId = defaultSortId
            this.sortOrder = "desc"
        } else {
            this.sortId = sortId
            this.sortOrder = if (sortOrder == 0) "desc" else "asc"
        }
        page = 1
        request(date)
    }

    /**
     * Rebuilds the whole table model from data on every call, so after paging it renders all
     * accumulated rows, not just the newest page.
     */
    fun refreshView() {
        if (data != null) {
            val dragableTableModel = DragableTableModel()

            // item数量
            val datas = data!!.body
            // A null body counts as zero rows, leaving only the header height.
            val rowSize = datas?.size ?: 0

            // row高度
            val rowH = context.resources.getDimension(com.evtanix.form.R.dimen.global_45).toInt()
            // 表格头实际需要的高度
            val tableHeaderH = context.resources.getDimension(com.evtanix.form.R.dimen.global_27).toInt()

            // Gives the table an explicit height that fits all its rows, so the enclosing scroll
            // view does the scrolling. Example: 20 rows give 20 × global_45 + global_27 pixels.
            customDragableTable.layoutParams =
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowSize * rowH + tableHeaderH)

            customDragableTable.setColumnWidth(
                context.resources.getDimension(com.evtanix.form.R.dimen.global_90).toInt(),
                DimensUtils.dip2px(context, 95f)
            )
            customDragableTable.setLeftRightPadding(
                context.resources.getDimension(com.evtanix.form.R.dimen.global_25).toInt(),
                0
            )

            customDragableTable.setOnCustomizeHeaderViewListener(object : CustomDragableTable.OnCustomizeHeaderViewListener {
                override fun handleHeaderView(rowModel: DragableTableModel.RowModel?, convertView: View?) {
                    // 获取容器
                    val itemContent = convertView?.findViewById<LinearLayout>(com.evtanix.form.R.id.item_content)
                }

                override fun getHeaderView(
                    headerView: DragableListViewItem?,
                    rowModel: DragableTableModel.RowModel?
                ): DragableListViewItem? {
                    return null
                }
            })

            customDragableTable.setOnCustomizeContentViewListener(object : CustomDragableTable.OnCustomizeContentViewListener {
                override fun handleContentView(dragableTableModel: DragableTableModel?, i: Int, convertView: View?) {
                    // 获取容器
                    val itemContent = convertView?.findViewById<LinearLayout>(com.evtanix.form.R.id.item_content)
                    // Adds global_10 right padding to the last child of each content row's
                    // item_content container.
                    itemContent?.let {
                        val lastChild = itemContent.getChildAt(itemContent.childCount - 1)
                        (lastChild as TextView).setPadding(
                            0,
                            0,
                            context.resources.getDimension(com.evtanix.form.R.dimen.global_10).toInt(),
                            0
                        )
                    }
                }

                override fun getContentView(dragableTableModel: DragableTableModel?, i: Int, view: View?): View? {
                    return null
                }
            })

            // 表头
            if (data!!.head != null) {
                val headers = data!!.head
                val headerSize = headers?.size ?: 0
                // 表头
                val headerRowModel = DragableTableModel.RowModel()
                val headerValues = arrayOfNulls<String>(headerSize)
                val headerColors = IntArray(headerSize)
                val headerSortIds = arrayOfNulls<String>(headerSize)
                // 是否代码项
                var isShowSubTitle = false
                // Moves the first "hqcode" column to the end of data.head, blanks its name on
                // tablet or foldable devices, and turns on subtitles. Example: [date, hqcode,
                // event] becomes [date, event, hqcode]. The break is required because indices
                // become stale once the list is changed. The move happens in place, so later
                // refreshView calls find the column already last and keep that order.
                if (data?.head != null) {
                    for (i in data!!.head!!.indices) {
                        val header = data!!.head!![i]
                        if (header.type == "hqcode") {
                            data!!.head!!.removeAt(i)
                            if (AppProvider.instance.isIpad(context) || ScreenFoldConfigure.isFoldDevice()) {
                                header.name = ""
                            }
                            data!!.head!!.add(header)
                            isShowSubTitle = true
                            break
                        }
                    }
                }


                // Headers are read after the reorder, so header cells line up with the row values
                // filled below.
                if (data!!.head != null) {
                    for (i in data!!.head!!.indices) {
                        val header = data!!.head!![i]
                        headerValues[i] = header.name
                        headerColors[i] = SkinManager.getInstance()
                            .getColor(com.evtanix.ifind.market.R.color.market_color_D2D2D3_707070)
                        // Columns that do not support sorting get a null sort id.
                        headerSortIds[i] = if (header.isSupportSort()) header.type else null
                    }
                }

                headerRowModel.setValues(headerValues)
                headerRowModel.setColors(headerColors)
                headerRowModel.setSortIds(headerSortIds)
                headerRowModel.setRowHeight(context.resources.getDimension(com.evtanix.form.R.dimen.global_27).toInt())
                headerRowModel.setTextHeight(context.resources.getDimension(com.evtanix.form.R.dimen.global_27).toInt())
                headerRowModel.setTextSize(context.resources.getDimension(com.evtanix.form.R.dimen.global_12))
                headerRowModel.setContentGravity(Gravity.CENTER)
                headerRowModel.setFixGravity(Gravity.CENTER_VERTICAL or Gravity.LEFT)
                dragableTableModel.setHeaderRow(headerRowModel)

                // 填充表格body
                if (data!!.body != null) {
                    // Each cell is looked up in the row item by its column's type key, following
                    // the reordered head list.
                    for (item in data!!.body!!) {
                        val rowModel = DragableTableModel.RowModel()

                        // 设置单元格数据
                        val rowValues = arrayOfNulls<String>(headerSize)
                        // 设置单元格字体颜色
                        val rowColors = IntArray(headerSize)

                        // 循环拼接结果
                        for ((index, header) in data!!.head!!.withIndex()) {
                            rowValues[index] = item[header.type]
                            rowColors[index] = SkinManager.getInstance().getColor(R.color.market_color_D2D2D3_333333)
                        }
                        rowModel.setValues(rowValues)
                        rowModel.setColors(rowColors)
                        rowModel.setRowHeight(rowH)
                        rowModel.setTextHeight(rowH)
                        rowModel.setTextSize(context.resources.getDimension(com.evtanix.form.R.dimen.global_12))
                        rowModel.setContentTextLines(2)
                        rowModel.setContentGravity(Gravity.CENTER)
                        rowModel.setFixGravity(Gravity.CENTER_VERTICAL or Gravity.LEFT)

                        rowModel.setSubTitleTextSize(context.resources.getDimension(com.evtanix.form.R.dimen.global_11))
                        rowModel.setShowSubTitle(isShowSubTitle)
                        // When the code column is present it is the last one, so its entry in
                        // rowColors is switched to the grey header color.
                        if (isShowSubTitle) {
                            rowColors[headerSize - 1] = SkinManager.getInstance()
                                .getColor(com.evtanix.ifind.market.R.color.market_color_D2D2D3_707070)
                        }

                        dragableTableModel.addRow(rowModel)
                    }
                }
                customDragableTable.setData(dragableTableModel)
            }

        }
    }

    /**
     * Stores the date so later sort and paging requests reuse it; the URL is resolved from
     * requestKey on every call.
     */
    fun request(dateStr: String) {
        this.date = dateStr
        if (baseRequestImp == null) {
            baseRequestImp = GsonBaseRequestImp(requestKey, ECTableResponseModel::class.java)
        } else {
            baseRequestImp!!.stopRequest()
        }
        val model = HttpRequestModel()
        model.urlStr = MiddlewareProxy.resolveServerUrl(requestKey)
        model.setCookie(MiddlewareProxy.getLoginCookie())
        // LinkedHashMap keeps the post parameters in insertion order.
        val params: MutableMap<String, String> = LinkedHashMap()
        params["date"] = dateStr
        params["page"] = page.toString()
        params["pageSize"] = pageSize.toString()
        params["sort"] = sortId
        params["order"] = sortOrder
        model.setPostParams(params)
        model.timeout = 8000
        val config = RequestConfig()
        config.cacheMode = RequestConfig.CacheMode.PUBLIC_CACHE
        baseRequestImp!!.startRequest(model, this, config)
    }

    /**
     * Stops the refresh indicator, then rolls back paging; a toast is shown only when canToast is
     * true.
     */
    override fun onFailed(canToast: Boolean) {
        pulltoRefreshScrollView.onRefreshComplete()
        // A failed later page is asked for again on the next pull-up.
        if (page > 1) {
            page--
        }
        if (canToast) {
            ToastUtil.showTextToastOnMain(
                MiddlewareProxy.getAppContext(),
                MiddlewareProxy.getAppContext().getString(com.evtanix.form.R.string.http_request_error), 2000
            )
        }
    }

    override fun onPulling() {

    }

    override fun onPullDownToRefresh(refreshView: PullToRefreshBase<ScrollView?>?) {

    }

    /**
     * The page is advanced before requesting, and every failure path decrements it again, so a
     * retry asks for the same page.
     */
    override fun onPullUpToRefresh(refreshView: PullToRefreshBase<ScrollView?>?) {
        page++
        request(date)
    }

    /**
     * 设置参数
     *
     * 245：当前日期
     * 248：标题
     * 249：接口请求key
     * 250：默认排序key
     */
    override fun setParam(param: EQParam?) {
        // Maps EQParam keys to fields: 245 date, 248 title, 249 request key, 250 default sort key.
        // Each value is applied only if it is a String.
        super.setParam(param)
        if (param != null) {
            if (param.getValue(245) is String) {
                date = param.getValue(245) as String
            }
            if (param.getValue(248) is String) {
                title = param.getValue(248) as String
            }
            if (param.getValue(249) is String) {
                requestKey = param.getValue(249) as String
            }
            if (param.getValue(250) is String) {
                sortId = param.getValue(250) as String
                defaultSortId = sortId
                // Also becomes the value that sort code 2 restores later; this line needs init to
                // have run.
                customDragableTable.header.setSortId(sortId)
            }
            // A request is sent whenever param is non-null, even if none of the keys were present.
            request(date)
        }
    }

    fun stopRequest() {
        baseRequestImp?.stopRequest()
    }

    /**
     * An errno of "0" means success. A page-1 result replaces data and re-enables pull-up. A later
     * page with at least pageSize rows keeps pull-up enabled; a shorter or missing body disables
     * it and shows the "no more" footer. Example: page 3 with 7 rows gives DISABLED plus a visible
     * footer, and the 7 rows are still appended. Any other errno, or a null response, rolls the
     * page back and shows a toast.
     */
    override fun onParseFinish(data: ECTableResponseModel?) {
        pulltoRefreshScrollView.onRefreshComplete()
        if (data != null) {
            if ("0" == data.errno) {
                if (page == 1) {
                    this.data = data.data!!
                    pulltoRefreshScrollView.mode = PullToRefreshBase.Mode.PULL_FROM_END
                    rlNoMore.visibility = View.GONE
                } else {
                    if (data.data?.body != null && data.data!!.body!!.size >= pageSize) {
                        pulltoRefreshScrollView.mode = PullToRefreshBase.Mode.PULL_FROM_END
                        rlNoMore.visibility = View.GONE
                    } else {
                        pulltoRefreshScrollView.mode = PullToRefreshBase.Mode.DISABLED
                        rlNoMore.visibility = View.VISIBLE
                    }
                    if (data.data?.body != null) {
                        // Rows are appended only when the existing body list is non-null.
                        this.data.body?.addAll(data.data!!.body!!)
                    }
                }
                refreshView()
            } else {
                if (page > 1) {
                    page--
                }
                // Shows the server's own error text for a non-zero errno.
                ToastUtil.showTextToastOnMain(context, data.error, 2000)
            }
        } else {
            if (page > 1) {
                page--
            }
            // A null parsed response gets the generic data-error message instead.
            ToastUtil.showTextToastOnMain(
                MiddlewareProxy.getAppContext(),
                MiddlewareProxy.getAppContext().getString(R.string.http_data_error), 2000
            )
        }
    }
}
