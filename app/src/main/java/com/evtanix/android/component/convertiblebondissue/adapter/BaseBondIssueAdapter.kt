/*
 * Builds a horizontally scrolling table of bond issue rows, where each Header's columnType sets
 * the width of its title and content cells, and subclasses fill the cells through bindCellView.
 * The adapter holds only one page of items in contentData, with startRow giving the table position
 * of its first item, while dataCount tells the table how many rows exist in total. A tap on a
 * title goes through sortByColumn into updateSortState, which moves the sort arrow between title
 * views and then reports the header and order to SortClickListener. Headers, and any sort state to
 * restore, must be set before the table creates its columns.
 */
package com.evtanix.android.component.convertiblebondissue.adapter

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.evtanix.android.component.bondissuer.Header.Header
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.widget.textview.AutoAdaptContentTextView
import com.evtanix.hexinuilib.widget.textview.HXSortItemWithAutoScaleTextView
import com.evtanix.ifind.market.MarketUtil
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.tto.IStockType
import com.evtanix.ifind.tool.util.DimensHelper
import com.evtanix.ifind.tool.util.ScreenUtils
import com.fennevex.R
import com.zenvivo.android.b2c.libandroid.HXTableAdapter
import com.evtanix.android.dsl.hummer.export.component.ui.table.HXCustomTableMoreArrowView

/**
 * T is the row item type, and subclasses override bindCellView and onItemClick.
 */
open class BaseBondIssueAdapter<T> : HXTableAdapter {

    companion object {
        const val SORT_ASC = 0
        const val SORT_DESC = 1
        const val EMPTY_VALUE = "--"
        const val BOND_TYPE = "bond"

        // 名称列宽度
        val NAME_COLUMN_WIDTH = DimensHelper.getDimensionPixelOffset(R.dimen.DP_119)

        // 短列
        val SHORT_COLUMN_WIDTH = DimensHelper.getDimensionPixelOffset(R.dimen.DP_90)

        // 默认列宽度
        val COLUMN_WIDTH = DimensHelper.getDimensionPixelOffset(R.dimen.DP_112)

        val WIDE_COLUMN_WIDTH = DimensHelper.getDimensionPixelOffset(R.dimen.DP_160)
    }

    /**
     * Holds SORT_ASC or SORT_DESC; it sets the arrow mode when a title view is rebuilt and when
     * the previous sorted view is reset.
     */
    private var sortOrder = SORT_ASC
    /**
     * Title view currently showing the arrow; it stays null until a created title matches
     * sortedHeader or a sortable title is tapped.
     */
    private var sortedTitleView: HXSortItemWithAutoScaleTextView? = null
    private var sortedHeader: Header? = null
    private var sortClickListener: SortClickListener? = null
    /**
     * Table position of contentData[0], so contentData can hold one page out of a larger total.
     */
    private var startRow = 0
    /**
     * Total row count given to the table, which may exceed contentData's size; rows outside the
     * loaded page are bound as placeholders.
     */
    private var dataCount = 0
    private var contentData: ArrayList<T>? = null

    private var headers: Array<Header?> = arrayOf()
    /**
     * Width of the most recent type 0 or type 5 content column; a type 4 column subtracts it, so
     * column creation order matters.
     */
    private var lastColumnWidth = NAME_COLUMN_WIDTH

    constructor(mContext: Context?, tableHeaders: Array<Header?>) : super(mContext) {
        headers = tableHeaders
    }

    /**
     * With no headers, getColumnCount returns 0 until setHeaders is called.
     */
    constructor(mContext: Context?) : super(mContext) {
    }

    interface SortClickListener {

        fun onSortChanged(currentHeader: Header, sortOrder: Int)
    }

    open fun onItemClick(position: Int) {

    }

    /**
     * 绑定单元格数据，defaultData 为 true 时表示该行暂无数据
     */
    open fun bindCellView(data: T?, columnView: View, columnPosition: Int, position: Int, defaultData: Boolean) {

    }

    /**
     * Tapping a different column resets the old view's mode from this.sortOrder, hides its arrow,
     * shows the arrow on the new view and returns SORT_ASC; tapping the same column flips its mode
     * and returns SORT_DESC when isCurrentDesc reads false after the flip, else SORT_ASC.
     */
    private fun updateSortState(columnPosition: Int, titleItemWithSortView: HXSortItemWithAutoScaleTextView): Int {
        var sortOrder = SORT_ASC
        if (sortedTitleView !== titleItemWithSortView) {
            if (sortedTitleView != null) {
                sortedTitleView!!.setCurrentMode(this.sortOrder == 0)
                sortedTitleView!!.mSorView.setVisibility(View.GONE)
            }
            titleItemWithSortView.mSorView.setVisibility(View.VISIBLE)
            titleItemWithSortView.setCurrentMode(true)
        } else {
            titleItemWithSortView.setCurrentMode(!titleItemWithSortView.isCurrentDesc)
            sortOrder = if (!titleItemWithSortView.isCurrentDesc) SORT_DESC else SORT_ASC
        }
        sortedTitleView = titleItemWithSortView
        sortedHeader = headers[columnPosition]
        return sortOrder
    }

    /**
     * Falls back to "s_bond" only when all three values fail MarketUtil.isValidValue; otherwise
     * temp is returned unchanged, even if it alone is invalid.
     */
    private fun resolveTemplate(stockCode: String?, marketId: String?, temp: String?): String? {
        if (!MarketUtil.isValidValue(stockCode) && !MarketUtil.isValidValue(marketId) && !MarketUtil.isValidValue(temp)) {
            return "s_bond"
        }
        return temp
    }

    /**
     * The stock type is TTOF_ZQ when the template contains "bond", including the "s_bond"
     * fallback, and TTOF_HS otherwise, including a null template; an invalid marketId becomes an
     * empty market.
     */
    fun createStockInfo(stockName: String?, stockCode: String?, hexinCode: String?, marketId: String?, stockTmpl: String?): EQBasicStockInfo {
        val info = EQBasicStockInfo(stockName, stockCode, hexinCode, marketId)
        info.template = resolveTemplate(stockCode, marketId, stockTmpl)
        info.setmMarket(if (MarketUtil.isValidValue(marketId)) marketId else "")
        info.stockType = if (info.template?.contains("bond") == true) IStockType.TTOFstockType.TTOF_ZQ else IStockType.TTOFstockType.TTOF_HS
        return info
    }

    /**
     * Keeps the caller's list reference, so later clearContent empties that same list.
     */
    fun setContentData(contentDate: ArrayList<T>?){
        this.contentData = contentDate
    }

    /**
     * With null contentData only the count is reset.
     */
    fun clearContent() {
        dataCount = 0
        contentData?.clear()
    }

    fun getContentData(): ArrayList<T>? {
        return contentData
    }

    /**
     * Does not touch sortedTitleView, so the arrow follows this state only when title views are
     * created while sortedTitleView is null.
     */
    fun setSortState(currentHeader: Header?, sortOrder: Int) {
        this.sortedHeader = currentHeader
        this.sortOrder = sortOrder
    }

    fun setSortClickListener(sortClickListener: SortClickListener) {
        this.sortClickListener = sortClickListener
    }

    /** 单击表头事件
     * @param titleItemWithSortView
     */
    private fun sortByColumn(
        columnPosition: Int, titleItemWithSortView: HXSortItemWithAutoScaleTextView
    ) {
        val column = headers[columnPosition]
        if (column != null && column.isCanSort) {
            val sortOrder = updateSortState(columnPosition, titleItemWithSortView)
            // this.sortOrder is updated only when a listener is set, although the arrow views
            // change either way.
            if (sortClickListener != null) {
                this.sortOrder = if (sortOrder == SORT_DESC) SORT_DESC else SORT_ASC
                sortClickListener?.onSortChanged(
                    headers[columnPosition]!!, this.sortOrder
                )
            }
        }
    }

    /**
     * Every id is followed by a comma, e.g. ids a and b give "a,b,", and a null header or id is
     * appended as "null".
     */
    fun getHeaderIds(): String {
        val keys = StringBuilder()
        for (i in headers.indices) {
            keys.append(headers[i]?.headerId)
            keys.append(",")
        }
        return keys.toString()
    }


    fun getStartRow(): Int {
        return startRow
    }

    fun setStartRow(startRow: Int) {
        this.startRow = startRow
    }

    fun getHeaders(): Array<Header?> {
        return headers
    }

    fun setHeaders(headers: Array<Header?>) {
        this.headers = headers
    }

    fun setDataCount(totalSize: Int) {
        dataCount = totalSize
    }

    override fun getColumnCount(): Int {
        return headers.size
    }

    override fun getDataCount(): Int {
        return dataCount
    }

    /**
     * For example, with 6 columns and getFirstVisibleColumnNum() returning 5, no arrow view is
     * created.
     */
    override fun getMoreView(context: Context): View? {
        // 滑到最右侧，不显示"更多"
        if (getColumnCount() == getFirstVisibleColumnNum() + 1) {
            return null
        }
        val moreArrow = HXCustomTableMoreArrowView(context)
        moreArrow.setFillColor(SkinManager.getInstance().getColor(R.color.color_555555))
        val arrowSize = DimensHelper.getDimensionPixelSize(R.dimen.DP_5)
        val layoutParams = RelativeLayout.LayoutParams(arrowSize, arrowSize)
        layoutParams.rightMargin = DimensHelper.getDimensionPixelSize(R.dimen.DP_1)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        moreArrow.layoutParams = layoutParams
        return moreArrow
    }

    /**
     * With startRow 20 and 10 loaded items, positions 20 to 29 bind list[0] to list[9], and
     * position 30 or 5 binds null with defaultData true; nothing is bound while contentData is
     * null.
     */
    override fun onBindContentColumnView(parent: ViewGroup?, columnView: View, columnPosition: Int, position: Int) {
        contentData?.let { list ->
            val startRow = this.startRow
            val maxRow = startRow + list.size
            if (position >= startRow && position < maxRow) {
                bindCellView(list[position - startRow],columnView, columnPosition, position, false)
            } else {
                bindCellView(null, columnView, columnPosition, position, true)
            }
        }
    }

    override fun onCreateContentColumnView(parent: ViewGroup, columnPosition: Int): View {

        parent.setBackgroundResource(0)
        val resource = parent.context.resources
        // The first column uses the name cell layout, and every other column uses the generic
        // stock column item.
        val columnView: View = if (columnPosition == 0) {
            LayoutInflater.from(parent.context).inflate(com.evtanix.ifind.android.R.layout.layout_item_common_table_name, parent, false)
        } else {
            LayoutInflater.from(parent.context).inflate(com.evtanix.form.R.layout.stock_list_column_item, parent, false)
        }
        val column = headers[columnPosition]

        val columnType = column?.columnType
        val params = columnView.layoutParams
        // 按列类型确定列宽，类型 4 占用屏幕剩余宽度
        val columnWidth: Int = when (columnType) {
            // Types 0 and 5 record their width for a later type 4 column, while types 2, 3 and the
            // default leave lastColumnWidth unchanged.
            0 -> {
                lastColumnWidth = NAME_COLUMN_WIDTH
                NAME_COLUMN_WIDTH
            }
            5 -> {
                lastColumnWidth = SHORT_COLUMN_WIDTH
                lastColumnWidth
            }
            2 -> {
                WIDE_COLUMN_WIDTH
            }
            3 -> {
                WIDE_COLUMN_WIDTH
            }
            // For example, a 1000 px screen, 300 px for DP_112 plus DP_10 and a last width of 200
            // give a 500 px column.
            4 -> {
                val totalDrop = resource.getDimensionPixelSize(R.dimen.DP_112) + resource.getDimensionPixelSize(R.dimen.DP_10)
                ScreenUtils.getDefaultScreenWidth() - totalDrop - lastColumnWidth
            }
            else -> {
                COLUMN_WIDTH
            }
        };
        params.width = columnWidth;


        // Start padding is 16 dp for the name column and 10 dp elsewhere, with 10 dp at the end,
        // matching the title cells.
        columnView.setPadding(if (columnPosition == 0) resource.getDimensionPixelSize(R.dimen.DP_16) else
            resource.getDimensionPixelSize(R.dimen.DP_10), 0, resource.getDimensionPixelSize(R.dimen.DP_10), 0)
        // The two-line, fixed 14 dp text with an ellipsis applies only when the inflated view is
        // an AutoAdaptContentTextView.
        if(columnType == 3 || columnType == 4) {
            if(columnView is AutoAdaptContentTextView){
                columnView.setMaxLines(2);
                columnView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, resource.getDimension(R.dimen.DP_14))
                columnView.setMinTextSize(resource.getDimension(R.dimen.DP_14))
                columnView.ellipsize = TextUtils.TruncateAt.END
                columnView.setLineSpacing(0f,1.2f)
            }
        }

        return columnView
    }

    override fun onCreateTitleColumnView(parent: ViewGroup, columnPosition: Int): View {
        val context = parent.context
        val resources = context.resources
        val titleView = HXSortItemWithAutoScaleTextView(context)
        val headHeight = DimensHelper.getDimensionPixelOffset(R.dimen.DP_40)
        val column = headers[columnPosition]
        val columnType = column?.getColumnType()
        // Title widths mirror the content widths, except that type 4 uses -1, which is
        // LayoutParams.MATCH_PARENT, instead of the remaining screen width.
        val headWidth: Int = when (columnType) {
            0 -> {
                NAME_COLUMN_WIDTH
            }
            5 -> {
                SHORT_COLUMN_WIDTH
            }
            2 -> {
                WIDE_COLUMN_WIDTH
            }
            3 -> {
                WIDE_COLUMN_WIDTH
            }
            4 -> {
                -1
            }
            else -> {
                COLUMN_WIDTH
            }
        }

        val params = LinearLayout.LayoutParams(headWidth, headHeight)
        // Titles align to the start in the name column and to the end elsewhere, matching the cell
        // padding.
        titleView.mTextView.gravity = ((if (columnPosition == 0) Gravity.START else Gravity.END) or Gravity.CENTER_VERTICAL)
        titleView.setPadding(if (columnPosition == 0) DimensHelper.getDimensionPixelOffset(R.dimen.DP_16)
        else
            DimensHelper.getDimensionPixelOffset(R.dimen.DP_10), 0, DimensHelper.getDimensionPixelOffset(R.dimen.DP_10), 0)
        titleView.mSorView.setVisibility(View.GONE)
        // Only the first created title whose headerId equals sortedHeader's gets the arrow, and a
        // null header also matches when sortedHeader is null.
        if (sortedTitleView == null && column?.headerId == sortedHeader?.headerId) {
            sortedTitleView = titleView
            sortedTitleView?.setCurrentMode(sortOrder == SORT_ASC)
            sortedTitleView?.mSorView?.setVisibility(View.VISIBLE)
        }
        titleView.mTextView.text = column?.headerName
        titleView.mTextView.setTextColor(SkinManager.getInstance().getColor(com.evtanix.evmelin.R.color.common_assist_text_color))

        // The cast requires mContext to be an Activity or null, otherwise it throws.
        SkinManager.getInstance()
            .addSkinView(mContext as Activity?, titleView.mTextView,"textColor", com.evtanix.evmelin.R.color.common_assist_text_color)
        titleView.mTextView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.DP_14))
        titleView.layoutParams = params
        // The tap handler ignores headers that are null or not sortable, so such titles never show
        // an arrow.
        titleView.setOnClickListener { sortByColumn(columnPosition, titleView) }
        return titleView
    }


}
