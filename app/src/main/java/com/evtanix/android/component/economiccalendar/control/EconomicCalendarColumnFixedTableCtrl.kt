/*
 * Fetches a table for one economic-calendar column and shows it as a draggable table with
 * fixed-width columns under a title row. request posts the date and page size, and the parsed
 * response arrives in onParseFinish, which stores it in dataList and calls refreshView. onFailed
 * clears the body and hides the content. refreshView rebuilds every view from dataList on each
 * call, so the load-more click also calls it, and so do screen changes on tablets and fold
 * devices. Those rebuilds share the showAll and dataList state.
 */
package com.evtanix.android.component.economiccalendar.control

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.evtanix.android.activity.ThemeManager
import com.evtanix.android.component.economiccalendar.model.ECTableResponseModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.component.table.dragabletable.CustomDragableTable
import com.evtanix.hexinuilib.component.table.dragabletable.DragableListViewItem
import com.evtanix.hexinuilib.component.table.model.DragableTableModel
import com.evtanix.ifind.android.R
import com.evtanix.ifind.screen.ScreenChangeManager
import com.evtanix.ifind.tool.callback.OnConfigurationChangedListener
import com.evtanix.android.ui.ScreenFoldConfigure
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.tool.util.ScreenUtils
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.request.BaseRequest
import com.evtanix.request.GsonBaseRequestImp
import com.evtanix.request.ctrl.RequestConfig
import com.evtanix.request.model.HttpRequestModel
import java.util.LinkedHashMap

open class EconomicCalendarColumnFixedTableCtrl(context: Context) : EconomicCalendarColumnCtrl(context),
        BaseRequest.IOnParseFinishListener<ECTableResponseModel> {

    /**
     * Latest parsed response: head lists the columns, and body holds rows keyed by each column's
     * type. onParseFinish replaces it as a whole, and refreshView reorders its head in place.
     */
    private var dataList = ECTableResponseModel.Data()
    /**
     * The load-more click sets this to true, and nothing in this class resets it, so once expanded
     * the table stays expanded on later rebuilds and responses.
     */
    private var showAll = false
    /**
     * Sent as the pageSize request parameter.
     */
    private var pageSize = 30

    /**
     * Number of rows shown while collapsed; a local of the same name in refreshView shadows it, so
     * refreshView reaches the field through this.
     */
    private var onePageSizeLimit = 10

    override fun getLayoutId(): Int {
        return super.getLayoutId()
    }

    private var onConfigurationChangedListener: OnConfigurationChangedListener? = null

    /**
     * A listener is registered only on tablets and fold devices, so the layout, which depends on
     * screen width, is recomputed when the screen changes; onRemove unregisters it.
     */
    init {
        if (AppProvider.instance.isIpad(context) || ScreenFoldConfigure.isFoldDevice()) {
            onConfigurationChangedListener = OnConfigurationChangedListener {
                refreshView()
            }
            ScreenChangeManager.getInstance().addListener(onConfigurationChangedListener)
        }
    }

    /**
     * Picks a text color from the sign of a numeric string: "1.5%" is trimmed to "1.5" and gets
     * the positive skin color, and "-0.3" gets the negative one. Null, empty, "-", "--", zero or
     * unparseable text keeps the default color.
     */
    fun getColor(strValue: String?): Int {
        var strValue = strValue
        var color = SkinManager.getInstance().getColor(R.color.market_color_D2D2D3_333333)
        if (TextUtils.isEmpty(strValue) || "-" == strValue || "--" == strValue) {
            return color
        }
        // The isEmpty check above guarantees a non-null value here.
        if (strValue!!.endsWith("%")) {
            strValue = strValue.substring(0, strValue.length - 1)
        }
        val change: Float
        try {
            change = strValue.toFloat()
            when {
                change > 0 -> {
                    color = ThemeManager.getSkinColor(context, R.color.ifind_color_FF201D)
                }
                change < 0 -> {
                    color = ThemeManager.getSkinColor(context, R.color.ifind_color_4DB93B)
                }
            }
        } catch (e: Exception) {
            e.toString()
        }

        return color
    }

    /**
     * Clearing the body makes a later refreshView hide the content too, instead of redrawing old
     * rows.
     */
    override fun onFailed(canToast: Boolean) {
        dataList.body = null
        hideContentView()
    }

    /**
     * Removes the screen-change listener registered in init, so it no longer triggers refreshView.
     */
    override fun onRemove() {
        super.onRemove()
        if (onConfigurationChangedListener != null) {
            ScreenChangeManager.getInstance().removeListener(onConfigurationChangedListener)
        }
    }

    /**
     * Rebuilds the title row and the table from scratch on each call, and hides the content when
     * the column is missing or the head or body list is missing or empty.
     */
    override fun refreshView() {
        if (column == null || dataList.head == null || dataList.head!!.isEmpty() || dataList.body == null || dataList.body!!.isEmpty()) {
            hideContentView()
            return
        }
        showContentView()
        val parent = mContentView as LinearLayout
        // Clearing first keeps repeated calls from stacking duplicate title and table views.
        parent.removeAllViews()
        val titleHolder = TiTleViewHolder(layoutInflater.inflate(R.layout.item_economic_calendar_custom_column_title, null))
        parent.addView(titleHolder.itemView)
        titleHolder.tvTitle.text = column?.title
        titleHolder.ivMore.visibility = View.GONE


        val viewHolder = ViewHolder(layoutInflater.inflate(R.layout.item_economic_calendar_table_fixed, null) as LinearLayout)
        parent.addView(viewHolder.itemView)


        val dt = DragableTableModel()
        val colNum = dataList.head?.size ?: 0
        val dtlmHeader = DragableTableModel.RowModel()
        val headValues = arrayOfNulls<String>(colNum)
        val headColors = IntArray(colNum)
        // True when a code column exists; that column is then drawn as a subtitle rather than as
        // its own column, which changes the width calculation and the header alignment.
        var isShowSubTitle = false

        // Move the first code column to the end of the head list
        val heads = dataList.head
        // Only the first column typed "hqcode" or "thscode" is moved, and break stops the loop
        // right after the list is changed. Because head is changed in place, the move persists for
        // later rebuilds of the same data.
        if (heads != null) {
            for ((index, headModel) in heads.withIndex()) {
                if (headModel.type == "hqcode" || headModel.type == "thscode") {
                    isShowSubTitle = true
                    dataList.head!!.removeAt(index)
                    dataList.head!!.add(headModel)
                    break
                }
            }
        }

        val size = dataList.body?.size ?: 0
        // Visible row count: with 25 rows and showAll false it is 10, and with 8 rows, or after
        // expanding, it is the full size.
        val onePageSizeLimit = if (size > this.onePageSizeLimit && !showAll) {
            this.onePageSizeLimit
        } else {
            size
        }
        val cellHeight = context.resources.getDimension(com.evtanix.form.R.dimen.global_45).toInt()
        // The height fits the visible rows plus the header: 10 rows give 10 cell heights plus one
        // global_27 header height.
        viewHolder.customDragableTable.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                cellHeight * onePageSizeLimit + context.resources.getDimension(com.evtanix.form.R.dimen.global_27).toInt())

        val screenWidth = ScreenUtils.getScreenWidth(context)
        // The width left after padding on both sides is split evenly among the shown columns. With
        // 4 heads including a code column, the code column becomes a subtitle, so each cell gets a
        // third.
        val mCellWidth: Int = (screenWidth - 2 * context.resources.getDimension(com.evtanix.form.R.dimen.global_25).toInt()) / if (isShowSubTitle) colNum - 1 else colNum

        viewHolder.customDragableTable.setColumnWidth(mCellWidth, mCellWidth)
        viewHolder.customDragableTable.setLeftRightPadding(context.resources.getDimension(com.evtanix.form.R.dimen.global_25).toInt(), 0)

        // getHeaderView returns null, so only handleHeaderView changes the header.
        viewHolder.customDragableTable.setOnCustomizeHeaderViewListener(object : CustomDragableTable.OnCustomizeHeaderViewListener {
            override fun getHeaderView(headerView: DragableListViewItem?, rowModel: DragableTableModel.RowModel?): DragableListViewItem? {
                return null
            }

            override fun handleHeaderView(model: DragableTableModel.RowModel?, convertView: View?) {
                val dragableCell = convertView?.findViewById<LinearLayout>(com.evtanix.form.R.id.item_content)
                if (dragableCell != null && isShowSubTitle) {
                    // When subtitles are shown, the header's second-to-last child is
                    // right-aligned.
                    val child = dragableCell.getChildAt(dragableCell.childCount - 2)
                    (child as TextView).gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
                }
            }

        })


        // The header is filled after the reorder, so the titles follow the same head order used
        // for the row values below.
        dataList.head?.forEachIndexed { index, headModel ->
            headValues[index] = headModel.name
            headColors[index] = SkinManager.getInstance().getColor(com.evtanix.ifind.market.R.color.market_color_D2D2D3_707070)
        }

        dtlmHeader.setValues(headValues)
        dtlmHeader.setColors(headColors)
        dtlmHeader.rowHeight = context.resources.getDimension(com.evtanix.form.R.dimen.global_27).toInt()
        dtlmHeader.textHeight = context.resources.getDimension(com.evtanix.form.R.dimen.global_27).toInt()
        dtlmHeader.textSize = context.resources.getDimension(com.evtanix.form.R.dimen.global_12)
        dtlmHeader.contentGravity = Gravity.CENTER
        dtlmHeader.lastContentGravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
        dtlmHeader.fixGravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
        dt.headerRow = dtlmHeader

        // Rows past the visible limit are skipped; return@forEachIndexed ends only the current
        // iteration.
        dataList.body?.forEachIndexed { index, d ->
            if (index >= onePageSizeLimit) {
                return@forEachIndexed
            }
            val item = DragableTableModel.RowModel()
            val values = arrayOfNulls<String>(colNum)
            val colors = IntArray(colNum)
            dataList.head!!.forEachIndexed { headIndex, h ->
                values[headIndex] = d[h.type]
                if (h.type == "variation") {
                    colors[headIndex] = getColor(values[headIndex])
                } else {
                    colors[headIndex] = SkinManager.getInstance().getColor(R.color.market_color_D2D2D3_333333)
                }
            }
            item.setValues(values)
            item.setColors(colors)
            item.rowHeight = cellHeight
            item.textHeight = cellHeight
            item.textSize = context.resources.getDimension(com.evtanix.form.R.dimen.global_12)
            item.contentGravity = Gravity.CENTER
            item.lastContentGravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
            item.fixGravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
            item.subTitleTextSize = context.resources.getDimension(com.evtanix.form.R.dimen.global_11)
            item.isShowSubTitle = isShowSubTitle
            // When subtitles are shown, the last slot, which holds the moved code column, gets the
            // secondary header color.
            if (isShowSubTitle) {
                colors[colors.size - 1] = SkinManager.getInstance().getColor(com.evtanix.ifind.market.R.color.market_color_D2D2D3_707070)
            }
            dt.addRow(item)

        }

        // The load-more bar appears only while the rows exceed the collapsed limit and the table
        // is still collapsed.
        if (size > this.onePageSizeLimit) {
            if (showAll) viewHolder.rlLoadMore.visibility = View.GONE
            else {
                viewHolder.rlLoadMore.visibility = View.VISIBLE
                // The click reports an event named from the tab id (empty when there is none) plus
                // ".ckgd", then expands the table and rebuilds it so every row shows.
                viewHolder.rlLoadMore.setOnClickListener {
                    val tabId = tabCtrl?.tabBean?.id?.let {
                        it
                    } ?: ""
                    MiddlewareProxy.sendCbasJump("$tabId.ckgd", -1)
                    showAll = true
                    refreshView()
                }
            }
        } else {
            viewHolder.rlLoadMore.visibility = View.GONE
        }


        viewHolder.customDragableTable.setData(dt)

    }


    override fun getRequestKey(): String {
        return "economic_calendar_fund_conversion"
    }

    /**
     * Builds a Gson request parsed into ECTableResponseModel with this object as the parse
     * listener, so results come back through onParseFinish. It asks for page 1 with pageSize rows
     * and sends the login cookie, with an 8000 ms timeout and the public cache mode.
     */
    override fun request() {
        super.request()
        baseRequestImp = GsonBaseRequestImp(getRequestKey(), ECTableResponseModel::class.java)
        val requestModel = HttpRequestModel()
        requestModel.setUrlStr(MiddlewareProxy.resolveServerUrl(getRequestKey()))
        requestModel.setCookie(MiddlewareProxy.getLoginCookie())
        val param = LinkedHashMap<String, String>()
        param["date"] = date
        param["page"] = "1"
        param["pageSize"] = pageSize.toString()
        requestModel.setPostParams(param)
        requestModel.setTimeout(8000)
        val requestConfig = RequestConfig()
        requestConfig.setCacheMode(RequestConfig.CacheMode.PUBLIC_CACHE)
        baseRequestImp!!.startRequest(requestModel, this, requestConfig)
    }

    /**
     * Also stops the request created in request, if one was started.
     */
    override fun stopRequest() {
        super.stopRequest()
        if (baseRequestImp != null) {
            baseRequestImp!!.stopRequest()
        }
    }

    /**
     * A missing payload hides the content; otherwise the new data replaces the old and the table
     * is rebuilt.
     */
    override fun onParseFinish(data: ECTableResponseModel?) {
        val responseData = data?.data
        if (responseData != null) {
            dataList = responseData
            refreshView()
        } else {
            hideContentView()
        }
    }

    /**
     * Finds the table and the load-more bar in the inflated fixed-table layout.
     */
    class ViewHolder(val itemView: LinearLayout) {
        val customDragableTable: CustomDragableTable = itemView.findViewById(R.id.customDragableTable)
        val rlLoadMore: RelativeLayout = itemView.findViewById(R.id.rl_load_more)
    }

}
