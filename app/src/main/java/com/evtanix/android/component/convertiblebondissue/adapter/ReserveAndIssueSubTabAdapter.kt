/*
 * Binds reserve-plan and issue items into a table. Column 0 shows stock name and code, and the
 * other columns show entries from each item's value list, which getCellText picks by header
 * position. The adapter also overrides the base adapter's column mode and its first-visible-column
 * count. Tapping a value cell goes to onItemClick, which maps the table position to a content row
 * and opens a stock frame built from that row's stock fields.
 */
package com.evtanix.android.component.convertiblebondissue.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import com.evtanix.android.component.bondissuer.Header.Header
import com.evtanix.android.component.convertiblebondissue.model.ReservePlanAndIssueModel
import com.evtanix.form.R
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.util.HexinUtils
import com.zenvivo.android.b2c.libandroid.enums.HXTableColumnMode

class ReserveAndIssueSubTabAdapter(mContext: Context, tableHeaders: Array<Header?>)
    : BaseBondIssueAdapter<ReservePlanAndIssueModel.ReservePlanAndIssueItem>(mContext, tableHeaders) {

    /**
     * This mode is returned together with the fixed count from getFirstVisibleColumnNum.
     */
    override fun getTableViewColumnMode(): HXTableColumnMode {
        return HXTableColumnMode.FIRST_VISIBLE_COLUMN_NUM_AND_SHOW_COMPLETE
    }

    /**
     * Two columns: the name/code column plus the first value column.
     */
    override fun getFirstVisibleColumnNum(): Int {
        return 2
    }

    override fun bindCellView(
        data: ReservePlanAndIssueModel.ReservePlanAndIssueItem?,
        columnView: View,
        columnPosition: Int,
        position: Int,
        defaultData: Boolean
    ) {
        // Column 0 shows "--" when defaultData is set or when the name or code is null.
        if (columnPosition == 0) {
            columnView.findViewById<TextView>(R.id.tv_name).text = if (defaultData) "--" else (data?.stockName ?: "--")
            val code = if (defaultData) "--" else (data?.hexinCode ?: "--")
            columnView.findViewById<TextView>(com.evtanix.ifind.android.R.id.tv_code).text = code
        } else {
            columnView.findViewById<TextView>(R.id.bond_content_view).text = if (defaultData) "--" else getCellText(data, columnPosition)
            // Only value columns get a listener. It is set on placeholder cells too, and
            // onItemClick's range check rejects positions without a content row.
            columnView.setOnClickListener {
                onItemClick(position)
            }
        }
    }

    private fun getCellText(data: ReservePlanAndIssueModel.ReservePlanAndIssueItem?, columnPosition: Int): String {
        if (columnPosition < 0 || columnPosition >= columnCount) {
            return "--"
        }
        if (data == null) return "--"
        val curHeader = getHeaders()[columnPosition]
        // The first column holds the stock name, so values start at the second header
        val columnIndex = getHeaders().indexOf(curHeader) - 1
        val values = data.listValue
        return if (columnIndex < 0 || values == null || values.size <= columnIndex) {
            "--"
        } else {
            values[columnIndex]
        }
    }

    override fun onItemClick(position: Int) {
        val startRow = getStartRow()
        // Subtracting startRow turns a table position into a content index. With startRow 1,
        // position 1 is row 0, and position 0 is negative and returns early.
        val curRow = position - startRow
        if (curRow < 0 || curRow >= getContentData()?.size ?: 0) {
            return
        }
        val data = getContentData()?.get(curRow)
        val stockInfo: EQBasicStockInfo = createStockInfo(
            stockName = data?.stockName,
            stockCode = data?.stockCode,
            hexinCode = data?.hexinCode,
            marketId = data?.marketId,
            stockTmpl = data?.stockTmpl
        )

        val frameAction = EQGotoFrameAction(1, 5233, false)
        val param = EQGotoParam(1, stockInfo)
        // The saved list's result is stored as the param's index before resetDefaults and before
        // the action is configured to replace the old frame.
        param.index = HexinUtils.saveStockList(curRow, getContentData(), param)
        param.resetDefaults()
        frameAction.setParam(param)
        frameAction.setReplaceOld(true)
        MiddlewareProxy.openFrameAction(frameAction)
    }
}
