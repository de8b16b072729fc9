/*
 * Shows one stock's HTTP data as a draggable table whose columns come from the "items" list in
 * extData and whose rows come from the response's data list. initContainerView inflates the
 * layout, sizes the columns and wires the click listeners. beforeRequest adds the stock code to
 * the POST parameters. refreshView parses the result, chooses the content, no-data or retry view,
 * and calls fillTable. dataRows is written only by refreshView and is read by fillTable and by the
 * row click listener, which passes it to the overridable onRowClick and onMoreClick hooks.
 */
package com.evtanix.ifind.market.detail.positiontracking

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.evtanix.android.theme.SkinManager
import com.evtanix.android.ui.frameworkjson.model.SimpleHttpDataModel
import com.evtanix.hexinuilib.component.table.dragabletable.CustomDragableTable
import com.evtanix.hexinuilib.component.table.model.DragableTableModel
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.positiontracking.model.HttpDataSimpleTableCellResponseModel
import com.evtanix.ifind.market.first.item.BaseTitleViewItem
import com.evtanix.ifind.tool.util.DataUnitUtils
import com.evtanix.ifind.tool.util.ScreenUtils
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.squareup.moshi.Json

open class HttpDataSimpleTableCellViewItem : BaseTitleViewItem() {

    private lateinit var container: ViewGroup
    private lateinit var customDraggableTable: CustomDragableTable
    private lateinit var llMore: LinearLayout

    /**
     * Stays null until parseConfig succeeds, so fillTable tries the parse again on each refresh
     * until the config reads.
     */
    private var items: MutableList<Item>? = null
    /**
     * Replaced only with a non-empty response list, so a later empty response keeps the old rows
     * here.
     */
    private var dataRows: List<Map<String, Any?>> = mutableListOf()
    /**
     * Pixel widths, set once by computeColumnWidths before they are handed to the table.
     */
    private var firstColumnWidth = 0
    private var columnWidth = 0

    @SuppressLint("InflateParams")
    override fun initContainerView(): View {
        // With a null parent, the root's layout params from the XML are not applied, which is why
        // the lint warning is suppressed.
        container = LayoutInflater.from(mContext).inflate(R.layout.layout_http_data_simple_table, null) as ViewGroup
        initTable()
        bindMoreButton()
        return container
    }

    private fun initTable() {
        // Hidden at start; refreshView calls showContentView only when rows arrive.
        getContentView()?.visibility = View.GONE
        customDraggableTable = container.findViewById(R.id.custom_dragable_table)
        customDraggableTable.setShowHeaderRightArrow(true)
        // Must run before setColumnWidth, which reads both computed fields.
        computeColumnWidths()
        customDraggableTable.setColumnWidth(firstColumnWidth, columnWidth)
        customDraggableTable.setLeftRightPadding(
            mContext.resources.getDimensionPixelSize(R.dimen.DP_16),
            mContext.resources.getDimensionPixelSize(R.dimen.DP_16)
        )
        // The position indexes dataRows as it stands at click time, so the hook sees the rows of
        // the latest successful refresh.
        customDraggableTable.setOnItemClickListener { _, _, position, _ ->
            onRowClick(position, dataRows)
        }
    }

    // Widens the scrollable columns so that two to four of them fill the space beside the first column.
    private fun computeColumnWidths() {
        firstColumnWidth = mContext.resources.getDimensionPixelSize(R.dimen.DP_137)
        columnWidth = mContext.resources.getDimensionPixelSize(R.dimen.DP_103)
        val screenWidth = ScreenUtils.getScreenWidthLegacy(mContext)
        val padding = mContext.resources.getDimensionPixelSize(R.dimen.DP_16) +
            mContext.resources.getDimensionPixelSize(R.dimen.DP_16)
        // Example: firstColumnWidth 400, columnWidth 300, remain 1051 falls between 1000 and 1300,
        // so the width becomes (651 / 2) + 1 = 326. Rounding up can overrun remain by up to one
        // pixel per column.
        val remain = screenWidth - padding
        if (remain <= 0) {
            return
        }
        when {
            // Strict comparisons mean remain exactly equal to first + 2 or first + 3 columns, or
            // remain at most first + 2, leaves the default width unchanged.
            remain > firstColumnWidth + columnWidth * 2 && remain < firstColumnWidth + columnWidth * 3 -> {
                columnWidth = if ((remain - firstColumnWidth) % 2 == 0) {
                    (remain - firstColumnWidth) / 2
                } else {
                    (remain - firstColumnWidth) / 2 + 1
                }
            }
            remain > firstColumnWidth + columnWidth * 3 && remain < firstColumnWidth + columnWidth * 4 -> {
                columnWidth = if ((remain - firstColumnWidth) % 3 == 0) {
                    (remain - firstColumnWidth) / 3
                } else {
                    (remain - firstColumnWidth) / 3 + 1
                }
            }
            // From four default columns upward, the extra space is always split four ways, so
            // wider screens get wider columns rather than more of them.
            remain >= firstColumnWidth + columnWidth * 4 -> {
                columnWidth = if ((remain - firstColumnWidth) % 4 == 0) {
                    (remain - firstColumnWidth) / 4
                } else {
                    (remain - firstColumnWidth) / 4 + 1
                }
            }
        }
    }

    private fun bindMoreButton() {
        llMore = container.findViewById(R.id.ll_more)
        llMore.setOnClickListener {
            onMoreClick()
        }
    }

    private fun parseConfig() {
        // Unchecked cast. The map form is serialised back to JSON and re-read into typed Item
        // objects.
        val itemsObj = extData?.get("items") as MutableList<Any?>?
        val itemsJson = GsonUtil.toJson(itemsObj ?: "")
        try {
            items = GsonUtil.fromJsonType<MutableList<Item>?>(
                itemsJson,
                object : TypeToken<MutableList<Item>?>() {}.type
            )
        } catch (e: Exception) {
            // On failure items stays null, so fillTable returns early and the table is not drawn.
            e.printStackTrace()
        }
    }

    private fun fillTable() {
        if (items == null) {
            parseConfig()
        }
        val currentItems = items ?: return
        // The "more" row is made visible only once a column config exists.
        llMore.visibility = View.VISIBLE

        val firstColumnColor = SkinManager.getInstance().getColor(R.color.common_assist_text_color)
        val numberColor = SkinManager.getInstance().getColor(R.color.common_main_text_color)
        val positiveColor = SkinManager.getInstance().getColor(R.color.common_stock_rise_color)
        val negativeColor = SkinManager.getInstance().getColor(R.color.common_stock_drop_color)

        val dragableTableModel = DragableTableModel()
        val columnCount = currentItems.size
        dragableTableModel.headerRow = DragableTableModel.RowModel()

        val headerValues = Array(columnCount) { "" }
        val headerColors = IntArray(columnCount)
        // Each Item is one column, in list order. A null name gives a blank header.
        currentItems.forEachIndexed { index, item ->
            headerValues[index] = item.name ?: ""
            headerColors[index] = firstColumnColor
        }
        dragableTableModel.headerRow.setValues(headerValues)
        dragableTableModel.headerRow.setColors(headerColors)
        dragableTableModel.headerRow.setTextSize(
            mContext.resources.getDimension(R.dimen.DP_14)
        )
        dragableTableModel.headerRow.setFixGravity(Gravity.START or Gravity.CENTER_VERTICAL)
        dragableTableModel.headerRow.setContentGravity(Gravity.END or Gravity.CENTER_VERTICAL)
        dragableTableModel.headerRow.setRowHeight(
            mContext.resources.getDimensionPixelSize(R.dimen.DP_36)
        )
        dragableTableModel.headerRow.setTextHeight(-1)

        // A missing key gives 0, which shows no rows and collapses the list to zero height.
        val maxShowCount = (extData?.get("maxShowCount") as Double?)?.toInt() ?: 0
        // Example: maxShowCount 5 with 3 data rows shows 3. With 8 data rows it shows 5.
        val showCount = minOf(maxShowCount, dataRows.size)
        if (showCount > 0) {
            for (i in 0 until showCount) {
                val datum = dataRows[i]
                val rowModel = DragableTableModel.RowModel()
                val values = Array(columnCount) { "" }
                val colors = IntArray(columnCount)
                currentItems.forEachIndexed { columnIndex, item ->
                    val rawValue = datum[item.id]
                    // Only strings and doubles are shown. Null, booleans or nested values become
                    // "--". Gson reads untyped JSON numbers as Double.
                    if (rawValue is String || rawValue is Double) {
                        val valueStr = rawValue.toString()
                        // Numeric columns are formatted with the column's unit, decimal places and
                        // multiplier. All other value types show the raw text.
                        values[columnIndex] = if (item.valueType == Item.VALUE_TYPE_NUMBER) {
                            DataUnitUtils.formatValue(valueStr,
                                item.unit, item.decimal, 0L, item.multi)
                        } else {
                            valueStr
                        }
                        // The sign is taken from the raw value, not the formatted text. A sign
                        // other than 1 or -1, or any colorType other than 1, gets the plain number
                        // colour.
                        colors[columnIndex] = when {
                            item.colorType == Item.COLOR_TYPE_RED_GREEN_BLACK &&
                                DataUnitUtils.getSign(valueStr) == 1 -> positiveColor
                            item.colorType == Item.COLOR_TYPE_RED_GREEN_BLACK &&
                                DataUnitUtils.getSign(valueStr) == -1 -> negativeColor
                            else -> numberColor
                        }
                    } else {
                        values[columnIndex] = "--"
                        colors[columnIndex] = numberColor
                    }
                }

                rowModel.values = values
                rowModel.colors = colors
                rowModel.textSize = mContext.resources.getDimension(R.dimen.DP_16)
                rowModel.fixMinTextSize = mContext.resources.getDimension(R.dimen.DP_8)
                rowModel.contentTextSize = mContext.resources.getDimension(R.dimen.DP_18)
                rowModel.setFixGravity(Gravity.START or Gravity.CENTER_VERTICAL)
                rowModel.setContentGravity(Gravity.END or Gravity.CENTER_VERTICAL)
                // Keep this row height in step with the list height set below.
                rowModel.setRowHeight(mContext.resources.getDimensionPixelSize(R.dimen.DP_48))
                rowModel.setTextHeight(-1)
                dragableTableModel.addRow(rowModel)
            }
        }

        // The cast assumes the list sits in a RelativeLayout.
        val params = customDraggableTable.listview.layoutParams as RelativeLayout.LayoutParams
        // The height is fixed to exactly showCount rows of 48dp, so all shown rows fit without
        // scrolling inside the list.
        params.height = showCount * mContext.resources.getDimensionPixelSize(R.dimen.DP_48)
        customDraggableTable.setData(dragableTableModel)
    }

    override fun beforeRequest(): Boolean {
        // Without stock info, no thscode parameter is added and the request still goes ahead as
        // super decides.
        val stockInfo = this.getStockInfo()
        if (stockInfo != null) {
            mModel?.jsonModel?.net?.requestModelHttp?.addPostParam("thscode", stockInfo.mHexinCode)
        }
        return super.beforeRequest()
    }

    override fun refreshView() {
        super.refreshView()
        // Other data types get only the base refresh and leave the table as it was.
        if (mModel.data is SimpleHttpDataModel) {
            var responseModel: HttpDataSimpleTableCellResponseModel? = null
            try {
                responseModel = GsonUtil.fromJsonClass<HttpDataSimpleTableCellResponseModel>(
                    (mModel.data as SimpleHttpDataModel).result,
                    HttpDataSimpleTableCellResponseModel::class.java
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // A parse failure or an unsuccessful response shows the retry view. A success with a
            // null or empty list shows the no-data view.
            if (responseModel != null && responseModel.requestSuccess()) {
                // Unchecked cast. Elements that are not maps fail only later, when they are read.
                val dataList = responseModel.data as List<Map<String, Any?>>?
                if (dataList != null && dataList.size > 0) {
                    dataRows = dataList
                    // The content view is shown before the table is filled, so the table is drawn
                    // into a visible container.
                    showContentView()
                    fillTable()
                } else {
                    showNoDataView()
                }
            } else {
                showRetryView()
            }
        }
    }

    /**
     * Hook for subclasses. The base version does nothing.
     */
    open fun onMoreClick() {
    }

    /**
     * Receives the clicked index and the full row list, not only the shown rows.
     */
    open fun onRowClick(position: Int, dataLists: List<Map<String, Any?>>) {
    }

    companion object {
        const val TAG = "HttpDataSimpleTableCell"
    }

    /**
     * Column description read from the extData config. Field names are declared for both Gson and
     * Moshi.
     */
    @KeepNotProguard
    class Item {
        @Json(name = "name")
        @SerializedName("name")
        var name: String? = null

        @Json(name = "id")
        @SerializedName("id")
        var id: String? = null

        @Json(name = "valueType")
        @SerializedName("valueType")
        var valueType = 0

        @Json(name = "type")
        @SerializedName("type")
        var type = 0

        @Json(name = "decimal")
        @SerializedName("decimal")
        var decimal = 0

        @Json(name = "unit")
        @SerializedName("unit")
        var unit: String? = null

        @Json(name = "colorType")
        @SerializedName("colorType")
        var colorType = 0

        /**
         * Gson builds Item with this constructor, so a missing "multi" stays 1 and a missing
         * numeric field stays 0.
         */
        @Json(name = "multi")
        @SerializedName("multi")
        var multi = 1

        /**
         * Only the value 1 of valueType and of colorType is compared in this file. Every other
         * value behaves as the default.
         */
        companion object {
            const val COLOR_TYPE_DEFAULT = 0
            const val COLOR_TYPE_RED_GREEN_BLACK = 1
            const val VALUE_TYPE_STRING = 0
            const val VALUE_TYPE_NUMBER = 1
        }
    }
}
