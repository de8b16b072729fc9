/*
 * Binds issue-calendar items into a table: column 0 shows stock name and code, and every other
 * column shows one entry of the item's value list. getCellText finds that entry through the header
 * array. Tapping a value cell goes to onItemClick, which turns the table position into a content
 * row and opens a stock frame for that row's stock.
 */
package com.evtanix.android.component.convertiblebondissue.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import com.evtanix.android.component.bondissuer.Header.Header
import com.evtanix.android.component.convertiblebondissue.model.IssueCalendarModel
import com.evtanix.form.R
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.util.HexinUtils

class IssueCalenderAdapter(mContext: Context, tableHeaders: Array<Header?>)
    : BaseBondIssueAdapter<IssueCalendarModel.IssueCalenderItemData>(mContext, tableHeaders) {

    override fun bindCellView(
        data: IssueCalendarModel.IssueCalenderItemData?,
        columnView: View,
        columnPosition: Int,
        position: Int,
        defaultData: Boolean
    ) {
        // Column 0 shows "--" when defaultData is set or a field is null.
        if (columnPosition == 0) {
            columnView.findViewById<TextView>(R.id.tv_name).text = if (defaultData) "--" else (data?.stockName ?: "--")
            val code = if (defaultData) "--" else (data?.hexinCode ?: "--")
            columnView.findViewById<TextView>(com.evtanix.ifind.android.R.id.tv_code).text = code
        } else {
            columnView.findViewById<TextView>(R.id.bond_content_view).text = if (defaultData) "--" else getCellText(data, columnPosition)
            // The listener is also attached to placeholder cells, so onItemClick's bounds check is
            // what skips rows without data.
            columnView.setOnClickListener {
                onItemClick(position)
            }
        }
    }

    private fun getCellText(data: IssueCalendarModel.IssueCalenderItemData?, columnPosition: Int): String {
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
        // With startRow 1, position 4 selects content row 3. Positions below startRow become
        // negative and are ignored.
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
        // The result of saving the row and the content list becomes the param's index before
        // resetDefaults runs and the frame opens.
        param.index = HexinUtils.saveStockList(curRow, getContentData(), param)
        param.resetDefaults()
        frameAction.setParam(param)
        frameAction.setReplaceOld(true)
        MiddlewareProxy.openFrameAction(frameAction)
    }
}
