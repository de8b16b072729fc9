/*
 * Loads a paged, sortable table of rows for one date from a server and shows it in a horizontally
 * draggable table whose header sits in a separate container above the scroll view. setParam stores
 * the date, title, request key and default sort column, then calls request. request posts the
 * date, page, page size, sort column and order, and reports back through onParseFinish or
 * onFailed. onParseFinish replaces or extends the shared data, and refreshView rebuilds the whole
 * table model from it. Pulling up loads the next page, and tapping a sortable header column
 * restarts from page 1; init must run before setParam touches the table header.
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
import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.table.dragabletable.CustomDragableTable
import com.evtanix.hexinuilib.component.table.dragabletable.DragableListViewItem
import com.evtanix.hexinuilib.component.table.model.DragableTableModel
import com.evtanix.ifind.AbstractPageFragment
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
import com.evtanix.router.annotation.RouterUri
import com.evtanix.util.Log

import java.util.LinkedHashMap

@FragmentInfo(title = "详情", cbasId = "caijingrili")
@RouterUri(path = ["ifind.id/11058"])
class EconomicCalendarTablePageFragment : AbstractPageFragment(),
    BaseRequest.IOnParseFinishListener<ECTableResponseModel>,
    DragableListViewItem.OnClickFunctionListener, PullToRefreshBase.OnRefreshListener2<ScrollView> {

    private lateinit var pulltoRefreshScrollView: PullToRefreshScrollView
    private lateinit var customDragableTable: CustomDragableTable
    private lateinit var rlNoMore: RelativeLayout
    private lateinit var flHeaderContainer: FrameLayout

    private var title: String? = null
    private var date: String = ""
    private var requestKey: String? = null
    /**
     * One-based page number that is sent with each request; it is raised before a load-more and
     * lowered again when that load fails.
     */
    private var page = 1
    /**
     * Holds every row loaded so far: page 1 replaces it and later pages append their body rows to
     * it, so refreshView always renders the whole accumulated list.
     */
    private var data = ECTableResponseModel.Data()
    private var sortId: String = ""
    /**
     * Takes only "desc" or "asc", the exact strings posted as the order parameter.
     */
    private var sortOrder: String = "desc"
    /**
     * Holds the sort column given in setParam, restored when the header reports sort state 2.
     */
    private var defaultSortId: String = ""
    private var pageSize = 20

    /**
     * Created lazily on the first request and reused afterwards, so the request key it is built
     * with comes from the first call only.
     */
    var baseRequestImp: GsonBaseRequestImp? = null


    override fun getTitleBarStruct(): TitleBarStruct {
        val titleBarStruct = TitleBarStruct()
        titleBarStruct.title = title
        return titleBarStruct
    }

    fun init(rootView: View) {
        pulltoRefreshScrollView = rootView.findViewById(R.id.pullToRefreshScrollView)
        // Only pull-from-end is enabled, so the user can load more pages but has no pull-down
        // reload; onPullDownToRefresh is left empty.
        pulltoRefreshScrollView.mode = PullToRefreshBase.Mode.PULL_FROM_END
        MiddlewareProxy.initPullToRefresh(pulltoRefreshScrollView)
        customDragableTable = rootView.findViewById(R.id.customDragableTable)
        customDragableTable.header.setOnClickFunctionListener(this)
        customDragableTable.header.setSortId(sortId)
        customDragableTable.setKeepScrollX(true)
        pulltoRefreshScrollView.setOnRefreshListener(this)

        rlNoMore = rootView.findViewById(R.id.rl_no_more)
        flHeaderContainer = rootView.findViewById(R.id.fl_header_container)
        // Move the table header into the fixed header container
        if (customDragableTable.header != null) {
            // The header must first be removed from its current parent, because Android throws if
            // a view that already has a parent is added to another ViewGroup; without a ViewGroup
            // parent it stays where it is.
            if (customDragableTable.header.parent is ViewGroup) {
                val parentView = customDragableTable.header.parent as ViewGroup
                parentView.removeView(customDragableTable.header)
                flHeaderContainer.addView(customDragableTable.header)
            }
        }

    }

    override fun onHeaderReturn() {}

    /**
     * Maps the header's sort state to request parameters: 2 goes back to the default column in
     * descending order, 0 sorts the tapped column descending, and any other value sorts it
     * ascending. Page goes back to 1 so the response replaces the data instead of being appended.
     */
    override fun onClickSortTab(ctrlId: Int, sortId: String, sortOrder: Int) {
        Log.debug(TAG, "$ctrlId\t$sortId\t$sortOrder")
        when (sortOrder) {
            2 -> {
                this.sortId = defaultSortId
                this.sortOrder = "desc"
            }
            0 -> {
                this.sortId = sortId
                this.sortOrder = "desc"
            }
            else -> {
                this.sortId = sortId
                this.sortOrder = "asc"
            }
        }
        page = 1
        request(date)
    }

    override fun onContentViewCreated(rootView: View) {
        init(rootView)
    }

    override fun getLayoutResId(): Int {
        return R.layout.page_economic_calendar_table
    }

    /**
     * Rolls the page back after a failed load-more, so a retry asks for the same page again; for
     * example a pull-up from 2 to 3 that fails leaves page at 2. Page 1 is never lowered.
     */
    override fun onFailed(isCanTip: Boolean) {
        pulltoRefreshScrollView.onRefreshComplete()
        if (page > 1) page -= 1
        if (isCanTip) {
            ToastUtil.showToast(
                MiddlewareProxy.getAppContext(),
                MiddlewareProxy.getAppContext().getString(com.evtanix.form.R.string.http_request_error), 2000)
        }
    }

    override fun onPullDownToRefresh(refreshView: PullToRefreshBase<ScrollView>?) {

    }

    /**
     * Raises the page before requesting, and onParseFinish treats any page above 1 as an append.
     */
    override fun onPullUpToRefresh(refreshView: PullToRefreshBase<ScrollView>?) {
        page += 1
        request(date)
    }

    override fun onPulling() {}

    /**
     * Rebuilds the full table model from data on every call, so it is run after each successful
     * response, never incrementally.
     */
    fun refreshView() {
        if (data != null) {
            val model = DragableTableModel()
            val length = if (data.body!= null) data.body!!.size else 0
            val height = context.resources.getDimension(com.evtanix.form.R.dimen.global_45).toInt()
            //设置body
            customDragableTable.layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    (height * length + context.resources.getDimension(com.evtanix.form.R.dimen.global_27).toInt()))

            //设置每一列的宽度
            customDragableTable.setColumnWidth(context.resources.getDimension(com.evtanix.form.R.dimen.global_90).toInt(),
                    DimensUtils.dp2px(context, 95f)
            )
            //左右间距
            customDragableTable.setLeftRightPadding(context.resources.getDimension(com.evtanix.form.R.dimen.global_25).toInt(), 0)

            //表头
            customDragableTable.setOnCustomizeHeaderViewListener(object : CustomDragableTable.OnCustomizeHeaderViewListener {
                override fun handleHeaderView(rowModel: DragableTableModel.RowModel?, convertView: View?) {
                    if (convertView != null) {
                        val contentView = convertView.findViewById<LinearLayout>(com.evtanix.form.R.id.item_content)
                    }
                }

                override fun getHeaderView(headerView: DragableListViewItem?, rowModel: DragableTableModel.RowModel?): DragableListViewItem? {
                    return null
                }
            })

            //表体
            customDragableTable.setOnCustomizeContentViewListener(object : CustomDragableTable.OnCustomizeContentViewListener {
                override fun handleContentView(tableModel: DragableTableModel?, row: Int, convertView: View?) {
                    val contentView = convertView?.findViewById<LinearLayout>(com.evtanix.form.R.id.item_content)
                    if (contentView != null) {
                        // Only the last cell of each row gets right padding, giving space at the
                        // right edge of the table.
                        val tv: TextView = (contentView.getChildAt(contentView.childCount - 1) as TextView)
                        tv.setPadding(0, 0,
                                context.resources.getDimension(com.evtanix.form.R.dimen.global_10).toInt(), 0)
                    }
                }

                override fun getContentView(tableModel: DragableTableModel?, row: Int, convertView: View?): View? {
                    return null
                }
            })
            // Nothing is passed to setData when the response has no head, so the table keeps its
            // previous content.
            if (data.head!= null) {
                //设置标题
                val size = if (data.head == null) 0 else data.head!!.size
                val headerRow = DragableTableModel.RowModel()
                val headerText: Array<String?> = arrayOfNulls(size)
                val headerColor =IntArray( size)
                val marketFgColor = SkinManager.getInstance().getColor(com.evtanix.ifind.market.R.color.market_color_D2D2D3_707070)
                val headerSortIds = arrayOfNulls<String>(size)
                var isShowSubtitle: Boolean = false
                // Move the first "hqcode" column to the end
                for (i in 0 until size) {
                    val headModel = data.head?.get(i)
                    if (headModel?.type == "hqcode") {
                        isShowSubtitle = true
                        val fitStr = ""
                        data.head?.removeAt(i)
                        if (AppProvider.getInstance().isIpad(context)) {
                            headModel.name = fitStr
                        } else if (ScreenFoldConfigure.isFoldDevice()) {
                            headModel.name = fitStr
                        }
                        data.head?.add(headModel)
                        break
                    }
                }
                // Reads the head again after the reorder, so header text, colours and sort ids
                // follow the new column order. A column gets a sort id only when it supports
                // sorting; a null entry leaves that column unsortable.
                for (i in 0 until size) {
                    val headModel = data.head?.get(i)
                    headerText[i] = headModel?.name
                    headerColor[i] = marketFgColor
                    headerSortIds[i] = if (headModel != null && headModel.isSupportSort()) headModel.type else null
                }
                headerRow.values = headerText
                headerRow.colors = headerColor
                headerRow.sortIds = headerSortIds
                headerRow.rowHeight = context.resources.getDimension(com.evtanix.form.R.dimen.global_27).toInt()
                headerRow.textHeight = context.resources.getDimension(com.evtanix.form.R.dimen.global_27).toInt()
                headerRow.textSize = context.resources.getDimension(com.evtanix.form.R.dimen.global_12)
                headerRow.contentGravity = Gravity.CENTER
                headerRow.fixGravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
                model.headerRow = headerRow

                //设置内容
                data.body?.forEachIndexed { index, map ->
                    val dataRow = DragableTableModel.RowModel()
                    val dataText = arrayOfNulls<String>(size)
                    val dataColor = IntArray(size)
                    // Fills each cell by looking up the row map with the column's type as key, so
                    // a missing key leaves that cell null.
                    data.head!!.forEachIndexed { innerIndex, headModel ->
                        dataText[innerIndex] = map[headModel.type]
                        dataColor[innerIndex] = SkinManager.getInstance().getColor(R.color.market_color_D2D2D3_333333)
                    }

                    dataRow.values = dataText
                    dataRow.colors = dataColor
                    dataRow.rowHeight = height
                    dataRow.textHeight = height
                    dataRow.textSize = context.resources.getDimension(com.evtanix.form.R.dimen.global_12)
                    dataRow.contentTextLines = 2
                    dataRow.contentGravity = Gravity.CENTER
                    dataRow.fixGravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
                    dataRow.subTitleTextSize = context.resources.getDimension(com.evtanix.form.R.dimen.global_11)
                    dataRow.isShowSubTitle = isShowSubtitle
                    // When the moved column is present, it is the last one, so only its text
                    // colour is replaced with the header grey.
                    if (isShowSubtitle) {
                        dataColor[size - 1] = SkinManager.getInstance().getColor(com.evtanix.ifind.market.R.color.market_color_D2D2D3_707070)
                    }
                    model.addRow(dataRow)
                }

                //创建
                customDragableTable.setData(model)
            }
        }

    }

    /**
     * Stores the date so later load-more and sort requests reuse it. Any request still running on
     * the shared instance is stopped first, so an older response cannot arrive after a newer one.
     */
    fun request(dateStr: String) {
        date = dateStr
        if (baseRequestImp == null) {
            baseRequestImp = GsonBaseRequestImp(requestKey, ECTableResponseModel::class.java)
        } else {
            baseRequestImp!!.stopRequest()
        }
        val param = HttpRequestModel()
        param.setUrlStr(MiddlewareProxy.resolveServerUrl(requestKey))
        param.setCookie(MiddlewareProxy.getLoginCookie())

        // The parameters are sent as POST fields in insertion order, which LinkedHashMap keeps.
        val map: MutableMap<String, String> = LinkedHashMap()
        map["date"] = dateStr
        map["page"] = page.toString()
        map["pageSize"] = pageSize.toString()
        map["sort"] = sortId
        map["order"] = sortOrder
        param.setPostParams(map)
        // The timeout is 8000 milliseconds.
        param.setTimeout(8000)

        val requestConfig = RequestConfig()
        requestConfig.cacheMode = RequestConfig.CacheMode.PUBLIC_CACHE
        baseRequestImp!!.startRequest(param, this, requestConfig)
    }

    /**
     * Reads optional string values under numeric keys, and values of any other type are ignored. A
     * request is only sent when a parameter object is given.
     */
    override fun setParam(eqParam: EQParam?) {
        super.setParam(eqParam)
        if (eqParam != null) {
            if (eqParam.getValue(245) is String) {
                date = eqParam.getValue(245) as String
            }
            if (eqParam.getValue(248) is String) {
                title = eqParam.getValue(248) as String
            }
            if (eqParam.getValue(249) is String) {
                requestKey = eqParam.getValue(249) as String
            }

            if (eqParam.getValue(250) is String) {
                // Stores the sort column both as the current and the default sort, and shows it on
                // the header. customDragableTable must already be set up by init, or the lateinit
                // access throws.
                sortId = eqParam.getValue(250) as String
                defaultSortId = sortId
                customDragableTable.header.setSortId(sortId)
            }
            request(date)
        }
    }

    fun stopRequest() {
        if (baseRequestImp != null) {
            baseRequestImp!!.stopRequest()
        }
    }

    /**
     * The refresh spinner is stopped before the response is checked, so it ends on every outcome,
     * including errors.
     */
    override fun onParseFinish(model: ECTableResponseModel?) {
        pulltoRefreshScrollView.onRefreshComplete()
        if (model != null) {
            if ("0" == model.errno) {
                if (page == 1) {
                    // A first page replaces the data completely and turns pull-up loading back on,
                    // which undoes any earlier end-of-list state after a sort or date change.
                    data = model.data!!
                    pulltoRefreshScrollView.mode = PullToRefreshBase.Mode.PULL_FROM_END
                    rlNoMore.visibility = View.GONE
                } else {
                    // A page shorter than pageSize means there is no more data to load
                    if (model.data?.body == null || model.data!!.body!!.size < pageSize) {
                        pulltoRefreshScrollView.mode = PullToRefreshBase.Mode.DISABLED
                        rlNoMore.visibility = View.VISIBLE
                    } else {
                        pulltoRefreshScrollView.mode = PullToRefreshBase.Mode.PULL_FROM_END
                        rlNoMore.visibility = View.GONE
                    }

                    if (model.data?.body != null) {
                        data.body?.addAll(model.data!!.body!!)
                    }
                }
                refreshView()
            } else {
                // A server error, a non-"0" errno, rolls the page back just like a network
                // failure, and then shows the server's own error message.
                if (page > 1) page -= 1
                ToastUtil.showToast(context, model.error, 2000)
            }
        } else {
            // A null parsed model means the response could not be used; the page is rolled back
            // and a generic data-error toast is shown.
            if (page > 1) page -= 1
            ToastUtil.showToast(
                MiddlewareProxy.getAppContext(),
                MiddlewareProxy.getAppContext().getString(R.string.http_data_error), 2000)
        }

    }

    companion object {
        val TAG = "EconomicCalendarTablePage"
    }
}
