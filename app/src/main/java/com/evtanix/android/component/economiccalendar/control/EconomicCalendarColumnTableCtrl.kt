/*
 * Shows one economic calendar section as a titled, draggable table of indicator rows for the
 * selected date. request posts the date, page 1 and pageSize to the server address resolved from
 * getRequestKey. The parsed response comes back through onParseFinish or onFailed, which either
 * store the data and call refreshView or hide the section. refreshView rebuilds the whole content
 * view each time: a title row with an optional more button that opens the full table page, then a
 * table whose header comes from the response head and whose rows are read from each body item by
 * the head's type. Subclasses change the section by overriding pageSize, getRequestKey,
 * getDefaultSortId, showRightMore, getTabName and getSector.
 */
package com.evtanix.android.component.economiccalendar.control

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.evtanix.android.base_common_util.ActivityUtil
import com.evtanix.android.component.economiccalendar.model.ECTableResponseModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.android.ui.ScreenFoldConfigure
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.table.dragabletable.CustomDragableTable
import com.evtanix.hexinuilib.component.table.dragabletable.DragableListViewItem
import com.evtanix.hexinuilib.component.table.model.DragableTableModel
import com.evtanix.hexinuilib.component.table.model.DragableTableModel.RowModel
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.action.EQAction
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.request.BaseRequest
import com.evtanix.request.GsonBaseRequestImp
import com.evtanix.request.ctrl.RequestConfig
import com.evtanix.request.model.HttpRequestModel

//不同经济数据表格样式
open class EconomicCalendarColumnTableCtrl(context: Context) : EconomicCalendarColumnCtrl(context), BaseRequest.IOnParseFinishListener<ECTableResponseModel> {
    /**
     * Starts as an empty Data, so a refreshView call before any response falls into its guard.
     * Each successful parse replaces it whole, and refreshView reorders its head list in place.
     */
    private var dataList = ECTableResponseModel.Data()

    /**
     * Sent as the pageSize POST parameter alongside a fixed page of "1", so the section asks only
     * for a single first page of this size. The table height then grows with however many rows
     * come back.
     */
    open var pageSize: Int = 8

    override fun getLayoutId(): Int {
        return super.getLayoutId()
    }

    /**
     * Each call replaces baseRequestImp with a new request bound to the current request key, so
     * stopRequest cancels only the most recent one. The response is parsed into
     * ECTableResponseModel and delivered to this object's onParseFinish or onFailed.
     */
    override fun request() {
        super.request()
        baseRequestImp = GsonBaseRequestImp(getRequestKey(), ECTableResponseModel::class.java)
        val model = HttpRequestModel()
        model.urlStr = MiddlewareProxy.resolveServerUrl(getRequestKey())
        model.cookie = MiddlewareProxy.getLoginCookie()
        // LinkedHashMap keeps the parameters in insertion order: date, page, pageSize.
        val map = LinkedHashMap<String, String>()
        map["date"] = date
        map["page"] = "1"
        map["pageSize"] = pageSize.toString()
        model.postParams = map
        model.timeout = 8000
        val config = RequestConfig()
        config.cacheMode = RequestConfig.CacheMode.PUBLIC_CACHE
        baseRequestImp!!.startRequest(model, this, config)
    }

    /**
     * Passed to the full table page under key 250 in gotoTablePage; subclasses override it to
     * supply their own sort id.
     */
    open fun getDefaultSortId(): String =
        ""

    /**
     * One key drives three things: the GsonBaseRequestImp key, the server URL looked up through
     * MiddlewareProxy.resolveServerUrl, and the value handed to the full table page under key 249.
     * A subclass overriding it changes all of them together.
     */
    override fun getRequestKey(): String =
        "economic_calendar_fund_conversion"

    // 是否显示右侧更多按钮
    open fun showRightMore(): Boolean {
        return true
    }

    // 打开表格页面
    open fun gotoTablePage() {
        val tabBean = tabCtrl?.tabBean
        val frameId = tabBean?.id
        MiddlewareProxy.sendCbasJump("$frameId.gd", 11058)
        val action: EQAction = EQGotoFrameAction(1, 11058)
        val param: EQParam = EQGotoParam(12, null)
        param.setValue(248, column?.title)
        param.setValue(245, date)
        param.setValue(249, getRequestKey())
        param.setValue(250, getDefaultSortId())
        action.param = param
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(context), action)
    }

    /**
     * Wraps the inflated item_economic_calendar_table layout and looks up its CustomDragableTable
     * once at construction, so that layout must contain the customDragableTable id.
     */
    internal class ViewHolder constructor(itemView: LinearLayout) {
        val itemView: LinearLayout = itemView
        val customDragableTable = itemView.findViewById<CustomDragableTable>(R.id.customDragableTable)

    }

    /**
     * Cancels this class's own request after the parent's stop logic; the null check covers a stop
     * before request has ever run.
     */
    override fun stopRequest() {
        super.stopRequest()
        if (baseRequestImp != null) {
            baseRequestImp!!.stopRequest()
        }
    }

    /**
     * A response whose data field is null is treated like an empty one and hides the section.
     * Otherwise the new data replaces the old before redrawing.
     */
    override fun onParseFinish(data: ECTableResponseModel?) {
        if (data?.data != null) {
            dataList = data.data!!
            refreshView()
        } else {
            hideContentView()
        }
    }

    /**
     * Clearing body makes any later refreshView hit its guard and stay hidden instead of redrawing
     * rows from an earlier response.
     */
    override fun onFailed(canToast: Boolean) {
        dataList.body = null
        hideContentView()
    }

    override fun refreshView() {
        // The section is shown only when a column is bound and both head and body are non-empty;
        // any other state hides it and builds nothing.
        if (column == null || dataList.head == null || dataList.head!!.size == 0 || dataList.body == null || dataList.body!!.size == 0) {
            hideContentView()
            return
        }
        showContentView()
        mContentView?.let {
            val linearLayout = it as LinearLayout
            // Removing old children first keeps repeated refreshes from stacking a second title
            // and table under the first.
            linearLayout.removeAllViews()
            layoutInflater.inflate(R.layout.item_economic_calendar_custom_column_title, null).let { head ->
                TiTleViewHolder(head).let { titleHolder ->
                    linearLayout.addView(titleHolder.itemView)
                    titleHolder.tvTitle.text = column?.title
                    titleHolder.ivMore.visibility = if (showRightMore()) View.VISIBLE else View.GONE
                    // Sends the tracking event with the tab name and sector before navigating.
                    titleHolder.ivMore.setOnClickListener { view: View? ->
                        NewCBASBuilder().addParam("tabName", getTabName()).addParam("sector", getSector())
                                .send("caiJingRiLi_msgTypeList_more")
                        gotoTablePage()
                    }
                }
            }

            //增加table
            layoutInflater.inflate(R.layout.item_economic_calendar_table, null).let {
                val tableLayout = it as LinearLayout
                val viewHolder = ViewHolder(tableLayout)
                linearLayout.addView(viewHolder.itemView)

                //表格内容
                val table = DragableTableModel()

                //表格列数
                val columnNum = dataList.head?.size ?: 0
                //表头
                val headerRow = RowModel()
                val headerText = arrayOfNulls<String>(columnNum)
                val headerTextColor = IntArray(columnNum)

                //是否存在  标的代码(thscode) 和  外盘代码(hqcode)
                var isShowCodeView = false

                //找出代码列并移动至表格最后一列
                for ((i, v) in dataList.head.orEmpty().withIndex()) {
                    if (v.type == "hqcode" || v.type == "thscode") {
                        dataList.head!!.removeAt(i)
                        //PAD或者折叠屏展开状态，不显示名称
                        if (AppProvider.instance.isIpad(context) || ScreenFoldConfigure.isFoldDevice()) {
                            v.name = ""
                        }
                        dataList.head!!.add(v)

                        // Drives the subtitle display and the muted colour of the last column for
                        // every row below.
                        isShowCodeView = true
                        break
                    }
                }
                //行数量
                val rowNum = dataList.body?.size ?: 0
                //行高（像素）
                val rowHeight = context.resources.getDimension(com.evtanix.form.R.dimen.global_45).toInt()
                // Sized to hold every row plus one header row of global_27. Example: with 4 rows,
                // a 90 px row height and a 54 px header, the table is 4 × 90 + 54 = 414 px tall.
                viewHolder.customDragableTable.layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, rowNum * rowHeight + context.resources.getDimension(com.evtanix.form.R.dimen.global_27).toInt()
                )
                // Both column width arguments use global_90.
                viewHolder.customDragableTable.setColumnWidth(
                    context.resources.getDimension(com.evtanix.form.R.dimen.global_90).toInt(),
                    context.resources.getDimension(com.evtanix.form.R.dimen.global_90).toInt()
                )
                viewHolder.customDragableTable.setLeftRightPadding(
                    context.resources.getDimension(com.evtanix.form.R.dimen.global_25).toInt(),
                    0
                )
                //最后一列右侧留出间距
                viewHolder.customDragableTable.setOnCustomizeHeaderViewListener(object : CustomDragableTable.OnCustomizeHeaderViewListener {
                    override fun getHeaderView(headerView: DragableListViewItem?, rowModel: RowModel?): DragableListViewItem? {
                        return null
                    }

                    // Casts the last child of item_content to TextView and gives it global_10 of
                    // right padding. handleContentView does the same for each content row, so the
                    // header and the cells of the last column get matching padding.
                    override fun handleHeaderView(model: RowModel?, convertView: View?) {
                        convertView?.findViewById<LinearLayout>(com.evtanix.form.R.id.item_content)?.let {
                            (it.getChildAt(it.childCount - 1) as TextView).setPadding(0, 0, context.resources.getDimension(com.evtanix.form.R.dimen.global_10).toInt(), 0)
                        }
                    }

                })
                viewHolder.customDragableTable.setOnCustomizeContentViewListener(object : CustomDragableTable.OnCustomizeContentViewListener {
                    override fun getContentView(model: DragableTableModel?, position: Int, convertView: View?): View? {
                        return null
                    }

                    override fun handleContentView(model: DragableTableModel?, position: Int, convertView: View?) {
                        convertView?.findViewById<LinearLayout>(com.evtanix.form.R.id.item_content)?.let {
                            (it.getChildAt(it.childCount - 1) as TextView).setPadding(0, 0, context.resources.getDimension(com.evtanix.form.R.dimen.global_10).toInt(), 0)
                        }
                    }
                })
                // Header cells take each head's name in the reordered order and share one colour.
                for ((k, v) in dataList.head.orEmpty().withIndex()) {
                    headerText[k] = v.name
                    headerTextColor[k] =
                        SkinManager.getInstance().getColor(com.evtanix.ifind.market.R.color.market_color_D2D2D3_707070)
                }
                headerRow.setValues(headerText)
                headerRow.colors = headerTextColor
                // Header height matches the global_27 added to the table height above.
                headerRow.rowHeight = context.resources.getDimension(com.evtanix.form.R.dimen.global_27).toInt()
                headerRow.textHeight = context.resources.getDimension(com.evtanix.form.R.dimen.global_27).toInt()

                headerRow.textSize = context.resources.getDimension(com.evtanix.form.R.dimen.global_12).toFloat()
                headerRow.contentGravity = Gravity.CENTER
                headerRow.setFixGravity(Gravity.LEFT or Gravity.CENTER_VERTICAL)

                table.headerRow = headerRow

                //行
                dataList.body?.forEach { item ->
                    val contentRow = RowModel()
                    val contentText = arrayOfNulls<String>(columnNum)
                    val contentTextColor = IntArray(columnNum)
                    // Cells are looked up by each head's type, so cell order follows the reordered
                    // head and the code value lands in the last column.
                    for ((index, head) in dataList.head!!.withIndex()) {
                        contentText[index] = item.get(head.type)
                        contentTextColor[index] = SkinManager.getInstance().getColor(R.color.market_color_D2D2D3_333333)
                    }
                    contentRow.setValues(contentText)
                    contentRow.colors = contentTextColor
                    contentRow.rowHeight = rowHeight
                    contentRow.textHeight = rowHeight
                    contentRow.textSize = context.resources.getDimension(com.evtanix.form.R.dimen.global_12).toFloat()
                    contentRow.contentTextLines = 2
                    contentRow.contentGravity = Gravity.CENTER
                    contentRow.setFixGravity(Gravity.LEFT or Gravity.CENTER_VERTICAL)
                    contentRow.subTitleTextSize = context.resources.getDimension(com.evtanix.form.R.dimen.global_11).toFloat()
                    // Subtitle display is enabled for every row only when a code column was found.
                    contentRow.setShowSubTitle(isShowCodeView)

                    // Uses columnNum - 1 because the code column was moved to the end; its colour
                    // entry is switched to the header's muted colour.
                    if (isShowCodeView) {
                        contentTextColor.set(columnNum - 1, SkinManager.getInstance().getColor(com.evtanix.ifind.market.R.color.market_color_D2D2D3_707070))
                    }


                    table.addRow(contentRow)
                }

                // Hands the completed model to the table in one call after all rows are added.
                viewHolder.customDragableTable.setData(table)
            }
        }
    }

    /**
     * Sent as tabName in the more-button tracking event; empty unless a subclass overrides it.
     */
    open fun getTabName(): String =
        ""

    /**
     * Sent as sector in the same more-button tracking event; empty unless overridden.
     */
    open fun getSector(): String =
        ""
}
